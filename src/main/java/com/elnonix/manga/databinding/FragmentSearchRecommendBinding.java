/*
 * Holds a ConstraintLayout root together with its RecyclerView and EventTextView children, so
 * callers can reach them without their own id lookups. Both inflate methods end in bind, and bind
 * can also wrap a root that is already inflated. bind resolves each child once and throws if one
 * is absent, so no instance ever exists with a missing view.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.event.EventTextView;

/**
 * Use the {@link #inflate} method to create an instance of this binding.
 */
public final class FragmentSearchRecommendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvContainer;

  @NonNull
  public final EventTextView tvKeepSearch;

  /**
   * Private, so instances come only from bind after both children have been found.
   */
  private FragmentSearchRecommendBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvContainer, @NonNull EventTextView tvKeepSearch) {
    this.rootView = rootView;
    this.rvContainer = rvContainer;
    this.tvKeepSearch = tvKeepSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the returned root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root, not the parent, so bind
    // receives the ConstraintLayout; a given parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_search_recommend, parent, false);
    // attachToParent may be true only with a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchRecommendBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.rv_container;
      RecyclerView rvContainer = ViewBindings.findChildViewById(rootView, id);
      if (rvContainer == null) {
        break missingId;
      }

      id = R.id.tv_keep_search;
      EventTextView tvKeepSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvKeepSearch == null) {
        break missingId;
      }

      // Requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new FragmentSearchRecommendBinding((ConstraintLayout) rootView, rvContainer,
          tvKeepSearch);
    }
    // id still holds the last id tried. For example, if only R.id.tv_keep_search is absent, the
    // message carries its "package:type/name" text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
