/*
 * Binds a ConstraintLayout root to twenty-five child views found by id. Most of the children come
 * in three sets numbered 1 to 3: backgrounds, covers, splits, categories, names, receives and
 * states. There are also four single views: a label, a refresh frequency, a target and a banner.
 * bind looks them up one at a time in a fixed order and throws on the first that is absent. The
 * private constructor is then called with all of them, so every public field is non-null. Both
 * inflate overloads end in bind, so every instance passes through the same checks.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

/**
 * Use the {@link #inflate} method to create an instance of this binding.
 */
public final class FragmentTicketGiftSkeletonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each numbered field has matching 1, 2 and 3 members; code that changes one set usually needs
   * the same change in the other two.
   */
  @NonNull
  public final View bg1;

  @NonNull
  public final View bg2;

  @NonNull
  public final View bg3;

  /**
   * The covers are typed as plain View, not ImageView. Image-specific calls on them need a cast
   * that only holds if the layout uses an ImageView subclass there.
   */
  @NonNull
  public final View ivCover1;

  @NonNull
  public final View ivCover2;

  @NonNull
  public final View ivCover3;

  /**
   * The split views are the only numbered set exposed as ImageView.
   */
  @NonNull
  public final ImageView ivSplit1;

  @NonNull
  public final ImageView ivSplit2;

  @NonNull
  public final ImageView ivSplit3;

  /**
   * The categories are the only children exposed as CustomTextView; the names, receives and states
   * in the same sets are plain Views.
   */
  @NonNull
  public final CustomTextView tvCategory1;

  @NonNull
  public final CustomTextView tvCategory2;

  @NonNull
  public final CustomTextView tvCategory3;

  /**
   * Despite their text-like names, tvLabel, tvRefreshFrequency and tvTarget are typed only as
   * View, so text methods on them need a cast.
   */
  @NonNull
  public final View tvLabel;

  @NonNull
  public final View tvName1;

  @NonNull
  public final View tvName2;

  @NonNull
  public final View tvName3;

  @NonNull
  public final View tvReceive1;

  @NonNull
  public final View tvReceive2;

  @NonNull
  public final View tvReceive3;

  @NonNull
  public final View tvRefreshFrequency;

  @NonNull
  public final View tvState1;

  @NonNull
  public final View tvState2;

  @NonNull
  public final View tvState3;

  @NonNull
  public final View tvTarget;

  /**
   * Not part of the numbered sets; it is checked last in bind.
   */
  @NonNull
  public final View vBanner;

  /**
   * Private, with twenty-six parameters whose order must match both the field list and the call in
   * bind. Swapping two View arguments would still compile but would wire the wrong views.
   */
  private FragmentTicketGiftSkeletonBinding(@NonNull ConstraintLayout rootView, @NonNull View bg1,
      @NonNull View bg2, @NonNull View bg3, @NonNull View ivCover1, @NonNull View ivCover2,
      @NonNull View ivCover3, @NonNull ImageView ivSplit1, @NonNull ImageView ivSplit2,
      @NonNull ImageView ivSplit3, @NonNull CustomTextView tvCategory1,
      @NonNull CustomTextView tvCategory2, @NonNull CustomTextView tvCategory3,
      @NonNull View tvLabel, @NonNull View tvName1, @NonNull View tvName2, @NonNull View tvName3,
      @NonNull View tvReceive1, @NonNull View tvReceive2, @NonNull View tvReceive3,
      @NonNull View tvRefreshFrequency, @NonNull View tvState1, @NonNull View tvState2,
      @NonNull View tvState3, @NonNull View tvTarget, @NonNull View vBanner) {
    this.rootView = rootView;
    this.bg1 = bg1;
    this.bg2 = bg2;
    this.bg3 = bg3;
    this.ivCover1 = ivCover1;
    this.ivCover2 = ivCover2;
    this.ivCover3 = ivCover3;
    this.ivSplit1 = ivSplit1;
    this.ivSplit2 = ivSplit2;
    this.ivSplit3 = ivSplit3;
    this.tvCategory1 = tvCategory1;
    this.tvCategory2 = tvCategory2;
    this.tvCategory3 = tvCategory3;
    this.tvLabel = tvLabel;
    this.tvName1 = tvName1;
    this.tvName2 = tvName2;
    this.tvName3 = tvName3;
    this.tvReceive1 = tvReceive1;
    this.tvReceive2 = tvReceive2;
    this.tvReceive3 = tvReceive3;
    this.tvRefreshFrequency = tvRefreshFrequency;
    this.tvState1 = tvState1;
    this.tvState2 = tvState2;
    this.tvState3 = tvState3;
    this.tvTarget = tvTarget;
    this.vBanner = vBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTicketGiftSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root detached, without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTicketGiftSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the call returns the layout root for bind. The parent, if
    // given, still provides layout params.
    View root = inflater.inflate(R.layout.fragment_ticket_gift_skeleton, parent, false);
    // attachToParent may be true only with a non-null parent; otherwise addView fails on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTicketGiftSkeletonBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported.
    int id;
    missingId: {
      // Lookups go bg, cover, split, category, then label, name, receive, refresh frequency,
      // state, target and banner. This order decides which missing id is reported.
      id = R.id.bg_1;
      View bg1 = ViewBindings.findChildViewById(rootView, id);
      if (bg1 == null) {
        break missingId;
      }

      id = R.id.bg_2;
      View bg2 = ViewBindings.findChildViewById(rootView, id);
      if (bg2 == null) {
        break missingId;
      }

      id = R.id.bg_3;
      View bg3 = ViewBindings.findChildViewById(rootView, id);
      if (bg3 == null) {
        break missingId;
      }

      // The cover ids have no underscore before the digit, unlike bg_1 or tv_name_1. Any renamed
      // id in the layout must keep exactly the spelling used here.
      id = R.id.iv_cover1;
      View ivCover1 = ViewBindings.findChildViewById(rootView, id);
      if (ivCover1 == null) {
        break missingId;
      }

      id = R.id.iv_cover2;
      View ivCover2 = ViewBindings.findChildViewById(rootView, id);
      if (ivCover2 == null) {
        break missingId;
      }

      id = R.id.iv_cover3;
      View ivCover3 = ViewBindings.findChildViewById(rootView, id);
      if (ivCover3 == null) {
        break missingId;
      }

      id = R.id.iv_split_1;
      ImageView ivSplit1 = ViewBindings.findChildViewById(rootView, id);
      if (ivSplit1 == null) {
        break missingId;
      }

      id = R.id.iv_split_2;
      ImageView ivSplit2 = ViewBindings.findChildViewById(rootView, id);
      if (ivSplit2 == null) {
        break missingId;
      }

      id = R.id.iv_split_3;
      ImageView ivSplit3 = ViewBindings.findChildViewById(rootView, id);
      if (ivSplit3 == null) {
        break missingId;
      }

      id = R.id.tv_category_1;
      CustomTextView tvCategory1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory1 == null) {
        break missingId;
      }

      id = R.id.tv_category_2;
      CustomTextView tvCategory2 = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory2 == null) {
        break missingId;
      }

      id = R.id.tv_category_3;
      CustomTextView tvCategory3 = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory3 == null) {
        break missingId;
      }

      id = R.id.tv_label;
      View tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_name_1;
      View tvName1 = ViewBindings.findChildViewById(rootView, id);
      if (tvName1 == null) {
        break missingId;
      }

      id = R.id.tv_name_2;
      View tvName2 = ViewBindings.findChildViewById(rootView, id);
      if (tvName2 == null) {
        break missingId;
      }

      id = R.id.tv_name_3;
      View tvName3 = ViewBindings.findChildViewById(rootView, id);
      if (tvName3 == null) {
        break missingId;
      }

      // The receive ids also have no underscore before the digit, unlike the state ids that
      // follow.
      id = R.id.tv_receive1;
      View tvReceive1 = ViewBindings.findChildViewById(rootView, id);
      if (tvReceive1 == null) {
        break missingId;
      }

      id = R.id.tv_receive2;
      View tvReceive2 = ViewBindings.findChildViewById(rootView, id);
      if (tvReceive2 == null) {
        break missingId;
      }

      id = R.id.tv_receive3;
      View tvReceive3 = ViewBindings.findChildViewById(rootView, id);
      if (tvReceive3 == null) {
        break missingId;
      }

      id = R.id.tv_refresh_frequency;
      View tvRefreshFrequency = ViewBindings.findChildViewById(rootView, id);
      if (tvRefreshFrequency == null) {
        break missingId;
      }

      id = R.id.tv_state_1;
      View tvState1 = ViewBindings.findChildViewById(rootView, id);
      if (tvState1 == null) {
        break missingId;
      }

      id = R.id.tv_state_2;
      View tvState2 = ViewBindings.findChildViewById(rootView, id);
      if (tvState2 == null) {
        break missingId;
      }

      id = R.id.tv_state_3;
      View tvState3 = ViewBindings.findChildViewById(rootView, id);
      if (tvState3 == null) {
        break missingId;
      }

      id = R.id.tv_target;
      View tvTarget = ViewBindings.findChildViewById(rootView, id);
      if (tvTarget == null) {
        break missingId;
      }

      id = R.id.v_banner;
      View vBanner = ViewBindings.findChildViewById(rootView, id);
      if (vBanner == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups succeeded. The cast fails with
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentTicketGiftSkeletonBinding((ConstraintLayout) rootView, bg1, bg2, bg3,
          ivCover1, ivCover2, ivCover3, ivSplit1, ivSplit2, ivSplit3, tvCategory1, tvCategory2,
          tvCategory3, tvLabel, tvName1, tvName2, tvName3, tvReceive1, tvReceive2, tvReceive3,
          tvRefreshFrequency, tvState1, tvState2, tvState3, tvTarget, vBanner);
    }
    // Because the lookups stop at the first null, a layout missing both iv_cover2 and tv_state_3
    // reports only iv_cover2. After that is fixed, the next bind reports tv_state_3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
