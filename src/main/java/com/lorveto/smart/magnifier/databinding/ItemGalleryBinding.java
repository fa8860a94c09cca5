/*
 * Holds typed references to the views of the item_gallery layout so callers reach them without
 * repeated lookups. inflate builds the layout from resources and passes its root to bind, or a
 * caller can run bind on a view it already has. bind is the only code that calls the private
 * constructor, and it does so only after every required child has been found. A failed lookup ends
 * in a NullPointerException that names the missing view, so a returned binding never has a null
 * field.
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

public final class ItemGalleryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cbChoose;

  @NonNull
  public final ImageView imgThum;

  /**
   * Refers to the same object that getRoot returns, because bind casts rootView instead of
   * searching for a child.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final View view;

  @NonNull
  public final View viewChoose;

  private ItemGalleryBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView cbChoose,
      @NonNull ImageView imgThum, @NonNull ConstraintLayout root, @NonNull View view,
      @NonNull View viewChoose) {
    this.rootView = rootView;
    this.cbChoose = cbChoose;
    this.imgThum = imgThum;
    this.root = root;
    this.view = view;
    this.viewChoose = viewChoose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater with attachToRoot false, and addView below does the attaching;
   * with attachToParent true and a null parent, addView throws NullPointerException.
   */
  @NonNull
  public static ItemGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGalleryBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so after a break it still holds the id of the view that was
    // not found.
    int id;
    missingId: {
      id = R.id.cbChoose;
      ImageView cbChoose = ViewBindings.findChildViewById(rootView, id);
      if (cbChoose == null) {
        break missingId;
      }

      id = R.id.imgThum;
      ImageView imgThum = ViewBindings.findChildViewById(rootView, id);
      if (imgThum == null) {
        break missingId;
      }

      // If the layout root is not a ConstraintLayout, this cast throws ClassCastException rather
      // than the missing-view error.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.viewChoose;
      View viewChoose = ViewBindings.findChildViewById(rootView, id);
      if (viewChoose == null) {
        break missingId;
      }

      return new ItemGalleryBinding((ConstraintLayout) rootView, cbChoose, imgThum, root, view,
          viewChoose);
    }
    // getResourceName returns "package:type/entry", for example
    // "com.lorveto.smart.magnifier:id/cbChoose".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
