package com.elnonix.manga.search.search_recommend

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.FragmentSearchRecommendBinding
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.activities.search.SearchActivity
import com.elnonix.manga.search.SearchViewModel
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import unnamed.SearchRecommendAdapter
import unnamed.SearchRecommendListener
import unnamed.setSafeOnClickListener

class SearchRecommendFragment :
    BaseFragment<FragmentSearchRecommendBinding>(FragmentSearchRecommendBinding::inflate) {

    private var activityRef: WeakReference<SearchActivity>? = null
    private var viewModel: SearchViewModel? = null
    private var recommendAdapter: SearchRecommendAdapter? = null
    private var keyword: String = ""
    private var needsReload = false
    private var loadJob: Job? = null
    private var logSent = false

    override fun init() {
        activity?.let {
            // The cast throws if this fragment is hosted by any activity other than
            // SearchActivity.
            activityRef = WeakReference(it as SearchActivity)
        }
    }

    override fun setListener() {
        binding?.tvKeepSearch?.apply {
            setSafeOnClickListener { view ->
                activityRef?.get()?.onBackPressed()
                SearchActivity.hideSoftInput(view)
            }
            // The view reports back once it has sent the event, and logSent then stops a repeat
            // log.
            setEventLoged {
                logSent = true
            }
            // This log is chosen once, when listeners are set, from logSent's value at that time.
            setLog(
                if (logSent) {
                    null
                } else {
                    EventLog(
                        3,
                        "2.58.12",
                        activityRef?.get()?.preMdl ?: "",
                        activityRef?.get()?.preMdlID ?: ""
                    )
                }
            )
        }
        binding?.rvContainer?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // Starting a drag hides the keyboard so it does not cover the results.
                    SearchActivity.hideSoftInput(recyclerView)
                }
            }
        })
        recommendAdapter?.listener = object : SearchRecommendListener {
            override fun search(keyword: String) {
                activityRef?.get()?.search(keyword)
            }

            override fun onOtherClick(
                item: SearchViewModel.ModelSearchRecommendItem,
                event: EventLog,
                drb: String?
            ) {
                // Clicks after the activity is gone do nothing because only a weak reference is
                // held.
                activityRef?.get()?.let {
                    launch {
                        it.openSearchRecommendChapter(item, event)
                    }
                }
            }

            override fun openBook(item: SearchViewModel.ModelSearchRecommendItem, event: EventLog) {
            }
        }
    }

    override fun afterInit() {
        (activity as? SearchActivity)?.let {
            binding?.rvContainer?.apply {
                layoutManager = LinearLayoutManager(it)
                recommendAdapter = SearchRecommendAdapter(it.preMdl, it.preMdlID)
                adapter = recommendAdapter
            }
            // Scoped to the activity, so this fragment shares the same SearchViewModel instance as
            // the activity.
            viewModel = ViewModelProvider(it, ViewModelProvider.NewInstanceFactory())[SearchViewModel::class.java].apply {
                searchResultLiveData?.observe(this@SearchRecommendFragment) { result ->
                    if (result is String) {
                        // Only String results update the keyword; the load waits for onResume.
                        keyword = result
                        needsReload = true
                    }
                }
                searchHomeLiveData?.observe(this@SearchRecommendFragment) { data ->
                    recommendAdapter?.setData(data)
                }
            }
        }
    }

    override fun destroy() {
        binding?.rvContainer?.clearOnScrollListeners()
        // Removing scroll listeners drops the anonymous listener's hold on this fragment.
        activityRef?.clear()
    }

    override fun onResume() {
        super.onResume()
        if (needsReload) {
            // Cancelling the pending job means only the latest keyword is requested after the
            // delay.
            loadJob?.cancel()
            loadJob = launch(Dispatchers.Main) {
                // Long keywords are cut to 8 characters for the button label
                val str = if (keyword.length > 8) {
                    "${keyword.substring(0, 8)}…"
                } else {
                    keyword
                }
                // For example, "onepiecered" (11 characters) shows as "onepiece…".
                binding?.tvKeepSearch?.text = getString(R.string.search_recommend_keep_search, str)
                // Waits requestFrequency ms, or 200 ms when there is no view model, before
                // requesting.
                delay(viewModel?.requestFrequency ?: 200L)
                viewModel?.loadRecommend(keyword = keyword)
            }
            // Cleared at once so a later resume with no new keyword does not reload.
            needsReload = false
        }
    }
}
