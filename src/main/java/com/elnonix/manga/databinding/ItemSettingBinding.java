/*
 * Holds direct references to the views of the item_setting layout, so callers reach an icon, a
 * constraint row, three text views and a divider without repeated lookups. Get an instance either
 * from inflate, which passes the new root to bind, or by handing an already inflated root to bind.
 * bind looks up each of the six children by id and builds the binding only when all six are found;
 * otherwise it throws and names the first id it could not find.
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
import com.jalralin.libstyle.CustomTextView;

public final class ItemSettingBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts the passed view to LinearLayout, so a root of any other type
   * fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final ConstraintLayout llSetting;

  @NonNull
  public final CustomTextView tvRemind;

  @NonNull
  public final CustomTextView tvSetting;

  @NonNull
  public final CustomTextView tvSettingRemind;

  @NonNull
  public final View vDivider;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded; that is why none
   * of the public fields can be null.
   */
  private ItemSettingBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSetting,
      @NonNull ConstraintLayout llSetting, @NonNull CustomTextView tvRemind,
      @NonNull CustomTextView tvSetting, @NonNull CustomTextView tvSettingRemind,
      @NonNull View vDivider) {
    this.rootView = rootView;
    this.ivSetting = ivSetting;
    this.llSetting = llSetting;
    this.tvRemind = tvRemind;
    this.tvSetting = tvSetting;
    this.tvSettingRemind = tvSettingRemind;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is left
   * detached.
   */
  @NonNull
  public static ItemSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attaching is
    // left to the explicit addView below, so the layout is added at most once.
    View root = inflater.inflate(R.layout.item_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before the lookup. A null result breaks out of this block past
    // the return, so the code after it sees the id of the first absent view. For example, if
    // iv_setting is found but ll_setting is not, id is left at R.id.ll_setting and the later four
    // ids are never searched.
    missingId: {
      id = R.id.iv_setting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.ll_setting;
      ConstraintLayout llSetting = ViewBindings.findChildViewById(rootView, id);
      if (llSetting == null) {
        break missingId;
      }

      id = R.id.tv_remind;
      CustomTextView tvRemind = ViewBindings.findChildViewById(rootView, id);
      if (tvRemind == null) {
        break missingId;
      }

      id = R.id.tv_setting;
      CustomTextView tvSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvSetting == null) {
        break missingId;
      }

      id = R.id.tv_setting_remind;
      CustomTextView tvSettingRemind = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingRemind == null) {
        break missingId;
      }

      id = R.id.v_divider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      return new ItemSettingBinding((LinearLayout) rootView, ivSetting, llSetting, tvRemind,
          tvSetting, tvSettingRemind, vDivider);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
