/*
 * Runs the wait-for-free screen, which has a three-column header grid fed by Wait4FreeAdapter and
 * a paged list fed by PicksAdapter, both filled from Wait4FreeViewModel's LiveData. setupViews
 * lays out the lists, shows a skeleton placeholder and may open a guide dialog. setListener wires
 * the sort popup, paging and item clicks. initData subscribes to the view model and to the user's
 * favorites, then sends the first request. currentTab is shared by all of these: every getData
 * call passes it, and list results tagged with another tab are discarded.
 */
package com.elnonix.manga.explore.wait4free

import android.app.Dialog
import android.view.Menu
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView

import androidx.activity.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.elnonix.manga.databinding.ActivityWaitFreeBinding
import databinding.EmptyStateBinding

import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.FavoriteComics
import com.elnonix.manga.R
import com.elnonix.manga.WaitFreeInfo
import com.elnonix.manga.detail.DetailActivity
import com.elnonix.manga.libbase.AppViewModelStore
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.ItemClickListener
import com.elnonix.manga.libbase.ViewClickUtils
import unnamed.AppPrefs
import unnamed.AppSettings
import com.elnonix.manga.libbase.util.ScreenUtils
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.explore.wait4free.PicksAdapter
import com.elnonix.manga.explore.wait4free.Wait4FreeViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import skeleton.Skeleton
import unnamed.SkeletonScreen

class Wait4FreeActivity : BaseActivity<ActivityWaitFreeBinding>(ActivityWaitFreeBinding::inflate) {
    /**
     * Placeholder shown over flData until a list result for the current tab arrives; it is shown
     * again on retry.
     */
    private var loadingView: SkeletonScreen? = null
    override fun initCustom() {
        setupViews()
    }

    private val viewModelLazy: Wait4FreeViewModel by viewModels()
    private val viewModel get() = viewModelLazy
    private val adapter = Wait4FreeAdapter()
    private val picksAdapter = PicksAdapter(false)
    /**
     * Starts at 1. Each list result's tab is compared with this, so a late response for a tab the
     * user has left is ignored.
     */
    private var currentTab: Int = 1
    /**
     * Kept so its observers can be removed when the user id changes; otherwise the previous user's
     * query would keep rewriting the header.
     */
    private var favoriteComicsLiveData: LiveData<List<FavoriteComics>>? = null
    /**
     * Stays null until the first failed refresh inflates the vsError stub. It is reused after that
     * because a ViewStub can be inflated only once.
     */
    private var emptyBinding: EmptyStateBinding? = null

    companion object

    private fun setupViews() {
        ScreenUtils.transparentStatusBar(this)
        toolbar?.setTitle(getString(R.string.waiting_for_free))
        val mLayoutManager = GridLayoutManager(this, 3)
        // Items of view type 1 take one column, every other type spans the full row
        mLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (adapter.getItemViewType(position) != 1) 3
                else 1
            }
        }
        binding.rvHeader.layoutManager = mLayoutManager
        binding.rvHeader.adapter = adapter
        binding.rvContainer.layoutManager = LinearLayoutManager(this)
        binding.rvContainer.adapter = picksAdapter

        // Shown right away and hidden by the list observer in initData.
        loadingView = Skeleton.bind(binding.flData)
            .load(R.layout.activity_wait_free_skeleton)
            .show()

        // The dialog cannot be cancelled, so only the confirm button clears this preference; until
        // then the guide appears on every visit.
        if (AppPrefs.showWait4FreeGuide) {
            SideWalkLog.logEvent(EventLog(4, "2.78.1"))
            val view = View.inflate(this, R.layout.dialog_layout_wait_free_tip, null)
            val tvConfirm = view.findViewById<TextView>(R.id.ok)!!
            val dialog = Dialog(this, R.style.dialogTransparent)
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            // With a 1080 px wide screen and 80 dp converting to 240 px, the dialog is 840 px
            // wide.
            val width = ScreenUtils.getScreenWidth(this) - ScreenUtils.dp2px(this, 80.0f)
            dialog.setContentView(view, LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT))
            ViewClickUtils.setOnClick(tvConfirm) {
                AppPrefs.showWait4FreeGuide = false
                dialog.dismiss()
            }
            ViewClickUtils.showDialog(dialog)
        }
    }

    /** The empty state's retry (and the network's return). */
    override fun refreshAfterNetworkRestore() {
        // Hides the error view and restores the skeleton before the current tab is requested
        // again. The empty state's retry button also routes here.
        emptyBinding?.container?.visibility = View.GONE
        loadingView?.show()
        viewModel.getData(currentTab, true, true)
    }

    override fun setListener() {
        ViewClickUtils.setOnClick(binding.tvSort) {
            val popup = PopupMenu(this, binding.tvSort, 0, 0, R.style.PopupMenu)
            // Item ids are the view model's tab constants, so selectTab receives the chosen item's
            // id as the tab value.
            popup.menu.add(Menu.NONE, Wait4FreeViewModel.WAIT4FREE_TAB_NEXT_TRENDING, 0, R.string.popular_upcoming_chapters)
            popup.menu.add(Menu.NONE, Wait4FreeViewModel.WAIT4FREE_TAB_DAYS_TRENDING, 1, R.string.since_last_visit)
            popup.menu.add(Menu.NONE, Wait4FreeViewModel.WAIT4FREE_TAB_RECENTLY_UPDATED, 2, R.string.recently_updated)
            popup.setOnMenuItemClickListener {
                selectTab(it.itemId)
                // Reports the click as not handled; selectTab has already done the work.
                return@setOnMenuItemClickListener false
            }
            popup.show()
        }
        binding.appBarLayout.addOnOffsetChangedListener(PageChangeListener(this))
        adapter.listener = object : Wait4FreeAdapter.OnItemClickListener {
            override fun onEditorPicksClick(editor: WaitFreeInfo) {
                // Updates the in-memory item and persists the read flag on the IO dispatcher,
                // which keeps the database write off the main thread.
                lifecycleScope.launch(Dispatchers.IO) {
                    editor.markRead()
                    AppDatabase.db.waitFreeDao().updateRead(editor.mangaId)
                }
            }
        }
        picksAdapter.loadMoreListener = object : BaseMoreAdapter.LoadMoreListener {
            override fun loadMore() {
                // Loads the next page of whichever tab is current.
                viewModel.getData(currentTab, false, false)
            }
        }
        picksAdapter.itemClickListener = object : ItemClickListener<Wait4FreeViewModel.ModelWait4freeItem> {
            override fun onItemClick(item: Wait4FreeViewModel.ModelWait4freeItem, mdl: String, p: String) {
                val eventLog = EventLog(1, mdl, et = p)
                // A null mangaId is passed on as an empty string.
                DetailActivity.start(
                    this@Wait4FreeActivity,
                    item.mangaId ?: "",
                    eventLog.mdl,
                    eventLog.et
                )
                SideWalkLog.logEvent(eventLog)
            }
        }
    }

    override fun supportToolBar(): Boolean = false

    override fun destroy() {
    }

    override fun back() {
        finish()
    }

    override fun initData() {
        // Each header emission replaces the header adapter's data.
        viewModel.headerLiveData.observe(this, LiveDataObserver {
            adapter.setHeader(it)
        })
        viewModel.listLiveData.observe(this, LiveDataObserver {
            if (currentTab != it.tab) return@LiveDataObserver
            loadingView?.hide()
            // A refresh replaces the list and any other success appends to it. After every page,
            // the load-end state is set from hasMore.
            if (it.isSuccess) {
                emptyBinding?.container?.visibility = View.GONE
                if (it.isRefresh) {
                    picksAdapter.setData(it.list)
                } else {
                    picksAdapter.addData(it.list)
                }
                picksAdapter.setLoadEndState(!viewModel.hasMore)
            } else if (it.isRefresh) {
                // The first failure inflates the stub and binds its retry button. Later failures
                // only make the same view visible again.
                val mEmptyBinding = emptyBinding ?: EmptyStateBinding.bind(binding.vsError.inflate()).also { empty ->
                    emptyBinding = empty
                    ViewClickUtils.setOnClick(empty.emptyBtnRetry) { refreshAfterNetworkRestore() }
                }
                mEmptyBinding.container.visibility = View.VISIBLE
            }
        })
        // Built from the app-wide store, so this UserViewModel is shared with other screens rather
        // than tied to this activity.
        val userViewModel = ViewModelProvider(
            AppViewModelStore.store,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        )[UserViewModel::class.java]
        // Each user id emission opens a new favorites query for that user and language. maxOf
        // clamps a negative language setting to 0, so -1 becomes 0.
        userViewModel.userId.observe(this, LiveDataObserver {
            favoriteComicsLiveData?.removeObservers(this)
            favoriteComicsLiveData = AppDatabase.db.favoriteComicsDao().getAll(userViewModel.getUserIdIfLoggedIn(), maxOf(AppSettings.language, 0))
            favoriteComicsLiveData?.observe(this, LiveDataObserver {
                lifecycleScope.launch {
                    // Sort order: state 0, state 2 without time, state 1, state 2 with time
                    val favoriteList = withContext(Dispatchers.IO) {
                        val updatedManga = ArrayList<FavoriteComics>()
                        it.forEach { favorite ->
                            if (favorite.stateType == 0) {
                                updatedManga.add(favorite)
                            }
                        }
                        val completedManga = ArrayList<FavoriteComics>()
                        it.forEach { favorite ->
                            if (favorite.stateType == 2 && favorite.nextChapterUpdateTime == 0L) {
                                completedManga.add(favorite)
                            }
                        }
                        val commonManga = ArrayList<FavoriteComics>()
                        it.forEach { favorite ->
                            if (favorite.stateType == 1) {
                                commonManga.add(favorite)
                            }
                        }
                        val updatedPickedManga = ArrayList<FavoriteComics>()
                        it.forEach { favorite ->
                            if (favorite.stateType == 2 && favorite.nextChapterUpdateTime > 0L) {
                                updatedPickedManga.add(favorite)
                            }
                        }

                        val list = ArrayList<FavoriteComics>()
                        list.addAll(updatedManga)
                        list.addAll(completedManga)
                        list.addAll(commonManga)
                        list.addAll(updatedPickedManga)
                        list
                    }
                    val favorites = favoriteList.take(10)
                    viewModel.run {
                        // Runs only while shownIds is empty. It records up to ten ids and requests
                        // book info for those with no cover. If the favorites list is empty,
                        // shownIds stays empty and the check repeats on the next emission.
                        if (shownIds.isEmpty()) {
                            val shownIdList = favorites.map { favorite ->
                                favorite.mangaId
                            }
                            shownIds.addAll(shownIdList)
                            val needLoadIdList = favorites.filter { favorite ->
                                favorite.cover.isEmpty()
                            }.map { favorite ->
                                favorite.mangaId
                            }
                            if (needLoadIdList.isNotEmpty()) {
                                loadBookInfo(needLoadIdList)
                            }
                        }
                    }

                    adapter.favoriteList.clear()
                    // The header receives up to eleven favorites, one more than the ten recorded
                    // in shownIds.
                    favoriteList.take(11).toMutableList().also {
                        adapter.favoriteList.addAll(it)
                    }
                    // Only position 0 is redrawn, so the favorites strip is expected to live in
                    // that row.
                    adapter.notifyItemChanged(0)
                }
            })
        })
        // Initial request for tab 1, made after every observer above is registered, with the same
        // flags as a retry.
        viewModel.getData(currentTab, true, true)
    }

    private fun selectTab(tab: Int) {
        // Does nothing when the tab is unchanged or when currentTab is 0.
        if (currentTab == 0 || currentTab == tab) return
        currentTab = tab
        // The label is chosen by tab value: 1, 2, and any other value.
        when (tab) {
            1 -> binding.tvSort.text = getString(R.string.since_last_visit)
            2 -> binding.tvSort.text = getString(R.string.popular_upcoming_chapters)
            else -> binding.tvSort.text = getString(R.string.recently_updated)
        }
        // Shows progress, requests the new tab with its first flag false, and scrolls the list
        // back to the top.
        showProgress()
        viewModel.getData(tab, false, true)
        binding.rvContainer.scrollToPosition(0)
    }

    /**
     * Wraps a lambda as an Observer. Equality and hash code come from the wrapped function, so two
     * wrappers around the same function instance compare equal in any collection keyed by
     * observer.
     */
    private class LiveDataObserver<T>(private val function: (T) -> Unit) : Observer<T> {

        override fun onChanged(value: T) {
            function(value)
        }

        override fun equals(other: Any?): Boolean {
            return other is LiveDataObserver<*> && function == other.function
        }

        override fun hashCode(): Int {
            return function.hashCode()
        }
    }
}
