package com.elnonix.manga.search.search_home

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.search.SearchViewModel
import unnamed.AppSettings
import unnamed.ErrorViewBinding
import com.elnonix.manga.libbase.databinding.LayoutPtrRecyclerviewEmptyBinding
import unnamed.LayoutRes
import androidx.lifecycle.Observer
import unnamed.ScrollDispatcher
import unnamed.SearchHomeAdapter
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
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(binding.root.context).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
            adapter = this@SearchHomeFragment.adapter
        }
        // Placeholder layout shown until the search home content is bound
        val builder = SkeletonScreen(binding.refreshLayout)
        builder.layoutRes = LayoutRes.fragment_search_home_skeleton
        skeleton = SkeletonScreen(builder)
        skeleton?.show()
    }

    override fun setListener() {
        binding?.refreshLayout?.setOnRefreshListener {
            activity?.let {
                // The view model is scoped to the activity, so this fragment and its activity
                // share one SearchViewModel.
                val viewModel = ViewModelProvider(it, ViewModelProvider.NewInstanceFactory()).get(SearchViewModel::class.java)
                viewModel.loadSearchHome(true)
            }
        }
        binding?.recyclerView?.addOnScrollListener(object : ScrollDispatcher() {
            override fun exposeChild(recyclerView: RecyclerView, view: View, pos: Int) {
                // Positions that have no adapter item are not logged.
                val item = adapter?.getItem(pos) ?: return
                var mdlId = 0
                var ecriId = ""
                var extendsInfo = ""
                when (item.itemType) {
                    SearchHomeAdapter.ITEM_TYPE_BANNER -> {
                        val data = item.homeList
                        mdlId = data?.mdl ?: 0
                        // Banner group and banner ids are numeric here, so they are turned into
                        // strings with 0 as the default. Original banners already hold strings.
                        ecriId = (data?.bannerGroupId ?: 0).toString()
                        extendsInfo = (data?.bannerId ?: 0).toString()
                    }
                    SearchHomeAdapter.ITEM_TYPE_ORIGINAL -> {
                        val data = item.banner
                        mdlId = data?.mdl ?: 0
                        ecriId = data?.bannerGroupId ?: ""
                        extendsInfo = data?.bannerId ?: ""
                    }
                    SearchHomeAdapter.ITEM_TYPE_HOT_SEARCH -> {
                        val data = item.homeList
                        mdlId = data?.mdl ?: 0
                        ecriId = data?.keyword ?: ""
                        // The logged rank is the position minus two, so adapter position 5 is
                        // logged as 3.
                        extendsInfo = "${pos - 2}"
                    }
                    SearchHomeAdapter.ITEM_TYPE_CATEGORY -> {
                        val data = item.category
                        mdlId = data?.mdl ?: 0
                        ecriId = data?.linkType ?: ""
                        extendsInfo = (data?.sequence ?: 0).toString()
                    }
                }
                // Items with no positive mdl are not logged, and neither are item types that match
                // no branch.
                if (mdlId > 0) {
                    SideWalkLog.logEvent(
                        EventLog(
                            1,
                            "2.58",
                            mdlId,
                            pos + 1,
                            eCriId = ecriId,
                            extendsInfo = extendsInfo
                        )
                    )
                }
            }
        })
        // Clicks log event type 4 using the module and resource values supplied by the adapter.
        adapter?.callback = { _: View,
                              mdl: Int,
                              mdlID: Int,
                              resType: Int,
                              resName: String,
                              resPos: Int ->
            SideWalkLog.logEvent(
                EventLog(
                    4,
                    "2.58",
                    mdl,
                    mdlID,
                    resType,
                    resName,
                    resPos
                )
            )
        }
    }

    override fun afterInit() {
        (activity as? BaseActivity)?.let { activity ->
            val viewModel = ViewModelProvider(activity, ViewModelProvider.NewInstanceFactory()).get(SearchViewModel::class.java)
            // Search home content is only requested for the default language
            val lang = if (AppSettings.getLanguageIndex() < 0) 0 else AppSettings.getLanguageIndex()
            // Only the default language observes and loads search home data. Other languages get
            // empty content.
            if (lang == 0) {
                viewModel.recommendLiveData.observe(this, Observer {
                    binding?.refreshLayout?.p()
                    if (it.isSuccess) {
                        emptyView?.container?.visibility = View.GONE
                        skeleton?.hide()
                        adapter?.setData(
                            activity.getPreMdl(),
                            activity.getPreMdlID(),
                            it.dataInfo?.hotSearch,
                            it.dataInfo?.bannerList,
                            it.dataInfo?.title,
                            it.dataInfo?.wordTitle,
                            it.dataInfo?.categoryList,
                            it.dataInfo?.originalList
                        )
                        // This page event is logged on every successful result, including
                        // refreshes.
                        SideWalkLog.logEvent(
                            EventLog(
                                2,
                                "2.58",
                                activity.getPreMdl(),
                                activity.getPreMdlID()
                            )
                        )
                    } else {
                        adapter?.clearData()
                        // Retrying runs onActivityResultOk, which shows the skeleton again and
                        // reloads.
                        activity.showServiceError({
                            onActivityResultOk()
                        }, emptyView?.containerError)
                    }
                    // B is set true only after a successful load.
                    binding?.refreshLayout?.B = it.isSuccess
                })
                viewModel.loadSearchHome()
            } else {
                binding?.refreshLayout?.p()
                emptyView?.container?.visibility = View.GONE
                skeleton?.hide()
                // Empty lists and an empty title are passed, so the adapter is cleared rather than
                // left unset.
                adapter?.setData(
                    activity.getPreMdl(),
                    activity.getPreMdlID(),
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
                        activity.getPreMdl(),
                        activity.getPreMdlID()
                    )
                )
                // B stays false because nothing was loaded for this language.
                binding?.refreshLayout?.B = false
            }
        }
    }

    override fun destroy() {
        // Removing scroll listeners stops exposure logging once the view is gone.
        binding?.recyclerView?.clearOnScrollListeners()
    }

    override fun onActivityResultOk() {
        activity?.let {
            // The skeleton is shown again before reloading, and a successful result hides it.
            skeleton?.show()
            val viewModel = ViewModelProvider(it, ViewModelProvider.NewInstanceFactory()).get(SearchViewModel::class.java)
            viewModel.loadSearchHome()
        }
    }
}
