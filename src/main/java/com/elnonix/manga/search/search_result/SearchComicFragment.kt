package com.elnonix.manga.search.search_result

import android.content.Intent
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding as ErrorViewBinding
import com.elnonix.manga.libbase.databinding.LayoutRecyclerviewEmptyBinding
import com.elnonix.manga.search.SearchActivity
import com.elnonix.manga.search.SearchViewModel
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ActivityNavigator
import unnamed.LayoutIds
import unnamed.ObserverWrapper
import unnamed.ReaderLauncher
import unnamed.SearchComicCallback
import unnamed.SkeletonConfig
import unnamed.SkeletonScreen

class SearchComicFragment :
    BaseFragment<LayoutRecyclerviewEmptyBinding>(LayoutRecyclerviewEmptyBinding::inflate) {
    @JvmField
    val adapter = SearchResultAdapter()
    @JvmField
    var pendingRefresh = false
    @JvmField
    var skeleton: SkeletonScreen? = null
    @JvmField
    var pageListener: ErrorViewBinding? = null
    @JvmField
    var keyword = ""
    val viewModel: SearchViewModel by viewModels()
    /**
     * Held weakly so the fragment does not keep the activity alive, and get() can return null, so
     * every use goes through ?. safe calls.
     */
    @JvmField
    var activityRef: WeakReference<SearchActivity?>? = null

    override fun init() {
        val context = context ?: return
        val binding = binding ?: return
        binding.rvContainer.adapter = adapter
        binding.rvContainer.layoutManager = GridLayoutManager(context, 3).apply {
            // The cells of the top grid (view type 5) take one of three columns; every other row
            // takes the whole width.
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int =
                    if (adapter.getItemViewType(position) == 5) 1 else 3
            }
        }
        // The cast is unchecked, so this fragment must be hosted by SearchActivity or it throws
        // ClassCastException.
        activityRef = WeakReference(activity as SearchActivity)

        skeleton = SkeletonScreen(SkeletonConfig(binding.rvContainer).apply {
            adapter = this@SearchComicFragment.adapter
            layoutId = LayoutIds.item_search2_skeleton
        })
    }

    override fun afterInit() {
        viewModel.searchMoreLiveData.observe(this, ObserverWrapper(SearchExchangeBookHandler(this), 15))
        viewModel.exchangeBookLiveData.observe(this, ObserverWrapper(SearchComicCallback(this, 0), 15))
        viewModel.errorLiveData.observe(this, ObserverWrapper(SearchComicCallback(this, 1), 15))
    }

    override fun onResume() {
        super.onResume()
        // The search is deferred to the next resume, and the flag is cleared afterwards so it runs
        // only once.
        if (pendingRefresh) {
            search()
            adapter.updateKeyword(keyword)
            pendingRefresh = false
        }
    }

    override fun setListener() {
        adapter.apply {
            // The next page is asked with the timestamp of the page before.
            loadMoreListener = object : BaseMoreAdapter.LoadMoreListener {
                override fun loadMore() {
                    viewModel.searchMore(keyword)
                }
            }
            setOnItemClickListener(SearchItemClickListener(this@SearchComicFragment))
        }
    }

    override fun destroy() {
        pageListener = null
        // Clears the scroll listeners so they do not outlive the view.
        binding?.rvContainer?.clearOnScrollListeners()
    }

    /** Searches [keyword] now, or on the next resume while paused. */
    fun search(keyword: String) {
        this.keyword = keyword
        if (isPaused) {
            pendingRefresh = true
            return
        }
        search()
        adapter.updateKeyword(keyword)
    }

    fun search() {
        // A purely numeric keyword is looked up as a book code
        if (keyword matches "[0-9]*".toRegex()) {
            showProgress()
            viewModel.loadBookCode(keyword)
        } else {
            reload()
        }
    }

    fun reload() {
        // Resets all adapter state before a new query, with the activity's source for the
        // exposure events (empty when the activity is already gone). notifyDataSetChanged is
        // needed because every list is emptied at once.
        adapter.clear(activityRef?.get()?.preMdl ?: "", activityRef?.get()?.preMdlID ?: "")
        adapter.updateKeyword(keyword)
        skeleton?.show()
        viewModel.search(keyword)
    }

    // Switches the content language, then reopens the main screen on the given book
    fun restart(languageType: Int, data: ModelExchangeBook) {
        lifecycleScope.launch {
            showProgress()
            BaseApp.updateLanguage(languageType)
            // The app's notifications belong to the old language.
            context?.let { NotificationManagerCompat.from(it).cancelAll() }
            hideProgress()
            // If the activity has been collected, the language is still changed, but no screen is
            // opened.
            activityRef?.get()?.let { searchActivity ->
                val intent = Intent().setClassName(searchActivity, MAIN_SCREEN)
                intent.addCategory(Intent.CATEGORY_LAUNCHER).setAction(Intent.ACTION_MAIN)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.putExtra("skip_type", 35)
                intent.putExtra("values", data.bookId.toString())
                val preMdl = (this@SearchComicFragment.activity as? BaseActivity<*>)?.preMdl ?: ""
                val preMdlID = (this@SearchComicFragment.activity as? BaseActivity<*>)?.preMdlID ?: ""
                val log = EventLog(1, "2.58.25", preMdl, preMdlID, p = "p833=$keyword")
                SideWalkLog.logEvent(log)
                // Reuses the just-logged event's mdl and et, so the navigation is tied to that
                // event.
                ActivityNavigator.startActivity(this@SearchComicFragment, intent, false, log.mdl, log.et)
            }
        }
    }

    fun startReader(mangaId: String, event: EventLog) {
        activity?.let {
            lifecycleScope.launch {
                // Without history the reader opens at index 1 with chapter "0".
                var index = 1
                // Resume from the last read chapter, if any (the history row keeps the index of
                // the chapter last read as readSpeed)
                val chapterId = withContext(Dispatchers.IO) {
                    AppDatabase.historyDao().findByMangaId(mangaId)?.let { history ->
                        index = history.readSpeed
                        history.chapterId
                    } ?: "0"
                }
                ReaderLauncher.start(
                    it, mangaId, index, chapterId, 0, null, 0, 0, 0, 0L, event.mdl, event.et, false
                )
            }
        }
    }

    override fun onActivityResultOk() {
        skeleton?.hide()
        search()
    }

    companion object {
        const val MAIN_SCREEN = "com.elnonix.manga.main.MainActivity"
    }
}
