/*
 * Binds item_featured_template_img_more, a ConstraintLayout whose only required child is an
 * event-aware cover image. inflate inflates and hands the root to bind. bind finds the cover by
 * id, returns a binding, or throws a NullPointerException naming iv_cover when it is missing.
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
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView;

public final class ItemFeaturedTemplateImgMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EventSimpleDraweeView ivCover;

  private ItemFeaturedTemplateImgMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull EventSimpleDraweeView ivCover) {
    // Both values come from bind, which has already confirmed the cover exists.
    this.rootView = rootView;
    this.ivCover = ivCover;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeaturedTemplateImgMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root has no layout params until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeaturedTemplateImgMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps root as the layout's top view; if attachToParent is true, the manual addView
    // that follows needs a non-null parent.
    View root = inflater.inflate(R.layout.item_featured_template_img_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeaturedTemplateImgMoreBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // With a single lookup, the only id this block can exit with is R.id.iv_cover.
    missingId: {
      id = R.id.iv_cover;
      // The view with this id must be an EventSimpleDraweeView, or the assignment throws a
      // ClassCastException.
      EventSimpleDraweeView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      return new ItemFeaturedTemplateImgMoreBinding((ConstraintLayout) rootView, ivCover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
