/*
 * Shows the user's subscribed comics, with sorting, a manage mode for deleting or pinning entries,
 * and three one-time guides. Lists are read from AppDatabase's favorites DAO on
 * Dispatchers.Default, chosen by filterType, and handed back to the main thread by posting
 * SetAdapterDataAction to the view. Reloads come from sort changes, login changes, EventBus
 * SubscribeEvent and onResume; while the fragment is paused or the guide popup is open, they are
 * held in needUpdate and run later. Delete and top requests go through SubscribeViewModel, and one
 * shared observer ends manage mode and re-sorts when they report back. The wait-free guide dialog
 * must be closed before the advance-up popup can appear, and the notification guide is offered
 * after returning from the detail screen, subject to AppConfig timestamps.
 */
package com.elnonix.manga.fragments.my.subscribe

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.text.format.DateUtils
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.widget.PopupWindowCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.AppInitializer
import androidx.work.WorkInfo
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.R
import com.elnonix.manga.detail.DetailActivity
import com.elnonix.manga.databinding.DialogFavoriteWaitFreeGuideBinding
import com.elnonix.manga.databinding.FragmentSubscribeBinding
import com.elnonix.manga.mine.MyFragment
import com.elnonix.manga.mine.subscribe.SubscribeViewModel
import com.elnonix.manga.libbase.view.CustomDialog
import androidx.core.app.NotificationManagerCompat
import com.elnonix.manga.initializer.WorkManagerInitializer
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.service.ComicsFavoriteSyncWorker
import com.elnonix.manga.util.NotificationHelper
import com.elnonix.manga.FavoriteComics as FavoriteComic
import unnamed.SubscribeEvent
import unnamed.ActivityNavigator
import ja.ClickListenerWrapper
import com.elnonix.manga.libbase.appViewModelStore
import com.elnonix.manga.libbase.constant.AppConfig
import com.elnonix.manga.util.EventBusHelper
import com.elnonix.manga.libbase.getAppContext
import com.elnonix.manga.libbase.util.RegionHelper
import com.elnonix.manga.view.DialogHelper
import unnamed.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Calendar
import com.beldelio.eventlog.SideWalkLog

class SubscribeWaitFreeFragment : BaseFragment<FragmentSubscribeBinding>(FragmentSubscribeBinding::inflate) {
    /**
     * Public so SetAdapterDataAction can push loaded lists into it; its data, selectData and
     * topData feed delete, top and the empty check in onResume.
     */
    val adapter = SubscribeWaitFreeAdapter()
    private var vm: SubscribeViewModel? = null
    /**
     * Cached once the favorite sync work is known to have finished; while it is false, every
     * onResume queries WorkManager again.
     */
    private var isSyncWorkerDone = false

    private var tvGuide: TextView? = null
    private var popupGuide: PopupWindow? = null
    /**
     * Adapter position of the row the advance-up popup anchors to; -1 means none is recorded,
     * which makes showUpGuide return at once.
     */
    private var advanceUpGuidePos = -1
    /**
     * Set when a reload is requested while paused or while the guide popup shows; onResume or the
     * popup's dismiss listener performs it.
     */
    private var needUpdate = false
    /**
     * Selects the query in updateData: 1 is all favorites, 2 is wait-free not read, and any other
     * value is wait-free; it starts from the persisted AppConfig value.
     */
    var filterType = AppConfig.favoriteFilterType
    private var waitFreeCount = 0
    /**
     * Per-instance guard on top of the persisted AppConfig flag, so the wait-free dialog opens at
     * most once per fragment.
     */
    private var isWaitFreeGuideShowed = false
    /**
     * Kept so the previous query's LiveData can be detached when login state changes.
     */
    private var waitFreeSource: LiveData<*>? = null

    /**
     * True when the notification dialog was shown while notifications were disabled; onResume then
     * toasts once they are turned on.
     */
    private var isNotify = false

    override fun setListener() {
        super.setListener()

        adapter.setOnItemClickListener(object : SubscribeWaitFreeAdapter.OnItemClickListener {
            override fun onTopSelectionChanged(isEnable: Boolean) {
                // Only top-manage mode drives the activity's confirm button; plain manage mode
                // ignores this callback.
                if (!adapter.isTopManage) return
                (parentFragment as? MyFragment)?.activityRef?.get()?.setConfirmEnabled(isEnable)
            }

            override fun onPositionChanged(pos: Int) {
                // Positions are recorded only until the advance-up guide has been shown.
                if (AppConfig.favoriteAdvanceUpGuide) return
                // A non-negative pos never replaces a recorded one, while a negative pos always
                // does: with 3 recorded, pos 7 keeps 3, pos -1 sets -1, and a later pos 7 then
                // sets 7.
                if (pos >= 0 && advanceUpGuidePos >= 0) return
                advanceUpGuidePos = pos
            }

            override fun onSelectionChanged(select: List<FavoriteComic>) {
                // Counts reach the activity only in manage mode, as the callback list size and the
                // adapter's selectData size.
                if (!adapter.isManage) return
                updateDeleteNum(select.size, adapter.selectData.size)
            }

            override fun onSearchClick() {
                // Manage mode is left before the parent activity switches to tab 0.
                stopManage()
                changeToExplore()
            }

            override fun onItemClicked(subscribe: FavoriteComic, mdl: String, p: String) {
                // A blank mangaId marks a removed entry, so only a toast is shown.
                if (subscribe.mangaId.isBlank()) {
                    ToastUtils.showResource(R.string.content_been_removed)
                } else {
                    context?.let {
                        val log = EventLog(1, mdl, et = p)
                        // Request code 9001 is matched in onActivityResult, which may offer the
                        // notification guide on return; the log's mdl and et travel with the
                        // navigation.
                        ActivityNavigator.startActivityForResult(
                            this@SubscribeWaitFreeFragment,
                            DetailActivity.newIntent(it, subscribe.mangaId, 8, ""),
                            9001,
                            mdl = log.mdl,
                            mdlId = log.et
                        )
                        SideWalkLog.logEvent(log)
                    }
                }
            }

            override fun onSortSelected(sort: Int) {
                // Reselecting the current sort does nothing; otherwise the choice is written to
                // preferences and to AppConfig before the reload, so later instances start with
                // it.
                if (sort == filterType) return
                filterType = sort
                AppConfig.editor.putInt("favorite_filter_type", sort)
                AppConfig.favoriteFilterType = sort
                updateData()
            }
        })
        // The scroll listener is added only while the advance-up guide is pending, and each scroll
        // retries showUpGuide.
        if (!AppConfig.favoriteAdvanceUpGuide) {
            binding?.rvSubscribe?.let { rv ->
                rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        if (AppConfig.favoriteAdvanceUpGuide) {
                            // Once the guide flag is set, every scroll listener on the list is
                            // removed, not just this one.
                            binding?.rvSubscribe?.clearOnScrollListeners()
                            return
                        }
                        showUpGuide()
                    }
                })
            }
        }
    }

    override fun init() {
        // Without a context, the list gets no layout manager or adapter.
        context?.let {
            binding?.run {
                rvSubscribe.layoutManager = LinearLayoutManager(it)
                rvSubscribe.adapter = adapter
            }
        }
    }

    override fun afterInit() {
        super.afterInit()
        // Paired with the unregister in destroy; subscribeChanged receives SubscribeEvent only
        // while registered.
        EventBusHelper.register(this)

        // Scoped to this fragment through NewInstanceFactory.
        vm = ViewModelProvider(
            this, ViewModelProvider.NewInstanceFactory()
        ).get(SubscribeViewModel::class.java)
        // Shared by delete and top results. A blank message means success: manage mode ends,
        // progress hides and the adapter re-sorts, with a toast only when isDefaultCode is set. A
        // non-blank message is toasted and manage mode stays on.
        val result = Observer<unnamed.ResultInfo> {
            if (it.isDefaultCode) {
                if (it.message.isBlank()) {
                    stopManage()
                    ToastUtils.showResource(R.string.unfavorite_succeeded)
                    hideProgress()
                    resort()
                } else {
                    ToastUtils.showMessage(it.message)
                    hideProgress()
                }
            } else {
                if (it.message.isBlank()) {
                    stopManage()
                    hideProgress()
                    resort()
                } else {
                    ToastUtils.showMessage(it.message)
                    hideProgress()
                }
            }
        }
        vm?.unlikeState?.observe(this, result)
        vm?.topState?.observe(this, result)

        // Each login change reloads the list for the current userId and rebuilds the wait-free
        // count.
        ViewModelProvider(
            appViewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        )[UserViewModel::class.java].loggedIn.observe(
            this,
            Observer {
                // Dismissing an open popup also fires its dismiss listener, which resets
                // advanceUpGuidePos to -1 and may run a deferred reload.
                if (popupGuide?.isShowing == true) {
                    popupGuide?.let { window ->
                        try {
                            if (window.isShowing) window.dismiss()
                        } catch (e: Exception) {
                        }
                    }
                }
                updateData()
                // Detaches the previous query's observer so counts for an earlier userId stop
                // arriving.
                waitFreeSource?.removeObservers(this)
                // The count query runs only until the wait-free guide has been closed once.
                if (!AppConfig.isFavoriteWaitFreeGuideShowed)
                    AppDatabase.favoriteComicsDao().getAll(userId(), language()).also { waitFreeSource = it }.observe(this, Observer { list ->
                        waitFreeCount = list.count { it.isWaitFree }
                        // While paused, the count is still stored, and onResume shows the guide
                        // from it later.
                        if (isPaused) return@Observer
                        showWaitFreeGuide(waitFreeCount)
                    })
            }
        )
    }

    private fun resort() {
        adapter.sortList()
    }

    override fun onVisibleLoad() {
        // Each time the page becomes visible, the list jumps back to the top.
        binding?.run { rvSubscribe.scrollToPosition(0) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribeChanged(event: SubscribeEvent) {
        needUpdateData()
    }

    private fun needUpdateData() {
        // Reloads at once only when resumed and no guide popup is showing; otherwise the reload
        // waits in needUpdate.
        if (!isPaused && popupGuide?.isShowing != true) {
            updateData()
        } else {
            needUpdate = true
        }
    }

    override fun destroy() {
        EventBusHelper.unregister(this)
    }

    private fun changeToExplore() {
        (parentFragment as? MyFragment)?.activityRef?.get()?.changeTab(0)
    }

    fun toggleManage(isManage: Boolean, isTopManage: Boolean) {
        adapter.setManage(isManage, isTopManage)
    }

    private fun updateDeleteNum(size: Int, selectSize: Int) {
        (parentFragment as? MyFragment)?.activityRef?.get()?.updateDeleteState(size, selectSize, true)
    }

    fun isTopDataEmpty(): Boolean {
        return adapter.topData.isEmpty()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // After the detail screen returns, the guide is considered unless notifications are
        // enabled and notifySubscribeSort is non-zero; for example, disabled notifications always
        // pass this check.
        if (requestCode == 9001) {
            if (!(NotificationManagerCompat.from(getAppContext()).areNotificationsEnabled() && AppConfig.notifySubscribeSort != 0)) showNotifyGuide()
        }
    }

    private fun showNotifyGuide() {
        val calendar = Calendar.getInstance()
        // notifyDay is the start of the day five days after the last guide; e.g. a guide on the
        // 10th gives midnight of the 15th.
        calendar.timeInMillis = AppConfig.notifyGuideTime + 1000L * 60 * 60 * 24 * 5
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        val notifyDay = calendar.timeInMillis
        // currentDay is left at the current time rather than midnight, so any moment on or after
        // notifyDay passes the comparison below.
        calendar.timeInMillis = System.currentTimeMillis()
        val currentDay = calendar.timeInMillis
        // Any of these skips the dialog: four or fewer rows, a dialog already shown today, a
        // previous guide less than five days ago, or notifyPermissionGuide being set. Because &&
        // binds tighter than ||, the five-day rule applies only when notifyGuideTime is non-zero,
        // so 0 means no wait.
        if (adapter.itemCount <= 4 || DateUtils.isToday(AppConfig.lastNotifyDialogTime)
            || AppConfig.notifyGuideTime != 0L && currentDay < notifyDay
            || AppConfig.notifyPermissionGuide
        )
            return
        launch(Dispatchers.Default) {
            // Counted off the main thread; with no favorites no dialog is posted, and a null view
            // drops the result.
            val count = AppDatabase.favoriteComicsDao().getFavorites(userId(), language()).size
            if (count > 0) {
                view?.post(
                    ShowNotificationDialogAction(
                        this@SubscribeWaitFreeFragment,
                        count
                    )
                )
            }
        }
    }

    internal fun showNotificationDialog(updateCount: Int) {
        context?.let {
            val dialog = CustomDialog.createWarnDialog(
                it,
                R.drawable.ic_notifications_disable_dialog,
                it.getString(R.string.notify_updates),
                it.getString(R.string.notify_subscribe_content, updateCount),
                it.getString(R.string.yes),
                it.getString(R.string.no),
                null,
                true
            )
            // Timestamps are written before showing: notifyGuideTime starts the next five-day
            // wait, and the saved dialog time makes the isToday check block another dialog on the
            // same day.
            val currentTime = System.currentTimeMillis()
            AppConfig.editor.putLong("notify_subscribe_dialog_show_time", currentTime)
            AppConfig.notifyGuideTime = currentTime
            AppConfig.saveNotifyDialogTime(System.currentTimeMillis())
            // Remembered so onResume can confirm with a toast once notifications turn on.
            isNotify = !NotificationManagerCompat.from(getAppContext()).areNotificationsEnabled()
            try {
                if (!dialog.isShowing) dialog.show()
            } catch (e: Exception) {
            }
        }
    }

    private fun showWaitFreeGuide(freeCount: Int) {
        // Returns early if this instance already showed the guide, if there are no wait-free
        // comics, or if the persisted flag is already set.
        if (isWaitFreeGuideShowed) return
        if (freeCount <= 0) return
        if (AppConfig.isFavoriteWaitFreeGuideShowed) return
        // Set before the dialog is built, so repeated observer and onResume calls cannot open a
        // second one.
        isWaitFreeGuideShowed = true
        context?.let {
            val bindingBase = DialogFavoriteWaitFreeGuideBinding.bind(
                View.inflate(
                    context,
                    R.layout.dialog_favorite_wait_free_guide, null
                )
            )

            // Neither back nor an outside touch closes the dialog, so tvClose is the only way out.
            val dialog = Dialog(it, R.style.recharge_list_dialog).apply {
                setCancelable(false)
                setCanceledOnTouchOutside(false)
            }
            val windowManager =
                it.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val outMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(outMetrics)
            // Dialog width is the screen width minus 80 dp, rounded: at density 3 on a 1080 px
            // screen, 80*3+0.5 = 240.5 truncates to 240, giving 840 px.
            val width = outMetrics.widthPixels - (it.resources.displayMetrics.density * 80 + 0.5f).toInt()
            dialog.setContentView(
                bindingBase.root,
                LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT)
            )

            // WaitFreeGuideCloseListener dismisses the dialog, persists the flag and then tries
            // the advance-up guide.
            bindingBase.tvClose.setOnClickListener(
                ClickListenerWrapper(
                    WaitFreeGuideCloseListener(
                        dialog,
                        this@SubscribeWaitFreeFragment
                    )
                )
            )
            try {
                if (!dialog.isShowing) dialog.show()
            } catch (e: Exception) {
            }
            // The event is logged after the show attempt and carries the app's variation.
            SideWalkLog.logEvent(
                EventLog(
                    2,
                    "2.3.25",
                    et = "p352=${BaseApp.instance.variation}"
                )
            )
        }
    }

    fun showUpGuide() {
        // Returns early while paused, while the popup is already open, or when no row position was
        // recorded.
        if (isPaused || popupGuide?.isShowing == true || advanceUpGuidePos < 0) return
        // Waits while the wait-free guide is still due; WaitFreeGuideCloseListener calls back here
        // after setting the flag.
        if (!AppConfig.isFavoriteWaitFreeGuideShowed
            && waitFreeCount > 0
        ) return
        val linearLayoutManager =
            binding?.rvSubscribe?.layoutManager as? LinearLayoutManager
        // A missing LinearLayoutManager ends the call.
        val firstPosition = linearLayoutManager?.findFirstCompletelyVisibleItemPosition()
            ?: return
        val lastPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition()
        // The popup is shown only when the recorded row is fully visible: with rows 2 to 6 fully
        // visible, position 4 qualifies and 7 does not.
        if (firstPosition <= advanceUpGuidePos && advanceUpGuidePos <= lastPosition) {
            (binding?.rvSubscribe?.findViewHolderForAdapterPosition(advanceUpGuidePos) as? SubscribeWaitFreeAdapter.Holder)?.run {
                // Inside run, binding refers to the Holder's binding, so the fragment's binding is
                // qualified here; scrolling stops so the anchor row stays in place.
                this@SubscribeWaitFreeFragment.binding?.rvSubscribe?.stopScroll()
                showUpGuidePopup(binding.tvReadSpeed)
            }
        }
    }

    private fun showUpGuidePopup(view: View) {
        // The popup and its text view are built once and reused on later calls.
        if (popupGuide == null) {
            View.inflate(view.context, R.layout.view_search_guide_popup, null).apply {
                tvGuide = findViewById(R.id.tv_guide)
                popupGuide = PopupWindow(
                    this, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true
                ).apply {
                    isTouchable = true
                    isOutsideTouchable = true
                    setBackgroundDrawable(
                        BitmapDrawable(
                            this@SubscribeWaitFreeFragment.resources,
                            null as Bitmap?
                        )
                    )
                }
                // Tapping the guide text closes the popup.
                tvGuide?.setOnClickListener(ClickListenerWrapper<TextView> {
                    popupGuide?.let { window ->
                        try {
                            if (window.isShowing) window.dismiss()
                        } catch (e: Exception) {
                        }
                    }
                })
            }
        }
        // The guide is marked as shown before it is displayed, so it appears at most once, and the
        // scroll listener removes itself on the next scroll.
        AppConfig.editor.putBoolean("favorite_advance_up_guide", true)
        AppConfig.favoriteAdvanceUpGuide = true
        tvGuide?.run {
            setText(R.string.favorite_advance_up_guide)
            setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_favorite_advance_up_guide, 0, 0, 0)
            setBackgroundResource(R.drawable.bg_favorite_guide)
            val padding = (view.context.resources.displayMetrics.density * 8 + 0.5f).toInt()
            setPadding(
                padding,
                0,
                (view.context.resources.displayMetrics.density * 10 + 0.5f).toInt(),
                0
            )
            // measure(0, 0) measures with an unspecified size, so measuredHeight is ready for the
            // offset below.
            measure(0, 0)
        }
        // showAsDropDown places the popup under the anchor, so shifting it up by the anchor height
        // plus the guide height puts it above: a 40 px anchor and a 60 px guide give yOffset -100.
        var yOffset = -view.measuredHeight
        tvGuide?.run {
            yOffset -= measuredHeight
        }
        // Shifts the popup left by 8 dp, for example -24 px at density 3 (24.5 truncated).
        val xOffset = -(view.context.resources.displayMetrics.density * 8 + 0.5f).toInt()
        // Clearing the position stops the guide from reappearing, and a reload deferred while the
        // popup was open runs now.
        popupGuide?.setOnDismissListener {
            advanceUpGuidePos = -1
            if (needUpdate) updateData()
        }
        try {
            popupGuide?.run {
                PopupWindowCompat.showAsDropDown(this, view, xOffset, yOffset, Gravity.CENTER)
            }
        } catch (e: Exception) {
        }
        // Closes the popup after 3000 ms if it is still open.
        view.postDelayed({
            popupGuide?.let { window ->
                try {
                    if (window.isShowing) window.dismiss()
                } catch (e: Exception) {
                }
            }
        }, 3000L)
    }

    private fun updateData() {
        // Cleared first so a request deferred earlier is not run a second time.
        needUpdate = false
        launch(Dispatchers.Default) {
            // The query runs on Dispatchers.Default; SetAdapterDataAction then hands the list to
            // the adapter on the main thread, and nothing is applied if the view is gone.
            val list = when {
                filterType == 1 -> AppDatabase.favoriteComicsDao().getFavorites(userId(), language())
                filterType == 2 -> AppDatabase.favoriteComicsDao().getWaitFreeNotRead(userId(), language())
                else -> AppDatabase.favoriteComicsDao().getWaitFree(userId(), language())
            }
            view?.post(
                SetAdapterDataAction(
                    this@SubscribeWaitFreeFragment,
                    list
                )
            )
        }
    }

    override fun onResume() {
        super.onResume()

        if (needUpdate) updateData()

        // Read before any reload finishes, so it reflects the list as it stood at resume.
        val isDataEmpty = adapter.data.isEmpty()

        // WorkManager is queried only until sync is known to be done; after that, the cached flag
        // is reused.
        if (!isSyncWorkerDone) {
            launch(Dispatchers.Default) {
                var done = true

                val workManager = AppInitializer.getInstance(getAppContext())
                    .initializeComponent(WorkManagerInitializer::class.java)
                // Finished work records are pruned before the unique work named syncFavorite is
                // read.
                workManager.pruneWork()
                // get() blocks this background thread until the work infos are available.
                val infos =
                    workManager.getWorkInfosForUniqueWork("syncFavorite").get()
                // done stays true when no record is left or when every record tagged with
                // ComicsFavoriteSyncWorker succeeded; a single RUNNING record makes it false.
                for (info in infos) {
                    if (info.tags.contains(ComicsFavoriteSyncWorker::class.java.name)
                        && info.state != WorkInfo.State.SUCCEEDED
                    ) done = false
                }
                // Posted back so the flag and the view model update on the main thread.
                view?.post {
                    isSyncWorkerDone = done
                    vm?.syncUpState(isDataEmpty, done, false)
                }
            }
        } else {
            vm?.syncUpState(isDataEmpty, isSyncWorkerDone, false)
        }

        // Toasts once if the earlier dialog found notifications off and they are now on with a
        // positive notifySubscribeSort, then clears isNotify.
        if (isNotify && NotificationManagerCompat.from(getAppContext()).areNotificationsEnabled() && AppConfig.notifySubscribeSort > 0) {
            ToastUtils.showResource(R.string.notifications_turned_on)
            isNotify = false
        }

        // Shows a wait-free guide that the observer skipped while the fragment was paused.
        showWaitFreeGuide(waitFreeCount)
    }

    fun saveTopState() {
        // With no top selection, manage mode simply ends; otherwise the topState observer hides
        // the progress when topBooks reports back.
        if (adapter.topData.isEmpty()) {
            stopManage()
        } else {
            showProgress()
            vm?.topBooks(adapter.topData, adapter.data)
        }
    }

    fun delete() {
        val selectData = adapter.selectData
        if (selectData.isEmpty()) {
            stopManage()
        } else {
            context?.let {
                // More than one selection uses a count message, and exactly one uses the comic's
                // name.
                val message = if (selectData.size > 1) {
                    it.getString(R.string.subscribe_delete_message_1, selectData.size)
                } else {
                    it.getString(R.string.subscribe_delete_strips, selectData[0].name)
                }
                val dialog = CustomDialog.createWarnDialog(
                    it,
                    R.drawable.ic_remove,
                    "",
                    message,
                    it.getString(R.string.delete),
                    it.getString(R.string.cancel),
                    object : CustomDialog.DialogListener {
                        override fun onConfirm() {
                            // The confirm reads adapter.selectData at tap time rather than the
                            // list captured above, and the unlikeState observer handles the
                            // result.
                            val data = adapter.data
                            showProgress()
                            vm?.unlikeBooks(adapter.selectData, data)
                        }

                        override fun cancel() {
                        }
                    },
                    true
                )
                try {
                    if (!dialog.isShowing) dialog.show()
                } catch (e: Exception) {
                }
            }
        }
    }

    /** The shelf's owner and content language, as the built shelf page reads them. */
    private fun userId(): String = ViewModelProvider(
        appViewModelStore,
        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
    )[UserViewModel::class.java].getUserIdIfLoggedIn()

    /**
     * Negative language settings map to 0, so -1 gives 0 while 3 stays 3.
     */
    private fun language(): Int = if (unnamed.AppSettings.language < 0) 0 else unnamed.AppSettings.language

    private fun stopManage() {
        (parentFragment as? MyFragment)?.confirmExitEdit(false)
    }
}
