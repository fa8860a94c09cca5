/*
 * Turns an inflated activity_main tree into typed references: inflate builds the tree and hands it
 * to bind, which finds each required view by ID, stops at the first one absent, and either builds
 * the holder or throws naming that ID. Every field is final and set once in the private
 * constructor, so the holder never changes after bind returns. getRoot returns the very view that
 * was passed to bind.
 */
package com.lorveto.smart.magnifier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.applovin.mediation.ads.MaxAdView;
import com.lorveto.smart.magnifier.R;

/**
 * Holds the banner views of R.layout.activity_main. The nav host is looked up by the fragment
 * manager, not here.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaxAdView banner;

  @NonNull
  public final FrameLayout layoutBanner;

  @NonNull
  public final TextView tvAdsSupport;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull MaxAdView banner,
      @NonNull FrameLayout layoutBanner, @NonNull TextView tvAdsSupport) {
    this.rootView = rootView;
    this.banner = banner;
    this.layoutBanner = layoutBanner;
    this.tvAdsSupport = tvAdsSupport;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching still gives the root layout params from parent;
    // attaching is done by hand just below, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id first, so a break leaves id at the first view not found; for
    // example, with banner present but layoutBanner absent, the message names layoutBanner and
    // tvAdsSupport is never searched.
    missingId: {
      id = R.id.banner;
      MaxAdView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.layoutBanner;
      FrameLayout layoutBanner = ViewBindings.findChildViewById(rootView, id);
      if (layoutBanner == null) {
        break missingId;
      }

      id = R.id.tvAdsSupport;
      TextView tvAdsSupport = ViewBindings.findChildViewById(rootView, id);
      if (tvAdsSupport == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout, even when
      // all three children were found.
      return new ActivityMainBinding((ConstraintLayout) rootView, banner, layoutBanner,
          tvAdsSupport);
    }
    // getResourceName gives the full package:type/entry form of the ID, which makes the message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
