/*
 * Drives the genre-browsing screen: genre chips, three quick filter toggles, a sort tab bar and a
 * three-column comic grid, all fed by CategoryComicViewModel. The genre list loads first through
 * loadCategory. When listState answers with code 1000, the chips are filled and applyKeyword picks
 * a genre and calls refresh with mainFilter, updateFilter, genreFilter and pageIndex; listData
 * then fills or extends the grid. A keyword that arrives while the fragment is detached or not yet
 * initialised waits in pendingKeyword until onResume. Separately, an app-wide online-time model
 * drives a reading-timer ring that runs while the grid is dragged and plays a reward animation
 * when a reward is claimed.
 */
package com.elnonix.manga.category

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.FragmentCategoryBinding
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.model.category.ModelCategoryResult
import com.elnonix.manga.task.OnlineTimeVewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.ActivityNavigator
import unnamed.AndroidViewUtils
import unnamed.AppContext
import unnamed.AppSettings
import com.elnonix.manga.category.CategoryComicAdapter
import com.elnonix.manga.libbase.ViewClickHelper as ClickUtils
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding as ErrorViewBinding
import unnamed.ListLoadResult
import unnamed.OnlineTimeBinding
import unnamed.SkeletonConfig
import unnamed.SkeletonScreen
import unnamed.SpanSizeLookupImpl

class CategoryFragment :
    BaseFragment<FragmentCategoryBinding>(FragmentCategoryBinding::inflate) {

    /**
     * The genre name to select once the genre list is there. It survives until a code-1000
     * listState reaches applyKeyword, which selects it and then clears it, so it is used only
     * once.
     */
    @JvmField
    var keyword = ""

    /**
     * Holds the comics in categories and the popularity rows in popularItems. It is also handed to
     * the skeleton config, which shows it in the grid in place of the skeleton.
     */
    @JvmField
    val gridAdapter = CategoryComicAdapter()
    /**
     * The same instance backs both the wrapping chip list and the one-row strip, so selectedIndex
     * is shared by both.
     */
    @JvmField
    val categoryAdapter = CategoryAdapter()

    /**
     * showComics reports 1 as Ongoing and 2 as Completed; the Completed toggle switches between 0
     * and 2.
     */
    @JvmField
    var mainFilter = 0 // 完结Filter
    /**
     * showComics labels the values 1 to 7 (1 Free, 7 Wait Until Free); only 1 and 7 have toggles
     * on the page, and the rest come from the filter sheet.
     */
    @JvmField
    var updateFilter = 0 // 免费Filter
    /**
     * Reported as Studio for 1, Contributions for 2 and All otherwise.
     */
    @JvmField
    var genreFilter = 0

    /**
     * Passed to refresh and copied into gridAdapter.rankMode. showComics reports 1 Hottest, 2
     * Updated, 3 Subscribed, 4 Length and 6 Best-rated, and any other value as Newest.
     */
    @JvmField
    var pageIndex = 1

    /** The failed-reward view of the online-time entry, inflated from its stub on first use. */
    var onlineTimeBinding: OnlineTimeBinding? = null
    /**
     * Built in init and shown at once. resetList shows it, and each first-page or failed answer
     * hides it; isLoadingOrRefreshing treats it as still loading while it is up.
     */
    var skeletonScreen: SkeletonScreen? = null
    /**
     * The pending 300 ms wait before the sort bar reappears. Each scroll-state change cancels it,
     * and destroy cancels it as well.
     */
    var loadJob: Job? = null
    /**
     * Stays null until the first genre-list failure. Whether it is set decides the reused flag in
     * showErrorView, and destroy nulls it so the next view inflates its own.
     */
    var errorView: ErrorViewBinding? = null

    /**
     * Scoped to this fragment, so the genre list and the grid pages survive configuration changes
     * but are not shared with other screens.
     */
    val categoryViewModel by viewModels<CategoryComicViewModel>()

    /**
     * Null while the chip list is empty, or when selectedIndex is -1 or past the end. refresh then
     * receives null, which is the case before the first genre list arrives.
     */
    val currentCategory: CategoryComicViewModel.CategoryModel?
        get() {
            return with(categoryAdapter) {
                if (this.items.size > selectedIndex && selectedIndex != -1) {
                    this.items[selectedIndex]
                } else {
                    null
                }
            }
        }

    /**
     * Set only by setKeyword when the fragment is detached or not yet initialised. onResume
     * replays it, and a successful setKeyword clears it.
     */
    var pendingKeyword = ""

    /** The app-wide online-time model, shared by every screen that shows the reading timer. */
    private val onlineTimeViewModel: OnlineTimeVewModel
        get() {
            // A new provider is built on each read, but ViewModelProvider returns the model
            // already held in the app-wide store for this class. Every read therefore yields the
            // same instance.
            val factory = ViewModelProvider.AndroidViewModelFactory.getInstance(AppContext.application())
            return ViewModelProvider(AppContext.viewModelStore, factory)[OnlineTimeVewModel::class.java]
        }

    /**
     * With no genres there is no category to refresh, so the chain restarts from the genre list.
     */
    override fun onActivityResultOk() {
        // 分类列表为空时重新加载分类
        if (categoryAdapter.itemCount == 0) {
            resetList()
            categoryViewModel.loadCategory()
            return
        }
        // Otherwise only the grid reloads with the current filters. Old rows stay on screen until
        // listData answers.
        categoryViewModel.refresh(
            currentCategory,
            mainFilter,
            updateFilter,
            genreFilter,
            pageIndex
        )
    }

    override fun onVisibleLoad() {
        // Back to the top with the app bar expanded, so the chips and the pull-to-refresh (enabled
        // only at offset 0) are available again.
        binding?.rvContainer?.scrollToPosition(0)
        binding?.appbar?.setExpanded(true)
    }

    /**
     * True before init and while the skeleton adapter is still attached to the grid. If another
     * adapter is attached, only the refresh state counts; otherwise a load mode of 2 also counts
     * as loading.
     */
    fun isLoadingOrRefreshing(): Boolean {
        // Before init the views and adapters are not ready, so this counts as loading and
        // showFilter stays closed.
        if (!isInitDone) {
            return true
        }
        binding?.let {
            // 骨架屏仍在显示
            if (skeletonScreen?.isLoading() == true) {
                return true
            }
            val rvAdapter = it.rvContainer.adapter
            if (rvAdapter !is CategoryComicAdapter) {
                return it.srlContainer.state == RefreshState.Refreshing
            }
            if (it.srlContainer.state == RefreshState.Refreshing || rvAdapter.loadMode == 2) {
                return true
            }
        }
        return false
    }

    /**
     * Order matters here. initUI zeroes the filters without reloading, then the branch below
     * reloads either the genre list or the grid. For example, with genres loaded and keyword
     * "Action": that chip is selected, keyword becomes "", and refresh runs with filters 0, 0, 0
     * and pageIndex.
     */
    fun applyKeyword(keyword: String) {
        this.keyword = keyword
        if (isInitDone) {
            onVisibleLoad()
            initUI()
            val data = categoryViewModel.listState.value
            // The genre list has never answered. Its observer will call back here with the keyword
            // still stored.
            if (data == null) {
                resetList()
                categoryViewModel.loadCategory()
            } else {
                if (data.code == 1000) {
                    if (this.keyword.isNotEmpty()) {
                        categoryAdapter.selectCategory(this.keyword)
                        this.keyword = ""
                    } else {
                        // With no keyword, the first chip is selected.
                        categoryAdapter.setSelectedPosition(0)
                    }
                    resetList()
                    categoryViewModel.refresh(
                        currentCategory,
                        mainFilter,
                        updateFilter,
                        genreFilter,
                        pageIndex
                    )
                } else if (isInitDone) {
                    // The last genre load failed, so it is tried again before any grid load.
                    resetList()
                    categoryViewModel.loadCategory()
                }
            }
        }
    }

    // 清空列表并显示骨架屏
    fun resetList() {
        // The error view is hidden as well, so a retry after a failure shows the skeleton instead
        // of the old error.
        skeletonScreen?.show()
        gridAdapter.categories.clear()
        gridAdapter.popularItems.clear()
        gridAdapter.notifyDataSetChanged()
        errorView?.root?.visibility = View.GONE
    }

    fun setKeyword(key: String) {
        // Before attach or init there is no binding or genre list to act on, so the key is kept
        // for onResume.
        if (!isAdded || !isInitDone) {
            pendingKeyword = key
            return
        }
        // An empty key only clears the pending value.
        if (key.isNotEmpty()) {
            applyKeyword(key)
        }
        pendingKeyword = ""
    }

    fun updateFilterState(main: Int, update: Int, genre: Int, reload: Boolean) {
        // An unchanged set of filters returns before any view work, so reload is ignored too.
        if (mainFilter == main && genreFilter == genre && updateFilter == update) {
            return
        }
        // Only values 1 and 7 have a toggle on the page; any other value (0, or 2 to 6 from the
        // sheet) leaves both toggles off.
        when (update) {
            1 -> {
                binding?.tvWait4Free?.isSelected = false
                binding?.tvFree?.isSelected = true
            }

            7 -> {
                binding?.tvWait4Free?.isSelected = true
                binding?.tvFree?.isSelected = false
            }

            else -> {
                binding?.tvWait4Free?.isSelected = false
                binding?.tvFree?.isSelected = false
            }
        }
        binding?.tvCompleted?.isSelected = main == 2
        mainFilter = main
        genreFilter = genre
        updateFilter = update
        // 已选筛选条件数量
        var count = if (main > 0) 1 else 0
        if (genre > 0) {
            count++
        }
        if (update > 0) {
            count++
        }
        if (count > 0) {
            binding?.ivFilterArrow?.visibility = View.GONE
            binding?.tvFilterCount?.visibility = View.VISIBLE
            binding?.tvFilterCount?.text = count.toString()
        } else {
            binding?.ivFilterArrow?.visibility = View.VISIBLE
            binding?.tvFilterCount?.visibility = View.GONE
        }
        if (reload) {
            resetList()
            // The new values are passed directly; they already equal the fields set above.
            categoryViewModel.refresh(currentCategory, main, update, genre, pageIndex)
        }
    }

    override fun afterInit() {
        // Posted so the expansion runs after the app bar has been laid out.
        binding?.appbar?.post {
            binding?.appbar?.setExpanded(true)
        }
        // 分类数据: a success replaces the genre chips and selects the keyword's genre (or the
        // first); a failure shows the full-page error view.
        categoryViewModel.listState.observe(this) {
            if (it.code == 1000) {
                categoryAdapter.items.clear()
                categoryAdapter.items.addAll(it.list)
                // Reset before applyKeyword, which then moves the selection to the keyword's chip
                // or to 0.
                categoryAdapter.selectedIndex = 0
                categoryAdapter.notifyDataSetChanged()
                applyKeyword(keyword)
            } else {
                // Pull-to-refresh and the skeleton are ended before the error view covers the
                // page.
                binding?.srlContainer?.finishRefresh()
                skeletonScreen?.hide()
                showErrorView(it.code, it.errorMsg ?: "", it.shouldCheckNetWork)
            }
        }
        // 漫画列表: a first page replaces the grid (or shows the error inside it), a further page
        // is appended; every answer updates the load-more row.
        categoryViewModel.listData.observe(this) {
            // Answers of any other type are ignored.
            val result = it as? ListLoadResult ?: return@observe
            if (result.refresh) {
                binding?.srlContainer?.finishRefresh()
                skeletonScreen?.hide()
                // Each first page logs one page event plus one event per sort label.
                SideWalkLog.logEvent(EventLog(2, "2.2"))
                SideWalkLog.logEvent(EventLog(2, "2.2.3.1", p = "p46=Best-rated"))
                SideWalkLog.logEvent(EventLog(2, "2.2.3.2", p = "p46=Hottest"))
                SideWalkLog.logEvent(EventLog(2, "2.2.3.3", p = "p46=Newest"))
                if (result.isSuccess) {
                    showComics(result.data as ModelCategoryResult?)
                } else {
                    // The error is drawn inside the list, not with the full-page error view.
                    gridAdapter.errorCode = result.code
                    gridAdapter.errorMessage = result.msg
                    gridAdapter.hasError = result.shouldCheckNetWork
                    gridAdapter.showPlaceholder = true
                    gridAdapter.notifyDataSetChanged()
                }
            } else if (result.code == 1000) {
                val comics = (result.data as ModelCategoryResult?)?.list ?: listOf()
                // The new rows start where the footer stood, one before the old item count.
                val itemCount = gridAdapter.getDataCount()
                gridAdapter.categories.addAll(comics)
                gridAdapter.notifyItemRangeInserted(itemCount, comics.size)
            }
            // Runs for every answer, first page or later, success or failure.
            gridAdapter.setLoadMode(result.loadMore)
        }
        // The first load starts only after both observers are attached, so its answer cannot be
        // missed.
        categoryViewModel.loadCategory()

        // The filter sheet hands back the three filters; a change reloads the grid.
        childFragmentManager.setFragmentResultListener("categoryFilter", this) { _, result ->
            updateFilterState(
                result.getInt("stateType"),
                result.getInt("payStateType"),
                result.getInt("workType"),
                true
            )
        }

        // The online-time model comes from the app-wide store, so its timing is shared beyond this
        // fragment. A config shows the entry, the elapsed time fills its ring, and a reward result
        // plays the reward animation (or shows the failed-reward view).
        if (activity != null) {
            // Read once, so all three observers and the reward handler share the instance.
            val onlineTimeViewModel = onlineTimeViewModel
            // Null values are skipped; onOnlineTimeReward sets the value to null once it has shown
            // a reward.
            onlineTimeViewModel.rewardLiveData.observe(this) { reward ->
                reward?.let { onOnlineTimeReward(onlineTimeViewModel, it) }
            }
            onlineTimeViewModel.configLiveData.observe(this) { config ->
                if (config.isSuccess) {
                    binding?.clOnlineTime?.visibility = View.VISIBLE
                    // Seconds to milliseconds, 20 seconds when not configured.
                    binding?.pbOnlineTime?.max = (config.timeSeconds ?: 20) * 1000
                    // The ring resumes from the current elapsed time, so a repeated config does
                    // not restart it visually.
                    binding?.pbOnlineTime?.progress = onlineTimeViewModel.elapsedLiveData.value?.toInt() ?: 0
                    // The coin text belongs to the reward animation and starts hidden.
                    binding?.tvCatGet?.visibility = View.GONE
                    SideWalkLog.logEvent(EventLog(2, "2.2.20"))
                } else {
                    binding?.clOnlineTime?.visibility = View.GONE
                }
            }
            onlineTimeViewModel.elapsedLiveData.observe(this) { elapsed ->
                binding?.pbOnlineTime?.let { ring ->
                    val progress = elapsed?.toInt() ?: 0
                    // A 0 arriving while the ring is full jumps back without animation.
                    if (progress == 0 && ring.progress == ring.max) {
                        ring.progress = 0
                    } else if (ring.progress != progress) {
                        ring.setProgressCompat(progress, true)
                    }
                }
            }
        }
    }

    /** A first page of comics in the grid, with what its exposure and tap events report. */
    private fun showComics(data: ModelCategoryResult?) {
        val status = when (mainFilter) {
            1 -> "Ongoing"
            2 -> "Completed"
            else -> "All"
        }
        val unlockMethod = when (updateFilter) {
            1 -> "Free"
            2 -> "Paid"
            3 -> "Premium Free Access"
            4 -> "Premium Early Access"
            5 -> "Red Ticket"
            6 -> "Green Ticket"
            7 -> "Wait Until Free"
            else -> "All"
        }
        val workType = when (genreFilter) {
            1 -> "Studio"
            2 -> "Contributions"
            else -> "All"
        }
        val category = currentCategory
        // Clears the in-list error that a failed first page may have left.
        gridAdapter.showPlaceholder = false
        gridAdapter.categories.clear()
        gridAdapter.popularItems.clear()
        gridAdapter.categories.addAll(data?.list ?: listOf())
        gridAdapter.popularItems.addAll(data?.popularityList ?: listOf())
        // The grid's rank mode follows pageIndex.
        gridAdapter.rankMode = pageIndex
        // For example "WUF：1，Free：0，Completed：1"; the full-width marks are part of the text.
        gridAdapter.tabId = "WUF：${if (updateFilter == 7) "1" else "0"}，Free：${if (updateFilter == 1) "1" else "0"}，Completed：${if (mainFilter == 2) "1" else "0"}"
        // For example mainFilter 2, updateFilter 7 and genreFilter 0 give "Unlock_method:Wait
        // Until Free, Status:Completed, Work_type:All".
        gridAdapter.rankId = "Unlock_method:$unlockMethod, Status:$status, Work_type:$workType"
        // A type 1 genre reports its name, anything else "0".
        gridAdapter.groupId = if (category != null && category.type == 1) category.name.ifBlank { "0" } else "0"
        // The reported gender comes from app settings, not from this screen.
        gridAdapter.gender = AppSettings.getGender2()
        // Here 5, like any unlisted value, is reported as Newest.
        gridAdapter.source = when (pageIndex) {
            1 -> "Hottest"
            2 -> "Updated"
            3 -> "Subscribed"
            4 -> "Length"
            6 -> "Best-rated"
            else -> "Newest"
        }
        // Exposures are reported afresh for the new list.
        gridAdapter.loggedEvents.clear()
        gridAdapter.notifyDataSetChanged()
    }

    /**
     * The full-page error view, inflated from its stub on the first failure and reused after it
     * (the contact actions appear from the second failure on).
     */
    private fun showErrorView(code: Int, msg: String, shouldCheckNetWork: Boolean) {
        // Computed before inflating, so the first failure reports false and each later one reports
        // true.
        val reused = errorView != null
        if (errorView == null) {
            // Without a binding nothing is shown.
            val stub = binding?.vsError ?: return
            errorView = ErrorViewBinding.bind(stub.inflate())
            errorView?.root?.setBackgroundResource(R.color.white_dark_1212)
        }
        ErrorViewHelper.showError(this, errorView, code, msg, shouldCheckNetWork, reused)
    }

    /**
     * A claimed reading reward: while the page is shown, the reward animation plays with the
     * coins popping in and the timer starts over when it ends; otherwise the timer starts over at
     * once. A failed claim shows the failed-reward view.
     */
    private fun onOnlineTimeReward(viewModel: OnlineTimeVewModel, reward: OnlineTimeVewModel.ModelOnlineTimeReward) {
        // Ends the progress indicator that the retry button in the failed-reward view shows.
        hideProgress()
        if (reward.isSuccess) {
            // The timer is held while the reward plays; restartOnlineTime resets it afterwards.
            viewModel.pauseCountDownTimer(false)
            val binding = binding
            // The animation plays only on a visible, resumed page that still has its views.
            if (!isPaused && !isHidden && binding != null) {
                // Consumed, so the same reward does not play again when the page comes back.
                viewModel.rewardLiveData.value = null
                // Earlier listeners are removed first so a previous reward's callbacks cannot
                // restart the timer a second time.
                binding.lavOnlineTime.removeAllAnimatorListeners()
                binding.lavOnlineTime.addAnimatorListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        // The coins scale and fade in over 200 ms, 800 ms after the start.
                        val text = this@CategoryFragment.binding?.tvCatGet ?: return
                        text.text = getString(R.string.category_online_time_reward, reward.reward ?: 0)
                        text.visibility = View.VISIBLE
                        AnimatorSet().apply {
                            playTogether(
                                ObjectAnimator.ofFloat(text, View.SCALE_X, 0f, 1f),
                                ObjectAnimator.ofFloat(text, View.SCALE_Y, 0f, 1f),
                                ObjectAnimator.ofFloat(text, View.ALPHA, 0f, 1f)
                            )
                            duration = 200
                            startDelay = 800
                            start()
                        }
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        this@CategoryFragment.binding?.tvCatGet?.visibility = View.GONE
                        restartOnlineTime(viewModel, reward)
                    }

                    // onPause cancels a running animation, so this path also restarts the timer
                    // and hides the coins.
                    override fun onAnimationCancel(animation: Animator) {
                        this@CategoryFragment.binding?.tvCatGet?.visibility = View.GONE
                        restartOnlineTime(viewModel, reward)
                    }
                })
                binding.lavOnlineTime.playAnimation()
            } else {
                // Not visible: no animation, and the next period starts at once.
                binding?.tvCatGet?.visibility = View.GONE
                restartOnlineTime(viewModel, reward)
            }
        } else {
            // The failed-reward view is inflated once; retry claims again, close hides it.
            val failView = onlineTimeBinding ?: binding?.vsOnlineTime?.let {
                // The root is made clickable so taps on the overlay do not reach the grid below.
                OnlineTimeBinding.bind(it.inflate()).also { inflated ->
                    inflated.root.isClickable = true
                    onlineTimeBinding = inflated
                }
            } ?: return
            failView.root.visibility = View.VISIBLE
            failView.tvOnlineTimeSubTitle.text = reward.msg
            ClickUtils.onClick(failView.tvRefresh) {
                // The answer comes back through rewardLiveData into this method, which then hides
                // the progress shown below.
                viewModel.receiveOnlineTimeReward(47)
                onlineTimeBinding?.root?.visibility = View.GONE
                showProgress()
            }
            ClickUtils.onClick(failView.ivClose) {
                onlineTimeBinding?.root?.visibility = View.GONE
            }
        }
    }

    /**
     * Starts the next reading period: the timer is reset, and the day's total reaches the config
     * once it is at the daily limit, so the entry shows the day as done.
     */
    private fun restartOnlineTime(viewModel: OnlineTimeVewModel, reward: OnlineTimeVewModel.ModelOnlineTimeReward) {
        // Without a config there is nothing to restart, and the timer is not reset.
        val config = viewModel.configLiveData.value ?: return
        viewModel.reset()
        // Missing values count as 0; for example, daySeconds 600 against a limit of 600 stores 600
        // in the config. With no limit set, the check always passes.
        if ((reward.daySeconds ?: 0) >= (config.dayTimeLimit ?: 0)) {
            config.daySeconds = reward.daySeconds
            // Re-posting reruns the config observer, which re-applies the entry's visibility and
            // the ring's max and progress.
            viewModel.configLiveData.value = config
        }
    }

    override fun destroy() {
        binding?.let {
            // Reward animations and their listeners are stopped so no callback reaches a fragment
            // without views.
            it.tvCatGet.clearAnimation()
            it.lavOnlineTime.removeAllAnimatorListeners()
            it.lavOnlineTime.clearAnimation()
        }
        loadJob?.cancel(null)
        loadJob = null
        // The stub-inflated bindings belong to the old view, so the next view inflates new ones.
        errorView = null
        onlineTimeBinding = null
        binding?.rvContainer?.clearOnScrollListeners()
    }

    override fun init() {
        binding?.run {
            // The root takes the status-bar height as top padding and keeps its other padding.
            ViewCompat.setOnApplyWindowInsetsListener(root) { view, insets ->
                val bars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
                view.setPadding(view.paddingLeft, bars.top, view.paddingRight, view.paddingBottom)
                insets
            }
            SideWalkLog.logEvent(EventLog(3, "2.2.17"))

            // Resets the filters and badge before the tabs exist.
            initUI()
            // Three sort tabs, each given a custom view below; the middle one is selected at the
            // end.
            tbSort.addTab(tbSort.newTab().setText(R.string.sort_best))
            tbSort.addTab(tbSort.newTab().setText(R.string.sort_hottest))
            tbSort.addTab(tbSort.newTab().setText(R.string.sort_newest))
            context?.let { ctx ->
                for (index in 0 until tbSort.tabCount) {
                    val tabView = View.inflate(ctx, R.layout.tab_category_sort, null)
                    tabView.setBackgroundResource(R.color.transparent)
                    val tvName: TextView = tabView.findViewById<TextView>(R.id.tv_name)!!
                    tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        when (index) {
                            0 -> R.drawable.ic_genres_best_select
                            1 -> R.drawable.ic_genres_hot_select
                            else -> R.drawable.ic_genres_new_select
                        },
                        0,
                        0,
                        0
                    )
                    tvName.text = tbSort.getTabAt(index)?.text
                    // Only the middle tab gets the rounded background and the 1 dp card elevation.
                    if (index == 1) {
                        val cardView: CardView = tabView.findViewById<CardView>(R.id.cv_tab)!!
                        tabView.setBackgroundResource(R.drawable.bg_corners_white_dark_2c2c)
                        cardView.cardElevation = AndroidViewUtils.dpToPx(AppContext.get(), 1f).toFloat()
                    }
                    tbSort.getTabAt(index)?.customView = tabView
                    // Long presses are consumed and do nothing.
                    tbSort.getTabAt(index)?.view?.isLongClickable = false
                    tbSort.getTabAt(index)?.view?.setOnLongClickListener {
                        true
                    }
                }
            }
            // The middle tab starts selected.
            tbSort.selectTab(tbSort.getTabAt(1), true)

            // The genre chips flow in rows and wrap.
            val flexboxManager = FlexboxLayoutManager(root.context)
            flexboxManager.flexDirection = com.google.android.flexbox.FlexDirection.ROW
            flexboxManager.flexWrap = com.google.android.flexbox.FlexWrap.WRAP
            rvCategory.layoutManager = flexboxManager
            rvCategory.adapter = categoryAdapter
            // A one-row grid turned horizontal gives the single-line genre strip shown when the
            // app bar is collapsed.
            val hideManager: LinearLayoutManager = GridLayoutManager(root.context, 1)
            hideManager.orientation = RecyclerView.HORIZONTAL
            rvHideCategory.layoutManager = hideManager
            rvHideCategory.adapter = categoryAdapter
            val gridManager = GridLayoutManager(root.context, 3)
            gridManager.orientation = RecyclerView.VERTICAL
            // Three columns; the span lookup decides which rows take more than one span.
            gridManager.spanSizeLookup = SpanSizeLookupImpl(this, this@CategoryFragment, 1)
            rvContainer.layoutManager = gridManager
            val config = SkeletonConfig(rvContainer)
            config.adapter = gridAdapter
            config.layoutRes = R.layout.item_category_skeleton
            // The skeleton is shown at once and stays until the first page or a failure hides it.
            skeletonScreen = SkeletonScreen(config).also { it.show() }
        }
    }

    fun initUI() {
        updateFilterState(0, 0, 0, false)
        // Set explicitly because updateFilterState skips all view work when the filters are
        // already zero.
        binding?.ivFilterArrow?.visibility = View.VISIBLE
        binding?.tvFilterCount?.visibility = View.GONE
        // Brings the selection back to the middle sort tab.
        binding?.tbSort?.selectTab(binding?.tbSort?.getTabAt(1), true)
    }

    override fun onPause() {
        super.onPause()
        binding?.apply {
            if (lavOnlineTime.isAnimating) {
                // Cancelling calls onAnimationCancel, which hides the coins and starts the next
                // timer period.
                lavOnlineTime.cancelAnimation()
                lavOnlineTime.progress = 0F
            }
        }
        // The reading timer never runs while the page is paused.
        onlineTimeViewModel.pauseCountDownTimer(false)
    }

    override fun onResume() {
        super.onResume()
        // Applies a keyword that arrived while the fragment was detached or not yet initialised.
        if (pendingKeyword.isNotEmpty()) {
            setKeyword(pendingKeyword)
        }
    }

    override fun setListener() {
        binding?.apply {
            // The back button and the centred, larger title appear only when the host is
            // CategoryActivity.
            val isCategoryActivity = activity is CategoryActivity
            ivBack.visibility = if (isCategoryActivity) View.VISIBLE else View.GONE
            if (isCategoryActivity) {
                // 标题居中
                val set = ConstraintSet()
                // The title's start and end constraints are replaced with parent left and right at
                // bias 0.5.
                set.clone(llTop)
                set.clear(tvComics.id, ConstraintSet.START)
                set.clear(tvComics.id, ConstraintSet.END)
                set.connect(
                    tvComics.id,
                    ConstraintSet.LEFT,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.LEFT
                )
                set.connect(
                    tvComics.id,
                    ConstraintSet.RIGHT,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.RIGHT
                )
                set.setHorizontalBias(tvComics.id, 0.5f)
                set.applyTo(llTop)
                tvComics.textSize = 18f
            }
            ClickUtils.onClick(ivBack) {
                activity?.finish()
            }
        }
        binding?.apply {
            // The search page opens with this tap's module and event id.
            ClickUtils.onClick(ivCategorySearch) { view ->
                val log = EventLog(1, "2.2.1", p = "p26=comic")
                // The search screen is opened by class name.
                val intent = Intent().setClassName(view.context, "com.elnonix.manga.search.SearchActivity")
                ActivityNavigator.startActivity(view.context, intent, false, log.mdl, log.et)
                SideWalkLog.logEvent(log)
            }
            ClickUtils.onClick(tvComics) {
                SideWalkLog.logEvent(EventLog(1, "2.2.17"))
            }
            // The entry opens the task center, where the reading reward is explained.
            ClickUtils.onClick(clOnlineTime) { view ->
                val log = EventLog(1, "2.2.20")
                val intent = Intent().setClassName(view.context, "com.elnonix.manga.task.TaskAct")
                    .putExtra("source_type", 2)
                ActivityNavigator.startActivity(view.context, intent, false, log.mdl, log.et)
                SideWalkLog.logEvent(log)
            }
            // initUI zeroes the filters first, so a pull refresh always reloads the first sort
            // page (1) with no filters.
            srlContainer.setOnRefreshListener {
                initUI()
                // With no genres loaded, the genre list reloads first.
                if (categoryAdapter.itemCount == 0) {
                    resetList()
                    categoryViewModel.loadCategory()
                } else {
                    categoryViewModel.refresh(
                        currentCategory,
                        mainFilter,
                        updateFilter,
                        genreFilter,
                        1
                    )
                }
            }
            // Pull-to-refresh works only while the app bar is fully expanded (offset 0). Once the
            // genre chips have scrolled away (fully collapsed), the one-row genre strip is pinned
            // in their place, scrolled to the selected genre when it appears.
            appbar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBar, verticalOffset ->
                srlContainer.setEnableRefresh(verticalOffset == 0)
                // For example, with totalScrollRange 300 the strip appears at offset -300 and
                // hides again at -299.
                if (Math.abs(verticalOffset) >= appBar.totalScrollRange) {
                    if (rvHideCategory.visibility != View.VISIBLE) {
                        (rvHideCategory.layoutManager as? GridLayoutManager)
                            ?.scrollToPositionWithOffset(categoryAdapter.selectedIndex, 0)
                        rvHideCategory.visibility = View.VISIBLE
                    }
                } else {
                    rvHideCategory.visibility = View.GONE
                }
            })
            rvContainer.addOnScrollListener(
                object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        // Any pending reappearance is cancelled, so only the last idle state can
                        // show the sort bar.
                        loadJob?.cancel(null)
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            // 停止滚动300ms后再显示排序栏
                            loadJob = lifecycleScope.launch {
                                showDelayedVisibility(this@CategoryFragment)
                            }
                        } else {
                            // The sort bar stays hidden while the grid moves.
                            flSort.visibility = View.GONE
                        }
                        // Reading time counts while the list is dragged: a drag starts the timer,
                        // idle pauses it after a delay, and settling changes nothing. Only when the
                        // config allows reading time (isCanRead 1).
                        if (!isDestroy() && onlineTimeViewModel.configLiveData.value?.isCanRead == 1) {
                            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                                // Starts on a drag; settling neither starts nor pauses the timer.
                                onlineTimeViewModel.startCountDownTimer(2)
                            }
                            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                onlineTimeViewModel.pauseCountDownTimer(true)
                            }
                        }
                    }
                }
            )
        }

        categoryAdapter.setOnItemClickListener(CategoryPositionListener(this))

        binding?.apply {
            ClickUtils.onClick(tvWait4Free) {
                // For example, with updateFilter 7 this sets 0; with 1 it switches to 7, which
                // also turns Free off.
                updateFilterState(mainFilter, if (updateFilter == 7) 0 else 7, genreFilter, true)
                SideWalkLog.logEvent(EventLog(1, "2.2.7.1", p = "p56=${getString(R.string.wait_for_free)}|||p58=0|||p591=0"))
            }
            ClickUtils.onClick(tvFree) {
                // Same toggle for Free: 1 ↔ 0, or from 7 straight to 1.
                updateFilterState(mainFilter, if (updateFilter == 1) 0 else 1, genreFilter, true)
                SideWalkLog.logEvent(EventLog(1, "2.2.7.2", p = "p56=${getString(R.string.pay_status_free)}|||p58=0|||p591=0"))
            }
            ClickUtils.onClick(tvCompleted) {
                // Toggles Completed (2) on and off; the other two filters are kept.
                updateFilterState(if (mainFilter == 2) 0 else 2, updateFilter, genreFilter, true)
                SideWalkLog.logEvent(EventLog(1, "2.2.7.3", p = "p56=${getString(R.string.completed)}|||p58=0|||p591=0"))
            }
        }

        gridAdapter.listener = CategoryItemClickListener(this)
        // Further pages are requested through this listener.
        gridAdapter.setOnLoadMoreListener(CategoryReloadListener(this))

        binding?.apply {
            tbSort.addOnTabSelectedListener(CategoryTabListener(this@CategoryFragment))
            // The label, the count badge and the arrow all open the same sheet.
            ClickUtils.onClick(tvFilter) { showFilter() }
            ClickUtils.onClick(tvFilterCount) { showFilter() }
            ClickUtils.onClick(ivFilterArrow) { showFilter() }
        }
    }

    /**
     * The filter sheet with the current filters; nothing opens while a load or refresh runs.
     */
    private fun showFilter() {
        // Blocked while the skeleton, a refresh or a load is running, so the sheet never opens
        // over a pending answer.
        if (isLoadingOrRefreshing()) {
            return
        }
        SideWalkLog.logEvent(EventLog(1, "2.2.16"))
        CategoryComicFilterDialog.show(childFragmentManager, mainFilter, updateFilter, genreFilter)
    }
}
