/*
 * Runs the novel reading screen. A vertical page slider fed by ChapterListAdapter shows the
 * chapters, while NovelReaderViewModel loads content, handles payment and reports results through
 * LiveData streams; initData observes these and turns them into adapter updates, dialogs and
 * toasts. Sliding onto a page runs simulateScroll, which preloads the neighbouring chapters, marks
 * the first and last chapter, saves reading progress, and either auto-pays or shows the pay popup
 * for a locked chapter. Tapping the text slides the top and bottom bars in or out with four value
 * animators, and the bottom bar opens panels for the chapter list, reader settings and error
 * feedback, each inflated the first time it is needed. Lifecycle hooks save the chapter index and
 * source extras, hand the scroll position and loaded chapters to the view model on pause, and
 * release ads, animators and the event-bus registration on destroy.
 */
package com.elnonix.manga.activities.novel

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.DisplayMetrics
import android.util.SparseArray
import android.view.Gravity
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.RotateAnimation
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.tapjoy.TJPlacement
import com.tapjoy.Tapjoy
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.R
import com.elnonix.manga.main.WebViewActivity
import com.elnonix.manga.activities.feedback.FeedbackImActivity
import com.elnonix.manga.activities.setting.AccountEditActivity
import com.elnonix.manga.databinding.ActivityNovelReaderBinding
import com.elnonix.manga.databinding.LayoutNovelReadFeedbackBinding
import com.elnonix.manga.databinding.LayoutNovelReaderChaptersBinding
import com.elnonix.manga.databinding.LayoutNovelReaderSettingsBinding
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseRewardAdActivity
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.elnonix.manga.libbase.util.NetworkUtils
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.view.novel.VerticalSlidingLayout
import unnamed.ChapterListAdapter
import core.common.app.feature.novel.ReadPayDismissListener
import core.common.app.feature.novel.ReadPayPopup
import core.common.app.model.event.NovelCurrentReaderCloseNotify
import core.common.app.model.event.NovelPayChangedNotify
import core.common.app.model.event.NovelVipStatusNotify
import core.common.app.model.novel.ChapterItem
import reader.ChapterItem as ChapterItem2
import core.common.app.model.novel.NovelBaseInfo
import core.common.app.model.novel.NovelChapter
import com.elnonix.manga.novel.NovelReaderAdapter
import unnamed.ActivityNavigator
import unnamed.ActivityNavigator.bind
import com.elnonix.manga.libbase.appViewModelStore
import com.elnonix.manga.util.EventBusHelper
import com.elnonix.manga.libbase.getAppContext
import ab.DisplayUtils
import ab.NumberFormatter
import com.elnonix.manga.libbase.util.RegionHelper
import core.common.app.util.manager.AdHelper
import com.elnonix.manga.libbase.constant.AppConfig
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.view.DialogHelper
import unnamed.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NovelReaderActivity : BaseRewardAdActivity<ActivityNovelReaderBinding>() {

    /**
     * Page adapter for binding.slContent. It is created in initCustom, so it stays null if the
     * screen finished early for a missing novel_id, and every use goes through a safe call.
     */
    internal var adapter: ChapterListAdapter? = null
    /**
     * Built once by getOfferListener and reused for both the connect and the show calls; destroy
     * sets it back to null.
     */
    private var offerListener: AdHelper.Listener? = null
    var needShowOfferWall = false
    /**
     * Reading-limit dialog, built once by showReaderLimitDialog and reused after that. While it
     * shows, showPayPop does nothing, and a user-info change reloads the chapter and dismisses it.
     */
    private var popLimitWarn: Dialog? = null
    /**
     * Message view inside popLimitWarn. Its text is replaced with the warning each time the dialog
     * is shown.
     */
    private var tvLimitInfo: TextView? = null
    /**
     * Chapter payment popup, created the first time showPayPop needs it. The wallet observer and
     * the ad callbacks update it while it is showing.
     */
    var popReadPay: ReadPayPopup? = null
    /**
     * Activity-scoped view model, assigned in initData. restoreInstanceSate gets the same instance
     * from the same provider and calls init on it.
     */
    var vm: NovelReaderViewModel? = null

    /**
     * Novel being read. It is -1 when the extra is absent, and any negative value from an intent
     * finishes the screen.
     */
    var novelId = -1L
    /**
     * Passed through to vm.init. It comes from the source_type extra or from saved state, with 9
     * as the fallback.
     */
    private var sourceType = 9
    /**
     * Passed to vm.init together with sourceType; it is empty when the extra is missing.
     */
    private var sourceContent = ""

    /**
     * Feedback option chosen: -1 for none, 1 to 3 for the three radio buttons. Values above 1 need
     * text before submit, and any value of 0 or more makes closing the panel ask for confirmation.
     */
    private var selectError = -1
    /**
     * Current dark state. Only changeDarkMode changes it, and it is read whenever a panel, the
     * menu or the pay popup is styled.
     */
    private var isDarkMode = false

    /**
     * Rotates the sort icon from 0 to 180 degrees about its centre, with a pivot of 0.5 of its own
     * size on both axes. Its duration and fillAfter are set when the chapter panel is first
     * inflated.
     */
    private val mRotateAnim = RotateAnimation(
        0.0f,
        180.0f,
        Animation.RELATIVE_TO_SELF,
        0.5f,
        Animation.RELATIVE_TO_SELF,
        0.5f
    )

    /**
     * Bindings for ViewStub panels stay null until the panel is first opened, because a stub can
     * inflate only once. Visibility checks made through ?. therefore treat a panel that was never
     * opened as hidden.
     */
    private var chaptersBinding: LayoutNovelReaderChaptersBinding? = null
    /**
     * List adapter for the chapter panel. It is created together with that panel, and setData and
     * reverse act on it.
     */
    private var chaptersAdapter: NovelReaderChaptersAdapter? = null

    private var settingBinding: LayoutNovelReaderSettingsBinding? = null

    private var feedbackBinding: LayoutNovelReadFeedbackBinding? = null

    /**
     * Set when a chapter is bought. onPause then posts NovelPayChangedNotify once and clears the
     * flag, and onNewIntent resets it for the new novel.
     */
    private var isPayedChange = false

    /**
     * Show and hide animators for the top bar (topMargin) and the bottom bar (bottomMargin).
     * initAnim builds them and destroy cancels all four.
     */
    private var inTopAnim: ValueAnimator? = null
    private var outTopAnim: ValueAnimator? = null
    private var inBottomAnim: ValueAnimator? = null
    private var outBottomAnim: ValueAnimator? = null

    /**
     * Applies dark or light styling to the toolbars, the settings panel and the page adapter. It
     * returns early only when asked for dark while already dark; a request for light always
     * reapplies, so picking any light colour rebuilds the light styling. Refreshing the adapter
     * with the updateDarkMode tag redraws the pages in the new colours.
     */
    private fun changeDarkMode(isDarkMode: Boolean) {
        if (isDarkMode && this.isDarkMode) {
            return
        }

        this.isDarkMode = isDarkMode

        changeToolbar(isDarkMode)

        changeSettingView(this.isDarkMode)

        adapter?.let {
            it.isDarkMode = this.isDarkMode
            it.refresh("updateDarkMode")
        }
    }

    /**
     * Recolours the settings panel only if it has been inflated; before that it does nothing, and
     * showSettings calls it again when the panel opens. In dark mode an alpha of 41 out of 255
     * leaves the backgrounds at about 16 percent opacity, and light mode restores 255.
     */
    private fun changeSettingView(dark: Boolean) {
        settingBinding?.let { se ->
            val textColor = ContextCompat.getColor(
                this,
                if (dark) R.color.black_b3b3b3 else R.color.black_1c1c1c
            )
            se.tvBrightnessTitle.setTextColor(textColor)
            se.tvTextSizeTitle.setTextColor(textColor)
            se.tvTextSize.setTextColor(textColor)
            se.tvColorTitle.setTextColor(textColor)
            se.tvAutoPay.setTextColor(textColor)
            if (dark) {
                se.llContainer.setBackgroundResource(R.drawable.bg_radius_top_8_dark_20)
                se.ivClose.apply {
                    setImageResource(R.drawable.ic_pay_close_dark)
                    background.alpha = 41
                }
                se.llBrightness.background?.alpha = 20
                se.ivBrightnessMin.setImageResource(R.drawable.ic_brightness_min_dark)
                se.ivBrightnessMax.setImageResource(R.drawable.ic_brightness_max_dark)
                se.llTextSize.background?.alpha = 20
                se.tvTextSizeMin.apply {
                    setTextColor(ContextCompat.getColorStateList(this@NovelReaderActivity,
                        R.color.selector_gray_4d4d4d))
                    background.alpha = 41
                }
                se.tvTextSizeMax.apply {
                    setTextColor(ContextCompat.getColorStateList(this@NovelReaderActivity,
                        R.color.selector_gray_4d4d4d))
                    background.alpha = 41
                }
            } else {
                se.llContainer.setBackgroundResource(R.drawable.bg_radius_top_8_20)
                se.ivClose.background?.alpha = 255
                se.llBrightness.background?.alpha = 255
                se.ivBrightnessMin.setImageResource(R.drawable.ic_brightness_min)
                se.ivBrightnessMax.setImageResource(R.drawable.ic_brightness_max)
                se.llTextSize.background?.alpha = 255
                se.tvTextSizeMin.apply {
                    setTextColor(ContextCompat.getColorStateList(this@NovelReaderActivity,
                        R.color.selector_gray_99))
                    background.alpha = 255
                }
                se.tvTextSizeMax.apply {
                    setTextColor(ContextCompat.getColorStateList(this@NovelReaderActivity,
                        R.color.selector_gray_99))
                    background.alpha = 255
                }
            }
        }
    }

    /**
     * Switches between the light toolbar from the base class and the dark toolbar in the layout,
     * keeping only one visible. setSupportActionBar is called on the visible toolbar so the
     * options menu lands in it, and the menu click listener is attached again because the active
     * toolbar changed. The status bar style, the backgrounds, the divider alpha (0.16 against 1),
     * the bottom icons and the night-mode label change with it.
     */
    private fun changeToolbar(dark: Boolean) {
        if (dark) {
            DisplayUtils.setLightStatusBar(this)
            binding.llRoot.setBackgroundResource(R.color.white_f7f7f7)
            binding.llTitle.setBackgroundResource(R.color.white_f7f7f7)
            binding.vTopLine.alpha = 0.16f
            binding.llBottom.setBackgroundResource(R.color.white_f7f7f7)
            binding.vBottomLine.alpha = 0.16f
            binding.tvChaptersTitle.setCompoundDrawablesWithIntrinsicBounds(0,
                R.drawable.ic_read_chapters_dark, 0, 0)
            binding.tvNightModeTitle.setCompoundDrawablesWithIntrinsicBounds(0,
                R.drawable.ic_read_night_dark, 0, 0)
            binding.tvNightModeTitle.setText(R.string.exit_the_night_mode)
            binding.tvSettingsTitle.setCompoundDrawablesWithIntrinsicBounds(0,
                R.drawable.ic_read_settings_dark, 0, 0)
            toolbar?.visibility = View.GONE
            binding.toolbarDark.toolbarDark.visibility = View.VISIBLE
            setSupportActionBar(binding.toolbarDark.toolbarDark)
            supportActionBar?.setDisplayShowTitleEnabled(false)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            binding.toolbarDark.toolbarDark.setOnMenuItemClickListener { item ->
                return@setOnMenuItemClickListener changeToolbarClick(item)
            }
        } else {
            DisplayUtils.clearLightStatusBar(this)
            binding.llRoot.setBackgroundResource(R.color.white)
            binding.llTitle.setBackgroundResource(R.color.white)
            binding.vTopLine.alpha = 1f
            binding.llBottom.setBackgroundResource(R.color.white)
            binding.vBottomLine.alpha = 1f
            binding.tvChaptersTitle.setCompoundDrawablesWithIntrinsicBounds(0,
                R.drawable.ic_read_chapters_light, 0, 0)
            binding.tvNightModeTitle.setCompoundDrawablesWithIntrinsicBounds(0,
                R.drawable.ic_read_night_light, 0, 0)
            binding.tvNightModeTitle.setText(R.string.night_mode)
            binding.tvSettingsTitle.setCompoundDrawablesWithIntrinsicBounds(0,
                R.drawable.ic_read_settings_light, 0, 0)
            binding.toolbarDark.toolbarDark.visibility = View.GONE
            toolbar?.visibility = View.VISIBLE
            setSupportActionBar(toolbar)
            supportActionBar?.setDisplayShowTitleEnabled(false)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            toolbar?.setOnMenuItemClickListener { item ->
                return@setOnMenuItemClickListener changeToolbarClick(item)
            }
        }
    }

    /**
     * Styles the feedback icon and the detail action view for the current mode and ties the detail
     * view to turnToDetail. It sets the title from the current chapter, which is empty before any
     * chapter has loaded.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.run {
            menuInflater.inflate(R.menu.menu_reader_action, menu)

            findItem(R.id.action_feedback)?.apply {
                setIcon(if (isDarkMode) R.drawable.ic_chapters_feedback_dark else R.drawable.ic_chapters_feedback)
            }

            // The detail item uses a custom action view, so its click is bound on that view rather
            // than going through the toolbar's menu listener.
            findItem(R.id.action_detail)?.let {
                it.actionView?.findViewById<TextView>(R.id.tv_detail)?.run {
                    if (isDarkMode) {
                        setTextColor(ContextCompat.getColor(this@NovelReaderActivity,
                            R.color.black_b3b3b3))
                        background.alpha = 41
                    } else {
                        setTextColor(ContextCompat.getColor(this@NovelReaderActivity,
                            R.color.black_1c1c1c))
                        background.alpha = 255
                    }
                }

                it.actionView?.bind {
                    turnToDetail()
                }
            }

            updateTitle(currentChapter()?.name ?: "")
            // The pay popup has its own pair of toolbars. They get the same chapter title, and
            // their feedback item is hidden.
            popReadPay?.let {
                val title = currentChapter()?.name ?: ""
                it.binding.llToolbar.toolbar.title = title
                it.binding.llToolbarDark.toolbarDark.title = title
                it.binding.llToolbar.toolbar.menu?.findItem(R.id.action_feedback)?.isVisible =
                    false
                it.binding.llToolbarDark.toolbarDark.menu?.findItem(R.id.action_feedback)?.isVisible =
                    false
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Menu handler attached by changeToolbar. Feedback opens the feedback panel for the current
     * chapter, and nothing happens when no chapter is loaded. It returns false for every item,
     * leaving the event unconsumed.
     */
    private fun changeToolbarClick(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.action_feedback -> {
                currentChapter()?.let {
                    showFeedback(it.chapterIndex, it.chapterId)
                }
            }
        }
        return false
    }

    /**
     * Reads the launch extras and wires the adapter to the sliding layout. A novel_id below 0,
     * including the default -1 for a missing extra, finishes the screen before anything else is
     * set up.
     */
    override fun initCustom() {
        novelId = intent.getLongExtra("novel_id", -1L)
        if (novelId < 0) {
            doFinish()
            return
        }
        sourceType = intent.getIntExtra("source_type", 9)
        sourceContent = intent.getStringExtra("source_content") ?: ""

        // ChapterListAdapter keeps a reference to slContent. NovelReaderAdapter is set as the
        // slider before the page adapter is attached.
        adapter = ChapterListAdapter(this, binding.slContent)
        binding.slContent.setSlider(NovelReaderAdapter())
        adapter?.let {
            binding.slContent.setAdapter(it)
        }

        // UserViewModel comes from the app-wide store, so these observers also see login, profile
        // and wallet changes made on other screens.
        ViewModelProvider(
            appViewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        ).get(UserViewModel::class.java).run {
            // A login change reloads the current chapter with checkDiamond set; when no chapter is
            // loaded yet, nothing is reloaded.
            loginStatus.observe(this@NovelReaderActivity) {
                currentNovelItem()?.let { c ->
                    reloadData(c.index, true)
                }
            }
            // User info matters only while the reading-limit dialog is open. Clearing baseInfo
            // forces fresh novel info, the current chapter is reloaded, and the dialog is
            // dismissed with any dismiss exception ignored.
            userInfo.observe(this@NovelReaderActivity) {
                if (popLimitWarn?.isShowing == true) {
                    vm?.baseInfo = null
                    currentNovelItem()?.let {
                        reloadData(it.index)
                    }
                    popLimitWarn?.apply {
                        try {
                            if (isShowing) {
                                dismiss()
                            }
                        } catch (e: Exception) {
                        }
                    }
                }
            }
            // While the pay popup shows, the wallet's coins and gems are written into it and
            // refreshInfo runs once after each. Coins are formatted with true and gems with false
            // as the second argument of formatPrice.
            userWallet.observe(this@NovelReaderActivity) { wallet ->
                if (popReadPay?.isShowing == true) {
                    popReadPay?.let { pop ->
                        val coins = wallet.coins
                        if (pop.isShowing) {
                            pop.binding.tvMyCoins.text = pop.activityRef.get()
                                ?.getString(R.string.my_coins, NumberFormatter.formatPrice(coins, true))
                            pop.refreshInfo()
                        }
                    }
                }
                if (popReadPay?.isShowing == true) {
                    popReadPay?.let { pop ->
                        val gems = wallet.gems
                        if (pop.isShowing) {
                            pop.binding.tvMyGems.text = pop.activityRef.get()
                                ?.getString(R.string.my_gems, NumberFormatter.formatPrice(gems, false))
                            pop.refreshInfo()
                        }
                    }
                }
            }
        }
    }

    /**
     * Creates the view model and maps each of its LiveData streams onto UI actions. It then
     * applies the saved brightness and background colour and registers for events.
     */
    override fun initData() {
        vm = ViewModelProvider(
            this,
            ViewModelProvider.NewInstanceFactory()
        ).get(NovelReaderViewModel::class.java)
        // commonUtils carries a command number: 1 clears the adapter, 2 shows the off-shelf
        // dialog, 3 connects the offer wall and 4 shows the favourite prompt. Other values are
        // ignored.
        vm?.commonUtils?.observe(this) {
            when (it) {
                1 -> clear()
                2 -> showUnderCarriageDialog()
                3 -> connectToTapJoy()
                4 -> showFavoriteDialog()
            }
        }
        // updateChapter delivers a result code with a chapter item, and a null item is dropped.
        // Code 1000 replaces the item and 1001 runs the paid-chapter path. Code 1002 replaces the
        // item and then runs simulateScroll as if the user had slid onto it, which loads the
        // neighbours and may show the pay popup.
        vm?.updateChapter?.observe(this) {
            val item = it.data as ChapterItem2?
            if (item != null) {
                when (it.code) {
                    1000 -> {
                        updateChapter(item)
                    }
                    1001 -> {
                        payChapterSuccess(item)
                    }
                    1002 -> {
                        updateChapter(item)
                        simulateScroll(item)
                    }
                }
            }
        }
        vm?.unlockResult?.observe(this) {
            // The toast text depends on priceType: 1 uses the ticket plural and 2 the gems plural.
            // The plural form is picked from the price truncated to Int, so 1.0 takes the form for
            // 1 and 2.5 the form for 2. Any other type shows only the formatted number.
            var name = when (it.priceType) {
                1 -> getAppContext().resources.getQuantityString(
                    R.plurals.arg_use_tickets,
                    it.price.toInt(),
                    NumberFormatter.formatPrice(it.price, true))
                2 -> getAppContext().resources.getQuantityString(
                    R.plurals.gems_pod,
                    it.price.toInt(),
                    NumberFormatter.formatPrice(it.price, false))
                else -> NumberFormatter.formatPrice(it.price, true)
            }
            name = getAppContext().getString(R.string.reader_unlock_toast, name)
            ToastUtils.show(name)
        }
        // A novel that is off the shelf always gets the off-shelf dialog. Otherwise, code 1700
        // opens the reading-limit dialog with the message, and updateBaseInfo runs after that.
        vm?.updateBaseInfo?.observe(this) {
            if (!it.isOnShelf) {
                showUnderCarriageDialog()
            } else {
                if (it.code == 1700) {
                    showReaderLimitDialog(it.msg ?: "")
                }
                updateBaseInfo(it)
            }
        }
        // Feedback upload result. The progress shown by submit is hidden in both cases. Code 1000
        // closes the panel and confirms; any other code shows msg, falling back to an empty
        // string.
        vm?.uploadFeedback?.observe(this) {
            hideProgress()
            if (it.code == 1000) {
                closeFeedback()
                ToastUtils.show(R.string.feedback_success)
            } else {
                ToastUtils.show(it.msg ?: "")
            }
        }
        vm?.showToast?.observe(this) {
            ToastUtils.show(it)
        }
        vm?.data?.observe(this) {

        }

        // The bar animators have to exist before any content tap, because showControllerBar and
        // hideControllerBar only start them.
        initAnim()

        // Restores brightness and background from AppConfig. selectBgColor, with its default
        // online=true, also sets dark mode to match the colour, which styles the toolbars.
        setBrightness(AppConfig.brightness)

        selectBgColor(AppConfig.novelReaderColor)

        // The registration lets closeLastReader receive close requests; destroy unregisters.
        EventBusHelper.register(this)
    }

    /**
     * Empties the adapter, resets its first and last chapter flags and redraws. It runs for
     * view-model command 1 and in destroy.
     */
    private fun clear() {
        adapter?.run {
            isEnd = false
            isStart = false
            items.clear()
            loadedChapters.clear()
            notifyDataChanged()
        }
    }

    /**
     * Gives vm.pause a separate SparseArray, so a later clear of the adapter does not empty the
     * snapshot. With no adapter an empty array is returned.
     */
    private fun cloneLoadedChapters(): SparseArray<NovelChapter> {
        return adapter?.loadedChapters?.clone() ?: SparseArray()
    }

    /**
     * True only when the adapter holds more than one item; 0 or 1 items count as nothing loaded.
     */
    private fun hasLoadedChapter(): Boolean {
        return (adapter?.getCount() ?: 0) > 1
    }

    override fun supportToolBar(): Boolean {
        return true
    }

    /**
     * Wires the base toolbar menu, the slider callbacks, the adapter callbacks and the three
     * bottom buttons.
     */
    override fun setListener() {
        super.setListener()

        toolbar?.setOnMenuItemClickListener {
            return@setOnMenuItemClickListener setListenerMenu(it)
        }

        binding.slContent.setOnSlideChangeListener(object :
            VerticalSlidingLayout.OnSlideChangeListener {
            // Any slide while the bars are visible hides them, together with the chapter and
            // settings panels.
            override fun onSlide(slideOffset: Int) {
                if (isDestroy) {
                    return
                }
                if (binding.llTitle.visibility == View.VISIBLE) {
                    hideControllerBar()
                }
            }

            // Landing on a page takes the same path as a chapter delivered with code 1002:
            // neighbours are preloaded and payment is checked.
            override fun onPageChanged(currentIndex: Int) {
                simulateScroll(adapter?.getItem(currentIndex))
            }

            // Reaching an edge shows a toast only when the adapter has marked the first or last
            // chapter, which simulateScroll does from the chapter count.
            override fun onReachFirst() {
                if (adapter?.isStart == true) {
                    ToastUtils.show(R.string.is_first_chapter)
                }
            }

            override fun onReachLast() {
                if (adapter?.isEnd == true) {
                    ToastUtils.show(R.string.is_final_chapter)
                }
            }
        })

        adapter?.listener = object : ChapterListAdapter.OnReaderListener {
            override fun showError(
                binding: LayoutDataEmptyBinding,
                state: Int,
                msg: String,
                error: Boolean,
                darkMode: Boolean
            ) {
                ErrorViewHelper.bind(this@NovelReaderActivity, binding, state, msg, error, darkMode)
            }

            // A tap on the text toggles the bars. The title bar being GONE is the signal that they
            // are hidden.
            override fun onContentClick() {
                if (isDestroy) {
                    return
                }
                if (binding.llTitle.visibility == View.GONE) {
                    showControllerBar()
                } else {
                    hideControllerBar()
                }
            }
        }

        // The chapters button toggles the list panel. When baseInfo has no chapters yet, the tap
        // does nothing.
        binding.tvChapters.bind {
            if (chaptersBinding?.root?.visibility == View.VISIBLE) {
                chaptersBinding?.root?.visibility = View.GONE
            } else {
                val chapters = vm?.baseInfo?.chapters ?: emptyList()
                if (chapters.isNotEmpty()) {
                    showChapters(chapters)
                }
            }
        }
        // Night toggle: from the dark colour -1 it switches to colour 2, and from any other colour
        // to -1; selectBgColor then updates dark mode. Open panels are closed first because they
        // were styled for the old mode.
        binding.tvNightMode.bind {
            chaptersBinding?.root?.visibility = View.GONE
            settingBinding?.root?.visibility = View.GONE
            if (AppConfig.novelReaderColor == -1) {
                selectBgColor(2)
            } else {
                selectBgColor(-1)
            }
        }
        // The settings button hides the panel when it is visible; otherwise showSettings inflates
        // it if needed and syncs it before showing it.
        binding.tvSettings.bind {
            if (settingBinding?.root?.visibility == View.VISIBLE) {
                settingBinding?.root?.visibility = View.GONE
            } else {
                showSettings()
            }
        }
    }

    /**
     * Same feedback handling as changeToolbarClick. setListener attaches it to the base toolbar,
     * and changeToolbar later replaces it with changeToolbarClick when the toolbars switch.
     */
    private fun setListenerMenu(it: MenuItem?): Boolean {
        when (it?.itemId) {
            R.id.action_feedback -> {
                currentChapter()?.let {
                    showFeedback(it.chapterIndex, it.chapterId)
                }
            }
        }
        return false
    }

    /**
     * Builds the four bar animators from the bar heights converted to pixels with rounding: 48 dp
     * for the top and 60 dp for the bottom. At density 3, 48 × 3 + 0.5 = 144.5 truncates to 144
     * and 60 × 3 + 0.5 = 180.5 to 180, so hiding moves the top margin from 0 to -144 and the
     * bottom margin from 0 to -180 over 300 ms.
     */
    private fun initAnim() {
        val topOut = (48f * resources.displayMetrics.density + 0.5f).toInt()
        val bottomOut = (60f * resources.displayMetrics.density + 0.5f).toInt()

        val outValue = 0
        val outTopValue = outValue - topOut
        outTopAnim = ValueAnimator.ofInt(outValue, outTopValue).setDuration(300)
        outTopAnim?.interpolator = AccelerateInterpolator()
        // Each update writes the animated value into the margin and assigns layoutParams back so
        // the ConstraintLayout lays the bar out again. The isDestroy check stops these writes once
        // the screen is destroyed.
        outTopAnim?.addUpdateListener {
            if (isDestroy) {
                return@addUpdateListener
            }
            val rllp = binding.llTitle.layoutParams as ConstraintLayout.LayoutParams
            rllp.topMargin = it.animatedValue as Int
            binding.llTitle.layoutParams = rllp
        }
        val inValue = 0
        val inIntTopValue = inValue - topOut
        inTopAnim = ValueAnimator.ofInt(inIntTopValue, inValue).setDuration(300)
        inTopAnim?.interpolator = DecelerateInterpolator()
        inTopAnim?.addUpdateListener {
            if (isDestroy) {
                return@addUpdateListener
            }
            val rllp = binding.llTitle.layoutParams as ConstraintLayout.LayoutParams
            rllp.topMargin = it.animatedValue as Int
            binding.llTitle.layoutParams = rllp
        }

        val outBottomValue = 0
        val outBottomIntValue = outBottomValue - bottomOut
        // The bottom bar's hide animation decelerates while the top bar's accelerates; both show
        // animations decelerate.
        outBottomAnim = ValueAnimator.ofInt(outBottomValue, outBottomIntValue).setDuration(300)
        outBottomAnim?.interpolator = DecelerateInterpolator()
        outBottomAnim?.addUpdateListener {
            if (isDestroy) {
                return@addUpdateListener
            }
            val rllp = binding.llBottom.layoutParams as ConstraintLayout.LayoutParams
            rllp.bottomMargin = it.animatedValue as Int
            binding.llBottom.layoutParams = rllp
        }
        val inBottomValue = 0
        val inBottomIntValue = inBottomValue - bottomOut
        inBottomAnim = ValueAnimator.ofInt(inBottomIntValue, inBottomValue).setDuration(300)
        inBottomAnim?.interpolator = DecelerateInterpolator()
        inBottomAnim?.addUpdateListener {
            if (isDestroy) {
                return@addUpdateListener
            }
            val rllp = binding.llBottom.layoutParams as ConstraintLayout.LayoutParams
            rllp.bottomMargin = it.animatedValue as Int
            binding.llBottom.layoutParams = rllp
        }

        // A finished or cancelled hide sets the title bar to GONE, which onContentClick reads as
        // the hidden state.
        outTopAnim?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                if (isDestroy) {
                    return
                }
                binding.llTitle.visibility = View.GONE
            }

            override fun onAnimationCancel(animation: Animator) {
                if (isDestroy) {
                    return
                }
                binding.llTitle.visibility = View.GONE
            }

            override fun onAnimationStart(animation: Animator) {

            }

        })
        inTopAnim?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {

            }

            override fun onAnimationCancel(animation: Animator) {

            }

            // The show animation makes the bar visible at its start, so it slides in from the
            // negative margin, and refreshes the title.
            override fun onAnimationStart(animation: Animator) {
                if (isDestroy) {
                    return
                }
                binding.llTitle.visibility = View.VISIBLE
                updateTitle(currentChapter()?.name ?: "")
            }

        })

        outBottomAnim?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                if (isDestroy) {
                    return
                }
                // The bottom bar becomes INVISIBLE rather than GONE, so it keeps its space in the
                // layout.
                binding.llBottom.visibility = View.INVISIBLE
            }

            override fun onAnimationCancel(animation: Animator) {
                if (isDestroy) {
                    return
                }
                binding.llBottom.visibility = View.INVISIBLE
            }

            override fun onAnimationStart(animation: Animator) {

            }

        })
        inBottomAnim?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {

            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationStart(animation: Animator) {
                if (isDestroy) {
                    return
                }
                binding.llBottom.visibility = View.VISIBLE
            }

        })
    }

    /**
     * Starts both show animations unless any of the four animators is running, so taps made during
     * a 300 ms transition are dropped rather than queued.
     */
    private fun showControllerBar() {
        if (inTopAnim?.isRunning == true ||
            outTopAnim?.isRunning == true ||
            inBottomAnim?.isRunning == true ||
            outBottomAnim?.isRunning == true
        ) {
            return
        }
        inTopAnim?.start()
        inBottomAnim?.start()
    }

    /**
     * Uses the same running check as showControllerBar, and closes the chapter and settings panels
     * before hiding the bars.
     */
    private fun hideControllerBar() {
        if (inTopAnim?.isRunning == true ||
            outTopAnim?.isRunning == true ||
            inBottomAnim?.isRunning == true ||
            outBottomAnim?.isRunning == true
        ) {
            return
        }
        chaptersBinding?.root?.visibility = View.GONE
        settingBinding?.root?.visibility = View.GONE
        outTopAnim?.start()
        outBottomAnim?.start()
    }

    private fun doFinish() {
        finish()
    }

    /**
     * Writes the title to both toolbars so it is correct whichever one changeToolbar has made
     * visible.
     */
    private fun updateTitle(title: String) {
        toolbar?.title = title
        binding.toolbarDark.toolbarDark.title = title
    }

    /**
     * Show return feedback dialog layout
     */
    internal fun showBackFeedbackDialog() {
        // Confirm closes the feedback panel and discards the input; cancel leaves the panel open.
        // The show call sits in a try block because showing a dialog can throw once the activity
        // window is no longer valid.
        DialogHelper.showDialog(
            this,
            -1,
            null,
            getString(R.string.reader_feedback_need_submitted),
            getString(R.string.confirm),
            getString(R.string.cancel),
            object :
                DialogHelper.DialogCallback {
                override fun confirm() {
                    closeFeedback()
                }

                override fun cancel() {

                }
            },
            false
        ).run {
            try {
                if (!isShowing) {
                    show()
                }
            } catch (e: Exception) {

            }
        }
    }

    /**
     * Close feedback dialog
     */
    internal fun closeFeedback() {
        // Hides the keyboard, resets selectError so the next open starts with no choice, and hides
        // the panel. It does nothing if the panel was never inflated.
        feedbackBinding?.let { a ->
            NumberFormatter.hideKeyboard(a.etTranslations)
            selectError = -1
            a.etTranslations.text?.clear()
            a.etTranslations.visibility = View.GONE
            a.tvCount.visibility = View.GONE
            a.root.visibility = View.GONE
        }
    }

    /**
     * Inflates the chapter panel on first use and refreshes it on every call. The refresh covers
     * the count text, the list data with the current chapter index (-1 when there is none) and the
     * dark or light styling. The settings panel is closed so only one panel shows at a time.
     */
    private fun showChapters(chapters: List<ChapterItem>) {
        if (chaptersBinding == null) {
            chaptersBinding =
                LayoutNovelReaderChaptersBinding.bind(binding.vsChapters.inflate()).apply {
                    ivClose.bind {
                        root.visibility = View.GONE
                    }
                    vBg.bind {
                        root.visibility = View.GONE
                    }
                    chaptersAdapter = NovelReaderChaptersAdapter(this@NovelReaderActivity)
                    // Choosing a chapter closes the panel and reloads the novel from that
                    // chapter's index.
                    chaptersAdapter?.setOnItemClickListener { index ->
                        root.visibility = View.GONE
                        reloadData(index)
                    }
                    rvChapters.layoutManager =
                        LinearLayoutManager(this@NovelReaderActivity)
                    rvChapters.adapter = chaptersAdapter
                    mRotateAnim.fillAfter = true
                    mRotateAnim.duration = 300
                    // Each tap replays the rotation from 0 to 180 degrees, and fillAfter keeps the
                    // end state. The icon therefore stays turned while the adapter reverses the
                    // list on every tap.
                    ivSort.bind { view ->
                        view.startAnimation(mRotateAnim)
                        chaptersAdapter?.reverse()
                    }
                }
        }
        chaptersBinding?.let {
            // The plural form and the number both come from the list size; for example, a size of
            // 1 selects the singular text.
            it.tvChapterCount.text =
                resources.getQuantityString(R.plurals.chapter_num, chapters.size, chapters.size)
            chaptersAdapter?.setData(isDarkMode, currentNovelItem()?.index ?: -1, chapters)
            settingBinding?.root?.visibility = View.GONE
            if (isDarkMode) {
                it.llContainer.setBackgroundResource(R.drawable.bg_radius_top_8_dark_20)
                it.ivClose.background?.alpha = 41
                it.tvChapterCount.setTextColor(ContextCompat.getColor(this, R.color.black_b3b3b3))
                it.ivSort.setImageResource(R.drawable.ic_read_sort_dark)
                it.vLine.alpha = 0.16f
            } else {
                it.llContainer.setBackgroundResource(R.drawable.bg_radius_top_8_20)
                it.ivClose.background?.alpha = 255
                it.tvChapterCount.setTextColor(ContextCompat.getColor(this, R.color.black_1c1c1c))
                it.ivSort.setImageResource(R.drawable.ic_read_sort_light)
                it.vLine.alpha = 1.0f
            }
            it.root.visibility = View.VISIBLE
        }
    }

    private fun updateBaseInfo(ti: NovelBaseInfo) {
        if (adapter != null) {
            ti.status
        }
    }

    /**
     * Inflates the settings panel once, then syncs it to the current values each time it opens.
     * The sync covers the colour selection (without changing dark mode), the text size, the
     * brightness slider and the auto-pay switch.
     */
    @SuppressLint("SetTextI18n")
    private fun showSettings() {
        if (settingBinding == null) {
            settingBinding =
                LayoutNovelReaderSettingsBinding.bind(binding.vsSettings.inflate()).apply {

                    ivClose.bind {
                        root.visibility = View.GONE
                    }

                    vBg.bind {
                        root.visibility = View.GONE
                    }

                    sbBrightness.setOnSeekBarChangeListener(object :
                        SeekBar.OnSeekBarChangeListener {
                        override fun onProgressChanged(
                            seekBar: SeekBar?,
                            progress: Int,
                            fromUser: Boolean
                        ) {
                            seekBar?.let {
                                // Progress is stored plus one, so progress 0 gives brightness 1
                                // and never the value of 0 or below that setBrightness treats as
                                // the system default. showSettings reverses this with brightness -
                                // 1.
                                val value = it.progress + 1
                                setBrightness(value)
                                AppConfig.prefs.putInt("novel_reader_brightness", value)
                                AppConfig.brightness = value
                            }
                        }

                        override fun onStartTrackingTouch(seekBar: SeekBar?) {

                        }

                        override fun onStopTrackingTouch(seekBar: SeekBar?) {

                        }

                    })
                    // Moving the seek bar triggers onProgressChanged, which applies and stores the brightness
                    ivBrightnessMin.bind {
                        sbBrightness.progress = sbBrightness.progress - 1
                    }
                    ivBrightnessMax.bind {
                        sbBrightness.progress = sbBrightness.progress + 1
                    }

                    // Each tap changes the text size by 2, and notifyDataChanged redraws the pages
                    // with the new AppConfig.textSize.
                    tvTextSizeMin.bind {
                        AppConfig.textSize -= 2
                        tvTextSize.text = "${AppConfig.textSize}"
                        adapter?.notifyDataChanged()
                    }
                    tvTextSizeMax.bind {
                        AppConfig.textSize += 2
                        tvTextSize.text = "${AppConfig.textSize}"
                        adapter?.notifyDataChanged()
                    }

                    // The four colour buttons map to the codes 0, 1, 2 and -1. selectBgColor
                    // stores the code, and -1 also turns on dark mode.
                    rbColor1.bind {
                        selectBgColor(0)
                    }
                    rbColor2.bind {
                        selectBgColor(1)
                    }
                    rbColor3.bind {
                        selectBgColor(2)
                    }
                    rbColor4.bind {
                        selectBgColor(-1)
                    }
                }
        }
        settingBinding?.let {
            // The listener is set again each time the panel opens. Only unchecking acts: it clears
            // isAutoPay locally, hides the switch and its label, and asks the view model to turn
            // auto pay off. Checking does nothing here.
            it.swbAutoPay.setOnCheckedChangeListener { _, isChecked ->
                if (!isChecked) {
                    vm?.baseInfo?.isAutoPay = false
                    it.swbAutoPay.visibility = View.GONE
                    it.tvAutoPay.visibility = View.GONE
                    closeAutoPay()
                }
            }
            // online=false only updates the radio selection and the background; dark mode is left
            // as it is.
            selectBgColor(AppConfig.novelReaderColor, false)
            it.tvTextSize.text = AppConfig.textSize.toString()
            val brightness = AppConfig.brightness
            // A stored brightness of 0 or less means the system value is in use, so the slider
            // starts at the system brightness setting, or at 200 if that setting cannot be read.
            // Otherwise it starts at the stored value minus one; for example, 128 gives progress
            // 127.
            val progress = if (brightness <= 0) {
                try {
                    Settings.System.getInt(getAppContext().contentResolver, Settings.System.SCREEN_BRIGHTNESS)
                } catch (e: Settings.SettingNotFoundException) {
                    e.printStackTrace()
                    200
                }
            } else {
                brightness - 1
            }
            it.sbBrightness.progress = progress
            it.swbAutoPay.isChecked = vm?.baseInfo?.isAutoPay ?: false
            // The switch and its label show only when the novel allows auto pay and auto pay is
            // currently on, so this panel can turn auto pay off but never on.
            val autoPayValid = vm?.baseInfo?.let { b ->
                b.canAutoPay && b.isAutoPay
            } ?: false
            it.swbAutoPay.visibility = if (autoPayValid) View.VISIBLE else View.GONE
            it.tvAutoPay.visibility = if (autoPayValid) View.VISIBLE else View.GONE
            chaptersBinding?.root?.visibility = View.GONE
            changeSettingView(isDarkMode)
            it.root.visibility = View.VISIBLE
        }
    }

    /**
     * Set novel background
     */
    private fun selectBgColor(color: Int, online: Boolean = true) {
        // Every call saves the colour code to preferences and AppConfig, including calls from
        // showSettings that only sync the panel. Codes 0, 1 and 2 pick light backgrounds; any
        // other value, -1 included, picks the dark background.
        AppConfig.prefs.putInt("novel_reader_color", color)
        AppConfig.novelReaderColor = color

        when (color) {
            0 -> {
                settingBinding?.run {
                    rbColor1.run {
                        isSelected = true
                    }
                    rbColor2.run {
                        isSelected = false
                    }
                    rbColor3.run {
                        isSelected = false
                    }
                    rbColor4.run {
                        isSelected = false
                    }
                }
                binding.slContent.setBackgroundResource(R.color.bg_novel_read_1)
                // online decides whether dark mode follows the colour. The light codes pass false
                // to changeDarkMode, and the last branch passes true.
                if (online)
                    changeDarkMode(false)
            }
            1 -> {
                settingBinding?.run {
                    rbColor1.run {
                        isSelected = false
                    }
                    rbColor2.run {
                        isSelected = true
                    }
                    rbColor3.run {
                        isSelected = false
                    }
                    rbColor4.run {
                        isSelected = false
                    }
                }
                binding.slContent.setBackgroundResource(R.color.bg_novel_read_2)
                if (online)
                    changeDarkMode(false)
            }
            2 -> {
                settingBinding?.run {
                    rbColor1.run {
                        isSelected = false
                    }
                    rbColor2.run {
                        isSelected = false
                    }
                    rbColor3.run {
                        isSelected = true
                    }
                    rbColor4.run {
                        isSelected = false
                    }
                }
                binding.slContent.setBackgroundResource(R.color.bg_novel_read_3)
                if (online)
                    changeDarkMode(false)
            }
            else -> {
                settingBinding?.run {
                    rbColor1.run {
                        isSelected = false
                    }
                    rbColor2.run {
                        isSelected = false
                    }
                    rbColor3.run {
                        isSelected = false
                    }
                    rbColor4.run {
                        isSelected = true
                    }
                }
                binding.slContent.setBackgroundResource(R.color.bg_novel_read_4)
                if (online)
                    changeDarkMode(true)
            }
        }
    }

    /**
     * Set brightness
     * @param brightness
     */
    private fun setBrightness(brightness: Int) {
        // A brightness of 0 or less sets screenBrightness to -1, which makes the window follow the
        // system setting. Positive values are scaled from 0..255; for example, 128 gives 128 / 255
        // ≈ 0.50. Assigning attributes back is what pushes the change to the window.
        window.apply {
            attributes.also {
                if (brightness <= 0) {
                    it.screenBrightness = -1.0f
                } else {        //屏幕亮度值0到1
                    it.screenBrightness = brightness / 255.0f
                }
                attributes = it
            }
        }
    }

    /**
     * Opens the error-report panel for one chapter and closes the other panels first. The panel is
     * inflated once, but the submit handler is bound again on every call so it sends this call's
     * chapterIndex and chapterId. The form is then reset to no selection.
     */
    private fun showFeedback(chapterIndex: Int, chapterId: Long) {
        chaptersBinding?.root?.visibility = View.GONE
        settingBinding?.root?.visibility = View.GONE

        if (feedbackBinding == null) {
            feedbackBinding = LayoutNovelReadFeedbackBinding.bind(binding.vsFeedback.inflate())
                .apply {
                    // On API 19 and below the radio buttons get an empty StateListDrawable as
                    // their button drawable, so no radio circle is drawn.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                        error1.buttonDrawable = StateListDrawable()
                        error2.buttonDrawable = StateListDrawable()
                        error3.buttonDrawable = StateListDrawable()
                    }
                    // Picking an option clears any typed text. Option 1 needs no text; options 2
                    // and 3 show the text field and character count and require text before
                    // submit. The clearCheck in the reset below reaches the else branch with -1.
                    rgFeedback.setOnCheckedChangeListener { _, checkedId ->
                        tvSubmit.isSelected = true
                        NumberFormatter.hideKeyboard(etTranslations)
                        etTranslations.text.clear()
                        when (checkedId) {
                            R.id.error1 -> {
                                selectError = 1
                                etTranslations.visibility = View.GONE
                                tvCount.visibility = View.GONE
                            }
                            R.id.error2 -> {
                                selectError = 2
                                etTranslations.visibility = View.VISIBLE
                                tvCount.visibility = View.VISIBLE
                                tvCount.text = getString(R.string.total_chars, etTranslations.text?.length ?: 0)
                            }
                            R.id.error3 -> {
                                selectError = 3
                                etTranslations.visibility = View.VISIBLE
                                tvCount.visibility = View.VISIBLE
                                tvCount.text = getString(R.string.total_chars, etTranslations.text?.length ?: 0)
                            }
                            else -> selectError = -1
                        }
                    }
                    // Tapping outside the form or on the close icon closes the panel at once when
                    // nothing is chosen; once an option is chosen, it asks for confirmation first.
                    root.bind {
                        if (selectError < 0) {
                            root.visibility = View.GONE
                        } else {
                            showBackFeedbackDialog()
                        }
                    }
                    ivClose.bind {
                        if (selectError < 0) {
                            root.visibility = View.GONE
                        } else {
                            showBackFeedbackDialog()
                        }
                    }
                    etTranslations.addTextChangedListener(object : TextWatcher {
                        override fun afterTextChanged(s: Editable?) {
                            tvCount.text = getString(R.string.total_chars, s?.length ?: 0)
                            val empty = s.isNullOrEmpty()
                            // Submit highlight: with selectError above 1 and text present it is
                            // true; otherwise it is true for any selection. For example, option 2
                            // with empty text still gives true through the second branch, and -1
                            // gives false.
                            tvSubmit.isSelected = if (selectError > 1 && !empty) {
                                true
                            } else {
                                selectError > 0
                            }
                        }

                        override fun beforeTextChanged(
                            s: CharSequence?,
                            start: Int,
                            count: Int,
                            after: Int
                        ) {
                        }

                        override fun onTextChanged(
                            s: CharSequence?,
                            start: Int,
                            before: Int,
                            count: Int
                        ) {
                        }

                    })
                    // Opens FeedbackImActivity from the panel, whatever state the form is in.
                    tvFeedback.bind {
                        ActivityNavigator.startActivity(
                            this@NovelReaderActivity,
                            Intent(
                                this@NovelReaderActivity,
                                FeedbackImActivity::class.java
                            )
                        )
                    }
                }
        }
        feedbackBinding?.let { a ->
            a.tvSubmit.bind {
                if (selectError < 0) {
                    ToastUtils.show(R.string.please_select_an_option)
                    return@bind
                }
                if (selectError > 1) {
                    if (a.etTranslations.text.isNullOrBlank()) {
                        ToastUtils.show(R.string.please_enter)
                        return@bind
                    }
                }
                showProgress()
                vm?.uploadFeedback(
                    chapterIndex,
                    chapterId,
                    selectError,
                    a.etTranslations.text.toString()
                )
            }
            // The reset order matters: clearCheck fires the group listener, which marks submit
            // selected, so the isSelected = false below has to come after it.
            selectError = -1
            a.rgFeedback.clearCheck()
            a.etTranslations.text?.clear()
            a.etTranslations.visibility = View.GONE
            a.tvCount.visibility = View.GONE
            a.tvSubmit.isSelected = false
            val textColor = ContextCompat.getColor(this,
                if (isDarkMode) R.color.black_b3b3b3 else R.color.black_1c1c1c)
            a.tvReportTitle.setTextColor(textColor)
            a.error1.setTextColor(textColor)
            a.error2.setTextColor(textColor)
            a.error3.setTextColor(textColor)
            a.etTranslations.setTextColor(textColor)
            if (isDarkMode) {
                a.llPayMain.setBackgroundResource(R.drawable.bg_radius_top_8_dark_20)
                a.ivClose.setImageResource(R.drawable.ic_pay_close_dark)
                a.etTranslations.background?.alpha = 41
                a.etTranslations.setHintTextColor(ContextCompat.getColor(this,
                    R.color.black_808080))
            } else {
                a.llPayMain.setBackgroundResource(R.drawable.bg_radius_top_8_20)
                a.ivClose.setImageResource(R.drawable.ic_pay_close)
                a.etTranslations.background?.alpha = 255
                a.etTranslations.setHintTextColor(ContextCompat.getColor(this,
                    R.color.black_808080_opacity_0_6))
            }
            a.root.visibility = View.VISIBLE
        }
    }

    /**
     * Picks the starting chapter from the saved chapter_index, then the intent extra, then 1.
     * Values of 0 or below become 1; for example, 0 gives 1 and 7 stays 7. Saved source values
     * override the ones read in initCustom before the view model is initialised.
     */
    override fun restoreInstanceSate(savedInstanceState: Bundle?) {
        super.restoreInstanceSate(savedInstanceState)
        val defaultIndex = intent.getIntExtra("chapter_index", 1)
        val index = savedInstanceState?.getInt("chapter_index", defaultIndex)
            ?: defaultIndex
        val selectIndex = if (index <= 0) {
            1
        } else {
            index
        }
        sourceType = savedInstanceState?.getInt("source_type", sourceType) ?: sourceType
        sourceContent = savedInstanceState?.getString("source_content", sourceContent) ?: sourceContent
        // NewInstanceFactory with this activity's store returns the same NovelReaderViewModel
        // instance that initData keeps in vm.
        ViewModelProvider(
            this,
            ViewModelProvider.NewInstanceFactory()
        ).get(NovelReaderViewModel::class.java)
            .init(novelId, sourceType, sourceContent, selectIndex, httpTag = httpTag)
    }

    /**
     * Saves the index of the chapter shown now (1 when nothing is loaded) and the source extras
     * for restoreInstanceSate.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("chapter_index", currentNovelItem()?.index ?: 1)
        outState.putInt("source_type", sourceType)
        outState.putString("source_content", sourceContent)
        super.onSaveInstanceState(outState)
    }

    override fun onPause() {
        // Scroll offset of the current chapter page, or 0 when its holder is missing or is not a
        // ChapterViewHolder. It is sent to vm.pause with the current chapter and a copy of the
        // loaded chapters.
        val scrollY = adapter?.run {
            val holder = getHolder(currentIndex)
            if (holder is ChapterListAdapter.ChapterViewHolder) holder.scrollView.scrollY else 0
        } ?: 0
        vm?.pause(scrollY, currentChapter(), cloneLoadedChapters())
        // The pay change is reported once per pause, and only if a chapter was bought since the
        // last report.
        if (isPayedChange) {
            EventBusHelper.post(NovelPayChangedNotify(novelId))
            isPayedChange = false
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // vm.resume is told whether more than one page is loaded and whether the current chapter
        // can be read without paying. With no current chapter, the second value is false.
        vm?.resume(hasLoadedChapter(), currentChapter()?.let {
            !it.needPay
        } ?: false)
        // needRefreshAd makes the pay popup re-read the ad state on return, passing true as the
        // second argument unlike the ad callbacks. The flag is cleared either way.
        popReadPay?.apply {
            if (needRefreshAd) {
                activityRef.get()?.let {
                    updateAdState(it.hasLoadedAd(), true)
                }
            }
            needRefreshAd = false
        }
    }

    /**
     * Releases ad state, drops the offer listener, dismisses the pay popup if it is showing,
     * cancels the bar animators, unregisters from events and empties the adapter. The popup's
     * activity reference is cleared and popReadPay set to null only when the popup was showing.
     */
    override fun destroy() {
        needShowOfferWall = false
        offerListener = null
        AdHelper.release()
        popReadPay?.run {
            if (isShowing) {
                activityRef.clear()
                try {
                    if (isShowing) {
                        dismiss()
                    }
                } catch (e: Exception) {

                }
                popReadPay = null
            }
        }

        outTopAnim?.cancel()
        inTopAnim?.cancel()
        outBottomAnim?.cancel()
        inBottomAnim?.cancel()

        EventBusHelper.unregister(this)
        clear()
    }

    /**
     * Back closes one layer at a time, in this order: a feedback form with typed text asks for
     * confirmation, an open feedback panel closes, then the chapter panel, then the settings
     * panel. When online and no pay popup is showing, a true result from vm.showFavoriteDialog
     * takes the event; otherwise the screen finishes.
     */
    override fun back() {
        feedbackBinding?.let {
            if (it.root.visibility == View.VISIBLE && !it.etTranslations.text.isNullOrBlank()) {
                showBackFeedbackDialog()
                return
            }
        }
        feedbackBinding?.let {
            if (it.root.visibility == View.VISIBLE) {
                closeFeedback()
                return
            }
        }
        chaptersBinding?.let {
            if (it.root.visibility == View.VISIBLE) {
                it.root.visibility = View.GONE
                return
            }
        }
        settingBinding?.let {
            if (it.root.visibility == View.VISIBLE) {
                it.root.visibility = View.GONE
                return
            }
        }
        if (NetworkUtils.isConnected()) {
            if (popReadPay?.isShowing != true && vm?.showFavoriteDialog() == true) {
                return
            }
        }
        doFinish()
    }

    /**
     * Only the key-down of back is handled and routed to back. The event is consumed, so the
     * default finish does not run.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            back()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Handles a new launch delivered to this single-top instance. A negative novel_id finishes the
     * screen; otherwise the extras replace the current ones, the pending pay change is dropped and
     * the novel reloads from chapter_index, which defaults to 1.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        novelId = intent?.getLongExtra("novel_id", -1L) ?: -1L
        if (novelId < 0) {
            doFinish()
            return
        }
        val index = intent?.getIntExtra("chapter_index", 1) ?: 1
        sourceContent = intent?.getStringExtra("source_content") ?: ""
        sourceType = intent?.getIntExtra("source_type", 9) ?: 9
        isPayedChange = false
        reloadData(index)
    }

    /**
     * Reload the novel starting from the given chapter
     */
    private fun reloadData(index: Int, checkDiamond: Boolean = false) {
        // Dismisses the pay popup, calls removeUiMessage and sets the title from the chapter shown
        // now, before the new one arrives; vm.init then starts from index. checkDiamond is true
        // only for the reload triggered by a login change.
        popReadPay?.run {
            try {
                if (isShowing) {
                    dismiss()
                }
            } catch (e: Exception) {

            }
        }
        removeUiMessage()
        updateTitle(currentChapter()?.name ?: "")
        vm?.init(novelId, sourceType, sourceContent, index, checkDiamond, httpTag)
    }

    /**
     * Marks the chapter as paid in baseInfo, resets the item to state 0, shows it and loads its
     * content again. Chapter indexes are 1-based here: index 3 marks chapters[2], and the size
     * check skips the mark when the index is past the list, for example index 11 with 10 chapters.
     */
    fun payChapterSuccess(item: ChapterItem2) {
        if (!isPayedChange) {
            isPayedChange = true
        }
        val chapters = vm?.baseInfo?.chapters ?: emptyList()
        if (chapters.size >= item.index) {
            chapters[item.index - 1].isPaid = true
        }
        // With state 0, simulateScroll returns before saving progress or offering payment when
        // this item is scrolled to.
        item.state = 0
        adapter?.updateItem(item)
        vm?.loadChapter(item, httpTag = httpTag)
    }

    /**
     * After the network comes back, the current chapter is reset to state 0 and requested again;
     * with no current chapter nothing happens.
     */
    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        currentNovelItem()?.run {
            state = 0
            vm?.loadChapter(this, httpTag = httpTag)
        }
    }

    /**
     * True while either the pay popup or the reading-limit dialog is on screen.
     */
    private fun isAnyPopupShow(): Boolean {
        if (popReadPay?.isShowing == true) {
            return true
        }
        if (popLimitWarn?.isShowing == true) {
            return true
        }
        return false
    }

    /**
     * Item at the adapter's current page; null when there is no adapter or no item there.
     */
    private fun currentNovelItem(): ChapterItem2? {
        return adapter?.getItem(adapter?.currentIndex ?: 0)
    }

    private fun currentChapter(): NovelChapter? {
        return currentNovelItem()?.chapter
    }

    /**
     * Update the chapter item shown in the reader
     */
    private fun updateChapter(item: ChapterItem2) {
        // Replaces the matching item in the page adapter; used for codes 1000 and 1002.
        adapter?.updateItem(item)
    }

    /**
     * Ad load failed
     */
    override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
        // The pay popup's ad option follows the load result, false on failure and true once
        // loaded. The second argument is false here and true only from onResume.
        super.onAdLoadFailed(adUnitId, error)
        popReadPay?.updateAdState(false, false)
    }

    override fun onAdLoaded(ad: MaxAd?) {
        super.onAdLoaded(ad)
        popReadPay?.updateAdState(true, false)
    }

    /**
     * The reward reaches the pay popup only while it is showing; otherwise it goes no further than
     * the base class.
     */
    override fun onUserRewarded(ad: MaxAd?, reward: MaxReward?) {
        super.onUserRewarded(ad, reward)
        popReadPay?.run {
            if (isShowing) {
                onRewardEarned(5)
            }
        }
    }

    /**
     * Connects through AdHelper with the shared listener; a successful connect continues into
     * loadOfferWall.
     */
    private fun connectToTapJoy() {
        AdHelper.connect(getOfferListener())
    }

    /**
     * Shows the offer wall when the SDK is connected. When it is not, it connects first and
     * returns; onConnectSuccess then calls loadOfferWall again on the UI thread, which finds the
     * connection and shows the wall.
     */
    fun loadOfferWall() {
        if (!Tapjoy.isConnected()) {
            connectToTapJoy()
            return
        }
        AdHelper.showOfferWall(getOfferListener())
    }

    /**
     * Get TapJoy offer wall listener
     */
    internal fun getOfferListener(): AdHelper.Listener {
        // Creates the listener on the first call and returns the same one after that, until
        // destroy sets it to null. The content callbacks act only while needShowOfferWall is set
        // and clear it first, so one request hides the progress only once. UI work is posted to
        // the UI thread.
        if (offerListener == null) {
            offerListener = object : AdHelper.Listener {
                override fun onRequestFailure() {
                    if (!needShowOfferWall) return
                    needShowOfferWall = false
                    postOnUiThread({ hideProgress() })
                }

                override fun onNoContent() {
                    if (!needShowOfferWall) return
                    needShowOfferWall = false
                    postOnUiThread({ hideProgress() })
                }

                override fun onContentError() {
                    if (!needShowOfferWall) return
                    needShowOfferWall = false
                    postOnUiThread({ hideProgress() })
                }

                // A connect failure hides the progress without checking or clearing
                // needShowOfferWall.
                override fun onConnectFailure() {
                    postOnUiThread({ hideProgress() })
                }

                override fun onConnectSuccess() {
                    postOnUiThread({ loadOfferWall() })
                }

                // When content is ready, the progress is hidden and the placement is shown; a null
                // placement only hides the progress.
                override fun onContentReady(placement: TJPlacement?) {
                    if (!needShowOfferWall) return
                    needShowOfferWall = false
                    postOnUiThread({
                        hideProgress()
                        placement?.showContent()
                    })
                }
            }
        }
        return offerListener!!
    }

    /**
     * Asks whether to subscribe before leaving. Confirm subscribes from the current chapter index,
     * or from 1 when there is none. The dismiss listener finishes the screen whenever the dialog
     * is dismissed.
     */
    private fun showFavoriteDialog() {
        DialogHelper.showConfirm(
            this, "", getString(R.string.ad_finish),
            getString(R.string.yes),
            getString(R.string.cancel),
            object : DialogHelper.DialogCallback {
                override fun confirm() {
                    vm?.subscribe(currentChapter()?.chapterIndex ?: 1, true)
                }

                override fun cancel() {

                }
            },
            true
        ).apply {
            setOnDismissListener {
                this@NovelReaderActivity.doFinish()
            }
            try {
                if (!isShowing) {
                    show()
                }
            } catch (e: Exception) {

            }
        }
    }

    /**
     * Used when the novel is off the shelf. The reading history is deleted on the IO dispatcher,
     * vm.subscribe(0, false) is sent, and a dialog is shown whose dismissal finishes the screen.
     * The delete runs without waiting for the dialog.
     */
    fun showUnderCarriageDialog() {
        launch(Dispatchers.IO) {
            AppDatabase.db.novelHistoryDao().delete(novelId)
        }
        vm?.subscribe(0, false)
        DialogHelper.showConfirm(
            this,
            getString(R.string.hint_under_carriage_novel),
            getString(R.string.discovery),
            getString(R.string.confirm),
            "",
            null,
            true
        ).apply {
            setOnDismissListener {
                this@NovelReaderActivity.doFinish()
            }
            try {
                if (!isShowing) {
                    show()
                }
            } catch (e: Exception) {

            }
        }
    }

    /**
     * Blocks paging and shows the reading-limit dialog with warn. Touch is disabled even when the
     * dialog is already showing, and in that case the text is not updated. The dialog is built
     * once, its close and return buttons dismiss it and finish the screen, and back or outside
     * taps cannot cancel it.
     */
    private fun showReaderLimitDialog(warn: String) {
        binding.slContent.disableTouch = true
        if (popLimitWarn?.isShowing == true) {
            return
        }
        if (popLimitWarn == null) {
            val limitView = View.inflate(this, R.layout.pop_novel_warning, null)
            limitView.findViewById<View>(R.id.iv_close).bind {
                popLimitWarn?.dismiss()
                doFinish()
            }
            limitView.findViewById<View>(R.id.tv_return).bind {
                popLimitWarn?.dismiss()
                doFinish()
            }
            tvLimitInfo = limitView.findViewById(R.id.tv_limit_info)
            // Builds the terms text as two clickable spans joined by the "and" string, each
            // opening a web page chosen by RegionHelper.getRegion(), with a default page for any
            // other region. LinkMovementMethod is needed for ClickableSpan taps to be delivered,
            // and highlightColor 0 removes the tap highlight.
            limitView.findViewById<TextView>(R.id.tv_limit).run {
                val limit = getString(R.string.term_service)
                val ranking = SpannableString(limit)
                ranking.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        WebViewActivity.startForResult(
                            this@NovelReaderActivity,
                            when (RegionHelper.getRegion()) {
                                1 -> {
                                    "https://h5.app-site.example/public/app/disclaimer/server_in.html"
                                }
                                2 -> {
                                    "https://h5.app-site.example/public/app/disclaimer/server_cn.html"
                                }
                                3 -> {
                                    "https://h5.app-site.example/public/app/disclaimer/server_tl.html"
                                }
                                else -> {
                                    "https://h5.app-site.example/public/app/disclaimer/server.html"
                                }
                            },
                            getString(R.string.term_service)
                        )
                    }

                    // Draws the link in the accent colour, underlined.
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = ContextCompat.getColor(this@NovelReaderActivity, R.color.colorAccent)
                        ds.isAntiAlias = true
                        ds.isUnderlineText = true
                    }
                }, 0, ranking.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                text = ranking
                append(getString(R.string.and))
                val privacy = getString(R.string.account_service)
                val privacyTxt = SpannableString(privacy)
                privacyTxt.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        WebViewActivity.startForResult(
                            this@NovelReaderActivity,
                            when (RegionHelper.getRegion()) {
                                1 -> {
                                    "https://h5.app-site.example/public/app/disclaimer/privacy_in.html"
                                }
                                2 -> {
                                    "https://h5.app-site.example/public/app/disclaimer/privacy_cn.html"
                                }
                                3 -> {
                                    "https://h5.app-site.example/public/app/disclaimer/privacy_tl.html"
                                }
                                else -> {
                                    "https://h5.app-site.example/public/app/disclaimer/privacy.html"
                                }
                            },
                            getString(R.string.account_service)
                        )
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = ContextCompat.getColor(this@NovelReaderActivity, R.color.colorAccent)
                        ds.isAntiAlias = true
                        ds.isUnderlineText = true
                    }
                }, 0, privacyTxt.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                append(privacyTxt)
                highlightColor = 0
                movementMethod = LinkMovementMethod.getInstance()
            }
            // Switching account opens AccountEditActivity while the dialog stays up. The userInfo
            // observer reloads the chapter and dismisses the dialog when the profile changes.
            limitView.findViewById<View>(R.id.tv_switch_account).bind {
                ActivityNavigator.startActivity(this, Intent(this, AccountEditActivity::class.java))
            }
            popLimitWarn = Dialog(this@NovelReaderActivity, R.style.fullScreen)
            popLimitWarn?.setCanceledOnTouchOutside(false)
            popLimitWarn?.setCancelable(false)
            // The dialog content takes the full display width in pixels, wraps its height and sits
            // at the bottom of the screen.
            popLimitWarn?.setContentView(
                limitView,
                ViewGroup.LayoutParams(DisplayMetrics().let {
                    (getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(it)
                    it.widthPixels
                }, ViewGroup.LayoutParams.WRAP_CONTENT)
            )
            popLimitWarn?.window?.setGravity(Gravity.BOTTOM)
            // Any dismissal re-enables paging and restores the window alpha to 1 after the show
            // path lowered it to 0.5.
            popLimitWarn?.setOnDismissListener {
                binding.slContent.disableTouch = false
                window.attributes = window.attributes.apply {
                    alpha = 1.0f
                }
            }
        }
        tvLimitInfo?.text = warn
        // Dims the activity window to half opacity while the dialog shows.
        window.attributes = window.attributes.apply {
            alpha = 0.5f
        }
        popLimitWarn?.show()
    }

    /**
     * Opens the detail screen for this novel with the arguments shown; it is reached from the
     * detail action view in the menu.
     */
    internal fun turnToDetail() {
        NovelDetailActivity.start(this, novelId, 84, "", true)
    }

    /**
     * EventBus handler, run on the main thread, for NovelCurrentReaderCloseNotify, which start
     * posts before opening a reader. The open reader finishes unless it is already destroyed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun closeLastReader(event: NovelCurrentReaderCloseNotify) {
        if (isDestroy) {
            return
        }
        doFinish()
    }

    internal fun closeAutoPay() {
        vm?.closeAutoPay()
    }

    /**
     * Runs when a page becomes current, or for code 1002, and does nothing without baseInfo. It
     * preloads the neighbouring chapters and marks the first and last chapter. For a chapter whose
     * state is not 0, it also saves progress and handles payment.
     */
    private fun simulateScroll(item: ChapterItem2?) {
        vm?.baseInfo ?: return
        item?.run {
            // Chapters are 1-based: with 10 chapters, index 10 sets isEnd, and index 5 loads
            // chapter 6 if the adapter does not have it.
            if (index + 1 > (vm?.baseInfo?.chapters?.size ?: 0)) {
                adapter?.isEnd = true
            } else if (adapter?.isLoaded(index + 1) == false) {
                vm?.loadChapter(ChapterItem2(index = index + 1), httpTag = httpTag)
            }
            // Index 1 or lower sets isStart; otherwise the previous chapter is loaded when
            // missing, passing 2 as the extra argument, unlike the forward load.
            if (index - 1 <= 0) {
                adapter?.isStart = true
            } else if (adapter?.isLoaded(index - 1) == false) {
                vm?.loadChapter(ChapterItem2(index = index - 1), 2, httpTag = httpTag)
            }
            // VIP novels post NovelVipStatusNotify on every such call.
            if (vm?.baseInfo?.isVip == true) {
                EventBusHelper.post(NovelVipStatusNotify(novelId))
            }
        }
        item?.chapter?.run {
            updateTitle(name ?: "")
            // State 0 stops here, after the title is set but before progress is saved or payment
            // is offered.
            if (item.state == 0) {
                return
            }
            vm?.saveReadChapter(this)
            if (needPay) {
                // Auto pay is used only when it is on, the chapter is not waiting to become free
                // and payType is 1 or less. Every other locked chapter gets the pay popup.
                if (vm?.baseInfo?.isAutoPay == true && !isWaitFree && payType <= 1) {
                    vm?.autoPay(item, httpTag)
                } else {
                    showPayPop(item)
                }
            }
        }
    }

    /**
     * Posted to the UI thread and skipped while the reading-limit dialog shows. It disables
     * paging, closes the three panels and reuses one popup, giving it a new dismiss listener bound
     * to this item. It then fills the popup and shows it at the bottom of the window.
     */
    private fun showPayPop(item: ChapterItem2) {
        postOnUiThread({
            if (popLimitWarn?.isShowing == true) {
                return@postOnUiThread
            }
            binding.slContent.disableTouch = true
            item.chapter?.let {
                chaptersBinding?.root?.visibility = View.GONE
                settingBinding?.root?.visibility = View.GONE
                feedbackBinding?.root?.visibility = View.GONE
                if (popReadPay == null) {
                    popReadPay = ReadPayPopup(this)
                }
                popReadPay?.setOnDismissListener(ReadPayDismissListener(this, item))
                popReadPay?.setData(
                    novelId,
                    it,
                    vm?.baseInfo?.isAutoPay ?: false,
                    isDarkMode
                )
                popReadPay?.showAtLocation(window.decorView, Gravity.BOTTOM, 0, 0)
            }
        })
    }

    companion object {
        private const val TAG = "NovelReaderActivity"

        fun start(
            context: Context,
            novelId: Long,
            chapterIndex: Int,
            sourceType: Int = 9,
            sourceContent: String = "",
            preMdl: String = "",
            preMdlID: String = ""
        ) {
            // Builds the launch intent for a novel and chapter; preMdl and preMdlID go to
            // ActivityNavigator.open instead of into the intent. FLAG_ACTIVITY_SINGLE_TOP lets an
            // instance already on top take the intent through onNewIntent.
            val intent = Intent(context, NovelReaderActivity::class.java)
            intent.putExtra("novel_id", novelId)
            intent.putExtra("chapter_index", chapterIndex)
            intent.putExtra("source_type", sourceType)
            intent.putExtra("source_content", sourceContent)
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            // Close any reader that is already open before starting a new one
            EventBusHelper.post(NovelCurrentReaderCloseNotify())
            ActivityNavigator.open(context, intent, preMdl = preMdl, preMdlID = preMdlID)
        }
    }
}
