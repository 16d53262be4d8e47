package com.elnonix.manga.search.search_home

import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.detail.DetailActivity
import com.elnonix.manga.detail.TagDetailActivity
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding as ErrorViewBinding
import com.elnonix.manga.libbase.databinding.LayoutPtrRecyclerviewEmptyBinding
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.search.SearchViewModel
import searchlistener.ItemClickListener
import unnamed.ActivityNavigator
import unnamed.AppSettings
import unnamed.DownloadEventBus
import unnamed.EventCategory
import unnamed.ResultInfo
import unnamed.SkeletonScreen

class SearchHomeFragment :
    BaseFragment<LayoutPtrRecyclerviewEmptyBinding>(LayoutPtrRecyclerviewEmptyBinding::inflate) {

    private var adapter: SearchHomeAdapter? = null
    private var skeleton: SkeletonScreen? = null
    private var emptyView: ErrorViewBinding? = null

    override fun init() {
        // The adapter is created before the early returns, so it exists even if the view setup is
        // skipped.
        adapter = SearchHomeAdapter()
        // Stop here if the fragment is no longer attached.
        context ?: return
        val binding = binding ?: return
        binding.rvContainer.run {
            layoutManager = LinearLayoutManager(binding.root.context).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
            adapter = this@SearchHomeFragment.adapter
        }
        // Placeholder layout shown until the search home content is bound
        val builder = SkeletonScreen(binding.rvContainer)
        builder.layoutRes = R.layout.fragment_search_home_skeleton
        builder.adapter = adapter
        skeleton = SkeletonScreen(builder)
        skeleton?.show()
    }

    override fun setListener() {
        binding?.srlContainer?.setOnRefreshListener {
            activity?.let {
                // The view model is scoped to the activity, so this fragment and its activity
                // share one SearchViewModel.
                val viewModel = ViewModelProvider(it, ViewModelProvider.NewInstanceFactory()).get(SearchViewModel::class.java)
                viewModel.loadSearchHome(true)
            }
        }
        // Each row's cards log their own exposures (through the adapters' shared logged list);
        // a tap logs its event and opens what the card stands for.
        adapter?.setListener(object : ItemClickListener {
            override fun onMaybeItemClick(item: SearchViewModel.ModelSearchHomeBookItem, mdl: String, p: String) {
                openBook(item.mangaId, mdl, p)
            }

            override fun onHotItemClick(item: SearchViewModel.ModelSearchHomeHot, mdl: String, p: String) {
                // A hot tag (type 1) opens the tag's page; any other hot search is a book.
                if (item.type == 1) {
                    openTag(item.tagId, item.tagName ?: "", mdl, p)
                } else {
                    openBook(item.mangaId, mdl, p)
                }
            }

            override fun onRankItemClick(item: SearchViewModel.ModelSearchHomeBookItem, mdl: String, p: String) {
                openBook(item.mangaId, mdl, p)
            }

            override fun onCategoryItemClick(item: SearchViewModel.ModelSearchHomeCategory, mdl: String, p: String) {
                // The category tab takes the genre from the bus; the search closes.
                SideWalkLog.logEvent(EventLog(1, mdl, preMdl(), preMdlID(), p = p))
                DownloadEventBus.post(EventCategory().apply { categoryName = item.name })
                activity?.finish()
            }

            override fun onSpecialItemClick(item: SearchViewModel.ModelSearchHomeBookItem, mdl: String, p: String) {
                openBook(item.mangaId, mdl, p)
            }
        })
    }

    private fun preMdl(): String = (activity as? BaseActivity<*>)?.preMdl ?: ""

    private fun preMdlID(): String = (activity as? BaseActivity<*>)?.preMdlID ?: ""

    /** The book's detail page, with the tap's event as its source. */
    private fun openBook(mangaId: String?, mdl: String, p: String) {
        val context = context ?: return
        if (mangaId.isNullOrBlank()) return
        val log = EventLog(1, mdl, preMdl(), preMdlID(), p = p)
        val intent = Intent(context, DetailActivity::class.java).putExtra(DetailActivity.EXTRA_MANGA_ID, mangaId)
        ActivityNavigator.startActivity(context, intent, false, log.mdl, log.et)
        SideWalkLog.logEvent(log)
    }

    /** The tag's page. */
    private fun openTag(tagId: Long, tagName: String, mdl: String, p: String) {
        val context = context ?: return
        val log = EventLog(1, mdl, preMdl(), preMdlID(), p = p)
        val intent = Intent(context, TagDetailActivity::class.java)
            .putExtra("tag_id", tagId)
            .putExtra("tag_name", tagName)
        ActivityNavigator.startActivity(context, intent, false, log.mdl, log.et)
        SideWalkLog.logEvent(log)
    }

    override fun afterInit() {
        (activity as? BaseActivity<*>)?.let { activity ->
            val viewModel = ViewModelProvider(activity, ViewModelProvider.NewInstanceFactory()).get(SearchViewModel::class.java)
            // Search home content is only requested for the default language
            val lang = if (AppSettings.languageIndex < 0) 0 else AppSettings.languageIndex
            // Only the default language observes and loads search home data. Other languages get
            // empty content.
            if (lang == 0) {
                viewModel.recommendLiveData.observe(this) {
                    val result = it ?: return@observe
                    binding?.srlContainer?.finishRefresh()
                    val data = result.payload as? SearchViewModel.ModelSearchHome
                    if (result.isDefaultCode && data != null) {
                        emptyView?.root?.visibility = View.GONE
                        skeleton?.hide()
                        adapter?.setData(
                            activity.preMdl,
                            activity.preMdlID,
                            data.maybe,
                            data.hotSearch,
                            data.listTitle,
                            data.rankingList,
                            data.hotCategories,
                            data.special
                        )
                        // This page event is logged on every successful result, including
                        // refreshes.
                        SideWalkLog.logEvent(
                            EventLog(
                                2,
                                "2.58",
                                activity.preMdl,
                                activity.preMdlID
                            )
                        )
                    } else {
                        skeleton?.hide()
                        adapter?.setData(activity.preMdl, activity.preMdlID, null, null, "", null, null, null)
                        // Retrying runs onActivityResultOk (the error view's retry reaches the
                        // fragment as the network check's OK), which shows the skeleton again and
                        // reloads.
                        showErrorView(result.code, result.message, result.retryable)
                    }
                    // Pull to refresh is on only after a successful load.
                    binding?.srlContainer?.setEnableRefresh(result.isDefaultCode && data != null)
                }
                viewModel.loadSearchHome()
            } else {
                binding?.srlContainer?.finishRefresh()
                emptyView?.root?.visibility = View.GONE
                skeleton?.hide()
                // Empty lists and an empty title are passed, so the adapter is cleared rather than
                // left unset.
                adapter?.setData(
                    activity.preMdl,
                    activity.preMdlID,
                    arrayListOf(),
                    arrayListOf(),
                    "",
                    arrayListOf(),
                    arrayListOf(),
                    arrayListOf()
                )

                SideWalkLog.logEvent(
                    EventLog(
                        2,
                        "2.58",
                        activity.preMdl,
                        activity.preMdlID
                    )
                )
                // Pull to refresh stays off because nothing was loaded for this language.
                binding?.srlContainer?.setEnableRefresh(false)
            }
        }
    }

    /**
     * The full-page error view, inflated from its stub on the first failure and reused after it
     * (the contact actions appear from the second failure on).
     */
    private fun showErrorView(code: Int, msg: String, shouldCheckNetwork: Boolean) {
        val reused = emptyView != null
        if (emptyView == null) {
            val stub = binding?.vsError ?: return
            emptyView = ErrorViewBinding.bind(stub.inflate())
        }
        ErrorViewHelper.showError(this, emptyView, code, msg, shouldCheckNetwork, reused)
    }

    override fun destroy() {
        binding?.rvContainer?.clearOnScrollListeners()
        // The error view belongs to the destroyed layout; the next failure inflates the new stub.
        emptyView = null
    }

    override fun onActivityResultOk() {
        activity?.let {
            // The skeleton is shown again before reloading, and a successful result hides it.
            emptyView?.root?.visibility = View.GONE
            skeleton?.show()
            val viewModel = ViewModelProvider(it, ViewModelProvider.NewInstanceFactory()).get(SearchViewModel::class.java)
            viewModel.loadSearchHome()
        }
    }
}
