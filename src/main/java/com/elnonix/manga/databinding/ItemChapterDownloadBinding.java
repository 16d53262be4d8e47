/*
 * Holds typed references to the six children of the item_chapter_download layout, whose root is a
 * LinearLayout: a check box, two ImageViews, an inner LinearLayout and two CustomTextViews. Both
 * inflate methods build the view tree and end in bind, while bind alone serves a root that was
 * inflated elsewhere. bind looks the children up by id in a fixed order and builds the object only
 * when all six are found, so each public field is non-null for the binding's whole life.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ItemChapterDownloadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbDownload;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final LinearLayout llChapterMain;

  @NonNull
  public final CustomTextView tvDiscount;

  @NonNull
  public final CustomTextView tvName;

  private ItemChapterDownloadBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox cbDownload, @NonNull ImageView ivLock, @NonNull ImageView ivVip,
      @NonNull LinearLayout llChapterMain, @NonNull CustomTextView tvDiscount,
      @NonNull CustomTextView tvName) {
    this.rootView = rootView;
    this.cbDownload = cbDownload;
    this.ivLock = ivLock;
    this.ivVip = ivVip;
    this.llChapterMain = llChapterMain;
    this.tvDiscount = tvDiscount;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChapterDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is created detached and the caller must add it to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChapterDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; the parent only supplies layout params
    // here and adding happens below, so a true flag needs a non-null parent or addView fails.
    View root = inflater.inflate(R.layout.item_chapter_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChapterDownloadBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block and reports its id.
    int id;
    missingId: {
      id = R.id.cb_download;
      // The lookup is cast to the declared type, so a view with this id but another class throws
      // ClassCastException instead of breaking out.
      AppCompatCheckBox cbDownload = ViewBindings.findChildViewById(rootView, id);
      if (cbDownload == null) {
        break missingId;
      }

      id = R.id.iv_lock;
      ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.ll_chapter_main;
      LinearLayout llChapterMain = ViewBindings.findChildViewById(rootView, id);
      if (llChapterMain == null) {
        break missingId;
      }

      id = R.id.tv_discount;
      CustomTextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tv_name;
      CustomTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException after every
      // child was found.
      return new ItemChapterDownloadBinding((LinearLayout) rootView, cbDownload, ivLock, ivVip,
          llChapterMain, tvDiscount, tvName);
    }
    // id still holds the last id tried, for example R.id.iv_vip when the check box and lock icon
    // were found, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
