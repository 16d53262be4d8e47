/*
 * Binds the item_featured_template4 layout: a title as EventTextView, a subtitle, a "more" text
 * and icon, and a RecyclerView container. inflate inflates the layout and hands its root to bind,
 * which resolves the five child ids in order. Only if all are present does it build the binding,
 * whose root must be a ConstraintLayout. A missing id ends in a NullPointerException naming that
 * id.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.event.EventTextView;
import com.jalralin.libstyle.CustomTextView;

public final class ItemFeaturedTemplate4Binding implements ViewBinding {
  /**
   * Returned by getRoot; it holds the same view bind received, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgMore;

  @NonNull
  public final RecyclerView rvContainer;

  @NonNull
  public final CustomTextView tvMore;

  @NonNull
  public final CustomTextView tvSubTitle;

  @NonNull
  public final EventTextView tvTitle;

  /**
   * Callable only from bind, which guarantees every argument is non-null.
   */
  private ItemFeaturedTemplate4Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgMore, @NonNull RecyclerView rvContainer,
      @NonNull CustomTextView tvMore, @NonNull CustomTextView tvSubTitle,
      @NonNull EventTextView tvTitle) {
    this.rootView = rootView;
    this.imgMore = imgMore;
    this.rvContainer = rvContainer;
    this.tvMore = tvMore;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeaturedTemplate4Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching; the caller places getRoot into a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeaturedTemplate4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false ensures the returned view is the layout's own root. LayoutInflater would
    // return the parent if true were passed here. Attaching is done afterwards and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_featured_template4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeaturedTemplate4Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in a fixed order, and id is set before each one, so the reported id is the
    // earliest missing one. With both tv_more and tv_title absent, only tv_more appears in the
    // message.
    missingId: {
      id = R.id.img_more;
      ImageView imgMore = ViewBindings.findChildViewById(rootView, id);
      if (imgMore == null) {
        break missingId;
      }

      id = R.id.rv_container;
      RecyclerView rvContainer = ViewBindings.findChildViewById(rootView, id);
      if (rvContainer == null) {
        break missingId;
      }

      id = R.id.tv_more;
      CustomTextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      CustomTextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      // The title uses EventTextView rather than CustomTextView, so the view with this id must be
      // that class.
      EventTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Built only after all five views were found; the root cast can still throw if the layout
      // root is not a ConstraintLayout.
      return new ItemFeaturedTemplate4Binding((ConstraintLayout) rootView, imgMore, rvContainer,
          tvMore, tvSubTitle, tvTitle);
    }
    // Converts the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
