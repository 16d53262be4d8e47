/*
 * Holds typed references to the views of the activity_novel_reader layout, among them a
 * DrawerLayout, a RecyclerView, a ViewPager2, the toolbarDark child and four ViewStubs. inflate
 * builds the hierarchy and passes its root to bind. bind looks up each required child by id, fails
 * on the first absent one, and otherwise hands every reference to the private constructor. The
 * toolbar is wrapped in its own LayoutToolbarReaderDarkBinding during that pass, so the field
 * keeps that binding object rather than the view. The root is stored twice, as rootView and
 * llRoot.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ActivityNovelReaderBinding implements ViewBinding {
  /**
   * Same object as llRoot; getRoot returns this one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final SimpleDraweeView ivMenuCover;

  @NonNull
  public final ImageView ivMenuSort;

  @NonNull
  public final ConstraintLayout llBottom;

  @NonNull
  public final ConstraintLayout llChapterMenu;

  /**
   * Not looked up by id: bind assigns it the cast root, so it is identical to getRoot() and needs
   * no presence check.
   */
  @NonNull
  public final ConstraintLayout llRoot;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final View menuLine1;

  @NonNull
  public final View menuLine2;

  @NonNull
  public final RecyclerView rvChapters;

  /**
   * Unlike the other fields, this holds a binding built from the toolbar_dark view, not the view
   * itself, so code here reaches the toolbar only through this object.
   */
  @NonNull
  public final LayoutToolbarReaderDarkBinding toolbarDark;

  @NonNull
  public final RelativeLayout tvChapters;

  @NonNull
  public final CustomTextView tvChaptersTitle;

  @NonNull
  public final CustomTextView tvMenuChapters;

  @NonNull
  public final CustomTextView tvMenuName;

  @NonNull
  public final RelativeLayout tvNightMode;

  @NonNull
  public final CustomTextView tvNightModeTitle;

  @NonNull
  public final RelativeLayout tvSettings;

  @NonNull
  public final CustomTextView tvSettingsTitle;

  @NonNull
  public final View vBottomLine;

  @NonNull
  public final View vTopLine;

  @NonNull
  public final ViewPager2 vpContent;

  /**
   * A ViewStub is replaced in its parent once inflated, so these fields keep pointing at the
   * stubs, not at whatever content they inflate.
   */
  @NonNull
  public final ViewStub vsFeedback;

  @NonNull
  public final ViewStub vsGuide1;

  @NonNull
  public final ViewStub vsGuide2;

  @NonNull
  public final ViewStub vsSettings;

  /**
   * Private; only bind calls it, and each argument has already been checked for null.
   */
  private ActivityNovelReaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull DrawerLayout drawerLayout, @NonNull SimpleDraweeView ivMenuCover,
      @NonNull ImageView ivMenuSort, @NonNull ConstraintLayout llBottom,
      @NonNull ConstraintLayout llChapterMenu, @NonNull ConstraintLayout llRoot,
      @NonNull LinearLayout llTitle, @NonNull View menuLine1, @NonNull View menuLine2,
      @NonNull RecyclerView rvChapters, @NonNull LayoutToolbarReaderDarkBinding toolbarDark,
      @NonNull RelativeLayout tvChapters, @NonNull CustomTextView tvChaptersTitle,
      @NonNull CustomTextView tvMenuChapters, @NonNull CustomTextView tvMenuName,
      @NonNull RelativeLayout tvNightMode, @NonNull CustomTextView tvNightModeTitle,
      @NonNull RelativeLayout tvSettings, @NonNull CustomTextView tvSettingsTitle,
      @NonNull View vBottomLine, @NonNull View vTopLine, @NonNull ViewPager2 vpContent,
      @NonNull ViewStub vsFeedback, @NonNull ViewStub vsGuide1, @NonNull ViewStub vsGuide2,
      @NonNull ViewStub vsSettings) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.ivMenuCover = ivMenuCover;
    this.ivMenuSort = ivMenuSort;
    this.llBottom = llBottom;
    this.llChapterMenu = llChapterMenu;
    this.llRoot = llRoot;
    this.llTitle = llTitle;
    this.menuLine1 = menuLine1;
    this.menuLine2 = menuLine2;
    this.rvChapters = rvChapters;
    this.toolbarDark = toolbarDark;
    this.tvChapters = tvChapters;
    this.tvChaptersTitle = tvChaptersTitle;
    this.tvMenuChapters = tvMenuChapters;
    this.tvMenuName = tvMenuName;
    this.tvNightMode = tvNightMode;
    this.tvNightModeTitle = tvNightModeTitle;
    this.tvSettings = tvSettings;
    this.tvSettingsTitle = tvSettingsTitle;
    this.vBottomLine = vBottomLine;
    this.vTopLine = vTopLine;
    this.vpContent = vpContent;
    this.vsFeedback = vsFeedback;
    this.vsGuide1 = vsGuide1;
    this.vsGuide2 = vsGuide2;
    this.vsSettings = vsSettings;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root gets no container layout parameters and is not attached; the
   * caller must add it.
   */
  @NonNull
  public static ActivityNovelReaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNovelReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive layout parameters while
    // still returning the inflated root rather than the parent; attaching follows as a separate
    // step.
    View root = inflater.inflate(R.layout.activity_novel_reader, parent, false);
    // A true flag requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a ConstraintLayout root containing every listed id; a root of another type fails with
   * ClassCastException at the llRoot cast, once the five lookups before it succeed.
   */
  @NonNull
  public static ActivityNovelReaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checks run in this order, so when several ids are missing only the first, starting from
      // drawer_layout, is named in the error.
      id = R.id.drawer_layout;
      // findChildViewById searches beneath the root, not the root itself, and returns null for an
      // absent id; a view of a class other than the declared type fails the assignment with
      // ClassCastException.
      DrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerLayout == null) {
        break missingId;
      }

      id = R.id.iv_menu_cover;
      SimpleDraweeView ivMenuCover = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuCover == null) {
        break missingId;
      }

      id = R.id.iv_menu_sort;
      ImageView ivMenuSort = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuSort == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      ConstraintLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_chapter_menu;
      ConstraintLayout llChapterMenu = ViewBindings.findChildViewById(rootView, id);
      if (llChapterMenu == null) {
        break missingId;
      }

      // The root is never searched by findChildViewById, so it is taken by cast rather than by id
      // and needs no null check.
      ConstraintLayout llRoot = (ConstraintLayout) rootView;

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.menu_line1;
      View menuLine1 = ViewBindings.findChildViewById(rootView, id);
      if (menuLine1 == null) {
        break missingId;
      }

      id = R.id.menu_line2;
      View menuLine2 = ViewBindings.findChildViewById(rootView, id);
      if (menuLine2 == null) {
        break missingId;
      }

      id = R.id.rv_chapters;
      RecyclerView rvChapters = ViewBindings.findChildViewById(rootView, id);
      if (rvChapters == null) {
        break missingId;
      }

      id = R.id.toolbar_dark;
      // Looked up as a plain View because the field keeps the nested binding rather than the view.
      View toolbarDark = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDark == null) {
        break missingId;
      }
      // Runs only after the presence check, so the nested bind never receives null; if that call
      // throws, none of the lookups below run.
      LayoutToolbarReaderDarkBinding binding_toolbarDark = LayoutToolbarReaderDarkBinding.bind(toolbarDark);

      id = R.id.tv_chapters;
      RelativeLayout tvChapters = ViewBindings.findChildViewById(rootView, id);
      if (tvChapters == null) {
        break missingId;
      }

      id = R.id.tv_chapters_title;
      CustomTextView tvChaptersTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChaptersTitle == null) {
        break missingId;
      }

      id = R.id.tv_menu_chapters;
      CustomTextView tvMenuChapters = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuChapters == null) {
        break missingId;
      }

      id = R.id.tv_menu_name;
      CustomTextView tvMenuName = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuName == null) {
        break missingId;
      }

      id = R.id.tv_night_mode;
      RelativeLayout tvNightMode = ViewBindings.findChildViewById(rootView, id);
      if (tvNightMode == null) {
        break missingId;
      }

      id = R.id.tv_night_mode_title;
      CustomTextView tvNightModeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNightModeTitle == null) {
        break missingId;
      }

      id = R.id.tv_settings;
      RelativeLayout tvSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvSettings == null) {
        break missingId;
      }

      id = R.id.tv_settings_title;
      CustomTextView tvSettingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingsTitle == null) {
        break missingId;
      }

      id = R.id.v_bottom_line;
      View vBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (vBottomLine == null) {
        break missingId;
      }

      id = R.id.v_top_line;
      View vTopLine = ViewBindings.findChildViewById(rootView, id);
      if (vTopLine == null) {
        break missingId;
      }

      id = R.id.vp_content;
      ViewPager2 vpContent = ViewBindings.findChildViewById(rootView, id);
      if (vpContent == null) {
        break missingId;
      }

      id = R.id.vs_feedback;
      // A ViewStub leaves the hierarchy once inflated, so this lookup can only succeed on a stub
      // that has not been inflated yet.
      ViewStub vsFeedback = ViewBindings.findChildViewById(rootView, id);
      if (vsFeedback == null) {
        break missingId;
      }

      id = R.id.vs_guide1;
      ViewStub vsGuide1 = ViewBindings.findChildViewById(rootView, id);
      if (vsGuide1 == null) {
        break missingId;
      }

      id = R.id.vs_guide2;
      ViewStub vsGuide2 = ViewBindings.findChildViewById(rootView, id);
      if (vsGuide2 == null) {
        break missingId;
      }

      id = R.id.vs_settings;
      ViewStub vsSettings = ViewBindings.findChildViewById(rootView, id);
      if (vsSettings == null) {
        break missingId;
      }

      // rootView is cast again here although llRoot already holds the same object, so both
      // constructor arguments are identical.
      return new ActivityNovelReaderBinding((ConstraintLayout) rootView, drawerLayout, ivMenuCover,
          ivMenuSort, llBottom, llChapterMenu, llRoot, llTitle, menuLine1, menuLine2, rvChapters,
          binding_toolbarDark, tvChapters, tvChaptersTitle, tvMenuChapters, tvMenuName, tvNightMode,
          tvNightModeTitle, tvSettings, tvSettingsTitle, vBottomLine, vTopLine, vpContent,
          vsFeedback, vsGuide1, vsGuide2, vsSettings);
    }
    // The message carries the full package:type/entry name, for example ending in id/vs_settings
    // when that stub is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
