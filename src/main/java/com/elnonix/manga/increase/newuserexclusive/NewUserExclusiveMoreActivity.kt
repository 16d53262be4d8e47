/*
 * Shows the full list of new-user exclusive items in a pull-to-refresh list fed by
 * NewUserExclusiveVM. initData registers an observer on viewModel.data before the first loadData
 * call. Each emission replaces the adapter's whole contents. Pull-to-refresh goes through reload,
 * which asks the view model to load again. Tapping an item reads that book's reading history off
 * the main thread, then opens the reader at the saved position or at the start.
 */
package com.elnonix.manga.increase.newuserexclusive

import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.R
import unnamed.ReaderLauncher
import unnamed.ActivityNavigator
import android.content.Context
import android.content.Intent
import com.elnonix.manga.databinding.ActivityPtrRecyclerviewWhiteBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.util.ScreenUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * New User Exclusive - See All
 */
class NewUserExclusiveMoreActivity : BaseActivity<ActivityPtrRecyclerviewWhiteBinding>(
    ActivityPtrRecyclerviewWhiteBinding::inflate
) {
    /**
     * Scoped to this activity, so the observer in initData sees every result that loadData posts.
     */
    private val viewModel by viewModels<NewUserExclusiveVM>()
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
            adapter = this@NewUserExclusiveMoreActivity.adapter
        }
    }

    override fun initData() {
        // Each emission replaces the list rather than appending to it, so a refresh never
        // duplicates entries.
        viewModel.data.observe(this, Observer {
            lifecycleScope.launch {
                // A null response or a null list becomes an empty list, which clears the adapter
                // instead of leaving stale items.
                val result = it.data?.list ?: arrayListOf()
                // Ends the refresh indicator for both pull-to-refresh and the first load.
                binding.srlContainer.finishRefresh()
                adapter.items.clear()
                adapter.items.addAll(result)
                // loggedMdls is cleared together with items, so it starts over for the new list.
                adapter.loggedMdls.clear()
                // A full notify is used because the entire list was swapped.
                adapter.notifyDataSetChanged()
                emptyBinding?.root?.visibility = View.GONE
            }
        })
        viewModel.loadData()
    }

    override fun setListener() {
        binding.srlContainer.setOnRefreshListener {
            reload()
        }
        adapter.listener = object : NewUserExclusiveAdapter.OnExclusiveActionListener {
            override fun onMoreClick() {}

            override fun onSeeAllClick() {}

            override fun onItemClick(item: ModelExclusiveInfo, mdl: String, extra: String) {
                lifecycleScope.launch {
                    // Stays 1 when no history record exists.
                    var jumpIndex = 1
                    // Resume from the last read chapter if a reading history exists
                    val chapterId = withContext(Dispatchers.IO) {
                        AppDatabase.INSTANCE.comicsHistoryDao().findByMangaId(item.bookId)
                            ?.let {
                                jumpIndex = it.readSpeed
                                it.chapterId
                            } ?: "0"
                    }
                    // Runs back on the main thread after withContext returns, so the lookup always
                    // finishes before the reader starts.
                    ReaderLauncher.start(
                        this@NewUserExclusiveMoreActivity,
                        item.bookId,
                        jumpIndex,
                        chapterId,
                        sourceType = 0,
                        mdl = mdl,
                        dataType = extra
                    )
                }
            }
        }
    }

    fun reload() {
        emptyBinding?.root?.visibility = View.GONE
        viewModel.loadData()
    }

    override fun supportToolBar(): Boolean {
        return true
    }

    companion object {
        fun start(context: Context) {
            ActivityNavigator.startActivity(context, Intent(context, NewUserExclusiveMoreActivity::class.java))
        }
    }
}
