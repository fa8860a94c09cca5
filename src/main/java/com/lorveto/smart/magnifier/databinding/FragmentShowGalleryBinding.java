/*
 * Binds fragment_show_gallery: bind looks up three images and one included bottom bar, wraps the
 * include with the bottom-gallery binding, and builds an immutable holder around the
 * ConstraintLayout root. Any absent ID aborts binding with its resource name; the inflate
 * overloads only build the tree and delegate.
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

/**
 * Holds the views of R.layout.fragment_show_gallery.
 */
public final class FragmentShowGalleryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnRotation;

  @NonNull
  public final ImageView imageGallery;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final LayoutBtnBottomGalleryBinding viewBottom;

  private FragmentShowGalleryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnRotation, @NonNull ImageView imageGallery, @NonNull ImageView imgBack,
      @NonNull LayoutBtnBottomGalleryBinding viewBottom) {
    this.rootView = rootView;
    this.btnRotation = btnRotation;
    this.imageGallery = imageGallery;
    this.imgBack = imgBack;
    this.viewBottom = viewBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShowGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShowGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done here only when requested, so with attachToParent true a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.fragment_show_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShowGalleryBinding bind(@NonNull View rootView) {
    int id;
    // With id set just before each search, a break leaves it on the first view not found: if
    // imageGallery is absent, btnRotation has already passed and the error names imageGallery.
    missingId: {
      id = R.id.btnRotation;
      ImageView btnRotation = ViewBindings.findChildViewById(rootView, id);
      if (btnRotation == null) {
        break missingId;
      }

      id = R.id.imageGallery;
      ImageView imageGallery = ViewBindings.findChildViewById(rootView, id);
      if (imageGallery == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.viewBottom;
      // Found as a plain View because the root type of an include is set by the included layout;
      // the nested bind turns it into the typed sub-binding.
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }
      LayoutBtnBottomGalleryBinding binding_viewBottom =
          LayoutBtnBottomGalleryBinding.bind(viewBottom);

      // Throws ClassCastException instead of the missing-ID error when the layout root is not a
      // ConstraintLayout.
      return new FragmentShowGalleryBinding((ConstraintLayout) rootView, btnRotation, imageGallery,
          imgBack, binding_viewBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
