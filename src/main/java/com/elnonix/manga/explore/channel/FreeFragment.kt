/*
 * Shows one free-reading activity as a list. initView reads the fragment arguments into the
 * adapter and builds the Loader. afterInit then wires observers on FreeVm and calls refreshData,
 * which asks the view model for the activity by activityId. The item-list observer moves the
 * Loader between empty and success states, while subscribe and receive results are acted on once
 * through their handled flags. Tapping a row, or the action in the receive dialog, logs an event,
 * looks up the book's last read record off the main thread and opens the reader at that chapter.
 */
package com.elnonix.manga.explore.channel

import android.view.View
import android.view.animation.AccelerateInterpolator
import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import com.elnonix.manga.explore.channel.FreeVm.ModelFreeItem
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.DialogManager
import com.elnonix.manga.libbase.ItemClickListener
import com.elnonix.manga.libbase.R
import com.elnonix.manga.libbase.databinding.LayoutPinnedHeaderRecyclerviewBinding
import com.elnonix.manga.libbase.model.init.ModelFcmType
import com.elnonix.manga.libbase.util.DensityUtil
import com.elnonix.manga.profile.setting.NotificationDialog
import com.elnonix.manga.service.NotificationUpdateWorker
import com.elnonix.manga.util.NotificationHelper
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import loader.Loader
import unnamed.LoaderFactory
import settings.WaitFreeSettings

class FreeFragment :
    BaseFragment<LayoutPinnedHeaderRecyclerviewBinding>(LayoutPinnedHeaderRecyclerviewBinding::inflate) {
    val viewModel by viewModels<FreeVm>()
    val adapter = FreeAdapter()
    /**
     * Created in initView, and every call through it is null-safe, so state changes requested
     * before then are dropped.
     */
    var loader: Loader? = null
    /**
     * Read from the "activity_id" argument in initView and stays 0 when arguments are absent;
     * refreshData sends whatever value it holds.
     */
    var activityId: Long = 0

    var notificationDialog: NotificationDialog? = null
    /**
     * Checked in onResume: while true, returning with notifications enabled clears it and
     * subscribes pendingItem again.
     */
    var waitingForNotification = false
    var pendingItem: ModelFreeItem? = null

    override fun afterInit() {
        viewModel.activityListData.observe(this) {
            // Only marks the event handled; nothing from the activity list is drawn here.
            it?.isHandled = true
        }
        viewModel.freeItemsData.observe(this) {
            // Skipped when the binding is gone. Otherwise it replaces the relative padding from
            // initView: left and right become 0, and top and bottom come from the boundary status,
            // which the adapter also keeps.
            binding?.let { vb ->
                vb.recyclerView.setPadding(
                    0,
                    it.first.paddingTop,
                    0,
                    it.first.paddingBottom
                )
                adapter.boundaryStatus = it.first
                // With no items in either list, the empty state is shown only if the adapter holds
                // no rows. Otherwise the rows already on screen stay as they are.
                if (it.second.isEmpty() && it.three.isEmpty()) {
                    if (adapter.data.isNullOrEmpty()) {
                        loader?.showEmpty()
                    }
                } else {
                    vb.recyclerView.adapter = adapter
                    loader?.loadSuccess()
                    adapter.submitData(it.second, it.three)
                }
            }
        }
        viewModel.subState.observe(this) {
            dismissDialog()
            // handled() runs after this check on every emission, so a result seen again by the
            // observer is not acted on twice, while dismissDialog still runs each time.
            if (!it.isHandled) {
                if (it.isSuccess) {
                    adapter.updateSubStatus(it.second, true)
                    activity?.apply {
                        toastShort(R.string.subscribe_success)
                    }
                } else {
                    // A failure with no rows yet turns the page into the Loader's failed state;
                    // with rows already shown, only a toast appears.
                    if (adapter.data.isNullOrEmpty()) {
                        loader?.loadFailed()
                    } else {
                        toastShort(R.string.error)
                    }
                }
            }
            it.handled()
        }
        viewModel.receiveState.observe(this) {
            dismissDialog()
            if (!it.isHandled && it.isSuccess) {
                it.data?.apply {
                    // Only books with at least one updated chapter go into the dialog, and a null
                    // book list gives an empty list rather than skipping the dialog.
                    val list = activityBooks?.filter { book -> book.updateChapterNum > 0 } ?: emptyList()
                    // The dialog takes its coin count from it.three and shows the unlock state
                    // only when it.four equals 1.
                    activity?.let { act ->
                        val dialog = ReceiveSuccessDialog.Builder(act)
                            .setCoins(it.three)
                            .setHasUnlock(it.four == 1)
                            .setDayRecItems(list)
                            .build()
                        dialog.setOnActionClick { bookP, p608, _ ->
                            launchOn(Dispatchers.Main) {
                                // Picks one of the two fixed status labels by isSub for the p616
                                // field of the event text.
                                val subStatus = if (isSub) "已预约" else "未预约"
                                val log = EventLog(
                                    1,
                                    "2.90.2",
                                    (activity as? BaseActivity)?.pageId ?: "",
                                    (activity as? BaseActivity)?.pageSource ?: "",
                                    et = "p608=$p608|||p610=on sale now|||p614=已领取|||p616=$subStatus|||$bookP"
                                )
                                // The event is sent before the read-record lookup, so it is logged
                                // even if the fragment detaches before the reader can open.
                                SideWalkLog.onEvent(log)
                                var index = 1
                                // Without a read record, index stays 1 and chapterId falls back to
                                // "0"; with one, both come from the record. The IO block writes
                                // index before withContext returns, so the value read afterward is
                                // the record's.
                                val chapterId = withContext(Dispatchers.IO) {
                                    AppDatabase.getInstance().readRecordDao().queryRecord(bookId)?.let { record ->
                                        index = record.index
                                        record.chapterId
                                    } ?: "0"
                                }
                                // Opened with type 2 fixed and the logged mdl and et forwarded; a
                                // null context ends the coroutine without opening anything.
                                ComicsReaderActivity.start(
                                    context ?: return@launchOn,
                                    bookId,
                                    index,
                                    chapterId,
                                    type = 2,
                                    mdl = log.mdl,
                                    et = log.et
                                )
                            }
                        }
                        showNow(dialog)
                    }
                }
            }
            it.handled()
        }
        refreshData()
    }

    override fun destroy() {
        // Removes the scroll listener added in setListener, which reaches into FreeAct each time
        // it fires.
        binding?.recyclerView?.clearOnScrollListeners()
    }

    override fun initView() {
        binding?.apply {
            root.setBackgroundResource(R.drawable.page_free)
            activityId = arguments?.getLong("activity_id", 0L) ?: 0L
            recyclerView.apply {
                DensityUtil.dpToPx(context, 16f).let {
                    // Start, end and bottom get 16 dp and top gets 0, until the first item list
                    // replaces this padding.
                    ViewCompat.setPaddingRelative(this, it, 0, it, it)
                }
                layoutManager = LinearLayoutManager(context)
                this@FreeFragment.adapter.apply {
                    isOngoing = arguments?.getBoolean("is_ongoing", false) ?: false
                    diffTime = arguments?.getLong("diff_time", 0L) ?: 0L
                    // Falls back to the current time both when the key is missing and when
                    // arguments is null.
                    activityServerTime = arguments?.getLong("activity_server_time", System.currentTimeMillis())
                        ?: System.currentTimeMillis()
                    pageId = (activity as? BaseActivity)?.pageId ?: ""
                    pageSource = (activity as? BaseActivity)?.pageSource ?: ""
                }
                adapter = this@FreeFragment.adapter
            }
            // Built over the same adapter with the pinned loading layout; the observers in
            // afterInit move it to empty, success or failed.
            loader = Loader(
                LoaderFactory.newBuilder(recyclerView).apply {
                    adapter = this@FreeFragment.adapter
                    loadingLayout = R.layout.layout_state_loading_pinned
                }
            )
            loader?.load()
        }
    }

    override fun refreshData() {
        // Needs initView to have run first: without loader the call is skipped, and activityId
        // would still be 0.
        loader?.load()
        viewModel.loadActivity(activityId, false)
    }

    override fun setListener() {
        binding?.apply {
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    (activity as? FreeAct)?.let {
                        if (it.binding.floatView.visibility == View.VISIBLE) {
                            // The flag is true only while a drag is in progress, so settling after
                            // a fling or stopping clears it; onScrolled reads it to slide the view
                            // once per drag.
                            it.isFirstLoad = newState == RecyclerView.SCROLL_STATE_DRAGGING
                            // Bring the floating view back once scrolling stops
                            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                it.binding.floatView.animate()
                                    ?.translationX(0f)
                                    ?.setDuration(300)
                                    ?.setInterpolator(AccelerateInterpolator())
                                    ?.start()
                            }
                        }
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    (activity as? FreeAct)?.let {
                        if (it.binding.floatView.visibility == View.VISIBLE && abs(dy) > 0) {
                            // Example: a drag sets the flag, the first movement slides the view 56
                            // dp left over 300 ms and clears the flag, later movements do nothing,
                            // and going idle animates it back to 0.
                            if (it.isFirstLoad) {
                                it.isFirstLoad = false
                                it.binding.floatView.animate()
                                    ?.translationX(
                                        -DensityUtil.dpToPx(BaseApp.inst(), 56f)
                                            .toFloat()
                                    )
                                    ?.setDuration(300)
                                    ?.setInterpolator(AccelerateInterpolator())
                                    ?.start()
                            }
                        }
                    }
                }
            })
        }
        adapter.itemClickListener = object : ItemClickListener<ModelFreeItem> {
            override fun onItemClick(item: ModelFreeItem, mdl: String, p: String) {
                launchOn(Dispatchers.Main) {
                    val log = EventLog(
                        1,
                        mdl,
                        (activity as? BaseActivity)?.pageId ?: "",
                        (activity as? BaseActivity)?.pageSource ?: "",
                        et = p
                    )
                    SideWalkLog.onEvent(log)
                    // Same lookup as in the receive dialog: no record means index 1 and chapter
                    // "0".
                    var index = 1
                    val chapterId =
                        withContext(Dispatchers.IO) {
                            AppDatabase.getInstance().readRecordDao().queryRecord(item.bookId)?.let {
                                index = it.index
                                it.chapterId
                            } ?: "0"
                        }
                    // The reader type depends on the item: received while the activity is ongoing
                    // gives 3, received otherwise gives 2, and not received gives 0.
                    ComicsReaderActivity.start(
                        context ?: return@launchOn,
                        item.bookId,
                        index,
                        chapterId,
                        type = if (adapter.isOngoing && item.isReceived) 3 else if (item.isReceived) 2 else 0,
                        mdl = log.mdl,
                        et = log.et
                    )
                }
            }
        }
    }

    fun subscribeItem(item: ModelFreeItem) {
        // Only when the stored system notification setting is 0 does it switch it to 1 and enqueue
        // a worker carrying all current fcm settings, so the worker gets the new value.
        if (WaitFreeSettings.sysNotification == 0) {
            WaitFreeSettings.sysNotification = 1
            NotificationUpdateWorker.enqueue(
                ModelFcmType(
                    fcmPromotion = WaitFreeSettings.fcmPromotion,
                    fcmUpdate = WaitFreeSettings.fcmUpdate,
                    fcmFree = WaitFreeSettings.fcmFree,
                    fcmChapter = WaitFreeSettings.fcmChapter,
                    sysNotification = WaitFreeSettings.sysNotification
                )
            )
            notificationDialog?.let { DialogManager.show(it) }
        }
        notificationDialog?.let { DialogManager.show(it) }
        hideLoading()
        // The result comes back through subState, whose observer dismisses the dialog and marks
        // the row subscribed on success.
        viewModel.subActivity(item, adapter.diffTime)
    }

    override fun onResume() {
        super.onResume()
        // If nothing was waiting or notifications are still off, pendingItem is dropped; the early
        // return keeps it only when the subscribe ran.
        if (waitingForNotification) {
            if (NotificationHelper.isEnabled()) {
                waitingForNotification = false
                pendingItem?.let { subscribeItem(it) }
                return
            }
        }
        pendingItem = null
    }
}
