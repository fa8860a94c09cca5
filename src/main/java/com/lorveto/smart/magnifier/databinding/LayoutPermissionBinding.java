/*
 * Binds the views of layout_permission: the root ConstraintLayout, also exposed as ctlRoot, plus
 * one ImageView and two TextViews. inflate creates the tree and delegates to bind, which looks up
 * each child and calls the private constructor only when all are found. A missing child produces a
 * NullPointerException naming it, so a returned binding has no null field.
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

public final class LayoutPermissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Points to the same ConstraintLayout as rootView and getRoot, not to a separate child.
   */
  @NonNull
  public final ConstraintLayout ctlRoot;

  @NonNull
  public final ImageView imgPermission;

  @NonNull
  public final TextView txtPermission;

  @NonNull
  public final TextView txtTitle;

  private LayoutPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ctlRoot, @NonNull ImageView imgPermission,
      @NonNull TextView txtPermission, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.ctlRoot = ctlRoot;
    this.imgPermission = imgPermission;
    this.txtPermission = txtPermission;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent so layout parameters come from it, but attaches only through addView
   * when attachToParent is true.
   */
  @NonNull
  public static LayoutPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPermissionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of the wrong type throws ClassCastException
      // even when every child exists. id is not yet set here, which is fine because the error path
      // below runs only after a failed lookup has assigned it.
      ConstraintLayout ctlRoot = (ConstraintLayout) rootView;

      id = R.id.imgPermission;
      ImageView imgPermission = ViewBindings.findChildViewById(rootView, id);
      if (imgPermission == null) {
        break missingId;
      }

      id = R.id.txtPermission;
      TextView txtPermission = ViewBindings.findChildViewById(rootView, id);
      if (txtPermission == null) {
        break missingId;
      }

      // txtTitle is checked last; if only it is missing, the message names txtTitle after
      // imgPermission and txtPermission were found.
      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // rootView is passed twice, once as the private root and once as ctlRoot.
      return new LayoutPermissionBinding((ConstraintLayout) rootView, ctlRoot, imgPermission,
          txtPermission, txtTitle);
    }
    // The resulting message reads like "Missing required view with ID:
    // com.lorveto.smart.magnifier:id/txtTitle".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
