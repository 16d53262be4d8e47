/*
 * Binds the activity_lottery layout. Either inflate overload produces the view tree and passes its
 * root to bind. bind finds thirteen children by id, including the custom LotteryBgView and
 * LotteryView, a ViewStub and standard widgets. It returns them, with the RelativeLayout root, in
 * public final fields. bind stops with a NullPointerException naming the first id it cannot find,
 * so callers never get a partly filled binding.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.elnonix.manga.view.LotteryBgView;
import com.elnonix.manga.view.LotteryView;
import com.jalralin.libstyle.CustomTextView;

public final class ActivityLotteryBinding implements ViewBinding {
  /**
   * Typed RelativeLayout because bind casts the given root to that class; getRoot returns this
   * exact instance.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LotteryBgView bgLottery;

  @NonNull
  public final FrameLayout flBanner;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivDraw;

  @NonNull
  public final ImageView ivStart;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final ProgressBar pgLoading;

  @NonNull
  public final RelativeLayout rlStart;

  @NonNull
  public final CustomTextView tvCount;

  @NonNull
  public final CustomTextView tvStart;

  @NonNull
  public final LotteryView vLottery;

  @NonNull
  public final ScrollView vMain;

  /**
   * Holds the stub itself, not the view it inflates; ViewStub.inflate removes the stub from its
   * parent, so bind must run before the stub is inflated, or the vs_error lookup finds nothing and
   * bind throws.
   */
  @NonNull
  public final ViewStub vsError;

  /**
   * Only bind calls this, with views it has already checked for null; four ImageView and two
   * CustomTextView parameters share a type, so their positions in the call must match this list.
   */
  private ActivityLotteryBinding(@NonNull RelativeLayout rootView,
      @NonNull LotteryBgView bgLottery, @NonNull FrameLayout flBanner, @NonNull ImageView ivClose,
      @NonNull ImageView ivDraw, @NonNull ImageView ivStart, @NonNull ImageView ivTitle,
      @NonNull ProgressBar pgLoading, @NonNull RelativeLayout rlStart,
      @NonNull CustomTextView tvCount, @NonNull CustomTextView tvStart,
      @NonNull LotteryView vLottery, @NonNull ScrollView vMain, @NonNull ViewStub vsError) {
    this.rootView = rootView;
    this.bgLottery = bgLottery;
    this.flBanner = flBanner;
    this.ivClose = ivClose;
    this.ivDraw = ivDraw;
    this.ivStart = ivStart;
    this.ivTitle = ivTitle;
    this.pgLoading = pgLoading;
    this.rlStart = rlStart;
    this.tvCount = tvCount;
    this.tvStart = tvStart;
    this.vLottery = vLottery;
    this.vMain = vMain;
    this.vsError = vsError;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLotteryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no container supplies layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLotteryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the returned view equal to the layout root that bind expects; when
    // attachToParent is true, addView attaches it afterward, so a throw from bind leaves the root
    // already inside parent.
    View root = inflater.inflate(R.layout.activity_lottery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLotteryBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup and breaks out on null; because ids go in alphabetical
    // order, if both iv_draw and tv_count are absent the error names iv_draw.
    missingId: {
      id = R.id.bg_lottery;
      // findChildViewById is generic and takes its target type from the variable, so a view with
      // this id but of another class makes the assignment throw ClassCastException rather than
      // returning null.
      LotteryBgView bgLottery = ViewBindings.findChildViewById(rootView, id);
      if (bgLottery == null) {
        break missingId;
      }

      id = R.id.fl_banner;
      FrameLayout flBanner = ViewBindings.findChildViewById(rootView, id);
      if (flBanner == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_draw;
      ImageView ivDraw = ViewBindings.findChildViewById(rootView, id);
      if (ivDraw == null) {
        break missingId;
      }

      id = R.id.iv_start;
      ImageView ivStart = ViewBindings.findChildViewById(rootView, id);
      if (ivStart == null) {
        break missingId;
      }

      id = R.id.iv_title;
      ImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.pg_loading;
      ProgressBar pgLoading = ViewBindings.findChildViewById(rootView, id);
      if (pgLoading == null) {
        break missingId;
      }

      id = R.id.rl_start;
      RelativeLayout rlStart = ViewBindings.findChildViewById(rootView, id);
      if (rlStart == null) {
        break missingId;
      }

      id = R.id.tv_count;
      CustomTextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_start;
      CustomTextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.v_lottery;
      LotteryView vLottery = ViewBindings.findChildViewById(rootView, id);
      if (vLottery == null) {
        break missingId;
      }

      id = R.id.v_main;
      ScrollView vMain = ViewBindings.findChildViewById(rootView, id);
      if (vMain == null) {
        break missingId;
      }

      id = R.id.vs_error;
      ViewStub vsError = ViewBindings.findChildViewById(rootView, id);
      if (vsError == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed; the root cast to RelativeLayout happens
      // here, after the children are checked.
      return new ActivityLotteryBinding((RelativeLayout) rootView, bgLottery, flBanner, ivClose,
          ivDraw, ivStart, ivTitle, pgLoading, rlStart, tvCount, tvStart, vLottery, vMain, vsError);
    }
    // The name has the package:type/name form, e.g. com.elnonix.manga:id/vs_error when the stub
    // is the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
