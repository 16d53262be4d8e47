/*
 * Shows the reading history as a three-column grid, loading it from the database on the IO
 * dispatcher and reloading it whenever a HistoryEvent arrives on the event bus. init builds the
 * adapter and layout, afterInit loads the list and registers for events, and destroy unregisters.
 * In manage mode, the adapter's selection drives the delete count shown by the parent, and delete
 * asks for confirmation before deleteHistory removes rows. deleteHistory then posts a
 * HistoryEvent, which reloads the list through historyChanged. Calls aimed at the parent only take
 * effect when the parent fragment is a MyFragment.
 */
package com.elnonix.manga.fragments.my.history

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.R
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import com.elnonix.manga.databinding.FragmentHistoryBinding
import com.elnonix.manga.fragments.my.MyFragment
import com.elnonix.manga.libbase.BaseFragment
import app.manga.core.ComicsHistory
import com.elnonix.manga.libbase.util.RegionHelper
import com.elnonix.manga.view.DialogHelper
import unnamed.ToastUtils
import com.elnonix.manga.util.EventBusHelper
import app.manga.core.model.event.HistoryEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.beldelio.eventlog.SideWalkLog

class HistoryFragment : BaseFragment<FragmentHistoryBinding>() {

    /**
     * Created only in init when a context is present; every other use is null-safe, so calls made
     * before that do nothing.
     */
    private var mAdapter: HistoryAdapter? = null

    override fun init() {
        context?.run {
            mAdapter = HistoryAdapter(this)
            val gridLayoutManager = GridLayoutManager(this, 3)
            gridLayoutManager.orientation = RecyclerView.VERTICAL
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // With a null adapter the item is treated as type 0 and spans all three columns;
                // any other type fills one cell, three per row.
                override fun getSpanSize(position: Int): Int {
                    // View types 0 and 3 take the whole row
                    return when (mAdapter?.getItemViewType(position) ?: 0) {
                        0, 3 -> 3
                        else -> 1
                    }
                }
            }
            binding?.rvHistory?.layoutManager = gridLayoutManager
            binding?.rvHistory?.adapter = mAdapter
        }
    }

    override fun afterInit() {
        super.afterInit()
        loadCache()
        EventBusHelper.register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun historyChanged(history: HistoryEvent) {
        loadCache()
    }

    fun selectAllToggle() {
        // A null adapter or state 0 counts as nothing selected and switches to 1; any other state
        // resets to 0.
        if ((mAdapter?.selectAllState ?: 0) == 0) {
            mAdapter?.setSelectAll(1)
        } else {
            mAdapter?.setSelectAll(0)
        }
    }

    override fun setListener() {
        super.setListener()
        mAdapter?.setOnItemClickListener(object : HistoryAdapter.OnItemClickListener {
            // Leaves manage mode, then asks the outer container to change to tab 0.
            override fun onEmptyClick() {
                stopManage()
                changeToExplore()
            }

            override fun onItemClick(history: ComicsHistory) {
                context?.run {
                    // The same record supplies mdl and et to the reader and is logged after the
                    // reader is started.
                    val logCb = EventLog(
                        1,
                        "2.3.8",
                        et = "p50=History|||p14=${history.mangaId}|||p16=${history.mangaName}|||p18=comics|||p20=0|||p22=0|||p56=0|||p58=0|||p100=0"
                    )
                    ComicsReaderActivity.start(
                        this,
                        history.mangaId,
                        history.chapterIndex,
                        history.chapterId,
                        12,
                        mdl = logCb.mdl,
                        et = logCb.et
                    )
                    SideWalkLog.logEvent(logCb)
                }
            }

            override fun onSelectionChanged(histories: MutableList<String>) {
                // Selection updates outside manage mode are ignored, so the parent's counter only
                // changes while managing.
                if (mAdapter?.isManage != true) return
                updateDeleteNum(histories.size, mAdapter?.historyCount ?: 0)
            }
        })
    }

    private fun deleteHistory() {
        // Computed before the coroutine starts. When the selection size equals the history count,
        // e.g. 5 of 5, the whole region is cleared with deleteAll instead of deleting by id. If
        // the adapter is null, both sides are null and isAll is true.
        val isAll = mAdapter?.historyCount == mAdapter?.selectData?.size
        launch(Dispatchers.IO) {
            if (isAll) {
                AppDatabase.db.comicsHistoryDao().deleteAll(RegionHelper.getRegion())
            } else {
                mAdapter?.selectData?.let {
                    AppDatabase.db.comicsHistoryDao().deleteByIds(it)
                }
            }
            // This event reaches historyChanged here, which reloads the list, so the adapter is
            // not edited directly.
            EventBusHelper.post(HistoryEvent("", true))
            postOnUiThread({
                // The toast and leaving manage mode only happen while the fragment still has a
                // context.
                context?.let {
                    ToastUtils.show(it.getString(R.string.delete_success))
                    stopManage()
                }
            })
        }
    }

    fun delete() {
        val list = mAdapter?.selectData
        // A null or empty selection just leaves manage mode, with no dialog.
        if (list.isNullOrEmpty()) {
            stopManage()
        } else {
            context?.run {
                DialogHelper.show(
                    this,
                    2131231594,
                    "",
                    this.getString(R.string.history_delete_trips),
                    this.getString(R.string.delete),
                    this.getString(R.string.cancel),
                    object : DialogHelper.DialogCallback {
                        override fun confirm() {
                            deleteHistory()
                        }

                        override fun cancel() {
                        }
                    },
                    true
                ).let {
                    // Shows the dialog only if it is not already showing; any exception from
                    // showing is caught and dropped.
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

    fun toggleManage(isManage: Boolean) {
        // Only sets the adapter's flag; selection callbacks then depend on it through
        // onSelectionChanged.
        mAdapter?.isManage = isManage
    }


    private fun loadCache() {
        launch(Dispatchers.IO) {
            // The query runs off the main thread, and the result is handed to the adapter on the
            // UI thread.
            val list = AppDatabase.db.comicsHistoryDao().getAll()

            postOnUiThread({
                mAdapter?.setData(list)
            })
        }
    }

    private fun changeToExplore() {
        val parent = parentFragment
        if (parent is MyFragment) {
            // If mOuter or its get() yields null, no tab change happens.
            parent.mOuter?.get()?.changeTab(0, 0)
        }
    }

    fun stopManage() {
        val parent = parentFragment
        if (parent is MyFragment) {
            parent.closeManage(false)
        }
    }

    private fun updateDeleteNum(num: Int, total: Int) {
        val parent = parentFragment
        if (parent is MyFragment) {
            parent.mOuter?.get()?.updateDeleteNumber(false, num, total)
        }
    }

    override fun destroy() {
        // Pairs with the registration in afterInit.
        EventBusHelper.unregister(this)
    }

    override fun scrollToTopReal() {
        super.scrollToTopReal()
        // After the base behaviour, jumps the list to its first item.
        binding?.rvHistory?.scrollToPosition(0)
    }
}
