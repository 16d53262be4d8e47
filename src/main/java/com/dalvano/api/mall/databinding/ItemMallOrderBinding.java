/*
 * Wraps the item_mall_order layout, whose root is a LinearLayout. inflate creates the view tree
 * from the layout resource and gives its root to bind. bind finds four text views by id and stores
 * them with the root in final fields. A missing id stops binding at the first failed lookup and
 * raises NullPointerException with that id's resource name.
 */
package com.dalvano.api.mall.databinding;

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

public final class ItemMallOrderBinding implements ViewBinding {
  /**
   * Must be a LinearLayout, because bind casts the root to that type before storing it here.
   */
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
   * Only bind creates instances, passing children it has already checked for null.
   */
  private ItemMallOrderBinding(@NonNull LinearLayout rootView,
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
  public static ItemMallOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMallOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's own root, the view bind must
    // search. A non-null parent only provides layout params.
    View root = inflater.inflate(R.layout.item_mall_order, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMallOrderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Checked in this order. With both tv_chapter_name and tv_time absent, the exception names
      // tv_chapter_name.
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

      // ClassCastException follows if rootView is not a LinearLayout.
      return new ItemMallOrderBinding((LinearLayout) rootView, tvChapterName, tvConsumePrice,
          tvMangaName, tvTime);
    }
    // Runs only after a break, with id holding the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
