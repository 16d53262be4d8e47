package com.elnonix.manga.increase.newuserexclusive

import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.R
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import com.elnonix.manga.databinding.ActivityPtrRecyclerviewWhiteBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.util.ScreenUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import skeleton.ListFactory
import skeleton.ListHelper

/**
 * New User Exclusive - See All
 */
class NewUserExclusiveMoreActivity : BaseActivity<ActivityPtrRecyclerviewWhiteBinding>(
    ActivityPtrRecyclerviewWhiteBinding::inflate
) {
    private val viewModel by viewModels<NewUserExclusiveVM>()
    private var listHelper: ListHelper? = null
    private var emptyBinding: LayoutDataEmptyBinding? = null
    private val adapter by lazy {
        NewUserExclusiveAdapter()
    }

    override fun back() {
        finish()
    }

    override fun destroy() {

    }

    override fun initCustom() {
        ScreenUtils.immersive(this, true)
        toolbar?.setTitle(getString(R.string.new_user_exclusive))
        binding.rvContainer.apply {
            layoutManager = LinearLayoutManager(this@NewUserExclusiveMoreActivity)
            listHelper = ListHelper(ListFactory.configRecyclerView(this).apply {
                this@apply.adapter = this@NewUserExclusiveMoreActivity.adapter
                layoutRes = R.layout.layout_states
            })
        }
    }

    override fun initData() {
        // Observer is bound to this activity's lifecycle, so results arriving after destruction
        // are not delivered.
        viewModel.listResult.observe(this, Observer {
            lifecycleScope.launch {
                // A null payload becomes an empty list, so the adapter is cleared rather than left
                // holding the previous result.
                val result = it.data?.list ?: arrayListOf()
                adapter.isLoading = false
                adapter.dataList.clear()
                adapter.dataList.addAll(result)
                // loggedIds is reset together with dataList so ids from the replaced list do not
                // carry over.
                adapter.loggedIds.clear()
                adapter.notifyDataSetChanged()
                emptyBinding?.emptyView?.visibility = View.GONE
            }
        })
        // Shows the list helper's state layout before the request so it covers the load.
        listHelper?.show()
        viewModel.loadData()
    }

    override fun setListener() {
        binding.srlContainer.refreshListener = Runnable {
            reload()
        }
        adapter.listener = object : NewUserExclusiveAdapter.OnItemClickListener {
            override fun itemClick(
                item: ModelExclusiveInfo,
                view: View,
                position: Int
            ) {
                lifecycleScope.launch {
                    // Defaults for a manga with no reading history: chapter index 1 with chapter
                    // id "0". A history record replaces both.
                    var jumpIndex = 1
                    // Resume from the last read chapter if a reading history exists
                    val chapterId = withContext(Dispatchers.IO) {
                        // The database lookup runs on the IO dispatcher. jumpIndex is assigned
                        // inside that block and read only after withContext returns.
                        AppDatabase.db.historyDao().findByMangaId(item.mangaId)
                            ?.let {
                                jumpIndex = it.chapterIndex
                                it.chapterId
                            } ?: "0"
                    }
                    ComicsReaderActivity.start(
                        this@NewUserExclusiveMoreActivity,
                        item.mangaId,
                        jumpIndex,
                        chapterId,
                        sourceType = 0
                    )
                }
            }
        }
    }

    override fun reload() {
        // Repeats the initData sequence: hide the empty view, show the state layout, request data
        // again.
        emptyBinding?.emptyView?.visibility = View.GONE
        listHelper?.show()
        viewModel.loadData()
    }

    override fun supportToolBar(): Boolean {
        return true
    }

    companion object
}
