/*
 * Binds the views of the activity_prefer_recommend_skeleton layout into typed final fields, so
 * callers can reach each placeholder without doing their own id lookups. Control enters through
 * either inflate overload, which inflates the layout and passes the root to bind; bind can also be
 * called directly on a view that is already inflated. bind looks up every required child by id in
 * a fixed order. It builds the object only when all of them are found, and otherwise throws with
 * the resource name of the first id it could not find. After construction an instance only hands
 * out the references it was given, and never reassigns them.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.R;

/**
 * Holds one ConstraintLayout root plus references to its child views. Fields declared as plain
 * View expose only View methods, so a caller that needs anything more specific has to cast.
 */
public final class ActivityPreferRecommendSkeletonBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind fills it by casting the view it is given, so a
   * layout whose root is not a ConstraintLayout fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The two banner images are Fresco SimpleDraweeViews, as are the eight cover fields below, while
   * most other placeholders are typed only as View.
   */
  @NonNull
  public final SimpleDraweeView ivBanner1;

  @NonNull
  public final SimpleDraweeView ivBanner2;

  /**
   * Typed as Space, so the layout must declare this id with a Space or a subclass; otherwise the
   * typed lookup in bind fails on assignment.
   */
  @NonNull
  public final Space spaceBanner;

  @NonNull
  public final View tvBannerDesc;

  @NonNull
  public final View tvBannerLabel;

  @NonNull
  public final View tvBannerTitle;

  /**
   * The first content group declares four covers, then four labels, four names and a title; the
   * second group from tvContent2Cover1 follows the same shape.
   */
  @NonNull
  public final SimpleDraweeView tvContent1Cover1;

  @NonNull
  public final SimpleDraweeView tvContent1Cover2;

  @NonNull
  public final SimpleDraweeView tvContent1Cover3;

  @NonNull
  public final SimpleDraweeView tvContent1Cover4;

  @NonNull
  public final View tvContent1Label1;

  @NonNull
  public final View tvContent1Label2;

  @NonNull
  public final View tvContent1Label3;

  @NonNull
  public final View tvContent1Label4;

  @NonNull
  public final View tvContent1Name1;

  @NonNull
  public final View tvContent1Name2;

  @NonNull
  public final View tvContent1Name3;

  @NonNull
  public final View tvContent1Name4;

  @NonNull
  public final View tvContent1Title;

  @NonNull
  public final SimpleDraweeView tvContent2Cover1;

  @NonNull
  public final SimpleDraweeView tvContent2Cover2;

  @NonNull
  public final SimpleDraweeView tvContent2Cover3;

  @NonNull
  public final SimpleDraweeView tvContent2Cover4;

  @NonNull
  public final View tvContent2Label1;

  @NonNull
  public final View tvContent2Label2;

  @NonNull
  public final View tvContent2Label3;

  @NonNull
  public final View tvContent2Label4;

  @NonNull
  public final View tvContent2Name1;

  @NonNull
  public final View tvContent2Name2;

  @NonNull
  public final View tvContent2Name3;

  @NonNull
  public final View tvContent2Name4;

  @NonNull
  public final View tvContent2Title;

  @NonNull
  public final View tvSecondTitle;

  @NonNull
  public final View tvTitle;

  /**
   * Private, so bind is the only path that creates an instance; every argument reaching here has
   * already passed a null check, which is what backs the NonNull annotations on the fields.
   */
  private ActivityPreferRecommendSkeletonBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView ivBanner1, @NonNull SimpleDraweeView ivBanner2,
      @NonNull Space spaceBanner, @NonNull View tvBannerDesc, @NonNull View tvBannerLabel,
      @NonNull View tvBannerTitle, @NonNull SimpleDraweeView tvContent1Cover1,
      @NonNull SimpleDraweeView tvContent1Cover2, @NonNull SimpleDraweeView tvContent1Cover3,
      @NonNull SimpleDraweeView tvContent1Cover4, @NonNull View tvContent1Label1,
      @NonNull View tvContent1Label2, @NonNull View tvContent1Label3, @NonNull View tvContent1Label4,
      @NonNull View tvContent1Name1, @NonNull View tvContent1Name2, @NonNull View tvContent1Name3,
      @NonNull View tvContent1Name4, @NonNull View tvContent1Title,
      @NonNull SimpleDraweeView tvContent2Cover1, @NonNull SimpleDraweeView tvContent2Cover2,
      @NonNull SimpleDraweeView tvContent2Cover3, @NonNull SimpleDraweeView tvContent2Cover4,
      @NonNull View tvContent2Label1, @NonNull View tvContent2Label2, @NonNull View tvContent2Label3,
      @NonNull View tvContent2Label4, @NonNull View tvContent2Name1, @NonNull View tvContent2Name2,
      @NonNull View tvContent2Name3, @NonNull View tvContent2Name4, @NonNull View tvContent2Title,
      @NonNull View tvSecondTitle, @NonNull View tvTitle) {
    this.rootView = rootView;
    this.ivBanner1 = ivBanner1;
    this.ivBanner2 = ivBanner2;
    this.spaceBanner = spaceBanner;
    this.tvBannerDesc = tvBannerDesc;
    this.tvBannerLabel = tvBannerLabel;
    this.tvBannerTitle = tvBannerTitle;
    this.tvContent1Cover1 = tvContent1Cover1;
    this.tvContent1Cover2 = tvContent1Cover2;
    this.tvContent1Cover3 = tvContent1Cover3;
    this.tvContent1Cover4 = tvContent1Cover4;
    this.tvContent1Label1 = tvContent1Label1;
    this.tvContent1Label2 = tvContent1Label2;
    this.tvContent1Label3 = tvContent1Label3;
    this.tvContent1Label4 = tvContent1Label4;
    this.tvContent1Name1 = tvContent1Name1;
    this.tvContent1Name2 = tvContent1Name2;
    this.tvContent1Name3 = tvContent1Name3;
    this.tvContent1Name4 = tvContent1Name4;
    this.tvContent1Title = tvContent1Title;
    this.tvContent2Cover1 = tvContent2Cover1;
    this.tvContent2Cover2 = tvContent2Cover2;
    this.tvContent2Cover3 = tvContent2Cover3;
    this.tvContent2Cover4 = tvContent2Cover4;
    this.tvContent2Label1 = tvContent2Label1;
    this.tvContent2Label2 = tvContent2Label2;
    this.tvContent2Label3 = tvContent2Label3;
    this.tvContent2Label4 = tvContent2Label4;
    this.tvContent2Name1 = tvContent2Name1;
    this.tvContent2Name2 = tvContent2Name2;
    this.tvContent2Name3 = tvContent2Name3;
    this.tvContent2Name4 = tvContent2Name4;
    this.tvContent2Title = tvContent2Title;
    this.tvSecondTitle = tvSecondTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the exact view passed to bind, whether or not that view has been attached to a
    // parent.
    return rootView;
  }

  @NonNull
  public static ActivityPreferRecommendSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the root is not resolved against any parent's layout
    // params and is left detached; the caller must add it, for example by handing getRoot to
    // setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreferRecommendSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when the caller asked to attach. With true,
    // inflate would return the parent rather than this layout's root, and bind would then search
    // the wrong view. The parent here only supplies layout params.
    View root = inflater.inflate(R.layout.activity_prefer_recommend_skeleton, parent, false);
    // Attaching is done by hand after inflation, so a true flag requires a non-null parent; with a
    // null parent, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attachment, so a missing view is reported only after the root has
    // already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityPreferRecommendSkeletonBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Every successful lookup falls through to the next one, and the block is left normally only
    // by the return at its end. Reaching the code after the block therefore always means a break,
    // with id still holding the failed lookup. For example, if tv_banner_label is absent, the
    // first four lookups succeed, the fifth breaks with id set to R.id.tv_banner_label, and no
    // later ids are checked.
    missingId: {
      id = R.id.iv_banner1;
      // findChildViewById is generic over the target type, so the assignment performs the cast. A
      // view found under this id but of an unrelated class throws ClassCastException here instead
      // of reporting it as missing.
      SimpleDraweeView ivBanner1 = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner1 == null) {
        break missingId;
      }

      id = R.id.iv_banner2;
      SimpleDraweeView ivBanner2 = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner2 == null) {
        break missingId;
      }

      id = R.id.space_banner;
      Space spaceBanner = ViewBindings.findChildViewById(rootView, id);
      if (spaceBanner == null) {
        break missingId;
      }

      id = R.id.tv_banner_desc;
      View tvBannerDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvBannerDesc == null) {
        break missingId;
      }

      id = R.id.tv_banner_label;
      View tvBannerLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvBannerLabel == null) {
        break missingId;
      }

      id = R.id.tv_banner_title;
      View tvBannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBannerTitle == null) {
        break missingId;
      }

      // The lookup order sets which name is reported when several ids are missing: here, the first
      // absent one in declaration order, with the first content group checked before the second.
      id = R.id.tv_content_1_cover_1;
      SimpleDraweeView tvContent1Cover1 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent1Cover1 == null) {
        break missingId;
      }

      id = R.id.tv_content_1_cover_2;
      SimpleDraweeView tvContent1Cover2 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent1Cover2 == null) {
        break missingId;
      }

      id = R.id.tv_content_1_cover_3;
      SimpleDraweeView tvContent1Cover3 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent1Cover3 == null) {
        break missingId;
      }

      id = R.id.tv_content_1_cover_4;
      SimpleDraweeView tvContent1Cover4 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent1Cover4 == null) {
        break missingId;
      }

      id = R.id.tv_content_1_label_1;
      View tvContent1Label1 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent1Label1 == null) {
        break missingId;
      }

      id = R.id.tv_content_1_label_2;
      View tvContent1Label2 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent1Label2 == null) {
        break missingId;
      }

      id = R.id.tv_content_1_label_3;
      View tvContent1Label3 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent1Label3 == null) {
        break missingId;
      }

      id = R.id.tv_content_1_label_4;
      View tvContent1Label4 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent1Label4 == null) {
        break missingId;
      }

      id = R.id.tv_content_1_name_1;
      View tvContent1Name1 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent1Name1 == null) {
        break missingId;
      }

      id = R.id.tv_content_1_name_2;
      View tvContent1Name2 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent1Name2 == null) {
        break missingId;
      }

      id = R.id.tv_content_1_name_3;
      View tvContent1Name3 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent1Name3 == null) {
        break missingId;
      }

      id = R.id.tv_content_1_name_4;
      View tvContent1Name4 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent1Name4 == null) {
        break missingId;
      }

      id = R.id.tv_content_1_title;
      View tvContent1Title = ViewBindings.findChildViewById(rootView, id);
      if (tvContent1Title == null) {
        break missingId;
      }

      // The second content group is checked exactly like the first, with the same cover, label,
      // name and title order, so a layout has to supply both groups in full.
      id = R.id.tv_content_2_cover_1;
      SimpleDraweeView tvContent2Cover1 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent2Cover1 == null) {
        break missingId;
      }

      id = R.id.tv_content_2_cover_2;
      SimpleDraweeView tvContent2Cover2 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent2Cover2 == null) {
        break missingId;
      }

      id = R.id.tv_content_2_cover_3;
      SimpleDraweeView tvContent2Cover3 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent2Cover3 == null) {
        break missingId;
      }

      id = R.id.tv_content_2_cover_4;
      SimpleDraweeView tvContent2Cover4 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent2Cover4 == null) {
        break missingId;
      }

      id = R.id.tv_content_2_label_1;
      View tvContent2Label1 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent2Label1 == null) {
        break missingId;
      }

      id = R.id.tv_content_2_label_2;
      View tvContent2Label2 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent2Label2 == null) {
        break missingId;
      }

      id = R.id.tv_content_2_label_3;
      View tvContent2Label3 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent2Label3 == null) {
        break missingId;
      }

      id = R.id.tv_content_2_label_4;
      View tvContent2Label4 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent2Label4 == null) {
        break missingId;
      }

      id = R.id.tv_content_2_name_1;
      View tvContent2Name1 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent2Name1 == null) {
        break missingId;
      }

      id = R.id.tv_content_2_name_2;
      View tvContent2Name2 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent2Name2 == null) {
        break missingId;
      }

      id = R.id.tv_content_2_name_3;
      View tvContent2Name3 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent2Name3 == null) {
        break missingId;
      }

      id = R.id.tv_content_2_name_4;
      View tvContent2Name4 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent2Name4 == null) {
        break missingId;
      }

      id = R.id.tv_content_2_title;
      View tvContent2Title = ViewBindings.findChildViewById(rootView, id);
      if (tvContent2Title == null) {
        break missingId;
      }

      // The two title views are looked up last, so their absence is reported only when every
      // banner and content view is present.
      id = R.id.tv_second_title;
      View tvSecondTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      View tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All thirty-four locals are non-null at this point, and the cast of rootView is the last
      // check that can fail.
      return new ActivityPreferRecommendSkeletonBinding((ConstraintLayout) rootView, ivBanner1,
          ivBanner2, spaceBanner, tvBannerDesc, tvBannerLabel, tvBannerTitle, tvContent1Cover1,
          tvContent1Cover2, tvContent1Cover3, tvContent1Cover4, tvContent1Label1, tvContent1Label2,
          tvContent1Label3, tvContent1Label4, tvContent1Name1, tvContent1Name2, tvContent1Name3,
          tvContent1Name4, tvContent1Title, tvContent2Cover1, tvContent2Cover2, tvContent2Cover3,
          tvContent2Cover4, tvContent2Label1, tvContent2Label2, tvContent2Label3, tvContent2Label4,
          tvContent2Name1, tvContent2Name2, tvContent2Name3, tvContent2Name4, tvContent2Title,
          tvSecondTitle, tvTitle);
    }
    // getResourceName returns the full package:type/entry form, so a missing tv_title gives a name
    // ending in id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException instead of a dedicated type, so a caller wanting to catch
    // this case has to catch NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
