/*
 * Binds layout_tutorial: bind checks two arrows, a close image, four included pages, the page
 * counter and the title, in that order, and wraps each page with LayoutTutorialPageBinding. Every
 * page shares that one binding class, so each page layout must have a ConstraintLayout root;
 * otherwise the page bind's cast fails. A missing ID anywhere stops the walk and is named in a
 * NullPointerException; otherwise an immutable holder results.
 */
package com.lorveto.smart.magnifier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorveto.smart.magnifier.R;

/**
 * Holds the views of R.layout.layout_tutorial. ctlRoot and getRoot() are the same
 * ConstraintLayout.
 */
public final class LayoutTutorialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowLeft;

  @NonNull
  public final ImageView arrowRight;

  @NonNull
  public final ConstraintLayout ctlRoot;

  @NonNull
  public final ImageView imgClose;

  /**
   * The four page fields hold separate binding instances, one per included view, even though they
   * share a class.
   */
  @NonNull
  public final LayoutTutorialPageBinding layoutTutorial01;

  @NonNull
  public final LayoutTutorialPageBinding layoutTutorial02;

  @NonNull
  public final LayoutTutorialPageBinding layoutTutorial03;

  @NonNull
  public final LayoutTutorialPageBinding layoutTutorial04;

  @NonNull
  public final TextView numberPage;

  @NonNull
  public final TextView title;

  private LayoutTutorialBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrowLeft,
      @NonNull ImageView arrowRight, @NonNull ConstraintLayout ctlRoot,
      @NonNull ImageView imgClose, @NonNull LayoutTutorialPageBinding layoutTutorial01,
      @NonNull LayoutTutorialPageBinding layoutTutorial02,
      @NonNull LayoutTutorialPageBinding layoutTutorial03,
      @NonNull LayoutTutorialPageBinding layoutTutorial04, @NonNull TextView numberPage,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.arrowLeft = arrowLeft;
    this.arrowRight = arrowRight;
    this.ctlRoot = ctlRoot;
    this.imgClose = imgClose;
    this.layoutTutorial01 = layoutTutorial01;
    this.layoutTutorial02 = layoutTutorial02;
    this.layoutTutorial03 = layoutTutorial03;
    this.layoutTutorial04 = layoutTutorial04;
    this.numberPage = numberPage;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params to the root without adopting it; addView below runs only when
    // attachToParent is true and needs a non-null parent then.
    View root = inflater.inflate(R.layout.layout_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTutorialBinding bind(@NonNull View rootView) {
    int id;
    // Because id is updated before every lookup, a break leaves it naming the missing view; with
    // arrowLeft, arrowRight and imgClose found but layoutTutorial01 missing, the error names
    // layoutTutorial01.
    missingId: {
      id = R.id.arrowLeft;
      ImageView arrowLeft = ViewBindings.findChildViewById(rootView, id);
      if (arrowLeft == null) {
        break missingId;
      }

      id = R.id.arrowRight;
      ImageView arrowRight = ViewBindings.findChildViewById(rootView, id);
      if (arrowRight == null) {
        break missingId;
      }

      // No search and no null check: the root itself is cast, and ClassCastException is thrown if
      // it is not a ConstraintLayout.
      ConstraintLayout ctlRoot = (ConstraintLayout) rootView;

      id = R.id.imgClose;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.layoutTutorial01;
      View layoutTutorial01 = ViewBindings.findChildViewById(rootView, id);
      if (layoutTutorial01 == null) {
        break missingId;
      }
      // LayoutTutorialPageBinding.bind casts this view to ConstraintLayout and stores it twice, so
      // a page whose root is another type throws ClassCastException here, before the later IDs are
      // checked.
      LayoutTutorialPageBinding binding_layoutTutorial01 =
          LayoutTutorialPageBinding.bind(layoutTutorial01);

      id = R.id.layoutTutorial02;
      View layoutTutorial02 = ViewBindings.findChildViewById(rootView, id);
      if (layoutTutorial02 == null) {
        break missingId;
      }
      LayoutTutorialPageBinding binding_layoutTutorial02 =
          LayoutTutorialPageBinding.bind(layoutTutorial02);

      id = R.id.layoutTutorial03;
      View layoutTutorial03 = ViewBindings.findChildViewById(rootView, id);
      if (layoutTutorial03 == null) {
        break missingId;
      }
      LayoutTutorialPageBinding binding_layoutTutorial03 =
          LayoutTutorialPageBinding.bind(layoutTutorial03);

      id = R.id.layoutTutorial04;
      View layoutTutorial04 = ViewBindings.findChildViewById(rootView, id);
      if (layoutTutorial04 == null) {
        break missingId;
      }
      LayoutTutorialPageBinding binding_layoutTutorial04 =
          LayoutTutorialPageBinding.bind(layoutTutorial04);

      id = R.id.numberPage;
      TextView numberPage = ViewBindings.findChildViewById(rootView, id);
      if (numberPage == null) {
        break missingId;
      }

      // title is the last lookup, so it is reported missing only when everything before it was
      // found.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all ten views resolved; the cast repeats the one already made for
      // ctlRoot and cannot fail here.
      return new LayoutTutorialBinding((ConstraintLayout) rootView, arrowLeft, arrowRight, ctlRoot,
          imgClose, binding_layoutTutorial01, binding_layoutTutorial02, binding_layoutTutorial03,
          binding_layoutTutorial04, numberPage, title);
    }
    // getResourceName turns the stored int ID into its readable package:id/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
