/*
 * Binds the recharge record row layout: a ConstraintLayout root, one LinearLayout and six text
 * views, all exposed as public final fields. The inflate overloads only create the view tree,
 * optionally attach it, and hand it to bind. bind checks the seven children in declaration order
 * and constructs the binding only after every one has been found. Because the fields are final and
 * set once in the private constructor, a binding stays tied to the view tree it was built from.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ItemRechargeRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as LinearLayout, unlike the skeleton row's field of the same name, so the layout's
   * ll_pay must be a LinearLayout here.
   */
  @NonNull
  public final LinearLayout llPay;

  @NonNull
  public final CustomTextView tvPayContact;

  @NonNull
  public final CustomTextView tvPayContent1;

  @NonNull
  public final CustomTextView tvPayGet;

  @NonNull
  public final CustomTextView tvPayMoney;

  @NonNull
  public final CustomTextView tvPayStatus;

  @NonNull
  public final CustomTextView tvPayTime;

  private ItemRechargeRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llPay, @NonNull CustomTextView tvPayContact,
      @NonNull CustomTextView tvPayContent1, @NonNull CustomTextView tvPayGet,
      @NonNull CustomTextView tvPayMoney, @NonNull CustomTextView tvPayStatus,
      @NonNull CustomTextView tvPayTime) {
    this.rootView = rootView;
    this.llPay = llPay;
    this.tvPayContact = tvPayContact;
    this.tvPayContent1 = tvPayContent1;
    this.tvPayGet = tvPayGet;
    this.tvPayMoney = tvPayMoney;
    this.tvPayStatus = tvPayStatus;
    this.tvPayTime = tvPayTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRechargeRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment; the caller adds the root to a
    // container later if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRechargeRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value the inflated row root, which bind expects; attaching is left to
    // the explicit addView so that bind always receives the row and never the parent.
    View root = inflater.inflate(R.layout.item_recharge_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRechargeRecordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Seven lookups, each overwriting id before searching; the first null breaks out with id still
    // set, so with tv_pay_get and tv_pay_time both missing the error names tv_pay_get, which comes
    // earlier.
    missingId: {
      id = R.id.ll_pay;
      LinearLayout llPay = ViewBindings.findChildViewById(rootView, id);
      if (llPay == null) {
        break missingId;
      }

      id = R.id.tv_pay_contact;
      CustomTextView tvPayContact = ViewBindings.findChildViewById(rootView, id);
      if (tvPayContact == null) {
        break missingId;
      }

      id = R.id.tv_pay_content1;
      CustomTextView tvPayContent1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPayContent1 == null) {
        break missingId;
      }

      id = R.id.tv_pay_get;
      CustomTextView tvPayGet = ViewBindings.findChildViewById(rootView, id);
      if (tvPayGet == null) {
        break missingId;
      }

      id = R.id.tv_pay_money;
      CustomTextView tvPayMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvPayMoney == null) {
        break missingId;
      }

      id = R.id.tv_pay_status;
      CustomTextView tvPayStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvPayStatus == null) {
        break missingId;
      }

      id = R.id.tv_pay_time;
      CustomTextView tvPayTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPayTime == null) {
        break missingId;
      }

      // Arguments are positional and several share the CustomTextView type, so a swapped pair
      // would still compile; their order must match the constructor's parameter list.
      return new ItemRechargeRecordBinding((ConstraintLayout) rootView, llPay, tvPayContact,
          tvPayContent1, tvPayGet, tvPayMoney, tvPayStatus, tvPayTime);
    }
    // Reached only through a break, when a required child is absent; the NullPointerException
    // carries the resource name of that child's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
