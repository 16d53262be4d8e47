/*
 * Gives typed access to the item_featured_header layout, whose root is a ConstraintLayout holding
 * an EventConstraintLayout container, a RecyclerView and two text views. The inflate overloads
 * inflate the layout detached, optionally add it to the parent, and pass it to bind. bind resolves
 * the four children by id in order and throws a NullPointerException naming the first absent id.
 * Callers therefore get either a fully filled binding or an exception.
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
import com.elnonix.manga.libbase.view.event.EventConstraintLayout;
import com.jalralin.libstyle.CustomTextView;

public final class ItemFeaturedHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EventConstraintLayout clPreferRecommend;

  @NonNull
  public final RecyclerView rvHeaderArea;

  @NonNull
  public final CustomTextView tvPreferButton;

  @NonNull
  public final CustomTextView tvPreferTitle;

  /**
   * Private; bind is the only caller, after all four lookups succeed.
   */
  private ItemFeaturedHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull EventConstraintLayout clPreferRecommend, @NonNull RecyclerView rvHeaderArea,
      @NonNull CustomTextView tvPreferButton, @NonNull CustomTextView tvPreferTitle) {
    this.rootView = rootView;
    this.clPreferRecommend = clPreferRecommend;
    this.rvHeaderArea = rvHeaderArea;
    this.tvPreferButton = tvPreferButton;
    this.tvPreferTitle = tvPreferTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeaturedHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): returns an unattached view whose root layout_
    // attributes produce no layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeaturedHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, since with true the inflater returns the parent;
    // addView below attaches instead.
    View root = inflater.inflate(R.layout.item_featured_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeaturedHeaderBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cl_prefer_recommend;
      EventConstraintLayout clPreferRecommend = ViewBindings.findChildViewById(rootView, id);
      if (clPreferRecommend == null) {
        break missingId;
      }

      id = R.id.rv_header_area;
      // Only the lookup is done here; this class gives the RecyclerView no adapter or layout
      // manager.
      RecyclerView rvHeaderArea = ViewBindings.findChildViewById(rootView, id);
      if (rvHeaderArea == null) {
        break missingId;
      }

      id = R.id.tv_prefer_button;
      CustomTextView tvPreferButton = ViewBindings.findChildViewById(rootView, id);
      if (tvPreferButton == null) {
        break missingId;
      }

      id = R.id.tv_prefer_title;
      CustomTextView tvPreferTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPreferTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException after all
      // lookups pass.
      return new ItemFeaturedHeaderBinding((ConstraintLayout) rootView, clPreferRecommend,
          rvHeaderArea, tvPreferButton, tvPreferTitle);
    }
    // Reached only by a break, with id still set to the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
