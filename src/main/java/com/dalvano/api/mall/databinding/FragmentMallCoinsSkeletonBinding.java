/*
 * Binds the views of the fragment_mall_coins_skeleton layout to typed final fields, so callers can
 * reach them without repeated lookups. Callers get an instance from either inflate overload, which
 * inflates the layout and hands its root to bind, or by calling bind directly on a root that is
 * already inflated. bind looks up every required id in a fixed order beneath the root and only
 * then calls the private constructor, so every field of a returned instance is non-null. If any id
 * is absent, the method throws rather than returning a partial binding.
 */
package com.dalvano.api.mall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

/**
 * Instances are immutable holders: every reference is final and set once in the private
 * constructor, so a binding stays tied to the one view tree it was built from, and each inflate or
 * bind call yields a new, independent instance.
 */
public final class FragmentMallCoinsSkeletonBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the view passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cl1;

  @NonNull
  public final ConstraintLayout cl2;

  @NonNull
  public final ConstraintLayout cl3;

  @NonNull
  public final ConstraintLayout clCoins;

  @NonNull
  public final ConstraintLayout clUserInfo;

  /**
   * Requires an android.widget.Space, not just any View, because bind assigns the lookup result to
   * a Space local.
   */
  @NonNull
  public final Space idSpaceName;

  /**
   * Most placeholder fields here are typed as plain View, so only View methods are available on
   * them without a cast; the exceptions are the ConstraintLayout containers, the Space, ivPlus and
   * the three CustomTextView fields.
   */
  @NonNull
  public final View ivAvatar;

  @NonNull
  public final View ivCover;

  @NonNull
  public final View ivCover2;

  @NonNull
  public final View ivCover3;

  @NonNull
  public final View ivLimitedBenefits;

  @NonNull
  public final ImageView ivPlus;

  @NonNull
  public final View progress;

  @NonNull
  public final View tblHome;

  @NonNull
  public final View tvBenefitsCoins;

  @NonNull
  public final CustomTextView tvBenefitsLast;

  @NonNull
  public final View tvBenefitsTitle;

  @NonNull
  public final CustomTextView tvMyOrder;

  @NonNull
  public final View tvPopular;

  @NonNull
  public final View tvPopular2;

  @NonNull
  public final View tvPopular3;

  @NonNull
  public final View tvPrice;

  @NonNull
  public final View tvPrice2;

  @NonNull
  public final View tvPrice3;

  @NonNull
  public final View tvPurchase;

  @NonNull
  public final View tvPurchase2;

  @NonNull
  public final View tvPurchase3;

  @NonNull
  public final View tvRedeemNow;

  @NonNull
  public final CustomTextView tvTimeLimitedBenefits;

  @NonNull
  public final View tvTitle;

  @NonNull
  public final View tvTitle2;

  @NonNull
  public final View tvTitle3;

  @NonNull
  public final View tvUserName;

  @NonNull
  public final View v1;

  @NonNull
  public final View v2;

  @NonNull
  public final View v3;

  @NonNull
  public final View v4;

  @NonNull
  public final View v5;

  @NonNull
  public final View vLine;

  /**
   * Private so that instances come only from bind, which has already checked each argument for
   * null; the constructor itself does no checks and only copies the references.
   */
  private FragmentMallCoinsSkeletonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cl1, @NonNull ConstraintLayout cl2, @NonNull ConstraintLayout cl3,
      @NonNull ConstraintLayout clCoins, @NonNull ConstraintLayout clUserInfo,
      @NonNull Space idSpaceName, @NonNull View ivAvatar, @NonNull View ivCover,
      @NonNull View ivCover2, @NonNull View ivCover3, @NonNull View ivLimitedBenefits,
      @NonNull ImageView ivPlus, @NonNull View progress, @NonNull View tblHome,
      @NonNull View tvBenefitsCoins, @NonNull CustomTextView tvBenefitsLast,
      @NonNull View tvBenefitsTitle, @NonNull CustomTextView tvMyOrder, @NonNull View tvPopular,
      @NonNull View tvPopular2, @NonNull View tvPopular3, @NonNull View tvPrice,
      @NonNull View tvPrice2, @NonNull View tvPrice3, @NonNull View tvPurchase,
      @NonNull View tvPurchase2, @NonNull View tvPurchase3, @NonNull View tvRedeemNow,
      @NonNull CustomTextView tvTimeLimitedBenefits, @NonNull View tvTitle, @NonNull View tvTitle2,
      @NonNull View tvTitle3, @NonNull View tvUserName, @NonNull View v1, @NonNull View v2,
      @NonNull View v3, @NonNull View v4, @NonNull View v5, @NonNull View vLine) {
    this.rootView = rootView;
    this.cl1 = cl1;
    this.cl2 = cl2;
    this.cl3 = cl3;
    this.clCoins = clCoins;
    this.clUserInfo = clUserInfo;
    this.idSpaceName = idSpaceName;
    this.ivAvatar = ivAvatar;
    this.ivCover = ivCover;
    this.ivCover2 = ivCover2;
    this.ivCover3 = ivCover3;
    this.ivLimitedBenefits = ivLimitedBenefits;
    this.ivPlus = ivPlus;
    this.progress = progress;
    this.tblHome = tblHome;
    this.tvBenefitsCoins = tvBenefitsCoins;
    this.tvBenefitsLast = tvBenefitsLast;
    this.tvBenefitsTitle = tvBenefitsTitle;
    this.tvMyOrder = tvMyOrder;
    this.tvPopular = tvPopular;
    this.tvPopular2 = tvPopular2;
    this.tvPopular3 = tvPopular3;
    this.tvPrice = tvPrice;
    this.tvPrice2 = tvPrice2;
    this.tvPrice3 = tvPrice3;
    this.tvPurchase = tvPurchase;
    this.tvPurchase2 = tvPurchase2;
    this.tvPurchase3 = tvPurchase3;
    this.tvRedeemNow = tvRedeemNow;
    this.tvTimeLimitedBenefits = tvTimeLimitedBenefits;
    this.tvTitle = tvTitle;
    this.tvTitle2 = tvTitle2;
    this.tvTitle3 = tvTitle3;
    this.tvUserName = tvUserName;
    this.v1 = v1;
    this.v2 = v2;
    this.v3 = v3;
    this.v4 = v4;
    this.v5 = v5;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same instance on every call: the top of the bound tree, which is the view bind
    // received.
    return rootView;
  }

  @NonNull
  public static FragmentMallCoinsSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflater has no container to build layout parameters from, and
    // layout_ attributes on the layout's root element are not turned into layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMallCoinsSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand below, so the parent only
    // supplies layout parameters here; when attachToParent is true the parent must be non-null, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_mall_coins_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind works the same on a detached root and on one just added to the parent, since its
    // lookups search only beneath the root.
    return bind(root);
  }

  /**
   * Each lookup writes its resource id into id before searching, so when a search returns null, id
   * still names that view when control leaves the labeled block. Lookups run in the order shown
   * and stop at the first miss: of the 39 required ids, a missing tv_price2 means the 22 earlier
   * lookups succeeded and the error names tv_price2.
   */
  @NonNull
  public static FragmentMallCoinsSkeletonBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.cl_1;
      // ViewBindings.findChildViewById searches only the views beneath rootView, not rootView
      // itself. The generic result is cast to the declared local type at assignment, so a view of
      // another class under this id throws ClassCastException instead of taking the missing-view
      // path.
      ConstraintLayout cl1 = ViewBindings.findChildViewById(rootView, id);
      if (cl1 == null) {
        break missingId;
      }

      id = R.id.cl_2;
      ConstraintLayout cl2 = ViewBindings.findChildViewById(rootView, id);
      if (cl2 == null) {
        break missingId;
      }

      id = R.id.cl_3;
      ConstraintLayout cl3 = ViewBindings.findChildViewById(rootView, id);
      if (cl3 == null) {
        break missingId;
      }

      id = R.id.cl_coins;
      ConstraintLayout clCoins = ViewBindings.findChildViewById(rootView, id);
      if (clCoins == null) {
        break missingId;
      }

      id = R.id.cl_user_info;
      ConstraintLayout clUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (clUserInfo == null) {
        break missingId;
      }

      id = R.id.id_space_name;
      Space idSpaceName = ViewBindings.findChildViewById(rootView, id);
      if (idSpaceName == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      View ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      View ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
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

      id = R.id.iv_limited_benefits;
      View ivLimitedBenefits = ViewBindings.findChildViewById(rootView, id);
      if (ivLimitedBenefits == null) {
        break missingId;
      }

      id = R.id.iv_plus;
      // One of the few lookups typed narrower than View, so the view under iv_plus must be an
      // ImageView or a subclass of it.
      ImageView ivPlus = ViewBindings.findChildViewById(rootView, id);
      if (ivPlus == null) {
        break missingId;
      }

      id = R.id.progress;
      View progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tbl_home;
      View tblHome = ViewBindings.findChildViewById(rootView, id);
      if (tblHome == null) {
        break missingId;
      }

      id = R.id.tv_benefits_coins;
      View tvBenefitsCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvBenefitsCoins == null) {
        break missingId;
      }

      id = R.id.tv_benefits_last;
      // Needs the library's CustomTextView here; a plain TextView under tv_benefits_last would
      // fail the assignment cast rather than count as missing.
      CustomTextView tvBenefitsLast = ViewBindings.findChildViewById(rootView, id);
      if (tvBenefitsLast == null) {
        break missingId;
      }

      id = R.id.tv_benefits_title;
      View tvBenefitsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBenefitsTitle == null) {
        break missingId;
      }

      id = R.id.tv_my_order;
      CustomTextView tvMyOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvMyOrder == null) {
        break missingId;
      }

      id = R.id.tv_popular;
      View tvPopular = ViewBindings.findChildViewById(rootView, id);
      if (tvPopular == null) {
        break missingId;
      }

      id = R.id.tv_popular2;
      View tvPopular2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPopular2 == null) {
        break missingId;
      }

      id = R.id.tv_popular3;
      View tvPopular3 = ViewBindings.findChildViewById(rootView, id);
      if (tvPopular3 == null) {
        break missingId;
      }

      id = R.id.tv_price;
      View tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_price2;
      View tvPrice2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice2 == null) {
        break missingId;
      }

      id = R.id.tv_price3;
      View tvPrice3 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice3 == null) {
        break missingId;
      }

      id = R.id.tv_purchase;
      View tvPurchase = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchase == null) {
        break missingId;
      }

      id = R.id.tv_purchase2;
      View tvPurchase2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchase2 == null) {
        break missingId;
      }

      id = R.id.tv_purchase3;
      View tvPurchase3 = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchase3 == null) {
        break missingId;
      }

      id = R.id.tv_redeem_now;
      View tvRedeemNow = ViewBindings.findChildViewById(rootView, id);
      if (tvRedeemNow == null) {
        break missingId;
      }

      id = R.id.tv_time_limited_benefits;
      CustomTextView tvTimeLimitedBenefits = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeLimitedBenefits == null) {
        break missingId;
      }

      id = R.id.tv_title;
      View tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title2;
      View tvTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2 == null) {
        break missingId;
      }

      id = R.id.tv_title3;
      View tvTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle3 == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      View tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.v_1;
      View v1 = ViewBindings.findChildViewById(rootView, id);
      if (v1 == null) {
        break missingId;
      }

      id = R.id.v_2;
      View v2 = ViewBindings.findChildViewById(rootView, id);
      if (v2 == null) {
        break missingId;
      }

      id = R.id.v_3;
      View v3 = ViewBindings.findChildViewById(rootView, id);
      if (v3 == null) {
        break missingId;
      }

      id = R.id.v_4;
      View v4 = ViewBindings.findChildViewById(rootView, id);
      if (v4 == null) {
        break missingId;
      }

      id = R.id.v_5;
      View v5 = ViewBindings.findChildViewById(rootView, id);
      if (v5 == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // Reached only after all 39 lookups have returned non-null. The cast of rootView comes last,
      // so a root that is not a ConstraintLayout fails here with ClassCastException even when
      // every child is present.
      return new FragmentMallCoinsSkeletonBinding((ConstraintLayout) rootView, cl1, cl2, cl3,
          clCoins, clUserInfo, idSpaceName, ivAvatar, ivCover, ivCover2, ivCover3, ivLimitedBenefits,
          ivPlus, progress, tblHome, tvBenefitsCoins, tvBenefitsLast, tvBenefitsTitle, tvMyOrder,
          tvPopular, tvPopular2, tvPopular3, tvPrice, tvPrice2, tvPrice3, tvPurchase, tvPurchase2,
          tvPurchase3, tvRedeemNow, tvTimeLimitedBenefits, tvTitle, tvTitle2, tvTitle3, tvUserName,
          v1, v2, v3, v4, v5, vLine);
    }
    // id still holds the id whose lookup returned null; getResourceName turns it into the full
    // package:type/entry name for the message, and throws Resources.NotFoundException instead if
    // these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals a layout that does not match this binding, so callers get an exception and never a
    // binding with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
