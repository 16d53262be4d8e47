/*
 * Binds the title row of item_featured_template_title: a more icon, a more text, a subtitle and an
 * EventTextView title. The pic layout's holder binds the same four ids, img_more, tv_more,
 * tv_sub_title and tv_title, with the same view types, so the two holders expose matching fields
 * for these views.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.libbase.view.event.EventTextView;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.R;

public final class ItemFeaturedTemplateTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgMore;

  @NonNull
  public final CustomTextView tvMore;

  @NonNull
  public final CustomTextView tvSubTitle;

  @NonNull
  public final EventTextView tvTitle;

  /**
   * Only bind calls this, after confirming that each argument is present.
   */
  private ItemFeaturedTemplateTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgMore, @NonNull CustomTextView tvMore,
      @NonNull CustomTextView tvSubTitle, @NonNull EventTextView tvTitle) {
    this.rootView = rootView;
    this.imgMore = imgMore;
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
  public static ItemFeaturedTemplateTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached; callers add the root to a container themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeaturedTemplateTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent here lets the layout root's width and height attributes be resolved against it
    // even though attachment is deferred.
    View root = inflater.inflate(R.layout.item_featured_template_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeaturedTemplateTitleBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.img_more;
      ImageView imgMore = ViewBindings.findChildViewById(rootView, id);
      if (imgMore == null) {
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
      // A view with id tv_title that is not an EventTextView passes the null check but fails the
      // assignment with ClassCastException.
      EventTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemFeaturedTemplateTitleBinding((ConstraintLayout) rootView, imgMore, tvMore,
          tvSubTitle, tvTitle);
    }
    // The name comes from Resources.getResourceName; when several ids are absent, only the
    // earliest in lookup order appears, with img_more checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
