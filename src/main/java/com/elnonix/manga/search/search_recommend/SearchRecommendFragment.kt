/*
 * Shows search suggestions for the keyword typed in SearchActivity, plus a button that searches
 * that keyword as typed. It observes two LiveData streams of the activity-scoped SearchViewModel:
 * new keywords trigger a debounced load, and results fill or empty SearchRecommendAdapter.
 * loadRecommend cancels any pending job, updates the button label, waits requestFrequency and then
 * asks the view model to load. A keyword that arrives while the fragment is paused is deferred to
 * onResume through needsReload. Taps on suggestions go through onSuggestionClick, which picks the
 * navigation by item type and logs the event.
 */
package com.elnonix.manga.search.search_recommend

import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.FragmentSearchRecommendBinding
import com.elnonix.manga.detail.TagDetailActivity
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.search.SearchActivity
import com.elnonix.manga.search.SearchViewModel
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import unnamed.ActivityNavigator
import unnamed.DownloadEventBus
import unnamed.EventCategory

class SearchRecommendFragment :
    BaseFragment<FragmentSearchRecommendBinding>(FragmentSearchRecommendBinding::inflate) {

    /**
     * Held weakly; every use goes through get() and copes with null after destroy clears it.
     */
    private var activityRef: WeakReference<SearchActivity>? = null
    private var viewModel: SearchViewModel? = null
    private var recommendAdapter: SearchRecommendAdapter? = null
    /**
     * The last non-blank keyword, used both for the button label and for the keep-search action.
     */
    private var keyword: String = ""
    /**
     * Set when a keyword arrives while paused, and consumed by onResume.
     */
    private var needsReload = false
    /**
     * The pending debounced request; each new keyword or blank input cancels it.
     */
    private var loadJob: Job? = null
    /**
     * Reset to false by every new keyword and set to true by the button's eventLoged callback.
     */
    private var logSent = false

    override fun init() {
        activity?.let {
            // The cast throws if the fragment is hosted by any activity other than SearchActivity.
            activityRef = WeakReference(it as SearchActivity)
        }
    }

    override fun setListener() {
        binding?.tvKeepSearch?.apply {
            // "Keep searching": the typed keyword is searched as it is.
            ViewClickHelper.click(this) { view ->
                SideWalkLog.logEvent(
                    EventLog(1, "2.58.12", activityRef?.get()?.preMdl ?: "", activityRef?.get()?.preMdlID ?: "")
                )
                activityRef?.get()?.let {
                    // Focus is dropped before the search starts, so the search runs with the input
                    // inactive.
                    it.setInputFocus(false)
                    it.searchKeyword(keyword)
                }
                SearchActivity.hideSoftInput(view)
            }
            eventLoged = {
                logSent = true
            }
            // Chosen once, when setListener runs, from the logSent value at that moment.
            log = if (logSent) {
                null
            } else {
                EventLog(
                    3,
                    "2.58.12",
                    activityRef?.get()?.preMdl ?: "",
                    activityRef?.get()?.preMdlID ?: ""
                )
            }
        }
        binding?.rvContainer?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Reacts only when a drag begins, not when scrolling settles, and skips the work
                // once the fragment is destroyed.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && !isDestroy()) {
                    activityRef?.get()?.setInputActive(false)
                    SearchActivity.hideSoftInput(recyclerView)
                }
            }
        })
    }

    /**
     * A suggestion tap: type 1 opens the tag's page, type 2 hands the genre to the category tab and
     * closes the search, and a book opens in the reader (at its saved chapter). The tap's event is
     * logged after the action.
     */
    private fun onSuggestionClick(item: SearchViewModel.ModelSearchRecommendItem, mdl: String, p: String) {
        // A detached fragment returns here, with no navigation and no logging.
        val context = context ?: return
        val activity = activity as? BaseActivity<*>
        // Built before the branch so that the navigation and the log carry the same mdl and et.
        val event = EventLog(1, mdl, activity?.preMdl ?: "", activity?.preMdlID ?: "", p = p)
        when (item.type) {
            1 -> {
                val intent = Intent(context, TagDetailActivity::class.java)
                    .putExtra("tag_id", item.tagId)
                    .putExtra("tag_name", item.name ?: "")
                ActivityNavigator.startActivity(context, intent, false, event.mdl, event.et)
            }
            2 -> {
                // The category name travels by event bus; finishing the activity removes this
                // fragment along with the search.
                DownloadEventBus.post(EventCategory().apply { categoryName = item.name ?: "" })
                activityRef?.get()?.finish()
            }
            else -> launch(Dispatchers.Main) {
                context.openSearchRecommendChapter(item, event)
            }
        }
        SideWalkLog.logEvent(event)
    }

    override fun afterInit() {
        (activity as? SearchActivity)?.let {
            binding?.rvContainer?.apply {
                layoutManager = LinearLayoutManager(it)
                // The adapter gets the activity's preMdl and preMdlID for its own event data.
                recommendAdapter = SearchRecommendAdapter(it.preMdl, it.preMdlID).apply {
                    listener = object : SearchRecommendAdapter.RecommendClickListener {
                        override fun onBookClick(id: String, type: Int, cover: String, mdl: String, p: String) {
                            // A book tap is wrapped as a type 3 item carrying only mangaId, so it
                            // reaches the reader branch.
                            onSuggestionClick(SearchViewModel.ModelSearchRecommendItem(3, "", null, mangaId = id), mdl, p)
                        }

                        override fun onOtherClick(other: SearchViewModel.ModelSearchRecommendItem, mdl: String, p: String) {
                            onSuggestionClick(other, mdl, p)
                        }

                        override fun onViewMoreClick(mdl: String, p: String) {
                            // Only expands the list in the adapter, with no navigation or logging.
                            recommendAdapter?.setViewMoreData()
                        }
                    }
                }
                adapter = recommendAdapter
            }
            // Scoped to the activity, so this is the same SearchViewModel instance the activity
            // gets from that owner.
            viewModel = ViewModelProvider(it, ViewModelProvider.NewInstanceFactory())[SearchViewModel::class.java].apply {
                // The typed keyword (trimmed): a blank one only cancels the pending load.
                searchHomeLiveData.observe(this@SearchRecommendFragment) { text ->
                    if (text.isNullOrBlank()) {
                        loadJob?.cancel()
                    } else {
                        // Clearing logSent lets the keep-search event be logged again for the new
                        // keyword.
                        logSent = false
                        keyword = text
                        if (isPaused) {
                            // While paused no request is made; the load waits for onResume.
                            needsReload = true
                        } else {
                            loadRecommend()
                        }
                    }
                }
                // The suggestions: a success replaces the list; the reset posted for a blank
                // keyword (code 0) empties it.
                searchResultLiveData.observe(this@SearchRecommendFragment) { result ->
                    if (result == null) return@observe
                    // Any other non-success code leaves the current list as it is.
                    if (result.isSuccessCode) {
                        recommendAdapter?.setRecommendData(result.list)
                    } else if (result.code == 0) {
                        recommendAdapter?.clearData()
                    }
                }
            }
        }
    }

    override fun destroy() {
        // Drops the scroll listener and the activity reference when the fragment is torn down.
        binding?.rvContainer?.clearOnScrollListeners()
        activityRef?.clear()
    }

    override fun onResume() {
        super.onResume()
        // Runs the load that was deferred while paused, once, then clears the flag.
        if (needsReload) {
            loadRecommend()
            needsReload = false
        }
    }

    private fun loadRecommend() {
        // Cancelling first makes this a debounce: with keystrokes 100 ms apart and a 200 ms delay,
        // each one restarts the wait, so only the final keyword is requested.
        loadJob?.cancel()
        loadJob = launch(Dispatchers.Main) {
            // Long keywords are cut to 8 characters for the button label
            val label = if (keyword.length > 8) {
                "${keyword.substring(0, 8)}…"
            } else {
                keyword
            }
            // The label updates at once, before the delay, so the button follows typing even when
            // the request is later cancelled.
            binding?.tvKeepSearch?.text = getString(R.string.search_recommend_keep_search, label)
            // The 200 ms fallback applies only when viewModel is null, and in that case the load
            // call below does nothing.
            delay(viewModel?.requestFrequency ?: 200L)
            viewModel?.loadRecommend(keyword = keyword)
        }
    }
}
