/*
 * Gives typed access to the three TextViews and one ImageView of layout_dialog_delete_img, rooted
 * at a ConstraintLayout. inflate creates the views, adds them to a parent if asked, and relies on
 * bind to find each child by id. bind throws NullPointerException naming the first child it cannot
 * find, so callers get either every field filled or no binding.
 */
package com.lorveto.smart.magnifier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorveto.smart.magnifier.R;

public final class LayoutDialogDeleteImgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView allow;

  @NonNull
  public final TextView deny;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView title;

  private LayoutDialogDeleteImgBinding(@NonNull ConstraintLayout rootView, @NonNull TextView allow,
      @NonNull TextView deny, @NonNull ImageView img, @NonNull TextView title) {
    this.rootView = rootView;
    this.allow = allow;
    this.deny = deny;
    this.img = img;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument inflate with a null parent and attachToParent false.
   */
  @NonNull
  public static LayoutDialogDeleteImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogDeleteImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_dialog_delete_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogDeleteImgBinding bind(@NonNull View rootView) {
    int id;
    // Checks allow, deny, img and title in that order. findChildViewById is generic, so a view
    // with one of these ids but a different class fails with ClassCastException at the assignment
    // instead of reaching the missing-view path.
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

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast, not looked up; a root of another type throws ClassCastException here.
      return new LayoutDialogDeleteImgBinding((ConstraintLayout) rootView, allow, deny, img, title);
    }
    // getResourceName yields a name like "com.lorveto.smart.magnifier:id/deny".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
