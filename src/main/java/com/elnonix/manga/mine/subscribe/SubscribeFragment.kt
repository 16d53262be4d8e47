package com.elnonix.manga.mine.subscribe

import android.view.View
import android.widget.PopupWindow
import android.widget.TextView

import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.work.WorkInfo
import androidx.work.WorkManager

import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseAppCompanion
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.model.init.ModelFcmType
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.mine.MyFragment
import com.elnonix.manga.profile.setting.NotificationViewModel
import com.elnonix.manga.service.ComicsFavoriteSyncWorker
import com.elnonix.manga.util.NotificationHelper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.ActionRunner
import unnamed.AdRewardManager
import com.elnonix.manga.App
import unnamed.AppSettings
import unnamed.ComicUtils
import unnamed.DecorViewWrapper
import unnamed.DownloadEventBus
import unnamed.FabAnimationBehavior
import unnamed.FragmentBinding
import unnamed.FragmentCallback
import unnamed.ObserverWrapper
import unnamed.ReaderUtils
import unnamed.ServerPrefs
import unnamed.SubscribeEvent
import unnamed.SubscribedNotificationDialog
import unnamed.ToastUtils
import unnamed.UiUtils

class SubscribeFragment : BaseFragment<FragmentBinding>(FragmentBinding::inflate) {

    val subscribeViewModel by viewModels<SubscribeViewModel>()
    private val notificationViewModel by viewModels<NotificationViewModel>()

    var needEnableNotification = false
    var needRefresh = false
    var favoriteSynced = false
    var pendingTask: SubscribedNotificationDialog? = null
    val networkListener = ActionRunner(this, 5)

    var showEnableToast = false

    var guidePopup: PopupWindow? = null
    var guideTextView: TextView? = null

    val subscribeAdapter by lazy {
        SubscribeAdapter()
    }

    override fun onVisibleLoad() {
        binding?.rvSubscribe?.scrollToPosition(0)
    }

    var filterType: Int = AppSettings.filterPref
    var pendingBookId = ""
    var pendingBookName = ""

    var selectedPosition = -1

    override fun afterInit() {
        DownloadEventBus.register(this)
        subscribeViewModel.likeState.observe(this, ObserverWrapper(FragmentCallback(this, 2)))
        subscribeViewModel.recommendData.observe(this, ObserverWrapper(FragmentCallback(this, 3)))
        subscribeViewModel.unlikeState.observe(this, ObserverWrapper(FragmentCallback(this, 4)))

        val userViewModel = ViewModelProvider(
            App.instance, ComicUtils.getInstance(BaseAppCompanion.getInstance())
        )[UserViewModel::class.java]
        userViewModel.loggedIn.observe(this, ObserverWrapper(FragmentCallback(this, 5)))
        userViewModel.coinInfo.observe(this, ObserverWrapper(FragmentCallback(this, 6)))

        notificationViewModel.subscribeResultLiveData.observe(this) { book ->
            launch(Dispatchers.Main) {
                // The wait-free state is read on IO before the list reloads, and it picks the
                // toast text.
                val isWaitFree = withContext(Dispatchers.IO) {
                    ReaderUtils.fetchWithUserAndKey(
                        AppDatabase.favoriteComicsDao(), book.mangaId
                    )?.waitFreeState == true
                }
                updateData()

                // Only subType 1 shows a toast.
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

    override fun destroy() {
        AdRewardManager.removeListener(networkListener)
        binding?.rvSubscribe?.clearOnScrollListeners()
        DownloadEventBus.unregister(this)
    }

    override fun init() {
        context?.let { it ->
            binding?.rvSubscribe?.let { rv ->
                rv.layoutManager = LinearLayoutManager(it)
                rv.adapter = subscribeAdapter
            }
        }
        BaseAppCompanion.getInstance().getUniversalParam().let {
            // The page parameter is added only for positive values.
            if (it > 0) {
                SideWalkLog.addPageUniversalParams(3, Pair("p352", it.toString()))
            }
        }

        SideWalkLog.logEvent(EventLog(2, "2.3"))
    }

    /**
     * The listener stays registered only between onResume and onPause.
     */
    override fun onPause() {
        AdRewardManager.removeListener(networkListener)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        AdRewardManager.addListener(networkListener)

        notificationViewModel.fcmTypeLiveData.value = ModelFcmType(
            AppSettings.isUpPush2, AppSettings.isWaitFreePush2,
            AppSettings.activityPush, AppSettings.commentPush, AppSettings.isSysPush2
        )
        // requestRefresh sets this while paused or while the guide popup shows; the deferred
        // refresh runs here.
        if (needRefresh) {
            needRefresh = false
            updateData(true)
        } else {
            // With more than 5 favorites, the recommend list is reset.
            if (subscribeViewModel.recommendList.isNotEmpty()) {
                launch(Dispatchers.IO) {
                    ReaderUtils.fetchWithUserIdAndCount(
                        AppDatabase.favoriteComicsDao()
                    ).size.let { result ->
                        if (result > 5) {
                            subscribeViewModel.resetRecommend()
                        }
                    }
                }
            }
        }

        // Read before any refresh, so syncUpState sees whether the list was empty when the screen
        // came back.
        val wasEmpty = subscribeAdapter.comicsList.isEmpty()
        // Set before the loop; any tagged job that has not SUCCEEDED resets it. Once true, it is
        // never checked again.
        if (!favoriteSynced) {
            favoriteSynced = true
            val workManager = WorkManager.getInstance(App.appContext())
            // pruneWork drops finished work records, so only recent jobs count below.
            workManager.pruneWork()
            val workInfos = workManager.getWorkInfosByTag(ComicsFavoriteSyncWorker::class.java.name).get()
            // Still treated as unsynced while a favorite sync job has not succeeded
            for (wi in workInfos) {
                if (wi.tags.contains(ComicsFavoriteSyncWorker::class.java.name)
                    && wi.state != WorkInfo.State.SUCCEEDED
                ) {
                    favoriteSynced = false
                }
            }
        }
        subscribeViewModel.syncUpState(wasEmpty, favoriteSynced, false)

        // Coming back with notifications now allowed finishes the pending enable flow once.
        if (needEnableNotification && NotificationHelper.instance.areNotificationsEnabled()) {
            needEnableNotification = false
            onNotificationEnabled()
        }
    }

    override fun setListener() {
        binding?.rvSubscribe?.addOnScrollListener(UpGuideScrollListener(this))

        subscribeAdapter.fragmentHolder = DecorViewWrapper(this, 14)

        binding?.let { binding ->
            UiUtils.setOnClick(binding.ivNotificationClose, FragmentCallback(this, 0))
        }

        binding?.let { binding ->
            UiUtils.setOnClick(binding.tvGo, FragmentCallback(this, 1))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribeChanged(subscribe: SubscribeEvent) {
        // Goes through requestRefresh so events while paused are deferred.
        requestRefresh()
    }

    fun updateData(isResume: Boolean = false) {
        // Cleared first so a refresh deferred earlier does not run again on the next resume.
        needRefresh = false
        launch(Dispatchers.Main) {
            val books = withContext(Dispatchers.IO) {
                when (filterType) {
                    1 -> {
                        AppDatabase.favoriteComicsDao().getFavoritesByTime(
                            ViewModelProvider(
                                App.instance,
                                ComicUtils.getInstance(BaseAppCompanion.getInstance())
                            )[UserViewModel::class.java].userIdIfLoggedIn,
                            if (AppSettings.userLevel < 0) 0 else AppSettings.userLevel,
                            System.currentTimeMillis() + ServerPrefs.serverDiffTime
                        )
                    }
                    2 -> {
                        AppDatabase.favoriteComicsDao().getFavoritesByLevel(
                            ViewModelProvider(
                                App.instance,
                                ComicUtils.getInstance(BaseAppCompanion.getInstance())
                            )[UserViewModel::class.java].userIdIfLoggedIn,
                            if (AppSettings.userLevel < 0) 0 else AppSettings.userLevel
                        )
                    }
                    else -> {
                        ReaderUtils.fetchWithUserIdAndCount(
                            AppDatabase.favoriteComicsDao()
                        )
                    }
                }
            }
            val unPushCount = withContext(Dispatchers.IO) {
                ReaderUtils.fetchWithUserIdAndCount(
                    AppDatabase.favoriteComicsDao()
                ).size
            }
            subscribeAdapter.addData(
                filterType,
                books
            )
            // Only on resume: more than 5 favorites clears a recommend list that is still shown.
            if (isResume && unPushCount > 5 && subscribeViewModel.recommendList.isNotEmpty()) {
                subscribeViewModel.resetRecommend()
            }
            // Recommends load when there are 5 or fewer favorites, or when the list is still
            // non-empty.
            if (unPushCount <= 5 || subscribeViewModel.recommendList.isNotEmpty()) {
                subscribeViewModel.loadRecommend()
            }
            // The notification bar is checked again only once 7 days have passed since showSubBottomTime
            if (AppSettings.showSubBottomTime == 0L || (System.currentTimeMillis() - AppSettings.showSubBottomTime - 7 * 24 * 3600 * 1000) > 0) {
                val result = withContext(Dispatchers.IO) {
                    AppDatabase.favoriteComicsDao().getNotifiableFavorites(
                        ViewModelProvider(
                            App.instance,
                            ComicUtils.getInstance(BaseAppCompanion.getInstance())
                        )[UserViewModel::class.java].userIdIfLoggedIn,
                        if (AppSettings.userLevel < 0) 0 else AppSettings.userLevel
                    )
                }
                // Show the bar only when some favorites could notify and system notifications are
                // off or either push flag is 0.
                if (result.isNotEmpty() && (!NotificationHelper.instance.areNotificationsEnabled() || AppSettings.isUpPush2 == 0 || AppSettings.isWaitFreePush2 == 0)) {
                    // Already visible: return so that each time the bar appears, the event is
                    // logged only once.
                    if (binding?.clNotification?.visibility == View.VISIBLE) {
                        return@launch
                    }
                    SideWalkLog.logEvent(EventLog(4, "2.3.30"))
                    binding?.clNotification?.visibility = View.VISIBLE
                    return@launch
                }
            }
            // Reached when the check is not due or nothing calls for the bar, so a stale bar is
            // hidden.
            binding?.clNotification?.visibility = View.GONE
        }
    }

    fun requestRefresh() {
        // Refresh now only while resumed and no guide popup is on screen; otherwise it is deferred
        // to onResume.
        if (!isPaused && (guidePopup == null || guidePopup?.isShowing == false)) {
            updateData()
        } else {
            needRefresh = true
        }
    }

    fun subscribeTopBooks() {
        // With nothing selected, just leave edit mode in the parent.
        if (subscribeAdapter.selectedMap.isEmpty()) {
            refreshParentTab()
        } else {
            showProgress()
            subscribeViewModel.topBooks(
                subscribeAdapter.comicsList,
                subscribeAdapter.selectedMap
            )
        }
    }

    fun switchToDefaultFilter() {
        // Filter 1 is saved as the preference; the reload waits until the fragment is added and
        // initialised.
        AppSettings.filterPref = 1
        filterType = AppSettings.filterPref
        if (isAdded && isInitDone) updateData()
    }

    fun onNotificationEnabled() {
        if (binding?.clNotification?.visibility == View.VISIBLE && showEnableToast) {
            ToastUtils.show(R.string.notification_enable)
            showEnableToast = false
        }
        val fcmLiveData = notificationViewModel.fcmTypeLiveData
        // Nothing happens until onResume has filled fcmTypeLiveData at least once.
        if (fcmLiveData.value != null) {
            // The FCM type is rebuilt and pushed to both the LiveData and FabAnimationBehavior
            // only when a push flag is off.
            if (AppSettings.isUpPush2 == 0 || AppSettings.isWaitFreePush2 == 0) {
                AppSettings.isUpPush = 1
                AppSettings.isWaitFreePush = 1
                val fcmType = ModelFcmType(
                    AppSettings.isUpPush2,
                    AppSettings.isWaitFreePush2, AppSettings.activityPush,
                    AppSettings.commentPush, AppSettings.isSysPush2
                )
                fcmLiveData.value = fcmType
                FabAnimationBehavior.updateFcmType(fcmType)
            }
            binding?.clNotification?.visibility = View.GONE
            pendingTask?.let {
                UiUtils.dismissDialog(it)
            }
            // A book remembered before notifications were enabled is now subscribed;
            // subscribeResultLiveData clears it afterwards.
            if (pendingBookId.isNotEmpty()) {
                showProgress()
                notificationViewModel.subscribeLikeBooks(
                    1,
                    pendingBookId,
                    pendingBookName,
                    "",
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
     * Rows are: top row at 0, then the comics, then a header plus the recommend list. With 3
     * comics and 4 recommends, the range starting at 4 with 5 items covers that section.
     */
    fun updateAdapterState(selectAll: Boolean, editMode: Boolean) {
        subscribeAdapter.apply {
            val offConsiderList = recommendList
            // Nothing to animate when the mode is unchanged and there are no comics.
            if (this.editMode == editMode && comicsList.isEmpty()) {
                return@apply
            }
            this.editMode = editMode
            this.selectAll = selectAll
            val refreshFrom: Int
            if (editMode) {
                if (offConsiderList.isNotEmpty()) {
                    // With no comics, the recommend section starts at 2, not at comicsList.size +
                    // 1.
                    if (comicsList.isEmpty()) {
                        notifyItemRangeRemoved(2, offConsiderList.size + 1)
                    } else {
                        notifyItemRangeRemoved(comicsList.size + 1, offConsiderList.size + 1)
                    }
                }
                notifyItemRemoved(0)
                // The top row is gone in edit mode, so comics start at 0; otherwise they start at
                // 1.
                refreshFrom = 0
            } else {
                notifyItemInserted(0)
                if (offConsiderList.isNotEmpty()) {
                    if (comicsList.isEmpty()) {
                        notifyItemRangeInserted(2, offConsiderList.size + 1)
                    } else {
                        notifyItemRangeInserted(comicsList.size + 1, offConsiderList.size + 1)
                    }
                }
                // Leaving edit mode drops every selection.
                selectedList.clear()
                selectedMap.clear()
                refreshFrom = 1
            }
            notifyItemRangeChanged(refreshFrom, comicsList.size, "updateState")
        }
    }
}
