/*
 * Inflates the reader screen layout and finds each child view it needs by id, returning a
 * ReaderBinding that holds them, or null when any lookup fails. The lookups run in a fixed order.
 * The first id that is missing is reported through ErrorLogger with its resource name and ends the
 * function, so no later view is looked up. The chapter menu entry is wrapped as a nested
 * ItemRecentReadBinding rather than kept as a plain view. Callers must handle the null result,
 * because a partial binding is never built.
 */
package com.elnonix.manga.comics_reader

import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.drawerlayout.widget.DrawerLayout
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.jalralin.libstyle.CustomTextView
import com.elnonix.manga.view.ZoomableRecyclerView
import unnamed.CommonUtils
import unnamed.ErrorLogger
import unnamed.ItemRecentReadBinding
import unnamed.LayoutRes
import unnamed.ReaderBinding
import unnamed.ViewIds2

/**
 * Inline and nullable: a non-null result means every required view was found with a compatible
 * type, and a missing view takes the null path rather than throwing.
 */
internal inline fun inflateComicsReaderBinding(inflater: LayoutInflater): ReaderBinding? {
  // Inflated with no parent and attachToRoot false, so the tree is detached and the caller must
  // attach root itself, for example through setContentView; with a null parent the root element's
  // own layout attributes are not applied against any parent.
  val root = inflater.inflate(LayoutRes.activity_comics_reader, null, false)
  // viewId is a var that every lookup reuses, so the message built after a failed lookup always
  // names the id just searched rather than an earlier one.
  var viewId = ViewIds2.cl_auto_favorite
  // Each step casts to a nullable type: a missing view gives null and takes the report-and-return
  // path, while a view found with a different class throws ClassCastException instead of returning
  // null.
  val clAutoFavorite = CommonUtils.findChildViewById(viewId, root) as ViewStub?
  if (clAutoFavorite == null) { ErrorLogger.report("Missing required view with ID: " + root.resources.getResourceName(viewId)); return null }
  // The first four ids are ViewStubs, and the binding holds the stubs themselves, so their layouts
  // are not inflated here and stay deferred until a caller inflates them.
  viewId = ViewIds2.cl_banner
  val clBanner = CommonUtils.findChildViewById(viewId, root) as ViewStub?
  if (clBanner == null) { ErrorLogger.report("Missing required view with ID: " + root.resources.getResourceName(viewId)); return null }
  viewId = ViewIds2.cl_bottom_subscribe_premium
  val clBottomSubscribePremium = CommonUtils.findChildViewById(viewId, root) as ViewStub?
  if (clBottomSubscribePremium == null) { ErrorLogger.report("Missing required view with ID: " + root.resources.getResourceName(viewId)); return null }
  viewId = ViewIds2.cl_new_user_free
  val clNewUserFree = CommonUtils.findChildViewById(viewId, root) as ViewStub?
  if (clNewUserFree == null) { ErrorLogger.report("Missing required view with ID: " + root.resources.getResourceName(viewId)); return null }
  viewId = ViewIds2.cl_online_time
  val clOnlineTime = CommonUtils.findChildViewById(viewId, root) as ConstraintLayout?
  if (clOnlineTime == null) { ErrorLogger.report("Missing required view with ID: " + root.resources.getResourceName(viewId)); return null }
  viewId = ViewIds2.cl_read_ahead
  val clReadAhead = CommonUtils.findChildViewById(viewId, root) as ConstraintLayout?
  if (clReadAhead == null) { ErrorLogger.report("Missing required view with ID: " + root.resources.getResourceName(viewId)); return null }
  viewId = ViewIds2.cl_subscribe_bar
  val clSubscribeBar = CommonUtils.findChildViewById(viewId, root) as ConstraintLayout?
  if (clSubscribeBar == null) { ErrorLogger.report("Missing required view with ID: " + root.resources.getResourceName(viewId)); return null }
  viewId = ViewIds2.cl_subscribe_right_bar
  val clSubscribeRightBar = CommonUtils.findChildViewById(viewId, root) as ConstraintLayout?
  if (clSubscribeRightBar == null) { ErrorLogger.report("Missing required view with ID: " + root.resources.getResourceName(viewId)); return null }
  viewId = ViewIds2.cl_top
  val clTop = CommonUtils.findChildViewById(viewId, root) as ConstraintLayout?
  if (clTop == null) { ErrorLogger.report("Missing required view with ID: " + root.resources.getResourceName(viewId)); return null }
  // Building the report calls getResourceName, which throws Resources.NotFoundException for an id
  // that does not resolve to a resource, so each report step relies on every ViewIds2 value being
  // a real resource id.
  viewId = ViewIds2.drawer_layout
  val drawerLayout = CommonUtils.findChildViewById(viewId, root) as DrawerLayout?
  if (drawerLayout == null) { ErrorLogger.report("Missing required view with ID: " + root.resources.getResourceName(viewId)); return null }
  viewId = ViewIds2.iv_cat
  val ivCat = CommonUtils.findChildViewById(viewId, root) as ImageView?
  if (ivCat == null) { ErrorLogger.report("Missing required view with ID: " + root.resources.getResourceName(viewId)); return null }
  viewId = ViewIds2.iv_subscribe_bar_close
  val ivSubscribeBarClose = CommonUtils.findChildViewById(viewId, root) as ImageView?
  if (ivSubscribeBarClose == null) { ErrorLogger.report("Missing required view with ID: " + root.resources.getResourceName(viewId)); return null }
  viewId = ViewIds2.iv_subscribe_right_bar
  val ivSubscribeRightBar = CommonUtils.findChildViewById(viewId, root) as ImageView?
  if (ivSubscribeRightBar == null) { ErrorLogger.report("Missing required view with ID: " + root.resources.getResourceName(viewId)); return null }
  // LottieAnimationView, and the CircularProgressIndicator further down, come from their
  // libraries, so the layout must declare those exact classes or subclasses for the casts to pass.
  viewId = ViewIds2.lav_online_time
  val lavOnlineTime = CommonUtils.findChildViewById(viewId, root) as LottieAnimationView?
  if (lavOnlineTime == null) { ErrorLogger.report("Missing required view with ID: " + root.resources.getResourceName(viewId)); return null }
  // The cast is to plain View, so any widget class under this id passes and only absence can make
  // this step fail.
  viewId = ViewIds2.line_bottom
  val lineBottom = CommonUtils.findChildViewById(viewId, root) as View?
  if (lineBottom == null) { ErrorLogger.report("Missing required view with ID: " + root.resources.getResourceName(viewId)); return null }
  viewId = ViewIds2.ll_bottom
  val llBottom = CommonUtils.findChildViewById(viewId, root) as ConstraintLayout?
  if (llBottom == null) { ErrorLogger.report("Missing required view with ID: " + root.resources.getResourceName(viewId)); return null }
  viewId = ViewIds2.ll_chapter_menu
  // The found view is kept as a raw View and wrapped below; if it is null, the report still names
  // ll_chapter_menu, because viewId was set just before.
  val binding = CommonUtils.findChildViewById(viewId, root) as View?
  if (binding == null) { ErrorLogger.report("Missing required view with ID: " + root.resources.getResourceName(viewId)); return null }
  // The nested binding is built from the included layout's root, so its own children are resolved
  // by ItemRecentReadBinding.bind, and any failure there is not handled by the null checks in this
  // function.
  val llChapterMenuBinding = ItemRecentReadBinding.bind(binding)
  viewId = ViewIds2.ll_title
  val llTitle = CommonUtils.findChildViewById(viewId, root) as LinearLayout?
  if (llTitle == null) { ErrorLogger.report("Missing required view with ID: " + root.resources.getResourceName(viewId)); return null }
  viewId = ViewIds2.pb_online_time
  val pbOnlineTime = CommonUtils.findChildViewById(viewId, root) as CircularProgressIndicator?
  if (pbOnlineTime == null) { ErrorLogger.report("Missing required view with ID: " + root.resources.getResourceName(viewId)); return null }
  viewId = ViewIds2.rl_chapters
  val rlChapters = CommonUtils.findChildViewById(viewId, root) as RelativeLayout?
  if (rlChapters == null) { ErrorLogger.report("Missing required view with ID: " + root.resources.getResourceName(viewId)); return null }
  viewId = ViewIds2.rl_comments
  val rlComments = CommonUtils.findChildViewById(viewId, root) as RelativeLayout?
  if (rlComments == null) { ErrorLogger.report("Missing required view with ID: " + root.resources.getResourceName(viewId)); return null }
  viewId = ViewIds2.rl_schedule
  val rlSchedule = CommonUtils.findChildViewById(viewId, root) as RelativeLayout?
  if (rlSchedule == null) { ErrorLogger.report("Missing required view with ID: " + root.resources.getResourceName(viewId)); return null }
  viewId = ViewIds2.rl_setting
  val rlSetting = CommonUtils.findChildViewById(viewId, root) as RelativeLayout?
  if (rlSetting == null) { ErrorLogger.report("Missing required view with ID: " + root.resources.getResourceName(viewId)); return null }
  viewId = ViewIds2.rv_content
  // ZoomableRecyclerView is a project view, so this cast succeeds only when the layout names that
  // class, or a subclass of it, for rv_content.
  val rvContent = CommonUtils.findChildViewById(viewId, root) as ZoomableRecyclerView?
  if (rvContent == null) { ErrorLogger.report("Missing required view with ID: " + root.resources.getResourceName(viewId)); return null }
  viewId = ViewIds2.tv_cat_get
  // The CustomTextView lookups from here on each require the layout to declare that library class
  // under the given id; when several are missing, the report still names only the first one that
  // fails.
  val tvCatGet = CommonUtils.findChildViewById(viewId, root) as CustomTextView?
  if (tvCatGet == null) { ErrorLogger.report("Missing required view with ID: " + root.resources.getResourceName(viewId)); return null }
  viewId = ViewIds2.tv_chapters
  val tvChapters = CommonUtils.findChildViewById(viewId, root) as CustomTextView?
  if (tvChapters == null) { ErrorLogger.report("Missing required view with ID: " + root.resources.getResourceName(viewId)); return null }
  viewId = ViewIds2.tv_comments_content
  val tvCommentsContent = CommonUtils.findChildViewById(viewId, root) as CustomTextView?
  if (tvCommentsContent == null) { ErrorLogger.report("Missing required view with ID: " + root.resources.getResourceName(viewId)); return null }
  viewId = ViewIds2.tv_comments_count
  val tvCommentsCount = CommonUtils.findChildViewById(viewId, root) as CustomTextView?
  if (tvCommentsCount == null) { ErrorLogger.report("Missing required view with ID: " + root.resources.getResourceName(viewId)); return null }
  viewId = ViewIds2.tv_schedule
  val tvSchedule = CommonUtils.findChildViewById(viewId, root) as CustomTextView?
  if (tvSchedule == null) { ErrorLogger.report("Missing required view with ID: " + root.resources.getResourceName(viewId)); return null }
  viewId = ViewIds2.tv_setting
  val tvSetting = CommonUtils.findChildViewById(viewId, root) as CustomTextView?
  if (tvSetting == null) { ErrorLogger.report("Missing required view with ID: " + root.resources.getResourceName(viewId)); return null }
  viewId = ViewIds2.tv_subscribe
  val tvSubscribe = CommonUtils.findChildViewById(viewId, root) as CustomTextView?
  if (tvSubscribe == null) { ErrorLogger.report("Missing required view with ID: " + root.resources.getResourceName(viewId)); return null }
  viewId = ViewIds2.tv_subscribe_right_bar
  val tvSubscribeRightBar = CommonUtils.findChildViewById(viewId, root) as CustomTextView?
  if (tvSubscribeRightBar == null) { ErrorLogger.report("Missing required view with ID: " + root.resources.getResourceName(viewId)); return null }
  // The last three lookups return ViewStubs again and, like the first four, are stored uninflated.
  viewId = ViewIds2.vs_guide1
  val vsGuide1 = CommonUtils.findChildViewById(viewId, root) as ViewStub?
  if (vsGuide1 == null) { ErrorLogger.report("Missing required view with ID: " + root.resources.getResourceName(viewId)); return null }
  viewId = ViewIds2.vs_guide2
  val vsGuide2 = CommonUtils.findChildViewById(viewId, root) as ViewStub?
  if (vsGuide2 == null) { ErrorLogger.report("Missing required view with ID: " + root.resources.getResourceName(viewId)); return null }
  viewId = ViewIds2.vs_online_time
  val vsOnlineTime = CommonUtils.findChildViewById(viewId, root) as ViewStub?
  if (vsOnlineTime == null) { ErrorLogger.report("Missing required view with ID: " + root.resources.getResourceName(viewId)); return null }
  // root is cast to FrameLayout, so the layout's top element must be a FrameLayout, or this throws
  // ClassCastException after every lookup has succeeded. The other arguments are positional and
  // must stay in the order of ReaderBinding's constructor parameters; several share a type, so a
  // swap would still compile.
  return ReaderBinding(root as FrameLayout,
      clAutoFavorite,
      clBanner,
      clBottomSubscribePremium,
      clNewUserFree,
      clOnlineTime,
      clReadAhead,
      clSubscribeBar,
      clSubscribeRightBar,
      clTop,
      drawerLayout,
      ivSubscribeBarClose,
      ivSubscribeRightBar,
      lavOnlineTime,
      llBottom,
      llChapterMenuBinding,
      llTitle,
      pbOnlineTime,
      rlChapters,
      rlComments,
      rlSchedule,
      rlSetting,
      rvContent,
      tvCatGet,
      tvCommentsCount,
      tvSchedule,
      tvSetting,
      tvSubscribe,
      tvSubscribeRightBar,
      vsGuide1,
      vsGuide2,
      vsOnlineTime)
}
