/*
 * Holds typed references to the four text views of the item_gems_consume_record layout (a chapter
 * name, a manga name, a price and a time) under a LinearLayout root. inflate builds the tree, and
 * bind verifies that each child exists before construction, so a holder never carries a null
 * field.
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

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ItemGemsConsumeRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView tvChapterName;

  @NonNull
  public final CustomTextView tvConsumePrice;

  @NonNull
  public final CustomTextView tvMangaName;

  @NonNull
  public final CustomTextView tvTime;

  /**
   * Only bind calls this, after all four lookups have succeeded.
   */
  private ItemGemsConsumeRecordBinding(@NonNull LinearLayout rootView,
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
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGemsConsumeRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that yields a detached root with no parent to derive layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGemsConsumeRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching, so the layout params come from it. addView below
    // runs only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.item_gems_consume_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGemsConsumeRecordBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Checked in the order chapter name, price, manga name, time; the first absent one is the
      // one named in the exception.
      id = R.id.tv_chapter_name;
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

      return new ItemGemsConsumeRecordBinding((LinearLayout) rootView, tvChapterName,
          tvConsumePrice, tvMangaName, tvTime);
    }
    // id holds the value from the last assignment before the break, which is the view that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
