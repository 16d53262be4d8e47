/*
 * Binds the views of the recharge activity layout to typed fields so screen code can reach them
 * without its own lookups. Callers get an instance from one of the inflate overloads or from bind
 * on a root that is already inflated, and inflate always ends in bind. bind resolves seventeen
 * required child views by id and throws with the missing id's resource name if any is absent. The
 * private constructor then stores them and also looks up ten further views that are allowed to be
 * absent. After construction an instance only holds these references and does no further work.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.elnonix.manga.R;
import com.elnonix.manga.view.DisableLongClickTextView;
import com.jalralin.libstyle.CustomTextView;

/**
 * Implements ViewBinding so that generic code can take the root through getRoot; every field is
 * final and set once in the constructor.
 */
public final class ActivityRechargeBinding implements ViewBinding {
  /**
   * The layout's top view, handed back unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clLayout;

  @NonNull
  public final SimpleDraweeView ivBanner;

  @NonNull
  public final ImageView ivCloseDiscount;

  @NonNull
  public final SimpleDraweeView ivDiscount;

  @NonNull
  public final ImageView ivNewUserSignInArrow;

  @NonNull
  public final ImageView ivRechargeTop;

  @NonNull
  public final RecyclerView rvContainer;

  @NonNull
  public final Space spaceIcon;

  @NonNull
  public final SmartRefreshLayout srlContainer;

  @NonNull
  public final CustomTextView tvDescription;

  @NonNull
  public final CustomTextView tvExpireA;

  @NonNull
  public final CustomTextView tvExpireB;

  @NonNull
  public final DisableLongClickTextView tvHelp;

  @NonNull
  public final CustomTextView tvNewUserSignIn;

  @NonNull
  public final CustomTextView tvTimeA;

  @NonNull
  public final CustomTextView tvTimeB;

  @NonNull
  public final ViewStub vsError;

  /** The Premium banner's views of the A/B store (payment/recharge/RechargeActivity), looked up with the root. */
  public final TextView premiumTitle;
  public final ImageView premiumGemsIcon;
  public final TextView premiumGemsText;
  public final TextView premiumContent;
  public final TextView premiumButton;
  public final View premiumTrialLayout;
  public final TextView premiumTrialTag;
  public final View premiumDivider;
  public final TextView tvGems;
  public final TextView tvFreeComics;

  /**
   * Takes only the views that bind has already checked as non-null. The ten optional views are
   * looked up here instead, which is why their absence never throws.
   */
  private ActivityRechargeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clLayout, @NonNull SimpleDraweeView ivBanner,
      @NonNull ImageView ivCloseDiscount, @NonNull SimpleDraweeView ivDiscount,
      @NonNull ImageView ivNewUserSignInArrow, @NonNull ImageView ivRechargeTop,
      @NonNull RecyclerView rvContainer, @NonNull Space spaceIcon,
      @NonNull SmartRefreshLayout srlContainer, @NonNull CustomTextView tvDescription,
      @NonNull CustomTextView tvExpireA, @NonNull CustomTextView tvExpireB,
      @NonNull DisableLongClickTextView tvHelp, @NonNull CustomTextView tvNewUserSignIn,
      @NonNull CustomTextView tvTimeA, @NonNull CustomTextView tvTimeB,
      @NonNull ViewStub vsError) {
    this.rootView = rootView;
    this.clLayout = clLayout;
    this.ivBanner = ivBanner;
    this.ivCloseDiscount = ivCloseDiscount;
    this.ivDiscount = ivDiscount;
    this.ivNewUserSignInArrow = ivNewUserSignInArrow;
    this.ivRechargeTop = ivRechargeTop;
    this.rvContainer = rvContainer;
    this.spaceIcon = spaceIcon;
    this.srlContainer = srlContainer;
    this.tvDescription = tvDescription;
    this.tvExpireA = tvExpireA;
    this.tvExpireB = tvExpireB;
    this.tvHelp = tvHelp;
    this.tvNewUserSignIn = tvNewUserSignIn;
    this.tvTimeA = tvTimeA;
    this.tvTimeB = tvTimeB;
    this.vsError = vsError;
    // findViewById searches rootView and its descendants, and returns null instead of failing when
    // the id is absent.
    this.premiumTitle = rootView.findViewById(R.id.premium_title);
    this.premiumGemsIcon = rootView.findViewById(R.id.premium_gems_icon);
    this.premiumGemsText = rootView.findViewById(R.id.premium_gems_text);
    this.premiumContent = rootView.findViewById(R.id.premium_content);
    this.premiumButton = rootView.findViewById(R.id.premium_button);
    this.premiumTrialLayout = rootView.findViewById(R.id.premium_trial_layout);
    this.premiumTrialTag = rootView.findViewById(R.id.premium_trial_tag);
    this.premiumDivider = rootView.findViewById(R.id.premium_divider);
    this.tvGems = rootView.findViewById(R.id.tv_gems);
    this.tvFreeComics = rootView.findViewById(R.id.tv_free_comics);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout parameters are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // while still returning the layout's own root, which bind needs as the binding root.
    View root = inflater.inflate(R.layout.activity_recharge, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView is called on null
    // and throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRechargeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // A break jumps past the return to the code after the block; only running through to the end
    // of the block returns a binding.
    missingId: {
      id = R.id.cl_layout;
      ConstraintLayout clLayout = ViewBindings.findChildViewById(rootView, id);
      if (clLayout == null) {
        break missingId;
      }

      id = R.id.iv_banner;
      SimpleDraweeView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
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

      id = R.id.iv_new_user_sign_in_arrow;
      ImageView ivNewUserSignInArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivNewUserSignInArrow == null) {
        break missingId;
      }

      id = R.id.iv_recharge_top;
      ImageView ivRechargeTop = ViewBindings.findChildViewById(rootView, id);
      if (ivRechargeTop == null) {
        break missingId;
      }

      id = R.id.rv_container;
      RecyclerView rvContainer = ViewBindings.findChildViewById(rootView, id);
      if (rvContainer == null) {
        break missingId;
      }

      id = R.id.space_icon;
      Space spaceIcon = ViewBindings.findChildViewById(rootView, id);
      if (spaceIcon == null) {
        break missingId;
      }

      id = R.id.srl_container;
      SmartRefreshLayout srlContainer = ViewBindings.findChildViewById(rootView, id);
      if (srlContainer == null) {
        break missingId;
      }

      id = R.id.tv_description;
      CustomTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_expire_a;
      CustomTextView tvExpireA = ViewBindings.findChildViewById(rootView, id);
      if (tvExpireA == null) {
        break missingId;
      }

      id = R.id.tv_expire_b;
      CustomTextView tvExpireB = ViewBindings.findChildViewById(rootView, id);
      if (tvExpireB == null) {
        break missingId;
      }

      id = R.id.tv_help;
      DisableLongClickTextView tvHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvHelp == null) {
        break missingId;
      }

      id = R.id.tv_new_user_sign_in;
      CustomTextView tvNewUserSignIn = ViewBindings.findChildViewById(rootView, id);
      if (tvNewUserSignIn == null) {
        break missingId;
      }

      id = R.id.tv_time_a;
      CustomTextView tvTimeA = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeA == null) {
        break missingId;
      }

      id = R.id.tv_time_b;
      CustomTextView tvTimeB = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeB == null) {
        break missingId;
      }

      id = R.id.vs_error;
      ViewStub vsError = ViewBindings.findChildViewById(rootView, id);
      if (vsError == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; a root of another type fails
      // here with a ClassCastException.
      return new ActivityRechargeBinding((ConstraintLayout) rootView, clLayout, ivBanner,
          ivCloseDiscount, ivDiscount, ivNewUserSignInArrow, ivRechargeTop, rvContainer, spaceIcon,
          srlContainer, tvDescription, tvExpireA, tvExpireB, tvHelp, tvNewUserSignIn, tvTimeA,
          tvTimeB, vsError);
    }
    // getResourceName gives the full package:type/entry name, so the message identifies exactly
    // which view the layout is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing at bind time reports the broken layout at once, instead of later when the missing
    // field would first be used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
