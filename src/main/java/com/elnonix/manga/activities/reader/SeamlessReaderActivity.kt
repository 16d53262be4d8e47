/*
 * Runs a continuously scrolling comic reader. A SeamlessReaderPresenter loads chapters into a
 * SeamlessReaderAdapter shown in rv_content, and calls back through the SeamlessReaderView methods
 * here to scroll, set the title and comment count, and raise the pay, limit and plus-beforehand
 * popups. Scroll and tap callbacks pass the visible range and the chapter under a fixed base line
 * back to the presenter, while four animators slide the title and bottom bars. Many refreshes find
 * a chapter's edge items by arithmetic on the current item's pageIndex and itemCount. EventBus
 * handlers, registered in initData and removed in destroy, react to login, wallet, subscription
 * and reward-ad changes, and work that arrives while paused waits for onResume.
 */
package com.elnonix.manga.activities.reader

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextWatcher
import android.text.format.DateUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.KeyEvent
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.collection.ArrayMap
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.flurry.android.FlurryAgent
import com.mopub.mobileads.MoPubRewardedVideoManager
import com.tapjoy.TJPlacement
import com.tapjoy.Tapjoy
import com.elnonix.manga.R
import com.elnonix.manga.activities.RewardAdTempActivity
import com.elnonix.manga.main.WebViewActivity
import com.elnonix.manga.activities.comment.CommentsActivity
import com.elnonix.manga.activities.detail.ChapterDownloadActivity
import com.elnonix.manga.detail.DetailActivity
import com.elnonix.manga.activities.feedback.FeedbackImActivity
import com.elnonix.manga.dialog.MaterialDialogs
import com.elnonix.manga.fragments.RewardGiftFragment
import unnamed.ActivityHelper
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseRewardAdActivity
import com.elnonix.manga.libbase.ShareFragment
import com.elnonix.manga.libbase.click
import unnamed.AppPreferences
import com.elnonix.manga.libbase.config.OfferWall
import com.elnonix.manga.libbase.config.UserWallet
import com.elnonix.manga.libbase.dismissSafety
import com.elnonix.manga.libbase.event.CoinsChangedEvent
import com.elnonix.manga.libbase.event.EventBusUtil
import com.elnonix.manga.libbase.event.GemsChangedEvent
import com.elnonix.manga.libbase.event.LoginStatusEvent
import com.elnonix.manga.libbase.event.RewardAdResultEvent
import com.elnonix.manga.libbase.event.ShareTaskEvent
import com.elnonix.manga.libbase.event.TicketChangedEvent
import com.elnonix.manga.libbase.event.TimeGoodsChangedEvent
import com.elnonix.manga.libbase.event.UserAgeChangedEvent
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.GsonUtil
import com.elnonix.manga.libbase.showSafety
import unnamed.ToastUtil
import com.elnonix.manga.libbase.util.NetworkUtils
import com.elnonix.manga.libbase.util.ServerUtil
import com.elnonix.manga.libbase.util.UIUtil
import com.elnonix.manga.libbase.util.addCutout
import com.elnonix.manga.model.event.ChapterPayedEvent
import com.elnonix.manga.model.event.CloseReaderEvent
import com.elnonix.manga.model.event.SubscribeChangedEvent
import com.elnonix.manga.model.event.TopicReadEvent
import com.elnonix.manga.model.reader.ReaderChapter
import com.elnonix.manga.util.NotificationHelper
import com.elnonix.manga.util.RewardTipUtil
import com.elnonix.manga.view.SmoothScrollLayoutManager
import com.elnonix.manga.view.ZoomableRecyclerView
import kotlinx.android.synthetic.main.activity_reader.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import p.a.a.a.a.a.c
import java.util.Locale

/**
 * Shows one manga at a time. mangaId, channelId, sourceType, sourceContent and type come from the
 * intent that newIntent builds, and every reload passes them unchanged to the presenter. A change
 * to them only takes effect through initCustom, onNewIntent or restoreInstanceSate.
 */
class SeamlessReaderActivity : BaseRewardAdActivity(), SeamlessReaderView {
    /**
     * Set once a chapter is paid or unlocked while reading. onPause posts one ChapterPayedEvent
     * for the manga and clears the flag; onNewIntent clears it without posting.
     */
    private var isPayedChange = false
    /**
     * Set when the subscribe-success dialog appears while system notifications are off. onResume
     * then checks whether they were turned on and, if so, confirms with a toast and clears the
     * flag.
     */
    private var isNotify = false

    private var mangaId = ""
    private var channelId: Long = 0
    /**
     * Defaults to 9, the same default that initCustom, onNewIntent and newIntent use. doFinish and
     * turn2Detail branch on particular values of it.
     */
    private var sourceType = 9
    private var sourceContent = ""
    private var type = 0
    /**
     * receiveGoods, rewardType and rewardDay hold a reward that arrived while paused. A
     * receiveGoods above zero tells onResume to show the tip and then reset it to 0F.
     */
    private var receiveGoods: Float = 0F
    private var rewardType: Int = 1
    private var rewardDay: Int = 0
    /**
     * Records a ticket unlock asked for while paused. onResume retries it for whichever chapter is
     * then under the base line.
     */
    private var shouldRetryUnlock = false

    /**
     * Null until initCustom creates it. Every use goes through a safe call, so calls made before
     * that, or after an early finish, do nothing.
     */
    private var readerPresenter: SeamlessReaderPresenter? = null

    /**
     * Gates the offer wall callbacks. Each callback that ends a request returns early unless this
     * is true, and resets it first, so one request produces at most one toast or one shown offer
     * wall.
     */
    var needShowOfferWall = false
    private var offerListener: OfferWall.OfferWallListener? = null

    // 控制栏相关
    private var popSetting: PopupWindow? = null
    private var popSchedule: PopupWindow? = null
    private var popPlusBeforeHand: PlusBeforeHandPopup? = null
    /**
     * popLimitWarn and its child views ivLimitIcon, tvLimitInfo and tvLimitWarnContinue are built
     * once in showLimitWarn and reused. Only their content and the continue handler are rebound on
     * each show.
     */
    private var popLimitWarn: Dialog? = null
    private var ivLimitIcon: ImageView? = null
    private var tvLimitInfo: TextView? = null
    private var tvLimitWarnContinue: View? = null
    /**
     * autoPayView and swbAutoPay belong to the settings popup and stay null until showSettingPopup
     * first builds it.
     */
    private var autoPayView: View? = null
    private var swbAutoPay: SwitchCompat? = null
    private var sbSchedule: SeekBar? = null
    private var popReadPay: ReadPayPopup? = null
    /**
     * initAnim builds these four animators. showControllerBar and hideControllerBar refuse to
     * start while any of them runs, and destroy cancels all four.
     */
    private var inTopAnim: ValueAnimator? = null
    private var inBottomAnim: ValueAnimator? = null
    private var outTopAnim: ValueAnimator? = null
    private var outBottomAnim: ValueAnimator? = null
    /**
     * Screen Y of the schedule popup. It is computed once, when that popup is first built, as
     * ll_bottom's on-screen top minus the popup's measured height.
     */
    private var schedulePopupY: Int = 0
    // 计算滚动起始位置
    private var readerBaseLine = run {
        val wm =
            c.r0().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(metrics)
        metrics.heightPixels / 3F
    }

    // 布局管理器
    private var mLayoutManager: SmoothScrollLayoutManager? = null
    private var currentScrollFirstPos: Int = 0
    private var currentScrollLastPos: Int = 0
    /**
     * -1 matches no real adapter position. After reloadData resets these fields, the next
     * onScrolled always reports its range to the presenter.
     */
    private var lastScrollFirstPos: Int = -1
    private var lastScrollLastPos: Int = -1
    private var notificationDialog: Dialog? = null
    /**
     * Records which reward placement preloadRewardAd prepared, so that showRewardAd launches the
     * same placement label.
     */
    private var loadAdForChapter: Boolean = false

    // 书籍反馈
    private var vFeedback: View? = null
    private var tvSubmit: TextView? = null
    private var rgError: RadioGroup? = null
    private var etTrans: EditText? = null
    private var tvCount: TextView? = null
    /**
     * The chosen feedback category, 1 to 6. -1 means none is chosen, which makes submit show a
     * prompt instead of posting.
     */
    private var selectError = -1

    /**
     * Sends a Flurry event only when the name is not blank.
     */
    private fun logEvent(event: String) {
        if (!event.isBlank()) {
            FlurryAgent.logEvent(event)
        }
    }

    /**
     * Sends a Flurry event with a single "type" parameter. Nothing is logged if either the name or
     * the type is blank.
     */
    private fun logEvent(event: String, type: String) {
        if (!event.isBlank() && !type.isBlank()) {
            val params = ArrayMap<String, String>(1)
            params["type"] = type
            FlurryAgent.logEvent(event, params)
        }
    }

    /**
     * Returns the cached offer wall listener, creating it on first use. connectToTapJoy,
     * loadOfferWall and retryConnect all hand OfferWall this same instance, and destroy drops it
     * by clearing offerListener.
     */
    private fun getOfferListener(): OfferWall.OfferWallListener {
        offerListener?.let {
            return it
        }
        val listener = object : OfferWall.OfferWallListener {
            override fun onRequestFailure() {
                // The flag check runs first, so a late or repeated callback does nothing. The UI
                // work is posted to the UI thread before it touches the pay popup or shows a
                // toast.
                if (!needShowOfferWall) {
                    return
                }
                needShowOfferWall = false
                postOnUiThread({
                    popReadPay?.hideLoading()
                    ToastUtil.show(R.string.offerwall_request_failed)
                    logEvent(
                        "\u70b9\u51fb\u79ef\u5206\u5899_\u9605\u8bfb\u5668",
                        "\u8bf7\u6c42\u4e0d\u5230"
                    )
                })
            }

            // A connect failure retries with the same listener and does not check
            // needShowOfferWall. A later onConnectSuccess leads back into loadOfferWall.
            override fun onConnectFailure() {
                postOnUiThread({
                    OfferWall.retryConnect(this@SeamlessReaderActivity, getOfferListener())
                })
            }

            override fun onNoContent() {
                if (!needShowOfferWall) {
                    return
                }
                needShowOfferWall = false
                postOnUiThread({
                    popReadPay?.hideLoading()
                    ToastUtil.show(R.string.offerwall_request_failed)
                    logEvent(
                        "\u70b9\u51fb\u79ef\u5206\u5899_\u9605\u8bfb\u5668",
                        "\u8bf7\u6c42\u4e0d\u5230"
                    )
                })
            }

            override fun onContentError() {
                if (!needShowOfferWall) {
                    return
                }
                needShowOfferWall = false
                postOnUiThread({
                    popReadPay?.hideLoading()
                    ToastUtil.show(R.string.offerwall_request_failed)
                    logEvent(
                        "\u70b9\u51fb\u79ef\u5206\u5899_\u9605\u8bfb\u5668",
                        "\u8bf7\u6c42\u4e0d\u5230"
                    )
                })
            }

            // After a successful connect, loadOfferWall finds Tapjoy connected and requests the
            // offer wall with this listener.
            override fun onConnectSuccess() {
                postOnUiThread({
                    loadOfferWall()
                })
            }

            // The placement is shown only when it is non-null and reports its content ready.
            // Otherwise it falls back to the same failure toast and event as the other failure
            // callbacks.
            override fun onContentReady(placement: TJPlacement?) {
                if (!needShowOfferWall) {
                    return
                }
                needShowOfferWall = false
                postOnUiThread({
                    popReadPay?.hideLoading()
                    if (placement != null && placement.isContentReady) {
                        placement.showContent()
                        logEvent(
                            "\u70b9\u51fb\u79ef\u5206\u5899_\u9605\u8bfb\u5668",
                            "\u6210\u529f\u8fdb\u5165"
                        )
                    } else {
                        ToastUtil.show(R.string.offerwall_request_failed)
                        logEvent(
                            "\u70b9\u51fb\u79ef\u5206\u5899_\u9605\u8bfb\u5668",
                            "\u8bf7\u6c42\u4e0d\u5230"
                        )
                    }
                })
            }
        }
        offerListener = listener
        return listener
    }

    /**
     * Toggles the settings popup above the bottom bar, and does nothing until the presenter has a
     * book. The popup and its listeners are built once and reused. The auto-pay switch and row are
     * refreshed from the book each time it opens.
     */
    private fun showSettingPopup() {
        if (readerPresenter?.book == null) {
            return
        }
        if (popSetting == null) {
            val contentView = View.inflate(this, R.layout.reader_popup_setting, null)
            val swbComment =
                contentView.findViewById<SwitchCompat>(R.id.swb_show_comments)
            swbComment.isChecked = AppPreferences.readerCommentShow
            // Saving the preference does not redraw anything by itself. The adapter items that
            // depend on it are refreshed by position below.
            swbComment.setOnCheckedChangeListener { _, isSelected ->
                AppPreferences.readerCommentShow = isSelected

                readerPresenter?.adapter?.apply {
                    // Suppose the current item is at adapter position 40, with pageIndex 5 and
                    // itemCount 20. The chapter then spans 35..54, so the next two calls refresh
                    // 54 and 53, its last two items.
                    val positionForChapter = currentPosition()
                    val chapter = getItem(positionForChapter)
                    if (chapter != null) {
                        notifyItemChanged(
                            chapter.itemCount + positionForChapter - chapter.pageIndex - 1
                        )
                        notifyItemChanged(
                            chapter.itemCount + positionForChapter - chapter.pageIndex - 2
                        )
                        // For chapters after the first, the last two items of the previous chapter
                        // are refreshed as well: 34 and 33 in the example, provided 34 is not
                        // negative.
                        if (chapter.chapterIndex > 1 && positionForChapter - chapter.pageIndex -
                            1 >= 0
                        ) {
                            notifyItemChanged(positionForChapter - chapter.pageIndex - 1)
                            notifyItemChanged(positionForChapter - chapter.pageIndex - 2)
                        }
                        // When the current item's type is 9, the item just before it is refreshed
                        // too.
                        if (chapter.type == 9) {
                            notifyItemChanged(positionForChapter - 1)
                        }
                    }
                    // The title and comment count are refreshed 300 ms later, after the changed
                    // items have had time to lay out. This matters because currentChapter reads
                    // whichever view sits under the base line.
                    postOnUiThread({
                        currentChapter()?.let {
                            updateTitle(it.chapterName ?: "")
                            updateCommentCount(it.commentCount)
                        }
                    }, 300)
                }
            }

            val sbBrightness = contentView.findViewById<SeekBar>(R.id.sb_brightness)
            val readerBrightness = AppPreferences.readerBrightness
            // The stored brightness is the seek bar progress plus one, so 0 means it was never
            // set. In that case the bar starts at the system brightness, or at 200 if that setting
            // cannot be read. A stored 128 starts the bar at 127.
            val brightness = if (readerBrightness <= 0) {
                try {
                    Settings.System.getInt(
                        c.r0().contentResolver,
                        Settings.System.SCREEN_BRIGHTNESS
                    )
                } catch (e: Settings.SettingNotFoundException) {
                    e.printStackTrace()
                    200
                }
            } else {
                readerBrightness - 1
            }
            sbBrightness.progress = brightness
            sbBrightness.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                }

                // The value is applied and saved only when the drag ends. Progress 127 becomes
                // 128, which setBrightness turns into 128/255, about 0.50.
                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    setBrightness(seekBar.progress + 1)
                    AppPreferences.readerBrightness = seekBar.progress + 1
                }

            })
            autoPayView = contentView.findViewById(R.id.ll_auto_pay)
            swbAutoPay =
                contentView.findViewById<SwitchCompat>(R.id.swb_auto_pay).apply {
                    // Only switching off is handled. The book is marked not auto-pay, the row
                    // hides, and closeAutoPay tells the server. The row is visible only while
                    // auto-pay is on, so switching back on is not reachable here.
                    setOnCheckedChangeListener { _, isChecked ->
                        if (!isChecked) {
                            readerPresenter?.book?.isAutoPay = false
                            autoPayView?.visibility = View.GONE
                            closeAutoPay()
                            logEvent("close_auto_unlock")
                        }
                    }
                }

            // The popup is not focusable and ignores outside touches. It stays up while the reader
            // scrolls until it is toggled or another control dismisses it.
            popSetting =
                PopupWindow(
                    contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, false
                )
            popSetting?.isTouchable = true
            popSetting?.isOutsideTouchable = false
            // Restores the normal setting icon whenever the popup closes, however it was closed.
            popSetting?.setOnDismissListener {
                tv_setting.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    R.drawable.ic_reader_setting,
                    0,
                    0
                )
            }
        }

        // Opening settings always closes the schedule popup first, so at most one of the two is
        // visible.
        popSchedule?.dismissSafety()
        if (popSetting?.isShowing == true) {
            popSetting?.dismissSafety()
        } else {
            swbAutoPay?.isChecked = readerPresenter?.book?.isAutoPay ?: false
            val book = readerPresenter?.book
            autoPayView?.visibility =
                if (book != null && book.isPayBook && book.isAutoPay) View.VISIBLE else View.GONE

            // A pay, limit or plus-beforehand popup takes priority: settings will not open over
            // one of them. The auto-pay state above has already been refreshed by this point.
            if (isAnyPopupShow()) {
                return
            }
            popSetting?.showAtLocation(
                ll_bottom,
                Gravity.BOTTOM,
                0,
                ll_bottom.measuredHeight
            )
            tv_setting.setCompoundDrawablesWithIntrinsicBounds(
                0,
                R.drawable.ic_reader_tool_selected,
                0,
                0
            )
        }
    }

    /**
     * Sends autoPayType 0 for the presenter's manga to the schedule status endpoint. The result of
     * execute is not checked here.
     */
    fun closeAutoPay() {
        readerPresenter?.let { presenter ->
            val request = HttpRequest("api/new/book/schedule/status")
            request.addParam("mangaId", presenter.mangaId)
            request.addParam("autoPayType", 0)
            request.execute()
        }
    }

    /**
     * Converts 48 dp and 60 dp to pixels with rounding; at density 3.0 that gives 144 and 180. The
     * title bar slides between translationY 0 and -topHeight. The bottom bar's values are negated,
     * so it slides between 0 and +titleHeight, which moves it down off the screen.
     */
    private fun initAnim() {
        val topHeight = (resources.displayMetrics.density * 48F + 0.5F).toInt()
        val titleHeight = (resources.displayMetrics.density * 60F + 0.5F).toInt()

        outTopAnim = ValueAnimator.ofInt(0, -topHeight).setDuration(300).apply {
            interpolator = AccelerateInterpolator()
            addUpdateListener {
                ll_title.translationY = (it.animatedValue as Int).toFloat()
            }
        }
        inTopAnim = ValueAnimator.ofInt(-topHeight, 0).setDuration(300).apply {
            interpolator = DecelerateInterpolator()
            addUpdateListener {
                ll_title.translationY = (it.animatedValue as Int).toFloat()
            }
        }
        outBottomAnim = ValueAnimator.ofInt(0, -titleHeight).setDuration(300).apply {
            interpolator = DecelerateInterpolator()
            addUpdateListener {
                ll_bottom.translationY = -(it.animatedValue as Int).toFloat()
            }
        }
        inBottomAnim = ValueAnimator.ofInt(-titleHeight, 0).setDuration(300).apply {
            interpolator = DecelerateInterpolator()
            addUpdateListener {
                ll_bottom.translationY = -(it.animatedValue as Int).toFloat()
            }
        }

        // Hiding ends with the title GONE and the bottom bar INVISIBLE, whether the animation ends
        // or is cancelled. onCenterClick tests the title's GONE state to decide whether to show or
        // hide the bars.
        outTopAnim?.apply {
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    // Animator callbacks can run after the activity is destroyed, so the views are
                    // left alone then.
                    if (isDestroy) {
                        return
                    }
                    ll_title.visibility = View.GONE
                }

                override fun onAnimationCancel(animation: Animator) {
                    if (isDestroy) {
                        return
                    }
                    ll_title.visibility = View.GONE
                }

                override fun onAnimationStart(animation: Animator) {}
            })
        }
        inTopAnim?.apply {
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                // The bar becomes visible at the start, so it is seen sliding in. The title and
                // comment count are filled from the chapter under the base line.
                override fun onAnimationStart(animation: Animator) {
                    if (isDestroy) {
                        return
                    }
                    ll_title.visibility = View.VISIBLE
                    updateTitle(currentChapter()?.chapterName ?: "")
                    updateCommentCount(currentChapter()?.commentCount ?: 0L)
                }
            })
        }

        outBottomAnim?.apply {
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    if (isDestroy) {
                        return
                    }
                    ll_bottom.visibility = View.INVISIBLE
                }

                override fun onAnimationCancel(animation: Animator) {
                    if (isDestroy) {
                        return
                    }
                    ll_bottom.visibility = View.INVISIBLE
                }

                override fun onAnimationStart(animation: Animator) {}
            })
        }
        inBottomAnim?.apply {
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                    if (isDestroy) {
                        return
                    }
                    ll_bottom.visibility = View.VISIBLE
                }
            })
        }
    }

    /**
     * Progress of 0 or less gives -1F, which lets the window follow the system brightness.
     * Otherwise progress is scaled over 255, so 255 gives full brightness. initData passes the raw
     * stored value, so an unset 0 keeps the system level.
     */
    private fun setBrightness(progress: Int) {
        val lp =
            window.attributes
        lp.screenBrightness = if (progress <= 0) -1F else progress / 255F
        window.attributes = lp
    }

    /**
     * Clears every popup and all transient UI state before the presenter loads again from
     * chapterIndex with the current source values. changedState is true only when called from
     * loginStatusChange.
     */
    private fun reloadData(chapterIndex: Int, changedState: Boolean = false) {
        popSetting?.dismissSafety()
        popReadPay?.dismissSafety()
        popLimitWarn?.dismissSafety()
        popPlusBeforeHand?.dismissSafety()
        removeUiMessage()
        updateTitle("")
        updateCommentCount(0L)
        lastScrollFirstPos = -1
        lastScrollLastPos = -1
        readerPresenter?.loadData(
            mangaId,
            channelId,
            sourceType,
            sourceContent,
            chapterIndex,
            type,
            changedState
        )
    }

    /**
     * Does nothing without tickets. While paused it only sets shouldRetryUnlock, and onResume
     * calls back in here. Otherwise it reloads the chapter through reload, which only acts for the
     * current manga.
     */
    private fun retryUnlockByTicket(chapter: ReaderChapter) {
        if (UserWallet.ticketCount <= 0) return

        if (isOnPause) {
            shouldRetryUnlock = true
            return
        }
        shouldRetryUnlock = false
        reload(mangaId, chapter.chapterIndex)
    }

    override fun layoutId(): Int = R.layout.activity_reader

    override fun getActivity(): BaseActivity {
        return this
    }

    override fun supportToolBar(): Boolean = true

    /**
     * Chooses the chapter-unlock placement, or, if online rewards are enabled, the online-time
     * placement. The choice is stored so that showRewardAd launches the same one.
     */
    override fun preloadRewardAd(loadAdForChapter: Boolean) {
        this.loadAdForChapter = loadAdForChapter
        if (loadAdForChapter) {
            RewardAdTempActivity.Launcher.preload(
                this,
                SeamlessReaderActivity::class.java.name,
                "\u7ae0\u8282\u89e3\u9501"
            )
        } else if (OfferWall.isOnlineRewardEnable()) {
            RewardAdTempActivity.Launcher.preload(
                this,
                SeamlessReaderActivity::class.java.name,
                "\u5728\u7ebf\u65f6\u957f"
            )
        }
    }

    override fun setListener() {
        super.setListener()

        // Returning false leaves the menu item unconsumed.
        toolbar?.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.read_details_toolbar_item_more -> {
                    readerPresenter?.getShortUrl(mangaId, currentChapter()?.chapterIndex ?: 1)
                }
                R.id.read_details_toolbar_item_download -> {
                    turn2Download()
                }
            }
            false
        }
        rv_content.setOnLayerClickListener(object :
            ZoomableRecyclerView.OnLayerClickListener {
            // Taps on the middle band toggle both bars, using the title's visibility as the
            // current state.
            override fun onCenterClick() {
                if (isDestroy) {
                    return
                }
                if (ll_title.visibility == View.GONE) {
                    showControllerBar()
                } else {
                    hideControllerBar()
                }
            }

            // Top and bottom taps hide the bars if they are shown, then scroll by half the list
            // height, up or down.
            override fun onTopClick() {
                if (isDestroy) {
                    return
                }
                if (ll_title.visibility == View.VISIBLE) {
                    hideControllerBar()
                }
                rv_content.smoothScrollBy(0, -rv_content.measuredHeight / 2)
            }

            override fun onBottomClick() {
                if (isDestroy) {
                    return
                }
                if (ll_title.visibility == View.VISIBLE) {
                    hideControllerBar()
                }
                rv_content.smoothScrollBy(0, rv_content.measuredHeight / 2)
            }

            override fun onOtherClick() {
                if (isDestroy) {
                    return
                }
                if (ll_title.visibility == View.VISIBLE) {
                    hideControllerBar()
                }
            }

        })

        // Reports changes in the visible range to the presenter. When the presenter returns true,
        // the current scroll or fling is stopped at once.
        rv_content.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (isDestroy) {
                    return
                }
                // While a popup has locked scrolling, range updates are skipped.
                if (!rv_content.canScrollVertical) {
                    return
                }

                currentScrollFirstPos = mLayoutManager?.findFirstVisibleItemPosition() ?: 0
                currentScrollLastPos = mLayoutManager?.findLastVisibleItemPosition() ?: 0
                // onScrolled fires for every scrolled pixel. The range is forwarded only when the
                // first or last visible position changes.
                if (lastScrollFirstPos == currentScrollFirstPos &&
                    lastScrollLastPos == currentScrollLastPos
                ) {
                    return
                }

                lastScrollFirstPos = currentScrollFirstPos
                lastScrollLastPos = currentScrollLastPos
                if (readerPresenter?.onVisibleRangeChanged(
                        currentScrollFirstPos,
                        currentScrollLastPos
                    ) == true
                ) {
                    recyclerView.stopScroll()
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (isDestroy) {
                    return
                }
                // Every state except SETTLING (idle or dragging) reports the chapter under the
                // base line. A fling is therefore reported once it stops, not while it is still
                // moving.
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    return
                }
                currentChapter()?.apply {
                    readerPresenter?.onChapterShow(this)
                }
            }
        })

        rl_comments.click {
            currentChapter()?.let { turnToAddComment(it) }
        }
        rl_feedback.click {
            currentChapter()?.let { showFeedback(it.chapterIndex, it._id ?: "") }
        }
        rl_schedule.click {
            showSchedulePopup()
        }
        rl_setting.click {
            showSettingPopup()
        }
    }

    /**
     * On Android P and above, the decor view is laid out and shown full screen, and the title bar
     * gets room for a display cutout. Without a manga_id the activity finishes at once. The
     * presenter is created here but loads nothing; loading starts in restoreInstanceSate.
     */
    override fun initCustom() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && this.window != null) {
            this.window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_FULLSCREEN)
        }
        this.window.addCutout(ll_title)

        val id = intent.getStringExtra("manga_id")
        if (id == null) {
            doFinish()
            return
        }

        mangaId = id
        channelId = intent.getLongExtra("channel_id", 0)
        sourceType = intent.getIntExtra("source_type", 9)
        sourceContent = intent.getStringExtra("source_content") ?: ""
        type = intent.getIntExtra("type", 0)

        readerPresenter = SeamlessReaderPresenter(this, this)
    }

    /**
     * Brightness is restored from preferences before any user change. Registering with EventBus
     * here pairs with unregistering in destroy.
     */
    override fun initData() {
        initAnim()

        setBrightness(AppPreferences.readerBrightness)
        EventBusUtil.register(this)
    }

    /**
     * Back runs in this order. A feedback panel with typed text asks for confirmation, and an
     * empty panel simply closes. When online with no pay popup up, the presenter may show an
     * add-to-library or score dialog instead of leaving. Otherwise a showing pay popup logs exit
     * events, and the activity finishes.
     */
    override fun back() {
        if (vFeedback?.visibility == View.VISIBLE) {
            val text = etTrans?.text
            if (text != null && !text.isBlank()) {
                showBackFeedbackDialog()
                return
            }
        }
        if (vFeedback?.visibility ==
            View.VISIBLE
        ) {
            closeFeedback()
            return
        }
        if (NetworkUtils.isConnected() &&
            (popReadPay == null || popReadPay?.isShowing != true)
        ) {
            // 退出前依次尝试弹出加入书架和评分弹窗
            if (readerPresenter?.showAddLibraryDialog() == true) {
                return
            }
            if (readerPresenter?.showScoreDialog() == true) {
                return
            }
        }
        if (popReadPay?.isShowing == true) {
            // The low-balance event is logged only when both balances are below the chapter's
            // matching prices. A missing price counts as 0F.
            popReadPay?.let {
                if (UserWallet.goods < (it.chapter?.priceGoods ?: 0F) &&
                    UserWallet.giftGoods < (it.chapter?.priceGiftGoods ?: 0F)
                ) {
                    logEvent(
                        "\u4f59\u989d\u4e0d\u8db3_\u9605\u8bfb\u5668",
                        "\u9000\u51fa"
                    )
                }
            }
            logEvent("exit_page_pay_details")
        }

        doFinish()
    }

    /**
     * sourceType 8 reports RESULT_OK to the caller before finishing; any other source leaves the
     * default result.
     */
    override fun doFinish() {
        if (sourceType == 8) {
            setResult(Activity.RESULT_OK)
        }
        finish()
    }

    /**
     * Returns the chapter of the item crossing the base line at x 0. It returns null when the
     * adapter holds at most one item or no child lies under that point. A chapter therefore counts
     * as current once it passes one third of the screen height.
     */
    override fun currentChapter(): ReaderChapter? {
        val itemCount = readerPresenter?.adapter?.itemCount ?: 1
        if (itemCount <= 1) {
            return null
        }
        val view = rv_content.findChildViewUnder(0F, readerBaseLine)
        view?.run {
            return readerPresenter?.adapter?.getChapter(rv_content.getChildAdapterPosition(this))
        }
        return null
    }

    /**
     * Uses the same probe as currentChapter but returns the adapter position. It falls back to 0
     * when nothing is found, which callers cannot tell apart from a real first item.
     */
    override fun currentPosition(): Int {
        val itemCount = readerPresenter?.adapter?.itemCount ?: 1
        if (itemCount <= 1) {
            return 0
        }
        val view = rv_content.findChildViewUnder(0F, readerBaseLine)
        view?.run {
            return rv_content.getChildAdapterPosition(this)
        }
        return 0
    }

    fun getShortUrl() {
        readerPresenter?.getShortUrl(mangaId, currentChapter()?.chapterIndex ?: 1)
    }

    /**
     * If Tapjoy is not connected, this only starts a connection. The listener's onConnectSuccess
     * then calls back here to show the offer wall.
     */
    fun loadOfferWall() {
        if (!Tapjoy.isConnected()) {
            connectToTapJoy()
        } else {
            OfferWall.showOfferWall(getOfferListener())
        }
    }

    /**
     * Refreshes the third-from-last item of the current chapter with a payload; that is position
     * 52 when the chapter spans 35..54. For chapters after the first, it also refreshes the
     * matching item of the previous chapter. The payload lets the adapter tell removal from
     * update.
     */
    override fun notifyAdItem(removeAd: Boolean) {
        readerPresenter?.adapter?.apply {
            val positionForChapter = currentPosition()
            val chapter = getItem(positionForChapter)
            if (chapter != null) {
                val payload = if (removeAd) {
                    "remove_ad"
                } else {
                    "update_ad"
                }
                notifyItemChanged(
                    chapter.itemCount + positionForChapter - chapter.pageIndex - 3, payload
                )
                if (chapter.chapterIndex > 1 && positionForChapter - chapter.pageIndex -
                    1 >= 0
                ) {
                    notifyItemChanged(positionForChapter - chapter.pageIndex - 3, payload)
                }
            }
        }
    }

    /**
     * Follows the pattern of notifyAdItem, using the second-from-last item and the "online_task"
     * payload. The previous chapter's item is refreshed whenever its position is not negative,
     * with no chapterIndex check.
     */
    fun notifyInfoTask() {
        readerPresenter?.adapter?.apply {
            val positionForChapter = currentPosition()
            val chapter = getItem(positionForChapter)
            if (chapter != null) {
                notifyItemChanged(
                    chapter.itemCount + positionForChapter - chapter.pageIndex - 2, "online_task"
                )
                if (positionForChapter - chapter.pageIndex -
                    2 >= 0
                ) {
                    notifyItemChanged(positionForChapter - chapter.pageIndex - 2, "online_task")
                }
            }
        }
    }

    /**
     * Reports the current visible range without the duplicate check in onScrolled, so the
     * presenter re-evaluates even if nothing moved.
     */
    override fun simulateScroll() {
        val first = mLayoutManager?.findFirstVisibleItemPosition() ?: 0
        val last = mLayoutManager?.findLastVisibleItemPosition() ?: 0
        readerPresenter?.onVisibleRangeChanged(first, last)
    }

    /**
     * Reloads the paid chapter through the presenter and marks the session, so that onPause
     * broadcasts ChapterPayedEvent.
     */
    override fun payChapterSuccess(chapter: ReaderChapter) {
        if (!isPayedChange) {
            isPayedChange = true
        }
        readerPresenter?.loadChapter(chapter.chapterIndex)
    }

    /**
     * Builds a new layout manager each time an adapter is set. Prefetching five items lets the
     * following pages bind before they scroll into view.
     */
    override fun setAdapter(adapter: SeamlessReaderAdapter) {
        mLayoutManager = SmoothScrollLayoutManager(this).apply {
            orientation = RecyclerView.VERTICAL
            isItemPrefetchEnabled = true
            initialPrefetchItemCount = 5
        }
        rv_content.layoutManager = mLayoutManager
        rv_content.adapter = adapter
    }

    /**
     * The offset is in pixels from the top of the list. The schedule seek bar passes
     * readerBaseLine, which puts the target on the line that currentChapter probes.
     */
    override fun scrollToPos(pos: Int, offset: Int) {
        mLayoutManager?.scrollToPositionWithOffset(pos, offset)
    }

    override fun setShortUrl(
        content: String,
        shareUrl: String,
        coins: Float
    ) {
        // The work is posted to the UI thread before it hides the progress and shows the share
        // sheet.
        postOnUiThread({
            hideProgress()
            ShareFragment.show(
                supportFragmentManager, content, shareUrl,
                coins, 2
            )
        })
    }

    override fun getShortUrlFailed(msg: String) {
        postOnUiThread({
            hideProgress()
            ToastUtil.show(msg)
        })
    }

    /**
     * If paused, the reward is stored for onResume to show. Otherwise it is shown now and any
     * stored amount is cleared. In both cases the share-task items are refreshed.
     */
    override fun receiveCoinsSuccess(receiveGoods: Float, rewardType: Int, rewardDay: Int) {
        hideProgress()
        if (isOnPause) {
            this.receiveGoods = receiveGoods
            this.rewardType = rewardType
            this.rewardDay = rewardDay
        } else {
            this.receiveGoods = 0F
            RewardTipUtil.show(
                getString(R.string.online_task_tip_title),
                receiveGoods,
                rewardType,
                rewardDay
            )
        }
        updateShareTask()
    }

    override fun showRewardGift(mangaId: String) {
        RewardGiftFragment.show(supportFragmentManager, mangaId, 0)
    }

    /**
     * Readiness is read before launching. The launcher starts even when no ad is ready; only the
     * return value tells the caller.
     */
    override fun showRewardAd(): Boolean {
        val isReady = OfferWall.isRewardAdReady()
        RewardAdTempActivity.Launcher.show(
            this,
            SeamlessReaderActivity::class.java.name,
            if (loadAdForChapter) "\u7ae0\u8282\u89e3\u9501"
            else "\u5728\u7ebf\u65f6\u957f"
        )
        return isReady
    }

    override fun showPayPop(chapter: ReaderChapter) {
        // Scrolling is locked before any check. On the early return below it stays locked.
        rv_content.canScrollVertical = false
        if (isAnyPopupShow()) {
            return
        }
        // The popup is reused, and its dismiss listener is reset on every call so that it captures
        // this chapter.
        if (popReadPay == null) {
            popReadPay = ReadPayPopup(this)
        }
        popReadPay?.setOnDismissListener {
            rv_content.canScrollVertical = true
            // Acts only if the popup still belongs to this manga. With needReload set, it reloads
            // from the chapter. Otherwise the chosen auto-pay state is copied to the book and the
            // chapter is loaded as paid.
            if (popReadPay?.mangaId == mangaId) {
                if (popReadPay?.needReload == true) {
                    isPayedChange = true
                    reloadData(chapter.chapterIndex)
                } else {
                    readerPresenter?.book?.isAutoPay = popReadPay?.isAutoPay ?: false
                    payChapterSuccess(chapter)
                }
            }
        }
        popReadPay?.setData(
            mangaId,
            chapter, readerPresenter?.book
        )
        // Edge items are skipped when picking the visible chapters. A first item whose type is 1
        // or less is replaced by the next item, and a last item whose type is 8 or more by the
        // previous one.
        val findFirstVisibleItemPosition = mLayoutManager?.findFirstVisibleItemPosition() ?: 0
        val findLastVisibleItemPosition = mLayoutManager?.findLastVisibleItemPosition() ?: 0
        var firstItem = readerPresenter?.adapter?.getItem(findFirstVisibleItemPosition)
        if ((firstItem?.type ?: 0) <= 1) {
            firstItem = readerPresenter?.adapter?.getItem(findFirstVisibleItemPosition + 1)
        }
        var lastItem = readerPresenter?.adapter?.getItem(findLastVisibleItemPosition)
        if ((lastItem?.type ?: 0) >= 8) {
            lastItem = readerPresenter?.adapter?.getItem(findLastVisibleItemPosition - 1)
        }

        // 需要付费的章节不在屏幕上时不弹出
        if (chapter.chapterIndex != firstItem?.chapterIndex &&
            chapter.chapterIndex != lastItem?.chapterIndex
        ) {
            rv_content.canScrollVertical = true
            return
        }
        // Shown over the whole window from the top. The settings and schedule popups are closed
        // after it appears.
        popReadPay?.showAtLocation(
            window.decorView,
            Gravity.TOP, 0, 0
        )
        popSchedule?.dismissSafety()
        popSetting?.dismissSafety()
    }

    /**
     * Blocks scrolling and shows a bottom dialog for a restricted chapter, dimming the window to
     * half alpha until it is dismissed. The dialog is built once; the icon, info text and continue
     * handler are rebound for each chapter.
     */
    override fun showLimitWarn(chapter: ReaderChapter) {
        if (popLimitWarn?.isShowing == true) {
            return
        }
        logEvent("\u51fa\u9650\u5236\u5f39\u7a97_\u9605\u8bfb\u5668")
        rv_content.canScrollVertical = false
        if (popLimitWarn == null) {
            val contentView = View.inflate(this, R.layout.reader_popup_limit, null)
            contentView.findViewById<View>(R.id.tv_limit_submit_bug)
                .click {
                    currentChapter()?.let { showFeedback(it.chapterIndex, it._id ?: "") }
                }
            ivLimitIcon = contentView.findViewById(R.id.img)
            tvLimitInfo = contentView.findViewById(R.id.tv_info)
            tvLimitWarnContinue = contentView.findViewById(R.id.tv_continue)
            val tvLimitPolicy = contentView.findViewById<TextView>(R.id.tv_policy)
            val policyTerm = getString(R.string.user_term)
            val spannablePolicy = SpannableString(policyTerm).apply {
                // The span covers the whole term string. Tapping it opens WebViewActivity with a
                // page chosen by ServerUtil.getServer(), with a default page for any other value.
                setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        Intent(
                            this@SeamlessReaderActivity,
                            WebViewActivity::class.java
                        ).apply {
                            putExtra("title", getString(R.string.user_term))
                            putExtra(
                                "url", when (ServerUtil.getServer()) {
                                    1 ->
                                        "https://h5.sample-portal.example/public/app/disclaimer/server_in.html"

                                    2 ->
                                        "https://h5.sample-portal.example/public/app/disclaimer/server_cn.html"

                                    3 ->
                                        "https://h5.sample-portal.example/public/app/disclaimer/server_tl.html"

                                    else ->
                                        "https://h5.sample-portal.example/public/app/disclaimer/server.html"
                                }
                            )
                            ActivityHelper.start(this@SeamlessReaderActivity, this, true)
                        }
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = ContextCompat.getColor(
                            this@SeamlessReaderActivity,
                            R.color.colorAccent
                        )
                        ds.isAntiAlias = true
                        ds.isUnderlineText = true
                    }

                }, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            tvLimitPolicy.text = spannablePolicy
            tvLimitPolicy.append(getString(R.string.and))

            val newPolicy = getString(R.string.privacy_policy)
            val spannableNewPolicy = SpannableString(newPolicy).apply {
                setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        Intent(
                            this@SeamlessReaderActivity,
                            WebViewActivity::class.java
                        ).apply {
                            putExtra("title", getString(R.string.privacy_policy))
                            putExtra(
                                "url", when (ServerUtil.getServer()) {
                                    1 ->
                                        "https://h5.sample-portal.example/public/app/disclaimer/privacy_in.html"

                                    2 ->
                                        "https://h5.sample-portal.example/public/app/disclaimer/privacy_cn.html"

                                    3 ->
                                        "https://h5.sample-portal.example/public/app/disclaimer/privacy_tl.html"

                                    else ->
                                        "https://h5.sample-portal.example/public/app/disclaimer/privacy.html"
                                }
                            )
                            ActivityHelper.start(this@SeamlessReaderActivity, this, true)
                        }
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = ContextCompat.getColor(
                            this@SeamlessReaderActivity,
                            R.color.colorAccent
                        )
                        ds.isAntiAlias = true
                        ds.isUnderlineText = true
                    }

                }, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            tvLimitPolicy.append(spannableNewPolicy)

            // A transparent highlight hides the press colour. LinkMovementMethod is needed for the
            // ClickableSpans to receive taps.
            tvLimitPolicy.highlightColor = Color.TRANSPARENT
            tvLimitPolicy.movementMethod = LinkMovementMethod.getInstance()
            contentView.findViewById<View>(R.id.tv_limit_submit).click {
                currentChapter()?.let { showFeedback(it.chapterIndex, it._id ?: "") }
            }
            val manager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val metrics = DisplayMetrics()
            manager.defaultDisplay.getMetrics(metrics)
            val screenWidth = metrics.widthPixels
            // Neither back nor an outside touch cancels the dialog, so only its own buttons'
            // actions close it. It is sized to the full screen width.
            popLimitWarn = Dialog(this, R.style.ReaderPopDialogStyle).apply {
                setCanceledOnTouchOutside(false)
                setCancelable(false)
                setContentView(
                    contentView,
                    ViewGroup.LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
                )
            }
            popLimitWarn?.window?.setGravity(Gravity.BOTTOM)
        }

        // The chapter's limitIcon is trimmed and lower-cased with the English locale before
        // matching, so " PEGI1 " selects ic_pegi_1. A null or unknown code shows ic_limit_no.
        ivLimitIcon?.setImageResource(
            when (chapter.limitIcon
                ?.trim()
                ?.lowercase(Locale.ENGLISH)) {
                "esrb1" ->
                    R.drawable.ic_esrb_1
                "esrb2" ->
                    R.drawable.ic_esrb_2
                "pegi1" ->
                    R.drawable.ic_pegi_1
                "pegi2" ->
                    R.drawable.ic_pegi_2
                "au1" ->
                    R.drawable.ic_icon_au_1
                "au2" ->
                    R.drawable.ic_icon_au_2
                "br1" ->
                    R.drawable.ic_icon_br_1
                "br2" ->
                    R.drawable.ic_icon_br_2
                "de1" ->
                    R.drawable.ic_icon_de_1
                "de2" ->
                    R.drawable.ic_icon_de_2
                "kr1", "ru1" ->
                    R.drawable.ic_limit_kr_ru_1
                "kr2", "ru2" ->
                    R.drawable.ic_limit_kr_ru_2
                "tw1" ->
                    R.drawable.ic_icon_tw_1
                "tw2" ->
                    R.drawable.ic_icon_tw_2
                "other1" ->
                    R.drawable.ic_icon_other
                else -> R.drawable.ic_limit_no
            }
        )
        tvLimitInfo?.text = chapter.limitInfo
        // Rebound on every show so it uses this chapter. At the last chapter it only shows a toast
        // and keeps the dialog open.
        tvLimitWarnContinue?.click {
            logEvent(
                "\u5bf9\u5f39\u7a97\u8fdb\u884c\u64cd\u4f5c",
                "\u4e0b\u4e00\u7ae0"
            )
            if (chapter.isEnd) {
                ToastUtil.show(R.string.current_is_end)
            } else {
                reloadData(chapter.chapterIndex + 1)
                popLimitWarn?.dismiss()
            }
        }
        // Dismissing unlocks scrolling and restores the full window alpha that is dimmed just
        // below.
        popLimitWarn?.setOnDismissListener {
            rv_content.canScrollVertical = true
            val attributes = window.attributes
            attributes.alpha = 1.0F
            window.attributes = attributes
        }

        val attributes = window.attributes
        attributes.alpha = 0.5F
        window.attributes = attributes
        popLimitWarn?.show()
    }

    /**
     * Locks scrolling until the popup is dismissed. If the popup is already showing, the lock is
     * set and nothing else changes. The popup is reused and refilled with this chapter's name,
     * plusTime and plusCpCount.
     */
    override fun showPlusBeforeHand(chapter: ReaderChapter) {
        rv_content.canScrollVertical = false
        if (popPlusBeforeHand?.isShowing == true) {
            return
        }
        if (popPlusBeforeHand == null) {
            popPlusBeforeHand = PlusBeforeHandPopup(this)
        }
        popPlusBeforeHand?.setOnDismissListener {
            rv_content.canScrollVertical = true
        }
        popPlusBeforeHand?.setData(
            mangaId, chapter.chapterIndex, chapter
                .chapterName, chapter.plusTime, chapter.plusCpCount
        )
        popPlusBeforeHand?.showAtLocation(
            window.decorView,
            Gravity.TOP, 0, 0
        )
        popSchedule?.dismissSafety()
        popSetting?.dismissSafety()
    }

    /**
     * Releases the offer wall, dismisses any showing popups and clears their activity references
     * and countdown, and cancels the animators. It then removes the list listeners and event
     * subscriptions before the presenter cleans up. Popups that are not showing keep their
     * references.
     */
    override fun destroy() {
        needShowOfferWall = false
        offerListener = null
        OfferWall.release()
        if (popReadPay?.isShowing == true) {
            popReadPay?.activityRef?.clear()
            popReadPay?.dismissSafety()
            popReadPay = null
        }
        if (popPlusBeforeHand?.isShowing == true) {
            popPlusBeforeHand?.let {
                it.countDownTimer?.cancel()
                it.activityRef.clear()
            }
            popPlusBeforeHand?.dismissSafety()
            popPlusBeforeHand = null
        }
        if (popLimitWarn?.isShowing == true) {
            popLimitWarn?.dismissSafety()
        }
        if (popSchedule?.isShowing == true) {
            popSchedule?.dismissSafety()
        }
        if (popSetting?.isShowing == true) {
            popSetting?.dismissSafety()
        }
        outTopAnim?.cancel()
        inTopAnim?.cancel()
        outBottomAnim?.cancel()
        inBottomAnim?.cancel()

        rv_content.clearOnScrollListeners()
        rv_content.setOnLayerClickListener(null)

        EventBusUtil.unregister(this)
        readerPresenter?.onDestroy()
    }

    /**
     * Saves the chapter under the base line, or 1 if there is none, together with the source
     * values. restoreInstanceSate reads them back under the same keys.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        val chapterBean = currentChapter()
        outState.putInt("chapter_index", chapterBean?.chapterIndex ?: 1)
        outState.putLong("channel_id", channelId)
        outState.putInt("source_type", sourceType)
        outState.putString("source_content", sourceContent)
        super.onSaveInstanceState(outState)
    }

    /**
     * Picks the start chapter: the intent's chapter_index (default 1), replaced by a saved one,
     * with 0 or less raised to 1. Saved source values replace those set in initCustom. Needs
     * readerPresenter from initCustom; if it is null, nothing loads.
     */
    override fun restoreInstanceSate(savedInstanceState: Bundle?) {
        super.restoreInstanceSate(savedInstanceState)
        var chapterIndex = intent.getIntExtra("chapter_index", 1)
        savedInstanceState?.apply {
            chapterIndex = getInt("chapter_index", chapterIndex)
        }
        if (chapterIndex <= 0) {
            chapterIndex = 1
        }
        channelId = savedInstanceState?.getLong("channel_id", channelId) ?: channelId
        sourceType = savedInstanceState?.getInt("source_type", sourceType) ?: sourceType
        sourceContent =
            savedInstanceState?.getString("source_content", sourceContent) ?: sourceContent
        readerPresenter?.loadData(
            mangaId,
            channelId,
            sourceType,
            sourceContent,
            chapterIndex,
            type,
            false
        )
    }

    /**
     * Acts only while the schedule popup is showing. The seek bar is reset to the start of the
     * given chapter, with max set to its page count, or 1.
     */
    override fun updateSchedule(chapter: ReaderChapter) {
        popSchedule?.let {
            if (it.isShowing) {
                sbSchedule?.let { sb ->
                    sb.max = chapter.pages?.size ?: 1
                }
                sbSchedule?.progress = 0
            }
        }
    }

    override fun updateTitle(chapterName: String) {
        toolbar?.title = chapterName
    }

    /**
     * Hidden for zero or negative counts, though the text is still formatted.
     */
    override fun updateCommentCount(count: Long) {
        tv_comments_count.visibility = if (count <= 0L) View.GONE else View.VISIBLE
        tv_comments_count.text = UIUtil.formatCount(count)
    }

    /**
     * Picks the item that shows comments for chapterIndex. That is the current chapter's last
     * item, or the previous chapter's last item when the on-screen chapter follows it, or else the
     * item before a type-9 item. With a chapter spanning 35..54, these are 54 and 34.
     */
    override fun updateComments(chapterIndex: Int) {
        readerPresenter?.adapter?.apply {
            var positionForChapter = currentPosition()
            val chapter = getItem(positionForChapter)
            if (chapter != null) {
                if (chapter.chapterIndex == chapterIndex) {
                    notifyItemChanged(
                        positionForChapter + chapter.itemCount -
                                chapter.pageIndex - 1
                    )
                    return
                } else if (chapter.chapterIndex - 1 == chapterIndex) {
                    notifyItemChanged(positionForChapter - chapter.pageIndex - 1)
                    return
                } else if (chapter.type == 9) {
                    positionForChapter--
                    notifyItemChanged(positionForChapter)
                }
            }
        }
    }

    /**
     * Limits the notification prompt. The counter stops at 25, and the dialog appears only on the
     * 2nd, 6th, 15th and 25th add, at most once a day. It is skipped when notifications are on
     * with the update switch non-zero. A counter already at 25 returns before storing, so it stays
     * 25.
     */
    override fun subscribeSuccess() {
        if (isDestroy) {
            return
        }
        val likeBookAddCount = AppPreferences.likeBookAddCount + 1
        if (likeBookAddCount > 25) {
            return
        }
        AppPreferences.likeBookAddCount = likeBookAddCount
        if (likeBookAddCount != 2 && likeBookAddCount != 6 &&
            likeBookAddCount != 15 && likeBookAddCount != 25
        ) {
            return
        }
        if (DateUtils.isToday(AppPreferences.notifyDialogTime)) {
            return
        }
        if (NotificationHelper.isNotificationEnabled() && AppPreferences.updateNotifySwitch != 0) {
            return
        }
        if (notificationDialog == null) {
            notificationDialog = MaterialDialogs.createIconDialog(
                getString(R.string.subscribe_success),
                getString(R.string.notify_subscribed_content),
                R.drawable.ic_dialog_success, 2,
                this
            )
        }
        logEvent("\u63a8\u9001\u5f39\u7a97_\u7ae0\u8282\u5c3e\u90e8")
        // Recording that notifications were off lets onResume confirm if the user enables them
        // from the dialog.
        isNotify = !NotificationHelper.isNotificationEnabled()
        AppPreferences.notifyDialogTime = System.currentTimeMillis()
        notificationDialog?.apply {
            showSafety()
        }
    }

    /**
     * select_chapter is false for sourceType 53 and 47, and true for any other source.
     */
    fun turn2Detail() {
        val intent = DetailActivity.newIntent(this, mangaId, sourceType, sourceContent, channelId)
        intent.putExtra(
            "select_chapter",
            sourceType != 53 &&
                    sourceType != 47
        )
        ActivityHelper.start(this, intent, true)
        logEvent("info_setting_manga_read")
    }

    /**
     * Needs the presenter's book; nothing happens before the book has loaded.
     */
    fun turn2Download() {
        readerPresenter?.book?.let { book ->
            ChapterDownloadActivity.newIntent(
                this,
                mangaId,
                book.mangaName,
                book.mangaCover,
                book.mangaPic,
                book.author?.name,
                book.category as ArrayList<String>?,
                "reader"
            ).run {
                ActivityHelper.start(this@SeamlessReaderActivity, this, true)
            }
            logEvent("down_setting_manga_read")
        }
    }

    /**
     * Opens the chapter comment screen for a result with REQUEST_CODE_COMMENT, and
     * onActivityResult inserts the comment it returns. Nothing happens before the presenter has a
     * book.
     */
    override fun turnToAddComment(chapter: ReaderChapter) {
        readerPresenter?.book?.let { book ->
            Intent(this, ChapterCommentActivity::class.java).run {
                putExtra("manga_id", mangaId)
                putExtra("manga_name", book.mangaName)
                putExtra("manga_cover", book.mangaCover)
                putExtra("manga_pic", book.mangaPic)
                putExtra("chapter_id", chapter._id)
                putExtra("chapter_name", chapter.chapterName)
                putExtra("chapter_cover", chapter.chapterCover)
                putExtra("chapter_index", chapter.chapterIndex)
                putExtra("chapter_name_info", chapter.cpNameInfo)
                putExtra("author", book.author?.name)
                ActivityHelper.startForResult(
                    this@SeamlessReaderActivity,
                    this,
                    REQUEST_CODE_COMMENT
                )
            }
        }
    }

    /**
     * Also started for a result with REQUEST_CODE_COMMENT, so comments added there come back
     * through onActivityResult as well.
     */
    override fun turnToMoreComments(
        chapter: ReaderChapter,
        flurryType: String
    ) {
        readerPresenter?.book?.let { book ->
            CommentsActivity.newIntent(
                this,
                mangaId,
                book.mangaName,
                book.mangaCover,
                book.mangaPic,
                chapter._id,
                chapter.chapterName,
                chapter.cpNameInfo,
                chapter.chapterCover,
                chapter.chapterIndex,
                book.author?.name,
                0,
                flurryType
            ).run {
                ActivityHelper.startForResult(
                    this@SeamlessReaderActivity,
                    this,
                    REQUEST_CODE_COMMENT
                )
            }
        }
    }

    /**
     * Toggles a popup with previous and next chapter buttons and a seek bar over the current
     * chapter's pages. Nothing happens when no chapter lies under the base line. Opening it closes
     * settings, and the seek bar is refilled each time.
     */
    private fun showSchedulePopup() {
        val currentChapter = currentChapter()
        if (currentChapter != null) {
            if (popSchedule == null) {
                val contentView = View.inflate(this, R.layout.reader_popup_schedule, null)
                contentView.findViewById<View>(R.id.tv_pre_chapter)
                    .click {
                        // The index comes from the chapter under the base line at click time, not
                        // at build time. Bounds on the index are left to the presenter.
                        currentChapter()?.let { reloadData(it.chapterIndex - 1) }
                    }

                contentView.findViewById<View>(R.id.tv_next_chapter)
                    .click {
                        currentChapter()?.let { reloadData(it.chapterIndex + 1) }
                    }
                sbSchedule = contentView.findViewById(R.id.sb_chapters)
                sbSchedule?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(
                        seekBar: SeekBar?,
                        progress: Int,
                        fromUser: Boolean
                    ) {
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

                    // Jumps to the chapter's first item plus the bar's progress. With the current
                    // item at 40, pageIndex 5 and progress 12, it scrolls to 47, placed at
                    // readerBaseLine.
                    override fun onStopTrackingTouch(seekBar: SeekBar?) {
                        val positionForChapter = currentPosition()
                        val chapter = readerPresenter?.adapter?.getItem(positionForChapter)
                        scrollToPos(
                            positionForChapter + (seekBar?.progress ?: 0) -
                                    (chapter?.pageIndex ?: 0),
                            readerBaseLine.toInt()
                        )
                        logEvent("setting_progress", "drag")
                    }

                })
                popSchedule = PopupWindow(
                    contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, false
                )
                popSchedule?.isTouchable = true
                popSchedule?.isOutsideTouchable = false
                popSchedule?.setOnDismissListener {
                    tv_schedule.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        R.drawable.ic_reader_schedule,
                        0,
                        0
                    )
                }
                // measure(0, 0) uses unspecified specs, so the popup gets its natural height
                // before it is first shown. The resulting Y is kept and not recomputed if the bar
                // moves later.
                contentView.measure(0, 0)
                val location = IntArray(2)
                ll_bottom.getLocationOnScreen(location)
                schedulePopupY = location[1] - contentView.measuredHeight
            }
            popSetting?.dismissSafety()

            if (popSchedule?.isShowing == true) {
                popSchedule?.dismissSafety()
            } else {
                sbSchedule?.max = currentChapter.pages?.size ?: 1
                sbSchedule?.progress =
                    readerPresenter?.adapter?.getItem(currentPosition())?.pageIndex ?: 0

                if (isAnyPopupShow()) {
                    return
                }
                popSchedule?.showAtLocation(ll_bottom, Gravity.NO_GRAVITY, 0, schedulePopupY)
                tv_schedule.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    R.drawable.ic_reader_tool_selected,
                    0,
                    0
                )
            }
        }
    }

    /**
     * Shows the feedback panel for the given chapter. The ViewStub is inflated once, and its
     * listeners are set then. The submit handler is rebound on each call to capture this chapter.
     * The selection, text and visibility are reset on every open.
     */
    private fun showFeedback(chapterIndex: Int, chapterId: String) {
        if (vFeedback == null) {
            vFeedback = vs_feedback.inflate()
            etTrans = vFeedback?.findViewById(R.id.et_trans)
            val rbError1: RadioButton? = vFeedback?.findViewById(R.id.rb_error_1)
            val rbError2: RadioButton? = vFeedback?.findViewById(R.id.rb_error_2)
            val rbError3: RadioButton? = vFeedback?.findViewById(R.id.rb_error_3)
            val rbError4: RadioButton? = vFeedback?.findViewById(R.id.rb_error_4)
            val rbError5: RadioButton? = vFeedback?.findViewById(R.id.rb_error_5)
            val rbError6: RadioButton? = vFeedback?.findViewById(R.id.rb_error_6)
            // On KitKat and older, the radio buttons' default drawables are replaced with empty
            // StateListDrawables.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                rbError1?.buttonDrawable = StateListDrawable()
                rbError2?.buttonDrawable = StateListDrawable()
                rbError3?.buttonDrawable = StateListDrawable()
                rbError4?.buttonDrawable = StateListDrawable()
                rbError5?.buttonDrawable = StateListDrawable()
                rbError6?.buttonDrawable = StateListDrawable()
            }
            tvSubmit = vFeedback?.findViewById(R.id.tv_submit)
            val rlFeedback: TextView? = vFeedback?.findViewById(R.id.rl_im)
            val vBackground: View? = vFeedback?.findViewById(R.id.v_background)
            tvCount = vFeedback?.findViewById(R.id.tv_count)
            rgError = vFeedback?.findViewById(R.id.rg_error)
            val nsvContainer: NestedScrollView? = vFeedback?.findViewById(R.id.nsv_container)
            // Any choice enables submit, hides the keyboard and clears the text. Only choice 6
            // reveals the text box and counter and scrolls down to them.
            rgError?.setOnCheckedChangeListener { _, checkedId ->
                tvSubmit?.isSelected = true
                UIUtil.hideKeyboard(etTrans)
                etTrans?.text?.clear()
                when (checkedId) {
                    R.id.rb_error_1 -> {
                        selectError = 1
                        etTrans?.visibility = View.GONE
                        tvCount?.visibility = View.GONE
                    }
                    R.id.rb_error_2 -> {
                        selectError = 2
                        etTrans?.visibility = View.GONE
                        tvCount?.visibility = View.GONE
                    }
                    R.id.rb_error_3 -> {
                        selectError = 3
                        etTrans?.visibility = View.GONE
                        tvCount?.visibility = View.GONE
                    }
                    R.id.rb_error_4 -> {
                        selectError = 4
                        etTrans?.visibility = View.GONE
                        tvCount?.visibility = View.GONE
                    }
                    R.id.rb_error_5 -> {
                        selectError = 5
                        etTrans?.visibility = View.GONE
                        tvCount?.visibility = View.GONE
                    }
                    R.id.rb_error_6 -> {
                        selectError = 6
                        etTrans?.visibility = View.VISIBLE
                        tvCount?.visibility = View.VISIBLE
                        tvCount?.text =
                            getString(
                                R.string.reader_feedback_characters,
                                etTrans?.text?.length ?: 0
                            )
                        nsvContainer?.fullScroll(View.FOCUS_DOWN)
                    }
                    else -> {
                        selectError = -1
                    }
                }
            }
            // An empty handler makes the panel clickable, so taps on it are consumed instead of
            // reaching the reader behind it.
            vFeedback?.click {

            }
            // Tapping the background goes through back(), so typed text still triggers the confirm
            // dialog.
            vBackground?.click {
                back()
            }
            etTrans?.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    tvCount?.text = getString(R.string.reader_feedback_characters, s?.length)
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

            })
            rlFeedback?.click {
                Intent(this, FeedbackImActivity::class.java).apply {
                    ActivityHelper.start(this@SeamlessReaderActivity, this, true)
                }
            }
        }
        tvSubmit?.click {
            // With no category chosen, only a prompt is shown. Otherwise the report, with any
            // typed text, goes to the presenter, and the success toast and panel close follow
            // right away.
            if (selectError < 0) {
                ToastUtil.show(R.string.reader_feedback_select_type)
            } else {
                readerPresenter?.postChapterFeedback(
                    chapterIndex, chapterId, selectError, etTrans?.text.toString()
                )
                ToastUtil.show(R.string.reader_feedback_submit_success)
                closeFeedback()
            }
        }
        selectError = -1
        popSchedule?.dismissSafety()
        popSetting?.dismissSafety()

        rgError?.clearCheck()
        etTrans?.text?.clear()
        etTrans?.visibility = View.GONE
        tvCount?.visibility = View.GONE
        tvSubmit?.isSelected = false
        vFeedback?.visibility = View.VISIBLE
        logEvent("\u51fa\u73b0\u53cd\u9988\u9875\u9762_\u9605\u8bfb\u5668")
    }

    /**
     * Hides the panel and clears its input and selection, so an unfinished report is discarded.
     */
    private fun closeFeedback() {
        UIUtil.hideKeyboard(etTrans)
        selectError = -1
        etTrans?.text?.clear()
        etTrans?.visibility = View.GONE
        tvCount?.visibility = View.GONE
        vFeedback?.visibility = View.GONE
    }

    /**
     * Confirming discards the report through closeFeedback; cancelling leaves the panel open with
     * its text.
     */
    private fun showBackFeedbackDialog() {
        MaterialDialogs.createConfirmDialog(
            this@SeamlessReaderActivity,
            -1,
            null,
            getString(R.string.reader_feedback_need_submitted),
            getString(R.string.cancel_anyway),
            getString(R.string.feedback_write_more),
            object : MaterialDialogs.OnDialogListener {
                override fun cancel() {
                }

                override fun onConfirm() {
                    closeFeedback()
                }
            },
            false
        ).showSafety()
    }

    /**
     * Ignored while any bar animator is running, so rapid taps cannot start opposing animations on
     * the same views.
     */
    private fun showControllerBar() {
        val asyncAnim = (inTopAnim?.isRunning == true
                || outTopAnim?.isRunning == true
                || inBottomAnim?.isRunning == true
                || outBottomAnim?.isRunning == true)
        if (asyncAnim) {
            return
        }
        inTopAnim?.start()
        inBottomAnim?.start()
    }

    /**
     * Also closes the settings and schedule popups before the bars slide out.
     */
    private fun hideControllerBar() {
        val asyncAnim = (inTopAnim?.isRunning == true
                || outTopAnim?.isRunning == true
                || inBottomAnim?.isRunning == true
                || outBottomAnim?.isRunning == true)
        if (asyncAnim) {
            return
        }
        popSchedule?.dismissSafety()
        popSetting?.dismissSafety()
        outTopAnim?.start()
        outBottomAnim?.start()
    }

    /**
     * Only the three blocking popups count here; the settings and schedule popups do not.
     */
    override fun isAnyPopupShow(): Boolean {
        return popLimitWarn?.isShowing == true ||
                popReadPay?.isShowing == true ||
                popPlusBeforeHand?.isShowing == true
    }

    override fun connectToTapJoy() {
        OfferWall.connect(getOfferListener())
    }

    /**
     * The title item's action view opens the detail screen.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.apply {
            menuInflater.inflate(R.menu.menu_reader, menu)
            menu.findItem(R.id.read_details_toolbar_item_title)
                ?.actionView?.click {
                    turn2Detail()
                }
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * A back key press is always consumed and routed through back().
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            back()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Ignores requests for any other manga.
     */
    fun reload(mangaId: String, chapterIndex: Int) {
        if (mangaId == this.mangaId) {
            reloadData(chapterIndex)
        }
    }

    /**
     * A login change reloads the chapter on screen with changedState true. Nothing happens when no
     * chapter lies under the base line.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginStatusChange(loginStatus: LoginStatusEvent) {
        if (isDestroy) {
            return
        }
        currentChapter()?.run {
            reloadData(chapterIndex, true)
        }
    }

    /**
     * Skips other manga and repeated states. Otherwise it updates the book and adapter, then
     * refreshes the second-to-last item of the current chapter and, when its position is not
     * negative, of the previous chapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribeChanged(subscribe: SubscribeChangedEvent) {
        if (mangaId != subscribe.mangaId) {
            return
        }

        if (readerPresenter?.book?.isFavorites == subscribe.isSubscribe) {
            return
        }

        readerPresenter?.book?.isFavorites = subscribe.isSubscribe
        readerPresenter?.adapter?.apply {
            updateSubscribe(subscribe.isSubscribe)

            val positionForChapter = currentPosition()
            val chapter = getItem(positionForChapter)
            if (chapter != null) {
                notifyItemChanged(
                    chapter.itemCount + positionForChapter - chapter.pageIndex - 2
                )
                if (positionForChapter - chapter.pageIndex - 2 >= 0) {
                    notifyItemChanged(positionForChapter - chapter.pageIndex - 2)
                }
            }
        }
    }

    /**
     * The book is refreshed on any change. The chapter is reloaded only when its goodsType is
     * neither 1 nor 2.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun timeGoodsChanged(time: TimeGoodsChangedEvent) {
        if (isDestroy) {
            return
        }
        if (time.changed) {
            readerPresenter?.refreshBook()
        }
        currentChapter()?.run {
            if (goodsType != 1 &&
                goodsType != 2 && time.changed
            ) {
                reloadData(chapterIndex)
            }
        }
    }

    /**
     * A ticket unlock is retried only while the pay popup is showing and the chapter's payNum has
     * bit 0x200 set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun ticketChange(ticket: TicketChangedEvent) {
        if (popReadPay?.isShowing == true) {
            currentChapter()?.let { chapterBean ->
                if ((chapterBean.payNum and 0x200) == 0x200) {
                    retryUnlockByTicket(chapterBean)
                }
            }
        }
    }

    /**
     * Unless keepLastReader is set, newIntent posts this before the next reader starts, so an
     * existing reader finishes. A new instance registers only later, in initData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun closeLastReader(event: CloseReaderEvent) {
        if (isDestroy) {
            return
        }
        doFinish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun uploadShareEvent(event: ShareTaskEvent) {
        throw NullPointerException()
    }

    /**
     * Handles only results for this class name. Actions 1 and 2 update the pay popup's ad reward,
     * and 2 also closes the launcher. Action 3 refreshes online-task items with a toast, and 4
     * unlocks through the pay popup or else tells the presenter. Action 5 passes this activity to
     * MoPubRewardedVideoManager.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun rewardAdResult(event: RewardAdResultEvent) {
        if (event.className != SeamlessReaderActivity::class.java.name) {
            return
        }
        when (event.action) {
            1 -> {
                if (popReadPay?.isShowing == true) {
                    popReadPay?.updateAdReward(false)
                }
            }
            2 -> {
                RewardAdTempActivity.Launcher.close(this)
                if (popReadPay?.isShowing == true) {
                    popReadPay?.updateAdReward(true)
                }
            }
            3 -> {
                notifyInfoTask()
                ToastUtil.show(R.string.online_task_reward_success)
            }
            4 -> {
                if (popReadPay?.isShowing == true) {
                    popReadPay?.unlockChapter(5)
                } else {
                    readerPresenter?.onChapterAdReward(true)
                }
            }
            5 -> {
                MoPubRewardedVideoManager.updateActivity(this)
            }
        }
    }

    /**
     * Updates the pay popup's free-balance text from UserWallet.giftGoods and recomputes its pay
     * state. The text is read through the popup's activity reference, so it stays null once that
     * reference is cleared.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun coinsChanged(coins: CoinsChangedEvent) {
        if (popReadPay?.isShowing == true) {
            popReadPay?.apply {
                if (isShowing) {
                    tvFreeCoins.text = activityRef.get()
                        ?.getString(
                            R.string.reader_hint_coins_free,
                            UIUtil.formatGoods(UserWallet.giftGoods, true)
                        )
                    updatePayState()
                }
            }
        }
    }

    /**
     * Same as coinsChanged, but for the paid balance text from UserWallet.goods.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun gemsChanged(gems: GemsChangedEvent) {
        if (popReadPay?.isShowing == true) {
            popReadPay?.apply {
                if (isShowing) {
                    tvPayCoins.text = activityRef.get()
                        ?.getString(
                            R.string.reader_hint_coins_pay,
                            UIUtil.formatGoods(UserWallet.goods, false)
                        )
                    updatePayState()
                }
            }
        }
    }

    /**
     * Refreshes the book and reloads the chapter on screen. Without a chapter under the base line,
     * only the book is refreshed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun userAgeChanged(event: UserAgeChangedEvent) {
        if (isDestroy) {
            return
        }
        readerPresenter?.refreshBook()
        currentChapter()?.let {
            reloadData(it.chapterIndex)
        }
    }

    /**
     * Clears the unread state, then refreshes with a payload the current chapter's last item and
     * the previous chapter's last item. The item before a type-9 item is refreshed too, as in the
     * settings comment toggle.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun bookTopicRead(topic: TopicReadEvent) {
        if (mangaId == topic.mangaId) {
            readerPresenter?.adapter?.clearTopicUnread()
            readerPresenter?.adapter?.apply {
                val positionForChapter = currentPosition()
                val chapter = getItem(positionForChapter)
                if (chapter != null) {
                    notifyItemChanged(
                        chapter.itemCount + positionForChapter - chapter.pageIndex - 1,
                        "updateTopicUnread"
                    )
                    if (chapter.chapterIndex > 1 && positionForChapter - chapter.pageIndex -
                        1 >= 0
                    ) {
                        notifyItemChanged(
                            positionForChapter - chapter.pageIndex - 1,
                            "updateTopicUnread"
                        )
                    }
                    if (chapter.type == 9) {
                        notifyItemChanged(positionForChapter - 1, "updateTopicUnread")
                    }
                }
            }
        }
    }

    /**
     * The order is: a pending reward tip, the presenter, the notification confirmation, a deferred
     * ticket unlock, then the pay popup's ticket reward.
     */
    override fun onResume() {
        super.onResume()
        if (receiveGoods > 0F) {
            RewardTipUtil.show(
                getString(R.string.online_task_tip_title),
                receiveGoods,
                rewardType,
                rewardDay
            )
            receiveGoods = 0F
        }
        readerPresenter?.onResume()

        // The flag stays set until notifications are enabled with a positive switch, so this check
        // repeats on every resume until then.
        if (isNotify) {
            if (NotificationHelper.isNotificationEnabled()) {
                if (AppPreferences.updateNotifySwitch > 0) {
                    ToastUtil.show(R.string.notification_opened)
                    logEvent(
                        "\u5f00\u542f\u66f4\u65b0\u63a8\u9001\u6210\u529f",
                        "\u7ae0\u8282\u5c3e\u90e8"
                    )
                    isNotify = false
                }
            }
        }

        currentChapter()?.run {
            if (shouldRetryUnlock) {
                retryUnlockByTicket(this)
            }
        }

        if (popReadPay?.isShowing == true) {
            popReadPay?.apply {
                if (needRefreshTicket) {
                    toggleTicketReward(OfferWall.isRewardAdReady(), true)
                }
                needRefreshTicket = false
            }
        }
    }

    /**
     * The presenter pauses first. A paid change is broadcast once, then the flag clears so the
     * next pause does not repeat it.
     */
    override fun onPause() {
        readerPresenter?.onPause()
        if (isPayedChange) {
            EventBusUtil.post(ChapterPayedEvent(mangaId))
            isPayedChange = false
        }
        super.onPause()
    }

    /**
     * Finishes when the new intent lacks manga_id. Otherwise every source value is replaced, using
     * the same defaults as initCustom. isPayedChange is cleared without posting, and the requested
     * chapter loads.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val id = intent?.getStringExtra("manga_id")
        if (intent == null || id == null) {
            doFinish()
            return
        }

        mangaId = id
        val chapterIndex = intent.getIntExtra("chapter_index", 1)
        channelId = intent.getLongExtra("channel_id", 0)
        sourceContent = intent.getStringExtra("source_content") ?: ""
        sourceType = intent.getIntExtra("source_type", 9)
        type = intent.getIntExtra("type", 0)
        isPayedChange = false
        reloadData(chapterIndex)
    }

    /**
     * Acts only for an OK result from the comment screens. The returned comment JSON is added to
     * the chapter it names (default 1), and its comment item is refreshed. The toolbar count
     * changes only if that chapter is the one on screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_COMMENT) {
                if (isDestroy) {
                    return
                }
                val jsonStr = data?.getStringExtra("comment") ?: ""
                val chapterIndex = data?.getIntExtra("chapter_index", 1) ?: 1
                readerPresenter?.adapter?.addNewComment(chapterIndex, GsonUtil.fromJson(jsonStr))
                updateComments(chapterIndex)

                currentChapter()?.run {
                    if (this.chapterIndex == chapterIndex) {
                        updateCommentCount(currentChapter()?.commentCount ?: 0L)
                    }
                }
            }
        }
    }

    /**
     * For a type-9 item, the item two positions earlier is refreshed. Otherwise the second-to-last
     * items of the current chapter, and of the previous one when its position is not negative, get
     * the "share_task" payload.
     */
    private fun updateShareTask() {
        readerPresenter?.adapter?.apply {
            var positionForChapter = currentPosition()
            val chapter = getItem(positionForChapter)
            if (chapter != null) {
                if (chapter.type == 9) {
                    positionForChapter -= 2
                    notifyItemChanged(positionForChapter, "share_task")
                } else {
                    notifyItemChanged(
                        chapter.itemCount + positionForChapter - chapter.pageIndex - 2,
                        "share_task"
                    )
                    if (positionForChapter - chapter.pageIndex -
                        2 >= 0
                    ) {
                        notifyItemChanged(positionForChapter - chapter.pageIndex - 2, "share_task")
                    }
                }
            }
        }
    }

    /**
     * After the network returns, the presenter reloads its own chapterIndex rather than the
     * chapter under the base line.
     */
    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()

        readerPresenter?.apply {
            loadChapter(chapterIndex)
        }
    }

    companion object {
        const val REQUEST_CODE_COMMENT = 1
        const val TAG = "SeamlessReaderBasePresenter"

        /**
         * FLAG_ACTIVITY_SINGLE_TOP makes a reader already on top receive onNewIntent instead of a
         * new instance starting. Unless keepLastReader is true, CloseReaderEvent is posted first,
         * so any registered reader finishes.
         */
        fun newIntent(
            context: Context,
            mangaId: String,
            chapterIndex: Int,
            sourceType: Int = 9,
            sourceContent: String = "",
            type: Int = 0,
            keepLastReader: Boolean = false,
            channelId: Long = 0L
        ): Intent {
            val intent = Intent(context, SeamlessReaderActivity::class.java)
            intent.putExtra("manga_id", mangaId)
            intent.putExtra("chapter_index", chapterIndex)
            intent.putExtra("channel_id", channelId)
            intent.putExtra("source_type", sourceType)
            intent.putExtra("source_content", sourceContent)
            intent.putExtra("type", type)
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            // 关闭之前打开的阅读器
            if (!keepLastReader) {
                EventBusUtil.post(CloseReaderEvent())
            }
            return intent
        }
    }
}
