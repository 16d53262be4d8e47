/*
 * Binds the item_my_message_empty layout, a LinearLayout root holding one required tvTips view.
 * inflate builds the tree and passes the root to bind, which resolves tvTips and constructs the
 * binding, or throws if the ID is absent.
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

public final class ItemMyMessageEmptyBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout without checking, so a different root type throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView tvTips;

  private ItemMyMessageEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView tvTips) {
    this.rootView = rootView;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyMessageEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyMessageEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so the returned view is this layout's root, not parent. addView below
    // attaches it when requested, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_my_message_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyMessageEmptyBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // The single lookup still uses the labelled block, so a missing tv_tips reaches the throw with
    // its ID recorded.
    missingId: {
      id = R.id.tv_tips;
      CustomTextView tvTips = ViewBindings.findChildViewById(rootView, R.id.tv_tips);
      if (tvTips == null) {
        break missingId;
      }

      return new ItemMyMessageEmptyBinding((LinearLayout) rootView, tvTips);
    }
    // Resolves the ID to its name, so the message ends in id/tv_tips.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
