/*
 * Binds the item_featured_template8 layout: a title, subtitle and "more" text and icon, a line
 * view, a TabLayout and a ViewPager2 container. inflate creates the tree and passes its root to
 * bind. bind finds all seven children by id and only then constructs the binding. Nothing here
 * connects the tabs to the pager; that wiring is left to the code that uses the fields. A missing
 * child stops binding with a NullPointerException naming it.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.event.EventTextView;
import com.jalralin.libstyle.CustomTextView;

public final class ItemFeaturedTemplate8Binding implements ViewBinding {
  /**
   * getRoot returns this; bind casts the inflated root to ConstraintLayout before storing it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgMore;

  /**
   * Found by id only; no tabs are added and it is not linked to vpContainer here.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final CustomTextView tvMore;

  @NonNull
  public final CustomTextView tvSubTitle;

  @NonNull
  public final EventTextView tvTitle;

  @NonNull
  public final View vLine;

  /**
   * The pager has no adapter set here; it must be given one before it shows pages.
   */
  @NonNull
  public final ViewPager2 vpContainer;

  /**
   * Only bind constructs instances, so all seven public fields are non-null.
   */
  private ItemFeaturedTemplate8Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgMore, @NonNull TabLayout tabLayout, @NonNull CustomTextView tvMore,
      @NonNull CustomTextView tvSubTitle, @NonNull EventTextView tvTitle, @NonNull View vLine,
      @NonNull ViewPager2 vpContainer) {
    this.rootView = rootView;
    this.imgMore = imgMore;
    this.tabLayout = tabLayout;
    this.tvMore = tvMore;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.vLine = vLine;
    this.vpContainer = vpContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeaturedTemplate8Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root has no container layout params until someone adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeaturedTemplate8Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps root as the layout's own top view. When attachToParent is true,
    // the view is added manually below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_featured_template8, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeaturedTemplate8Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each lookup is preceded by setting id, so a break exits with the id that failed. If v_line
    // were absent, the five earlier views would be found and the message would name v_line,
    // without vp_container ever being searched.
    missingId: {
      id = R.id.img_more;
      ImageView imgMore = ViewBindings.findChildViewById(rootView, id);
      if (imgMore == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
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
      EventTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.vp_container;
      // The last lookup, so a missing pager is reported only when every earlier view exists.
      ViewPager2 vpContainer = ViewBindings.findChildViewById(rootView, id);
      if (vpContainer == null) {
        break missingId;
      }

      return new ItemFeaturedTemplate8Binding((ConstraintLayout) rootView, imgMore, tabLayout,
          tvMore, tvSubTitle, tvTitle, vLine, vpContainer);
    }
    // The numeric id becomes its resource name so the failure message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
