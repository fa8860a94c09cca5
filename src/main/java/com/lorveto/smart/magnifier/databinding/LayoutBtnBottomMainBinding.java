/*
 * Binds nine ImageViews of layout_btn_bottom_main, rooted at a ConstraintLayout, to public final
 * fields. inflate creates the view tree and defers to bind, which searches rootView's descendants
 * once for each id before it invokes the private constructor. Four buttons are each bound twice,
 * once under a plain name and once under the same name with a Press suffix, and each of these is a
 * separate required view. imageGallery is checked last. Any child missing from the layout ends in
 * a NullPointerException naming it, and no binding is returned.
 */
package com.lorveto.smart.magnifier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorveto.smart.magnifier.R;

public final class LayoutBtnBottomMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnCapture;

  @NonNull
  public final ImageView btnCapturePress;

  @NonNull
  public final ImageView btnSave;

  @NonNull
  public final ImageView btnSavePress;

  @NonNull
  public final ImageView btnShare;

  @NonNull
  public final ImageView btnSharePress;

  @NonNull
  public final ImageView btnZoom;

  @NonNull
  public final ImageView btnZoomPress;

  @NonNull
  public final ImageView imageGallery;

  /**
   * Stores the references as bind found them; because it is private, inflate and bind are the only
   * ways to get an instance.
   */
  private LayoutBtnBottomMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnCapture, @NonNull ImageView btnCapturePress,
      @NonNull ImageView btnSave, @NonNull ImageView btnSavePress, @NonNull ImageView btnShare,
      @NonNull ImageView btnSharePress, @NonNull ImageView btnZoom,
      @NonNull ImageView btnZoomPress, @NonNull ImageView imageGallery) {
    this.rootView = rootView;
    this.btnCapture = btnCapture;
    this.btnCapturePress = btnCapturePress;
    this.btnSave = btnSave;
    this.btnSavePress = btnSavePress;
    this.btnShare = btnShare;
    this.btnSharePress = btnSharePress;
    this.btnZoom = btnZoom;
    this.btnZoomPress = btnZoomPress;
    this.imageGallery = imageGallery;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attaching, so the inflated root has no parent until the caller adds
   * it.
   */
  @NonNull
  public static LayoutBtnBottomMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it directly
   * after inflation.
   */
  @NonNull
  public static LayoutBtnBottomMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_btn_bottom_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBtnBottomMainBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and the first failure wins. For example, if btnCapture and
    // btnCapturePress are found but btnSave is missing, the message names btnSave, and the six
    // later ids are never looked up.
    missingId: {
      id = R.id.btnCapture;
      ImageView btnCapture = ViewBindings.findChildViewById(rootView, id);
      if (btnCapture == null) {
        break missingId;
      }

      id = R.id.btnCapturePress;
      ImageView btnCapturePress = ViewBindings.findChildViewById(rootView, id);
      if (btnCapturePress == null) {
        break missingId;
      }

      id = R.id.btnSave;
      ImageView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btnSavePress;
      ImageView btnSavePress = ViewBindings.findChildViewById(rootView, id);
      if (btnSavePress == null) {
        break missingId;
      }

      id = R.id.btnShare;
      ImageView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.btnSharePress;
      ImageView btnSharePress = ViewBindings.findChildViewById(rootView, id);
      if (btnSharePress == null) {
        break missingId;
      }

      id = R.id.btnZoom;
      ImageView btnZoom = ViewBindings.findChildViewById(rootView, id);
      if (btnZoom == null) {
        break missingId;
      }

      id = R.id.btnZoomPress;
      ImageView btnZoomPress = ViewBindings.findChildViewById(rootView, id);
      if (btnZoomPress == null) {
        break missingId;
      }

      id = R.id.imageGallery;
      ImageView imageGallery = ViewBindings.findChildViewById(rootView, id);
      if (imageGallery == null) {
        break missingId;
      }

      // All nine references are non-null at this point; only a root that is not a ConstraintLayout
      // can still fail, through this cast.
      return new LayoutBtnBottomMainBinding((ConstraintLayout) rootView, btnCapture,
          btnCapturePress, btnSave, btnSavePress, btnShare, btnSharePress, btnZoom, btnZoomPress,
          imageGallery);
    }
    // The thrown message is "Missing required view with ID: " followed by a name like
    // "com.lorveto.smart.magnifier:id/btnSave".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
