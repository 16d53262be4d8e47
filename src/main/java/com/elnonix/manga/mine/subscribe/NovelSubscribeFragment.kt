package com.elnonix.manga.mine.subscribe

import android.annotation.SuppressLint
import androidx.core.view.isGone
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.databinding.FragmentNovelSubscribeBinding
import databinding.EmptyStateBinding
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.libbase.AppViewModelStore
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.http.NetworkErrorUtil
import com.elnonix.manga.libbase.view.ToastHelper
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.main.MainActivity
import com.elnonix.manga.mine.MyFragment
import com.elnonix.manga.mine.MyNovelFragment
import com.elnonix.manga.model.novel.ModelFavorite
import com.elnonix.manga.novel.NovelDetailActivity
import com.elnonix.manga.util.EventBusHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import tf.NovelSubscribeEvent
import tf.ReadSubscribeEvent
import com.beldelio.eventlog.SideWalkLog

class NovelSubscribeFragment : BaseFragment<FragmentNovelSubscribeBinding>(FragmentNovelSubscribeBinding::inflate) {
    companion object {
        const val FIRST_PAGE_INDEX = 0
    }

    private var viewModel: NovelSubscribeViewModel? = null
    private var pendingRefresh = false
    private var emptyBinding: EmptyStateBinding? = null
    private val adapter = NovelSubscribeAdapter()

    override fun onRefresh() {
        // Any running refresh animation is stopped before the reload starts.
        finishRefresh()
        viewModel?.loadData()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initData() {
        viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[NovelSubscribeViewModel::class.java]
        viewModel?.run {
            subscribeList?.observe(this@NovelSubscribeFragment) {
                val page = it.page
                if (it.isSuccess) {
                    binding?.refreshLayout?.p()
                    if (it.isRefresh()) {
                        emptyBinding?.root?.isGone = true
                        adapter.data.clear()
                        adapter.data.addAll(it.list)
                        adapter.isEmptyTipShown = false
                        // A full replace invalidates removals queued against the previous list.
                        adapter.pendingRemove.clear()
                        adapter.data = adapter.data.sortedWith(SubscribeComparator()).toMutableList() as ArrayList<ModelFavorite>
                        adapter.notifyDataSetChanged()
                        adapter.setLoadState(page)
                    } else {
                        val errorCode = it.errorCode
                        val errorMsg = it.errorMsg
                        val isCache = it.isCache
                        // The error view replaces the list only when it shows at most one row;
                        // otherwise only the toast reports the error.
                        if (adapter.itemCount <= 1) {
                            // The empty-state stub is inflated on the first error and reused
                            // afterwards; ViewStub.inflate can only run once.
                            emptyBinding?.run {
                                NetworkErrorUtil.showErrorView(
                                    this@NovelSubscribeFragment,
                                    this,
                                    errorCode,
                                    errorMsg,
                                    isCache,
                                    true
                                )
                            } ?: run {
                                (binding?.emptyStub)?.let { stub ->
                                    emptyBinding = EmptyStateBinding.bind(stub.inflate()).apply {
                                        root.setBackgroundResource(R.color.no_data_overlay)
                                    }
                                    NetworkErrorUtil.showErrorView(
                                        this@NovelSubscribeFragment,
                                        emptyBinding,
                                        errorCode,
                                        errorMsg,
                                        isCache,
                                        false
                                    )
                                }
                            }
                        }
                        ToastHelper.showText(it.errorMsg)
                    }
                } else {
                    if (it.isRefresh()) {
                        // The old count is taken before the append so the inserted range starts at
                        // the former end.
                        val startPosition = adapter.itemCount
                        adapter.data.addAll(it.list)
                        adapter.notifyItemRangeInserted(startPosition, it.list.size)
                        adapter.setLoadState(page)
                    } else {
                        adapter.setLoadState(3)
                    }
                }
            }
            unlikeTopResult?.observe(this@NovelSubscribeFragment) {
                hideLoading()
                // A non-blank message means the request failed: only the message is shown, with no
                // re-sort or success toast.
                if (!it.msg.isBlank()) {
                    ToastHelper.showText(it.msg)
                    return@observe
                }

                if (it.isUnLike) {
                    updateParentEmptyState()
                    adapter.data = adapter.data.sortedWith(SubscribeComparator()).toMutableList() as ArrayList<ModelFavorite>
                    adapter.notifyDataSetChanged()
                    // After an unlike, reload only if pinned items remain, since their order comes
                    // from the server.
                    if (adapter.topCount != 0) {
                        finishRefresh()
                        viewModel?.loadData()
                    }
                } else {
                    updateParentEmptyState()
                    adapter.data = adapter.data.sortedWith(SubscribeComparator()).toMutableList() as ArrayList<ModelFavorite>
                    adapter.notifyDataSetChanged()

                    if (it.isCancelTop) {
                        finishRefresh()
                        viewModel?.loadData()
                    }
                }

                ToastHelper.showTextRes(R.string.toast_unsubscribe)
            }
        }
        ViewModelProvider(
            AppViewModelStore.store,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        )[UserViewModel::class.java].loginState.observe(this@NovelSubscribeFragment) {
            // The previous account's items are cleared and the empty tip is shown before
            // reloading. LiveData also delivers a held value when the fragment starts, which
            // triggers the first load.
            adapter.data.clear()
            adapter.isEmptyTipShown = true
            adapter.notifyDataSetChanged()
            finishRefresh()
            viewModel?.loadData()
        }
        // Paired with the unregister in destroy; otherwise events would reach a destroyed
        // fragment.
        EventBusHelper.register(this)
    }

    override fun scrollToTop() {
        binding?.recyclerView?.scrollToPosition(0)
    }

    override fun destroy() {
        emptyBinding = null
        // Removes the listener added in initListeners so listeners do not pile up on
        // re-initialisation.
        binding?.recyclerView?.clearOnScrollListeners()
        EventBusHelper.unregister(this)
    }

    override fun initListeners() {
        binding?.recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Scroll state is forwarded only when this fragment sits in a MyNovelFragment
                // inside a MyFragment.
                val parentFragment = parentFragment
                if (parentFragment is MyNovelFragment) {
                    val gramps = parentFragment.parentFragment
                    if (gramps is MyFragment) {
                        gramps.onChildScrollStateChanged(newState, 3)
                    }
                }
            }
        })
        binding?.refreshLayout?.b0 = SubscribeRefreshListener(this)
        adapter.loadMoreListener = object : BaseMoreAdapter.OnLoadMoreListener {
            override fun onLoadMore() {
                viewModel?.loadMore()
            }
        }
        adapter.editListener = object : NovelSubscribeAdapter.EditListener {
            override fun onSelected(select: ArrayList<ModelFavorite>) {
                // Selection callbacks are ignored outside edit mode.
                if (!adapter.isEditMode) {
                    return
                }
                (activity as? MainActivity)?.run {
                    onSelectChanged(select.size, adapter.selectedItems.size, true)
                }
            }

            override fun onSelectAll(z: Boolean) {
                if (!adapter.isSelectAllEnabled) return
                (activity as? MainActivity)?.onSelectAllChanged(z)
            }

            override fun onItemClick(item: Any, from: String, position: String) {
                val book = item as ModelFavorite
                // A book with no chapters cannot be opened, so nothing is logged or started.
                if (book.lastChapterCount == 0) {
                    ToastHelper.showTextRes(R.string.novel_un_online_tips)
                    return
                }
                context?.let { activity ->
                    val eventLog = EventLog(
                        1, from, et = position
                    )
                    // The event is logged first so the detail screen gets the same mdl and et.
                    SideWalkLog.logEvent(eventLog)
                    NovelDetailActivity.start(
                        activity,
                        book.novelId,
                        94,
                        mdl = eventLog.mdl,
                        et = eventLog.et
                    )
                }
            }
        }
    }

    fun updateTopBooks() {
        // With nothing chosen to pin, the screen just leaves manage mode without a request.
        if (adapter.topSelection.isEmpty()) {
            updateParentEmptyState()
        } else {
            showLoading()
            viewModel?.let {
                viewModel?.topBooks(adapter.data, adapter.topSelection)
            }
        }
    }

    private fun finishRefresh() {
        binding?.refreshLayout?.l()
    }

    private fun updateParentEmptyState() {
        val myNovelFragment = parentFragment
        if (myNovelFragment is MyNovelFragment) {
            myNovelFragment.exitManageMode(false)
        }
    }

    override fun initView() {
        context?.let { ctx ->
            val layoutManager = LinearLayoutManager(ctx)
            binding?.recyclerView?.layoutManager = layoutManager
            binding?.recyclerView?.adapter = adapter
        }
    }

    fun setEditMode(selectAll: Boolean, isEdit: Boolean) {
        binding?.refreshLayout?.isEnabled = !isEdit
        // Refresh is toggled before this check so pull-to-refresh stays off while editing, even
        // when the rebind is skipped.
        if (adapter.isEditMode == isEdit && adapter.data.isEmpty()) {
            return
        }
        adapter.isEditMode = isEdit
        adapter.isSelectAllEnabled = selectAll
        if (!isEdit) {
            // Leaving edit mode drops both the selection and the pin selection, so the next edit
            // session starts empty.
            adapter.selectedItems.clear()
            adapter.topSelection.clear()
        }
        // The "updateState" payload lets the adapter update only the edit-state parts of each row
        // instead of rebinding it fully.
        adapter.notifyItemRangeChanged(0, adapter.itemCount, "updateState")
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onResume() {
        super.onResume()
        // onResume can run before the view exists, so there is no list or adapter state to touch
        // yet.
        if (!isViewCreated) {
            return
        }
        // A deferred reload is consumed once. Without one, the list is only re-sorted so changes
        // made elsewhere show in the right order.
        if (pendingRefresh) {
            pendingRefresh = false
            finishRefresh()
            viewModel?.loadData()
        } else {
            adapter.data = adapter.data.sortedWith(SubscribeComparator()).toMutableList() as ArrayList<ModelFavorite>
            adapter.notifyDataSetChanged()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun readSubscribe(event: ReadSubscribeEvent) {
        // When an event arrives while the user can see this list, the reload waits until the next
        // onResume; otherwise it reloads at once and any deferred reload is dropped.
        if (isVisibleToUser) {
            pendingRefresh = true
        } else {
            pendingRefresh = false
            finishRefresh()
            viewModel?.loadData()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribeChanged(subscribe: NovelSubscribeEvent) {
        if (isVisibleToUser) {
            pendingRefresh = true
        } else {
            pendingRefresh = false
            finishRefresh()
            viewModel?.loadData()
        }
    }
}
