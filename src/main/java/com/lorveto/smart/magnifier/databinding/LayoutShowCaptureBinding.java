/*
 * Binds the views of layout_show_capture: the ConstraintLayout root, also exposed as ctlRoot, an
 * ImageView, an ImageButton and a ZoomableImageView. inflate creates the tree and hands it to
 * bind, which resolves every child before calling the private constructor. The first view that
 * cannot be found leads to a NullPointerException naming it, so a returned binding never holds
 * null.
 */
package com.lorveto.smart.magnifier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorveto.smart.magnifier.R;
import com.lorveto.smart.magnifier.view.ZoomableImageView;

public final class LayoutShowCaptureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnRotation;

  @NonNull
  public final ConstraintLayout ctlRoot;

  @NonNull
  public final ImageButton imgBack;

  /**
   * Typed as ZoomableImageView, so bind requires the view with this id to be that class; any other
   * class fails at the assignment with ClassCastException.
   */
  @NonNull
  public final ZoomableImageView showCapture;

  private LayoutShowCaptureBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnRotation, @NonNull ConstraintLayout ctlRoot,
      @NonNull ImageButton imgBack, @NonNull ZoomableImageView showCapture) {
    this.rootView = rootView;
    this.btnRotation = btnRotation;
    this.ctlRoot = ctlRoot;
    this.imgBack = imgBack;
    this.showCapture = showCapture;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShowCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets parent only for layout parameters; attaching happens afterward through
   * addView, which needs a non-null parent.
   */
  @NonNull
  public static LayoutShowCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_show_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShowCaptureBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnRotation;
      ImageView btnRotation = ViewBindings.findChildViewById(rootView, id);
      if (btnRotation == null) {
        break missingId;
      }

      // This cast sits between two lookups; if btnRotation is found but the root is not a
      // ConstraintLayout, ClassCastException is thrown before imgBack is checked.
      ConstraintLayout ctlRoot = (ConstraintLayout) rootView;

      id = R.id.imgBack;
      ImageButton imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.showCapture;
      ZoomableImageView showCapture = ViewBindings.findChildViewById(rootView, id);
      if (showCapture == null) {
        break missingId;
      }

      // Reached only when btnRotation, imgBack and showCapture were all found; rootView is passed
      // both as the private root and as ctlRoot.
      return new LayoutShowCaptureBinding((ConstraintLayout) rootView, btnRotation, ctlRoot,
          imgBack, showCapture);
    }
    // getResourceName gives a name like "com.lorveto.smart.magnifier:id/imgBack".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
