/*
 * Binds the item_subscribe_content row: a select check box, cover, bell and top icons, wait-free
 * group, icon and progress bar, update icons and several text views, all under a ConstraintLayout
 * root. inflate creates the tree and passes it to bind. bind looks up fifteen children by id in a
 * fixed order and builds the binding only when all are found. The root is exposed twice, through
 * getRoot and as the public field vRoot. A failed lookup ends bind with a NullPointerException
 * that names the first missing id.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView;
import com.elnonix.manga.libbase.view.event.EventTextView;
import com.jalralin.libstyle.CustomTextView;

public final class ItemSubscribeContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbSelect;

  /**
   * A ConstraintLayout Group. It is looked up like any other child, so the layout must give it the
   * group_wait_free id or bind throws.
   */
  @NonNull
  public final Group groupWaitFree;

  @NonNull
  public final ImageView iconPremiumUp;

  @NonNull
  public final CustomTextView iconUp;

  @NonNull
  public final EventTextView ivBell;

  @NonNull
  public final EventSimpleDraweeView ivCover;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final ImageView ivWaitFree;

  @NonNull
  public final ProgressBar pbWaitFree;

  @NonNull
  public final CustomTextView tvLastChapterName;

  @NonNull
  public final CustomTextView tvName;

  @NonNull
  public final CustomTextView tvReadSpeed;

  @NonNull
  public final CustomTextView tvSplit;

  @NonNull
  public final CustomTextView tvUpdated;

  @NonNull
  public final CustomTextView tvWaitFree;

  /**
   * The same object as rootView, exposed as a public field under the layout's root id. bind takes
   * it by casting the root, not by a lookup.
   */
  @NonNull
  public final ConstraintLayout vRoot;

  /**
   * Private, so the only way in is through bind after all fifteen lookups pass. The parameter
   * order matches the field order, and the call in bind must keep that order.
   */
  private ItemSubscribeContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox cbSelect, @NonNull Group groupWaitFree,
      @NonNull ImageView iconPremiumUp, @NonNull CustomTextView iconUp,
      @NonNull EventTextView ivBell, @NonNull EventSimpleDraweeView ivCover,
      @NonNull ImageView ivTop, @NonNull ImageView ivWaitFree, @NonNull ProgressBar pbWaitFree,
      @NonNull CustomTextView tvLastChapterName, @NonNull CustomTextView tvName,
      @NonNull CustomTextView tvReadSpeed, @NonNull CustomTextView tvSplit,
      @NonNull CustomTextView tvUpdated, @NonNull CustomTextView tvWaitFree,
      @NonNull ConstraintLayout vRoot) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.groupWaitFree = groupWaitFree;
    this.iconPremiumUp = iconPremiumUp;
    this.iconUp = iconUp;
    this.ivBell = ivBell;
    this.ivCover = ivCover;
    this.ivTop = ivTop;
    this.ivWaitFree = ivWaitFree;
    this.pbWaitFree = pbWaitFree;
    this.tvLastChapterName = tvLastChapterName;
    this.tvName = tvName;
    this.tvReadSpeed = tvReadSpeed;
    this.tvSplit = tvSplit;
    this.tvUpdated = tvUpdated;
    this.tvWaitFree = tvWaitFree;
    this.vRoot = vRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubscribeContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubscribeContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens once, through addView, when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_subscribe_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubscribeContentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the listed order, and the first null breaks out past the return with id still
    // set. For example, if cb_select through iv_top are found but iv_wait_free is not, id holds
    // R.id.iv_wait_free and the remaining seven ids are never searched.
    missingId: {
      id = R.id.cb_select;
      AppCompatCheckBox cbSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
        break missingId;
      }

      id = R.id.group_wait_free;
      Group groupWaitFree = ViewBindings.findChildViewById(rootView, id);
      if (groupWaitFree == null) {
        break missingId;
      }

      id = R.id.icon_premium_up;
      ImageView iconPremiumUp = ViewBindings.findChildViewById(rootView, id);
      if (iconPremiumUp == null) {
        break missingId;
      }

      id = R.id.icon_up;
      CustomTextView iconUp = ViewBindings.findChildViewById(rootView, id);
      if (iconUp == null) {
        break missingId;
      }

      id = R.id.iv_bell;
      EventTextView ivBell = ViewBindings.findChildViewById(rootView, id);
      if (ivBell == null) {
        break missingId;
      }

      // iv_cover is also used by the splash and skeleton item layouts. Here the result is assigned
      // to EventSimpleDraweeView, so a view of another type at this id fails the assignment with a
      // ClassCastException rather than counting as missing.
      id = R.id.iv_cover;
      EventSimpleDraweeView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_top;
      ImageView ivTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.iv_wait_free;
      ImageView ivWaitFree = ViewBindings.findChildViewById(rootView, id);
      if (ivWaitFree == null) {
        break missingId;
      }

      id = R.id.pb_wait_free;
      ProgressBar pbWaitFree = ViewBindings.findChildViewById(rootView, id);
      if (pbWaitFree == null) {
        break missingId;
      }

      id = R.id.tv_last_chapter_name;
      CustomTextView tvLastChapterName = ViewBindings.findChildViewById(rootView, id);
      if (tvLastChapterName == null) {
        break missingId;
      }

      id = R.id.tv_name;
      CustomTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_read_speed;
      CustomTextView tvReadSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvReadSpeed == null) {
        break missingId;
      }

      id = R.id.tv_split;
      CustomTextView tvSplit = ViewBindings.findChildViewById(rootView, id);
      if (tvSplit == null) {
        break missingId;
      }

      id = R.id.tv_updated;
      CustomTextView tvUpdated = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdated == null) {
        break missingId;
      }

      id = R.id.tv_wait_free;
      CustomTextView tvWaitFree = ViewBindings.findChildViewById(rootView, id);
      if (tvWaitFree == null) {
        break missingId;
      }

      // vRoot is the root itself, so it is cast from rootView instead of being searched for among
      // the children.
      ConstraintLayout vRoot = (ConstraintLayout) rootView;

      // The cast of rootView requires a ConstraintLayout root, so a root of another type fails
      // here even after every child was found.
      return new ItemSubscribeContentBinding((ConstraintLayout) rootView, cbSelect, groupWaitFree,
          iconPremiumUp, iconUp, ivBell, ivCover, ivTop, ivWaitFree, pbWaitFree, tvLastChapterName,
          tvName, tvReadSpeed, tvSplit, tvUpdated, tvWaitFree, vRoot);
    }
    // Builds the error from the resource name of whichever id was set last before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
