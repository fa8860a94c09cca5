/*
 * Binds the fragment_about tree: inflate creates it and bind resolves the back image and the two
 * switches, in that order, failing on the first one not found. The result is an immutable holder
 * whose getRoot returns the LinearLayout root.
 */
package com.lorveto.smart.magnifier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorveto.smart.magnifier.R;

/**
 * Holds the views of R.layout.fragment_about.
 */
public final class FragmentAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final SwitchCompat swSound;

  @NonNull
  public final SwitchCompat swVibration;

  private FragmentAboutBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgBack,
      @NonNull SwitchCompat swSound, @NonNull SwitchCompat swVibration) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.swSound = swSound;
    this.swVibration = swVibration;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only gives the root the layout params of parent; the view is added below only
    // when asked, and addView needs a non-null parent then.
    View root = inflater.inflate(R.layout.fragment_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id still holds the ID just searched, so the thrown message names the first
    // absent view; with imgBack and swSound found but swVibration missing, it names swVibration.
    missingId: {
      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.swSound;
      SwitchCompat swSound = ViewBindings.findChildViewById(rootView, id);
      if (swSound == null) {
        break missingId;
      }

      id = R.id.swVibration;
      SwitchCompat swVibration = ViewBindings.findChildViewById(rootView, id);
      if (swVibration == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException even though every
      // child was found.
      return new FragmentAboutBinding((LinearLayout) rootView, imgBack, swSound, swVibration);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
