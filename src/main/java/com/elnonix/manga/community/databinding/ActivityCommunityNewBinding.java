/*
 * Holds typed references to four child views of the activity_community_new layout and to its
 * RelativeLayout root. Callers can inflate the layout through either inflate overload, or pass an
 * already inflated root to bind. Both routes end in bind, which looks up each child by ID in a
 * fixed order. It then either builds the binding or throws a NullPointerException naming the first
 * ID it could not find.
 */
package com.elnonix.manga.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.elnonix.manga.R;

public final class ActivityCommunityNewBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton fabPublish;

  @NonNull
  public final TabLayout tblCommunity;

  @NonNull
  public final View vLine;

  @NonNull
  public final ViewPager2 vpCommunity;

  private ActivityCommunityNewBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton fabPublish, @NonNull TabLayout tblCommunity,
      @NonNull View vLine, @NonNull ViewPager2 vpCommunity) {
    this.rootView = rootView;
    this.fabPublish = fabPublish;
    this.tblCommunity = tblCommunity;
    this.vLine = vLine;
    this.vpCommunity = vpCommunity;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommunityNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the new root gets no parent layout params
    // and stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommunityNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and attaching afterwards makes inflate return the layout's own root rather
    // than parent, which is what bind needs. With attachToParent true, parent must be non-null or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_community_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommunityNewBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then holds that view's ID.
    int id;
    missingId: {
      // Lookup order decides which ID is reported: if tbl_community and v_line are both absent,
      // the message names tbl_community, since it is checked first.
      id = R.id.fab_publish;
      FloatingActionButton fabPublish = ViewBindings.findChildViewById(rootView, id);
      if (fabPublish == null) {
        break missingId;
      }

      id = R.id.tbl_community;
      TabLayout tblCommunity = ViewBindings.findChildViewById(rootView, id);
      if (tblCommunity == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.vp_community;
      ViewPager2 vpCommunity = ViewBindings.findChildViewById(rootView, id);
      if (vpCommunity == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root given to bind is not a RelativeLayout,
      // even when every child ID was found.
      return new ActivityCommunityNewBinding((RelativeLayout) rootView, fabPublish, tblCommunity,
          vLine, vpCommunity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
