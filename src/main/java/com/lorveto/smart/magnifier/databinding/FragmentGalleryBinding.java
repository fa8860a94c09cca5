/*
 * Resolves the ten required views of fragment_gallery in a fixed order and packs them with the
 * ConstraintLayout root into an immutable holder. inflate produces the tree and defers to bind;
 * bind gives up at the first missing ID and reports it through a NullPointerException carrying the
 * resource name. Nothing is cached: each bind call searches the tree again and returns a new
 * object.
 */
package com.lorveto.smart.magnifier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.applovin.mediation.ads.MaxAdView;
import com.lorveto.smart.magnifier.R;

/**
 * Holds the views of R.layout.fragment_gallery.
 */
public final class FragmentGalleryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaxAdView banner;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ImageView imgMore;

  @NonNull
  public final LinearLayout llDelete;

  @NonNull
  public final LinearLayout llMore;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final RecyclerView rcyGallery;

  @NonNull
  public final TextView tvAdsSupport;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private FragmentGalleryBinding(@NonNull ConstraintLayout rootView, @NonNull MaxAdView banner,
      @NonNull ImageView imgBack, @NonNull ImageView imgClose, @NonNull ImageView imgMore,
      @NonNull LinearLayout llDelete, @NonNull LinearLayout llMore, @NonNull LinearLayout llShare,
      @NonNull RecyclerView rcyGallery, @NonNull TextView tvAdsSupport,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.banner = banner;
    this.imgBack = imgBack;
    this.imgClose = imgClose;
    this.imgMore = imgMore;
    this.llDelete = llDelete;
    this.llMore = llMore;
    this.llShare = llShare;
    this.rcyGallery = rcyGallery;
    this.tvAdsSupport = tvAdsSupport;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here for layout params only; whether the root joins parent depends on
    // attachToParent alone, so a null parent is acceptable only when that flag is false.
    View root = inflater.inflate(R.layout.fragment_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGalleryBinding bind(@NonNull View rootView) {
    int id;
    // The order of lookups decides which ID is reported when several are absent: if both imgClose
    // and txtTitle are gone, the walk stops at imgClose and never reaches txtTitle.
    missingId: {
      id = R.id.banner;
      // findChildViewById is generic, so the assignment casts the found view; a view of another
      // type under this ID throws ClassCastException rather than the missing-ID error.
      MaxAdView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgClose;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.imgMore;
      ImageView imgMore = ViewBindings.findChildViewById(rootView, id);
      if (imgMore == null) {
        break missingId;
      }

      id = R.id.llDelete;
      LinearLayout llDelete = ViewBindings.findChildViewById(rootView, id);
      if (llDelete == null) {
        break missingId;
      }

      id = R.id.llMore;
      LinearLayout llMore = ViewBindings.findChildViewById(rootView, id);
      if (llMore == null) {
        break missingId;
      }

      id = R.id.llShare;
      LinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.rcyGallery;
      RecyclerView rcyGallery = ViewBindings.findChildViewById(rootView, id);
      if (rcyGallery == null) {
        break missingId;
      }

      id = R.id.tvAdsSupport;
      TextView tvAdsSupport = ViewBindings.findChildViewById(rootView, id);
      if (tvAdsSupport == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // All ten lookups have succeeded here; the root cast still throws ClassCastException if the
      // root of fragment_gallery is not a ConstraintLayout.
      return new FragmentGalleryBinding((ConstraintLayout) rootView, banner, imgBack, imgClose,
          imgMore, llDelete, llMore, llShare, rcyGallery, tvAdsSupport, txtTitle);
    }
    // Reached only by a break, so id is always an ID that was searched for and not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
