/*
 * Wraps the item_novel_subscribe_content layout, resolving ten named children plus the root itself
 * into final fields in one bind pass. The two inflate overloads differ only in whether a parent
 * supplies layout parameters and receives the view, and both end in bind. Lookups follow a fixed
 * order and stop at the first absent view, which is reported by resource name in a
 * NullPointerException, so an instance has every field set.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView;
import com.jalralin.libstyle.CustomTextView;

public final class ItemNovelSubscribeContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbSelect;

  @NonNull
  public final CustomTextView iconUp;

  @NonNull
  public final EventSimpleDraweeView ivCover;

  @NonNull
  public final ImageView ivNovel;

  @NonNull
  public final ImageView ivTop;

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

  /**
   * This is the same object as rootView. It is exposed as a public field, while rootView stays
   * private behind getRoot.
   */
  @NonNull
  public final ConstraintLayout vRoot;

  /**
   * Takes eleven views besides the root, in field order. It is private and is called only from
   * bind after every lookup has succeeded.
   */
  private ItemNovelSubscribeContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox cbSelect, @NonNull CustomTextView iconUp,
      @NonNull EventSimpleDraweeView ivCover, @NonNull ImageView ivNovel, @NonNull ImageView ivTop,
      @NonNull CustomTextView tvLastChapterName, @NonNull CustomTextView tvName,
      @NonNull CustomTextView tvReadSpeed, @NonNull CustomTextView tvSplit,
      @NonNull CustomTextView tvUpdated, @NonNull ConstraintLayout vRoot) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.iconUp = iconUp;
    this.ivCover = ivCover;
    this.ivNovel = ivNovel;
    this.ivTop = ivTop;
    this.tvLastChapterName = tvLastChapterName;
    this.tvName = tvName;
    this.tvReadSpeed = tvReadSpeed;
    this.tvSplit = tvSplit;
    this.tvUpdated = tvUpdated;
    this.vRoot = vRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNovelSubscribeContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNovelSubscribeContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, so the inflater returns the layout root
    // itself and bind gets that root. The attach happens below and throws if parent is null.
    View root = inflater.inflate(R.layout.item_novel_subscribe_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNovelSubscribeContentBinding bind(@NonNull View rootView) {
    int id;
    // Each id assignment comes before its lookup. For example, if cb_select through tv_read_speed
    // are found but tv_split is not, id is R.id.tv_split at the break, and tv_updated is never
    // searched.
    missingId: {
      id = R.id.cb_select;
      AppCompatCheckBox cbSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
        break missingId;
      }

      id = R.id.icon_up;
      CustomTextView iconUp = ViewBindings.findChildViewById(rootView, id);
      if (iconUp == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      // ivCover is declared as EventSimpleDraweeView, so a view of another class under iv_cover
      // throws ClassCastException on this assignment rather than yielding null.
      EventSimpleDraweeView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_novel;
      ImageView ivNovel = ViewBindings.findChildViewById(rootView, id);
      if (ivNovel == null) {
        break missingId;
      }

      id = R.id.iv_top;
      ImageView ivTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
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

      // vRoot is the root itself, cast rather than searched for, because findChildViewById looks
      // only below the root.
      ConstraintLayout vRoot = (ConstraintLayout) rootView;

      return new ItemNovelSubscribeContentBinding((ConstraintLayout) rootView, cbSelect, iconUp,
          ivCover, ivNovel, ivTop, tvLastChapterName, tvName, tvReadSpeed, tvSplit, tvUpdated,
          vRoot);
    }
    // Runs only after a break, converting the stored id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
