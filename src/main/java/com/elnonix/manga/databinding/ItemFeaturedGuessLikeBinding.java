/*
 * Holds typed references to the views of the item_featured_guess_like layout: an ImageView, a
 * RecyclerView, two CustomTextViews and an EventTextView title under a ConstraintLayout root.
 * Either inflate overload produces the layout and passes its root to bind. bind looks up the five
 * children in a fixed order and builds the holder only if all are found. The binding only exposes
 * the RecyclerView; it sets no adapter or layout manager on it.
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

import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.CustomTextView;
import com.elnonix.manga.libbase.view.event.EventTextView;

public final class ItemFeaturedGuessLikeBinding implements ViewBinding {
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

  private ItemFeaturedGuessLikeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgMore, @NonNull RecyclerView rvContainer, @NonNull CustomTextView tvMore,
      @NonNull CustomTextView tvSubTitle, @NonNull EventTextView tvTitle) {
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
  public static ItemFeaturedGuessLikeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeaturedGuessLikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching and added manually afterwards, so attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_featured_guess_like, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeaturedGuessLikeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    // The first missing child ends the search: if img_more is found but rv_container is absent,
    // rv_container is reported even when tv_title is missing too.
    missingId: {
      id = R.id.img_more;
      ImageView imgMore = rootView.findViewById(id);
      if (imgMore == null) {
        break missingId;
      }

      id = R.id.rv_container;
      RecyclerView rvContainer = rootView.findViewById(id);
      if (rvContainer == null) {
        break missingId;
      }

      id = R.id.tv_more;
      CustomTextView tvMore = rootView.findViewById(id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      CustomTextView tvSubTitle = rootView.findViewById(id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      // findViewById is generic, so a view with this ID that is not an EventTextView throws
      // ClassCastException at this assignment instead of taking the missing-view path.
      EventTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout for this cast to succeed.
      return new ItemFeaturedGuessLikeBinding((ConstraintLayout) rootView, imgMore, rvContainer,
          tvMore, tvSubTitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
