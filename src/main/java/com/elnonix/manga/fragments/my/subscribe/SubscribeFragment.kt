/*
 * Shows the user's favorited comics in a three-column grid. It loads them from the favorites DAO
 * on an IO coroutine and hands the list to SubscribeAdapter on the UI thread. Reloads come from
 * SubscribeEvent, login changes, sort changes and resume. They are held back through needUpdate
 * while the fragment is paused or the guide popup is visible. The parent MyFragment drives manage
 * mode through toggleManage, delete and saveTopState, and SubscribeViewModel reports their outcome
 * through unLikeBookTopResult. The fragment also shows a popup guide beside one item until a
 * persisted flag turns it off, and may offer a notification prompt after the reader returns.
 */
package com.elnonix.manga.fragments.my.subscribe

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.text.format.DateUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.widget.PopupWindowCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.AppInitializer
import androidx.work.WorkInfo
import com.elnonix.manga.FavoriteComics as FavoriteComic
import app.manga.common.dialog.NotifyDialogHelper
import app.manga.common.model.event.FavoriteRefreshEvent
import unnamed.SubscribeEvent
import unnamed.ActivityNavigator
import ja.ClickListenerWrapper
import com.elnonix.manga.libbase.appViewModelStore
import com.elnonix.manga.util.EventBusHelper
import com.elnonix.manga.libbase.getAppContext
import com.elnonix.manga.libbase.constant.AppConfig
import app.manga.common.util.view.CustomDialog
import unnamed.ToastUtils
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.R
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import com.elnonix.manga.databinding.FragmentSubscribeBinding
import com.elnonix.manga.fragments.my.MyFragment
import com.elnonix.manga.initializer.WorkManagerInitializer
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.service.ComicsFavoriteSyncWorker
import com.elnonix.manga.util.NotificationHelper
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.beldelio.eventlog.SideWalkLog

class SubscribeFragment : BaseFragment<FragmentSubscribeBinding>() {
    internal val adapter = SubscribeAdapter()
    private var vm: SubscribeViewModel? = null
    private var isNotify: Boolean = false
    private var popupGuide: PopupWindow? = null
    private var tvGuide: TextView? = null
    /**
     * Adapter position of the item the guide points at; -1 means none. The adapter callback sets
     * it and the popup's dismiss listener resets it.
     */
    private var advanceUpGuidePos = -1
    private var isAdvanceUpGuideRight = false
    /**
     * Sort type 2 loads favorites by name, and every other value loads them by update order; the
     * value is restored from AppConfig at construction.
     */
    internal var sortType = AppConfig.favoriteSortType
    /**
     * Set when a reload is asked for while the fragment is paused or the guide is showing;
     * onResume or the guide's dismiss listener consumes it.
     */
    private var needUpdate = false
    /**
     * Once onResume has seen every tracked sync work item succeed, this stays true and WorkManager
     * is not queried again.
     */
    private var isSyncWorkerDone = false

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribeChanged(subscribe: SubscribeEvent) {
        needUpdateData()
    }

    override fun afterInit() {
        super.afterInit()
        // Paired with the unregister in destroy, so SubscribeEvent reaches subscribeChanged only
        // between the two.
        EventBusHelper.register(this)
        vm = ViewModelProvider(
            this,
            ViewModelProvider.NewInstanceFactory()
        ).get(SubscribeViewModel::class.java)
        // Both branches treat a blank message as completion: they leave manage mode, hide progress
        // and re-sort. A non-blank message is only toasted, so manage mode stays open. Only a
        // successful blank result also shows the updated toast.
        vm?.unLikeBookTopResult?.observe(this, { result ->
            if (result.success) {
                if (result.message.isBlank()) {
                    stopManage()
                    ToastUtils.show(R.string.my_library_toast_updated_success)
                    hideProgress()
                    resort()
                } else {
                    ToastUtils.showText(result.message)
                    hideProgress()
                }
            } else {
                if (result.message.isBlank()) {
                    stopManage()
                    hideProgress()
                    resort()
                } else {
                    ToastUtils.showText(result.message)
                    hideProgress()
                }
            }
        })
        val factory = ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        val userViewModel = ViewModelProvider(appViewModelStore, factory).get(UserViewModel::class.java)
        // A login change dismisses any open guide, which can run the dismiss listener's deferred
        // reload, and then reloads the list from the database.
        userViewModel.loginStatus.observe(this, {
            if (popupGuide?.isShowing == true) {
                try {
                    popupGuide?.let {
                        if (it.isShowing) {
                            it.dismiss()
                        }
                    }
                } catch (e: Exception) {
                }
            }
            updateData()
        })
    }

    override fun destroy() {
        EventBusHelper.unregister(this)
    }

    override fun init() {
        context?.let {
            val layoutManager = GridLayoutManager(it, 3)
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // View type 1 items take one of the three columns; any other view type spans
                    // the full row.
                    return if (adapter.getItemViewType(position) != 1) {
                        3
                    } else {
                        1
                    }
                }
            }
            binding?.rvSubscribe?.let { rv ->
                rv.layoutManager = layoutManager
                rv.adapter = adapter
            }
        }
    }

    override fun scrollToTopReal() {
        super.scrollToTopReal()
        binding?.rvSubscribe?.scrollToPosition(0)
    }

    private fun updateData() {
        // Cleared before the load starts, so a deferred request that arrives during the load sets
        // it again and is not lost.
        needUpdate = false
        launch(Dispatchers.IO) {
            // Switching between two non-name sort types is handled by adapter.updateSortType
            // without reloading. Only a move to or from type 2 needs this different query.
            val list = if (sortType != 2) {
                AppDatabase.db.favoriteComicsDao().loadFavoritesByUpdate()
            } else {
                AppDatabase.db.favoriteComicsDao().loadFavoritesByName()
            }
            postOnUiThread {
                adapter.setData(sortType, list)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (needUpdate) {
            updateData()
        }
        // Read before the reload started above has posted its result, so it reflects the list as
        // shown at resume time.
        var entryEmpty = adapter.data.size <= 0
        if (!isSyncWorkerDone) {
            launch(Dispatchers.IO) {
                var done = true
                val ai = AppInitializer.getInstance(getAppContext())
                val workManager = ai.initializeComponent(WorkManagerInitializer::class.java)
                // Finished work records are pruned first, and then the unique "syncFavorite" work
                // is read with a blocking get, which is why this runs on the IO dispatcher.
                workManager.pruneWork()
                val list = workManager.getWorkInfosForUniqueWork("syncFavorite").get()
                list.forEach {
                    // Only entries tagged with the sync worker's class name count. If none exist,
                    // done stays true.
                    if (it.tags.contains(ComicsFavoriteSyncWorker::class.java.name)) {
                        if (it.state != WorkInfo.State.SUCCEEDED) {
                            done = false
                        }
                    }
                }
                // The flag is written on the UI thread, the same thread that reads it in the else
                // branch.
                postOnUiThread {
                    isSyncWorkerDone = done
                    vm?.syncUpState(entryEmpty, done)
                }
            }
        } else {
            vm?.syncUpState(entryEmpty, isSyncWorkerDone)
        }
        // isNotify is set when the prompt was shown while notifications were off. Once they are on
        // and the subscribe notify state is positive, this toasts once and clears the flag.
        if (isNotify && NotificationHelper.isNotificationEnabled() && AppConfig.subscribeNotifyState > 0) {
            ToastUtils.show(R.string.push_turned_on_toast)
            isNotify = false
        }
    }

    internal fun showNotificationDialog(updateCount: Int) {
        context?.let { ctx ->
            val title = ctx.getString(R.string.notify_updates)
            val con = ctx.getString(R.string.notify_subscribe_content, updateCount)
            val dialog = NotifyDialogHelper.createNotifyDialog(title, con, R.drawable.bg_button_follow_dialog, 3, ctx)
            val now = System.currentTimeMillis()
            // The show time goes both to the persisted editor and to the in-memory AppConfig value
            // that onActivityResult reads for its five-day check.
            AppConfig.editor.putLong("notify_subscribe_dialog_show_time", now)
            AppConfig.notifySubscribeDialogShowTime = now
            AppConfig.updateNotifyDialogShowTime(System.currentTimeMillis())
            // Remembered so the next onResume can confirm when the user has since turned
            // notifications on.
            isNotify = !NotificationHelper.isNotificationEnabled()
            try {
                if (!dialog.isShowing) {
                    dialog.show()
                }
            } catch (e: Exception) {
            }
        }
    }

    private fun updateDeleteNum(totalCount: Int, selectCount: Int) {
        ((parentFragment as? MyFragment)?.mOuter?.get())?.updateDeleteNumber(true, totalCount, selectCount)
    }

    private fun stopManage() {
        (parentFragment as? MyFragment)?.closeManage(false)
    }

    private fun resort() {
        adapter.sortList()
    }

    fun saveTopState() {
        // With no pinned items there is nothing to save, so manage mode just closes. Otherwise the
        // view model's result arrives through the unLikeBookTopResult observer.
        if (adapter.topData.isEmpty()) {
            stopManage()
        } else {
            showProgress()
            vm?.topBooks(adapter.data, adapter.topData)
        }
    }

    override fun setListener() {
        super.setListener()
        adapter.setOnItemClickListener(object : SubscribeAdapter.OnItemClickListener {
            override fun onExploreClick() {
                stopManage()
                changeToExplore()
            }

            override fun onSelectChanged(select: List<FavoriteComic>) {
                // Selection changes outside manage mode do not update the parent's delete counter.
                if (!adapter.isManage) return
                updateDeleteNum(select.size, adapter.selectData.size)
            }

            override fun onAdvanceUpPosition(position: Int, right: Boolean) {
                if (AppConfig.favoriteAdvanceUpGuide) return
                // The first non-negative position is kept until it is cleared. For example, with 5
                // stored, a report of 2 leaves 5, while a report of -1 resets it to -1.
                if (position < 0 || advanceUpGuidePos < 0) {
                    advanceUpGuidePos = position
                    isAdvanceUpGuideRight = right
                }
            }

            override fun onSortTypeChanged(type: Int) {
                if (type == sortType) return
                // For example, 0 to 1 re-sorts in the adapter, while 1 to 2 or 2 to 0 reloads
                // through updateData.
                if (sortType != 2 && type != 2) {
                    sortType = type
                    adapter.updateSortType(type)
                } else {
                    sortType = type
                    updateData()
                }
                // The editor and the in-memory value are both updated, so the choice is restored
                // as sortType on the next construction.
                AppConfig.editor.putInt("favorite_sort_type", type)
                AppConfig.favoriteSortType = type
            }

            override fun onItemClick(subscribe: FavoriteComic, mdl: String, p: String) {
                // Items with status 0 show an error toast and do not open the reader.
                if (subscribe.status == 0) {
                    ToastUtils.show(R.string.toast_error)
                    return
                }
                val log = EventLog(1, mdl, et = p)
                val intent = Intent(context, ComicsReaderActivity::class.java)
                intent.putExtra("manga_id", subscribe.mangaId)
                intent.putExtra("chapter_index", subscribe.chapterIndex)
                intent.putExtra("chapter_id", subscribe.chapterId)
                intent.putExtra("source_type", 8)
                intent.putExtra("source_content", "")
                intent.putExtra("type", 0)
                intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                // The refresh event is posted before the reader activity is started.
                EventBusHelper.post(FavoriteRefreshEvent())
                // Request code 9001 is what onActivityResult matches to run the notification
                // prompt check.
                ActivityNavigator.startForResult(this@SubscribeFragment, intent, 9001, false, log.mdl, log.et)
                SideWalkLog.logEvent(log)
            }
        })
        // The listener is added only while the guide has not been shown. After the flag flips, the
        // next scroll removes every scroll listener on the list.
        if (!AppConfig.favoriteAdvanceUpGuide) {
            binding?.rvSubscribe?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    if (AppConfig.favoriteAdvanceUpGuide) {
                        binding?.rvSubscribe?.clearOnScrollListeners()
                        return
                    }
                    showUpGuide()
                }
            })
        }
    }

    /**
     * Returns true only when the popup is shown: not paused, no popup already open, a guide
     * position known, the item fully visible, and its holder a SubscribeAdapter.Holder.
     */
    fun showUpGuide(): Boolean {
        if (isOnPause()) return false
        if (popupGuide?.isShowing == true) return false
        if (advanceUpGuidePos < 0) return false
        val rv = binding?.rvSubscribe
        val layoutManger = rv?.layoutManager
        if (layoutManger is GridLayoutManager) {
            val firstCompletelyItemPos = layoutManger.findFirstCompletelyVisibleItemPosition()
            val lastCompletelyItemPos = layoutManger.findLastCompletelyVisibleItemPosition()
            // If no item is completely visible, both bounds are RecyclerView.NO_POSITION (-1), so
            // a stored non-negative position falls outside the range.
            if (advanceUpGuidePos in firstCompletelyItemPos..lastCompletelyItemPos) {
                val holder = rv?.findViewHolderForAdapterPosition(advanceUpGuidePos)
                if (holder is SubscribeAdapter.Holder) {
                    rv?.stopScroll()
                    showUpGuidePopup(holder.binding.tvReadSpeed)
                    return true
                }
            }
        }
        return false
    }

    private fun showUpGuidePopup(view: View) {
        // The popup and its click-to-dismiss text are built once, then reused on later calls.
        if (popupGuide == null) {
            val popupView = View.inflate(view.context, R.layout.layout_read_speed_guide, null)
            tvGuide = popupView.findViewById(R.id.tv_guide)
            popupGuide = PopupWindow(
                popupView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true
            ).apply {
                isTouchable = true
            }
            popupGuide?.isOutsideTouchable = true
            // A non-null background drawable is set so that the outside-touch dismissal takes
            // effect on older Android versions.
            popupGuide?.setBackgroundDrawable(BitmapDrawable(resources, null as Bitmap?))
            tvGuide?.setOnClickListener(
                ClickListenerWrapper { _: TextView ->
                    popupGuide?.let {
                        try {
                            if (it.isShowing) {
                                it.dismiss()
                            }
                        } catch (e: Exception) {
                        }
                    }
                }
            )
        }
        // The flag is persisted before the popup is shown, so the guide is not offered again even
        // if showing fails.
        AppConfig.editor.putBoolean("favorite_advance_up_guide", true)
        AppConfig.favoriteAdvanceUpGuide = true
        tvGuide?.setText(R.string.favorite_advance_update_guide)
        tvGuide?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_comics_new_subscribing, 0, 0, 0)
        if (isAdvanceUpGuideRight) {
            tvGuide?.setBackgroundResource(R.drawable.shape_bg_spec_1c1d20_round_8dp_right)
        } else {
            tvGuide?.setBackgroundResource(R.drawable.shape_bg_spec_1c1d20_round_8dp)
        }
        // Converts dp to pixels with rounding; at density 2, 8dp gives 16.5, which truncates to
        // 16.
        val density = view.context.resources.displayMetrics.density
        tvGuide?.setPadding((8 * density + 0.5f).toInt(), 0, (10 * density + 0.5f).toInt(), 0)
        // Zero specs are MeasureSpec.UNSPECIFIED, so the guide measures at its natural
        // wrap-content size before it is placed.
        tvGuide?.measure(0, 0)
        // A drop-down sits below its anchor, so offsetting by the anchor's height plus the guide's
        // height places the guide above it. For example, an anchor of 40 and a guide of 60 give y
        // = -100.
        val dy = -view.measuredHeight
        val y = dy - (tvGuide?.measuredHeight ?: 0)
        // In the right-hand case the guide shifts left by its width less 20dp; at density 2 with
        // width 200, x = -200 + 40 = -160.
        val x = if (isAdvanceUpGuideRight) {
            -(tvGuide?.measuredWidth ?: 0) + (20 * density + 0.5f).toInt()
        } else {
            -(8 * density + 0.5f).toInt()
        }
        // Dismissal clears the guide target and runs any reload that was held back while the popup
        // was open.
        popupGuide?.setOnDismissListener {
            advanceUpGuidePos = -1
            isAdvanceUpGuideRight = false
            if (needUpdate) {
                updateData()
            }
        }
        try {
            popupGuide?.let {
                PopupWindowCompat.showAsDropDown(it, view, x, y, Gravity.CENTER)
            }
        } catch (e: Exception) {
        }
        // the guide closes itself after three seconds
        postOnUiThread({
            popupGuide?.let {
                try {
                    if (it.isShowing) {
                        it.dismiss()
                    }
                } catch (e: Exception) {
                }
            }
        }, 3000)
    }

    fun toggleManage(manage: Boolean, isSelectAll: Boolean) {
        adapter.setManage(manage, isSelectAll)
    }

    fun delete() {
        val selectData = adapter.selectData
        // An empty selection just leaves manage mode. Otherwise the title uses the count for
        // several items or the name for one.
        if (selectData.isEmpty()) {
            stopManage()
        } else {
            context?.let { ctx ->
                val str = if (selectData.size > 1) {
                    ctx.getString(R.string.favorite_title_delete, selectData.size)
                } else {
                    ctx.getString(R.string.favorite_title_delete_one, selectData[0].name)
                }
                CustomDialog.create(
                    ctx,
                    R.drawable.ic_delete,
                    "",
                    str,
                    ctx.getString(R.string.delete),
                    ctx.getString(R.string.cancel),
                    object : CustomDialog.DialogCallback {
                        // The view model's result returns through the unLikeBookTopResult
                        // observer, which hides the progress shown here.
                        override fun confirm() {
                            val list = adapter.data
                            showProgress()
                            vm?.unlikeBooks(list, adapter.selectData)
                        }

                        override fun cancel() {
                        }
                    },
                    true
                ).let {
                    try {
                        if (!it.isShowing) {
                            it.show()
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }

    private fun needUpdateData() {
        // Reloads wait while paused or while the guide is visible, so the list does not shift
        // under the popup's anchor.
        if (isOnPause() || popupGuide?.isShowing == true) {
            needUpdate = true
        } else {
            updateData()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 9001) {
            // No prompt is needed when notifications are enabled and the subscribe notify state is
            // non-zero.
            if (NotificationHelper.isNotificationEnabled() && AppConfig.subscribeNotifyState != 0) {
                return
            }
            // the dialog may show again five days after it was last shown
            val historyCalendar = Calendar.getInstance()
            // 120 hours is 432,000,000 ms, which fits in an Int before it is added to the Long
            // show time.
            historyCalendar.timeInMillis = AppConfig.notifySubscribeDialogShowTime + 120 * 60 * 60 * 1000

            // Only the year and day of the year are kept here and below, so the later check
            // compares calendar dates rather than times of day.
            val historyDay = historyCalendar.get(Calendar.YEAR) * 1000 + historyCalendar.get(Calendar.DAY_OF_YEAR)
            historyCalendar.timeInMillis = System.currentTimeMillis()
            // Year times 1000 plus day of year keeps the order across years, since day of year
            // never exceeds 366. For example, day 366 of one year encodes below day 1 of the next.
            val nowDay = historyCalendar.get(Calendar.YEAR) * 1000 + historyCalendar.get(Calendar.DAY_OF_YEAR)

            // The prompt needs more than four adapter items, no notify dialog shown today, either
            // no earlier subscribe prompt (time 0) or the five-day date reached, and no earlier
            // user close.
            if (adapter.itemCount > 4
                && !DateUtils.isToday(AppConfig.notifyDialogShowTime)
                && (AppConfig.notifySubscribeDialogShowTime == 0L || nowDay >= historyDay)
                && !AppConfig.notifySubscribeDialogClosed) {
                launch(Dispatchers.IO) {
                    val totalCount = AppDatabase.db.favoriteComicsDao().countFavorites()
                    // The prompt is shown only when the database holds at least one favorite, and
                    // it is posted back to the UI thread.
                    if (totalCount > 0) {
                        postOnUiThread {
                            showNotificationDialog(totalCount)
                        }
                    }
                }
            }
        }
    }

    fun isTopDataEmpty() = adapter.topData.isEmpty()

    private fun changeToExplore() {
        ((parentFragment as? MyFragment)?.mOuter?.get())?.changeTab(0, 0)
    }

}
