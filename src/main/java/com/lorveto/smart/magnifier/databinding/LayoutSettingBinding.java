/*
 * Binds the six LinearLayout children of layout_setting, whose root is also a LinearLayout, to
 * public final fields. inflate builds the views and passes the root to bind; bind finds each child
 * in a fixed order and only then calls the private constructor. The first child that cannot be
 * found stops the lookups and causes a NullPointerException naming it, so an instance always has
 * all six references.
 */
package com.lorveto.smart.magnifier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorveto.smart.magnifier.R;

public final class LayoutSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout gallery;

  @NonNull
  public final LinearLayout moreApp;

  @NonNull
  public final LinearLayout rateApp;

  @NonNull
  public final LinearLayout setting;

  @NonNull
  public final LinearLayout shareApp;

  @NonNull
  public final LinearLayout tutorial;

  private LayoutSettingBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout gallery,
      @NonNull LinearLayout moreApp, @NonNull LinearLayout rateApp, @NonNull LinearLayout setting,
      @NonNull LinearLayout shareApp, @NonNull LinearLayout tutorial) {
    this.rootView = rootView;
    this.gallery = gallery;
    this.moreApp = moreApp;
    this.rateApp = rateApp;
    this.setting = setting;
    this.shareApp = shareApp;
    this.tutorial = tutorial;
  }

  /**
   * Narrows the return type from View to LinearLayout, so callers can use LinearLayout methods on
   * the root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is attached only through addView, and only when attachToParent is true; a null parent
   * in that case throws NullPointerException.
   */
  @NonNull
  public static LayoutSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSettingBinding bind(@NonNull View rootView) {
    int id;
    // Six lookups run in declared order: gallery, moreApp, rateApp, setting, shareApp, tutorial.
    // If the first three succeed and setting is missing, id holds R.id.setting at the break, and
    // shareApp and tutorial are skipped.
    missingId: {
      id = R.id.gallery;
      // The generic lookup takes its type from this variable, so a view with this id that is not a
      // LinearLayout throws ClassCastException here.
      LinearLayout gallery = ViewBindings.findChildViewById(rootView, id);
      if (gallery == null) {
        break missingId;
      }

      id = R.id.moreApp;
      LinearLayout moreApp = ViewBindings.findChildViewById(rootView, id);
      if (moreApp == null) {
        break missingId;
      }

      id = R.id.rateApp;
      LinearLayout rateApp = ViewBindings.findChildViewById(rootView, id);
      if (rateApp == null) {
        break missingId;
      }

      id = R.id.setting;
      LinearLayout setting = ViewBindings.findChildViewById(rootView, id);
      if (setting == null) {
        break missingId;
      }

      id = R.id.shareApp;
      LinearLayout shareApp = ViewBindings.findChildViewById(rootView, id);
      if (shareApp == null) {
        break missingId;
      }

      id = R.id.tutorial;
      LinearLayout tutorial = ViewBindings.findChildViewById(rootView, id);
      if (tutorial == null) {
        break missingId;
      }

      // Unlike the other bindings, this one casts the root to LinearLayout, so a ConstraintLayout
      // root would throw ClassCastException.
      return new LayoutSettingBinding((LinearLayout) rootView, gallery, moreApp, rateApp, setting,
          shareApp, tutorial);
    }
    // The message uses the full resource name, e.g. "com.lorveto.smart.magnifier:id/rateApp".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
