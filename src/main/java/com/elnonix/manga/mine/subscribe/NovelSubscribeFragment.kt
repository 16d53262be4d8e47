/*
 * Shows the user's subscribed novels in a pull-to-refresh, paged list and lets a manage mode
 * unlike or pin them. The view model's listData feeds the adapter: a refresh replaces the rows,
 * and a load-more appends them. The parent fragments drive setEditMode, unlikeBooks and
 * updateTopBooks, and their outcome returns through unlikeTopResult. Reloads come from
 * pull-to-refresh, login changes and EventBus events. Some events are deferred through
 * pendingRefresh until the next onResume.
 */
package com.elnonix.manga.mine.subscribe

import android.annotation.SuppressLint
import androidx.core.view.isGone
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.databinding.FragmentNovelSubscribeBinding
import databinding.EmptyStateBinding
import com.elnonix.manga.R
import com.elnonix.manga.libbase.AppViewModelStore
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import com.elnonix.manga.libbase.view.ToastHelper
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import unnamed.MainView
import androidx.collection.ArrayMap
import com.elnonix.manga.mine.MyFragment
import com.elnonix.manga.mine.MyNovelFragment
import com.elnonix.manga.model.novel.ModelFavorite
import com.elnonix.manga.novel.NovelDetailActivity
import com.elnonix.manga.util.EventBusHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import events.NovelSubscribeEvent
import tf.ReadSubscribeEvent

class NovelSubscribeFragment : BaseFragment<FragmentNovelSubscribeBinding>(FragmentNovelSubscribeBinding::inflate) {
    companion object {
        const val FIRST_PAGE_INDEX = 0
    }

    /**
     * Stays null until initData runs, so every call goes through "?." and does nothing before
     * init.
     */
    private var viewModel: NovelSubscribeViewModel? = null
    /**
     * Set by the EventBus handlers and consumed once by onResume, which then reloads instead of
     * only rebinding.
     */
    private var pendingRefresh = false
    /**
     * Holds the binding from the inflated error stub, because a ViewStub can be inflated only
     * once; later errors reuse it.
     */
    private var emptyBinding: EmptyStateBinding? = null
    val adapter = NovelSubscribeAdapter()

    fun onRefresh() {
        finishRefresh()
        viewModel?.loadData()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun init() {
        // The adapter and layout manager are attached first, and the listeners next. Observers and
        // the EventBus registration come last, so any data that arrives finds the list ready.
        initView()
        initListeners()
        initData()
    }

    private fun initData() {
        // Uses the fragment as the store, so the view model is scoped to this fragment and shared
        // by nothing else.
        viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[NovelSubscribeViewModel::class.java]
        viewModel?.run {
            listData.observe(this@NovelSubscribeFragment) { state ->
                @Suppress("UNCHECKED_CAST")
                val it = state as? BaseListViewModel.ListState<ModelFavorite> ?: return@observe
                // The page's load mode is passed straight to the adapter after a successful
                // refresh or load-more.
                val page = it.loadMode
                if (it.isRefresh) {
                    finishRefresh()
                    if (it.isSuccess) {
                        emptyBinding?.root?.isGone = true
                        // setData replaces the list and sorts pinned books first.
                        adapter.setData(it.data)
                        adapter.setLoadMode(page)
                    } else {
                        val errorCode = it.code
                        val errorMsg = it.msg
                        val isCache = it.shouldCheckNetwork
                        // The error view appears only when the list holds at most one item.
                        // Otherwise the user keeps the stale rows and only sees the toast.
                        if (adapter.itemCount <= 1) {
                            emptyBinding?.run {
                                ErrorViewHelper.showError(
                                    this@NovelSubscribeFragment,
                                    this,
                                    errorCode,
                                    errorMsg,
                                    isCache,
                                    true
                                )
                            } ?: run {
                                (binding?.vsError)?.let { stub ->
                                    emptyBinding = EmptyStateBinding.bind(stub.inflate())
                                    ErrorViewHelper.showError(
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
                        ToastHelper.showText(it.msg)
                    }
                } else {
                    // A load-more never touches the error view. A failure only switches the
                    // adapter's load mode.
                    if (it.isSuccess) {
                        adapter.addData(it.data)
                        adapter.setLoadMode(page)
                    } else {
                        adapter.setLoadMode(3)
                    }
                }
            }
            unlikeTopResult.observe(this@NovelSubscribeFragment) {
                hideProgress()
                // A non-blank message is treated as the request's outcome to report. The toast is
                // shown and the list is left as it was, with no rebind or reload.
                if (!it.msg.isBlank()) {
                    ToastHelper.showText(it.msg)
                    return@observe
                }

                if (it.isUnLike) {
                    updateParentEmptyState()
                    adapter.notifyData()
                    // After unliking, the list is reloaded from the server only if a pinned book
                    // remains. Otherwise a local rebind is enough.
                    if (adapter.data.any { it.isTop }) {
                        finishRefresh()
                        viewModel?.loadData()
                    }
                } else {
                    updateParentEmptyState()
                    adapter.notifyData()

                    // A pin change that cancelled a pin also reloads, so the server's order
                    // replaces the local one.
                    if (it.isCancelTop) {
                        finishRefresh()
                        viewModel?.loadData()
                    }
                }

                ToastHelper.showTextRes(R.string.toast_unsubscribe)
            }
        }
        // UserViewModel comes from the app-wide store, so this observer sees login changes made on
        // any screen. If loggedIn already holds a value, LiveData delivers it when the fragment
        // starts, which clears and reloads the list.
        ViewModelProvider(
            AppViewModelStore.store,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        )[UserViewModel::class.java].loggedIn.observe(this@NovelSubscribeFragment) {
            adapter.clearData()
            finishRefresh()
            viewModel?.loadData()
        }
        // Paired with the unregister in destroy. Without it, the two @Subscribe handlers below
        // never fire.
        EventBusHelper.register(this)
    }

    fun scrollToTop() {
        binding?.rvSubscribe?.scrollToPosition(0)
    }

    override fun destroy() {
        // Dropped with the view, so a new view inflates its own stub again.
        emptyBinding = null
        binding?.rvSubscribe?.clearOnScrollListeners()
        EventBusHelper.unregister(this)
    }

    private fun initListeners() {
        binding?.rvSubscribe?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                val parentFragment = parentFragment
                if (parentFragment is MyNovelFragment) {
                    val gramps = parentFragment.parentFragment
                    if (gramps is MyFragment) {
                        // Scroll state is reported only when this fragment sits inside
                        // MyNovelFragment inside MyFragment. Any other nesting sends nothing.
                        gramps.updateOnlineTime(newState, 3)
                    }
                }
            }
        })
        binding?.srlSubscribe?.setOnRefreshListener { onRefresh() }
        adapter.setOnLoadMoreListener(object : BaseMoreAdapter.OnLoadMoreListener {
            override fun onLoadMore() {
                viewModel?.loadMore()
            }
        })
        adapter.setOnItemClickListener(object : NovelSubscribeAdapter.OnItemClickListener {
            override fun onSelectionChanged(select: List<ModelFavorite>) {
                // Selection callbacks outside manage mode are ignored, so the delete bar is never
                // updated then.
                if (!adapter.isManage) {
                    return
                }
                (activity as? MainView)?.updateDeleteState(select.size, adapter.data.size, false)
            }

            override fun onTopStateChanged(isNotEmpty: Boolean) {
                // Only the pin-managing state enables the confirm button.
                if (!adapter.isTopManage()) return
                (activity as? MainView)?.setConfirmEnabled(isNotEmpty)
            }

            override fun onItemClick(item: ModelFavorite) {
                val book = item
                // A book with no chapters cannot be opened, so nothing is started.
                if (book.lastChapterCount == 0) {
                    ToastHelper.showTextRes(R.string.novel_un_online_tips)
                    return
                }
                context?.let { activity ->
                    NovelDetailActivity.start(activity, book.novelId, 94)
                }
            }
        })
    }

    /** The edit bar's delete: the chosen novels are unliked; unlikeTopResult hides the progress. */
    fun unlikeBooks() {
        showProgress()
        // The selection is copied, so later taps in the adapter do not change the list the view
        // model is working on.
        viewModel?.unlikeBooks(ArrayList(adapter.selectData), adapter.data)
    }

    fun updateTopBooks() {
        // With no pending pin edits, no request is sent and the parent simply leaves manage mode.
        if (adapter.topData.isEmpty()) {
            updateParentEmptyState()
        } else {
            showProgress()
            viewModel?.let {
                @Suppress("UNCHECKED_CAST")
                viewModel?.topBooks(adapter.data, adapter.topData as ArrayMap<Long, Boolean?>)
            }
        }
    }

    private fun finishRefresh() {
        binding?.srlSubscribe?.finishRefresh()
    }

    private fun updateParentEmptyState() {
        val myNovelFragment = parentFragment
        if (myNovelFragment is MyNovelFragment) {
            // Leaves manage mode on the parent; the false argument is passed as it stands.
            myNovelFragment.exitManageMode(false)
        }
    }

    private fun initView() {
        context?.let { ctx ->
            val layoutManager = LinearLayoutManager(ctx)
            binding?.rvSubscribe?.layoutManager = layoutManager
            binding?.rvSubscribe?.adapter = adapter
        }
    }

    fun setEditMode(selectAll: Boolean, isEdit: Boolean) {
        binding?.srlSubscribe?.isEnabled = !isEdit
        // Refresh is toggled before this check so pull-to-refresh stays off while editing, even
        // when the rebind is skipped.
        // The adapter keeps the mode, drops the selection and pin edits on leaving, and lets
        // each row update only its edit-state parts ("updateState").
        adapter.setManage(selectAll, isEdit)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onResume() {
        super.onResume()
        // Returns when the view is gone, because there is no list or refresh layout to update.
        if (binding == null) {
            return
        }
        // A deferred event reload happens here once, and the flag is cleared before loading.
        // Otherwise, the rows are only rebound to pick up changes made elsewhere.
        if (pendingRefresh) {
            pendingRefresh = false
            finishRefresh()
            viewModel?.loadData()
        } else {
            adapter.notifyData()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun readSubscribe(event: ReadSubscribeEvent) {
        // While resumed, the reload is left for the next onResume. When not resumed, it runs
        // immediately and clears any pending flag.
        if (isResumed) {
            pendingRefresh = true
        } else {
            pendingRefresh = false
            finishRefresh()
            viewModel?.loadData()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribeChanged(subscribe: NovelSubscribeEvent) {
        // Follows the same rule as readSubscribe: when resumed, the reload is deferred through
        // pendingRefresh, and otherwise it loads at once.
        if (isResumed) {
            pendingRefresh = true
        } else {
            pendingRefresh = false
            finishRefresh()
            viewModel?.loadData()
        }
    }
}
