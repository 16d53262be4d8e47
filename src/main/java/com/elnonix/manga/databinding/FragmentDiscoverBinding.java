/*
 * Gives code typed, non-null references to the views of the fragment_discover layout in place of
 * repeated id lookups. Both inflate overloads create the layout and pass its root to bind, which
 * finds each of the twenty-four required children by id and hands them, with the root, to the
 * private constructor; bind can also be used on a view tree inflated elsewhere. A binding holds no
 * state beyond these final references, set once at construction. If any child is absent or the
 * root is not a ConstraintLayout, bind throws and no binding is created.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Placeholder;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

/**
 * Each public field is final and non-null, so code holding a binding can use any of these views
 * without checks; an instance stays tied to the one view tree it was built from.
 */
public final class FragmentDiscoverBinding implements ViewBinding {

  /**
   * Private and exposed through getRoot, whose override narrows ViewBinding's View return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clReadGoodsGetTips;

  /**
   * A ConstraintLayout Group: setting its visibility or elevation applies to every view the layout
   * lists as its members.
   */
  @NonNull
  public final Group groupReadGoodsGet;

  /**
   * A ConstraintLayout Placeholder, which can be given another view's id to move that view into
   * the placeholder's position.
   */
  @NonNull
  public final Placeholder holderHeaderArea;

  @NonNull
  public final ImageView ivCheckIn;

  @NonNull
  public final ImageView ivCloseDiscount;

  /**
   * A Fresco SimpleDraweeView rather than a plain ImageView, so its image is normally set from a
   * URI or controller.
   */
  @NonNull
  public final SimpleDraweeView ivDiscount;

  @NonNull
  public final ImageView ivFeatureFemale;

  @NonNull
  public final ImageView ivFeatureMale;

  @NonNull
  public final ImageView ivHeaderAreaGet;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivReadGoodsArrow;

  @NonNull
  public final ImageView ivReadGoodsGetTips;

  @NonNull
  public final ImageView ivSearch;

  /**
   * A Lottie view, which plays a vector animation instead of showing a fixed drawable.
   */
  @NonNull
  public final LottieAnimationView lavReadGoodsCheckIn;

  @NonNull
  public final RelativeLayout rlFeatureGender;

  /**
   * The layout declares this id as a ConstraintLayout, so that is the API this field offers.
   */
  @NonNull
  public final ConstraintLayout rvTop;

  @NonNull
  public final View tabLine;

  @NonNull
  public final CustomTextView tvComics;

  @NonNull
  public final CustomTextView tvHeaderAreaGet;

  @NonNull
  public final CustomTextView tvNovel;

  @NonNull
  public final CustomTextView tvReadGoodsGet;

  @NonNull
  public final CustomTextView tvReadGoodsGetTips;

  /**
   * Declared as an ImageView in the layout, so only ImageView methods apply here.
   */
  @NonNull
  public final ImageView tvReadGoodsTips;

  @NonNull
  public final ViewPager2 vpContainer;

  /**
   * Private, so instances come only from bind, which has checked every argument before the call;
   * the constructor just stores the references.
   */
  private FragmentDiscoverBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clReadGoodsGetTips, @NonNull Group groupReadGoodsGet,
      @NonNull Placeholder holderHeaderArea, @NonNull ImageView ivCheckIn,
      @NonNull ImageView ivCloseDiscount, @NonNull SimpleDraweeView ivDiscount,
      @NonNull ImageView ivFeatureFemale, @NonNull ImageView ivFeatureMale,
      @NonNull ImageView ivHeaderAreaGet, @NonNull ImageView ivIcon,
      @NonNull ImageView ivReadGoodsArrow, @NonNull ImageView ivReadGoodsGetTips,
      @NonNull ImageView ivSearch, @NonNull LottieAnimationView lavReadGoodsCheckIn,
      @NonNull RelativeLayout rlFeatureGender, @NonNull ConstraintLayout rvTop,
      @NonNull View tabLine, @NonNull CustomTextView tvComics,
      @NonNull CustomTextView tvHeaderAreaGet, @NonNull CustomTextView tvNovel,
      @NonNull CustomTextView tvReadGoodsGet, @NonNull CustomTextView tvReadGoodsGetTips,
      @NonNull ImageView tvReadGoodsTips, @NonNull ViewPager2 vpContainer) {
    this.rootView = rootView;
    this.clReadGoodsGetTips = clReadGoodsGetTips;
    this.groupReadGoodsGet = groupReadGoodsGet;
    this.holderHeaderArea = holderHeaderArea;
    this.ivCheckIn = ivCheckIn;
    this.ivCloseDiscount = ivCloseDiscount;
    this.ivDiscount = ivDiscount;
    this.ivFeatureFemale = ivFeatureFemale;
    this.ivFeatureMale = ivFeatureMale;
    this.ivHeaderAreaGet = ivHeaderAreaGet;
    this.ivIcon = ivIcon;
    this.ivReadGoodsArrow = ivReadGoodsArrow;
    this.ivReadGoodsGetTips = ivReadGoodsGetTips;
    this.ivSearch = ivSearch;
    this.lavReadGoodsCheckIn = lavReadGoodsCheckIn;
    this.rlFeatureGender = rlFeatureGender;
    this.rvTop = rvTop;
    this.tabLine = tabLine;
    this.tvComics = tvComics;
    this.tvHeaderAreaGet = tvHeaderAreaGet;
    this.tvNovel = tvNovel;
    this.tvReadGoodsGet = tvReadGoodsGet;
    this.tvReadGoodsGetTips = tvReadGoodsGetTips;
    this.tvReadGoodsTips = tvReadGoodsTips;
    this.vpContainer = vpContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater does not build LayoutParams from the root's layout_ attributes;
   * the caller must attach the returned root.
   */
  @NonNull
  public static FragmentDiscoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build the root's LayoutParams for
    // that parent while this method decides whether to add it.
    View root = inflater.inflate(R.layout.fragment_discover, parent, false);
    // A true attachToParent needs a non-null parent, as addView is called on it; the root is added
    // before bind runs, so if bind throws the view remains attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Builds a new binding on each call from the given tree; it only looks up existing views, so it
   * can bind a layout inflated by other code as long as every required id is present.
   */
  @NonNull
  public static FragmentDiscoverBinding bind(@NonNull View rootView) {
    // Views are looked up in order; the first missing one leaves its id for the exception.
    int id;
    // Every failed lookup breaks out of this labeled block to the shared throw below; leaving it
    // any other way means the return inside was reached.
    missingId: {
      id = R.id.cl_read_goods_get_tips;
      // findChildViewById returns null when no descendant has the id; a view that exists with a
      // different class than the local type fails the assignment with ClassCastException instead.
      ConstraintLayout clReadGoodsGetTips = ViewBindings.findChildViewById(rootView, id);
      if (clReadGoodsGetTips == null) {
        break missingId;
      }

      id = R.id.group_read_goods_get;
      Group groupReadGoodsGet = ViewBindings.findChildViewById(rootView, id);
      if (groupReadGoodsGet == null) {
        break missingId;
      }

      id = R.id.holder_header_area;
      Placeholder holderHeaderArea = ViewBindings.findChildViewById(rootView, id);
      if (holderHeaderArea == null) {
        break missingId;
      }

      id = R.id.iv_check_in;
      ImageView ivCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckIn == null) {
        break missingId;
      }

      id = R.id.iv_close_discount;
      ImageView ivCloseDiscount = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseDiscount == null) {
        break missingId;
      }

      id = R.id.iv_discount;
      SimpleDraweeView ivDiscount = ViewBindings.findChildViewById(rootView, id);
      if (ivDiscount == null) {
        break missingId;
      }

      id = R.id.iv_feature_female;
      ImageView ivFeatureFemale = ViewBindings.findChildViewById(rootView, id);
      if (ivFeatureFemale == null) {
        break missingId;
      }

      id = R.id.iv_feature_male;
      ImageView ivFeatureMale = ViewBindings.findChildViewById(rootView, id);
      if (ivFeatureMale == null) {
        break missingId;
      }

      id = R.id.iv_header_area_get;
      ImageView ivHeaderAreaGet = ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderAreaGet == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_read_goods_arrow;
      ImageView ivReadGoodsArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivReadGoodsArrow == null) {
        break missingId;
      }

      id = R.id.iv_read_goods_get_tips;
      ImageView ivReadGoodsGetTips = ViewBindings.findChildViewById(rootView, id);
      if (ivReadGoodsGetTips == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.lav_read_goods_check_in;
      LottieAnimationView lavReadGoodsCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (lavReadGoodsCheckIn == null) {
        break missingId;
      }

      id = R.id.rl_feature_gender;
      RelativeLayout rlFeatureGender = ViewBindings.findChildViewById(rootView, id);
      if (rlFeatureGender == null) {
        break missingId;
      }

      id = R.id.rv_top;
      ConstraintLayout rvTop = ViewBindings.findChildViewById(rootView, id);
      if (rvTop == null) {
        break missingId;
      }

      id = R.id.tab_line;
      // Looked up as a plain View, so a view of any class with this id passes.
      View tabLine = ViewBindings.findChildViewById(rootView, id);
      if (tabLine == null) {
        break missingId;
      }

      id = R.id.tv_comics;
      CustomTextView tvComics = ViewBindings.findChildViewById(rootView, id);
      if (tvComics == null) {
        break missingId;
      }

      id = R.id.tv_header_area_get;
      CustomTextView tvHeaderAreaGet = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderAreaGet == null) {
        break missingId;
      }

      id = R.id.tv_novel;
      CustomTextView tvNovel = ViewBindings.findChildViewById(rootView, id);
      if (tvNovel == null) {
        break missingId;
      }

      id = R.id.tv_read_goods_get;
      CustomTextView tvReadGoodsGet = ViewBindings.findChildViewById(rootView, id);
      if (tvReadGoodsGet == null) {
        break missingId;
      }

      id = R.id.tv_read_goods_get_tips;
      CustomTextView tvReadGoodsGetTips = ViewBindings.findChildViewById(rootView, id);
      if (tvReadGoodsGetTips == null) {
        break missingId;
      }

      id = R.id.tv_read_goods_tips;
      ImageView tvReadGoodsTips = ViewBindings.findChildViewById(rootView, id);
      if (tvReadGoodsTips == null) {
        break missingId;
      }

      id = R.id.vp_container;
      ViewPager2 vpContainer = ViewBindings.findChildViewById(rootView, id);
      if (vpContainer == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; another root type throws
      // ClassCastException here even after all children were found.
      return new FragmentDiscoverBinding((ConstraintLayout) rootView, clReadGoodsGetTips,
          groupReadGoodsGet, holderHeaderArea, ivCheckIn, ivCloseDiscount, ivDiscount,
          ivFeatureFemale, ivFeatureMale, ivHeaderAreaGet, ivIcon, ivReadGoodsArrow,
          ivReadGoodsGetTips, ivSearch, lavReadGoodsCheckIn, rlFeatureGender, rvTop, tabLine,
          tvComics, tvHeaderAreaGet, tvNovel, tvReadGoodsGet, tvReadGoodsGetTips, tvReadGoodsTips,
          vpContainer);
    }
    // Reached only through a break, so id still holds the id whose lookup returned null;
    // getResourceName turns it into package:id/name form, e.g. ending in id/tab_line when only
    // that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing view as a NullPointerException; no partly filled binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
