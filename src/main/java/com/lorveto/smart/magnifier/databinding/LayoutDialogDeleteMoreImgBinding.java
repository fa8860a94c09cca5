/*
 * Binds the three TextViews of layout_dialog_delete_more_img, rooted at a ConstraintLayout, to
 * final fields. inflate builds the views and hands the root to bind, which finds each child by id
 * and only then calls the private constructor. The first child it cannot find turns into a
 * NullPointerException naming that view, so an instance always holds three non-null views.
 */
package com.lorveto.smart.magnifier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorveto.smart.magnifier.R;

public final class LayoutDialogDeleteMoreImgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView allow;

  @NonNull
  public final TextView deny;

  @NonNull
  public final TextView title;

  private LayoutDialogDeleteMoreImgBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView allow, @NonNull TextView deny, @NonNull TextView title) {
    this.rootView = rootView;
    this.allow = allow;
    this.deny = deny;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogDeleteMoreImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated against parent with attachToRoot false and added by hand only when
   * attachToParent is true; passing true with a null parent throws at addView.
   */
  @NonNull
  public static LayoutDialogDeleteMoreImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_dialog_delete_more_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogDeleteMoreImgBinding bind(@NonNull View rootView) {
    int id;
    // Searches for allow, then deny, then title. If allow is found but deny is not, id is
    // R.id.deny at the break, and title is never searched.
    missingId: {
      id = R.id.allow;
      TextView allow = ViewBindings.findChildViewById(rootView, id);
      if (allow == null) {
        break missingId;
      }

      id = R.id.deny;
      TextView deny = ViewBindings.findChildViewById(rootView, id);
      if (deny == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casting rootView here assumes the layout root is a ConstraintLayout; any other type throws
      // ClassCastException.
      return new LayoutDialogDeleteMoreImgBinding((ConstraintLayout) rootView, allow, deny, title);
    }
    // The message names the first missing view, for example
    // "com.lorveto.smart.magnifier:id/title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
