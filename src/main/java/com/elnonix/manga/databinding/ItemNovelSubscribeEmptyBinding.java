/*
 * Wraps the item_novel_subscribe_empty layout, a LinearLayout root with one required
 * CustomTextView, created either by inflating the layout or by binding an existing root.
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

public final class ItemNovelSubscribeEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView tvTips;

  private ItemNovelSubscribeEmptyBinding(@NonNull LinearLayout rootView,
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
  public static ItemNovelSubscribeEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are left unresolved and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNovelSubscribeEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root even when a parent is given. The
    // optional attach below needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_novel_subscribe_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNovelSubscribeEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, a missing tv_tips is the only way to reach the exception, and the
      // message then names tv_tips.
      id = R.id.tv_tips;
      CustomTextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      return new ItemNovelSubscribeEmptyBinding((LinearLayout) rootView, tvTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
