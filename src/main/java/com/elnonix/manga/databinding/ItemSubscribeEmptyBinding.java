/*
 * Binds the item_subscribe_empty layout: a LinearLayout root holding a search text and a tips
 * text. inflate creates the tree and calls bind. bind resolves tv_search and then tv_tips and
 * throws, naming the first id it cannot find.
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

public final class ItemSubscribeEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView tvSearch;

  @NonNull
  public final CustomTextView tvTips;

  /**
   * Private; only bind calls it, after both lookups have succeeded, so neither field is ever null.
   */
  private ItemSubscribeEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView tvSearch, @NonNull CustomTextView tvTips) {
    this.rootView = rootView;
    this.tvSearch = tvSearch;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubscribeEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubscribeEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens through addView when
    // attachToParent is true, so the view is never added twice.
    View root = inflater.inflate(R.layout.item_subscribe_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubscribeEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_search;
      CustomTextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      CustomTextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; a view of another type that still holds both ids
      // passes the lookups and then fails here.
      return new ItemSubscribeEmptyBinding((LinearLayout) rootView, tvSearch, tvTips);
    }
    // id still holds the id of the first lookup that returned null, so the message names that
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
