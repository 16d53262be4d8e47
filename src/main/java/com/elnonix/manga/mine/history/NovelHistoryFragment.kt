package com.elnonix.manga.mine.history

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.databinding.FragmentHistoryBinding
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.R
import com.elnonix.manga.ReadRecord
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.util.EventParamHelper
import com.elnonix.manga.libbase.view.ToastHelper
import com.elnonix.manga.main.MainActivity
import com.elnonix.manga.mine.MyFragment
import com.elnonix.manga.mine.MyNovelFragment
import com.elnonix.manga.novel.NovelReaderActivity
import com.elnonix.manga.util.EventBusHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.ThreadMode
import tf.HistoryEvent
import vi.i_2
import com.beldelio.eventlog.SideWalkLog

class NovelHistoryFragment : BaseFragment<FragmentHistoryBinding>(FragmentHistoryBinding::inflate) {

    private var adapter: HistoryAdapter? = null

    companion object

    override fun afterInit() {
        loadCache()
        EventBusHelper.register(this)
    }

    override fun scrollToTop() {
        binding?.rvHistory?.scrollToPosition(0)
    }

    @i_2(threadMode = ThreadMode.MAIN)
    fun historyChanged(history: HistoryEvent) {
        loadCache()
    }

    /**
     * Unregistering pairs with the register call in afterInit.
     */
    override fun destroy() {
        binding?.rvHistory?.clearOnScrollListeners()
        EventBusHelper.unregister(this)
    }

    override fun setListeners() {
        binding?.rvHistory?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                (parentFragment as? MyNovelFragment)?.let {
                    (it.parentFragment as? MyFragment)?.onChildScrollStateChanged(newState, 3)
                }
            }
        })
        adapter?.actionListener = object : HistoryAdapter.OnHistoryActionListener {
            override fun onHistoryClick(history: ReadRecord) {
                context?.let {
                    val bookId = history.novelId
                    // The log is built before starting the reader so that the mdl and et passed to
                    // it match what gets recorded.
                    val eventLog = EventLog(
                        1,
                        "2.3.17",
                        et = "${EventParamHelper.buildItemParams(
                            bookId.toString(),
                            history.name
                        )}|||p50=History",
                    )
                    NovelReaderActivity.start(
                        it,
                        bookId,
                        history.chapterIndex,
                        history.chapterId,
                        12,
                        mdl = eventLog.mdl,
                        et = eventLog.et,
                    )
                    SideWalkLog.logEvent(eventLog)
                }
            }

            override fun onHistoriesChanged(histories: ArrayList<ReadRecord>) {
                adapter?.let {
                    // Here histories is the selected subset, and total is the full list. The count
                    // is reported only in manage mode.
                    if (it.manageMode) {
                        val selected = histories.size
                        val total = adapter?.histories?.size ?: 0
                        (activity as? MainActivity)?.updateSelectedCount(selected, total, false)
                    }
                }
            }
        }
    }

    override fun initView() {
        context?.let {
            adapter = HistoryAdapter(it)
            val layoutManager = GridLayoutManager(it, 3)
            // 1 is RecyclerView.VERTICAL.
            layoutManager.orientation = 1
            // Rows at the end of the list take the full width
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {

                // With 5 histories, positions 0–4 take one of the 3 columns, and positions 5 and 6
                // span all 3. If the adapter is null, neither branch matches, so every position
                // gets 1.
                override fun getSpanSize(position: Int): Int {
                    val addNum = when (position) {
                        adapter?.histories?.size,
                        adapter?.histories?.size?.plus(1) -> {
                            3
                        }
                        else -> {
                            1
                        }
                    }
                    return addNum
                }
            }
            binding?.rvHistory?.layoutManager = layoutManager
            binding?.rvHistory?.adapter = adapter
        }
    }

    /**
     * Called from afterInit and on every HistoryEvent. It replaces the list rather than appending
     * to it, and it leaves manage mode and clears the selection so no selected entry refers to a
     * row that was reloaded.
     */
    private fun loadCache() {
        launch(Dispatchers.Main) {
            val history = withContext(Dispatchers.IO) {
                // Type 0 must match the type passed to deleteByType in deleteHistory.
                AppDatabase.db.historyDao().queryByType(0)
            }
            adapter?.let {
                it.manageMode = false
                it.histories.clear()
                it.histories.addAll(history)
                it.selectedHistories.clear()
                it.loadState = 1
                it.notifyDataSetChanged()
            }
        }
    }

    fun deleteHistory(deleteAll: Boolean, deleteData: List<Long>?) {
        launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                if (deleteAll) {
                    AppDatabase.db.historyDao().deleteByType(0)
                } else {
                    deleteData?.let {
                        AppDatabase.db.historyDao().deleteByIds(it)
                    }
                }
                // This fragment is registered, so this post triggers historyChanged and reloads
                // the list. The post and the toast happen even when deleteAll is false and
                // deleteData is null and nothing is deleted.
                EventBusHelper.post(HistoryEvent(-1L, true))
            }
            context?.let {
                ToastHelper.show(it.getString(R.string.delete_successful))
                (parentFragment as? MyNovelFragment)?.exitManageMode(false)
            }
        }
    }
}
