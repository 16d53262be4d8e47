/*
 * Hosts a vertically paged short-drama video player for one anime and acts as the bridge that its
 * video layers call back into. It reads the anime id and an optional start episode from the
 * intent, asks the view model to load data, and reacts through observers to video sources, anime
 * detail, payment results and toasts. Layers reach payment, reward ads, speed, episode lists,
 * menus and orientation through the TUILayerBridge overrides. Results go back to the current layer
 * through postExtInfoToCurLayer. Mutable fields such as currentCp, currentPlayTime and
 * pendingNavigation are shared between callbacks. Orientation decides whether page swiping is
 * enabled and whether system bars are shown. A recharge opened from landscape is held until the
 * activity has rotated back to portrait.
 */
package com.elnonix.manga.short_drama.player

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.fragment.app.DialogFragment
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.tencent.qcloud.tuiplayer.core.api.TUIPlayerVodStrategy
import com.tencent.qcloud.tuiplayer.core.api.model.TUIPlaySource
import com.tencent.qcloud.tuiplayer.core.api.model.TUIVideoSource
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActivityShortDramaPlayerBinding
import com.elnonix.manga.libbase.ActivityLauncher
import com.elnonix.manga.libbase.BaseRewardAdActivity
import com.elnonix.manga.libbase.R as LibBaseR
import com.elnonix.manga.short_drama.player.ShortDramaPlayerViewModel.ModelAdState
import com.elnonix.manga.short_drama.player.ShortDramaPlayerViewModel.ModelAnimeCPS
import com.elnonix.manga.short_drama.player.ShortDramaPlayerViewModel.ModelPackagePayInfo
import com.elnonix.manga.short_drama.player.ShortDramaPlayerViewModel.ModelShortInfo
import com.elnonix.manga.short_drama.player.layer.TUILayerBridge
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import unnamed.AppSettings
import com.elnonix.manga.util.PriceFormatter.formatPrice
import unnamed.openEpisodeRecharge
import unnamed.openRechargePage
import unnamed.toastMsg

/**
 * Gets reward-ad callbacks from BaseRewardAdActivity and layer requests through TUILayerBridge;
 * both paths end in the view model or in ext info pushed to the current layer.
 */
class ShortDramaPlayerActivity :
    BaseRewardAdActivity<ActivityShortDramaPlayerBinding>(ActivityShortDramaPlayerBinding::inflate),
    TUILayerBridge {

    internal val vm by viewModels<ShortDramaPlayerViewModel>()
    /**
     * Read from the intent in initData, with 0 when the extra is missing; only this class can
     * change it, but layers can read it.
     */
    override var animeId = 0
        private set
    /**
     * A value of -1 means no explicit start episode. It is used only for the first source list and
     * then reset to -1, so later lists fall back to history.
     */
    private var initPlayIndex = -1

    // Player State
    private var currentPlayTime = 0f
    /**
     * The speed last applied. setRate ignores a repeat of the same value, and the menu dialog
     * opens with this rate preselected.
     */
    internal var currentRate = 1f
    /**
     * The episode model of the page on screen. The pay, ad, history and logging paths below do
     * nothing, or treat the episode as locked, when it is null.
     */
    override var currentCp: ModelAnimeCPS? = null
    /**
     * Compared with the incoming page index in onPageChanged to tell a real page change from a
     * repeated callback.
     */
    internal var currentPlayIndex = -1
    /**
     * The last list handed to the player, kept so isSameSources can drop emissions that change
     * nothing relevant.
     */
    private var lastVideoSources: List<TUIVideoSource>? = null
    /**
     * The history resume position in seconds. It is set only when the first list starts on the
     * same episode that history recorded.
     */
    internal var pendingPlayTime = 0f
    /**
     * Counts reload attempts. While it is 0, one automatic retry is allowed; after that, only tap
     * refreshes reload, because nothing here lowers it.
     */
    internal var autoReloadCount = 0

    // Video Log Tracking State
    private var lastStartPlayTime = 0L
    /**
     * Together with lastStartPlayTime, marks the episode and the progress value at which its play
     * began, which the 8-second event measures from.
     */
    private var lastPlayCpId = 0L
    /**
     * A recharge navigation held back while in landscape. onConfigurationChanged runs it once, on
     * the first portrait configuration, then clears it.
     */
    private var pendingNavigation: (() -> Unit)? = null
    /**
     * Kept so a new showStatusBars call can cancel one that has not run yet; only the latest
     * request applies.
     */
    private var showStatusBarJob: Job? = null

    /**
     * 初始化一些自定义
     */
    override fun initCustom() {
        // Starts loading the reward ad early so that playAd can usually show it at once through
        // isRewardAdReady.
        loadRewardAd("\u6f2b\u5267\u64ad\u653e\u5668")

        // 打开底层窗口绘制
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // Content draws under the system bars, so the bar icons are set to light to stay visible
        // over the dark video.
        WindowCompat.getInsetsController(window, window.decorView).apply {
            isAppearanceLightStatusBars = false
            isAppearanceLightNavigationBars = false
        }

        // 沉浸式状态栏相关设置
        binding.toolbar.toolbar.apply {
            setTitleTextColor(Color.WHITE)
            navigationIcon?.setTint(Color.WHITE)
        }
        // The toolbar gets the status-bar height as its top margin and side padding for the
        // navigation bar plus cutout, and the root gets bottom padding for the navigation bar. For
        // example, status 24px with a 30px left cutout gives a top margin of 24 and left padding
        // of 30. Returning CONSUMED stops child views from applying the same insets again.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, windowInsets ->
            val statusBars = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars())
            val navigationBars = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())
            val cutout = windowInsets.getInsets(WindowInsetsCompat.Type.displayCutout())
            binding.toolbar.root.apply {
                updateLayoutParams<ConstraintLayout.LayoutParams> {
                    topMargin = statusBars.top
                }
                setPadding(
                    navigationBars.left + cutout.left,
                    0,
                    navigationBars.right + cutout.right,
                    0
                )
            }
            v.updatePadding(bottom = navigationBars.bottom)
            WindowInsetsCompat.CONSUMED
        }

        binding.shortVideo.apply {
            setActivityLifecycle(lifecycle)
            setPlayMode(1)
            setVodStrategy(
                TUIPlayerVodStrategy.Builder()
                    .setPreloadCount(1)
                    .setPreDownloadSize(1.5f)
                    .setPreLoadBufferSize(1.5f)
                    .setRetryCount(5)
                    .setRenderMode(1)
                    .enableAutoBitrate(true)
                    .setResumeMode(2)
                    .build()
            )
            // The page-change override adds the history save on top of the base listener's own
            // handling.
            setListener(object : CustomVideoListener(this@ShortDramaPlayerActivity) {

                // CustomVideoListener takes the new page (current episode, pay check, layer
                // info); a new episode then starts at time 0 in history. A page with no matching
                // cp saves nothing.
                override fun onPageChanged(pageIndex: Int, videoSource: TUIPlaySource?) {
                    // Taken before super runs, so the comparison uses currentPlayIndex as it was
                    // before the base listener handles this change; a null source never counts as
                    // a new page.
                    val isNewPage = currentPlayIndex != pageIndex && videoSource != null
                    super.onPageChanged(pageIndex, videoSource)
                    if (!isNewPage) return
                    // Reset so that a pause or onPause arriving before the first progress tick
                    // does not save the previous episode's position against the new episode.
                    currentPlayTime = 0f
                    val current = vm.animeDetail.value?.cps?.getOrNull(pageIndex)
                        ?: return
                    vm.saveHistory(animeId, current, pageIndex, 0f)
                }
            })
        }
        // An empty click listener makes the toolbar take taps itself, so they do not fall through
        // to the player beneath it.
        binding.toolbar.root.setOnClickListener { }
    }

    /**
     * 初始化数据
     */
    override fun initData() {
        // The keys match the extras written by the companion start method.
        animeId = intent.getIntExtra("animeId", 0)
        initPlayIndex = intent.getIntExtra("playIndex", -1)

        // Observe ViewModel
        vm.videoSources.observe(this) { sources ->
            if (isSameSources(lastVideoSources, sources)) return@observe
            // Stored before either branch runs, so the next emission is compared with this list
            // whether it was applied as an update or as the first list.
            lastVideoSources = sources

            // When the player already holds items, the list is updated in place from index 0 and
            // the start-index and resume logic is skipped. That logic runs only while the player
            // is empty.
            if (binding.shortVideo.dataManager.currentDataCount > 0) {
                binding.shortVideo.dataManager.replaceRangeData(sources, 0)
                return@observe
            }

            val history = vm.history.value
            // History stores the episode 1-based, and no history counts as episode 1. For example,
            // episodeIndex 3 gives startIndex 2.
            val startIndex = (history?.episodeIndex ?: 1) - 1
            // Priority is the intent index, then the history index if it fits the list, then 0.
            // For example, with no intent index, history episode 3 and 10 sources the start is 2;
            // with history episode 12 the start is 0.
            val targetStart = if (initPlayIndex >= 0) {
                initPlayIndex
            } else if (startIndex in 0 until sources.size) {
                startIndex
            } else {
                0
            }

            val pendingPlayTime = history?.playTime ?: 0f

            // The saved time is restored only when playback starts on the history episode. Opening
            // episode 5 while history points at episode 3 starts from 0 seconds.
            if (targetStart == startIndex && pendingPlayTime > 0f) {
                this.pendingPlayTime = pendingPlayTime
            }
            binding.shortVideo.apply {
                setModels(sources)
                // The jump is posted so it runs on a later main-thread pass, after setModels has
                // returned. No jump is posted for index 0.
                if (targetStart != 0) post { startPlayIndex(targetStart) }
            }
            // Cleared so that a later list loaded into an empty player follows history instead of
            // the intent index again.
            initPlayIndex = -1
        }

        // Code 1216 makes the screen toast and close. Any other detail logs a view event and sends
        // the favorite flag to the current layer on every emission.
        vm.animeDetail.observe(this) { detail ->
            if (detail.code == 1216) {
                launch(Dispatchers.IO) {
                    delay(50)
                }
                toastMsg(R.string.tuiplayer_removed)
                finish()
                return@observe
            }
            // The view event carries the anime id and name.
            SideWalkLog.logEvent(
                EventLog(
                    2,
                    "2.123",
                    preMdl,
                    preMdlID,
                    p = "p823=${detail.animeId}|||p825=${detail.name}",
                )
            )
            postExtInfoToCurLayer(
                ModelShortInfo("favorite", valueInt = detail.isFavorite)
            )
        }

        // Handled in two stages. First, results the user started (isAuto false) are logged by
        // payType. Then success and failure are handled for every result.
        vm.paySuccess.observe(this) { result ->
            if (!result.isAuto) {
                // The paid episode is looked up by id in the detail's episode list. If the detail
                // or the episode is missing, nothing is logged.
                val detail = vm.animeDetail.value
                val newModel = detail?.run {
                    detail.cps?.find { it.id == result.episodeId }
                }
                if (detail != null && newModel != null) {
                    // payType 2 and 4 are logged as Gems, and the p827 flag is true only for
                    // payType 4.
                    if (result.payType == 2 || result.payType == 4) {
                        SideWalkLog.logEvent(
                            EventLog(
                                1,
                                "2.123.6",
                                preMdl,
                                preMdlID,
                                p = "p60=Gems|||p62=${formatPrice(result.price)}|||p108=${result.isSuccess}|||p114=${newModel.index}|||p366=${result.count}|||p827=${result.payType == 4}|||p823=${detail.animeId}|||p825=${detail.name}"
                            )
                        )
                    } else if (result.payType == 10) {
                        // payType 10 logs whether any ads were left, as 1 when leftAdCount is
                        // above 0 and 0 otherwise.
                        SideWalkLog.logEvent(
                            EventLog(
                                1,
                                "2.123.7",
                                preMdl,
                                preMdlID,
                                p = "p108=${result.isSuccess}|||p114=${newModel.index}|||p809=${if (result.leftAdCount > 0) 1 else 0}|||p823=${detail.animeId}|||p825=${detail.name}"
                            )
                        )
                    }
                }
            }
            if (result.isSuccess) {
                val detail = vm.animeDetail.value
                val newModel = detail?.run {
                    detail.cps?.find { it.id == result.episodeId }
                }
                // payType 10 is reported with the currency "ad"; every other type is reported as
                // "Gems".
                val payCurrency =
                    if (result.payType == 10) "ad" else "Gems"

                // Automatic payments log one extra event. Every success whose episode is found
                // also logs the event below.
                if (result.isAuto && detail != null && newModel != null) {
                    SideWalkLog.logEvent(
                        EventLog(
                            2,
                            "2.123.8",
                            preMdl,
                            preMdlID,
                            p = "p60=$payCurrency|||p114=${newModel.index}|||p823=${detail.animeId}|||p825=${detail.name}"
                        )
                    )
                }

                if (detail != null && newModel != null) {
                    SideWalkLog.logEvent(
                        EventLog(
                            2,
                            "2.123.13",
                            preMdl,
                            preMdlID,
                            p = "p60=$payCurrency|||p62=${formatPrice(result.price)}|||p114=${newModel.index}|||p366=${result.count}|||p823=${detail.animeId}|||p825=${detail.name}"
                        )
                    )
                }
                val orderEpisodeId = result.episodeId
                // Only payType 10, 2 and 4 show a toast; other types unlock silently.
                when (result.payType) {
                    10 -> {
                        toastMsg(R.string.ep_unlocked_with_ad)
                    }

                    2 -> {
                        toastMsg(R.string.ep_unlocked_with_gem)
                    }

                    4 -> {
                        toastMsg(R.string.ep_unlocked)
                    }
                }
                // 更新当前数据的已支付状态并通知图层
                currentCp?.let { cp ->
                    if (cp.id == orderEpisodeId) {
                        // The episode is marked paid in place and sent to the layer only when the
                        // result matches the episode on screen. A purchase for another episode
                        // does not change the player here.
                        cp.isPaid = 1
                        val isLandscape =
                            resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
                        binding.shortVideo.apply {
                            // Paging comes back only in portrait, while playback resumes in either
                            // orientation.
                            setUserInputEnabled(!isLandscape)
                            resume()
                        }
                        postExtInfoToCurLayer(cp)
                        (supportFragmentManager.findFragmentByTag("ShortDramaPayDlg") as DialogFragment?)
                            ?.dismissAllowingStateLoss()
                    }
                }
            } else {
                // Failure branch. Code 1216 closes the screen just like it does for anime detail.
                if (result.code == 1216) {
                    launch(Dispatchers.IO) {
                        delay(50)
                    }
                    toastMsg(R.string.tuiplayer_removed)
                    finish()
                    return@observe
                }
                // A null or empty message shows no toast.
                result.msg?.let {
                    if (it.isNotEmpty()) {
                        toastMsg(it)
                    }
                }
                // A failed automatic payment on a still-locked episode stops playback and swiping
                // and opens the pay dialog with the package info computed for that episode.
                if (result.isAuto && currentCp?.shouldPay() == true) {
                    binding.shortVideo.apply {
                        setUserInputEnabled(false)
                        pause()
                    }
                    val carrier = currentCp?.run { vm.calculatePackageInfo(id) }
                    showPayPop(carrier)
                }
            }
        }

        // An Int is shown as a string resource and a String as text; any other type is ignored.
        vm.toastEvent.observe(this) { message ->
            if (message is Int) toastMsg(message)
            else if (message is String) toastMsg(message)
        }

        // Starts the load. The results arrive through the observers registered above.
        vm.fetchVideoData(animeId)
    }

    /**
     * Two lists count as the same when they have the same size and, at each position, the same
     * fileId, pSign and paid flag. Other fields are not compared. Items whose extInfo is not a
     * ModelAnimeCPS compare as null and match on that flag. For example, one episode turning paid
     * makes the lists differ, so the player gets the new list.
     */
    private fun isSameSources(
        old: List<TUIVideoSource>?,
        new: List<TUIVideoSource>?
    ): Boolean {
        if (old === new) return true
        if (old == null || new == null) return false
        if (old.size != new.size) return false

        for (i in old.indices) {
            val oldModel = old[i]
            val newModel = new[i]
            if (oldModel.fileId != newModel.fileId ||
                oldModel.pSign != newModel.pSign
            ) {
                return false
            }

            val oldCps = oldModel.extInfo as? ModelAnimeCPS
            val newCps = newModel.extInfo as? ModelAnimeCPS

            if (oldCps?.isPaid != newCps?.isPaid) return false
        }
        return true
    }

    /**
     * 播放暂停
     */
    override fun onPlayerPause(currentPlayTime: Float) {
        // Lets the screen sleep and keeps the paused position for the history save in onPause.
        keepScreenOn(false)
        this.currentPlayTime = currentPlayTime
    }

    /**
     * Handles the new orientation on the main dispatcher. The layer is told first. An open pay
     * dialog is then rebuilt for the new orientation. After that, swiping and system bars are set.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        launch(Dispatchers.Main) {
            postExtInfoToCurLayer(newConfig)
            (supportFragmentManager.findFragmentByTag("ShortDramaPayDlg") as? ShortDramaPayDlg)?.let { dlg ->
                dlg.dismissAllowingStateLoss()
                // Commits the dismissal at once, so the tag lookup in showPayPop no longer finds
                // the old dialog. Without this, showPayPop would only update the old dialog
                // instead of creating a new one.
                supportFragmentManager.executePendingTransactions()
                showPayPop(currentCp?.run { vm.calculatePackageInfo(id) })
            }
            // Landscape disables paging and hides the bars. Portrait restores them and runs any
            // recharge held back in pendingNavigation, exactly once.
            val isPortrait = newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE
            binding.shortVideo.apply {
                if (!isPortrait) {
                    setUserInputEnabled(false)
                    hideStatusBars()
                } else {
                    showStatusBars()
                    setUserInputEnabled(true)
                    pendingNavigation?.invoke()
                    pendingNavigation = null
                }
            }
        }
    }

    /**
     * Shows a toast and clears the ad-loading state on both the layer and the pay dialog, so
     * neither stays in a spinner.
     */
    override fun onAdDisplayFailed(code: Int, message: String) {
        toastMsg(LibBaseR.string.reward_ad_play_failed)
        postExtInfoToCurLayer(ModelAdState(false))
        updatePayDlgAdLoading(false)
    }

    /**
     * Playback resumes after the ad only when the current episode is known and unlocked. A locked
     * or null episode stays paused.
     */
    override fun onAdHidden() {
        postExtInfoToCurLayer(ModelAdState(false))
        updatePayDlgAdLoading(false)
        if (currentCp?.shouldPay() == false) {
            binding.shortVideo.resume()
        }
    }

    /**
     * Loading finishing only clears the loading state here; the ad is shown on a later playAd
     * call.
     */
    override fun onAdLoadSuccess() {
        super.onAdLoadSuccess()
        postExtInfoToCurLayer(ModelAdState(false))
        updatePayDlgAdLoading(false)
    }

    /**
     * Clears the loading indicators that playAd turned on.
     */
    override fun onAdLoadFailed(code: Int, message: String) {
        super.onAdLoadFailed(code, message)
        postExtInfoToCurLayer(ModelAdState(false))
        updatePayDlgAdLoading(false)
    }

    /**
     * 用户获得激励奖励
     */
    override fun onUserRewarded() {
        // The reward is spent as a payment of type 10 at price 0 for the episode on screen. The
        // auto-pay flag comes from the detail, defaulting to 2. The outcome returns through the
        // paySuccess observer.
        currentCp?.let {
            vm.payShortDrama(
                it.id,
                10,
                0f,
                vm.animeDetail.value?.isAutoPay ?: 2
            )
        }
    }

    /**
     * 播放广告
     */
    override fun playAd() {
        // The loading state is set before showing or loading, and the ad callbacks above clear it.
        postExtInfoToCurLayer(ModelAdState(true))
        updatePayDlgAdLoading(true)
        if (isRewardAdReady()) {
            showRewardAd("\u6f2b\u5267\u64ad\u653e\u5668", true)
        } else {
            loadRewardAd("\u6f2b\u5267\u64ad\u653e\u5668")
        }
    }

    /**
     * Does nothing when no pay dialog is currently attached.
     */
    private fun updatePayDlgAdLoading(isLoading: Boolean) {
        (supportFragmentManager.findFragmentByTag("ShortDramaPayDlg") as? ShortDramaPayDlg)?.setAdLoading(
            isLoading
        )
    }

    /**
     * 设置播放倍速
     */
    override fun setRate(rate: Float) {
        // Sends the new speed to the current layer as a string. Calling again with the same rate
        // sends nothing.
        if (currentRate != rate) {
            currentRate = rate
            binding.shortVideo.dataManager?.currentModel?.setExtInfoAndNotify(
                ModelShortInfo("speed", rate.toString())
            )
        }
    }

    /**
     * 暂停播放后选集
     */
    override fun showEpisodes(isMore: Boolean) {
        // Pauses playback and blocks paging while the episode list is open. On dismiss, playback
        // resumes only for an unlocked episode, and paging is enabled only if the screen is in
        // portrait at that moment. Choosing an item jumps straight to that index.
        val detail = vm.animeDetail.value
        binding.shortVideo.apply {
            pause()
            setUserInputEnabled(false)
            val isLandscape =
                this@ShortDramaPlayerActivity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
            ShortDramaEpisodesDlg.show(
                supportFragmentManager,
                detail?.name.orEmpty(),
                detail?.cover.orEmpty(),
                detail?.descriptions.orEmpty(),
                detail?.category.orEmpty(),
                detail?.cps.orEmpty(),
                dataManager.currentIndex,
                isLandscape,
                isMore,
                preMdl,
                preMdlID,
                {
                    if (currentCp?.shouldPay() == false) {
                        val dismissLandscape =
                            this@ShortDramaPlayerActivity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
                        setUserInputEnabled(!dismissLandscape)
                        resume()
                    }
                },
            ) { index, _, _ ->
                startPlayIndex(index)
            }
        }
    }

    /**
     * 显示付费弹窗
     */
    internal fun showPayPop(pkgInfo: ModelPackagePayInfo?) {
        // Shows nothing without detail or a current episode. The callbacks are built fresh on each
        // call, so they capture the detail and episode as they are now.
        val detail = vm.animeDetail.value ?: return
        val current = currentCp ?: return
        val isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

        // Compares the stored balance with the episode's diamond price. For example, a balance of
        // 30 against a price of 50 logs a failed purchase and opens recharge, while a balance of
        // 60 goes straight to the view model. In landscape the recharge waits in pendingNavigation
        // while the screen rotates to portrait.
        val onPayGem: (Int, Int) -> Unit = { payType, autoPay ->
            currentCp?.let { cp ->
                if (AppSettings.getOriginalsFloatSetting() < detail.diamondPrice) {
                    val toRecharge: () -> Unit = {
                        SideWalkLog.logEvent(
                            EventLog(
                                1,
                                "2.123.6",
                                preMdl,
                                preMdlID,
                                p = "p60=Gems|||p62=${formatPrice(detail.diamondPrice)}|||p108=false|||p114=${current.index}|||p366=1|||p827=false|||p823=${current.animeId}|||p825=${current.animeName}"
                            )
                        )
                        openEpisodeRecharge(this, 2, animeId.toString(), cp.id.toString())
                    }
                    if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        pendingNavigation = toRecharge
                        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    } else {
                        toRecharge()
                    }
                } else {
                    vm.payShortDrama(cp.id, payType, detail.diamondPrice, autoPay)
                }
            }
        }
        // Follows the same balance check for a package, using the package's own price. The payId
        // is logged as the count field.
        val onPayPkg: (Float, Int, Int) -> Unit = { price, payId, source ->
            currentCp?.let {
                if (AppSettings.getOriginalsFloatSetting() < price) {
                    val toRecharge: () -> Unit = {
                        SideWalkLog.logEvent(
                            EventLog(
                                1,
                                "2.123.6",
                                preMdl,
                                preMdlID,
                                p = "p60=Gems|||p62=${formatPrice(price)}|||p108=false|||p114=${current.index}|||p366=$payId|||p827=true|||p823=${current.animeId}|||p825=${current.animeName}"
                            )
                        )
                        openEpisodeRecharge(this, 2, animeId.toString(), it.id.toString())
                    }
                    if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        pendingNavigation = toRecharge
                        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    } else {
                        toRecharge()
                    }
                } else {
                    vm.payPackageShortDrama(it.id, price, payId, source)
                }
            }
        }
        // When no ads remain today, a failure event is logged and a toast is shown. Otherwise the
        // ad flow starts through playAd.
        val onWatchAd: () -> Unit = {
            val cp = currentCp
            if (AppSettings.getRemainingAdCountToday() <= 0) {
                if (cp != null) {
                    SideWalkLog.logEvent(
                        EventLog(
                            1,
                            "2.123.7",
                            preMdl,
                            preMdlID,
                            p = "p108=false|||p114=${cp.index}|||p809=0|||p823=${cp.animeId}|||p825=${cp.animeName}"
                        )
                    )
                }
                toastMsg(R.string.no_more_ads)
            } else {
                playAd()
            }
        }
        val onToggle: (Boolean) -> Unit = { }
        // Opens the general recharge page, deferred in landscape the same way as the pay
        // callbacks.
        val onRecharge: () -> Unit = {
            val toRecharge: () -> Unit = { openRechargePage(this, 0) }
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                pendingNavigation = toRecharge
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            } else {
                toRecharge()
            }
        }
        val onShowEpisodes: () -> Unit = {
            showEpisodes(false)
        }
        val onReport: () -> Unit = {
            currentCp?.let { showReportDialog(it.id) }
        }

        // The exposure event is logged on every call, including when an open dialog is only
        // updated.
        SideWalkLog.logEvent(
            EventLog(
                4,
                "2.123.5",
                preMdl,
                preMdlID,
                p = "p823=${current.animeId}|||p825=${current.animeName}|||p114=${current.index}"
            )
        )

        // An open dialog gets the new data and listeners instead of being shown a second time.
        val existingDialog =
            supportFragmentManager.findFragmentByTag("ShortDramaPayDlg") as? ShortDramaPayDlg
        if (existingDialog != null) {
            existingDialog.updateData(detail, current, pkgInfo)
            existingDialog.updateListeners(
                onPayGem,
                onPayPkg,
                onWatchAd,
                onToggle,
                onRecharge,
                onShowEpisodes,
                onReport
            )
            return
        }

        // The orientation is fixed at creation; an orientation change rebuilds the dialog through
        // onConfigurationChanged.
        ShortDramaPayDlg.show(
            supportFragmentManager,
            detail,
            current,
            pkgInfo,
            isLandscape,
            { },
            onPayGem,
            onPayPkg,
            onWatchAd,
            onToggle,
            onRecharge,
            onShowEpisodes,
            onReport,
            preMdl,
            preMdlID,
        )
    }

    /**
     * 切换收藏
     */
    override fun subscribe() {
        // Only calls the view model. The new favorite state reaches the layer through the next
        // animeDetail emission.
        vm.toggleFavorite()
    }

    /**
     * 更多
     */
    override fun showMenuDlg() {
        // The event is logged before the detail check, so it is recorded even when no menu opens.
        SideWalkLog.logEvent(EventLog(4, "2.123.16", preMdl, preMdlID))
        val isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        val detail = vm.animeDetail.value ?: return
        val isAutoPay = detail.isAutoPay == 1
        // A mutable holder the listeners share. The report click sets it so that the dismiss
        // handler leaves input alone for the report dialog to manage.
        val isReported = Ref.BooleanRef()

        val menuDlg = ShortVideoMenuDlg.newInstance(currentRate, isLandscape, isAutoPay).apply {
            setOnSpeedChangeListener {
                SideWalkLog.logEvent(EventLog(1, "2.123.16", preMdl, preMdlID))
                this@ShortDramaPlayerActivity.setRate(it)
            }
            setOnAutoPayChangeListener {
                // Maps the switch to 1 for on and 2 for off.
                vm.updateAutoPaySetting(if (it) 1 else 2)
            }
            setOnReportClickListener {
                isReported.element = true
                currentCp?.let { cp ->
                    showReportDialog(cp.id)
                }
            }
            setOnDismissListener {
                // A null episode counts as locked here, so paging is not re-enabled for it.
                if (!isReported.element && !(currentCp?.shouldPay() ?: true)) {
                    val dismissContentLandscape =
                        resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
                    this@ShortDramaPlayerActivity.binding.shortVideo.setUserInputEnabled(!dismissContentLandscape)
                }
            }
        }
        menuDlg.show(supportFragmentManager, "ShortVideoMenu")
    }

    /**
     * 显示举报弹窗
     */
    private fun showReportDialog(id: Long) {
        // The report dialog is shown in portrait. Its dismiss callback switches back to landscape
        // if the screen started in landscape.
        val isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        if (isLandscape) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        ReportVideoDlg.show(
            supportFragmentManager,
            { reason -> vm.reportAnime(id, reason) },
            {
                if (isLandscape) {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                }
                if (currentCp?.shouldPay() == false) {
                    // Uses the captured flag because the configuration can still read portrait at
                    // the moment the dialog is dismissed.
                    val landscapeNow = isLandscape ||
                        resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
                    binding.shortVideo.setUserInputEnabled(!landscapeNow)
                    binding.shortVideo.resume()
                }
            },
        )
    }

    /**
     * 自动重试
     */
    override fun autoReloadData(isTapRefresh: Boolean): Boolean {
        // Never reloads while the episode is locked; a null episode counts as unlocked. For
        // example, the first automatic call fetches and raises the count to 1, a second automatic
        // call returns false, and a tap still fetches. The return value tells whether a fetch
        // started.
        if (currentCp?.shouldPay() != true) {
            if (autoReloadCount <= 0 || isTapRefresh) {
                autoReloadCount++
                vm.fetchVideoData(animeId)
                return true
            }
        }
        return false
    }

    /**
     * The bars can return briefly with a swipe, and the toolbar is removed together with them.
     */
    override fun hideStatusBars() {
        WindowCompat.getInsetsController(window, window.decorView).apply {
            systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            hide(WindowInsetsCompat.Type.systemBars())
        }
        binding.toolbar.root.visibility = View.GONE
    }

    override fun showStatusBars() {
        // Cancelling first means quick hide and show calls end in the state of the last show
        // request.
        showStatusBarJob?.cancel()
        showStatusBarJob = launch(Dispatchers.Main) {
            WindowCompat.getInsetsController(window, window.decorView).apply {
                show(WindowInsetsCompat.Type.systemBars())
                isAppearanceLightStatusBars = false
                isAppearanceLightNavigationBars = false
            }
            binding.toolbar.root.visibility = View.VISIBLE
            binding.toolbar.root.bringToFront()
        }
    }

    /**
     * 上报数据
     */
    override fun onPlayProgress(current: Long, duration: Long, playable: Long) {
        // Keeps the screen on while progress arrives and converts milliseconds to seconds; for
        // example, 45300 becomes 45.3.
        keepScreenOn(true)
        this.currentPlayTime = current / 1000f
        currentCp?.let { cp ->
            if (lastPlayCpId != cp.id) {
                // On an episode change, the first progress value becomes the baseline for the
                // 8-second event.
                lastPlayCpId = cp.id
                lastStartPlayTime = current
            }
            // Each event fires once per episode id, keyed in the view model's loggedList. For
            // example, if the first tick is at 2000ms, the event fires at the first tick at or
            // after 10000ms.
            if (!vm.loggedList.contains("8s" + cp.id)) {
                if (current - lastStartPlayTime >= 8000L) {
                    vm.loggedList.add("8s" + cp.id)
                    SideWalkLog.logEvent(
                        EventLog(
                            2,
                            "2.123.14",
                            preMdl,
                            preMdlID,
                            p = "p114=${cp.index}|||p823=${cp.animeId}|||p825=${cp.animeName}",
                        )
                    )
                }
            }
            if (!vm.loggedList.contains("90%" + cp.id)) {
                // The percentage uses integer math and zero durations are skipped; for example,
                // 54000 of 60000 gives 90 and fires.
                if (duration > 0 && (current * 100 / duration) >= 90) {
                    vm.loggedList.add("90%" + cp.id)
                    SideWalkLog.logEvent(
                        EventLog(
                            2,
                            "2.123.17",
                            preMdl,
                            preMdlID,
                            p = "p114=${cp.index}|||p823=${cp.animeId}|||p825=${cp.animeName}",
                        )
                    )
                }
            }
        }
    }

    override fun onLongPressRate(isLongPress: Boolean) {
        // The toolbar is hidden while a long press changes the speed and shown again when it ends.
        binding.toolbar.root.visibility = if (isLongPress) View.GONE else View.VISIBLE
    }

    /**
     * Saves history before super, using the position from the last pause or progress tick.
     */
    override fun onPause() {
        keepScreenOn(false)
        val data = binding.shortVideo.dataManager
        vm.saveHistory(animeId, currentCp, data.currentIndex, currentPlayTime)
        super.onPause()
    }

    /**
     * Applies the orientation state again on the main dispatcher and sends the layer a copy of the
     * configuration. The locked-episode check comes last, so it overrides the portrait branch that
     * just enabled input.
     */
    override fun onResume() {
        super.onResume()
        launch(Dispatchers.Main) {
            val config = Configuration(resources.configuration)
            postExtInfoToCurLayer(config)
            val isLandscape = config.orientation == Configuration.ORIENTATION_LANDSCAPE
            binding.shortVideo.apply {
                if (isLandscape) {
                    setUserInputEnabled(false)
                    hideStatusBars()
                } else {
                    showStatusBars()
                    setUserInputEnabled(true)
                }
                if (currentCp?.shouldPay() == true) {
                    pause()
                    setUserInputEnabled(false)
                }
            }
        }
    }

    /**
     * Logs the tap, then opens the same menu dialog that layers use.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.menu_video_more) {
            SideWalkLog.logEvent(EventLog(1, "2.123.3", preMdl, preMdlID))
            showMenuDlg()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * 上报信息到视频层
     */
    override fun postExtInfoToCurLayer(extInfo: Any?) {
        // Extra info is dropped when the player has no current model.
        binding.shortVideo.dataManager?.currentModel?.setExtInfoAndNotify(extInfo)
    }

    /**
     * Inflates the menu and tints the more icon white to match the toolbar.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.run {
            menuInflater.inflate(R.menu.menu_video, this)
            menu.findItem(R.id.menu_video_more)?.apply {
                val d = icon
                d?.setTint(Color.WHITE)
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun destroy() {
        binding.shortVideo.release()
    }

    /**
     * The window flags are touched only when the requested state differs from the current one.
     */
    private fun keepScreenOn(keepScreenOn: Boolean) {
        val isKept =
            (window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0
        if (keepScreenOn && !isKept) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else if (!keepScreenOn && isKept) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    /**
     * Resets a landscape request before finishing.
     */
    fun finishActivity() {
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        finish()
    }

    /**
     * Toggles on the requested orientation, not the measured one; any request other than
     * landscape, including unspecified, switches to landscape.
     */
    override fun fullScreen() {
        requestedOrientation = if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
    }

    /**
     * From landscape the first back returns to portrait; a further back finishes the activity.
     */
    override fun back() {
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            finish()
        }
    }

    override fun supportToolBar() = true

    companion object {
        /**
         * A playIndex of -1 lets the history or the first episode decide where playback starts.
         */
        fun start(context: Context, animeId: Int, playIndex: Int = -1, preMdl: String, preEt: String) {
            val intent = Intent(context, ShortDramaPlayerActivity::class.java).apply {
                putExtra("animeId", animeId)
                putExtra("playIndex", playIndex)
            }
            ActivityLauncher.start(context, intent, preMdl, preEt, 2)
        }
    }
}
