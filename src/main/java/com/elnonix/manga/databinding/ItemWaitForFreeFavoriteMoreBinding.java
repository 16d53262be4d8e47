/*
 * Inflates item_wait_for_free_favorite_more and binds its single required child, tvMore, exposed
 * as a final field next to the ConstraintLayout root. The inflate overloads delegate to bind,
 * which fails with a NullPointerException if tvMore is absent.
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
import com.elnonix.manga.libbase.view.event.EventTextView;

public final class ItemWaitForFreeFavoriteMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EventTextView tvMore;

  private ItemWaitForFreeFavoriteMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull EventTextView tvMore) {
    this.rootView = rootView;
    this.tvMore = tvMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWaitForFreeFavoriteMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWaitForFreeFavoriteMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_wait_for_free_favorite_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWaitForFreeFavoriteMoreBinding bind(@NonNull View rootView) {
    // With only one view to find, the check throws directly instead of using a labeled block. The
    // resource-name lookup for the message runs only on failure.
    int id = R.id.tvMore;
    EventTextView tvMore = ViewBindings.findChildViewById(rootView, id);
    if (tvMore == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(id)));
    }
    // The root is cast only after tvMore was found, so a root of another type gives
    // ClassCastException here rather than the missing-id message.
    return new ItemWaitForFreeFavoriteMoreBinding((ConstraintLayout) rootView, tvMore);
  }
}
