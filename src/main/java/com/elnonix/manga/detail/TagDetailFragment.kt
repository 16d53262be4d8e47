/*
 * Loads one filter's comics for a tag through TagDetailViewModel and renders them. init reads the
 * arguments and sets up the recycler with a skeleton, setListener wires refresh, paging, taps and
 * subscribe taps, and afterInit attaches the observers before asking for the first page. A first
 * page replaces the rows and later pages append; failures show an error view or a toast, depending
 * on whether any rows are shown. Subscribe changes from elsewhere also arrive through
 * DownloadEventBus, registered in afterInit and unregistered in destroy.
 */
package com.elnonix.manga.detail

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.elnonix.manga.libbase.databinding.LayoutPtrRecyclerviewEmptyBinding
import com.elnonix.manga.libbase.http.ErrorViewHelper
import unnamed.SkeletonConfig
import unnamed.SkeletonScreen
import com.elnonix.manga.model.featured.ModelFeaturedMore
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.BaseListModel
import unnamed.DownloadEventBus
import unnamed.SubscribeEvent
import unnamed.ToastUtils

/**
 * One filter tab of the tag page: the tag's comics in that order, paged as the list scrolls, with
 * add to shelf on each row. A tap opens the comic's detail page, or, when the tag page was opened
 * from the square, the multi-comic feed (whose "more" closes the tag page as well).
 */
class TagDetailFragment :
    BaseFragment<LayoutPtrRecyclerviewEmptyBinding>(LayoutPtrRecyclerviewEmptyBinding::inflate) {

    val viewModel by viewModels<TagDetailViewModel>()

    private val tagAdapter = TagDetailAdapter()
    private var skeletonLoader: SkeletonScreen? = null

    private var isTrending = false
    private var isFromSquare = false
    private var errorBinding: LayoutDataEmptyBinding? = null
    /**
     * Stays false until the full-page error view has been shown once, and is passed to
     * ErrorViewHelper so a repeated failure can be shown differently.
     */
    private var failedBefore = false

    /**
     * Read from the arguments in init; every load and page request passes both to the view model.
     */
    @JvmField
    var tagId: Long = 0
    @JvmField
    var filterType: Int = 0

    /**
     * An OK result of the network check reloads the list with the current filter and tag.
     */
    override fun onActivityResultOk() {
        // The skeleton covers the list again until the next result reaches the listData observer,
        // which hides it.
        skeletonLoader?.show()
        viewModel.loadData(filterType, tagId)
    }

    override fun destroy() {
        DownloadEventBus.unregister(this)
        binding?.rvContainer?.clearOnScrollListeners()
    }

    /**
     * Without arguments, tagId stays 0 and no recycler is set up.
     */
    override fun init() {
        arguments?.let {
            tagId = it.getLong("tag_id")
            filterType = it.getInt("filter_type")
            isTrending = it.getBoolean("is_trending")
            // This flag comes from the host activity's intent rather than the fragment arguments,
            // so every tab follows how TagDetailActivity was started.
            isFromSquare = activity?.intent?.getBooleanExtra("isFromSquare", false) ?: false

            binding?.let { vb ->
                val rv = vb.rvContainer
                val layoutManager = LinearLayoutManager(vb.root.context)
                layoutManager.orientation = LinearLayoutManager.VERTICAL
                rv.layoutManager = layoutManager
                rv.adapter = tagAdapter

                // The skeleton uses the same adapter and draws item_tag_detail_skeleton rows; it
                // shows right away and is hidden by the first listData result.
                val config = SkeletonConfig(rv)
                config.adapter = tagAdapter
                config.layoutId = R.layout.item_tag_detail_skeleton
                skeletonLoader = SkeletonScreen(config).apply { show() }
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        // 1001 is the request code given to ComicsMultiDetailActivity.startForResult below; an OK
        // result there closes the tag page as well and passes OK on to its caller.
        if (requestCode == 1001 &&
            resultCode == Activity.RESULT_OK
        ) {
            activity?.setResult(Activity.RESULT_OK)
            activity?.finish()
        }
    }

    override fun setListener() {
        binding?.srlContainer?.setOnRefreshListener(OnRefreshListener {
            skeletonLoader?.show()
            // Pull to refresh asks for the first page again, so its result replaces the rows.
            viewModel.loadData(filterType, tagId)
        })
        tagAdapter.setOnLoadMoreListener(object : BaseMoreAdapter.OnLoadMoreListener {
            override fun loadMore() {
                viewModel.loadMore(filterType, tagId)
            }
        })
        tagAdapter.setOnItemClickListener(object : TagDetailAdapter.ItemActionListener {
            override fun onItemClick(item: ModelFeaturedMore, mdl: String, p: String) {
                val comicId = item.mangaId ?: return
                val host = activity as? BaseActivity<*> ?: return
                // The toolbar title was set by TagDetailActivity from the tag_name extra; "0"
                // stands in when there is no toolbar or title.
                val tagName = host.toolbar?.title ?: "0"
                // The p string joins key=value pairs with |||; the mdl and et of this event are
                // what the next page receives.
                val log = EventLog(
                    1, mdl, host.preMdl, host.preMdlID,
                    p = "p14=$comicId|||p16=${item.name ?: "0"}|||p18=comics|||p20=0|||p22=0|||p56=$tagName|||p58=$tagId|||p100=0"
                )
                if (isFromSquare) {
                    ComicsMultiDetailActivity.startForResult(
                        this@TagDetailFragment, comicId, 1001, 59, item.cover, log.mdl, log.et
                    )
                } else {
                    DetailActivity.start(
                        host, comicId, log.mdl, log.et, if (isTrending) 78 else 59, cover = item.cover ?: ""
                    )
                }
                SideWalkLog.logEvent(log)
            }

            override fun onSubscribeClick(item: ModelFeaturedMore, isLiked: Boolean, position: Int, eventLog: String?) {
                // Rows without a mangaId do nothing, in the same way as a tap on a row.
                val comicId = item.mangaId ?: return
                val host = activity as? BaseActivity<*> ?: return
                val tagName = (host.toolbar?.title ?: "0").toString()
                val log = EventLog(
                    1, eventLog ?: "", host.preMdl, host.preMdlID,
                    p = "p14=$comicId|||p16=${item.name ?: "0"}|||p56=$tagName|||p58=$tagId"
                )
                // The selected state before the tap is what subscribe receives.
                viewModel.subscribe(isLiked, comicId, item.name ?: "0", tagName, tagId, log.mdl, log.et, position)
                SideWalkLog.logEvent(log)
            }
        })
    }

    override fun afterInit() {
        DownloadEventBus.register(this)
        viewModel.listData.observe(this, Observer { value ->
            @Suppress("UNCHECKED_CAST")
            val page = value as? BaseListModel<ModelFeaturedMore> ?: return@Observer
            skeletonLoader?.hide()
            binding?.srlContainer?.finishRefresh()
            if (page.isSuccessCode) {
                errorBinding?.root?.visibility = View.GONE
                if (page.firstPage) {
                    // setData replaces all rows and hands the tag id, tag name and isFromSquare to
                    // the adapter for the rows it binds.
                    tagAdapter.setData(page.list.toMutableList(), tagId, tagName(), isFromSquare)
                } else {
                    tagAdapter.addData(page.list.toMutableList())
                }
                // The page's loadMoreStatus decides whether the footer keeps asking for more.
                tagAdapter.loadMode = page.loadMoreStatus
            } else if (page.firstPage && tagAdapter.getDataCount() == 0) {
                val error = errorBinding ?: binding?.vsError?.inflate()?.let { LayoutDataEmptyBinding.bind(it) }
                    ?.also { errorBinding = it }
                ErrorViewHelper.showError(this, error, page.code, page.errorMsg, page.shouldCheckNetWork, failedBefore)
                failedBefore = true
            } else {
                // A failed further page stops the footer; the rows shown stay.
                tagAdapter.loadMode = 0
                // A missing message falls back to the generic network error string.
                ToastUtils.showToast(page.errorMsg ?: getString(R.string.error_load_data_network))
            }
        })

        viewModel.loadingFlow.observe(this, Observer { state ->
            if (state.state == 9) {
                // State 9 updates the subscribe state of the row at state.position; any other
                // state only shows its message as a toast.
                tagAdapter.updateSubscribeState(state.position, state.isSubscribe)
            } else {
                ToastUtils.showToast(state.msg ?: getString(R.string.error_load_data_network))
            }
        })
        // The first page is requested only after both observers are attached.
        viewModel.loadData(filterType, tagId)
    }

    /**
     * Reads the same tag_name extra that titles the toolbar, with "0" when it is missing.
     */
    private fun tagName(): String = activity?.intent?.getStringExtra("tag_name") ?: "0"

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribeChanged(event: SubscribeEvent) {
        // Events without a mangaId are ignored; MAIN delivery means the adapter is only changed on
        // the main thread.
        tagAdapter.subscribeChange(event.mangaId ?: return, event.isSubscribe)
    }
}
