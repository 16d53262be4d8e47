/*
 * Gives typed access to the root LinearLayout and the five CustomTextView children of the
 * popup_reward_gift layout. Both inflate overloads inflate that layout and pass its root to bind,
 * which looks up every child by ID and builds the binding only when all are found, otherwise
 * throwing with the missing ID's resource name. Fields are set once in the private constructor, so
 * bind is the only way to create an instance.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class PopupRewardGiftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView tv1;

  @NonNull
  public final CustomTextView tv10;

  @NonNull
  public final CustomTextView tv100;

  @NonNull
  public final CustomTextView tvAllIn;

  @NonNull
  public final CustomTextView tvOther;

  private PopupRewardGiftBinding(@NonNull LinearLayout rootView, @NonNull CustomTextView tv1,
      @NonNull CustomTextView tv10, @NonNull CustomTextView tv100, @NonNull CustomTextView tvAllIn,
      @NonNull CustomTextView tvOther) {
    this.rootView = rootView;
    this.tv1 = tv1;
    this.tv10 = tv10;
    this.tv100 = tv100;
    this.tvAllIn = tvAllIn;
    this.tvOther = tvOther;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupRewardGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupRewardGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater even when attachToParent is false so the root's layout
    // params are generated from it; attaching is a separate addView step.
    View root = inflater.inflate(R.layout.popup_reward_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupRewardGiftBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that, on break, it still holds the ID that was not found;
      // lookups run in this order, so the first missing one is the one reported.
      id = R.id.tv_1;
      CustomTextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_10;
      CustomTextView tv10 = ViewBindings.findChildViewById(rootView, id);
      if (tv10 == null) {
        break missingId;
      }

      id = R.id.tv_100;
      CustomTextView tv100 = ViewBindings.findChildViewById(rootView, id);
      if (tv100 == null) {
        break missingId;
      }

      id = R.id.tv_all_in;
      CustomTextView tvAllIn = ViewBindings.findChildViewById(rootView, id);
      if (tvAllIn == null) {
        break missingId;
      }

      id = R.id.tv_other;
      CustomTextView tvOther = ViewBindings.findChildViewById(rootView, id);
      if (tvOther == null) {
        break missingId;
      }

      return new PopupRewardGiftBinding((LinearLayout) rootView, tv1, tv10, tv100, tvAllIn,
          tvOther);
    }
    // For example, if tv_10 is absent, id is R.id.tv_10 here and the message ends with a name of
    // the form package:id/tv_10.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
