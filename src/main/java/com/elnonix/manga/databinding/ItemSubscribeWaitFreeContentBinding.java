/*
 * Binds the item_subscribe_wait_free_content row layout, exposing its checkbox, images, progress
 * bar, group and text views as final typed fields. inflate builds the view tree and hands it to
 * bind. bind looks the children up in a fixed order, stops at the first one missing and throws
 * with that id's resource name. The root is stored twice, as rootView for getRoot() and as vRoot,
 * and both refer to the same object. Every field is set once in the private constructor and never
 * reassigned.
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

import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.CustomTextView;
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView;

public final class ItemSubscribeWaitFreeContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbSelect;

  /**
   * A ConstraintLayout Group has no drawing of its own; setting its visibility applies that
   * visibility to each view the layout lists as a member of the group.
   */
  @NonNull
  public final Group groupWaitFree;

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
  public final CustomTextView tvWaitFree;

  /**
   * Not found by a child lookup: bind assigns the cast root itself, so vRoot and getRoot() return
   * the same view.
   */
  @NonNull
  public final ConstraintLayout vRoot;

  /**
   * Private, so the only way to get an instance is through bind, after all eleven child lookups
   * have succeeded.
   */
  private ItemSubscribeWaitFreeContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox cbSelect, @NonNull Group groupWaitFree,
      @NonNull EventSimpleDraweeView ivCover, @NonNull ImageView ivTop,
      @NonNull ImageView ivWaitFree, @NonNull ProgressBar pbWaitFree,
      @NonNull CustomTextView tvLastChapterName, @NonNull CustomTextView tvName,
      @NonNull CustomTextView tvReadSpeed, @NonNull CustomTextView tvSplit,
      @NonNull CustomTextView tvWaitFree, @NonNull ConstraintLayout vRoot) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.groupWaitFree = groupWaitFree;
    this.ivCover = ivCover;
    this.ivTop = ivTop;
    this.ivWaitFree = ivWaitFree;
    this.pbWaitFree = pbWaitFree;
    this.tvLastChapterName = tvLastChapterName;
    this.tvName = tvName;
    this.tvReadSpeed = tvReadSpeed;
    this.tvSplit = tvSplit;
    this.tvWaitFree = tvWaitFree;
    this.vRoot = vRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubscribeWaitFreeContentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater ignores the root's layout_ attributes until the view is added
    // to a container that supplies its own params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubscribeWaitFreeContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching happens on the next
    // line, and attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.item_subscribe_wait_free_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubscribeWaitFreeContentBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // Lookups run in this order, so if both cb_select and tv_name are missing, the exception
      // names cb_select, because the first break wins.
      id = R.id.cb_select;
      AppCompatCheckBox cbSelect = rootView.findViewById(id);
      if (cbSelect == null) {
        break missingId;
      }

      id = R.id.group_wait_free;
      Group groupWaitFree = rootView.findViewById(id);
      if (groupWaitFree == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      EventSimpleDraweeView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_top;
      ImageView ivTop = rootView.findViewById(id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.iv_wait_free;
      ImageView ivWaitFree = rootView.findViewById(id);
      if (ivWaitFree == null) {
        break missingId;
      }

      id = R.id.pb_wait_free;
      ProgressBar pbWaitFree = rootView.findViewById(id);
      if (pbWaitFree == null) {
        break missingId;
      }

      id = R.id.tv_last_chapter_name;
      CustomTextView tvLastChapterName = rootView.findViewById(id);
      if (tvLastChapterName == null) {
        break missingId;
      }

      id = R.id.tv_name;
      CustomTextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_read_speed;
      CustomTextView tvReadSpeed = rootView.findViewById(id);
      if (tvReadSpeed == null) {
        break missingId;
      }

      id = R.id.tv_split;
      CustomTextView tvSplit = rootView.findViewById(id);
      if (tvSplit == null) {
        break missingId;
      }

      id = R.id.tv_wait_free;
      CustomTextView tvWaitFree = rootView.findViewById(id);
      if (tvWaitFree == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException on this cast, before the
      // constructor is reached.
      ConstraintLayout vRoot = (ConstraintLayout) rootView;

      return new ItemSubscribeWaitFreeContentBinding((ConstraintLayout) rootView, cbSelect,
          groupWaitFree, ivCover, ivTop, ivWaitFree, pbWaitFree, tvLastChapterName, tvName,
          tvReadSpeed, tvSplit, tvWaitFree, vRoot);
    }
    // Reached only through a break, so id still holds the first missing view's id; getResourceName
    // turns it into the package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
