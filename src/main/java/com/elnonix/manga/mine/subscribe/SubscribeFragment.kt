/*
 * Shows the signed-in user's shelf of favorite comics from the local database under one of three
 * filters, along with a recommended list and a bar that asks the user to turn on notifications.
 * afterInit connects the view-model LiveData and the event bus, init attaches the RecyclerView,
 * and setListener adds the click and scroll hooks. onResume either runs a deferred refresh or
 * trims recommendations, checks the WorkManager favorite sync once, and completes a trip to the
 * system notification settings. updateData reads the database on IO, passes the rows to the
 * adapter and decides on recommendations and the bar. The pending-book fields and
 * needEnableNotification connect onRemindClick, openNotificationSettings, onResume and
 * onNotificationEnabled.
 */
package com.elnonix.manga.mine.subscribe

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.work.WorkInfo
import androidx.startup.AppInitializer
import androidx.work.WorkManager
import androidx.work.WorkManagerInitializer

import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.FavoriteComics
import com.elnonix.manga.R
import com.elnonix.manga.databinding.FragmentSubscribeBinding
import com.elnonix.manga.detail.DetailActivity
import com.elnonix.manga.libbase.AppViewModelStore
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.model.init.ModelFcmType
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.mine.MyFragment
import com.elnonix.manga.profile.setting.NotificationViewModel
import com.elnonix.manga.service.ComicsFavoriteSyncWorker

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.AdRewardManager
import com.elnonix.manga.App
import unnamed.AppContext
import unnamed.AppSettings
import unnamed.DecorViewWrapper
import unnamed.DownloadEventBus
import unnamed.FabAnimationBehavior
import unnamed.ContentHolder
import unnamed.FragmentCallback
import unnamed.FrameCallback
import unnamed.StringResourceIds
import unnamed.MainView
import unnamed.ObserverWrapper
import unnamed.ServerPrefs
import unnamed.SubscribeEvent
import unnamed.ToastUtils
import unnamed.UiUtils

class SubscribeFragment : BaseFragment<FragmentSubscribeBinding>(FragmentSubscribeBinding::inflate) {

    val subscribeViewModel by viewModels<SubscribeViewModel>()
    private val notificationViewModel by viewModels<NotificationViewModel>()

    /**
     * Set by openNotificationSettings; onResume clears it and calls onNotificationEnabled only if
     * notifications are enabled by then, so each trip to settings is acted on at most once.
     */
    var needEnableNotification = false
    /**
     * Set when requestRefresh cannot reload right away; the next onResume then runs
     * updateData(true) in place of the recommendation trim.
     */
    var needRefresh = false
    /**
     * onResume sets this to true before its WorkManager query starts, so a later resume does not
     * launch a second query; the query's answer then replaces it.
     */
    var favoriteSynced = false
    /**
     * Dismissed by onNotificationEnabled once notifications are turned on.
     */
    var pendingTask: Dialog? = null
    /**
     * The daily-free clock's ticks: in the daily-free test group, the visible rows of activated
     * comics whose free chapters are used up show the time left until they come back.
     */
    val networkListener = object : FrameCallback {
        override fun onStart() {
        }

        override fun onFrame(remainingMillis: Long) {
            // Only variations whose last digit is 3 (3, 13, 23, …) run the countdown; for example,
            // 12 returns here.
            if (BaseApp.instance.getPrimaryVariation() % 10 != 3) return
            val recyclerView = adapter.recyclerView ?: return
            val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
            val first = layoutManager.findFirstVisibleItemPosition()
            val last = layoutManager.findLastVisibleItemPosition()
            // A position of -1 means that no row is laid out, for example while the list is empty.
            if (first == -1 || last == -1) return
            // The time is formatted once per tick and shared by every visible row.
            val remainingTime = AdRewardManager.formatTime(remainingMillis)
            for (position in first..last) {
                // Visible rows whose holder is not a ContentHolder are skipped.
                val holder = recyclerView.findViewHolderForAdapterPosition(position) as? ContentHolder ?: continue
                if (holder.binding.tvDailyFree.visibility != View.VISIBLE) continue
                // Outside edit mode the sort bar takes position 0.
                val comics = adapter.comicsList.getOrNull(position - if (adapter.editMode) 0 else 1)
                // For example, outside edit mode, position 3 reads comicsList[2].
                if (comics != null && comics.isActivated && comics.dailyFreeNum <= 0) {
                    holder.binding.tvDailyFree.text = holder.itemView.context.getString(
                        StringResourceIds.daily_free_free_in_countdown, remainingTime
                    )
                }
            }
        }
    }

    /**
     * When this is true and the bar is visible, onNotificationEnabled shows the enabled toast once
     * and then clears it.
     */
    var showEnableToast = false

    /**
     * While this popup is showing, requestRefresh defers the reload to needRefresh;
     * closeUpGuideLater dismisses it.
     */
    var guidePopup: PopupWindow? = null
    var guideTextView: TextView? = null

    /**
     * Lazy, so init, setListener, updateData and the countdown all share one adapter instance.
     */
    val adapter by lazy {
        SubscribePageState()
    }

    override fun onVisibleLoad() {
        binding?.rvSubscribe?.scrollToPosition(0)
    }

    /**
     * 1 reads favorites by time, 2 reads updated favorites and any other value reads all
     * favorites; the starting value comes from AppSettings.
     */
    var filterType: Int = AppSettings.favoriteFilterType
    /**
     * Holds the comic that is waiting for notification permission; when it is not empty,
     * onNotificationEnabled subscribes it, and the subscribe result clears it.
     */
    var pendingBookId = ""
    var pendingBookName = ""
    private var pendingFavoritesId = ""

    var selectedPosition = -1

    override fun afterInit() {
        // Registering lets subscribeChanged receive SubscribeEvent; destroy unregisters.
        DownloadEventBus.register(this)
        // Each LiveData is tied to this fragment's lifecycle through a FragmentCallback with its
        // own number.
        subscribeViewModel.likeState.observe(this, ObserverWrapper(FragmentCallback(this, 2)))
        subscribeViewModel.recommendData.observe(this, ObserverWrapper(FragmentCallback(this, 3)))
        subscribeViewModel.unlikeState.observe(this, ObserverWrapper(FragmentCallback(this, 4)))
        subscribeViewModel.topState.observe(this, ObserverWrapper(FragmentCallback(this, 7)))

        // Because the view model comes from the shared AppViewModelStore.store, this gives the
        // same UserViewModel instance that userId() gets.
        val userViewModel = ViewModelProvider(
            AppViewModelStore.store, ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        )[UserViewModel::class.java]
        userViewModel.loggedIn.observe(this, ObserverWrapper(FragmentCallback(this, 5)))
        userViewModel.coinInfo.observe(this, ObserverWrapper(FragmentCallback(this, 6)))

        // The favorite's waitFreeState is read before the reload so that the toast after turning
        // notices on (subType 1) names the matching kind of notice.
        notificationViewModel.subscribeResultLiveData.observe(this) { book ->
            launch(Dispatchers.Main) {
                val isWaitFree = withContext(Dispatchers.IO) {
                    // A null mangaId is queried as an empty string.
                    AppDatabase.favoriteComicsDao().getFavorite(book.mangaId.orEmpty(), userId())
                        ?.waitFreeState == true
                }
                updateData()

                if (book.subType == 1) {
                    if (isWaitFree) {
                        // wait
                        ToastUtils.show(R.string.enabled_notification_wait)
                    } else {
                        // up
                        ToastUtils.show(R.string.enabled_notification_up)
                    }
                }

                // unset pending book
                pendingBookId = ""
                pendingBookName = ""
            }
        }
    }

    /**
     * Undoes the event bus registration, the countdown listener and the scroll listeners that were
     * added elsewhere in this class.
     */
    override fun destroy() {
        AdRewardManager.removeListener(networkListener)
        binding?.rvSubscribe?.clearOnScrollListeners()
        DownloadEventBus.unregister(this)
    }

    override fun init() {
        // Without a context the list gets no layout manager and no adapter.
        context?.let { it ->
            binding?.rvSubscribe?.let { rv ->
                rv.layoutManager = LinearLayoutManager(it)
                rv.adapter = adapter
            }
        }
        // A positive variation is added to the page parameters as p352; a variation of 0 or below
        // adds nothing.
        BaseApp.instance.getPrimaryVariation().let {
            if (it > 0) {
                SideWalkLog.addPageUniversalParams(3, Pair("p352", it.toString()))
            }
        }

        SideWalkLog.logEvent(EventLog(2, "2.3"))
    }

    /**
     * Added in onResume and removed here, so the countdown ticks only while the fragment is
     * resumed.
     */
    override fun onPause() {
        AdRewardManager.removeListener(networkListener)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        AdRewardManager.addListener(networkListener)

        // The push switches are copied into the live data on every resume; onNotificationEnabled
        // acts only when this value is not null.
        notificationViewModel.fcmTypeLiveData.value = ModelFcmType(
            AppSettings.isUpPush, AppSettings.isWaitFreePush,
            AppSettings.activityPush, AppSettings.commentPush, AppSettings.isSysPush
        )
        if (needRefresh) {
            needRefresh = false
            updateData(true)
        } else {
            // When recommendations are showing and the user has more than 5 favorites, they are
            // cleared on the main thread; for example, 6 favorites clears them and 5 keeps them.
            if (subscribeViewModel.recommendList.isNotEmpty()) {
                launch(Dispatchers.IO) {
                    AppDatabase.favoriteComicsDao().getFavorites(userId(), language()).size.let { result ->
                        if (result > 5) {
                            withContext(Dispatchers.Main) { subscribeViewModel.clearRecommend() }
                        }
                    }
                }
            }
        }

        // Captured before the sync check and passed to syncUpState.
        val wasEmpty = adapter.comicsList.isEmpty()
        if (!favoriteSynced) {
            favoriteSynced = true
            // The WorkManager query blocks, so it runs off the main thread; syncUpState follows
            // on the main thread with its answer.
            launch(Dispatchers.IO) {
                // Stays true when no tagged job exists or every tagged job has succeeded.
                var synced = true
                // WorkManager may not be set up yet: it is then, once, as the app's start would.
                val workManager = try {
                    // WorkManager.getInstance throws IllegalStateException when WorkManager has
                    // not been initialized; the catch initializes it through App Startup and uses
                    // the instance that returns.
                    WorkManager.getInstance(AppContext.getContext())
                } catch (e: IllegalStateException) {
                    AppInitializer.getInstance(AppContext.getContext()).initializeComponent(WorkManagerInitializer::class.java)
                }
                workManager.pruneWork()
                // get() blocks until the future completes, which is why this coroutine runs on IO.
                val workInfos = workManager.getWorkInfosByTag(ComicsFavoriteSyncWorker::class.java.name).get()
                // Still treated as unsynced while a favorite sync job has not succeeded
                for (wi in workInfos) {
                    if (wi.tags.contains(ComicsFavoriteSyncWorker::class.java.name)
                        && wi.state != WorkInfo.State.SUCCEEDED
                    ) {
                        synced = false
                    }
                }
                withContext(Dispatchers.Main) {
                    favoriteSynced = synced
                    subscribeViewModel.syncUpState(wasEmpty, synced, false)
                }
            }
        } else {
            // Later resumes reuse the cached answer without querying WorkManager again.
            subscribeViewModel.syncUpState(wasEmpty, favoriteSynced, false)
        }

        // Checked on every resume, but this acts only after openNotificationSettings has set the
        // flag.
        if (needEnableNotification && NotificationManagerCompat.from(AppContext.getContext()).areNotificationsEnabled()) {
            needEnableNotification = false
            onNotificationEnabled()
        }
    }

    override fun setListener() {
        // destroy removes this listener through clearOnScrollListeners.
        binding?.rvSubscribe?.addOnScrollListener(UpGuideScrollListener(this))

        adapter.fragmentHolder = DecorViewWrapper(this, 14)

        binding?.let { binding ->
            UiUtils.setClickCallback(binding.ivNotificationClose, FragmentCallback(this, 0))
        }

        binding?.let { binding ->
            UiUtils.setClickCallback(binding.tvGo, FragmentCallback(this, 1))
        }
    }

    /**
     * Delivered on the main thread because requestRefresh reads the popup state and can start a
     * reload that touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribeChanged(subscribe: SubscribeEvent) {
        requestRefresh()
    }

    /**
     * Clears needRefresh first, so any refresh that was deferred counts as done; isResume only
     * affects whether recommendations are cleared.
     */
    fun updateData(isResume: Boolean = false) {
        needRefresh = false
        launch(Dispatchers.Main) {
            val books = withContext(Dispatchers.IO) {
                when (filterType) {
                    1 -> {
                        AppDatabase.favoriteComicsDao().getFavoritesByTime(
                            userId(),
                            language(),
                            System.currentTimeMillis() + ServerPrefs.serverDiffTime
                        )
                    }
                    2 -> {
                        AppDatabase.favoriteComicsDao().getUpdatedFavorites(userId(), language())
                    }
                    else -> {
                        AppDatabase.favoriteComicsDao().getFavorites(userId(), language())
                    }
                }
            }
            // Counts every favorite whatever the filter; the limit of 5 below applies to this
            // count.
            val unPushCount = withContext(Dispatchers.IO) {
                AppDatabase.favoriteComicsDao().getFavorites(userId(), language()).size
            }
            adapter.addData(
                filterType,
                books
            )
            // On resume with more than 5 favorites, recommendations that are showing are cleared.
            if (isResume && unPushCount > 5 && subscribeViewModel.recommendList.isNotEmpty()) {
                subscribeViewModel.clearRecommend()
            }
            // For example, 3 favorites always loads recommendations; 8 favorites loads them only
            // while recommendList is still not empty.
            if (unPushCount <= 5 || subscribeViewModel.recommendList.isNotEmpty()) {
                subscribeViewModel.loadRecommend()
            }
            // The notification bar is checked again only once 7 days have passed since showSubBottomTime
            if (AppSettings.showSubBottomTime == 0L || (System.currentTimeMillis() - AppSettings.showSubBottomTime - 7 * 24 * 3600 * 1000) > 0) {
                val result = withContext(Dispatchers.IO) {
                    AppDatabase.favoriteComicsDao().getNotifiableFavorites(userId(), language())
                }
                // The bar shows when at least one favorite can be notified and either system
                // notifications are off or either push switch is 0.
                if (result.isNotEmpty() && (!NotificationManagerCompat.from(AppContext.getContext()).areNotificationsEnabled() || AppSettings.isUpPush == 0 || AppSettings.isWaitFreePush == 0)) {
                    // If the bar is already showing, the impression event is not logged again.
                    if (binding?.clNotification?.visibility == View.VISIBLE) {
                        return@launch
                    }
                    SideWalkLog.logEvent(EventLog(4, "2.3.30"))
                    binding?.clNotification?.visibility = View.VISIBLE
                    return@launch
                }
            }
            // Every other case hides the bar.
            binding?.clNotification?.visibility = View.GONE
        }
    }

    fun requestRefresh() {
        // A paused fragment or a guide popup that is showing defers the reload to the next
        // onResume.
        if (!isPaused && (guidePopup == null || guidePopup?.isShowing == false)) {
            updateData()
        } else {
            needRefresh = true
        }
    }

    fun subscribeTopBooks() {
        // With nothing selected, edit mode is left through the parent tab and no request is sent.
        if (adapter.selectedMap.isEmpty()) {
            refreshParentTab()
        } else {
            // The progress indicator shows here; the result comes back through the topState
            // observer.
            showProgress()
            subscribeViewModel.topBooks(
                adapter.selectedMap,
                adapter.comicsList
            )
        }
    }

    fun switchToDefaultFilter() {
        // Persists filter 1 and reloads only when the fragment is attached and initialized.
        AppSettings.favoriteFilterType = 1
        filterType = AppSettings.favoriteFilterType
        if (isAdded && isInitDone) updateData()
    }

    /**
     * Runs once notifications are allowed: it turns both push switches on, hides the bar,
     * dismisses pendingTask, then either subscribes the pending comic or logs the plain enable.
     */
    fun onNotificationEnabled() {
        if (binding?.clNotification?.visibility == View.VISIBLE && showEnableToast) {
            ToastUtils.show(R.string.notification_enable)
            showEnableToast = false
        }
        val fcmLiveData = notificationViewModel.fcmTypeLiveData
        // This value is set in onResume, so it is null only before the first resume.
        if (fcmLiveData.value != null) {
            if (AppSettings.isUpPush == 0 || AppSettings.isWaitFreePush == 0) {
                AppSettings.isUpPush = 1
                AppSettings.isWaitFreePush = 1
                val fcmType = ModelFcmType(
                    AppSettings.isUpPush,
                    AppSettings.isWaitFreePush, AppSettings.activityPush,
                    AppSettings.commentPush, AppSettings.isSysPush
                )
                fcmLiveData.value = fcmType
                // The new switches also go to FabAnimationBehavior.
                FabAnimationBehavior.updateFcmType(fcmType)
            }
            binding?.clNotification?.visibility = View.GONE
            pendingTask?.let {
                UiUtils.dismissDialog(it)
            }
            // The comic saved by onRemindClick is subscribed with type 1 now that notifications
            // are allowed.
            if (pendingBookId.isNotEmpty()) {
                showProgress()
                notificationViewModel.subscribeLikeBooks(
                    1,
                    pendingBookId,
                    pendingFavoritesId,
                    pendingBookName,
                    "",
                    ""
                )
            } else {
                SideWalkLog.logEvent(EventLog(2, "2.3.33"))
            }
        }
    }

    fun refreshParentTab() {
        (parentFragment as? MyFragment)?.confirmExitEdit(false)
    }

    /**
     * Sends the row changes for entering or leaving edit mode; outside edit mode the sort bar is
     * row 0 and the recommendation block of recommendList.size + 1 rows follows the comics.
     */
    fun updateAdapterState(selectAll: Boolean, editMode: Boolean) {
        adapter.apply {
            val offConsiderList = recommendList
            // When the mode does not change and there are no comics, there is nothing to update.
            if (this.editMode == editMode && comicsList.isEmpty()) {
                return@apply
            }
            this.editMode = editMode
            this.selectAll = selectAll
            val refreshFrom: Int
            if (editMode) {
                if (offConsiderList.isNotEmpty()) {
                    if (comicsList.isEmpty()) {
                        notifyItemRangeRemoved(2, offConsiderList.size + 1)
                    } else {
                        // For example, with 4 comics and 3 recommendations, 4 rows are removed
                        // starting at position 5.
                        notifyItemRangeRemoved(comicsList.size + 1, offConsiderList.size + 1)
                    }
                }
                // Row 0 is removed after the range, so the range positions above still count the
                // sort bar.
                notifyItemRemoved(0)
                refreshFrom = 0
            } else {
                // Row 0 is inserted first, so the range positions below count the sort bar again.
                notifyItemInserted(0)
                if (offConsiderList.isNotEmpty()) {
                    if (comicsList.isEmpty()) {
                        notifyItemRangeInserted(2, offConsiderList.size + 1)
                    } else {
                        notifyItemRangeInserted(comicsList.size + 1, offConsiderList.size + 1)
                    }
                }
                // Leaving edit mode drops any selection.
                selectedList.clear()
                selectedMap.clear()
                refreshFrom = 1
            }
            // In edit mode the comics start at row 0; otherwise they start at row 1, below the
            // sort bar.
            notifyItemRangeChanged(refreshFrom, comicsList.size, "updateState")
        }
    }

    /**
     * A comic row was tapped: the reader opens it at the chapter last read (from the shelf,
     * source 8). [code] and [params] are the row's event.
     */
    fun onItemClick(comics: FavoriteComics, code: String, params: String) {
        val context = context ?: return
        // The log is built first so that its mdl and et go along with the intent.
        val log = EventLog(1, code, p = params)
        val intent = Intent(context, com.elnonix.manga.comics_reader.ComicsReaderActivity::class.java)
            .putExtra("manga_id", comics.mangaId)
            .putExtra("chapter_id", comics.chapterId)
            .putExtra("source_type", 8)
            .putExtra("source_content", "")
            .putExtra("type", 0)
            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        UiUtils.startContextWithExtras(context, intent, false, log.mdl, log.et)
        SideWalkLog.logEvent(log)
    }

    /** A recommended book was tapped: its detail page opens. */
    fun onRecommendClick(info: SubscribeViewModel.ModelSubRecommendInfo, params: String) {
        val context = context ?: return
        val log = EventLog(1, "2.3.34", p = params)
        val intent = Intent(context, DetailActivity::class.java).putExtra("manga_id", info.bookId)
        UiUtils.startContextWithExtras(context, intent, false, log.mdl, log.et)
        SideWalkLog.logEvent(log)
    }

    /** The empty shelf's action: back to the Discover tab to find comics. */
    fun onEmptyActionClick() {
        SideWalkLog.logEvent(EventLog(1, "2.3.5"))
        (activity as? MainView)?.selectTab(0, 0)
    }

    /**
     * The bell of a comic was tapped: on turns its update notices off; off turns them on, once
     * the system lets the app notify (otherwise the system setting is asked for first and the
     * comic waits in pendingBookId).
     */
    fun onRemindClick(comics: FavoriteComics) {
        // p579 records the state from before the tap.
        SideWalkLog.logEvent(EventLog(1, "2.3.26", p = "p579=${if (comics.isSub) "turned on" else "muted"}"))
        if (comics.isSub) {
            showProgress()
            notificationViewModel.subscribeLikeBooks(0, comics.mangaId, comics.favoritesId, comics.name, "", "")
            return
        }
        // With notifications blocked, the comic is saved and the settings screen opens; onResume
        // continues from there.
        if (!NotificationManagerCompat.from(AppContext.getContext()).areNotificationsEnabled()) {
            pendingBookId = comics.mangaId
            pendingFavoritesId = comics.favoritesId
            pendingBookName = comics.name
            openNotificationSettings()
            return
        }
        showProgress()
        notificationViewModel.subscribeLikeBooks(1, comics.mangaId, comics.favoritesId, comics.name, "", "")
    }

    /** Opens the system's notification settings of the app; the answer is read on resume. */
    fun openNotificationSettings() {
        val context = context ?: return
        // Set before the settings screen opens so that the following onResume checks the
        // permission.
        needEnableNotification = true
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.packageName))
            )
        }
    }

    /** The up guide closes by itself after a few seconds. */
    fun closeUpGuideLater() {
        launch(Dispatchers.Main) {
            // The popup is dismissed after 3000 ms if it is still referenced.
            delay(3000)
            guidePopup?.let { UiUtils.dismissPopup(it) }
        }
    }

    /** The shelf's owner: the signed-in user's id. */
    private fun userId(): String = ViewModelProvider(
        AppViewModelStore.store,
        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
    )[UserViewModel::class.java].getUserIdIfLoggedIn()

    /** The content language; an unset (negative) one counts as 0. */
    private fun language(): Int = if (AppSettings.language < 0) 0 else AppSettings.language
}
