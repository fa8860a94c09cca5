/*
 * Binds the five ImageViews of layout_btn_bottom_gallery, whose root is a ConstraintLayout, to
 * final fields of one object. inflate creates the view tree and hands it to bind, and bind alone
 * calls the private constructor once all five children are found. A lookup that returns null stops
 * the sequence and becomes a NullPointerException, so a binding is either complete or never
 * created.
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

public final class LayoutBtnBottomGalleryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnDelete;

  @NonNull
  public final ImageView btnShare;

  @NonNull
  public final ImageView btnSharePress;

  @NonNull
  public final ImageView btnZoom;

  @NonNull
  public final ImageView btnZoomPress;

  private LayoutBtnBottomGalleryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnDelete, @NonNull ImageView btnShare, @NonNull ImageView btnSharePress,
      @NonNull ImageView btnZoom, @NonNull ImageView btnZoomPress) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnShare = btnShare;
    this.btnSharePress = btnSharePress;
    this.btnZoom = btnZoom;
    this.btnZoomPress = btnZoomPress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBtnBottomGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller must add getRoot to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBtnBottomGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attachToParent is true, because addView below attaches the view;
    // the parent is still given so the inflater can build layout parameters for the root from it.
    View root = inflater.inflate(R.layout.layout_btn_bottom_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBtnBottomGalleryBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves this block early through the label. For example, if btnDelete is
    // found but btnShare is not, id equals R.id.btnShare at the break, and btnSharePress, btnZoom
    // and btnZoomPress are never searched.
    missingId: {
      id = R.id.btnDelete;
      ImageView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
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

      // Reached only when all five lookups succeeded; the cast throws ClassCastException if the
      // root is another ViewGroup type.
      return new LayoutBtnBottomGalleryBinding((ConstraintLayout) rootView, btnDelete, btnShare,
          btnSharePress, btnZoom, btnZoomPress);
    }
    // The message carries the full resource name, such as
    // "com.lorveto.smart.magnifier:id/btnShare".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
