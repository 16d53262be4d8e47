/*
 * Binds the item_search_result_related layout to its ConstraintLayout root, an
 * EventSimpleDraweeView cover and two CustomTextViews. The three-argument inflate builds the view
 * tree and passes it to bind. bind checks the children in the order ivCover, tvLabel, tvTitle and
 * either returns a fully populated binding or throws for the first one absent, so callers can use
 * its final fields without further lookups.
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
import com.jalralin.libstyle.CustomTextView;

public final class ItemSearchResultRelatedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EventSimpleDraweeView ivCover;

  @NonNull
  public final CustomTextView tvLabel;

  @NonNull
  public final CustomTextView tvTitle;

  private ItemSearchResultRelatedBinding(@NonNull ConstraintLayout rootView,
      @NonNull EventSimpleDraweeView ivCover, @NonNull CustomTextView tvLabel,
      @NonNull CustomTextView tvTitle) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvLabel = tvLabel;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchResultRelatedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchResultRelatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so that the view is added to parent at most once, by the
    // branch below.
    View root = inflater.inflate(R.layout.item_search_result_related, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchResultRelatedBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.ivCover;
      // The lookup's type comes from the assignment, so a view with this ID but another class
      // fails with ClassCastException rather than returning null.
      EventSimpleDraweeView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      CustomTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemSearchResultRelatedBinding((ConstraintLayout) rootView, ivCover, tvLabel,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the resolved resource name, for example the name for tvLabel when only
    // that view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
