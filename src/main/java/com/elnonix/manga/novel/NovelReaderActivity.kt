/*
 * Runs a vertically paged novel reader in which each chapter is one page of a ViewPager2 fed by
 * NovelReaderAdapter, a side drawer lists chapters through NovelReaderChaptersAdapter, and taps
 * slide a top and a bottom bar in and out. A jump goes through loadChapter, which empties the
 * pager, adds one placeholder item and asks NovelReaderViewModel for content. The view model
 * answers through LiveData (chapterResult, novelInfo, payResult, uiState), and handleChapterSwitch
 * then marks the chapter read, preloads its neighbours and opens auto-pay or the pay popup for
 * paid chapters. Colour, brightness and font choices live in AppConstants and are applied by
 * setReaderColor and applyDarkMode, which swap between two toolbars. The settings and feedback
 * panels are inflated from stubs on first use, and back presses close overlays in a fixed order
 * before the activity finishes.
 */
package com.elnonix.manga.novel

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.KeyEvent
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.RotateAnimation
import android.widget.SeekBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActivityNovelReaderBinding
import com.elnonix.manga.databinding.LayoutNovelReadFeedbackBinding
import com.elnonix.manga.databinding.LayoutNovelReaderGuideBinding
import com.elnonix.manga.databinding.LayoutNovelReaderSettingsBinding
import databinding.EmptyStateBinding
import com.applovin.mediation.MaxError
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.comics_reader.ExchangeBookFreeInReaderFragment
import com.elnonix.manga.comics_reader.ExchangeBookFreeVM
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseRewardAdActivity
import com.elnonix.manga.libbase.OnItemClickListener
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.libbase.appViewModelStore
import com.elnonix.manga.libbase.constant.AppConstants
import com.elnonix.manga.libbase.constant.TimeConstant
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.util.PriceFormatter
import android.view.inputmethod.InputMethodManager
import ab.DisplayUtils
import com.elnonix.manga.libbase.util.EventParamHelper
import com.elnonix.manga.libbase.util.ImageLoader
import com.elnonix.manga.libbase.util.LogUtil
import com.elnonix.manga.libbase.util.NetworkUtils
import com.elnonix.manga.libbase.view.CustomDialog
import com.elnonix.manga.libbase.view.ToastHelper
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.model.novel.ModelChapterDetail
import com.elnonix.manga.model.novel.ModelNovelDetailChapter
import com.elnonix.manga.profile.feedback.FeedbackImActivity
import com.elnonix.manga.util.EventBusHelper
import kotlinx.coroutines.Dispatchers
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.CloseReaderEvent
import tf.ReadHistoryEvent
import tf.UpdateFavoriteEvent
import reader.ChapterItem
import kotlin.math.roundToInt
import com.beldelio.eventlog.SideWalkLog

/**
 * Reader screen built on BaseRewardAdActivity, so reward-ad load results arrive through
 * onAdLoadSuccess and onAdLoadFailed and are passed on to the pay popup.
 */
class NovelReaderActivity : BaseRewardAdActivity<ActivityNovelReaderBinding>(ActivityNovelReaderBinding::inflate) {

    /**
     * Created on first need by showPayPop and then reused. loadChapter and destroy dismiss it, and
     * onCreateOptionsMenu checks whether it is showing to decide which menu to inflate.
     */
    private var payPopup: NovelReaderPayPopup? = null
    /**
     * Built once by showReaderLimitDialog when novelInfo returns code 1700. While it is showing, a
     * login change reloads the current chapter and dismisses it.
     */
    var limitDialog: Dialog? = null
    /**
     * The four bar animators are built in initData. onReaderClick and hideBars start none of them
     * while any one is running, so the top and bottom bars never move out of step.
     */
    private var topShowAnimator: ValueAnimator? = null
    private var topHideAnimator: ValueAnimator? = null
    private var bottomShowAnimator: ValueAnimator? = null
    private var bottomHideAnimator: ValueAnimator? = null
    /**
     * Set by startChapterLoad and cleared by onPause after it posts a ReadHistoryEvent, so at most
     * one event goes out per stretch of reading. onNewIntent also clears it.
     */
    private var readStarted = false
    /**
     * -1 marks "no novel". initCustom and onNewIntent finish the activity when the extra is
     * missing or negative.
     */
    internal var novelId: Long = -1L
    internal var novelName: String = ""
    /**
     * Defaults to 9, the same default that start and the intent reads use. It is saved and
     * restored along with sourceContent and passed to readerViewModel.init.
     */
    private var sourceType: Int = 9
    private var sourceContent: String = ""
    /**
     * Limits the exchange offer from onChapterRead to one showing. Only loadChapter with source =
     * true clears it again.
     */
    private var exchangeDialogShown = false
    /**
     * Becomes true only through applyDarkMode(true). The feedback panel and the options menu read
     * it to choose their colours.
     */
    internal var darkMode = false

    internal val readerViewModel by viewModels<NovelReaderViewModel>()
    internal val pagerAdapter = NovelReaderAdapter()
    private val exchangeViewModel by viewModels<ExchangeBookFreeVM>()

    /**
     * Restored values win over the intent extras, and a chapter index below 1 is raised to 1 (a
     * saved 0 becomes 1). The load passes source = false, so exchangeDialogShown is left as it is.
     */
    override fun restoreInstanceSate(savedInstanceState: Bundle?) {
        super.restoreInstanceSate(savedInstanceState)
        var chapterIndex = intent.getIntExtra("chapter_index", 1)
        var chapterId = intent.getLongExtra("chapter_id", 0L)
        chapterId = savedInstanceState?.getLong("chapter_id", chapterId) ?: chapterId
        chapterIndex = savedInstanceState?.getInt("chapter_index", chapterIndex) ?: chapterIndex
        chapterIndex = if (chapterIndex > 0) chapterIndex else 1
        sourceType = savedInstanceState?.getInt("source_type", sourceType) ?: sourceType
        sourceContent = savedInstanceState?.getString("source_content", sourceContent) ?: sourceContent
        loadChapter(chapterId, chapterIndex, false)
    }

    /**
     * Reads the novel id first and finishes at once when it is missing, before any adapter or
     * observer is set up.
     */
    override fun initCustom() {
        novelId = intent.getLongExtra("novel_id", -1L)
        if (novelId < 0L) {
            finish()
            return
        }
        sourceType = intent.getIntExtra("source_type", 9)
        sourceContent = intent.getStringExtra("source_content") ?: ""
        binding.rvChapters.apply {
            layoutManager = LinearLayoutManager(this@NovelReaderActivity)
            adapter = chaptersAdapter
        }
        binding.vpContent.apply {
            orientation = ViewPager2.ORIENTATION_VERTICAL
            adapter = pagerAdapter
        }
        // Uses the app-wide ViewModelStore, so coin and login changes made on other screens reach
        // this activity as well.
        val userViewModel = ViewModelProvider(
            appViewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.inst())
        )[UserViewModel::class.java]
        // Every coin update reloads the visible chapter with source = true, which lets a chapter
        // just paid for or unlocked show its new state. If coinInfo already holds a value,
        // LiveData delivers it once the activity starts. At that point the pager may still be
        // empty, and then nothing happens.
        userViewModel.coinInfo.observe(this) {
            val currentItem = getCurrentChapterItem()
            currentItem?.let {
                loadChapter(it.chapterId, it.index, true)
            }
        }
        // Acts only while the age-limit dialog is on screen. Clearing novelReaderBase first makes
        // the reload fetch the novel data again under the new login.
        userViewModel.loggedIn.observe(this) {
            if (limitDialog?.isShowing == true) {
                readerViewModel.novelReaderBase = null
                val chapter = getCurrentChapterItem()
                chapter?.let { loadChapter(it.chapterId, it.index, false) }
                limitDialog?.let {
                    ViewClickHelper.dismissDialog(it)
                }
            }
        }
        // Three exposure events are logged when the screen opens, each carrying preMdl and
        // preMdlID.
        SideWalkLog.logEvent(EventLog(2, "2.86.4", preMdl, preMdlID))
        SideWalkLog.logEvent(EventLog(2, "2.86.5", preMdl, preMdlID))
        SideWalkLog.logEvent(EventLog(2, "2.86.6", preMdl, preMdlID))
    }

    /**
     * Wires every listener once. The settings and feedback panels wire their own listeners when
     * they are first inflated.
     */
    override fun setListener() {
        toolbar?.setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.menu_novel_reader_more) {
                getCurrentChapterItem()?.let { showFeedback(it.index, it.chapterId) }
            }
            true
        }
        // Any change in scroll state, including the start of a drag, hides the bars while the
        // bottom bar is visible.
        binding.vpContent.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                if (binding.llBottom.isVisible) {
                    hideBars()
                }
            }

            // After a page becomes current, the chapter is handled first and the drawer list is
            // then centred on it.
            override fun onPageSelected(position: Int) {
                handleChapterSwitch(pagerAdapter.getItem(position))
                val chapterDetail = getCurrentChapterDetail()
                // The bounds check keeps the computed list position inside the drawer's item
                // range, so a chapter index of 0 or one past the list end does not scroll the
                // list.
                if (chapterDetail != null && chapterDetail.index > 0 && chapterDetail.index <= chaptersAdapter.itemCount) {
                    // This maps a 1-based chapter index to a list position. With 10 items, chapter
                    // 3 gives position 2, or 10 - 1 - 2 = 7 when the list is reversed. The offset of
                    // half the list height places the row near the middle.
                    var index = chapterDetail.index - 1
                    if (chaptersAdapter.isReversed) {
                        index = chaptersAdapter.itemCount - 1 - index
                    }
                    (binding.rvChapters.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
                        index, binding.rvChapters.measuredHeight / 2
                    )
                }
            }
        })
        // Callbacks from the pages themselves: taps, error views, and the point at which a chapter
        // counts as read.
        pagerAdapter.listener = object : NovelReaderAdapter.ReaderListener {
            // The bars are shown only when the bottom bar is fully gone, meaning its hide
            // animation has ended, and no animator is running. Otherwise the tap hides them.
            override fun onReaderClick() {
                if (isDestroy) {
                    return
                }
                if (binding.llBottom.isGone) {
                    if (
                        topShowAnimator?.isRunning != true &&
                        topHideAnimator?.isRunning != true &&
                        bottomShowAnimator?.isRunning != true &&
                        bottomHideAnimator?.isRunning != true
                    ) {
                        topShowAnimator?.start()
                        bottomShowAnimator?.start()
                    }
                } else {
                    hideBars()
                }
            }

            override fun onChapterAction(
                binding: EmptyStateBinding,
                errorType: Int,
                msg: String?,
                loadMore: Boolean,
                isPayChapter: Boolean
            ) {
                // Passes this activity as the context along with the page's empty-state binding,
                // so the error view draws inside that page.
                ErrorViewHelper.showError(this@NovelReaderActivity, binding, errorType, msg, loadMore, isPayChapter)
            }

            // Effective reading is uploaded for every chapter read. The exchange offer is tried
            // only until showIfNeed reports that it showed, and the flag then blocks any further
            // tries.
            override fun onChapterRead(chapter: ModelChapterDetail) {
                readerViewModel.uploadEffectiveReading(chapter, preMdl, preMdlID)
                if (!exchangeDialogShown) {
                    if (ExchangeBookFreeInReaderFragment.showIfNeed(
                            supportFragmentManager,
                            novelId.toString(),
                            exchangeViewModel.codeSummary,
                            exchangeViewModel.exchangeBookFree,
                            false
                        )
                    ) {
                        exchangeDialogShown = true
                    }
                }
            }
        }

        // The drawer stays locked closed except while it is open, so swipes cannot open it and
        // only tvChapters does.
        binding.drawerLayout.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerOpened(drawerView: View) {
                binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
            }

            // Closing re-locks the drawer and centres the list on the current chapter. Nothing
            // guards the index here, unlike onPageSelected.
            override fun onDrawerClosed(drawerView: View) {
                binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
                getCurrentChapterDetail()?.let {
                    var index = it.index - 1
                    if (chaptersAdapter.isReversed) {
                        index = chaptersAdapter.itemCount - 1 - index
                    }
                    (binding.rvChapters.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
                        index, binding.rvChapters.measuredHeight / 2
                    )
                }
            }
        })
        // A chapter already in the pager is reached by an instant page jump. Any other chapter
        // goes through loadChapter, which rebuilds the pager around it.
        chaptersAdapter.onItemClickListener = object : OnItemClickListener<ModelNovelDetailChapter> {
            override fun onItemClick(item: ModelNovelDetailChapter) {
                SideWalkLog.logEvent(EventLog(1, "2.86.8", preMdl, preMdlID))
                closeChapterDrawer()
                val currentChapter = getCurrentChapterDetail()
                if (currentChapter?.index != item.index) {
                    if (pagerAdapter.isInLoadedRange(item.index)) {
                        // The page position is the chapter index minus the first loaded index,
                        // which assumes the pager holds consecutive chapters. With items starting
                        // at chapter 5, picking chapter 7 selects position 2.
                        binding.vpContent.setCurrentItem(item.index - pagerAdapter.items[0].index, false)
                    } else {
                        loadChapter(item.id, item.index, false)
                    }
                }
            }
        }
        // Clearing the animation and starting again from 0° makes every tap play the same half
        // turn. fillAfter keeps the icon turned once the animation ends.
        ViewClickHelper.click(binding.ivMenuSort) {
            it.clearAnimation()
            val rotateAnimation = RotateAnimation(
                0f,
                180f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
            )
            rotateAnimation.fillAfter = true
            rotateAnimation.duration = 300
            it.startAnimation(rotateAnimation)
            chaptersAdapter.reverse()
        }
        ViewClickHelper.click(binding.tvChapters) {
            // With no network and at most one page loaded, a toast appears instead of the drawer.
            // The click event below is logged in both cases.
            if (!NetworkUtils.isConnected() && pagerAdapter.items.size <= 1) {
                ToastHelper.showRes(R.string.error_no_network)
            } else {
                SideWalkLog.logEvent(EventLog(4, "2.86.7", preMdl, preMdlID))
                hideBars()
                getCurrentChapterDetail()?.let {
                    // Refreshes the read marks from the chapters read in this session before the
                    // drawer opens.
                    chaptersAdapter.updateReadStatus(it.index, readerViewModel.sessionReadIndex)
                }
                binding.drawerLayout.openDrawer(binding.llChapterMenu)
            }
            SideWalkLog.logEvent(EventLog(1, "2.86.4", preMdl, preMdlID))
        }
        // Toggles on the saved colour: -1 switches to 2 (deep yellow, light bars) and any other
        // value switches to -1. setReaderColor's else branch draws -1 with a black background and
        // dark bars.
        ViewClickHelper.click(binding.tvNightMode) {
            settingsBinding?.rlRoot?.isVisible = false
            if (AppConstants.novelReaderColor == -1) {
                setReaderColor(2, true)
            } else {
                setReaderColor(-1, true)
            }
            SideWalkLog.logEvent(EventLog(1, "2.86.5", preMdl, preMdlID))
        }
        // A second tap closes the open panel. The first open inflates the stub and wires its
        // controls once, and every open refreshes the state below.
        ViewClickHelper.click(binding.tvSettings) {
            if (settingsBinding?.rlRoot?.isVisible == true) {
                settingsBinding?.rlRoot?.isVisible = false
                return@click
            }
            SideWalkLog.logEvent(EventLog(1, "2.86.6", preMdl, preMdlID))
            if (settingsBinding == null) {
                val settings = LayoutNovelReaderSettingsBinding.bind(binding.vsSettings.inflate())
                settingsBinding = settings
                ViewClickHelper.click(settings.vBg) {
                    settings.rlRoot.isVisible = false
                }
                // Progress p is shown as window brightness (p + 1) / 255 and saved as p + 1, which
                // leaves 0 free to mean "follow the system". For example, p = 127 gives 128/255 ≈
                // 0.50 and saves 128.
                settings.sbBrightness.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                        window.attributes = window.attributes.apply {
                            screenBrightness = (progress + 1) / 255f
                        }
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    }

                    override fun onStopTrackingTouch(seekBar: SeekBar?) {
                        AppConstants.readerBrightness = (seekBar?.progress ?: 0) + 1
                    }
                })
                // The ±10 buttons move the bar, and onProgressChanged updates the window. Only
                // onStopTrackingTouch writes AppConstants.readerBrightness.
                ViewClickHelper.click(settings.ivBrightnessMin) {
                    settings.sbBrightness.incrementProgressBy(-10)
                }
                ViewClickHelper.click(settings.ivBrightnessMax) {
                    settings.sbBrightness.incrementProgressBy(10)
                }
                ViewClickHelper.click(settings.tvTextSizeMin, DecreaseTextSizeClick(this, settings))
                ViewClickHelper.click(settings.tvTextSizeMax, IncreaseTextSizeClick(this, settings))
                ViewClickHelper.click(settings.tvTextType1, SelectTypeFaceZeroClick(settings, this))
                ViewClickHelper.click(settings.tvTextType2, SelectTypeFaceOneClick(settings, this))
                // The four colour buttons map to colours 0 to 3. init = true also applies the
                // matching dark or light chrome.
                ViewClickHelper.click(settings.rbColor1) {
                    setReaderColor(0, true)
                }
                ViewClickHelper.click(settings.rbColor2) {
                    setReaderColor(1, true)
                }
                ViewClickHelper.click(settings.rbColor3) {
                    setReaderColor(2, true)
                }
                ViewClickHelper.click(settings.rbColor4) {
                    setReaderColor(3, true)
                }
            }
            // Runs on every open. The auto-pay listener is attached again each time and reacts
            // only to unchecking, which calls closeAutoPay.
            settingsBinding?.let { settings ->
                settings.swbAutoPay.setOnCheckedChangeListener { _, isChecked ->
                    if (!isChecked) {
                        closeAutoPay()
                    }
                }
                // init = false only updates the colour selection and the page background, and
                // leaves the chrome as it is.
                setReaderColor(AppConstants.novelReaderColor, false)
                val brightness = AppConstants.readerBrightness
                // A saved value of 0 or less means no override, so the bar starts at the system
                // brightness. Any other value has 1 taken off to undo the +1 added on save (saved
                // 128 gives progress 127).
                settings.sbBrightness.progress = if (brightness <= 0) {
                    DisplayUtils.getSystemBrightness()
                } else {
                    brightness - 1
                }
                settings.swbAutoPay.isChecked = readerViewModel.novelReaderBase?.isAutoPay ?: false
                // The switch and its label appear only when the book is paid and auto-pay is
                // already on, so from here the user can only turn auto-pay off.
                val showAutoPay = readerViewModel.novelReaderBase?.isPayBook == true &&
                        readerViewModel.novelReaderBase?.isAutoPay == true
                settings.swbAutoPay.visibility = if (showAutoPay) View.VISIBLE else View.GONE
                settings.tvAutoPay.visibility = if (showAutoPay) View.VISIBLE else View.GONE
                applySettingsTheme(darkMode)
                settings.rlRoot.isVisible = true
            }
        }
    }

    /**
     * Observes the view model's LiveData, then builds the bar animators and applies the saved
     * brightness and colour.
     */
    override fun initData() {
        readerViewModel.uiState.observe(this) {
            when (it) {
                // loadChapter sets state 1 just before it adds its new item. While the observer is
                // active, the pager is therefore emptied first and ends up holding only that item.
                1 -> {
                    pagerAdapter.items.clear()
                    pagerAdapter.chapterCache.clear()
                    pagerAdapter.notifyDataSetChanged()
                }
                2 -> {
                    showUnderCarriageDialog(true)
                }
                // State 4 prompts to add the book to the shelf. Confirm calls addFavorite, and any
                // dismissal, confirmed or cancelled, finishes the activity.
                4 -> {
                    CustomDialog.create(
                        this,
                        "",
                        getString(R.string.novel_reader_add_to_shelf_msg),
                        getString(R.string.novel_reader_add_to_shelf),
                        getString(R.string.cancel),
                        object : CustomDialog.DialogListener {
                            override fun onConfirm() {
                                readerViewModel.addFavorite()
                            }

                            override fun cancel() {
                            }
                        },
                        true
                    ).apply {
                        setOnDismissListener { finish() }
                        ViewClickHelper.showDialog(this)
                    }
                }
            }
        }
        // Results with null data are ignored. Codes 1000 and 1002 update the item, 1001 starts the
        // content load, and other codes close the drawer with a toast, but only when the drawer is
        // open.
        readerViewModel.chapterResult.observe(this) {
            it.data?.apply {
                when (it.code) {
                    1000 -> handleChapterResult(this)
                    1001 -> startChapterLoad(this)
                    1002 -> handleChapterResult(this)
                    else -> {
                        if (binding.drawerLayout.isDrawerOpen(binding.llChapterMenu)) {
                            closeChapterDrawer()
                            ToastHelper.showMsg(it.errorMsg)
                        }
                    }
                }
            }
        }
        // Builds the success message from the price type: 1 uses the coin plurals, 2 uses the gem
        // plurals, and any other type uses the plain price.
        readerViewModel.payResult.observe(this) {
            val count = when (it.priceType) {
                1 -> BaseApp.inst().resources.getQuantityString(
                    R.plurals.novel_reader_coins,
                    it.price.toInt(),
                    PriceFormatter.formatPrice(it.price)
                )
                2 -> {
                    BaseApp.inst().resources.getQuantityString(
                        R.plurals.novel_reader_gems,
                        it.price.toInt(),
                        PriceFormatter.format(it.price, false)
                    )
                }
                else -> {
                    PriceFormatter.formatPrice(it.price)
                }
            }
            val message = BaseApp.inst().getString(R.string.novel_reader_pay_success, count)
            // The event parameter reads "Coin" only for price type 1 and "Gems" for every other
            // type.
            SideWalkLog.logEvent(
                EventLog(
                    2, "2.86.14", preMdl, preMdlID,
                    p = EventParamHelper.novelParams(novelId.toString(), novelName) +
                            "|||p60=${if (it.priceType == 1) "Coin" else "Gems"}" +
                            "|||p62=${PriceFormatter.formatDecimal(it.price, false)}"
                )
            )
            // After payment the current item goes back to state 1 and its content is fetched
            // again, so the page redraws with the unlocked text.
            launch {
                getCurrentChapterItem()?.let { item ->
                    item.state = 1
                    pagerAdapter.addOrUpdateItem(item)
                    readerViewModel.loadChapterContent(item)
                }
            }
            ToastHelper.showMsg(message)
        }
        // Read history is saved on the IO dispatcher for every novelInfo result, before the code
        // is checked.
        readerViewModel.novelInfo.observe(this) {
            novelName = it.novelName ?: ""
            launch(Dispatchers.IO) {
                readerViewModel.saveReadHistory(it)
            }
            // Code 1700 opens the age-limit flow. Any other failure shows the unavailable dialog,
            // which finishes the activity, and success fills the drawer header.
            if (!it.isSuccess && it.code != 1700) {
                showUnderCarriageDialog(false)
            } else if (it.code == 1700) {
                // The limit flow closes the drawer, stops swiping, dims the window to half alpha
                // and sets the current item back to state 0. The dialog's dismiss listener undoes
                // the alpha and paging changes.
                closeChapterDrawer()
                setPagingEnabled(false)
                if (limitDialog?.isShowing != true) {
                    showReaderLimitDialog()
                    window.attributes = window.attributes.apply {
                        alpha = 0.5f
                    }
                    limitDialog?.show()
                }
                getCurrentChapterItem()?.run {
                    state = 0
                    pagerAdapter.addOrUpdateItem(this)
                }
            } else {
                pagerAdapter.nickname = it.author?.name ?: ""
                // The exchange data loaded here is what onChapterRead and back later pass to
                // ExchangeBookFreeInReaderFragment.showIfNeed.
                exchangeViewModel.loadExchangeBookFree(2, novelId.toString(), it.exchangeCode)
                ImageLoader.loadImage(binding.ivMenuCover, "${AppConstants.imageBaseUrl}${it.novelCover}", true)
                binding.tvMenuName.text = it.novelName ?: ""
                val chapterList = it.chapters ?: arrayListOf()
                // chapters
                chaptersAdapter.setData(chapterList, readerViewModel.readChapterIndex)
                // For example, 120 chapters of a finished novel give the plural text for 120
                // followed by ", " and the completed label.
                binding.tvMenuChapters.text =
                    "${resources.getQuantityString(R.plurals.novel_reader_chapters, chapterList.size, chapterList.size)}, ${
                        if (!it.isOngoing) getString(R.string.novel_reader_completed) else getString(R.string.novel_reader_ongoing)
                    }"
            }
        }
        // The progress shown by the submit button is hidden here. Only code 1000 resets the form,
        // so on failure the user's text stays in place.
        readerViewModel.feedbackResult.observe(this) {
            hideProgress()
            if (it.code == 1000) {
                resetFeedbackForm()
                ToastHelper.showRes(R.string.novel_reader_feedback_sent)
            } else {
                ToastHelper.showMsg(it.msg ?: "")
            }
        }
        readerViewModel.autoPayResult.observe(this) {

        }
        readerViewModel.errorState.observe(this) {

        }
        // The bars travel their own heights, 48dp and 60dp. At a density of 3 these are 144px and
        // 180px.
        val topBarHeight = DisplayUtils.dp2px(this, 48f)
        val bottomBarHeight = DisplayUtils.dp2px(this, 60f)
        topHideAnimator =
            ValueAnimator.ofInt(0, -topBarHeight).setDuration(300) // 从0移动到-toolbarHeight
        topHideAnimator?.interpolator = AccelerateInterpolator()
        topHideAnimator?.addUpdateListener { animator ->
            binding.llTitle.translationY =
                (animator.animatedValue as Int).toFloat() // 更新顶部布局的translationY
        }
        topShowAnimator =
            ValueAnimator.ofInt(-topBarHeight, 0).setDuration(300) // 从-toolbarHeight移动到0
        topShowAnimator?.interpolator = DecelerateInterpolator()
        topShowAnimator?.addUpdateListener { animator ->
            binding.llTitle.translationY =
                (animator.animatedValue as Int).toFloat() // 更新顶部布局的translationY
        }
        // Bottom values are negated, so the bottom bar moves down from translationY 0 to +60dp to
        // hide and back to 0 to show.
        bottomHideAnimator =
            ValueAnimator.ofInt(0, -bottomBarHeight).setDuration(300)
        bottomHideAnimator?.interpolator = DecelerateInterpolator()
        bottomHideAnimator?.addUpdateListener { animator ->
            binding.llBottom.translationY =
                -(animator.animatedValue as Int).toFloat()
        }
        bottomShowAnimator =
            ValueAnimator.ofInt(-bottomBarHeight, 0).setDuration(300)
        bottomShowAnimator?.interpolator = DecelerateInterpolator()
        bottomShowAnimator?.addUpdateListener { animator ->
            binding.llBottom.translationY =
                -(animator.animatedValue as Int).toFloat()
        }
        // Hide animators set the bar to GONE when they end, and show animators set it to VISIBLE
        // when they start. onReaderClick relies on llBottom.isGone for its toggle.
        topHideAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                binding.llTitle.visibility = View.GONE
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        topShowAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                binding.llTitle.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        bottomHideAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                binding.llBottom.visibility = View.GONE
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        bottomShowAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                binding.llBottom.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        // The saved value already includes the +1 from the seek bar, so it is divided by 255
        // directly. A value of 0 or less hands control back to the system.
        val brightness = AppConstants.readerBrightness
        window.attributes = window.attributes.apply {
            screenBrightness = if (brightness <= 0) {
                WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
            } else {
                brightness / 255f
            }
        }

        // init = true here applies the dark or light chrome for the saved colour. EventBus
        // registration is paired with the unregister call in destroy.
        setReaderColor(AppConstants.novelReaderColor, true)
        EventBusHelper.register(this)
    }

    /**
     * The popup's activity reference is cleared before dismissal. Animators are cancelled,
     * EventBus is unregistered and the pager is emptied.
     */
    override fun destroy() {
        if (payPopup?.isShowing == true) {
            payPopup?.activityRef?.clear()
            payPopup?.let {
                ViewClickHelper.dismissPopup(it)
            }
            payPopup = null
        }
        limitDialog?.let {
            ViewClickHelper.dismissDialog(it)
        }
        topHideAnimator?.cancel()
        topShowAnimator?.cancel()
        bottomHideAnimator?.cancel()
        bottomShowAnimator?.cancel()
        EventBusHelper.unregister(this)
        pagerAdapter.let {
            it.items.clear()
            it.chapterCache.clear()
            it.notifyDataSetChanged()
        }
    }

    override fun supportToolBar(): Boolean {
        return true
    }

    /**
     * Both ad callbacks only forward the ad state to a popup that already exists. Without a popup
     * they change nothing here.
     */
    override fun onAdLoadFailed(code: Int, message: String) {
        super.onAdLoadFailed(code, message)
        payPopup?.updateAdState(false, false)
    }

    override fun onAdLoadSuccess() {
        super.onAdLoadSuccess()
        payPopup?.updateAdState(true, false)
    }

    /**
     * Closes the pay popup only when it is showing, passing 5 to its close call.
     */
    fun handlePopupBack() {
        if (payPopup?.isShowing == true) {
            payPopup?.close(5)
        }
    }

    /**
     * Marks the visible item as loading again and refetches it. When the pager is empty this does
     * nothing.
     */
    fun retryLoad() {
        getCurrentChapterItem()?.apply {
            state = 1
            readerViewModel.loadChapterContent(this)
        }
    }

    private val chaptersAdapter = NovelReaderChaptersAdapter()
    private var settingsBinding: LayoutNovelReaderSettingsBinding? = null

    /**
     * removeLocalRecord runs on the IO dispatcher while the dialog shows. true chooses the
     * chapter-unavailable text used for uiState 2, and false chooses the text used when novelInfo
     * fails.
     */
    private fun showUnderCarriageDialog(show: Boolean) {
        launch(Dispatchers.IO) {
            readerViewModel.removeLocalRecord(show)
        }
        val dialog = CustomDialog.create(
            this,
            getString(R.string.com_invite_dialog_title),
            getString(if (show) R.string.novel_reader_chapter_unavailable else R.string.com_novel_detail_under_carriage),
            getString(R.string.ok),
            "",
            null,
            true
        )
        // Every way of dismissing the dialog, including the OK button, finishes the activity.
        dialog.setOnDismissListener { finish() }
        ViewClickHelper.showDialog(dialog)
    }

    /**
     * Writes the colour into AppConstants.editor and AppConstants.novelReaderColor. Values 0, 1
     * and 2 give white, yellow and deep yellow with light chrome, and every other value, such as 3
     * or -1, gives black with dark chrome.
     */
    fun setReaderColor(readColor: Int, init: Boolean) {
        AppConstants.editor.putInt("novel_reader_color", readColor)
        AppConstants.novelReaderColor = readColor
        when (readColor) {
            0 -> {
                settingsBinding?.apply {
                    rbColor1.isSelected = true
                    rbColor2.isSelected = false
                    rbColor3.isSelected = false
                    rbColor4.isSelected = false
                }
                binding.vpContent.setBackgroundResource(R.color.novel_reader_bg_white)
                if (init) {
                    applyDarkMode(false)
                }
            }
            1 -> {
                settingsBinding?.apply {
                    rbColor1.isSelected = false
                    rbColor2.isSelected = true
                    rbColor3.isSelected = false
                    rbColor4.isSelected = false
                }
                binding.vpContent.setBackgroundResource(R.color.novel_reader_bg_yellow)
                if (init) {
                    applyDarkMode(false)
                }
            }
            2 -> {
                settingsBinding?.apply {
                    rbColor1.isSelected = false
                    rbColor2.isSelected = false
                    rbColor3.isSelected = true
                    rbColor4.isSelected = false
                }
                binding.vpContent.setBackgroundResource(R.color.novel_reader_bg_deep_yellow)
                if (init) {
                    applyDarkMode(false)
                }
            }
            else -> {
                settingsBinding?.apply {
                    rbColor1.isSelected = false
                    rbColor2.isSelected = false
                    rbColor3.isSelected = false
                    rbColor4.isSelected = true
                }
                binding.vpContent.setBackgroundResource(R.color.novel_reader_bg_black)
                if (init) {
                    applyDarkMode(true)
                }
            }
        }
    }

    /**
     * A request for dark mode that is already on returns early. Light mode is always applied
     * again.
     */
    private fun applyDarkMode(darkMode: Boolean) {
        if (darkMode && this.darkMode) {
            return
        }
        // onCreateOptionsMenu reads darkMode, so the field is updated before the toolbars are
        // swapped and the action bar is replaced.
        this.darkMode = darkMode
        if (darkMode) {
            DisplayUtils.setDarkStatusBar(this)
            binding.llTitle.setBackgroundResource(R.color.novel_reader_bar_dark)
            binding.llBottom.setBackgroundResource(R.color.novel_reader_bar_dark)
            binding.menuLine1.alpha = 0.16f
            binding.llBottom.setBackgroundResource(R.color.novel_reader_bar_dark)
            binding.menuLine2.alpha = 0.16f
            binding.tvChaptersTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                R.drawable.ic_novel_reader_chapters_dark,
                0,
                0
            )
            binding.tvNightModeTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                R.drawable.ic_novel_reader_day_dark,
                0,
                0
            )
            binding.tvSettingsTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                R.drawable.ic_novel_reader_settings_dark,
                0,
                0
            )
            // Dark mode hides the normal toolbar, shows toolbarDark and makes it the action bar.
            // The menu listener is attached to it because only the active toolbar receives menu
            // clicks.
            toolbar?.visibility = View.GONE
            binding.toolbarDark.toolbarDark.visibility = View.VISIBLE
            setSupportActionBar(binding.toolbarDark.toolbarDark)
            supportActionBar?.setDisplayShowTitleEnabled(true)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            binding.toolbarDark.toolbarDark.setOnMenuItemClickListener { item ->
                if (item.itemId == R.id.menu_novel_reader_more) {
                    getCurrentChapterItem()?.let { showFeedback(it.index, it.chapterId) }
                }
                true
            }
        } else {
            DisplayUtils.setLightStatusBar(this)
            binding.llTitle.setBackgroundResource(R.color.novel_reader_bar_light)
            binding.llBottom.setBackgroundResource(R.color.novel_reader_bar_light)
            binding.menuLine1.alpha = 1f
            binding.llBottom.setBackgroundResource(R.color.novel_reader_bar_light)
            binding.menuLine2.alpha = 1f
            binding.tvChaptersTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                R.drawable.ic_novel_reader_chapters_light,
                0,
                0
            )
            binding.tvNightModeTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                R.drawable.ic_novel_reader_night_light,
                0,
                0
            )
            binding.tvSettingsTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                R.drawable.ic_novel_reader_settings_light,
                0,
                0
            )
            binding.toolbarDark.toolbarDark.visibility = View.GONE
            toolbar?.visibility = View.VISIBLE
            // Light mode makes the normal toolbar the action bar again and attaches the same
            // feedback menu handler that setListener gives it.
            setSupportActionBar(toolbar)
            supportActionBar?.setDisplayShowTitleEnabled(true)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            toolbar?.setOnMenuItemClickListener { item ->
                if (item.itemId == R.id.menu_novel_reader_more) {
                    getCurrentChapterItem()?.let { showFeedback(it.index, it.chapterId) }
                }
                true
            }
        }
        // The steps below run in both modes: the settings panel, drawer header, sort icon, divider
        // lines and both adapters.
        applySettingsTheme(this.darkMode)
        binding.llChapterMenu.setBackgroundResource(if (darkMode) R.color.novel_reader_bar_dark else R.color.novel_reader_bar_light)
        val textColor = ContextCompat.getColor(this, if (darkMode) R.color.novel_reader_bar_light else R.color.novel_reader_text_light)
        binding.tvMenuName.setTextColor(textColor)
        binding.tvMenuChapters.setTextColor(textColor)
        binding.ivMenuSort.setImageResource(
            if (darkMode) R.drawable.ic_novel_reader_sort_dark
            else R.drawable.ic_novel_reader_sort_light
        )
        chaptersAdapter.isDarkMode = darkMode
        // Both adapters are notified with a payload string, not a full data change. The drawer
        // adapter uses "update_dark_mode" and the pager adapter uses "updateDarkMode".
        chaptersAdapter.notifyItemRangeChanged(0, chaptersAdapter.itemCount, "update_dark_mode")
        binding.vTopLine.setBackgroundResource(if (darkMode) R.color.novel_reader_line_dark else R.color.novel_reader_line_light)
        binding.vBottomLine.setBackgroundResource(if (darkMode) R.color.novel_reader_line_dark else R.color.novel_reader_line_light)
        pagerAdapter.isDarkMode = this.darkMode
        pagerAdapter.notifyItemRangeChanged(0, pagerAdapter.items.size, "updateDarkMode")
    }

    /**
     * Does nothing until the settings panel has been inflated. The panel's first open calls it
     * again.
     */
    private fun applySettingsTheme(isDark: Boolean) {
        val settingsBinding = settingsBinding ?: return
        val textColor = ContextCompat.getColor(
            this,
            if (isDark) R.color.novel_reader_setting_text_dark else R.color.novel_reader_setting_text_light
        )
        settingsBinding.tvBrightnessTitle.setTextColor(textColor)
        settingsBinding.tvTextSizeTitle.setTextColor(textColor)
        settingsBinding.tvColorTitle.setTextColor(textColor)
        settingsBinding.tvAutoPay.setTextColor(textColor)
        settingsBinding.tvTextType1.typeface = Typeface.SERIF
        if (isDark) {
            settingsBinding.llContainer.setBackgroundResource(R.color.novel_reader_bar_dark)
            settingsBinding.llBrightness.setBackgroundResource(R.drawable.bg_novel_reader_option_dark)
            settingsBinding.ivBrightnessMin.setImageResource(R.drawable.ic_novel_brightness_min_dark)
            settingsBinding.ivBrightnessMax.setImageResource(R.drawable.ic_novel_brightness_max_dark)
            settingsBinding.llTextType.setBackgroundResource(R.drawable.bg_novel_reader_option_dark)
            settingsBinding.tvTextSizeMin.setTextColor(ContextCompat.getColor(this, R.color.novel_reader_bar_light))
            settingsBinding.tvTextSizeMax.setTextColor(ContextCompat.getColor(this, R.color.novel_reader_bar_light))
            settingsBinding.llTextSize.setBackgroundResource(R.drawable.bg_novel_reader_option_dark)
            settingsBinding.tvTextType1.setTextColor(ContextCompat.getColor(this, R.color.novel_reader_bar_light))
            settingsBinding.tvTextType2.setTextColor(ContextCompat.getColor(this, R.color.novel_reader_bar_light))
            // AppConstants.novelFontType 0 highlights the first font option, and every other value
            // highlights the second.
            if (AppConstants.novelFontType == 0) {
                settingsBinding.tvTextType1.setBackgroundResource(R.drawable.bg_novel_reader_option_dark)
                settingsBinding.tvTextType2.setBackgroundResource(R.color.novel_reader_transparent)
            } else {
                settingsBinding.tvTextType1.setBackgroundResource(R.color.novel_reader_transparent)
                settingsBinding.tvTextType2.setBackgroundResource(R.drawable.bg_novel_reader_option_dark)
            }
        } else {
            settingsBinding.llContainer.setBackgroundResource(R.color.novel_reader_bar_light)
            settingsBinding.llBrightness.setBackgroundResource(R.drawable.bg_novel_reader_option_light)
            settingsBinding.ivBrightnessMin.setImageResource(R.drawable.ic_novel_brightness_min_light)
            settingsBinding.ivBrightnessMax.setImageResource(R.drawable.ic_novel_brightness_max_light)
            settingsBinding.llTextType.setBackgroundResource(R.drawable.bg_novel_reader_option_light)
            settingsBinding.tvTextSizeMin.setTextColor(ContextCompat.getColorStateList(this, R.color.novel_reader_option_text))
            settingsBinding.tvTextSizeMax.setTextColor(ContextCompat.getColorStateList(this, R.color.novel_reader_option_text))
            settingsBinding.llTextSize.setBackgroundResource(R.drawable.bg_novel_reader_option_light)
            settingsBinding.tvTextType1.setTextColor(ContextCompat.getColor(this, R.color.novel_reader_option_text))
            settingsBinding.tvTextType2.setTextColor(ContextCompat.getColor(this, R.color.novel_reader_option_text))
            if (AppConstants.novelFontType == 0) {
                settingsBinding.tvTextType1.setBackgroundResource(R.drawable.bg_novel_reader_option_selected)
                settingsBinding.tvTextType2.setBackgroundResource(R.color.novel_reader_transparent)
            } else {
                settingsBinding.tvTextType1.setBackgroundResource(R.color.novel_reader_transparent)
                settingsBinding.tvTextType2.setBackgroundResource(R.drawable.bg_novel_reader_option_selected)
            }
        }
    }

    private fun closeAutoPay() {
        readerViewModel.closeAutoPay()
    }

    /**
     * Returns the pager item at ViewPager2's current position, which can be null while the pager
     * is empty.
     */
    private fun getCurrentChapterItem(): ChapterItem? {
        return pagerAdapter.getItem(binding.vpContent.currentItem)
    }

    private fun getCurrentChapterDetail(): ModelChapterDetail? {
        return getCurrentChapterItem()?.detail
    }

    /**
     * isUserInputEnabled only blocks swipes. setCurrentItem calls such as the drawer's chapter
     * jump still move the pager.
     */
    private fun setPagingEnabled(boolean: Boolean) {
        binding.vpContent.isUserInputEnabled = boolean
    }

    private fun closeChapterDrawer() {
        binding.drawerLayout.closeDrawer(binding.llChapterMenu)
    }

    /**
     * feedbackType -1 means nothing is selected, and 0 to 2 are the three radio options. Only
     * option 2 needs text.
     */
    private var feedbackBinding: LayoutNovelReadFeedbackBinding? = null
    private var feedbackType = -1

    /**
     * Does nothing before the panel exists. The radio check is left as it is; showFeedback clears
     * it on the next open.
     */
    internal fun resetFeedbackForm() {
        val binding = feedbackBinding ?: return
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(binding.etTranslations.windowToken, 0)
        feedbackType = -1
        binding.etTranslations.text?.clear()
        binding.etTranslations.isGone = true
        binding.tvCount.isGone = true
        binding.rlRoot.isGone = true
    }

    /**
     * Confirm throws the typed text away through resetFeedbackForm. Cancel leaves the panel open
     * with its text.
     */
    internal fun showDiscardFeedbackDialog() {
        CustomDialog.create(
            this,
            -1,
            null,
            getString(R.string.novel_reader_feedback_discard),
            getString(R.string.ok),
            getString(R.string.cancel),
            object : CustomDialog.DialogListener {
                override fun onConfirm() {
                    resetFeedbackForm()
                }

                override fun cancel() {
                }
            },
            false
        ).let {
            ViewClickHelper.showDialog(it)
        }
    }

    /**
     * The settings panel is closed first so the two overlays never show together. The first call
     * inflates the stub and wires the listeners that do not depend on the chapter.
     */
    private fun showFeedback(chapterIndex: Int, chapterId: Long) {
        settingsBinding?.rlRoot?.isGone = true
        if (feedbackBinding == null) {
            feedbackBinding = LayoutNovelReadFeedbackBinding.bind(binding.vsFeedback.inflate())
            feedbackBinding?.run {
                // error1, error2 and error3 map to 0, 1 and 2, and anything else maps to -1. The
                // text box and its counter appear only for 2.
                rgFeedback.setOnCheckedChangeListener { _, checkedId ->
                    feedbackType = when (checkedId) {
                        error1.id -> {
                            0
                        }

                        error2.id -> {
                            1
                        }

                        error3.id -> {
                            2
                        }

                        else -> {
                            -1
                        }
                    }
                    etTranslations.isVisible = feedbackType > 1
                    tvCount.isVisible = feedbackType > 1
                }
                // Tapping the mask or the close icon asks for confirmation when there is typed
                // text, and otherwise closes the panel at once.
                ViewClickHelper.click(rlRoot) {
                    if (etTranslations.text?.isNotBlank() == true) {
                        showDiscardFeedbackDialog()
                    } else {
                        resetFeedbackForm()
                    }
                }
                ViewClickHelper.click(ivClose) {
                    if (etTranslations.text?.isNotBlank() == true) {
                        showDiscardFeedbackDialog()
                    } else {
                        resetFeedbackForm()
                    }
                }
                etTranslations.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    }

                    // Shows the raw character count, so typing "abc" shows 3.
                    override fun afterTextChanged(s: Editable?) {
                        tvCount.text = (s?.length ?: 0).toString()
                    }
                })
                ViewClickHelper.click(tvFeedback) {
                    val intent = Intent(this@NovelReaderActivity, FeedbackImActivity::class.java)
                    ViewClickHelper.open(this@NovelReaderActivity, intent)
                }
            }
        }
        // Submit is bound again on every open, so it reports the chapterIndex and chapterId of the
        // chapter the panel was opened for.
        feedbackBinding?.run {
            ViewClickHelper.click(tvSubmit) {
                if (feedbackType < 0) {
                    ToastHelper.showRes(R.string.novel_reader_feedback_choose)
                    return@click
                }
                // Only option 2 requires text. For options 0 and 1, whatever is in the hidden text
                // box, normally empty after the reset, is sent.
                if (feedbackType > 1) {
                    val text = etTranslations.text
                    if (text == null || text.isBlank()) {
                        ToastHelper.showRes(R.string.novel_reader_feedback_describe)
                        return@click
                    }
                }
                showProgress()
                readerViewModel.uploadFeedback(
                    chapterIndex,
                    chapterId,
                    feedbackType,
                    etTranslations.text.toString()
                )
            }
            // Each open resets the selection and text and reapplies the colours for the current
            // darkMode.
            feedbackType = -1
            rgFeedback.clearCheck()
            etTranslations.text?.clear()
            etTranslations.isGone = true
            tvCount.isGone = true
            tvSubmit.setBackgroundResource(R.drawable.bg_novel_reader_submit)
            tvSubmit.setTextColor(Color.WHITE)
            val textColor = ContextCompat.getColor(this@NovelReaderActivity, if (darkMode) R.color.novel_reader_text_dark else R.color.novel_reader_setting_text_light)
            tvFeedback.setTextColor(textColor)
            error1.setTextColor(textColor)
            error2.setTextColor(textColor)
            error3.setTextColor(textColor)
            etTranslations.setTextColor(textColor)
            if (darkMode) {
                llPayMain.setBackgroundResource(R.drawable.bg_novel_reader_sheet_dark)
                ivClose.setImageResource(R.drawable.ic_novel_reader_close_dark)
                // 41 of 255 is about 16% opacity, the same 0.16 used for the menu lines in dark
                // mode.
                etTranslations.background?.alpha = 41
                etTranslations.setHintTextColor(ContextCompat.getColor(this@NovelReaderActivity, R.color.novel_reader_hint_dark))
            } else {
                llPayMain.setBackgroundResource(R.drawable.bg_novel_reader_sheet_light)
                ivClose.setImageResource(R.drawable.ic_novel_reader_close_light)
                etTranslations.background?.alpha = 255
                etTranslations.setHintTextColor(ContextCompat.getColor(this@NovelReaderActivity, R.color.novel_reader_hint_light))
            }
            rlRoot.isVisible = true
        }
    }

    /**
     * Dismisses the pay popup and the limit dialog, then resets the pager to a single item for the
     * requested chapter. The title takes its name from the page still showing at this point.
     */
    private fun loadChapter(chapterId: Long, chapterIndex: Int, source: Boolean) {
        payPopup?.let {
            ViewClickHelper.dismissPopup(it)
        }
        limitDialog?.let {
            ViewClickHelper.dismissDialog(it)
        }
        updateTitle("$chapterIndex ${getCurrentChapterDetail()?.name}")
        readerViewModel.uiState.value = 1
        val chapterItem = ChapterItem(1, chapterIndex, chapterId)
        pagerAdapter.addOrUpdateItem(chapterItem)
        // init reports whether the book has changed. A changed book drops the cached novel data
        // and loads content past the cache.
        val bookChanged = readerViewModel.init(novelId, sourceType, sourceContent, source)
        if (bookChanged || readerViewModel.novelReaderBase == null) {
            readerViewModel.novelReaderBase = null
        }
        readerViewModel.loadChapterContent(chapterItem, ignoreCache = bookChanged)
        // Only the coin observer passes source = true. That reload allows the exchange offer to be
        // shown again.
        if (source) {
            exchangeDialogShown = false
        }
    }

    /**
     * Runs for result code 1001: marks reading as started, sets the item to state 1 and requests
     * its content.
     */
    private fun startChapterLoad(chapter: ChapterItem) {
        if (!readStarted) {
            readStarted = true
        }
        val chapters = readerViewModel.novelReaderBase?.chapters ?: emptyList()
        if (chapters.size >= chapter.index) {
            chapters[chapter.index - 1].isPay
        }
        chapter.state = 1
        pagerAdapter.addOrUpdateItem(chapter)
        readerViewModel.loadChapterContent(chapter)
    }

    /**
     * The adapter is always updated. The switch logic and read marks run again only when the
     * result belongs to the page on screen.
     */
    private fun handleChapterResult(chapter: ChapterItem) {
        pagerAdapter.addOrUpdateItem(chapter)
        val currentItem = getCurrentChapterItem()
        if (currentItem != null && chapter.chapterId == currentItem.chapterId) {
            getCurrentChapterItem()?.let {
                handleChapterSwitch(it)
                chaptersAdapter.updateReadStatus(it.index, readerViewModel.readChapterIndex)
            }
            // The one-time swipe guide appears only for a chapter in state 2 whose detail needs no
            // payment, and only until AppConstants.isNovelGuideShown is set.
            if (chapter.state == 2) {
                val detail = chapter.detail
                if (detail != null && !detail.needsPayment()) {
                    try {
                        if (!AppConstants.isNovelGuideShown) {
                            val guide = LayoutNovelReaderGuideBinding.bind(binding.vsGuide1.inflate())
                            val offset = DisplayUtils.dp2px(this, 30f).toFloat()
                            // Nine keyframes over 8000 ms make eight 1-second steps, which is two
                            // full down-and-up swings of 30dp (60px at a density of 2). The card
                            // and the hand move together.
                            val guideAnimator = ObjectAnimator.ofFloat(
                                guide.flGuide, View.TRANSLATION_Y,
                                0f, offset, 0f, -offset, 0f, offset, 0f, -offset, 0f
                            )
                            guideAnimator.repeatCount = ValueAnimator.INFINITE
                            guideAnimator.repeatMode = ValueAnimator.RESTART
                            guideAnimator.duration = 8000L
                            val handAnimator = ObjectAnimator.ofFloat(
                                guide.ivGuideHand, View.TRANSLATION_Y,
                                0f, offset, 0f, -offset, 0f, offset, 0f, -offset, 0f
                            )
                            handAnimator.repeatCount = ValueAnimator.INFINITE
                            handAnimator.repeatMode = ValueAnimator.RESTART
                            handAnimator.duration = 8000L
                            val animatorSet = AnimatorSet()
                            animatorSet.interpolator = AccelerateDecelerateInterpolator()
                            // The animators repeat forever, so onAnimationEnd arrives only after
                            // cancel. Swiping stays disabled until the user taps confirm or the
                            // mask.
                            animatorSet.addListener(object : AnimatorListenerAdapter() {
                                override fun onAnimationStart(animation: Animator) {
                                    setPagingEnabled(false)
                                }

                                override fun onAnimationEnd(animation: Animator) {
                                    setPagingEnabled(true)
                                }
                            })
                            animatorSet.playTogether(guideAnimator, handAnimator)
                            animatorSet.start()
                            ViewClickHelper.click(guide.tvGuideConfirm) {
                                animatorSet.cancel()
                                guide.root.visibility = View.GONE
                                AppConstants.isNovelGuideShown = true
                                // Confirm goes on to the second step; a tap on the mask skips it.
                                GuideTwoLauncher(this, animatorSet, guide).invoke(it)
                            }
                            // A tap on the mask also marks the guide as seen, so it is never
                            // inflated again.
                            ViewClickHelper.click(guide.vGuideMask) {
                                animatorSet.cancel()
                                guide.root.visibility = View.GONE
                                AppConstants.isNovelGuideShown = true
                                GuideOneDismissAction(animatorSet, guide, this).invoke(guide.tvGuideConfirm)
                            }
                        }
                    } catch (e: Exception) {
                        LogUtil.error("NOVEL_READER", e)
                    }
                }
            }
        }
    }

    /**
     * Nothing happens until novelReaderBase is loaded. State 0 requests content with a second
     * argument of 2, and state 2 runs the steps below.
     */
    private fun handleChapterSwitch(chapter: ChapterItem?) {
        if (readerViewModel.novelReaderBase == null) {
            return
        }
        when {
            chapter?.state == 0 -> {
                readerViewModel.loadChapterContent(
                    chapter, 2
                )
            }
            chapter?.state == 2 -> {
                readerViewModel.markReaderStatus(chapter.detail)
                if (chapter.index > 0 && chapter.index <= chaptersAdapter.itemCount) {
                    var realIndex = chapter.index - 1
                    if (chaptersAdapter.isReversed) {
                        realIndex = chaptersAdapter.itemCount - 1 - realIndex
                    }
                    (binding.rvChapters.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
                        realIndex, binding.rvChapters.measuredHeight / 2
                    )
                }
                // The next chapter is added and loaded only when it exists and is not yet in the
                // pager. For chapter 10 of 10 nothing is preloaded.
                val nextChapterIndex = chapter.index + 1
                val totalChapters = readerViewModel.novelReaderBase?.chapters?.size ?: 0
                if (nextChapterIndex <= totalChapters && chapter.nextChapterId > 0) {
                    if (!pagerAdapter.isInLoadedRange(chapter.index + 1)) {
                        val nextChapterItem = ChapterItem(
                            index = chapter.index + 1,
                            chapterId = chapter.nextChapterId
                        )
                        pagerAdapter.addOrUpdateItem(
                            nextChapterItem
                        )
                        readerViewModel.loadChapterContent(
                            nextChapterItem
                        )
                    }
                }
                // The previous chapter is only added as an item here. Its content is not
                // requested.
                val preChapterIndex = chapter.index - 1
                if (preChapterIndex > 0 && chapter.preChapterId > 0) {
                    if (!pagerAdapter.isInLoadedRange(preChapterIndex)) {
                        pagerAdapter.addOrUpdateItem(
                            ChapterItem(
                                index = chapter.index - 1,
                                chapterId = chapter.preChapterId
                            )
                        )
                    }
                }
                // A favourite update event is posted on every switch to a ready chapter while the
                // book is favourited.
                if (readerViewModel.novelReaderBase?.isFavorited == true) {
                    EventBusHelper.post(UpdateFavoriteEvent())
                }
                val chapterDetail = chapter.detail ?: return
                updateTitle(
                    "${chapterDetail.index} ${chapterDetail.name}"
                )
                if (chapter.state != 2) {
                    return
                }
                // Free chapters are added to sessionReadIndex once, and the drawer's read marks
                // use this list.
                if (!chapterDetail.needsPayment()) {
                    val sessionReadIndex = readerViewModel.sessionReadIndex
                    if (!sessionReadIndex.contains(chapterDetail.index)) {
                        sessionReadIndex.add(chapterDetail.index)
                    }
                }

                // A chapter that needs payment is either bought through auto-pay or shows the pay
                // popup.
                if (chapterDetail.needsPayment()) {
                    if (readerViewModel.novelReaderBase?.isAutoPay == true) {
                        readerViewModel.autoPay(chapter)
                    } else {
                        showPayPop(chapter)
                    }
                } else {
                    val exchangeCode = readerViewModel.novelInfo.value?.exchangeCode
                    // The time left is the code's expiry minus now in milliseconds. A missing
                    // timestamp counts as 0, so the result is negative and no toast appears.
                    val timeOffset = (exchangeCode?.freeExpiredTimestamp ?: 0L) - System.currentTimeMillis()
                    val timeLeft = timeOffset
                    if (chapterDetail.isPay
                        && chapterDetail.freeType == 12
                        && exchangeCode != null
                        && exchangeCode.show
                        && timeLeft > 0L
                    ) {
                        val validDaysStr: String
                        // From one day upward the time is shown in whole days rounded up, so 36 h
                        // becomes 2 days. Below one day it is shown in hours rounded up, so 90 min
                        // becomes 2 hours.
                        if (timeLeft >= 86400000L) {
                            val days = Math.ceil(timeLeft * 1.0 / 86400000L).roundToInt()
                            validDaysStr = resources.getQuantityString(
                                R.plurals.novel_reader_days,
                                days,
                                days
                            )
                        } else {
                            val hours = Math.ceil(timeLeft * 1.0 / 3600000L).roundToInt()
                            validDaysStr = resources.getQuantityString(
                                R.plurals.novel_reader_hours,
                                hours,
                                hours
                            )
                        }
                        val msg = getString(R.string.novel_reader_code_free_for, validDaysStr)
                        if (msg.isNotBlank()) {
                            val toast = ToastHelper.make(Gravity.CENTER, msg)
                            // Errors thrown while showing the toast are caught and ignored.
                            try {
                                toast?.show()
                            } catch (e: Exception) {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The popup is created once and reused. invalidateOptionsMenu rebuilds the menu, and
     * onCreateOptionsMenu switches to the pay-popup menu while the popup is showing.
     */
    private fun showPayPop(chapter: ChapterItem) {
        launch(Dispatchers.Main) {
            if (payPopup == null) {
                payPopup = NovelReaderPayPopup(this@NovelReaderActivity)
            }
            payPopup?.show(binding.root, chapter)
            invalidateOptionsMenu()
        }
    }

    /**
     * Builds the dialog only once, and the caller shows it. It cannot be cancelled by back or an
     * outside tap, so only its close buttons, which finish the activity, or the links leave it.
     */
    private fun showReaderLimitDialog() {
        if (limitDialog == null) {
            val view = View.inflate(this, R.layout.popup_novel_reader_limit_warn, null)
            ViewClickHelper.click(view.findViewById<View>(R.id.iv_close)!!) {
                finish()
            }
            ViewClickHelper.click(view.findViewById<View>(R.id.tv_wrong_age)!!) {
                openNovelDetail()
            }
            // The policy text is one clickable part, a plain joining string and a second clickable
            // part. The first part opens the feedback chat and the second opens the novel details.
            val tvContent = view.findViewById<TextView>(R.id.tv_limit_policy)!!
            val firstLink = SpannableString(getString(R.string.novel_reader_limit_contact))
            firstLink.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    ViewClickHelper.open(
                        this@NovelReaderActivity,
                        Intent(this@NovelReaderActivity, FeedbackImActivity::class.java)
                    )
                }
            }, 0, firstLink.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            tvContent.text = firstLink
            tvContent.append(getString(R.string.novel_reader_limit_or))
            val secondLink = SpannableString(getString(R.string.novel_reader_limit_details))
            secondLink.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    openNovelDetail()
                }
            }, 0, secondLink.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            tvContent.append(secondLink)
            // LinkMovementMethod lets the ClickableSpans receive taps. The transparent highlight
            // hides the press colour.
            tvContent.highlightColor = Color.TRANSPARENT
            tvContent.movementMethod = LinkMovementMethod.getInstance()
            ViewClickHelper.click(view.findViewById<View>(R.id.tv_close)!!) {
                finish()
            }
            limitDialog = Dialog(this, R.style.DialogTheme).apply {
                setCanceledOnTouchOutside(false)
            }
            limitDialog?.setCancelable(false)
            limitDialog?.setContentView(
                view,
                ViewGroup.LayoutParams(DisplayUtils.getScreenWidth(this), ViewGroup.LayoutParams.WRAP_CONTENT)
            )
            limitDialog?.window?.setGravity(Gravity.BOTTOM)
            // Restores full window alpha and swiping whenever the dialog goes away, including a
            // dismissal by the login observer.
            limitDialog?.setOnDismissListener {
                window.attributes = window.attributes.apply {
                    alpha = 1f
                }
                setPagingEnabled(true)
            }
        }
    }

    /**
     * Sets the title on both toolbars so it stays right after a dark or light swap, then centres
     * the drawer on the current chapter.
     */
    private fun updateTitle(title: String?) {
        toolbar?.setTitle(title)
        binding.toolbarDark.toolbarDark.setTitle(title)
        getCurrentChapterDetail()?.let {
            var index = it.index - 1
            if (chaptersAdapter.isReversed) {
                index = chaptersAdapter.itemCount - 1 - index
            }
            (binding.rvChapters.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
                index, binding.rvChapters.measuredHeight / 2
            )
        }
    }

    /**
     * Also hides the settings panel. Nothing happens while any bar animator is running.
     */
    private fun hideBars() {
        if (topShowAnimator?.isRunning != true && topHideAnimator?.isRunning != true && bottomShowAnimator?.isRunning != true && bottomHideAnimator?.isRunning != true) {
            settingsBinding?.rlRoot?.isVisible = false
            topHideAnimator?.start()
            bottomHideAnimator?.start()
        }
    }

    internal fun openNovelDetail() {
        NovelDetailActivity.start(this, novelId, 84, "", true)
    }

    /**
     * start posts CloseReaderEvent before it launches a reader, so any reader already registered
     * finishes. The call returns early when isDestroy is set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun closeLastReader(event: CloseReaderEvent) {
        if (isDestroy) {
            return
        }
        finish()
    }

    /**
     * While the pay popup is showing, a menu that only links to the novel details is used.
     * Otherwise the reader menu is coloured for darkMode and two exposure events are logged.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.let {
            if (payPopup?.isShowing == true) {
                menuInflater.inflate(R.menu.menu_novel_reader_paypopup, it)
                val menuItem = it.findItem(R.id.menu_novel_reader_pay_info)
                val view = menuItem?.actionView
                view?.let { v ->
                    ViewClickHelper.click(v) { openNovelDetail() }
                }
            } else {
                SideWalkLog.logEvent(EventLog(2, "2.86.2", preMdl, preMdlID))
                SideWalkLog.logEvent(EventLog(2, "2.86.3", preMdl, preMdlID))
                menuInflater.inflate(R.menu.menu_novel_reader, it)
                val readerMoreItem = it.findItem(R.id.menu_novel_reader_more)
                readerMoreItem?.setIcon(if (darkMode) R.drawable.ic_novel_reader_more_dark else R.drawable.ic_novel_reader_more_light)
                val menuItem = it.findItem(R.id.menu_novel_reader_info)
                val view = menuItem?.actionView
                view?.let { v ->
                    val novelDetails = v.findViewById<TextView?>(R.id.tv_reader_detail)
                    novelDetails?.let { tv ->
                        if (darkMode) {
                            tv.setTextColor(ContextCompat.getColor(this, R.color.novel_reader_text_dark))
                            tv.background.alpha = 41
                        } else {
                            tv.setTextColor(ContextCompat.getColor(this, R.color.novel_reader_text_light))
                            tv.background.alpha = 255
                        }
                    }
                }
                view?.let { v ->
                    ViewClickHelper.click(v) {
                        SideWalkLog.logEvent(EventLog(1, "2.86.2", preMdl, preMdlID))
                        openNovelDetail()
                    }
                }
            }
            // Rebuilding the menu also refreshes the title. Missing detail gives empty parts, so
            // the title becomes a single space.
            updateTitle("${getCurrentChapterDetail()?.index ?: ""} ${getCurrentChapterDetail()?.name ?: ""}")
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Every back key press goes through back(), which handles the order in which overlays close.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            back()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Checked in order: feedback with text asks before discarding, empty feedback closes, the
     * settings panel closes, the exchange offer shows, and the favourite prompt shows. Only when
     * none of these applies does the activity finish.
     */
    override fun back() {
        val feedback = feedbackBinding
        if (feedback != null
            && feedback.rlRoot.isVisible
            && feedback.etTranslations.text?.isNotBlank() == true
        ) {
            showDiscardFeedbackDialog()
            return
        } else if (feedbackBinding?.rlRoot?.isVisible == true) {
            resetFeedbackForm()
            return
        }
        if (settingsBinding?.rlRoot?.isVisible == true) {
            settingsBinding?.rlRoot?.isVisible = false
            return
        }
        if (!exchangeDialogShown && ExchangeBookFreeInReaderFragment.showIfNeed(
                supportFragmentManager,
                novelId.toString(),
                exchangeViewModel.codeSummary,
                exchangeViewModel.exchangeBookFree,
                true
            )
        ) {
            return
        }
        // The favourite prompt is tried only when online and with no pay popup showing. A true
        // result from showFavoriteDialog keeps the activity open.
        if (NetworkUtils.isConnected()
            && payPopup?.isShowing != true
            && readerViewModel.showFavoriteDialog()
        ) {
            return
        }
        finish()
    }

    /**
     * Reuses this instance for a new novel or chapter. readStarted is reset so the next read
     * counts as a new start.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        novelId = intent.getLongExtra("novel_id", -1L)
        if (novelId < 0L) {
            finish()
            return
        }
        val chapterIndex = intent.getIntExtra("chapter_index", 1)
        val chapterId = intent.getLongExtra("chapter_id", 1L)
        sourceContent = intent.getStringExtra("source_content") ?: ""
        sourceType = intent.getIntExtra("source_type", 9)
        readStarted = false
        loadChapter(chapterId, chapterIndex, false)
    }

    /**
     * An empty pager saves index 1 and id 0. restoreInstanceSate later raises any index below 1
     * back to 1.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("chapter_index", getCurrentChapterItem()?.index ?: 1)
        outState.putLong("chapter_id", getCurrentChapterItem()?.chapterId ?: 0L)
        outState.putInt("source_type", sourceType)
        outState.putString("source_content", sourceContent)
        super.onSaveInstanceState(outState)
    }

    /**
     * Reads the visible page's scroll offset through ViewPager2's inner RecyclerView. A failed
     * cast or lookup is printed and the offset stays 0.
     */
    override fun onPause() {
        var scrollY = 0
        try {
            val viewHolder =
                (binding.vpContent.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(binding.vpContent.currentItem)
            if (viewHolder is NovelReaderAdapter.ChapterViewHolder) {
                scrollY = viewHolder.binding.svContent.scrollY
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Hands the current chapter, its scroll offset and a clone of the adapter's chapter cache
        // to the view model before the history event is posted.
        readerViewModel.pause(getCurrentChapterDetail(), scrollY, pagerAdapter.chapterCache.clone())
        if (readStarted) {
            val event = ReadHistoryEvent()
            event.novelId = novelId
            EventBusHelper.post(event)
            readStarted = false
        }
        super.onPause()
    }

    /**
     * Tells the view model whether a chapter detail is on screen. A popup flagged needRefreshAd
     * gets a fresh ad state while its activity reference is still set, and the flag is always
     * cleared.
     */
    override fun onResume() {
        super.onResume()
        readerViewModel.reading(getCurrentChapterDetail() != null, getCurrentChapterDetail())
        if (payPopup != null) {
            payPopup?.let {
                if (it.needRefreshAd && it.activityRef.get() != null) {
                    it.updateAdState(isRewardAdReady(), true)
                }
                it.needRefreshAd = false
            }
        }
    }

    companion object {

        /**
         * Raises an index of 0 or less to 1 and uses SINGLE_TOP, so a reader already on top gets
         * onNewIntent. CloseReaderEvent is posted before the launch so older readers finish.
         */
        fun start(
            context: Context,
            novelId: Long,
            index: Int,
            chapterId: Long,
            sourceType: Int = 9,
            sourceContent: String = "",
            preMdl: String = "",
            preMdlID: String = ""
        ) {
            val intent = Intent(context, NovelReaderActivity::class.java).apply {
                putExtra("novel_id", novelId)
                putExtra("chapter_index", if (index <= 0) 1 else index)
                putExtra("chapter_id", chapterId)
                putExtra("source_type", sourceType)
                putExtra("source_content", sourceContent)
                flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
            EventBusHelper.post(CloseReaderEvent())
            ViewClickHelper.startActivity(context, intent, preMdl, preMdlID)
        }
    }
}
