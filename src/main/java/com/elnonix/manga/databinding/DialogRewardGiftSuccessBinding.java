/*
 * Wraps the reward-gift success dialog layout and exposes its cover image and two text views as
 * final, non-null fields. Both inflate overloads pass the new view tree to bind, which looks up
 * each required child by id. It either builds the holder from all three views or throws, naming
 * the first id it could not find.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class DialogRewardGiftSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView ivCover;

  @NonNull
  public final CustomTextView tvClose;

  @NonNull
  public final CustomTextView tvRanking;

  private DialogRewardGiftSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView ivCover, @NonNull CustomTextView tvClose,
      @NonNull CustomTextView tvRanking) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvClose = tvClose;
    this.tvRanking = tvRanking;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRewardGiftSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRewardGiftSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so a parent only supplies layout parameters and does not
    // receive the view. Attaching is left to addView below, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_reward_gift_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRewardGiftSuccessBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path while id still
    // holds the id being searched. For example, if iv_cover resolves but tv_close does not, id is
    // R.id.tv_close at the break, and the message names that resource.
    missingId: {
      id = R.id.iv_cover;
      SimpleDraweeView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_close;
      CustomTextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_ranking;
      CustomTextView tvRanking = ViewBindings.findChildViewById(rootView, id);
      if (tvRanking == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this cast throws ClassCastException and no
      // holder is built.
      return new DialogRewardGiftSuccessBinding((LinearLayout) rootView, ivCover, tvClose,
          tvRanking);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
