/*
 * Binds the layout_invitation_tips layout: three image views and one text view inside a
 * LinearLayout root. inflate inflates the layout without attaching it, adds it to parent when
 * asked, and delegates to bind. bind looks up each required view in a fixed order and either
 * builds the holder with all four or throws, so a constructed binding never holds a null field.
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

public final class LayoutInvitationTipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCode;

  @NonNull
  public final ImageView ivDownloadapp;

  @NonNull
  public final ImageView ivReward;

  @NonNull
  public final CustomTextView tvRewardTips;

  private LayoutInvitationTipsBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCode,
      @NonNull ImageView ivDownloadapp, @NonNull ImageView ivReward,
      @NonNull CustomTextView tvRewardTips) {
    this.rootView = rootView;
    this.ivCode = ivCode;
    this.ivDownloadapp = ivDownloadapp;
    this.ivReward = ivReward;
    this.tvRewardTips = tvRewardTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInvitationTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInvitationTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. parent may be null only when attachToParent is false; otherwise
    // the addView call below throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_invitation_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInvitationTipsBinding bind(@NonNull View rootView) {
    // id holds the first required view that was not found, for the error message.
    int id;
    // Each failed lookup breaks out to the shared error path. Success returns from inside the
    // block, so the code after it runs only on failure.
    missingId: {
      id = R.id.ivCode;
      ImageView ivCode = ViewBindings.findChildViewById(rootView, id);
      if (ivCode == null) {
        break missingId;
      }

      id = R.id.ivDownloadapp;
      ImageView ivDownloadapp = ViewBindings.findChildViewById(rootView, id);
      if (ivDownloadapp == null) {
        break missingId;
      }

      id = R.id.iv_reward;
      ImageView ivReward = ViewBindings.findChildViewById(rootView, id);
      if (ivReward == null) {
        break missingId;
      }

      id = R.id.tv_reward_tips;
      CustomTextView tvRewardTips = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardTips == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a LinearLayout.
      return new LayoutInvitationTipsBinding((LinearLayout) rootView, ivCode, ivDownloadapp,
          ivReward, tvRewardTips);
    }
    // Lookups run ivCode, ivDownloadapp, iv_reward, tv_reward_tips, so the message names only the
    // first absent one. For example, with iv_reward and tv_reward_tips both missing, it reports
    // iv_reward.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
