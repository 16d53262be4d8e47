/*
 * Binds the item_detail_chapter_preview_more layout, a ConstraintLayout root with one required
 * text view, tvMore. inflate builds the view tree and hands it to bind, which must find tv_more
 * among the root's descendants or throw.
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

public final class ItemDetailChapterPreviewMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTextView tvMore;

  private ItemDetailChapterPreviewMoreBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemDetailChapterPreviewMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDetailChapterPreviewMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; the root is attached manually when asked, so bind still
    // sees the layout root. That path requires a non-null parent.
    View root = inflater.inflate(R.layout.item_detail_chapter_preview_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDetailChapterPreviewMoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single required child, leaving the block early always means id is R.id.tv_more.
      id = R.id.tv_more;
      CustomTextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      return new ItemDetailChapterPreviewMoreBinding((ConstraintLayout) rootView, tvMore);
    }
    // The message carries the full resource name, ending in id/tv_more, so the absent view can be
    // identified from the exception alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
