/*
 * Binds the fragment_explore_novel layout: a ConstraintLayout root with a FrameLayout, an
 * EventTabLayout, a plain View and a ViewPager2. inflate creates the layout and passes the root to
 * bind, which finds each of the four children by id and builds the binding, or throws naming the
 * first one it cannot find.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.event.EventTabLayout;

public final class FragmentExploreNovelBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flTab;

  @NonNull
  public final EventTabLayout tlTitle;

  /**
   * Declared only as View, so the layout may use any view class for v_line.
   */
  @NonNull
  public final View vLine;

  @NonNull
  public final ViewPager2 vpContainer;

  private FragmentExploreNovelBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flTab, @NonNull EventTabLayout tlTitle, @NonNull View vLine,
      @NonNull ViewPager2 vpContainer) {
    this.rootView = rootView;
    this.flTab = flTab;
    this.tlTitle = tlTitle;
    this.vLine = vLine;
    this.vpContainer = vpContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExploreNovelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExploreNovelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so bind always receives the layout's own root; a true
    // attachToParent then adds it and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_explore_novel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExploreNovelBinding bind(@NonNull View rootView) {
    // Views are looked up in order; the first missing one leaves its id for the exception.
    int id;
    missingId: {
      id = R.id.fl_tab;
      FrameLayout flTab = ViewBindings.findChildViewById(rootView, id);
      if (flTab == null) {
        break missingId;
      }

      id = R.id.tl_title;
      // A view with this id that is not an EventTabLayout makes the assignment throw
      // ClassCastException instead of reaching the null check.
      EventTabLayout tlTitle = ViewBindings.findChildViewById(rootView, id);
      if (tlTitle == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.vp_container;
      ViewPager2 vpContainer = ViewBindings.findChildViewById(rootView, id);
      if (vpContainer == null) {
        break missingId;
      }

      // Only reached when all four lookups succeed; the cast needs the root to be a
      // ConstraintLayout.
      return new FragmentExploreNovelBinding((ConstraintLayout) rootView, flTab, tlTitle, vLine,
          vpContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
