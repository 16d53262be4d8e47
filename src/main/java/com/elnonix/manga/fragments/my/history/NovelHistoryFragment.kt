/*
 * Shows the novel reading history for the current region in a three-column grid, and lets the user
 * open a novel, select entries and delete them. The adapter is created in init and the click
 * listener is attached to it in setListener. afterInit then loads the rows and subscribes to the
 * event bus. Rows are read and deleted on the IO dispatcher and handed to the adapter on the UI
 * thread. A HistoryChangedEvent, including the one this fragment posts after a delete, reloads the
 * whole list.
 */
package com.elnonix.manga.fragments.my.history

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.manga.core.NovelHistory
import app.manga.core.model.history.HistoryChangedEvent
import com.elnonix.manga.util.EventBusHelper
import com.elnonix.manga.libbase.util.RegionHelper
import com.elnonix.manga.view.DialogHelper
import unnamed.ToastUtils
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.R
import com.elnonix.manga.activities.novel.NovelReaderActivity
import com.elnonix.manga.databinding.FragmentHistoryBinding
import com.elnonix.manga.fragments.my.MyFragment
import com.elnonix.manga.libbase.BaseFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.beldelio.eventlog.SideWalkLog

class NovelHistoryFragment : BaseFragment<FragmentHistoryBinding>() {

    /**
     * Stays null until init runs with a context, and every use goes through a safe call, so
     * earlier calls do nothing.
     */
    private var mAdapter: NovelHistoryAdapter? = null

    override fun init() {
        context?.let { ctx ->
            mAdapter = NovelHistoryAdapter(ctx)
            // With three spans, a full-row item returns 3 and every other type returns 1, so three
            // of those share a row; a null adapter falls back to type 0 and spans the whole row.
            val layoutManager = GridLayoutManager(ctx, 3)
            layoutManager.orientation = RecyclerView.VERTICAL
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Item types 0 and 2 take the whole row
                    return when (mAdapter?.getItemViewType(position) ?: 0) {
                        0, 2 -> 3
                        else -> 1
                    }
                }
            }
            binding?.rvHistory?.layoutManager = layoutManager
            binding?.rvHistory?.adapter = mAdapter
        }
    }

    override fun setListener() {
        super.setListener()
        mAdapter?.setOnItemClickListener(object : NovelHistoryAdapter.OnItemClickListener {
            override fun onHistoryClick(history: NovelHistory) {
                context?.let { ctx ->
                    val eventLog = EventLog(
                        source = 1,
                        srcModule = "2.3.17",
                        eventField = "p50=History|||p14=${history.novelId}|||p16=${history.title}|||p18=novel|||p20=0|||p22=0|||p56=0|||p58=0|||p100=0"
                    )
                    NovelReaderActivity.start(
                        ctx,
                        history.novelId,
                        history.chapter,
                        12,
                        mdl = eventLog.mdl,
                        et = eventLog.et
                    )
                    SideWalkLog.logEvent(eventLog)
                }
            }

            override fun onSelectionChanged(histories: List<Long>) {
                // Selection changes outside manage mode are ignored, so the parent's delete
                // counter only changes while managing.
                if (mAdapter?.isManage() != true) return
                // For example, 2 of 10 entries selected passes (false, 2, 10) to the outer
                // updateDeleteNumber.
                updateDeleteNum(histories.size, mAdapter?.getHistoryCount() ?: 0)
            }

            override fun onEmptySearchClick() {
                stopManage()
                changeToExplore()
            }
        })
    }

    override fun afterInit() {
        super.afterInit()
        // The list is loaded before subscribing to the event bus; destroy undoes that
        // subscription.
        loadCache()
        EventBusHelper.register(this)
    }

    override fun scrollToTopReal() {
        super.scrollToTopReal()
        binding?.rvHistory?.scrollToPosition(0)
    }

    override fun destroy() {
        EventBusHelper.unregister(this)
    }

    private fun loadCache() {
        // The database read runs on IO, and the list is posted to the UI thread because
        // RecyclerView adapters must be changed on the main thread.
        launch(Dispatchers.IO) {
            val list =
                AppDatabase.db.novelHistoryDao().loadAll(RegionHelper.getRegion())
            postOnUiThread({
                mAdapter?.setData(list)
            })
        }
    }

    fun toggleManage(manage: Boolean) {
        mAdapter?.setManage(manage)
    }

    fun selectAllToggle() {
        // A state of 0 becomes 1, and any other value goes back to 0.
        if (mAdapter?.selectAllState == 0) {
            mAdapter?.setSelectAll(1)
        } else {
            mAdapter?.setSelectAll(0)
        }
    }

    private fun updateDeleteNum(selectNum: Int, allNum: Int) {
        (parentFragment as? MyFragment)?.mOuter?.get()?.updateDeleteNumber(false, selectNum, allNum)
    }

    fun delete() {
        val list = mAdapter?.getSelectData()
        // With nothing selected, manage mode simply closes and no confirmation dialog appears.
        if (list.isNullOrEmpty()) {
            stopManage()
            return
        }
        context?.let {
            val content = it.getString(R.string.history_delete_trips)
            val dialog = DialogHelper.createDialog(
                it,
                R.drawable.ic_delete_dialog,
                "",
                content,
                it.getString(R.string.ok),
                it.getString(R.string.cancel),
                object : DialogHelper.DialogCallback {
                    override fun onConfirm() {
                        deleteHistory()
                    }

                    override fun cancel() {}
                },
                true
            )
            try {
                // The dialog is shown only if it is not already showing.
                if (!dialog.isShowing) {
                    dialog.show()
                }
            } catch (e: Exception) {
            }

        }
    }

    private fun deleteHistory() {
        // The choice is made before the coroutine starts. With 10 entries and all 10 selected,
        // everything for the region is deleted; with 3 selected, only those ids are.
        val isSelectAll = mAdapter?.getHistoryCount() == mAdapter?.getSelectData()?.size
        launch(Dispatchers.IO) {
            if (isSelectAll) {
                AppDatabase.db.novelHistoryDao().deleteAll(RegionHelper.getRegion())
            } else {
                mAdapter?.getSelectData()?.let {
                    AppDatabase.db.novelHistoryDao().deleteByIds(it)
                }
            }
            // Because this fragment is subscribed, this event also reaches historyChanged and
            // reloads the list after the delete.
            EventBusHelper.post(HistoryChangedEvent(isDelete = true))
            postOnUiThread({
                context?.let {
                    ToastUtils.show(it.getString(R.string.delete_success))
                    stopManage()
                }
            })
        }
    }

    /**
     * Every change event, whether a delete or not, triggers a full reload from the database.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun historyChanged(history: HistoryChangedEvent) {
        loadCache()
    }

    private fun changeToExplore() {
        (parentFragment as? MyFragment)?.mOuter?.get()?.changeTab(0, 2)
    }

    private fun stopManage() {
        (parentFragment as? MyFragment)?.closeManage(false)
    }
}
