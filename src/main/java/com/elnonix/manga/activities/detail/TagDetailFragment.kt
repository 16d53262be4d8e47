/*
 * Shows a tag's comic list in a pull-to-refresh RecyclerView, with a skeleton placeholder until
 * the first result arrives. init reads the fragment arguments and sets up the list. setListener
 * sends refresh, load-more, item clicks and subscribe taps to TagDetailViewModel, and afterInit
 * registers for bus events, observes the view model's two LiveData streams and starts the first
 * load. The tagId, filterType and isFromSquare fields set in init are reused on every load call,
 * and each click or subscribe tap is also recorded through SideWalkLog.
 */
package com.elnonix.manga.activities.detail

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnonix.manga.util.EventBusHelper
import unnamed.ToastUtils
import unnamed.SkeletonScreen
import com.elnonix.manga.libbase.http.ErrorViewHelper
import app.comics.common.model.comics.ComicItem
import unnamed.SubscribeEvent
import com.mbridge.msdk.R
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.elnonix.manga.libbase.databinding.LayoutPtrRecyclerviewEmptyBinding
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.elnonix.manga.detail.DetailActivity
import com.beldelio.eventlog.SideWalkLog

class TagDetailFragment : BaseFragment<LayoutPtrRecyclerviewEmptyBinding>() {
    companion object

    /**
     * Created with the fragment and given to both the RecyclerView and the skeleton builder, so
     * the skeleton covers this same list.
     */
    private val mAdapter = TagDetailAdapter()

    private var skeletonScreen: SkeletonScreen? = null
    /**
     * Null until afterInit; every use goes through ?., so a listener that fires earlier does
     * nothing.
     */
    private var vm: TagDetailViewModel? = null
    /**
     * Sent with every load, written into each log string and passed to the adapter on refresh.
     */
    private var tagId = 0L
    private var filterType = 0
    private var isTrending = false
    private var isFromSquare = false

    private var errorBinding: LayoutDataEmptyBinding? = null

    override fun init() {
        // getLong yields 0 for a missing key, so this return fires only when arguments itself is
        // null, and then the list and skeleton setup below is skipped.
        tagId = arguments?.getLong("tag_id") ?: return

        filterType = arguments?.getInt("filter_type") ?: 0
        isTrending = arguments?.getBoolean("is_trending") ?: false
        isFromSquare = arguments?.getBoolean("isFromSquare") ?: false

        binding?.apply {

            srlContainer.setColorSchemeColors(
                ContextCompat.getColor(root.context, R.color.colorAccent),
                ContextCompat.getColor(root.context, R.color.black)
            )

            val layoutManager = LinearLayoutManager(root.context)
            layoutManager.orientation = LinearLayoutManager.VERTICAL
            rvContainer.layoutManager = layoutManager
            rvContainer.adapter = mAdapter
            // Skeleton drawn over rvContainer with layout_detail_skeleton and shown at once; the
            // data observer hides it on the first result, whether it succeeded or failed.
            val skeletonBuilder = SkeletonScreenBuilder(rvContainer)
            skeletonBuilder.adapter = mAdapter
            skeletonBuilder.layoutRes = R.layout.layout_detail_skeleton
            skeletonScreen = SkeletonScreen(skeletonBuilder)
            skeletonScreen?.show()
        }
    }

    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        // Shows the skeleton again before reloading, so the reload looks like a first load.
        skeletonScreen?.show()
        vm?.loadData(tagId, filterType, isFromSquare)
    }

    override fun setListener() {
        super.setListener()
        // Reloads from the first page; the data observer clears isRefreshing when any result
        // arrives.
        binding?.srlContainer?.setOnRefreshListener {
            vm?.loadData(tagId, filterType, isFromSquare)
        }

        mAdapter.apply {
            setOnLoadMoreListener(object : BaseMoreAdapter.OnLoadMoreListener {
                override fun loadMore() {
                    // Uses the same three keys as loadData, so each further page matches the
                    // current filter.
                    vm?.readMore(tagId, filterType, isFromSquare)
                }
            })
            setOnItemClickListener(object : TagDetailAdapter.OnItemClickListener {
                override fun onItemClick(item: ComicItem, mdl: String, p: String) {
                    val context = context ?: return
                    val comicId = item.getComicId() ?: return
                    val activity = lifecycleActivity as? BaseActivity ?: return
                    val preMdl = activity.preMdl
                    val preMdlID = activity.preMdlID
                    val relatedId = item.getRelatedId()
                    // The toolbar title stands in as the tag name, and it falls back to "0" when
                    // there is no toolbar or title.
                    val tagName = activity.toolbar?.title ?: "0"
                    // et packs key=value pairs joined by "|||"; for comicId 42 with no related id
                    // it begins "p14=42|||p16=0|||p18=comics".
                    val log = EventLog(
                        1,
                        mdl,
                        preMdl,
                        preMdlID,
                        et = "p14=$comicId|||p16=${relatedId ?: "0"}|||p18=comics|||p20=0|||p22=0|||p56=$tagName|||p58=$tagId|||p100=0"
                    )
                    // The square path opens for a result with request code 1001, which
                    // onActivityResult checks. It always passes 59. The other path starts
                    // DetailActivity without a result and passes 78 only when isTrending.
                    if (isFromSquare) {
                        ComicsMultiDetailActivity.startForResult(
                            this@TagDetailFragment,
                            comicId,
                            1001,
                            59,
                            item.getCover(),
                            log.mdl,
                            log.et
                        )
                    } else {
                        DetailActivity.openDetail(
                            context,
                            comicId,
                            mdl,
                            log.et,
                            if (isTrending) 78 else 59,
                            item.getCover() ?: ""
                        )
                    }
                    SideWalkLog.logEvent(log)
                }

                override fun onSubscribeClick(item: ComicItem, subscribe: Boolean, position: Int, mdl: String) {
                    val comicId = item.getComicId() ?: return
                    val activity = lifecycleActivity as? BaseActivity ?: return
                    // Defaulted once here, so the view model call and the log both get "0" instead
                    // of null.
                    val relatedId = item.getRelatedId() ?: "0"
                    val tagName = activity.toolbar?.title ?: "0"

                    // Only sends the request; the row changes when subscribeResult posts back.
                    vm?.subscribe(
                        comicId,
                        subscribe,
                        position,
                        relatedId,
                        tagName.toString(),
                        tagId,
                        activity.preMdl,
                        activity.preMdlID
                    )

                    val log = EventLog(
                        1,
                        mdl,
                        activity.preMdl,
                        activity.preMdlID,
                        et = "p14=$comicId|||p16=$relatedId|||p18=comics|||p20=0|||p22=0|||p56=$tagName|||p58=$tagId|||p100=0"
                    )
                    SideWalkLog.logEvent(log)
                }
            })
        }
    }

    /**
     * Runs on the main thread, so the adapter can be changed directly. It keeps rows in step with
     * subscription changes reported through the bus, between registration in afterInit and
     * destroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribeChanged(subscribe: SubscribeEvent) {
        mAdapter.subscribeChange(subscribe.comicId, subscribe.isSubscribed)
    }

    override fun afterInit() {
        super.afterInit()

        EventBusHelper.register(this)

        // Scoped to this fragment, so the same view model and its LiveData survive configuration
        // changes.
        vm = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(TagDetailViewModel::class.java)
        vm?.data?.observe(this, Observer { result ->
            binding?.srlContainer?.apply {
                isRefreshing = false
            }
            skeletonScreen?.hide()
            // isRefresh tells a first-page result from a load-more page.
            if (result.isRefresh) {
                if (result.isSuccess()) {
                    val comicTagId = tagId
                    val tagName = ((lifecycleActivity as? BaseActivity)?.toolbar?.title ?: "0").toString()
                    // Replaces the list contents and tags the rows with the current tag id and
                    // name.
                    mAdapter.setData(result.data, comicTagId, tagName, isFromSquare)
                    errorBinding?.root?.visibility = View.GONE

                    (lifecycleActivity as? BaseActivity)?.apply {
                        // The page-view event id is chosen by isFromSquare; both carry the tag
                        // name and tag id.
                        if (isFromSquare) {
                            SideWalkLog.logEvent(
                                EventLog(
                                    2,
                                    "2.62",
                                    preMdl,
                                    preMdlID,
                                    et = "p56=${this.toolbar?.title ?: "0"}|||p58=$tagId"
                                )
                            )
                        } else {
                            SideWalkLog.logEvent(
                                EventLog(
                                    2,
                                    "2.60",
                                    preMdl,
                                    preMdlID,
                                    et = "p56=${this.toolbar?.title ?: "0"}|||p58=$tagId"
                                )
                            )
                        }
                    }
                } else {
                    loadDataFailed(result.code, result.msg, result.isLogout)
                    ToastUtils.showMessage(result.msg)
                }
            } else {
                // A failed load-more page is dropped with no message, but setLoadMode below still
                // runs.
                if (result.isSuccess()) {
                    mAdapter.addData(result.data)
                }
            }

            // Runs for every result, so the adapter's load-more state follows the view model in
            // each case.
            mAdapter.setLoadMode(result.loadMode)
        })

        vm?.subscribeResult?.observe(this, { result ->
            if (result.isSuccess) {
                if (result.subscribe) {
                    mAdapter.updateSubscribeState(result.position, true)
                    ToastUtils.showRes(R.string.subscribed)
                } else {
                    mAdapter.updateSubscribeState(result.position, false)
                    ToastUtils.showRes(R.string.cs_subscribe_cancel)
                }
            } else {
                // hideProgress is called only on the failure path.
                hideProgress()
                ToastUtils.showMessage(result.msg)
            }
        })

        // The first load starts only after both observers are attached.
        vm?.loadData(tagId, filterType, isFromSquare)
    }

    private fun loadDataFailed(code: Int, message: String, isLogout: Boolean) {
        // The error view is used only when the list is empty; if rows are already shown, a failed
        // refresh keeps them and hides any earlier error view.
        if (mAdapter.dataCount == 0) {
            // Local copy of the field. An existing binding is reused; when it is null, the
            // ViewStub is inflated and its binding stored in the field, so later failures take the
            // branch above, since a ViewStub can be inflated only once.
            val errorBinding = errorBinding
            errorBinding?.let {
                ErrorViewHelper.showError(
                    this@TagDetailFragment,
                    it,
                    code,
                    message,
                    isLogout,
                    true
                )
            }
            if (errorBinding == null) {
                binding?.vsError?.apply {
                    val layoutInflate = this.inflate()
                    this@TagDetailFragment.errorBinding =
                        LayoutDataEmptyBinding.bind(layoutInflate)
                    this@TagDetailFragment.errorBinding?.root?.setBackgroundResource(R.color.white)
                    ErrorViewHelper.showError(
                        this@TagDetailFragment,
                        this@TagDetailFragment.errorBinding,
                        code,
                        message,
                        isLogout,
                        false
                    )
                }
            }
        } else {
            errorBinding?.root?.visibility = View.GONE
        }
    }

    override fun destroy() {
        // Drops the inflated error view reference and stops bus delivery to subscribeChanged.
        errorBinding = null
        EventBusHelper.unregister(this)
        binding?.rvContainer?.clearOnScrollListeners()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1001 is the request code used when opening ComicsMultiDetailActivity
        if (requestCode == 1001) {
            // RESULT_OK from the square detail screen is passed on to the host activity, which
            // then closes; any other result code leaves it open.
            if (resultCode == Activity.RESULT_OK) {
                lifecycleActivity?.setResult(Activity.RESULT_OK)
                lifecycleActivity?.finish()
            }
        }
    }
}
