package com.elnonix.manga.search.search_result

import android.content.Intent
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import com.elnonix.manga.databinding.FragmentSearchResultBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.main.MainActivity
import com.elnonix.manga.activities.search.SearchActivity
import com.elnonix.manga.search.SearchViewModel
import com.elnonix.manga.util.NotificationHelper
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.DecorViewWrapper
import unnamed.ErrorViewBinding
import unnamed.LayoutIds
import unnamed.ObserverWrapper
import unnamed.ScrollDispatcher
import unnamed.SearchComicCallback
import unnamed.SearchResultAdapter
import unnamed.SkeletonConfig
import unnamed.SpanSizeCallback
import unnamed.UiUtils
import unnamed.SkeletonScreen

class SearchComicFragment :
    BaseFragment<FragmentSearchResultBinding>(FragmentSearchResultBinding::inflate) {
    val adapter = SearchResultAdapter()
    var pendingRefresh = false
    var skeleton: SkeletonScreen? = null
    var pageListener: ErrorViewBinding? = null
    var keyword = ""
    val viewModel: SearchViewModel by viewModels()
    /**
     * Held weakly so the fragment does not keep the activity alive, and get() can return null, so
     * every use goes through ?. safe calls.
     */
    var activityRef: WeakReference<SearchActivity?>? = null

    override fun init() {
        val context = context ?: return
        val binding = binding ?: return
        binding.rvContainer.adapter = adapter
        binding.rvContainer.layoutManager = GridLayoutManager(context, 3).apply {
            spanSizeLookup = SpanSizeCallback(this@SearchComicFragment, 10)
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
            adapter.highlight = keyword
            pendingRefresh = false
        }
    }

    override fun setListener() {
        binding?.rvContainer?.addOnScrollListener(ScrollDispatcher(this, 11))
        adapter.apply {
            loadMoreListener = DecorViewWrapper(this@SearchComicFragment, 8)
            resultListener = SearchItemClickListener(this@SearchComicFragment)
        }
    }

    override fun destroy() {
        pageListener = null
        // Clears the scroll listeners so they do not outlive the view.
        binding?.rvContainer?.clearOnScrollListeners()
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
        // Resets all adapter state before a new query. notifyDataSetChanged is needed because
        // every list is emptied at once.
        adapter.apply {
            // Falls back to an empty source when the activity is already gone.
            eventSource = activityRef?.get()?.preMdl ?: ""
            eventSourceId = activityRef?.get()?.preMdlID ?: ""
            initialLoad = true
            hasAuthorFilter = false
            resultItems.clear()
            detailItems.clear()
            loggedEvents.clear()
            notifyDataSetChanged()
        }
        skeleton?.hide()
        viewModel.search(keyword)
    }

    // Switches the content language, then reopens the main screen on the given book
    fun restart(languageType: Int, data: ModelExchangeBook) {
        lifecycleScope.launch {
            showProgress()
            BaseApp.app.changeLanguage(languageType)
            NotificationHelper.instance.notificationManager.cancelAll()
            hideProgress()
            // If the activity has been collected, the language is still changed, but no screen is
            // opened.
            activityRef?.get()?.let { searchActivity ->
                val intent = Intent(searchActivity, MainActivity::class.java)
                intent.addCategory(Intent.CATEGORY_LAUNCHER).setAction(Intent.ACTION_MAIN)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.putExtra("skip_type", 35)
                intent.putExtra("values", data.id.toString())
                val preMdl = (this@SearchComicFragment.activity as? BaseActivity<*>)?.preMdl ?: ""
                val preMdlID = (this@SearchComicFragment.activity as? BaseActivity<*>)?.preMdlID ?: ""
                val log = EventLog(1, "2.58.25", preMdl, preMdlID, null, 0L, 0L, "p833=$keyword")
                SideWalkLog.logEvent(log)
                // Reuses the just-logged event's mdl and et, so the navigation is tied to that
                // event.
                UiUtils.startActivityWithLog(this@SearchComicFragment, intent, log.mdl, log.et)
            }
        }
    }

    fun startReader(mangaId: String, event: EventLog) {
        activity?.let {
            lifecycleScope.launch {
                // Without history the reader opens at index 1 with chapter "0".
                var index = 1
                // Resume from the last read chapter, if any
                val chapterId = withContext(Dispatchers.IO) {
                    AppDatabase.db.comicsHistoryDao().getHistory(mangaId)?.let { history ->
                        index = history.chapterIndex
                        history.chapterId
                    } ?: "0"
                }
                ComicsReaderActivity.start(
                    it, mangaId, index, chapterId, 0, null, 0, 0, 0, 0L, event.mdl, event.et, false
                )
            }
        }
    }

    override fun onActivityResultOk() {
        skeleton?.hide()
        search()
    }
}
