package com.dalvano.api.mall.home

import android.content.Intent
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.dalvano.api.mall.R
import com.dalvano.api.mall.detail.MallDetailActivity
import com.dalvano.api.mall.databinding.FragmentMallItemBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding as ErrorViewBinding
import com.elnonix.manga.libbase.http.ErrorViewHelper
import unnamed.BaseListModel
import unnamed.SkeletonConfig
import unnamed.SkeletonScreen
import unnamed.SpanSizeLookupImpl
import unnamed.ToastUtils

/**
 * Shows one mall goods list for mallType and plateId (api/store/goods/list). Type 1 uses a
 * two-column grid and other types use a vertical list. A tapped good opens its detail page.
 */
class MallItemFragment : BaseFragment<FragmentMallItemBinding>(FragmentMallItemBinding::inflate) {
    var mallType = 1
    var plateId = 0
    val viewModelLazy = viewModels<MallItemViewModel>()
    var emptyState: ErrorViewBinding? = null
    var adapter: MallAdapter? = null
    var skeletonScreen: SkeletonScreen? = null
    var plateName = "0"

    /**
     * Reloads the list when the network check or the detail page returns an OK result.
     */
    override fun onActivityResultOk() {
        loadData()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        // An exchange on the detail page changes stocks and balances: the list reloads.
        if (requestCode == REQUEST_DETAIL && resultCode == android.app.Activity.RESULT_OK) loadData()
    }

    fun loadData() {
        emptyState?.root?.visibility = View.GONE
        // When items are already shown, the pull-to-refresh indicator is used instead of the
        // skeleton, so the current list stays on screen while loading.
        if ((adapter?.getDataCount() ?: 0) > 0) {
            binding?.srlContainer?.autoRefresh()
        } else {
            skeletonScreen?.show()
        }
        viewModelLazy.value.loadData(mallType, plateId)
    }

    override fun afterInit() {
        viewModelLazy.value.listData.observe(this) { value ->
            @Suppress("UNCHECKED_CAST")
            val page = value as? BaseListModel<ModelMallGoodInfo> ?: return@observe
            binding?.srlContainer?.finishRefresh()
            if (page.firstPage) {
                skeletonScreen?.hide()
                if (page.isSuccessCode) {
                    adapter?.setData(page.list.toMutableList())
                    emptyState?.root?.visibility = View.GONE
                } else {
                    // The error view appears only when there is nothing to show, otherwise the
                    // old items stay.
                    if ((adapter?.getDataCount() ?: 0) == 0) showError(page)
                    ToastUtils.show(page.errorMsg)
                }
            } else if (page.isSuccessCode) {
                adapter?.addData(page.list.toMutableList())
            }
            adapter?.setLoadMode(page.loadMoreStatus)
        }
        loadData()
    }

    /** The error view in place of an empty list; the view stub is inflated on the first failure. */
    private fun showError(page: BaseListModel<ModelMallGoodInfo>) {
        emptyState?.let {
            ErrorViewHelper.showError(this, it, page.code, page.errorMsg, page.shouldCheckNetWork, true)
            return
        }
        val stub = binding?.vsError ?: return
        val view = ErrorViewBinding.bind(stub.inflate())
        emptyState = view
        view.root.setBackgroundResource(R.color.white_dark_1212)
        ErrorViewHelper.showError(this, view, page.code, page.errorMsg, page.shouldCheckNetWork, false)
    }

    override fun destroy() {
        binding?.rvContainer?.clearOnScrollListeners()
    }

    override fun init() {
        binding?.apply {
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
                val goodsAdapter = MallAdapter(mallType)
                adapter = goodsAdapter
                rvContainer.layoutManager = if (mallType == 1) {
                    GridLayoutManager(it, 2).also { manager ->
                        manager.spanSizeLookup = SpanSizeLookupImpl(this, this@MallItemFragment, 3)
                    }
                } else {
                    LinearLayoutManager(it, RecyclerView.VERTICAL, false)
                }
                rvContainer.adapter = goodsAdapter
                skeletonScreen = SkeletonScreen(SkeletonConfig(rvContainer).apply {
                    adapter = goodsAdapter
                    layoutRes =
                        if (mallType == 1) R.layout.item_mall_home_skeleton else R.layout.item_mall_coins_skeleton
                    count = 3
                })
            }
        }
    }

    override fun setListener() {
        adapter?.loadMoreListener = object : BaseMoreAdapter.LoadMoreListener {
            override fun onLoadMore() {
                viewModelLazy.value.loadMore(mallType, plateId)
            }
        }
        binding?.srlContainer?.setOnRefreshListener {
            viewModelLazy.value.loadData(mallType, plateId)
        }
        adapter?.setOnItemClickListener { goods, mdl ->
            val activity = activity as? BaseActivity<*> ?: return@setOnItemClickListener
            val log = EventLog(
                1, mdl, activity.preMdl, activity.preMdlID,
                p = "p122=$plateName|||p124=$plateId|||p126=${goods.goodsId}"
            )
            val intent = Intent(activity, MallDetailActivity::class.java)
                .putExtra("goodsId", goods.goodsId)
                .putExtra("spuId", goods.spuId ?: "")
                .putExtra("extras_mdl", log.mdl)
                .putExtra("extras_mdl_id", log.et)
            @Suppress("DEPRECATION")
            startActivityForResult(intent, REQUEST_DETAIL)
            SideWalkLog.logEvent(log)
        }
    }

    companion object {
        const val REQUEST_DETAIL = 2
    }
}
