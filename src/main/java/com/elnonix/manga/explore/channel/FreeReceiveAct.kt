/*
 * Shows a paged list of claimed items in a pull-to-refresh RecyclerView and opens the comic reader
 * for a tapped item at its last-read chapter. initView wires the adapter and a Loader that draws
 * the loading, empty and error states. initData sends each result from the view model to the
 * adapter and then to the Loader. setListener routes pull-to-refresh, load-more and item clicks
 * back to the view model or the reader. Any change to the app-wide user info also triggers a
 * refresh.
 */
package com.elnonix.manga.explore.channel

import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.R
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import com.elnonix.manga.databinding.ActivityPtrRecyclerviewWhiteBinding
import com.elnonix.manga.libbase.AppViewModelStore
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.OnItemClickListener
import com.elnonix.manga.libbase.util.ActivityUtil
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import loading.Loader
import unnamed.LoaderFactory

class FreeReceiveAct :
    BaseActivity<ActivityPtrRecyclerviewWhiteBinding>(ActivityPtrRecyclerviewWhiteBinding::inflate) {
    companion object

    private var listHelper: Loader? = null
    private var emptyHolder: LayoutDataEmptyBinding? = null
    private val viewModel by viewModels<FreeReceiveVM>()
    private val adapter = FreeReceiveAdapter()

    override fun initView() {
        ActivityUtil.setup(this)
        toolbar?.setTitle("Claim History")
        binding.recyclerView.setBackgroundResource(R.color.white)
        binding.recyclerView.layoutManager = LinearLayoutManager(baseContext)
        binding.recyclerView.adapter = adapter

        // The extra "diffTime" is passed on as the adapter's server time offset. It is 0 when the
        // starting intent does not carry it.
        adapter.serverTimeOffset = intent.getLongExtra("diffTime", 0)
        listHelper = LoaderFactory.bind(binding.recyclerView)
            .setAdapter(adapter)
            .setLayoutId(R.layout.view_state_common)
            .build().apply {
                // Starts in the loading state, because the first loadData call is only made later
                // in initData.
                show()
            }
    }

    override fun initData() {
        viewModel.listData.observe(this) {
            // A successful result replaces all items instead of appending to them, so every
            // emitted result must hold the full list loaded so far. A failed result keeps the
            // items already shown.
            if (it.isSuccess) {
                adapter.items.clear()
                it.data?.let { list -> adapter.items.addAll(list) }
                adapter.hideFooter = false
                adapter.notifyDataSetChanged()
            }
            // The empty flag is taken from the adapter after it has been updated. A null result
            // code is reported as ResultException.UNKNOWN_ERROR.
            listHelper?.finishLoading(
                adapter.itemCount == 0,
                it.isSuccess,
                it.isEnd,
                it.code ?: ResultException.UNKNOWN_ERROR,
                true,
                true
            )
        }

        // The user state is shared app-wide through a global ViewModelStore
        ViewModelProvider(
            AppViewModelStore.store,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        )[UserViewModel::class.java].userInfo.observe(this) {
            // If userInfo already holds a value, LiveData delivers it once the activity is
            // started. That means this refresh can run in addition to the loadData call below.
            viewModel.refresh()
        }

        viewModel.loadData()
    }

    override fun retry() {
        // Hides the empty or error view and shows the loading state again before reloading.
        emptyHolder?.view?.visibility = View.GONE
        listHelper?.show()
        viewModel.loadData()
    }

    override fun setListener() {

        binding.refreshLayout.refreshListener = object : CustomRefreshHeaderListener() {
            override fun onRefresh() {
                viewModel.refresh()
            }
        }

        adapter.loadMoreListener = object : BaseMoreAdapter.OnLoadMoreListener {
            override fun onLoadMore() {
                viewModel.loadMore()
            }
        }

        adapter.itemClickListener = object : OnItemClickListener<FreeReceiveVM.ModelFreeReceive> {
            override fun onItemClick(item: FreeReceiveVM.ModelFreeReceive, mdl: String, p: String) {
                launch(Dispatchers.Main) {
                    val eventLog = EventLog(
                        1,
                        mdl,
                        preMdl,
                        preMdlID,
                        et = p
                    )
                    // The click is logged before the reader opens. The log's mdl and et then
                    // become the reader's preMdl and preMdlID.
                    SideWalkLog.log(eventLog)
                    var lastChapter = 1
                    // The saved-chapter lookup runs on the IO dispatcher. With no saved record for
                    // the manga, lastChapter stays 1 and the id falls back to "0". With a record
                    // whose chapterIndex is 5, the reader opens at chapter 5 with that record's
                    // oldId.
                    val lastChapterId = withContext(Dispatchers.IO) {
                        AppDatabase.getInstance().chapterOldDao().let {
                            val oldChapter = it.getOldChapter(item.mangaId)
                            oldChapter?.let {
                                lastChapter = it.chapterIndex
                                oldChapter.oldId
                            }
                        }
                    } ?: "0"
                    ComicsReaderActivity.start(
                        this@FreeReceiveAct,
                        item.mangaId,
                        lastChapter,
                        lastChapterId,
                        preMdl = eventLog.mdl,
                        preMdlID = eventLog.et
                    )
                }
            }
        }
    }

    override fun supportToolBar(): Boolean {
        return true
    }

    override fun back() {
        finish()
    }

    /**
     * Nothing is released here.
     */
    override fun destroy() {
    }
}
