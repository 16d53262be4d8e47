/*
 * Gives typed access to the popup_wait_accelerate_card_use layout: its root ConstraintLayout and
 * fifteen children, namely a plain View, two ImageViews, a ProgressBar, a Space, a
 * DrawableTextView and nine CustomTextViews. inflate creates the view tree and bind resolves every
 * child by ID in declaration order, building the binding with all of them or throwing for the
 * first one absent. The fields are final and public, so callers read views straight off the
 * binding; nothing is cached or shared between instances, and each call to bind yields a new
 * object.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.DrawableTextView;
import com.jalralin.libstyle.CustomTextView;

public final class PopupWaitAccelerateCardUseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as View, so bind accepts any view class carrying the bg_content ID.
   */
  @NonNull
  public final View bgContent;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ProgressBar pbWaitFree;

  @NonNull
  public final Space spaceIcon;

  @NonNull
  public final CustomTextView tvAvailableCount;

  @NonNull
  public final CustomTextView tvAvailableLabel;

  @NonNull
  public final CustomTextView tvBalance;

  @NonNull
  public final CustomTextView tvBalanceLabel;

  @NonNull
  public final CustomTextView tvConfirm;

  @NonNull
  public final CustomTextView tvDesc;

  /**
   * The one child typed as DrawableTextView; the generic lookup result is cast to this type on
   * assignment, so a view of another class with this ID makes bind throw ClassCastException.
   */
  @NonNull
  public final DrawableTextView tvExpireTime;

  @NonNull
  public final CustomTextView tvLabel;

  @NonNull
  public final CustomTextView tvTitle;

  /**
   * Declared and looked up last of the fifteen, so it is reported as missing only when every
   * earlier ID was found.
   */
  @NonNull
  public final CustomTextView tvLeftTime;

  private PopupWaitAccelerateCardUseBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bgContent, @NonNull ImageView ivClose, @NonNull ImageView ivIcon,
      @NonNull ProgressBar pbWaitFree, @NonNull Space spaceIcon,
      @NonNull CustomTextView tvAvailableCount, @NonNull CustomTextView tvAvailableLabel,
      @NonNull CustomTextView tvBalance, @NonNull CustomTextView tvBalanceLabel,
      @NonNull CustomTextView tvConfirm, @NonNull CustomTextView tvDesc,
      @NonNull DrawableTextView tvExpireTime, @NonNull CustomTextView tvLabel,
      @NonNull CustomTextView tvTitle, @NonNull CustomTextView tvLeftTime) {
    this.rootView = rootView;
    this.bgContent = bgContent;
    this.ivClose = ivClose;
    this.ivIcon = ivIcon;
    this.pbWaitFree = pbWaitFree;
    this.spaceIcon = spaceIcon;
    this.tvAvailableCount = tvAvailableCount;
    this.tvAvailableLabel = tvAvailableLabel;
    this.tvBalance = tvBalance;
    this.tvBalanceLabel = tvBalanceLabel;
    this.tvConfirm = tvConfirm;
    this.tvDesc = tvDesc;
    this.tvExpireTime = tvExpireTime;
    this.tvLabel = tvLabel;
    this.tvTitle = tvTitle;
    this.tvLeftTime = tvLeftTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupWaitAccelerateCardUseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupWaitAccelerateCardUseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, so the call returns the
    // layout's own root rather than the parent and bind receives the view it must cast to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.popup_wait_accelerate_card_use, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupWaitAccelerateCardUseBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup stores its ID in id before searching; a null result breaks out of this block,
    // skipping the constructor, with id naming the absent view.
    missingId: {
      id = R.id.bg_content;
      View bgContent = ViewBindings.findChildViewById(rootView, id);
      if (bgContent == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.pb_wait_free;
      // The ProgressBar, Space and DrawableTextView lookups follow the same pattern; the target
      // type comes from the assigned variable, not from an argument.
      ProgressBar pbWaitFree = ViewBindings.findChildViewById(rootView, id);
      if (pbWaitFree == null) {
        break missingId;
      }

      id = R.id.space_icon;
      Space spaceIcon = ViewBindings.findChildViewById(rootView, id);
      if (spaceIcon == null) {
        break missingId;
      }

      id = R.id.tv_available_count;
      CustomTextView tvAvailableCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailableCount == null) {
        break missingId;
      }

      id = R.id.tv_available_label;
      CustomTextView tvAvailableLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailableLabel == null) {
        break missingId;
      }

      id = R.id.tv_balance;
      CustomTextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tv_balance_label;
      CustomTextView tvBalanceLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvBalanceLabel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      CustomTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      CustomTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_expire_time;
      DrawableTextView tvExpireTime = ViewBindings.findChildViewById(rootView, id);
      if (tvExpireTime == null) {
        break missingId;
      }

      id = R.id.tv_label;
      CustomTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_title;
      CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_left_time;
      CustomTextView tvLeftTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftTime == null) {
        break missingId;
      }

      // Reached only if all fifteen lookups returned non-null; the root comes from the argument by
      // cast rather than by lookup.
      return new PopupWaitAccelerateCardUseBinding((ConstraintLayout) rootView, bgContent, ivClose,
          ivIcon, pbWaitFree, spaceIcon, tvAvailableCount, tvAvailableLabel, tvBalance,
          tvBalanceLabel, tvConfirm, tvDesc, tvExpireTime, tvLabel, tvTitle, tvLeftTime);
    }
    // For example, with every view present except tv_desc, the chain breaks after ten successful
    // lookups and id equals R.id.tv_desc when its name is fetched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
