package com.dalvano.api.mall.home

import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseFragment
import unnamed.AppContext
import unnamed.ComicUtils
import unnamed.ErrorViewBinding
import com.dalvano.api.mall.databinding.FragmentMallItemBinding
import unnamed.MallGoodsAdapter
import com.dalvano.api.mall.home.MallViewModel
import com.dalvano.api.mall.R
import unnamed.SkeletonConfig
import unnamed.SpanSizeLookupImpl
import unnamed.SkeletonScreen

/**
 * Shows one mall goods list for mallType and plateId. Type 1 uses a two-column grid and other
 * types use a vertical list.
 */
class MallItemFragment : BaseFragment<FragmentMallItemBinding>(FragmentMallItemBinding::inflate) {
    var mallType = 1
    var plateId = 0
    val viewModelLazy by viewModels<MallItemViewModel>()
    var emptyState: ErrorViewBinding? = null
    var adapter: MallGoodsAdapter? = null
    var skeletonScreen: SkeletonScreen? = null
    var userViewModel: MallViewModel? = null
    var plateName = "0"

    /**
     * Reloads the list when the activity launched from an item returns an OK result.
     */
    override fun onActivityResultOk() {
        loadData()
    }

    fun loadData() {
        emptyState?.rootView?.visibility = View.GONE
        // When items are already shown, srlContainer's o() is used instead of the skeleton, so the
        // current list stays on screen while loading.
        if ((adapter?.items?.size ?: 0) > 0) {
            binding?.srlContainer?.o()
        } else {
            skeletonScreen?.show()
        }
        viewModelLazy.getMallGoodsList(mallType, plateId)
    }

    override fun afterInit() {
        userViewModel = ViewModelProvider(
            AppContext.viewModelStore,
            ComicUtils.getInstance(BaseApp.getInstance())
        )[MallViewModel::class.java]
        viewModelLazy.listData.observe(this) { (listData, _) ->
            binding?.srlContainer?.finishRefresh()
            // A null list is treated as a failed load. The network error appears only when there
            // is nothing to show, otherwise the old items stay.
            if (listData != null) {
                if (emptyState?.rootView?.visibility == View.VISIBLE) emptyState?.rootView?.visibility = View.GONE
            } else {
                if ((adapter?.items?.size ?: 0) <= 0) emptyState?.showNetworkError()
            }
        }
        loadData()
    }

    override fun destroy() {
        // Drops the anonymous exposure listener, which holds a reference to this fragment.
        binding?.rvContainer?.clearOnScrollListeners()
    }

    override fun init() {
        binding?.apply {
            val rvContainer = rvContainer
            arguments?.let {
                // getInt returns 0 for a missing key. So mallType keeps its default of 1 only when
                // there are no arguments at all.
                mallType = it.getInt("mall_type")
                plateId = it.getInt("plate_id")
                plateName = it.getString("plate_name") ?: "0"
            }
            // Without a context, adapter stays null, and setListener's adapter hooks are skipped
            // through the safe calls.
            context?.let {
                val layoutManager: LinearLayoutManager
                // GridLayoutManager extends LinearLayoutManager, so both kinds of layout fit the
                // single declared type.
                if (mallType == 1) {
                    layoutManager = GridLayoutManager(it, 2).also { manager ->
                        manager.spanSizeLookup = SpanSizeLookupImpl(this, this@MallItemFragment, 3)
                    }
                } else {
                    layoutManager = LinearLayoutManager(it, RecyclerView.VERTICAL, false)
                }
                rvContainer.layoutManager = layoutManager
                adapter = MallGoodsAdapter(mallType)
                rvContainer.adapter = adapter
                skeletonScreen = SkeletonScreen(SkeletonConfig(rvContainer).apply {
                    adapter = this@MallItemFragment.adapter
                    layoutRes =
                        if (mallType == 1) R.layout.item_mall_home_skeleton else R.layout.item_mall_coins_skeleton
                    shimmerCount = 3
                })
            }
        }
    }

    override fun setListener() {
        adapter?.onLoadMoreListener = MallItemLoadMoreAction(this)
        binding?.srlContainer?.setOnRefreshListener {
            // Resets the paging cursor so the refresh loads from the first page. It also
            // re-enables load-more.
            viewModelLazy.lastPageNum = 0
            viewModelLazy.lastItemId = 0
            it.setNoMoreData(false)
            loadData()
        }
        adapter?.onItemClickListener = { adapter, view, position ->
            adapter.items[position]?.let { goodsBean ->
                when (goodsBean.gemsPrice) {
                    1 -> {
                        if (viewModelLazy.isOneGemsInit) {
                            logEvent(
                                "2.24.1",
                                "5",
                                plateName,
                                goodsBean.goodsId.toString(),
                                goodsBean.goodsName,
                                goodsBean.localItemId.toString()
                            )
                        } else {
                            viewModelLazy.isOneGemsInit = true
                        }
                    }

                    0 -> {
                        if (viewModelLazy.isZeroGemsInit) {
                            if (goodsBean.dailyGift) {
                                logEvent(
                                    "2.31.1",
                                    "5",
                                    plateName,
                                    goodsBean.goodsId.toString(),
                                    goodsBean.goodsName,
                                    goodsBean.localItemId.toString()
                                )
                            } else {
                                logEvent(
                                    "2.28.4",
                                    "5",
                                    plateName,
                                    goodsBean.goodsId.toString(),
                                    goodsBean.goodsName,
                                    goodsBean.localItemId.toString()
                                )
                            }
                        } else {
                            viewModelLazy.isZeroGemsInit = true
                        }
                    }

                    else -> {
                        logEvent(
                            "2.24.2",
                            "5",
                            plateName,
                            goodsBean.goodsId.toString(),
                            goodsBean.goodsName,
                            goodsBean.localItemId.toString()
                        )
                    }
                }
                activityResultLauncher.mallActivity(
                    requireContext(),
                    plateId,
                    plateName,
                    viewList = listOf(view),
                    id = goodsBean.goodsId.toString()
                )
            }
        }
        binding?.rvContainer?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Exposure is logged only after scrolling settles and only while exposureEnable is
                // set.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                if (!viewModelLazy.exposureEnable) return
                // A false result means the list is at the top. In that case the event is logged
                // without an exposed-item list.
                val canScrollVertically = recyclerView.canScrollVertically(-1)
                if (canScrollVertically) {
                    logMultiExposureEvent(
                        "2.24.5",
                        "5",
                        plateName,
                        exposedItems = getExposedItems(mallType, recyclerView, adapter!!),
                    )
                } else {
                    logMultiExposureEvent("2.24.5", "5", plateName)
                }
            }
        })
    }
}
