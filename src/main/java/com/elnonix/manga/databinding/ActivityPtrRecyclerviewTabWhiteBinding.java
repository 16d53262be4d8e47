/*
 * Binds the EventTabLayout and ViewPager2 of activity_ptr_recyclerview_tab_white to typed final
 * fields under a LinearLayout root. inflate creates the view tree and calls bind. bind looks up
 * both ids and constructs the binding only when both are present; otherwise it throws, naming the
 * missing one.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.event.EventTabLayout;

public final class ActivityPtrRecyclerviewTabWhiteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EventTabLayout tabGroup;

  @NonNull
  public final ViewPager2 vpContainer;

  private ActivityPtrRecyclerviewTabWhiteBinding(@NonNull LinearLayout rootView,
      @NonNull EventTabLayout tabGroup, @NonNull ViewPager2 vpContainer) {
    this.rootView = rootView;
    this.tabGroup = tabGroup;
    this.vpContainer = vpContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPtrRecyclerviewTabWhiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPtrRecyclerviewTabWhiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView rather than the inflater, so the parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_ptr_recyclerview_tab_white, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPtrRecyclerviewTabWhiteBinding bind(@NonNull View rootView) {
    // Looks up each required direct child; the id of the first missing one is reported.
    int id;
    // tab_group is checked before vp_container, so when both are absent only tab_group appears in
    // the exception message.
    missingId: {
      id = R.id.tab_group;
      EventTabLayout tabGroup = ViewBindings.findChildViewById(rootView, id);
      if (tabGroup == null) {
        break missingId;
      }

      id = R.id.vp_container;
      ViewPager2 vpContainer = ViewBindings.findChildViewById(rootView, id);
      if (vpContainer == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root and throws ClassCastException for any other type.
      return new ActivityPtrRecyclerviewTabWhiteBinding((LinearLayout) rootView, tabGroup,
          vpContainer);
    }
    // The failed id is turned into its full resource name, for example
    // com.elnonix.manga:id/tab_group.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
