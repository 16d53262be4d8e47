/*
 * Shows the user's novel reading history in a three-column grid and keeps it in step with the
 * database. afterInit loads the records for the current region on an IO thread and subscribes to
 * HistoryEvent, so each posted event reloads the list; destroy removes the scroll listeners and
 * unsubscribes. Tapping a record opens the reader at its saved chapter and logs an event. In
 * manage mode, selection changes update the host activity's delete controls. deleteHistory removes
 * records and posts a HistoryEvent, which triggers the reload.
 */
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
import android.content.Intent
import unnamed.MainView
import com.elnonix.manga.libbase.util.RegionHelper
import com.elnonix.manga.mine.MyFragment
import com.elnonix.manga.mine.MyNovelFragment
import com.elnonix.manga.util.EventBusHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.ThreadMode
import events.HistoryEvent
import org.greenrobot.eventbus.Subscribe
import com.beldelio.eventlog.SideWalkLog

class NovelHistoryFragment : BaseFragment<FragmentHistoryBinding>(FragmentHistoryBinding::inflate) {

    var adapter: NovelHistoryAdapter? = null

    companion object {}

    override fun afterInit() {
        loadCache()
        EventBusHelper.register(this)
    }

    override fun init() {
        initView()
        // Must run after initView: it attaches the click listener through adapter?, so with no
        // adapter yet the listener would silently not be set.
        setListeners()
    }

    fun scrollToTop() {
        binding?.rvHistory?.scrollToPosition(0)
    }

    /**
     * Any HistoryEvent reloads the whole list; the event's fields are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun historyChanged(history: HistoryEvent) {
        loadCache()
    }

    override fun destroy() {
        binding?.rvHistory?.clearOnScrollListeners()
        EventBusHelper.unregister(this)
    }

    private fun setListeners() {
        binding?.rvHistory?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Forwards every scroll state change to the grandparent MyFragment with the fixed 3;
            // if the fragment is hosted elsewhere, nothing is forwarded.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                (parentFragment as? MyNovelFragment)?.let {
                    (it.parentFragment as? MyFragment)?.updateOnlineTime(newState, 3)
                }
            }
        })
        adapter?.setOnItemClickListener(object : NovelHistoryAdapter.OnItemClickListener {
            override fun onItemClick(history: ReadRecord) {
                context?.let {
                    val bookId = history.novelId
                    // One event object supplies the mdl and et extras for the reader and is then
                    // logged, so both carry the same values.
                    val eventLog = EventLog(
                        1,
                        "2.3.17",
                        et = "${EventParamHelper.buildItemParams(
                            bookId.toString(),
                            history.novelName
                        )}|||p50=History",
                    )
                    it.startActivity(
                        Intent(it, com.elnonix.manga.novel.NovelReaderActivity::class.java)
                            .putExtra("novel_id", bookId)
                            .putExtra("chapter_index", history.chapterIndex)
                            .putExtra("chapter_id", history.chapterId)
                            .putExtra("source_type", 12)
                            .putExtra("mdl", eventLog.mdl)
                            .putExtra("et", eventLog.et)
                    )
                    SideWalkLog.logEvent(eventLog)
                }
            }

            // histories holds the selected ids; outside manage mode the activity is not updated,
            // and total falls back to 0 if the adapter is gone.
            override fun onSelectionChanged(histories: List<Long>) {
                adapter?.let {
                    if (it.isManage) {
                        val selected = histories.size
                        val total = adapter?.historyCount ?: 0
                        (activity as? MainView)?.updateDeleteState(selected, total, false)
                    }
                }
            }
        })
    }

    private fun initView() {
        context?.let {
            adapter = NovelHistoryAdapter(it)
            val layoutManager = GridLayoutManager(it, 3)
            layoutManager.orientation = RecyclerView.VERTICAL
            // Rows at the end of the list take the full width
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {

                // With 5 histories, positions 0 to 4 take one column each, and positions 5 and 6
                // take all three. If the adapter is null, historyCount is null and matches no
                // position, so every row takes one column.
                override fun getSpanSize(position: Int): Int {
                    val addNum = when (position) {
                        adapter?.historyCount,
                        adapter?.historyCount?.plus(1) -> {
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

    private fun loadCache() {
        launch(Dispatchers.Main) {
            val history = withContext(Dispatchers.IO) {
                // The histories of the content language in use, newest first.
                AppDatabase.instance.novelHistoryDao().loadAll(RegionHelper.getRegion())
            }
            // setData leaves manage mode and clears the selection, so no selected entry refers
            // to a row that was reloaded.
            adapter?.setData(history)
        }
    }

    fun deleteHistory(deleteAll: Boolean, deleteData: List<Long>?) {
        launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                val dao = AppDatabase.instance.novelHistoryDao()
                if (deleteAll) {
                    // Reloads the current region's records and deletes each by novelId, so history
                    // saved under other regions is kept.
                    dao.loadAll(RegionHelper.getRegion()).forEach { dao.delete(it.novelId) }
                } else {
                    // A null list deletes nothing, but the event, toast and exit from manage mode
                    // still follow.
                    deleteData?.forEach { dao.delete(it) }
                }
                // Posted from the IO thread; the MAIN thread mode of historyChanged moves the
                // reload back to the main thread.
                EventBusHelper.post(HistoryEvent(-1L, true))
            }
            // The toast and the exit from manage mode only happen while the fragment still has a
            // context.
            context?.let {
                ToastHelper.show(it.getString(R.string.delete_successful))
                (parentFragment as? MyNovelFragment)?.exitManageMode(false)
            }
        }
    }
}
