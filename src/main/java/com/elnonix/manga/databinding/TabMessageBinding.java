/*
 * Binds the tab_message layout to typed references for its unread indicator image and its tab
 * text, and checks that both exist before building the holder.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class TabMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivUnread;

  @NonNull
  public final CustomTextView tvTab;

  private TabMessageBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivUnread,
      @NonNull CustomTextView tvTab) {
    this.rootView = rootView;
    this.ivUnread = ivUnread;
    this.tvTab = tvTab;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching there lets the inflater size the root for
    // that parent, while addView alone decides attachment. A true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.tab_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabMessageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // iv_unread is checked first, so a layout lacking both views reports iv_unread. Because id is
    // reassigned before each lookup, the exception names exactly the first view not found.
    missingId: {
      id = R.id.iv_unread;
      ImageView ivUnread = ViewBindings.findChildViewById(rootView, id);
      if (ivUnread == null) {
        break missingId;
      }

      id = R.id.tv_tab;
      CustomTextView tvTab = ViewBindings.findChildViewById(rootView, id);
      if (tvTab == null) {
        break missingId;
      }

      // The RelativeLayout cast requires the bound view to be that type; otherwise it throws
      // ClassCastException.
      return new TabMessageBinding((RelativeLayout) rootView, ivUnread, tvTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
