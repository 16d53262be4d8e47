/*
 * Shows one paged list of mall goods for the mall type and plate given in its arguments, and opens
 * a good's page for a result. init reads the arguments and builds the layout manager, adapter and
 * skeleton. setListener then attaches refresh, load-more, taps and scroll exposure to that
 * adapter; its null-safe calls attach nothing if init has not run first. afterInit observes the
 * view model's pages and starts the first load, and each page either replaces or extends the rows
 * and sets the load-more state. loadData is the single reload path, used by pull-to-refresh and by
 * an OK result from the goods page.
 */
package com.dalvano.api.mall.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.dalvano.api.mall.R
import com.dalvano.api.mall.databinding.FragmentMallItemBinding
import com.dalvano.api.mall.detail.MallDetailActivity
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding as ErrorViewBinding
import com.elnonix.manga.libbase.http.ErrorViewHelper
import unnamed.AppContext
import unnamed.BaseListModel
import unnamed.SkeletonConfig
import unnamed.SkeletonScreen
import unnamed.SpanSizeLookupImpl

class MallItemFragment : BaseFragment<FragmentMallItemBinding>(FragmentMallItemBinding::inflate) {
    /**
     * 1 selects the two-column grid and the home skeleton; any other value gives a vertical list
     * with the coins skeleton.
     */
    var mallType = 1
    var plateId = 0
    val viewModelLazy by viewModels<MallItemViewModel>()
    var emptyState: ErrorViewBinding? = null
    var adapter: MallAdapter? = null
    var skeletonScreen: SkeletonScreen? = null
    var userViewModel: MallViewModel? = null
    /**
     * Sent as the plate in every event from this fragment.
     */
    var plateName = "0"

    /** The goods page, opened for its result: an exchange there changes stocks and balances. */
    private val activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) onActivityResultOk()
    }

    override fun onActivityResultOk() {
        loadData()
    }

    fun loadData() {
        // Hides the error view first, so a retry does not leave a stale error on screen while
        // loading.
        emptyState?.root?.visibility = View.GONE
        // When items are already shown, the pull-to-refresh indicator is used instead of the
        // skeleton, so the current list stays on screen while loading.
        if ((adapter?.getDataCount() ?: 0) > 0) {
            // Resets the paging timestamp and the footer's no-more-data flag before reloading, as
            // the refresh listener does.
            viewModelLazy.lastTimestamp = 0
            binding?.srlContainer?.setNoMoreData(false)
            binding?.srlContainer?.autoRefreshAnimationOnly()
        } else {
            skeletonScreen?.show()
        }
        viewModelLazy.loadData(mallType, plateId)
    }

    override fun afterInit() {
        userViewModel = ViewModelProvider(
            AppContext.viewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getInstance())
        )[MallViewModel::class.java]
        // Values that are not a BaseListModel are dropped by the safe cast.
        viewModelLazy.listData.observe(this) { value ->
            @Suppress("UNCHECKED_CAST")
            val page = value as? BaseListModel<ModelMallGoodInfo> ?: return@observe
            // Ends the refresh animation for every page, failed or not.
            binding?.srlContainer?.finishRefresh()
            // A failed page is treated as a failed load. The network error appears only when there
            // is nothing to show, otherwise the old items stay.
            if (page.isSuccessCode) {
                if (emptyState?.root?.visibility == View.VISIBLE) emptyState?.root?.visibility = View.GONE
            } else {
                if ((adapter?.getDataCount() ?: 0) <= 0) showError(page)
            }
            // The goods list and its paging: the first page replaces the skeleton and the rows,
            // later pages are added.
            if (page.firstPage) skeletonScreen?.hide()
            // A failed first page still hides the skeleton above but leaves the rows unchanged.
            if (page.isSuccessCode) {
                if (page.firstPage) adapter?.setData(page.list.toMutableList()) else adapter?.addData(page.list.toMutableList())
            }
            // The load-more footer state is taken from every page, failed ones included.
            adapter?.setLoadMode(page.loadMoreStatus)
        }
        loadData()
    }

    /** The error view in place of an empty list; the view stub is inflated on the first failure. */
    private fun showError(page: BaseListModel<ModelMallGoodInfo>) {
        // Later failures reuse the bound view; a ViewStub can be inflated only once, so inflating
        // it again would throw.
        emptyState?.let {
            ErrorViewHelper.showError(this, it, page.code, page.errorMsg, page.shouldCheckNetWork, true)
            return
        }
        // Nothing is shown once the binding is gone.
        val stub = binding?.vsError ?: return
        val view = ErrorViewBinding.bind(stub.inflate())
        emptyState = view
        view.root.setBackgroundResource(R.color.white_dark_1212)
        ErrorViewHelper.showError(this, view, page.code, page.errorMsg, page.shouldCheckNetWork, false)
    }

    override fun destroy() {
        // Removes the exposure scroll listener added in setListener.
        binding?.rvContainer?.clearOnScrollListeners()
    }

    override fun init() {
        binding?.apply {
            val rvContainer = rvContainer
            // If arguments exist but lack a key, getInt returns 0, so mallType becomes 0 and the
            // linear list is used; only a null bundle keeps the defaults 1, 0 and "0".
            arguments?.let {
                mallType = it.getInt("mall_type")
                plateId = it.getInt("plate_id")
                plateName = it.getString("plate_name") ?: "0"
            }
            context?.let {
                // Declared as LinearLayoutManager because GridLayoutManager extends it;
                // getExposedItems relies on that cast for both layouts.
                val layoutManager: LinearLayoutManager
                if (mallType == 1) {
                    layoutManager = GridLayoutManager(it, 2).also { manager ->
                        manager.spanSizeLookup = SpanSizeLookupImpl(this, this@MallItemFragment, 3)
                    }
                } else {
                    layoutManager = LinearLayoutManager(it, RecyclerView.VERTICAL, false)
                }
                rvContainer.layoutManager = layoutManager
                adapter = MallAdapter(mallType)
                rvContainer.adapter = adapter
                // The skeleton uses the adapter and row layout matching the list type and shows
                // three placeholder rows until the first page hides it.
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
            // A pull resets paging even when the list is empty, unlike loadData, which resets only
            // when rows are already shown.
            viewModelLazy.lastTimestamp = 0
            it.setNoMoreData(false)
            loadData()
        }
        // The adapter hands the tapped good with its own event code (2.24.6.N, 2.25.1.N or
        // 2.26.6.N), which the goods page takes as its source.
        adapter?.setOnItemClickListener { goodsBean, mdl ->
            when (goodsBean.presentPrice.toInt()) {
                1 -> {
                    // The first tap on a 1-price good only sets the view model's flag and logs
                    // nothing; later taps log 2.24.1.
                    if (viewModelLazy.isOneGemsInit) {
                        logEvent(
                            "2.24.1",
                            "5",
                            plateName,
                            goodsBean.goodsId,
                            goodsBean.goodsTitle,
                            goodsBean.localItemId.toString()
                        )
                    } else {
                        viewModelLazy.isOneGemsInit = true
                    }
                }

                0 -> {
                    if (viewModelLazy.isZeroGemsInit) {
                        // Once the flag is set, daily gifts log 2.31.1 and other free goods log
                        // 2.28.4; the first free tap logs nothing.
                        if (goodsBean.dailyGift) {
                            logEvent(
                                "2.31.1",
                                "5",
                                plateName,
                                goodsBean.goodsId,
                                goodsBean.goodsTitle,
                                goodsBean.localItemId.toString()
                            )
                        } else {
                            logEvent(
                                "2.28.4",
                                "5",
                                plateName,
                                goodsBean.goodsId,
                                goodsBean.goodsTitle,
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
                        goodsBean.goodsId,
                        goodsBean.goodsTitle,
                        goodsBean.localItemId.toString()
                    )
                }
            }
            // The goods page opens on every tap, logged or not, and an OK result comes back
            // through the launcher above to loadData.
            activityResultLauncher.mallActivity(
                requireActivity(),
                plateId,
                plateName,
                mdl,
                id = goodsBean.goodsId,
                spuId = goodsBean.spuId
            )
        }
        binding?.rvContainer?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Exposure is logged only when scrolling stops and the view model allows it.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                if (!viewModelLazy.exposureEnable) return
                // canScrollVertically(-1) is true when the list is away from the top; at the very
                // top the event goes out without goods ids.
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

    /**
     * A goods tap's event [code] from page kind [page]: the good (id, title, list item) and its
     * plate ([plate], [plateId]).
     */
    private fun logEvent(code: String, page: String, plate: String, goodsId: String, goodsName: String, itemId: String) {
        // Events are dropped when the host is not a BaseActivity, since the source codes come from
        // it.
        val activity = activity as? BaseActivity<*> ?: return
        SideWalkLog.logEvent(
            EventLog(1, code, activity.preMdl, activity.preMdlID,
                p = "p116=$goodsId|||p118=$goodsName|||p120=$itemId|||p122=$plate|||p124=$plateId|||p126=$page")
        )
    }

    /** The exposure event [code] of the plate [plate]: the goods ids on screen, when given. */
    private fun logMultiExposureEvent(code: String, page: String, plate: String, exposedItems: String = "") {
        val activity = activity as? BaseActivity<*> ?: return
        SideWalkLog.logEvent(
            EventLog(2, code, activity.preMdl, activity.preMdlID,
                p = "p116=$exposedItems|||p122=$plate|||p124=$plateId|||p126=$page")
        )
    }

    /** The ids of the goods of [mallType]'s list that [recyclerView] shows, joined by commas. */
    private fun getExposedItems(mallType: Int, recyclerView: RecyclerView, adapter: MallAdapter): String {
        // Both layouts built in init pass this cast; any other manager yields an empty string.
        val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return ""
        val first = manager.findFirstVisibleItemPosition()
        // An empty list gives -1, and a first visible row whose view type differs from mallType
        // also yields no ids.
        if (first < 0 || adapter.getItemViewType(first) != mallType) return ""
        // Positions without an item are skipped, e.g. visible positions 2..4 holding g2, g3 and g4
        // give "g2,g3,g4".
        return (first..manager.findLastVisibleItemPosition()).mapNotNull { adapter.getItem(it)?.goodsId }.joinToString(",")
    }
}

/**
 * Opens the goods [id] ([spuId]) of the plate [plateId] ([plateName]) on its page for a result:
 * the tap is logged as [mdl], and that event is the page's source.
 */
fun ActivityResultLauncher<Intent>.mallActivity(
    context: Context,
    plateId: Int,
    plateName: String,
    mdl: String,
    id: String,
    spuId: String?
) {
    // Without a BaseActivity, the source fields are empty strings.
    val activity = context as? BaseActivity<*>
    val log = EventLog(
        1, mdl, activity?.preMdl ?: "", activity?.preMdlID ?: "",
        p = "p122=$plateName|||p124=$plateId|||p126=$id"
    )
    // The event is built first, because the goods page receives its mdl and et values as extras.
    launch(
        Intent(context, MallDetailActivity::class.java)
            .putExtra("goodsId", id)
            .putExtra("spuId", spuId ?: "")
            .putExtra("extras_mdl", log.mdl)
            .putExtra("extras_mdl_id", log.et)
    )
    // Logged only after launch has been called.
    SideWalkLog.logEvent(log)
}
