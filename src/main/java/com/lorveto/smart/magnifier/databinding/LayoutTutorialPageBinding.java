package com.lorveto.smart.magnifier.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the root of a tutorial page, R.layout.layout_tutorial_01 to layout_tutorial_04: the four
 * have the same form, and only ctlRoot is read.
 */
public final class LayoutTutorialPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout ctlRoot;

  private LayoutTutorialPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ctlRoot) {
    this.rootView = rootView;
    this.ctlRoot = ctlRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTutorialPageBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    ConstraintLayout ctlRoot = (ConstraintLayout) rootView;
    return new LayoutTutorialPageBinding((ConstraintLayout) rootView, ctlRoot);
  }
}
