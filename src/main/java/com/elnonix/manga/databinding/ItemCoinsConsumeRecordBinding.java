/*
 * Binds the item_coins_consume_record layout, whose ConstraintLayout root holds four
 * CustomTextView children with ids tv_chapter_name, tv_consume_price, tv_manga_name and tv_time.
 * inflate creates the tree and hands the root to bind; bind collects the four children in that
 * order and returns a binding only when every one is present, throwing otherwise, so callers never
 * see a partly filled object.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ItemCoinsConsumeRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTextView tvChapterName;

  @NonNull
  public final CustomTextView tvConsumePrice;

  @NonNull
  public final CustomTextView tvMangaName;

  @NonNull
  public final CustomTextView tvTime;

  private ItemCoinsConsumeRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTextView tvChapterName, @NonNull CustomTextView tvConsumePrice,
      @NonNull CustomTextView tvMangaName, @NonNull CustomTextView tvTime) {
    this.rootView = rootView;
    this.tvChapterName = tvChapterName;
    this.tvConsumePrice = tvConsumePrice;
    this.tvMangaName = tvMangaName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCoinsConsumeRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the new row unattached and without parent-derived layout params, which suits callers
    // that attach it themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCoinsConsumeRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent given, the root's XML layout params are kept; attaching is done separately
    // below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_coins_consume_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCoinsConsumeRecordBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block and reports its id.
    int id;
    missingId: {
      id = R.id.tv_chapter_name;
      // A view found under this id but not a CustomTextView fails with ClassCastException at this
      // assignment.
      CustomTextView tvChapterName = ViewBindings.findChildViewById(rootView, id);
      if (tvChapterName == null) {
        break missingId;
      }

      id = R.id.tv_consume_price;
      CustomTextView tvConsumePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvConsumePrice == null) {
        break missingId;
      }

      id = R.id.tv_manga_name;
      CustomTextView tvMangaName = ViewBindings.findChildViewById(rootView, id);
      if (tvMangaName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      CustomTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new ItemCoinsConsumeRecordBinding((ConstraintLayout) rootView, tvChapterName,
          tvConsumePrice, tvMangaName, tvTime);
    }
    // Only breaks reach this point, with id naming the child that was not found, such as
    // R.id.tv_time when the first three lookups succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
