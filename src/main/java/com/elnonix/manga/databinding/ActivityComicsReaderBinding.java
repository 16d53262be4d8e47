/*
 * Connects the views of the activity_comment_reader layout to typed fields. It can either inflate
 * that layout or bind a root that is already inflated. Both inflate overloads end in bind. Bind
 * looks up every required id below the root in a fixed order and stops at the first one it cannot
 * find. Otherwise it passes all the found views to the private constructor. Nothing is looked up
 * again afterwards, so each field keeps the view found at bind time.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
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

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.elnonix.manga.R;
import com.elnonix.manga.view.ZoomableRecyclerView;
import com.jalralin.libstyle.CustomTextView;

/**
 * Holds one final reference per required view. None of them can be null, because bind calls the
 * constructor only after every lookup has succeeded.
 */
public final class ActivityComicsReaderBinding implements ViewBinding {
  /**
   * Root of the bound layout, kept private and exposed through getRoot. Its type is FrameLayout
   * because bind casts the root view to that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clMarkTagTask;

  @NonNull
  public final ConstraintLayout clReadAhead;

  @NonNull
  public final ConstraintLayout clTicket;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ImageView ivCloseMarkTagTask;

  @NonNull
  public final ImageView ivMarkTagTask;

  @NonNull
  public final SimpleDraweeView ivMenuCover;

  @NonNull
  public final ImageView ivMenuSort;

  @NonNull
  public final ImageView ivTicketInfo;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llBottomToolbar;

  /**
   * Declared as ConstraintLayout, so the view with id ll_chapter_menu must be a ConstraintLayout
   * or a subclass. Any other type makes bind throw ClassCastException.
   */
  @NonNull
  public final ConstraintLayout llChapterMenu;

  @NonNull
  public final LinearLayout llTitle;

  /**
   * This field and menuLine2 are typed only as View. The layout can therefore use any view type
   * for menu_line_1 and menu_line_2 without breaking bind.
   */
  @NonNull
  public final View menuLine1;

  @NonNull
  public final View menuLine2;

  @NonNull
  public final RelativeLayout rlChapters;

  @NonNull
  public final RelativeLayout rlComments;

  @NonNull
  public final RelativeLayout rlSchedule;

  @NonNull
  public final RelativeLayout rlSetting;

  @NonNull
  public final RecyclerView rvChapters;

  /**
   * Typed as ZoomableRecyclerView, so the element with id rv_content must be that class or a
   * subclass for the typed lookup in bind to succeed.
   */
  @NonNull
  public final ZoomableRecyclerView rvContent;

  @NonNull
  public final CustomTextView tvChapters;

  @NonNull
  public final CustomTextView tvCommentsContent;

  @NonNull
  public final CustomTextView tvCommentsCount;

  @NonNull
  public final CustomTextView tvMenuChapters;

  @NonNull
  public final CustomTextView tvMenuName;

  @NonNull
  public final CustomTextView tvSchedule;

  @NonNull
  public final CustomTextView tvSetting;

  @NonNull
  public final CustomTextView tvTicketStatus;

  @NonNull
  public final CustomTextView tvTicketTime;

  @NonNull
  public final View vClickMarkTagTask;

  /**
   * ViewStub fields keep pointing at the stub itself. ViewStub.inflate replaces the stub in its
   * parent with the inflated layout, so take the inflated views from inflate's return value.
   * Calling inflate on the same stub a second time throws IllegalStateException, because the stub
   * no longer has a parent.
   */
  @NonNull
  public final ViewStub vsFeedback;

  @NonNull
  public final ViewStub vsGuide1;

  @NonNull
  public final ViewStub vsGuide2;

  /**
   * Filled from the view with id cl_top, not from an id that matches the field name. Searching or
   * renaming in the layout must use cl_top.
   */
  @NonNull
  public final ConstraintLayout topBar;

  @NonNull
  public final ConstraintLayout clSubscribeBar;

  @NonNull
  public final FrameLayout toolbarContainer;

  @NonNull
  public final CustomTextView tvCountdown;

  /**
   * Bind requires the element with id cl_new_user_free to be a ViewStub. The same stub rules
   * described for vsFeedback apply to it.
   */
  @NonNull
  public final ViewStub vsNewUserFree;

  @NonNull
  public final LottieAnimationView lavOnlineTime;

  @NonNull
  public final CircularProgressIndicator pbOnlineTime;

  @NonNull
  public final ConstraintLayout clOnlineTime;

  @NonNull
  public final CustomTextView tvSubscribe;

  @NonNull
  public final ImageView ivSubscribe;

  @NonNull
  public final LinearLayout llSubscribe;

  @NonNull
  public final CustomTextView tvSubscribeBar;

  /**
   * Filled from the view with id cl_subscribe_right_bar, so the field name and the layout id
   * differ.
   */
  @NonNull
  public final ConstraintLayout clSubscribeGuide;

  @NonNull
  public final SimpleDraweeView sdvBottomCover;

  @NonNull
  public final CustomTextView tvBottomName;

  @NonNull
  public final ImageView ivBottomShare;

  @NonNull
  public final ImageView ivMenuClose;

  /**
   * Looked up last in bind. clOnlineTime, lavOnlineTime and pbOnlineTime are also required at bind
   * time, whether or not this stub is ever inflated.
   */
  @NonNull
  public final ViewStub vsOnlineTime;

  /**
   * Private, so instances come only from bind, which has already checked every argument. The
   * constructor stores the references as given and checks nothing itself. Its parameter order must
   * match the argument list at the end of bind. Many parameters share a type, so swapping two of
   * the same type would still compile and would bind the wrong view to a field.
   */
  private ActivityComicsReaderBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clMarkTagTask, @NonNull ConstraintLayout clReadAhead,
      @NonNull ConstraintLayout clTicket, @NonNull DrawerLayout drawerLayout,
      @NonNull ImageView ivCloseMarkTagTask, @NonNull ImageView ivMarkTagTask,
      @NonNull SimpleDraweeView ivMenuCover, @NonNull ImageView ivMenuSort,
      @NonNull ImageView ivTicketInfo, @NonNull LinearLayout llBottom,
      @NonNull LinearLayout llBottomToolbar, @NonNull ConstraintLayout llChapterMenu,
      @NonNull LinearLayout llTitle, @NonNull View menuLine1, @NonNull View menuLine2,
      @NonNull RelativeLayout rlChapters, @NonNull RelativeLayout rlComments,
      @NonNull RelativeLayout rlSchedule, @NonNull RelativeLayout rlSetting,
      @NonNull RecyclerView rvChapters, @NonNull ZoomableRecyclerView rvContent,
      @NonNull CustomTextView tvChapters, @NonNull CustomTextView tvCommentsContent,
      @NonNull CustomTextView tvCommentsCount, @NonNull CustomTextView tvMenuChapters,
      @NonNull CustomTextView tvMenuName, @NonNull CustomTextView tvSchedule,
      @NonNull CustomTextView tvSetting, @NonNull CustomTextView tvTicketStatus,
      @NonNull CustomTextView tvTicketTime, @NonNull View vClickMarkTagTask,
      @NonNull ViewStub vsFeedback, @NonNull ViewStub vsGuide1, @NonNull ViewStub vsGuide2,
      @NonNull ConstraintLayout topBar,
      @NonNull ConstraintLayout clSubscribeBar,
      @NonNull FrameLayout toolbarContainer,
      @NonNull CustomTextView tvCountdown,
      @NonNull ViewStub vsNewUserFree,
      @NonNull LottieAnimationView lavOnlineTime,
      @NonNull CircularProgressIndicator pbOnlineTime,
      @NonNull ConstraintLayout clOnlineTime,
      @NonNull CustomTextView tvSubscribe,
      @NonNull ImageView ivSubscribe,
      @NonNull LinearLayout llSubscribe,
      @NonNull CustomTextView tvSubscribeBar,
      @NonNull ConstraintLayout clSubscribeGuide,
      @NonNull SimpleDraweeView sdvBottomCover,
      @NonNull CustomTextView tvBottomName,
      @NonNull ImageView ivBottomShare,
      @NonNull ImageView ivMenuClose,
      @NonNull ViewStub vsOnlineTime) {
    this.rootView = rootView;
    this.clMarkTagTask = clMarkTagTask;
    this.clReadAhead = clReadAhead;
    this.clTicket = clTicket;
    this.drawerLayout = drawerLayout;
    this.ivCloseMarkTagTask = ivCloseMarkTagTask;
    this.ivMarkTagTask = ivMarkTagTask;
    this.ivMenuCover = ivMenuCover;
    this.ivMenuSort = ivMenuSort;
    this.ivTicketInfo = ivTicketInfo;
    this.llBottom = llBottom;
    this.llBottomToolbar = llBottomToolbar;
    this.llChapterMenu = llChapterMenu;
    this.llTitle = llTitle;
    this.menuLine1 = menuLine1;
    this.menuLine2 = menuLine2;
    this.rlChapters = rlChapters;
    this.rlComments = rlComments;
    this.rlSchedule = rlSchedule;
    this.rlSetting = rlSetting;
    this.rvChapters = rvChapters;
    this.rvContent = rvContent;
    this.tvChapters = tvChapters;
    this.tvCommentsContent = tvCommentsContent;
    this.tvCommentsCount = tvCommentsCount;
    this.tvMenuChapters = tvMenuChapters;
    this.tvMenuName = tvMenuName;
    this.tvSchedule = tvSchedule;
    this.tvSetting = tvSetting;
    this.tvTicketStatus = tvTicketStatus;
    this.tvTicketTime = tvTicketTime;
    this.vClickMarkTagTask = vClickMarkTagTask;
    this.vsFeedback = vsFeedback;
    this.vsGuide1 = vsGuide1;
    this.vsGuide2 = vsGuide2;
    this.topBar = topBar;
    this.clSubscribeBar = clSubscribeBar;
    this.toolbarContainer = toolbarContainer;
    this.tvCountdown = tvCountdown;
    this.vsNewUserFree = vsNewUserFree;
    this.lavOnlineTime = lavOnlineTime;
    this.pbOnlineTime = pbOnlineTime;
    this.clOnlineTime = clOnlineTime;
    this.tvSubscribe = tvSubscribe;
    this.ivSubscribe = ivSubscribe;
    this.llSubscribe = llSubscribe;
    this.tvSubscribeBar = tvSubscribeBar;
    this.clSubscribeGuide = clSubscribeGuide;
    this.sdvBottomCover = sdvBottomCover;
    this.tvBottomName = tvBottomName;
    this.ivBottomShare = ivBottomShare;
    this.ivMenuClose = ivMenuClose;
    this.vsOnlineTime = vsOnlineTime;
  }

  /**
   * Returns the FrameLayout that bind received. It is typed more narrowly than ViewBinding's View,
   * so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent. The root therefore gets no layout params from a container and is
   * attached nowhere, and the caller must add getRoot to the view tree itself.
   */
  @NonNull
  public static ActivityComicsReaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it. When
   * attachToParent is false, parent may be null; if given, it only supplies layout params during
   * inflation.
   */
  @NonNull
  public static ActivityComicsReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, which then returns the layout's own root instead of
    // parent. That root is what bind needs, and attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_comics_reader, parent, false);
    if (attachToParent) {
      // Adds the root as the last child of parent before binding. If a required view is missing,
      // bind still throws, but only after the root is already attached.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds the layout's ids, whether it came from inflate or not.
   * It returns a binding only when every required id is found. Otherwise it throws
   * NullPointerException naming the first missing id, so callers never receive null.
   */
  @NonNull
  public static ActivityComicsReaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The labeled block lets each failed lookup jump straight to the error code after it, with id
    // still holding the id that failed. Returning from inside the block skips the error code
    // entirely.
    missingId: {
      // The order of these checks decides which id is reported when several are missing. For
      // example, if cl_read_ahead and cl_ticket are both absent, only cl_read_ahead is named,
      // because its check runs first.
      id = R.id.cl_mark_tag_task;
      // findChildViewById calls findViewById on each child of rootView. It never matches the
      // root's own id, and it returns null if rootView is not a ViewGroup, in which case
      // cl_mark_tag_task is reported missing. Assigning the result to a typed local casts it, so a
      // view of another type throws ClassCastException instead of the missing-view error.
      ConstraintLayout clMarkTagTask = ViewBindings.findChildViewById(rootView, id);
      if (clMarkTagTask == null) {
        break missingId;
      }

      id = R.id.cl_read_ahead;
      ConstraintLayout clReadAhead = ViewBindings.findChildViewById(rootView, id);
      if (clReadAhead == null) {
        break missingId;
      }

      id = R.id.cl_ticket;
      ConstraintLayout clTicket = ViewBindings.findChildViewById(rootView, id);
      if (clTicket == null) {
        break missingId;
      }

      // The DrawerLayout is found like any other child. It must sit below the FrameLayout root,
      // because the root itself is never returned by this search.
      id = R.id.drawer_layout;
      DrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerLayout == null) {
        break missingId;
      }

      id = R.id.iv_close_mark_tag_task;
      ImageView ivCloseMarkTagTask = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseMarkTagTask == null) {
        break missingId;
      }

      id = R.id.iv_mark_tag_task;
      ImageView ivMarkTagTask = ViewBindings.findChildViewById(rootView, id);
      if (ivMarkTagTask == null) {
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

      id = R.id.iv_ticket_info;
      ImageView ivTicketInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivTicketInfo == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_bottom_toolbar;
      LinearLayout llBottomToolbar = ViewBindings.findChildViewById(rootView, id);
      if (llBottomToolbar == null) {
        break missingId;
      }

      id = R.id.ll_chapter_menu;
      ConstraintLayout llChapterMenu = ViewBindings.findChildViewById(rootView, id);
      if (llChapterMenu == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.menu_line_1;
      View menuLine1 = ViewBindings.findChildViewById(rootView, id);
      if (menuLine1 == null) {
        break missingId;
      }

      id = R.id.menu_line_2;
      View menuLine2 = ViewBindings.findChildViewById(rootView, id);
      if (menuLine2 == null) {
        break missingId;
      }

      id = R.id.rl_chapters;
      RelativeLayout rlChapters = ViewBindings.findChildViewById(rootView, id);
      if (rlChapters == null) {
        break missingId;
      }

      id = R.id.rl_comments;
      RelativeLayout rlComments = ViewBindings.findChildViewById(rootView, id);
      if (rlComments == null) {
        break missingId;
      }

      id = R.id.rl_schedule;
      RelativeLayout rlSchedule = ViewBindings.findChildViewById(rootView, id);
      if (rlSchedule == null) {
        break missingId;
      }

      id = R.id.rl_setting;
      RelativeLayout rlSetting = ViewBindings.findChildViewById(rootView, id);
      if (rlSetting == null) {
        break missingId;
      }

      id = R.id.rv_chapters;
      RecyclerView rvChapters = ViewBindings.findChildViewById(rootView, id);
      if (rvChapters == null) {
        break missingId;
      }

      id = R.id.rv_content;
      ZoomableRecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.tv_chapters;
      CustomTextView tvChapters = ViewBindings.findChildViewById(rootView, id);
      if (tvChapters == null) {
        break missingId;
      }

      id = R.id.tv_comments_content;
      CustomTextView tvCommentsContent = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentsContent == null) {
        break missingId;
      }

      id = R.id.tv_comments_count;
      CustomTextView tvCommentsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentsCount == null) {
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

      id = R.id.tv_schedule;
      CustomTextView tvSchedule = ViewBindings.findChildViewById(rootView, id);
      if (tvSchedule == null) {
        break missingId;
      }

      id = R.id.tv_setting;
      CustomTextView tvSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvSetting == null) {
        break missingId;
      }

      id = R.id.tv_ticket_status;
      CustomTextView tvTicketStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketStatus == null) {
        break missingId;
      }

      id = R.id.tv_ticket_time;
      CustomTextView tvTicketTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketTime == null) {
        break missingId;
      }

      id = R.id.v_click_mark_tag_task;
      View vClickMarkTagTask = ViewBindings.findChildViewById(rootView, id);
      if (vClickMarkTagTask == null) {
        break missingId;
      }

      // A stub is found only while it is still in the tree. If a stub was inflated before bind
      // runs, it has been removed from its parent and this lookup may fail.
      id = R.id.vs_feedback;
      ViewStub vsFeedback = ViewBindings.findChildViewById(rootView, id);
      if (vsFeedback == null) {
        break missingId;
      }

      id = R.id.vs_guide_1;
      ViewStub vsGuide1 = ViewBindings.findChildViewById(rootView, id);
      if (vsGuide1 == null) {
        break missingId;
      }

      id = R.id.vs_guide_2;
      ViewStub vsGuide2 = ViewBindings.findChildViewById(rootView, id);
      if (vsGuide2 == null) {
        break missingId;
      }

      id = R.id.cl_top;
      ConstraintLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.cl_subscribe_bar;
      ConstraintLayout clSubscribeBar = ViewBindings.findChildViewById(rootView, id);
      if (clSubscribeBar == null) {
        break missingId;
      }

      id = R.id.fl_toolbar_container;
      FrameLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      id = R.id.tv_countdown;
      CustomTextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }

      id = R.id.cl_new_user_free;
      ViewStub vsNewUserFree = ViewBindings.findChildViewById(rootView, id);
      if (vsNewUserFree == null) {
        break missingId;
      }

      // Library view types such as LottieAnimationView and CircularProgressIndicator are checked
      // the same way, so the layout must declare these classes or subclasses of them.
      id = R.id.lav_online_time;
      LottieAnimationView lavOnlineTime = ViewBindings.findChildViewById(rootView, id);
      if (lavOnlineTime == null) {
        break missingId;
      }

      id = R.id.pb_online_time;
      CircularProgressIndicator pbOnlineTime = ViewBindings.findChildViewById(rootView, id);
      if (pbOnlineTime == null) {
        break missingId;
      }

      id = R.id.cl_online_time;
      ConstraintLayout clOnlineTime = ViewBindings.findChildViewById(rootView, id);
      if (clOnlineTime == null) {
        break missingId;
      }

      id = R.id.tv_subscribe;
      CustomTextView tvSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscribe == null) {
        break missingId;
      }

      id = R.id.iv_subscribe;
      ImageView ivSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (ivSubscribe == null) {
        break missingId;
      }

      id = R.id.ll_subscribe;
      LinearLayout llSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (llSubscribe == null) {
        break missingId;
      }

      id = R.id.tv_subscribe_bar;
      CustomTextView tvSubscribeBar = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscribeBar == null) {
        break missingId;
      }

      id = R.id.cl_subscribe_right_bar;
      ConstraintLayout clSubscribeGuide = ViewBindings.findChildViewById(rootView, id);
      if (clSubscribeGuide == null) {
        break missingId;
      }

      id = R.id.sdv_bottom_cover;
      SimpleDraweeView sdvBottomCover = ViewBindings.findChildViewById(rootView, id);
      if (sdvBottomCover == null) {
        break missingId;
      }

      id = R.id.tv_bottom_name;
      CustomTextView tvBottomName = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomName == null) {
        break missingId;
      }

      id = R.id.iv_bottom_share;
      ImageView ivBottomShare = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomShare == null) {
        break missingId;
      }

      id = R.id.iv_menu_close;
      ImageView ivMenuClose = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuClose == null) {
        break missingId;
      }

      // This is the last required lookup. Once it passes, every local above is non-null and the
      // constructor call can run.
      id = R.id.vs_online_time;
      ViewStub vsOnlineTime = ViewBindings.findChildViewById(rootView, id);
      if (vsOnlineTime == null) {
        break missingId;
      }

      // Casts the root to FrameLayout, so a root of another type throws ClassCastException even
      // after all child lookups have succeeded. The arguments follow the constructor's parameter
      // order exactly.
      return new ActivityComicsReaderBinding((FrameLayout) rootView, clMarkTagTask, clReadAhead,
          clTicket, drawerLayout, ivCloseMarkTagTask, ivMarkTagTask, ivMenuCover, ivMenuSort,
          ivTicketInfo, llBottom, llBottomToolbar, llChapterMenu, llTitle, menuLine1, menuLine2,
          rlChapters, rlComments, rlSchedule, rlSetting, rvChapters, rvContent, tvChapters,
          tvCommentsContent, tvCommentsCount, tvMenuChapters, tvMenuName, tvSchedule, tvSetting,
          tvTicketStatus, tvTicketTime, vClickMarkTagTask, vsFeedback, vsGuide1, vsGuide2, topBar, clSubscribeBar, toolbarContainer, tvCountdown, vsNewUserFree, lavOnlineTime, pbOnlineTime, clOnlineTime, tvSubscribe, ivSubscribe, llSubscribe, tvSubscribeBar, clSubscribeGuide, sdvBottomCover, tvBottomName, ivBottomShare, ivMenuClose, vsOnlineTime);
    }
    // Reached only through a break, with id set to the lookup that failed. getResourceName turns
    // it into a name of the form package:id/cl_ticket. If the id has no name in these resources,
    // it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here makes a layout that lacks a required view fail at bind time, with the id in
    // the message, instead of producing a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
