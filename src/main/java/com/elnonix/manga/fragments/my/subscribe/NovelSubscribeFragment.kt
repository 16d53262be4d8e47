/*
 * Shows the user's subscribed novels in a three-column grid, with pull-to-refresh, load-more
 * paging, a manage mode for deleting items and saving pinned items. init creates the adapter and
 * grid, and setListener then attaches listeners to whatever adapter the list holds. afterInit gets
 * the view model and watches three things: page results, unlike and pin results, and the shared
 * login status. Page results either replace or extend the adapter's data, and a failure may show a
 * lazily inflated error view. Event-bus events ask for a reload, which waits in the needLoadData
 * flag until onResume if the fragment is paused.
 */
package com.elnonix.manga.fragments.my.subscribe

import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.mbridge.msdk.R
import com.elnonix.manga.databinding.FragmentNovelSubscribeBinding
import com.elnonix.manga.fragments.my.MyFragment
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import unnamed.AppContext
import com.elnonix.manga.util.EventBusHelper
import com.elnonix.manga.view.DialogHelper
import unnamed.ToastUtils
import com.elnonix.manga.libbase.http.ErrorViewHelper
import lib.app.core.data.event.NovelFavoriteEvent
import lib.app.core.data.event.NovelSubscribeEvent
import lib.app.core.data.model.SubscribeItem
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NovelSubscribeFragment :
    BaseFragment<FragmentNovelSubscribeBinding>() {

    /**
     * Set when a reload is requested while paused; onResume reads it and clears it, and it is
     * cleared again whenever a reload starts right away.
     */
    private var needLoadData = false
    /**
     * Inflated from the ViewStub on the first failure and reused afterwards, because a ViewStub
     * can be inflated only once.
     */
    private var errorBinding: LayoutDataEmptyBinding? = null

    /**
     * Stays null until afterInit runs, so the safe calls make earlier refresh or load-more
     * triggers do nothing.
     */
    var vm: NovelSubscribeViewModel? = null

    override fun setListener() {
        super.setListener()
        binding?.srlSubscribe?.setOnRefreshListener {
            vm?.loadData()
        }
        (binding?.rvSubscribe?.adapter as? NovelSubscribeAdapter)?.let { adapter ->
            adapter.setOnLoadMoreListener(object : BaseMoreAdapter.OnLoadMoreListener() {
                override fun loadMore() {
                    vm?.loadMore()
                }
            })
            adapter.setOnItemClickListener(AdapterEventListener(adapter, this))
        }
    }

    override fun init() {
        context?.let { ctx ->
            binding?.srlSubscribe?.setColorSchemeColors(
                ContextCompat.getColor(ctx, R.color.colorAccent),
                ContextCompat.getColor(ctx, R.color.colorPrimary)
            )
            val adapter = NovelSubscribeAdapter()
            // The span count of 3 must match the full-row span returned below. For example,
            // view-type-1 items fit three to a row.
            val layoutManager = GridLayoutManager(ctx, 3)
            // Items of view type 1 take one column, all others span the full row
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return when (adapter.getItemViewType(position)) {
                        1 -> {
                            1
                        }
                        else -> {
                            3
                        }
                    }
                }
            }
            binding?.rvSubscribe?.layoutManager = layoutManager
            binding?.rvSubscribe?.adapter = adapter
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribeChanged(subscribe: NovelFavoriteEvent) {
        needLoadData()
    }

    override fun afterInit() {
        super.afterInit()
        // NewInstanceFactory builds the view model with its no-argument constructor, and the view
        // model is scoped to this fragment.
        vm = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(NovelSubscribeViewModel::class.java)
        vm?.data?.observe(this) {
            // isRefresh separates first-page responses, which replace the list, from load-more
            // responses, which append to it.
            if (it.isRefresh) {
                setUIRefreshComplete()
                if (it.isSuccess()) {
                    loadDataSuccess(it.data, it.loadMode)
                } else {
                    loadFailed(it.code, it.msg, it.isCache)
                    ToastUtils.show(it.msg)
                }
            } else {
                if (it.isSuccess()) {
                    loadMoreDataSuccess(it.data, it.loadMode)
                } else {
                    loadMoreFailed()
                }
            }
        }
        // A blank msg means success. After an unlike, the list reloads unless loadMode is 0. After
        // a pin save, it reloads only when isCancelTop is set.
        vm?.unLikeBookTopResult?.observe(this) {
            hideProgress()
            if (it.msg.isBlank()) {
                if (it.isUnLike) {
                    stopManage()
                    notifyData()
                    if (hasMoreData()) {
                        setUIRefreshing()
                        vm?.loadData()
                    }
                } else {
                    stopManage()
                    notifyData()
                    if (it.isCancelTop) {
                        setUIRefreshing()
                        vm?.loadData()
                    }
                }
                ToastUtils.show(R.string.delete_success)
            } else {
                ToastUtils.show(it.msg)
            }
        }
        // UserViewModel comes from the app-wide store, so login changes made anywhere reach this
        // screen. If loginStatus already holds a value, LiveData delivers it as soon as the
        // fragment starts, which clears the list and triggers the first load.
        ViewModelProvider(
            AppContext.appViewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        ).get(
            UserViewModel::class.java
        ).loginStatus.observe(this) {
            clearData()
            setUIRefreshing()
            vm?.loadData()
        }
        // Registration has to be paired with the unregister in destroy. Otherwise the bus keeps
        // the fragment and sends events to a dead view.
        EventBusHelper.register(this)
    }

    override fun destroy() {
        errorBinding = null
        EventBusHelper.unregister(this)
    }

    override fun scrollToTopReal() {
        super.scrollToTopReal()
        binding?.rvSubscribe?.scrollToPosition(0)
    }

    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        setUIRefreshing()
        vm?.loadData()
    }

    private fun loadDataSuccess(list: List<SubscribeItem>?, loadMode: Int) {
        // Hides any error view left from an earlier failed load before the new data is shown.
        errorBinding?.root?.visibility = View.GONE
        (binding?.rvSubscribe?.adapter as? NovelSubscribeAdapter)?.let { adapter ->
            adapter.setData(list)
            adapter.loadMode = loadMode
        }
    }

    private fun loadFailed(code: Int, msg: String?, isCache: Boolean) {
        (binding?.rvSubscribe?.adapter as? NovelSubscribeAdapter)?.let { adapter ->
            if (adapter.itemCount > 1) return
            errorBinding?.let {
                ErrorViewHelper.show(this, it, code, msg, isCache, true)
            } ?: kotlin.run {
                binding?.vsError?.let { stub ->
                    errorBinding = LayoutDataEmptyBinding.bind(stub.inflate()).apply {
                        root.setBackgroundResource(R.color.white)
                    }
                    ErrorViewHelper.show(this, errorBinding, code, msg, isCache, false)
                }
            }
        }
    }

    private fun loadMoreDataSuccess(list: List<SubscribeItem>?, loadMode: Int) {
        (binding?.rvSubscribe?.adapter as? NovelSubscribeAdapter)?.let { adapter ->
            adapter.addData(list)
            adapter.loadMode = loadMode
        }
    }

    private fun loadMoreFailed() {
        (binding?.rvSubscribe?.adapter as? NovelSubscribeAdapter)?.let { adapter ->
            adapter.loadMode = 3
        }
    }

    /**
     * Returns false only when the adapter's loadMode is 0. It also returns true when the list has
     * no NovelSubscribeAdapter.
     */
    private fun hasMoreData(): Boolean {
        (binding?.rvSubscribe?.adapter as? NovelSubscribeAdapter)?.let { adapter ->
            if (adapter.loadMode == 0) {
                return false
            }
        }
        return true
    }

    private fun clearData() {
        (binding?.rvSubscribe?.adapter as? NovelSubscribeAdapter)?.let { adapter ->
            adapter.clearData()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun readSubscribe(event: NovelSubscribeEvent) {
        needLoadData()
    }

    private fun needLoadData() {
        // A paused fragment only remembers the request, and onResume performs the reload.
        if (isOnPause()) {
            needLoadData = true
        } else {
            needLoadData = false
            setUIRefreshing()
            vm?.loadData()
        }
    }

    private fun notifyData() {
        (binding?.rvSubscribe?.adapter as? NovelSubscribeAdapter)?.let { adapter ->
            adapter.notifyData()
        }
    }

    private fun setUIRefreshing() {
        binding?.srlSubscribe?.isRefreshing = true
    }

    private fun setUIRefreshComplete() {
        binding?.srlSubscribe?.isRefreshing = false
    }

    override fun onResume() {
        super.onResume()
        // onResume can run before the view exists, and the flag stays set until a resume finds a
        // created view.
        if (!isViewCreated()) {
            return
        }
        if (needLoadData) {
            needLoadData = false
            setUIRefreshing()
            vm?.loadData()
        } else {
            // With no pending reload, the adapter only re-renders the data it already holds.
            notifyData()
        }
    }

    fun toggleManage(showEditView: Boolean, showCheckBox: Boolean) {
        // Pull-to-refresh is turned off while checkboxes are shown, so a refresh cannot replace
        // the list during a selection.
        binding?.srlSubscribe?.isEnabled = !showCheckBox
        (binding?.rvSubscribe?.adapter as? NovelSubscribeAdapter)?.setManage(showEditView, showCheckBox)
    }

    /**
     * Nothing happens if the parent is not a MyFragment or mOuter yields null.
     */
    internal fun updateDeleteNum(seletedSize: Int, allSize: Int) {
        (parentFragment as? MyFragment)?.mOuter?.get()?.updateDeleteNumber(
            true,
            seletedSize,
            allSize
        )
    }

    internal fun stopManage() {
        (parentFragment as? MyFragment)?.closeManage(false)
    }

    internal fun changeToExplore() {
        (parentFragment as? MyFragment)?.mOuter?.get()?.changeTab(0, 2)
    }

    fun delete() {
        (binding?.rvSubscribe?.adapter as? NovelSubscribeAdapter)?.let { adapter ->
            adapter.selectData?.let { selectData ->
                if (selectData.isEmpty()) {
                    stopManage()
                } else {
                    context?.let { ctx ->
                        val msg = if (selectData.size > 1) {
                            ctx.getString(R.string.unlike_some_books, selectData.size)
                        } else {
                            ctx.getString(R.string.unlike_one_book, selectData[0].name)
                        }
                        val dialog = DialogHelper.createDialog(
                            ctx,
                            R.drawable.ic_report_warning,
                            "",
                            msg,
                            ctx.getString(R.string.cancel),
                            ctx.getString(R.string.confirm),
                            UnlikeBooksCallback(adapter, this@NovelSubscribeFragment),
                            true
                        )
                        // The isShowing check prevents showing the dialog twice. Any exception
                        // thrown while showing is swallowed, and then no dialog appears.
                        try {
                            if (!dialog.isShowing) {
                                dialog.show()
                            }
                        } catch (e: Exception) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true when the adapter is missing, topData is null, or topData is empty.
     */
    fun isTopDataEmpty(): Boolean {
        return !((binding?.rvSubscribe?.adapter as? NovelSubscribeAdapter)?.topData?.isNotEmpty() ?: false)
    }

    fun saveTopState() {
        val hasTopData = (binding?.rvSubscribe?.adapter as? NovelSubscribeAdapter)?.topData?.isNotEmpty() ?: false
        // When there are pinned items, a progress indicator is shown, and the unLikeBookTopResult
        // observer hides it once topBooks reports back. With no pinned items, manage mode simply
        // closes.
        if (hasTopData) {
            (binding?.rvSubscribe?.adapter as? NovelSubscribeAdapter)?.let { adapter ->
                adapter.topData?.let { topData ->
                    showProgress()
                    vm?.topBooks(adapter.subscribeData, topData)
                }
            }
        } else {
            stopManage()
        }
    }
}
