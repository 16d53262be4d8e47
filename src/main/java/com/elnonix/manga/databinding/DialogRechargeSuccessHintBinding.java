/*
 * Binds the dialog_recharge_success_hint layout, whose top view is a LinearLayout, to five typed
 * fields: a cancel image, two nested LinearLayouts and two text views. inflate creates the views
 * and hands the root to bind, which looks up each by id and builds the object only when all five
 * are found. A layout missing any id makes bind throw with that id's name, so a constructed
 * instance never holds a null field.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class DialogRechargeSuccessHintBinding implements ViewBinding {
  /**
   * Top view from bind as a LinearLayout, distinct from the llMoney and llTime containers found
   * under it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgCancel;

  @NonNull
  public final LinearLayout llMoney;

  @NonNull
  public final LinearLayout llTime;

  @NonNull
  public final CustomTextView tvMoneyDetail;

  @NonNull
  public final CustomTextView tvTimeDay;

  /**
   * Called only by bind, which has checked all five views for null first.
   */
  private DialogRechargeSuccessHintBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgCancel, @NonNull LinearLayout llMoney, @NonNull LinearLayout llTime,
      @NonNull CustomTextView tvMoneyDetail, @NonNull CustomTextView tvTimeDay) {
    this.rootView = rootView;
    this.imgCancel = imgCancel;
    this.llMoney = llMoney;
    this.llTime = llTime;
    this.tvMoneyDetail = tvMoneyDetail;
    this.tvTimeDay = tvTimeDay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRechargeSuccessHintBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, without a parent to supply LayoutParams for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRechargeSuccessHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the call returns the layout root, which bind requires; attaching is
    // done below.
    View root = inflater.inflate(R.layout.dialog_recharge_success_hint, parent, false);
    // Supplying true here requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRechargeSuccessHintBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // The first failed lookup ends the block: with ll_time and tv_time_day both missing, id is
    // R.id.ll_time and that is the name reported.
    missingId: {
      id = R.id.img_cancel;
      ImageView imgCancel = ViewBindings.findChildViewById(rootView, id);
      if (imgCancel == null) {
        break missingId;
      }

      id = R.id.ll_money;
      LinearLayout llMoney = ViewBindings.findChildViewById(rootView, id);
      if (llMoney == null) {
        break missingId;
      }

      id = R.id.ll_time;
      LinearLayout llTime = ViewBindings.findChildViewById(rootView, id);
      if (llTime == null) {
        break missingId;
      }

      id = R.id.tv_money_detail;
      CustomTextView tvMoneyDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvMoneyDetail == null) {
        break missingId;
      }

      id = R.id.tv_time_day;
      CustomTextView tvTimeDay = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeDay == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here despite all views being
      // found.
      return new DialogRechargeSuccessHintBinding((LinearLayout) rootView, imgCancel, llMoney,
          llTime, tvMoneyDetail, tvTimeDay);
    }
    // Resolves the id to its resource name for the message before throwing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
