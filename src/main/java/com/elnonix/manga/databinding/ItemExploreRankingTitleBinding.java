/*
 * Holds typed references to the two CustomTextViews, tvMore and tvTitle, of the
 * item_explore_ranking_title layout under a ConstraintLayout root. The inflate overloads build the
 * layout and call bind, which either returns a complete holder or throws naming the first ID it
 * could not find.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.CustomTextView;

public final class ItemExploreRankingTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTextView tvMore;

  @NonNull
  public final CustomTextView tvTitle;

  private ItemExploreRankingTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTextView tvMore, @NonNull CustomTextView tvTitle) {
    this.rootView = rootView;
    this.tvMore = tvMore;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExploreRankingTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExploreRankingTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached; the root joins parent only through the addView below when
    // attachToParent is true, so that case needs a non-null parent.
    View root = inflater.inflate(R.layout.item_explore_ranking_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExploreRankingTitleBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    // tv_more is checked before tv_title, so if both are missing, only tv_more is reported and
    // tv_title is never searched.
    missingId: {
      id = R.id.tv_more;
      CustomTextView tvMore = rootView.findViewById(id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_title;
      CustomTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here despite both children
      // being present.
      return new ItemExploreRankingTitleBinding((ConstraintLayout) rootView, tvMore, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
