/*
 * Exposes the item_comics_reader_recommend layout: a banner image view, a recycler list and a
 * container layout, all under a LinearLayout root. inflate creates the tree, and bind looks up the
 * three children in the order their fields are declared. bind stops at the first child it cannot
 * find. Callers fill the banner, the list and the container through the public fields, and the
 * binding keeps no other state.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView;

public final class ItemComicsReaderRecommendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EventSimpleDraweeView ivRecommendBanner;

  @NonNull
  public final RecyclerView rvComments;

  @NonNull
  public final LinearLayout vRecommendBook;

  private ItemComicsReaderRecommendBinding(@NonNull LinearLayout rootView,
      @NonNull EventSimpleDraweeView ivRecommendBanner, @NonNull RecyclerView rvComments,
      @NonNull LinearLayout vRecommendBook) {
    this.rootView = rootView;
    this.ivRecommendBanner = ivRecommendBanner;
    this.rvComments = rvComments;
    this.vRecommendBook = vRecommendBook;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemComicsReaderRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemComicsReaderRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout params. Attaching happens in the next step, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_comics_reader_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemComicsReaderRecommendBinding bind(@NonNull View rootView) {
    // Holds whichever ID is being tried. The order of the three lookups decides which name is
    // reported when more than one child is absent: with both the banner and the list gone, the
    // message names iv_recommend_banner.
    int id;
    missingId: {
      id = R.id.iv_recommend_banner;
      EventSimpleDraweeView ivRecommendBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivRecommendBanner == null) {
        break missingId;
      }

      id = R.id.rv_comments;
      RecyclerView rvComments = ViewBindings.findChildViewById(rootView, id);
      if (rvComments == null) {
        break missingId;
      }

      id = R.id.v_recommend_book;
      LinearLayout vRecommendBook = ViewBindings.findChildViewById(rootView, id);
      if (vRecommendBook == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and throws ClassCastException otherwise, even though
      // all three children were found.
      return new ItemComicsReaderRecommendBinding((LinearLayout) rootView, ivRecommendBanner,
          rvComments, vRecommendBook);
    }
    // The message names only the first absent view, so correcting one layout error can expose the
    // next one on a later run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
