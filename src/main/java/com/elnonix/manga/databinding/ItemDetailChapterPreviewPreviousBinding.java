/*
 * Binds the item_detail_chapter_preview_previous layout, a ConstraintLayout root with one required
 * text view stored as tvMore. inflate passes the new tree to bind, which looks that view up by id
 * and throws if it is missing.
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

public final class ItemDetailChapterPreviewPreviousBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTextView tvMore;

  private ItemDetailChapterPreviewPreviousBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTextView tvMore) {
    this.rootView = rootView;
    this.tvMore = tvMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDetailChapterPreviewPreviousBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDetailChapterPreviewPreviousBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates this layout unattached so the returned view is its own root, then adds it to parent
    // only when requested; a null parent then throws.
    View root = inflater.inflate(R.layout.item_detail_chapter_preview_previous, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDetailChapterPreviewPreviousBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id looked up in this layout is tv_more, and the field keeps that name. A missing view
      // leaves id at this value for the error message.
      id = R.id.tv_more;
      CustomTextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if this layout's root is not a ConstraintLayout.
      return new ItemDetailChapterPreviewPreviousBinding((ConstraintLayout) rootView, tvMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
