/*
 * Holds typed references to the sixteen named views of the activity_topic_detail layout, whose
 * root must be a FrameLayout. They are an app bar with collapsing toolbar and header, cover and
 * icon images, a rewards row, a tab layout with a ViewPager2, four CustomTextViews, a view
 * flipper, a publish button and a ViewStub. inflate parses the layout and delegates to bind. bind
 * resolves the ids one after another and stops at the first that yields null, turning that id into
 * the exception message; otherwise it passes all of them to the private constructor.
 */
package com.elnonix.manga.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ActivityTopicDetailBinding implements ViewBinding {
  /**
   * Typed as FrameLayout so getRoot returns that type; bind casts the inflated root to it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ConstraintLayout clHeader;

  @NonNull
  public final FloatingActionButton fabPublish;

  /**
   * SimpleDraweeView is Fresco's image view, and Fresco has to be initialized before this layout
   * inflates one.
   */
  @NonNull
  public final SimpleDraweeView ivCover;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final CollapsingToolbarLayout layoutCollapsingToolbar;

  @NonNull
  public final RelativeLayout rlRewards;

  @NonNull
  public final TabLayout tlDetailTab;

  @NonNull
  public final CustomTextView tvHotCount;

  @NonNull
  public final CustomTextView tvJoin;

  @NonNull
  public final CustomTextView tvJoinCount;

  @NonNull
  public final CustomTextView tvName;

  @NonNull
  public final ViewFlipper vFlipper;

  @NonNull
  public final ViewPager2 vpDetailContainer;

  /**
   * Once the stub is inflated it is removed from the hierarchy, so this field then points to a
   * detached view. Use the view that the stub's inflate call returns.
   */
  @NonNull
  public final ViewStub vsError;

  /**
   * Only bind calls this, once each argument has been found, so the non-null annotations hold for
   * every instance.
   */
  private ActivityTopicDetailBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ConstraintLayout clHeader, @NonNull FloatingActionButton fabPublish,
      @NonNull SimpleDraweeView ivCover, @NonNull ImageView ivImg, @NonNull ImageView ivNext,
      @NonNull CollapsingToolbarLayout layoutCollapsingToolbar, @NonNull RelativeLayout rlRewards,
      @NonNull TabLayout tlDetailTab, @NonNull CustomTextView tvHotCount,
      @NonNull CustomTextView tvJoin, @NonNull CustomTextView tvJoinCount,
      @NonNull CustomTextView tvName, @NonNull ViewFlipper vFlipper,
      @NonNull ViewPager2 vpDetailContainer, @NonNull ViewStub vsError) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.clHeader = clHeader;
    this.fabPublish = fabPublish;
    this.ivCover = ivCover;
    this.ivImg = ivImg;
    this.ivNext = ivNext;
    this.layoutCollapsingToolbar = layoutCollapsingToolbar;
    this.rlRewards = rlRewards;
    this.tlDetailTab = tlDetailTab;
    this.tvHotCount = tvHotCount;
    this.tvJoin = tvJoin;
    this.tvJoinCount = tvJoinCount;
    this.tvName = tvName;
    this.vFlipper = vFlipper;
    this.vpDetailContainer = vpDetailContainer;
    this.vsError = vsError;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTopicDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so no attachment and no LayoutParams generated for the root's layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTopicDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root, which bind needs. Attaching is
    // done by addView below, so a true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_topic_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTopicDetailBinding bind(@NonNull View rootView) {
    int id;
    // The order of lookups matters only for errors: the first null one decides which id the
    // exception names, even if later ones are missing too.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.cl_header;
      ConstraintLayout clHeader = ViewBindings.findChildViewById(rootView, id);
      if (clHeader == null) {
        break missingId;
      }

      id = R.id.fab_publish;
      FloatingActionButton fabPublish = ViewBindings.findChildViewById(rootView, id);
      if (fabPublish == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      SimpleDraweeView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.iv_next;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.layout_collapsing_toolbar;
      // A view found under this id but of another class throws ClassCastException here, since the
      // generic result is cast on assignment.
      CollapsingToolbarLayout layoutCollapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutCollapsingToolbar == null) {
        break missingId;
      }

      id = R.id.rl_rewards;
      RelativeLayout rlRewards = ViewBindings.findChildViewById(rootView, id);
      if (rlRewards == null) {
        break missingId;
      }

      id = R.id.tl_detail_tab;
      TabLayout tlDetailTab = ViewBindings.findChildViewById(rootView, id);
      if (tlDetailTab == null) {
        break missingId;
      }

      id = R.id.tv_hot_count;
      CustomTextView tvHotCount = ViewBindings.findChildViewById(rootView, id);
      if (tvHotCount == null) {
        break missingId;
      }

      id = R.id.tv_join;
      CustomTextView tvJoin = ViewBindings.findChildViewById(rootView, id);
      if (tvJoin == null) {
        break missingId;
      }

      id = R.id.tv_join_count;
      CustomTextView tvJoinCount = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinCount == null) {
        break missingId;
      }

      id = R.id.tv_name;
      CustomTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.v_flipper;
      ViewFlipper vFlipper = ViewBindings.findChildViewById(rootView, id);
      if (vFlipper == null) {
        break missingId;
      }

      id = R.id.vp_detail_container;
      ViewPager2 vpDetailContainer = ViewBindings.findChildViewById(rootView, id);
      if (vpDetailContainer == null) {
        break missingId;
      }

      id = R.id.vs_error;
      ViewStub vsError = ViewBindings.findChildViewById(rootView, id);
      if (vsError == null) {
        break missingId;
      }

      // Reaching here means all sixteen lookups returned views; a root that is not a FrameLayout
      // still throws ClassCastException at this cast.
      return new ActivityTopicDetailBinding((FrameLayout) rootView, appBar, clHeader, fabPublish,
          ivCover, ivImg, ivNext, layoutCollapsingToolbar, rlRewards, tlDetailTab, tvHotCount,
          tvJoin, tvJoinCount, tvName, vFlipper, vpDetailContainer, vsError);
    }
    // For example, if iv_next is absent, id is R.id.iv_next and getResourceName gives its
    // package:id/iv_next name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
