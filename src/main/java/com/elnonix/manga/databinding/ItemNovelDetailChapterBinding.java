/*
 * Binds the item_novel_detail_chapter layout, a ConstraintLayout root with nine required children:
 * a bottom line, a FrameLayout, four ImageViews and three CustomTextViews. inflate creates the
 * tree and hands the root to bind, which resolves each child in order and passes them to the
 * private constructor. Once built, the binding only exposes final references and getRoot. A layout
 * missing any of the nine IDs makes bind throw with the first absent name, so no half-bound
 * instance exists.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ItemNovelDetailChapterBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout, so the layout's top element must be that type or
   * binding throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so callers get just the base View API for it.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final FrameLayout frState;

  @NonNull
  public final ImageView ivAd;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final ImageView ivReadPosition;

  @NonNull
  public final ImageView ivUp;

  @NonNull
  public final CustomTextView tvDiscount;

  @NonNull
  public final CustomTextView tvName;

  @NonNull
  public final CustomTextView tvTime;

  /**
   * Only bind invokes this, after all nine lookups are non-null. Four parameters share the
   * ImageView type and three share CustomTextView, so the order must follow the fields exactly; a
   * swap would compile and silently mislabel views.
   */
  private ItemNovelDetailChapterBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomLine, @NonNull FrameLayout frState, @NonNull ImageView ivAd,
      @NonNull ImageView ivLock, @NonNull ImageView ivReadPosition, @NonNull ImageView ivUp,
      @NonNull CustomTextView tvDiscount, @NonNull CustomTextView tvName,
      @NonNull CustomTextView tvTime) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.frState = frState;
    this.ivAd = ivAd;
    this.ivLock = ivLock;
    this.ivReadPosition = ivReadPosition;
    this.ivUp = ivUp;
    this.tvDiscount = tvDiscount;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNovelDetailChapterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout_ attributes are ignored and the view stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNovelDetailChapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so the call yields this layout's root, not parent. Parent only
    // supplies layout params, and addView below attaches when requested.
    View root = inflater.inflate(R.layout.item_novel_detail_chapter, parent, false);
    // Asking to attach with a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNovelDetailChapterBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks here to the throw with id set to that view. Lookups follow field
    // order, so if both iv_lock and tv_time are absent, only iv_lock is named.
    missingId: {
      id = R.id.bottom_line;
      View bottomLine = ViewBindings.findChildViewById(rootView, R.id.bottom_line);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.fr_state;
      FrameLayout frState = ViewBindings.findChildViewById(rootView, R.id.fr_state);
      if (frState == null) {
        break missingId;
      }

      id = R.id.iv_ad;
      ImageView ivAd = ViewBindings.findChildViewById(rootView, R.id.iv_ad);
      if (ivAd == null) {
        break missingId;
      }

      id = R.id.iv_lock;
      ImageView ivLock = ViewBindings.findChildViewById(rootView, R.id.iv_lock);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.iv_read_position;
      ImageView ivReadPosition = ViewBindings.findChildViewById(rootView, R.id.iv_read_position);
      if (ivReadPosition == null) {
        break missingId;
      }

      id = R.id.iv_up;
      ImageView ivUp = ViewBindings.findChildViewById(rootView, R.id.iv_up);
      if (ivUp == null) {
        break missingId;
      }

      id = R.id.tv_discount;
      CustomTextView tvDiscount = ViewBindings.findChildViewById(rootView, R.id.tv_discount);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tv_name;
      CustomTextView tvName = ViewBindings.findChildViewById(rootView, R.id.tv_name);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      CustomTextView tvTime = ViewBindings.findChildViewById(rootView, R.id.tv_time);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only when all nine children were found.
      return new ItemNovelDetailChapterBinding((ConstraintLayout) rootView, bottomLine, frState,
          ivAd, ivLock, ivReadPosition, ivUp, tvDiscount, tvName, tvTime);
    }
    // The message uses the resource name. For example, a missing fr_state produces one ending in
    // id/fr_state.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
