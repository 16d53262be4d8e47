/*
 * Binds the views of the item_featured_template_info5 layout to typed final fields. Both inflate
 * overloads inflate that layout and pass its root to bind. bind checks eight required children in
 * a fixed order and either builds the binding through the private constructor or throws, naming
 * the first missing id.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.DrawableTextView;
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView;
import com.jalralin.libstyle.CustomTextView;

public final class ItemFeaturedTemplateInfo5Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed FrameLayout here, while the info6 binding gives a field of the same name the type
   * ConstraintLayout. Code shared across these bindings cannot treat flCover as one type.
   */
  @NonNull
  public final FrameLayout flCover;

  @NonNull
  public final EventSimpleDraweeView ivCover;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final ImageView ivWaitFree;

  @NonNull
  public final CustomTextView tvMainTitle;

  @NonNull
  public final CustomTextView tvRank;

  /**
   * A DrawableTextView here, where the sibling bindings use CustomTextView for tvSubTitle. The
   * lookup in bind uses this type as well, so the two must change together.
   */
  @NonNull
  public final DrawableTextView tvSubTitle;

  /**
   * Looked up as a plain View, so whatever view class the layout puts under v_equal passes bind.
   */
  @NonNull
  public final View vEqual;

  private ItemFeaturedTemplateInfo5Binding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flCover, @NonNull EventSimpleDraweeView ivCover,
      @NonNull ImageView ivTop, @NonNull ImageView ivWaitFree,
      @NonNull CustomTextView tvMainTitle, @NonNull CustomTextView tvRank,
      @NonNull DrawableTextView tvSubTitle, @NonNull View vEqual) {
    this.rootView = rootView;
    this.flCover = flCover;
    this.ivCover = ivCover;
    this.ivTop = ivTop;
    this.ivWaitFree = ivWaitFree;
    this.tvMainTitle = tvMainTitle;
    this.tvRank = tvRank;
    this.tvSubTitle = tvSubTitle;
    this.vEqual = vEqual;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeaturedTemplateInfo5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeaturedTemplateInfo5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes layout params; the following addView attaches the root,
    // so the inflated view rather than the parent reaches bind.
    View root = inflater.inflate(R.layout.item_featured_template_info5, parent, false);
    // A true attachToParent with a null parent would fail at addView, so callers must pass a
    // parent whenever they ask for attachment.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeaturedTemplateInfo5Binding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so it can be reported by name.
    int id;
    // Each step stores the id before searching, so a break leaves id naming the view that was
    // absent. With both iv_top and v_equal missing, iv_top is reported because it is checked
    // first.
    missingId: {
      id = R.id.fl_cover;
      FrameLayout flCover = ViewBindings.findChildViewById(rootView, id);
      if (flCover == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      EventSimpleDraweeView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_top;
      ImageView ivTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.iv_wait_free;
      ImageView ivWaitFree = ViewBindings.findChildViewById(rootView, id);
      if (ivWaitFree == null) {
        break missingId;
      }

      id = R.id.tv_main_title;
      CustomTextView tvMainTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMainTitle == null) {
        break missingId;
      }

      id = R.id.tv_rank;
      CustomTextView tvRank = ViewBindings.findChildViewById(rootView, id);
      if (tvRank == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      DrawableTextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.v_equal;
      View vEqual = ViewBindings.findChildViewById(rootView, id);
      if (vEqual == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; rootView must be a ConstraintLayout for this
      // cast to pass.
      return new ItemFeaturedTemplateInfo5Binding((ConstraintLayout) rootView, flCover, ivCover,
          ivTop, ivWaitFree, tvMainTitle, tvRank, tvSubTitle, vEqual);
    }
    // Converts the numeric id into its resource name, for example one ending in ":id/v_equal", so
    // the exception says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
