/*
 * Binds the skeleton version of the recharge record row: a ConstraintLayout root, two text views,
 * and three children typed only as View. Callers inflate or bind and then reach the children
 * through the public final fields. bind finds each child by id in a fixed order and throws on the
 * first one that is absent.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ItemRechargeRecordSkeletonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as plain View, so this binding does not constrain what kind of view ll_pay is in this
   * layout, and callers get only View methods through it.
   */
  @NonNull
  public final View llPay;

  @NonNull
  public final CustomTextView tvPayContact;

  @NonNull
  public final CustomTextView tvPayGet;

  /**
   * Also plain View despite the tv_ prefix, like tvPayTime; text view methods are not reachable
   * through these two fields.
   */
  @NonNull
  public final View tvPayStatus;

  @NonNull
  public final View tvPayTime;

  private ItemRechargeRecordSkeletonBinding(@NonNull ConstraintLayout rootView,
      @NonNull View llPay, @NonNull CustomTextView tvPayContact, @NonNull CustomTextView tvPayGet,
      @NonNull View tvPayStatus, @NonNull View tvPayTime) {
    this.rootView = rootView;
    this.llPay = llPay;
    this.tvPayContact = tvPayContact;
    this.tvPayGet = tvPayGet;
    this.tvPayStatus = tvPayStatus;
    this.tvPayTime = tvPayTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRechargeRecordSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRechargeRecordSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent resolves LayoutParams only; a true attachToParent with a null parent fails on the
    // addView below.
    View root = inflater.inflate(R.layout.item_recharge_record_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRechargeRecordSkeletonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The id constants match those used by the full record row, so both bindings look up the same
    // id values, each within its own layout.
    missingId: {
      // id is set just before each search, so a break leaves it pointing at the view that was
      // missing; ll_pay is checked first and wins if several are absent.
      id = R.id.ll_pay;
      View llPay = ViewBindings.findChildViewById(rootView, id);
      if (llPay == null) {
        break missingId;
      }

      id = R.id.tv_pay_contact;
      CustomTextView tvPayContact = ViewBindings.findChildViewById(rootView, id);
      if (tvPayContact == null) {
        break missingId;
      }

      id = R.id.tv_pay_get;
      CustomTextView tvPayGet = ViewBindings.findChildViewById(rootView, id);
      if (tvPayGet == null) {
        break missingId;
      }

      id = R.id.tv_pay_status;
      View tvPayStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvPayStatus == null) {
        break missingId;
      }

      id = R.id.tv_pay_time;
      View tvPayTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPayTime == null) {
        break missingId;
      }

      // The cast is deferred until all five children are found, so a root of another type shows up
      // as ClassCastException rather than as a missing id.
      return new ItemRechargeRecordSkeletonBinding((ConstraintLayout) rootView, llPay,
          tvPayContact, tvPayGet, tvPayStatus, tvPayTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
