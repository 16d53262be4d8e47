/*
 * Gives typed access to the root ConstraintLayout of the popup_setting_mall_guide layout and to
 * its two ImageViews, a LinearLayout and a plain View. inflate creates the view tree and hands its
 * root to bind, which resolves each child by ID and either returns a complete binding or throws
 * naming the first ID it could not find. The binding holds no state beyond these final references.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;

public final class PopupSettingMallGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivHand;

  @NonNull
  public final ImageView ivRound;

  @NonNull
  public final LinearLayout llMall;

  @NonNull
  public final View vLine2;

  private PopupSettingMallGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivHand, @NonNull ImageView ivRound, @NonNull LinearLayout llMall,
      @NonNull View vLine2) {
    this.rootView = rootView;
    this.ivHand = ivHand;
    this.ivRound = ivRound;
    this.llMall = llMall;
    this.vLine2 = vLine2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupSettingMallGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupSettingMallGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_setting_mall_guide, parent, false);
    if (attachToParent) {
      // Adding here rather than through the inflater's attach flag keeps the inflated root itself,
      // not the parent, as the value passed to bind.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupSettingMallGuideBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_hand;
      ImageView ivHand = ViewBindings.findChildViewById(rootView, id);
      if (ivHand == null) {
        break missingId;
      }

      id = R.id.iv_round;
      ImageView ivRound = ViewBindings.findChildViewById(rootView, id);
      if (ivRound == null) {
        break missingId;
      }

      id = R.id.ll_mall;
      LinearLayout llMall = ViewBindings.findChildViewById(rootView, id);
      if (llMall == null) {
        break missingId;
      }

      id = R.id.v_line2;
      // vLine2 is typed as plain View, so any view class carrying the v_line2 ID satisfies this
      // lookup.
      View vLine2 = ViewBindings.findChildViewById(rootView, id);
      if (vLine2 == null) {
        break missingId;
      }

      return new PopupSettingMallGuideBinding((ConstraintLayout) rootView, ivHand, ivRound, llMall,
          vLine2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
