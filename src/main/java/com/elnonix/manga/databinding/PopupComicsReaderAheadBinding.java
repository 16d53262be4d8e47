/*
 * Binds the popup_comics_reader_ahead layout, exposing its views plus a nested binding for the
 * toolbar. Inflation always ends in bind, which looks up each required id in sequence and stops at
 * the first one missing. The private constructor runs only when all of them are present. Two
 * fields differ from the rest: rlRoot is the root itself rather than a looked-up child, and
 * llToolbar is a binding built from the view found under ll_toolbar, so the toolbar's own views
 * are reached through it.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class PopupComicsReaderAheadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTimer;

  @NonNull
  public final ImageView ivTimer;

  @NonNull
  public final ConstraintLayout llPayMain;

  @NonNull
  public final RelativeLayout llTitle;

  @NonNull
  public final LayoutToolbarReaderBinding llToolbar;

  /**
   * Same object as the root returned by getRoot, exposed under its own field name.
   */
  @NonNull
  public final ConstraintLayout rlRoot;

  @NonNull
  public final RecyclerView rvChapters;

  @NonNull
  public final CustomTextView tvPremium;

  @NonNull
  public final CustomTextView tvTimer;

  @NonNull
  public final CustomTextView tvTimerTitle;

  @NonNull
  public final CustomTextView tvTitle;

  @NonNull
  public final View vBg;

  private PopupComicsReaderAheadBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTimer, @NonNull ImageView ivTimer,
      @NonNull ConstraintLayout llPayMain, @NonNull RelativeLayout llTitle,
      @NonNull LayoutToolbarReaderBinding llToolbar, @NonNull ConstraintLayout rlRoot,
      @NonNull RecyclerView rvChapters, @NonNull CustomTextView tvPremium,
      @NonNull CustomTextView tvTimer, @NonNull CustomTextView tvTimerTitle,
      @NonNull CustomTextView tvTitle, @NonNull View vBg) {
    this.rootView = rootView;
    this.clTimer = clTimer;
    this.ivTimer = ivTimer;
    this.llPayMain = llPayMain;
    this.llTitle = llTitle;
    this.llToolbar = llToolbar;
    this.rlRoot = rlRoot;
    this.rvChapters = rvChapters;
    this.tvPremium = tvPremium;
    this.tvTimer = tvTimer;
    this.tvTimerTitle = tvTimerTitle;
    this.tvTitle = tvTitle;
    this.vBg = vBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupComicsReaderAheadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupComicsReaderAheadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_comics_reader_ahead, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupComicsReaderAheadBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup; when a check breaks out, this is the id reported in the
    // exception.
    int id;
    missingId: {
      id = R.id.cl_timer;
      ConstraintLayout clTimer = ViewBindings.findChildViewById(rootView, id);
      if (clTimer == null) {
        break missingId;
      }

      id = R.id.iv_timer;
      ImageView ivTimer = ViewBindings.findChildViewById(rootView, id);
      if (ivTimer == null) {
        break missingId;
      }

      id = R.id.ll_pay_main;
      ConstraintLayout llPayMain = ViewBindings.findChildViewById(rootView, id);
      if (llPayMain == null) {
        break missingId;
      }

      id = R.id.ll_title;
      RelativeLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.ll_toolbar;
      // Fetched as a plain View because it is handed straight to the toolbar binding rather than
      // stored.
      View llToolbar = ViewBindings.findChildViewById(rootView, id);
      if (llToolbar == null) {
        break missingId;
      }
      // This runs before the remaining lookups, so any failure inside the toolbar binding surfaces
      // before rv_chapters and the later ids are checked.
      LayoutToolbarReaderBinding binding_llToolbar = LayoutToolbarReaderBinding.bind(llToolbar);

      // findChildViewById only searches children, so this field is taken from the root itself by
      // cast rather than by lookup; the cast assumes the layout root is a ConstraintLayout.
      ConstraintLayout rlRoot = (ConstraintLayout) rootView;

      id = R.id.rv_chapters;
      RecyclerView rvChapters = ViewBindings.findChildViewById(rootView, id);
      if (rvChapters == null) {
        break missingId;
      }

      id = R.id.tv_premium;
      CustomTextView tvPremium = ViewBindings.findChildViewById(rootView, id);
      if (tvPremium == null) {
        break missingId;
      }

      id = R.id.tv_timer;
      CustomTextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      id = R.id.tv_timer_title;
      CustomTextView tvTimerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTimerTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_bg;
      View vBg = ViewBindings.findChildViewById(rootView, id);
      if (vBg == null) {
        break missingId;
      }

      // rootView is cast again here for the private root field, so rlRoot and getRoot() return the
      // same object.
      return new PopupComicsReaderAheadBinding((ConstraintLayout) rootView, clTimer, ivTimer,
          llPayMain, llTitle, binding_llToolbar, rlRoot, rvChapters, tvPremium, tvTimer,
          tvTimerTitle, tvTitle, vBg);
    }
    // Resolves the failed id to its full resource name for the message; when every required view
    // is present, this line is never reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
