/*
 * Binds fragment_home, a DrawerLayout whose tree mixes plain views with five included sublayouts.
 * bind walks the IDs in a fixed order; plain views are stored as found, while each include is
 * first found as a bare View and then handed to the binding class of its own layout, so the holder
 * exposes nested bindings. The first absent ID stops the walk and is reported by name; the
 * constructor only stores what bind resolved.
 */
package com.lorveto.smart.magnifier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorveto.smart.magnifier.R;

/**
 * Holds the views of R.layout.fragment_home. drawer is the root; the included layouts are bound
 * through their own binding classes.
 */
public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final SeekBar barLight;

  @NonNull
  public final SeekBar barZoom;

  @NonNull
  public final ImageView btnFlash;

  /**
   * Refers to the same object as the private rootView, exposed publicly under its layout ID.
   */
  @NonNull
  public final DrawerLayout drawer;

  @NonNull
  public final ImageView drawerButton;

  @NonNull
  public final LayoutPermissionBinding layoutPermission;

  @NonNull
  public final LayoutShowCaptureBinding layoutShowCapture;

  @NonNull
  public final LayoutTutorialBinding layoutTutorial;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final LayoutSettingBinding setting;

  @NonNull
  public final TextView toastValue;

  @NonNull
  public final LayoutBtnBottomMainBinding viewBottom;

  private FragmentHomeBinding(@NonNull DrawerLayout rootView, @NonNull SeekBar barLight,
      @NonNull SeekBar barZoom, @NonNull ImageView btnFlash, @NonNull DrawerLayout drawer,
      @NonNull ImageView drawerButton, @NonNull LayoutPermissionBinding layoutPermission,
      @NonNull LayoutShowCaptureBinding layoutShowCapture,
      @NonNull LayoutTutorialBinding layoutTutorial, @NonNull PreviewView previewView,
      @NonNull LayoutSettingBinding setting, @NonNull TextView toastValue,
      @NonNull LayoutBtnBottomMainBinding viewBottom) {
    this.rootView = rootView;
    this.barLight = barLight;
    this.barZoom = barZoom;
    this.btnFlash = btnFlash;
    this.drawer = drawer;
    this.drawerButton = drawerButton;
    this.layoutPermission = layoutPermission;
    this.layoutShowCapture = layoutShowCapture;
    this.layoutTutorial = layoutTutorial;
    this.previewView = previewView;
    this.setting = setting;
    this.toastValue = toastValue;
    this.viewBottom = viewBottom;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params to the inflated root; attaching is a separate step that
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its ID before searching, so on a break the message below names the view
    // that was missing; if barZoom is absent the walk stops there even when later views are also
    // missing.
    missingId: {
      id = R.id.barLight;
      SeekBar barLight = ViewBindings.findChildViewById(rootView, id);
      if (barLight == null) {
        break missingId;
      }

      id = R.id.barZoom;
      SeekBar barZoom = ViewBindings.findChildViewById(rootView, id);
      if (barZoom == null) {
        break missingId;
      }

      id = R.id.btnFlash;
      ImageView btnFlash = ViewBindings.findChildViewById(rootView, id);
      if (btnFlash == null) {
        break missingId;
      }

      // The root is not searched for: it is cast directly, so a root of another type throws
      // ClassCastException here and no missing-ID message is produced.
      DrawerLayout drawer = (DrawerLayout) rootView;

      id = R.id.drawerButton;
      ImageView drawerButton = ViewBindings.findChildViewById(rootView, id);
      if (drawerButton == null) {
        break missingId;
      }

      id = R.id.layoutPermission;
      // Included layouts are fetched as plain View because their type is whatever the root of the
      // include is; the typed fields come from the nested bind call.
      View layoutPermission = ViewBindings.findChildViewById(rootView, id);
      if (layoutPermission == null) {
        break missingId;
      }
      // Runs before the later lookups, so anything this nested bind throws propagates before
      // previewView, setting, toastValue or viewBottom are checked.
      LayoutPermissionBinding binding_layoutPermission =
          LayoutPermissionBinding.bind(layoutPermission);

      id = R.id.layoutShowCapture;
      View layoutShowCapture = ViewBindings.findChildViewById(rootView, id);
      if (layoutShowCapture == null) {
        break missingId;
      }
      LayoutShowCaptureBinding binding_layoutShowCapture =
          LayoutShowCaptureBinding.bind(layoutShowCapture);

      id = R.id.layoutTutorial;
      View layoutTutorial = ViewBindings.findChildViewById(rootView, id);
      if (layoutTutorial == null) {
        break missingId;
      }
      LayoutTutorialBinding binding_layoutTutorial = LayoutTutorialBinding.bind(layoutTutorial);

      id = R.id.previewView;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.setting;
      View setting = ViewBindings.findChildViewById(rootView, id);
      if (setting == null) {
        break missingId;
      }
      LayoutSettingBinding binding_setting = LayoutSettingBinding.bind(setting);

      id = R.id.toastValue;
      TextView toastValue = ViewBindings.findChildViewById(rootView, id);
      if (toastValue == null) {
        break missingId;
      }

      id = R.id.viewBottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }
      // viewBottom is the last lookup, so a missing bottom bar is reported only when all earlier
      // views exist.
      LayoutBtnBottomMainBinding binding_viewBottom = LayoutBtnBottomMainBinding.bind(viewBottom);

      // The same DrawerLayout is passed twice, once as rootView and once as drawer.
      return new FragmentHomeBinding((DrawerLayout) rootView, barLight, barZoom, btnFlash, drawer,
          drawerButton, binding_layoutPermission, binding_layoutShowCapture,
          binding_layoutTutorial, previewView, binding_setting, toastValue, binding_viewBottom);
    }
    // id here is the last ID written before the break, which is the one that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
