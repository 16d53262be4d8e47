/*
 * Holds typed references to the views of the activity_my_comments layout, so callers reach them
 * without repeated lookups. Either inflate overload builds the layout and hands its root to bind.
 * bind can also be called directly on a root inflated elsewhere. bind finds eight children by ID,
 * casts the root to RelativeLayout and passes everything to the private constructor. Every
 * reference is final and set once, so a binding stays tied to the one view tree it was built from.
 * A layout lacking any of these IDs yields an exception rather than a partly filled binding.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ActivityMyCommentsBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which narrows the ViewBinding return type to RelativeLayout so
   * callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout clNotification;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TabLayout tlTab;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CustomTextView tvTips;

  @NonNull
  public final CustomTextView tvTurnOn;

  @NonNull
  public final View vLine;

  @NonNull
  public final ViewPager vpContainer;

  private ActivityMyCommentsBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout clNotification, @NonNull ImageView ivClose,
      @NonNull TabLayout tlTab, @NonNull Toolbar toolbar, @NonNull CustomTextView tvTips,
      @NonNull CustomTextView tvTurnOn, @NonNull View vLine, @NonNull ViewPager vpContainer) {
    this.rootView = rootView;
    this.clNotification = clNotification;
    this.ivClose = ivClose;
    this.tlTab = tlTab;
    this.toolbar = toolbar;
    this.tvTips = tvTips;
    this.tvTurnOn = tvTurnOn;
    this.vLine = vLine;
    this.vpContainer = vpContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * For callers with no parent: the view is inflated without parent layout params and left
   * detached, so the caller must attach it, for example with setContentView.
   */
  @NonNull
  public static ActivityMyCommentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A given parent only supplies layout params during inflation, because false goes to the
   * inflater; attaching is done afterwards with addView. attachToParent true with a null parent
   * fails at addView with a NullPointerException.
   */
  @NonNull
  public static ActivityMyCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_my_comments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If rootView is not a RelativeLayout, the cast fails with ClassCastException, but only after
   * all eight children have been found.
   */
  @NonNull
  public static ActivityMyCommentsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Each break leaves the block with id still holding the lookup that failed, which the code
    // below reports; success never reaches that code because the block ends in a return. If both
    // tl_tab and vp_container are absent, only tl_tab is named, since it is checked first.
    missingId: {
      id = R.id.clNotification;
      ConstraintLayout clNotification = ViewBindings.findChildViewById(rootView, id);
      if (clNotification == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tl_tab;
      TabLayout tlTab = ViewBindings.findChildViewById(rootView, id);
      if (tlTab == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      CustomTextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_turn_on;
      CustomTextView tvTurnOn = ViewBindings.findChildViewById(rootView, id);
      if (tvTurnOn == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.vp_container;
      ViewPager vpContainer = ViewBindings.findChildViewById(rootView, id);
      if (vpContainer == null) {
        break missingId;
      }

      return new ActivityMyCommentsBinding((RelativeLayout) rootView, clNotification, ivClose,
          tlTab, toolbar, tvTips, tvTurnOn, vLine, vpContainer);
    }
    // getResourceName gives the full package:type/entry name, so the message ends in something
    // like id/tl_tab rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
