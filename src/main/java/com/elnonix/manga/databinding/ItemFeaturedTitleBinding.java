/*
 * Gives typed access to item_featured_title: an ImageView and a TextView under a LinearLayout
 * root. inflate creates the row and passes it to bind. bind looks up img_more and then tv_title,
 * and builds the binding only when both are present. Otherwise it throws a NullPointerException
 * with the resource name of the first missing id.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elnonix.manga.R;

/**
 * The title row of item_featured_title (the novel explore feed's section and update-list titles): the title and its "more" arrow.
 */
public final class ItemFeaturedTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgMore;

  @NonNull
  public final TextView tvTitle;

  private ItemFeaturedTitleBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgMore, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imgMore = imgMore;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeaturedTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the row's root gets no layout params from its layout_ attributes; use the
    // three-argument form to keep them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeaturedTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the row itself for bind. A true
    // attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_featured_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeaturedTitleBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break the message names the missing view;
    // if both views are absent, it names img_more.
    int id;
    missingId: {
      id = R.id.img_more;
      // Searches only the root's descendants, never the LinearLayout root itself.
      ImageView imgMore = ViewBindings.findChildViewById(rootView, id);
      if (imgMore == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new ItemFeaturedTitleBinding((LinearLayout) rootView, imgMore, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
