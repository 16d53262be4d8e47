package com.elnonix.manga.category.test

import com.elnonix.manga.util.EventTracker
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.Typeface
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.detail.DetailActivity
import com.elnonix.manga.explore.free.FreeAct
import com.elnonix.manga.explore.free.FreeVm
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.ViewClickHelper as ClickUtil
import com.elnonix.manga.libbase.OnItemClickListener
import unnamed.AppContext
import unnamed.AppPrefs as Constant
import com.elnonix.manga.libbase.http.ErrorViewHelper as NetworkErrorUtil
import com.elnonix.manga.util.DisplayUtil
import com.elnonix.manga.search.SearchActivity
import com.elnonix.manga.R
import unnamed.AppSettings
import com.scwang.smart.refresh.layout.constant.RefreshState
import unnamed.ListLoadResult
import com.elnonix.manga.task.OnlineTimeVewModel
import com.elnonix.manga.task.TaskAct
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding as ZeroErrorBinding
import databinding.FragmentCategoryTestBinding
import databinding.ItemTipTestBinding
import kotlinx.coroutines.Dispatchers
import unnamed.SkeletonScreen as LoadingPlaceholder
import skeleton.Skeleton
import unnamed.FontHelper as ViewUtils

class CategoryTestFragment : BaseFragment<FragmentCategoryTestBinding>(FragmentCategoryTestBinding::inflate) {

    /**
     * Inflated from stubOnlineReward on the first failed reward and reused afterwards, because a
     * ViewStub can only be inflated once.
     */
    private var tipBinding: ItemTipTestBinding? = null
    /**
     * Kept so that a new elapsed-time value can cancel the bar animation still running from the
     * previous value before starting its own.
     */
    private var progressAnimator: ValueAnimator? = null
    /**
     * Category whose comics are listed; while it is null, the load-more listener sends no request.
     */
    private var selectedCategory: CategoryComicTestViewModel.CategoryModel? = null

    /**
     * One-based index of the checked child in rgSort, passed in the page slot of every refresh and
     * load-more; selectCategory resets it to 1.
     */
    private var page = 1
    /**
     * Index of the checked child in rgStatus; in load-more requests 1 is sent as "Ongoing", 2 as
     * "Completed" and anything else as an empty string.
     */
    private var status = 0
    /**
     * Index of the checked child in rgUnlockMethod; the value 2 turns on the free-comics countdown
     * path in the listData observer.
     */
    private var unlockMethod = 0
    /**
     * Index of the checked child in rgWorkType; the tracking text reports 1 as Studio, 2 as
     * Contributions and anything else as All.
     */
    private var workType = 0
    /**
     * Skeleton over rvContainer, shown by resetList before each request and hidden when a list
     * result or a category error arrives.
     */
    private var loadingPlaceholder: LoadingPlaceholder? = null

    // true while the filter radio groups are reset from code
    private var isUpdatingFilter = false
    /**
     * Error layout inflated from stubNoConnect on the first category failure; destroy clears it so
     * that a recreated view inflates its own stub.
     */
    private var errorView: ZeroErrorBinding? = null
    private val categoryAdapter = CategoryComicTestAdapter()
    private val firstRowAdapter = CategoryComicFilterTestAdapter()
    private val secondRowAdapter = CategoryComicFilterTestAdapter()
    private val tagsAdapter = CategoryComicTagsTestAdapter()
    /**
     * Category name to select once categories are loaded; set by selectCategory when the fragment
     * is not ready and cleared once applied.
     */
    private var pendingCategoryName = ""

    // false while the free checkbox is changed from code
    private var isListenerEnabled = true

    /**
     * Both view models are scoped to this fragment, so their LiveData values survive view
     * recreation while the fragment instance lives.
     */
    val categoryViewModel: CategoryComicTestViewModel by viewModels()
    val freeModel: FreeVm by viewModels()

    override fun init() {
        binding?.apply {
            rvCategoryFirst.layoutManager = LinearLayoutManager(root.context, LinearLayoutManager.HORIZONTAL, false)
            rvCategoryFirst.adapter = firstRowAdapter
            rvCategorySecond.layoutManager = LinearLayoutManager(root.context, LinearLayoutManager.HORIZONTAL, false)
            rvCategorySecond.adapter = secondRowAdapter
            rvTags.layoutManager = LinearLayoutManager(root.context, LinearLayoutManager.HORIZONTAL, false)
            rvTags.adapter = tagsAdapter

            // Fonts are only applied when the fragment has a context; without one the views keep
            // their layout typefaces.
            this@CategoryTestFragment.context?.let {
                tvCompleted.typeface = ViewUtils.getTypeface(it, Typeface.NORMAL)
                tvOrder.typeface = ViewUtils.getTypeface(it, Typeface.NORMAL)
                tvWeitdu.typeface = ViewUtils.getTypeface(it, Typeface.NORMAL)
                tvFree.typeface = ViewUtils.getTypeface(it, Typeface.NORMAL)
                tvPay.typeface = ViewUtils.getTypeface(it, Typeface.NORMAL)
                tvCart.typeface = ViewUtils.getTypeface(it, Typeface.NORMAL)
                tvAll.typeface = ViewUtils.getTypeface(it, Typeface.NORMAL)
                tvDaily.typeface = ViewUtils.getTypeface(it, Typeface.NORMAL)
                tvWeek.typeface = ViewUtils.getTypeface(it, Typeface.NORMAL)
                tvNewNoVip.typeface = ViewUtils.getTypeface(it, Typeface.NORMAL)
                tvReviewPage.typeface = ViewUtils.getTypeface(it, Typeface.NORMAL)
                tvNewComics.typeface = ViewUtils.getTypeface(it, Typeface.NORMAL)
                tvHot.typeface = ViewUtils.getTypeface(it, Typeface.NORMAL)
                tvLatest.typeface = ViewUtils.getTypeface(it, Typeface.NORMAL)
                cbFreeAd.typeface = ViewUtils.getTypeface(it, Typeface.NORMAL)
            }

            val gridLayoutManager = GridLayoutManager(root.context, 3)
            gridLayoutManager.orientation = RecyclerView.VERTICAL
            // Span sizes are in units of the three grid columns.
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // While the category adapter is attached, each position gets its own width
                    // from that adapter; any other adapter gets all 3 columns per item.
                    return if (rvContainer.adapter == categoryAdapter) categoryAdapter.getSpanSize(position) else 3
                }
            }
            rvContainer.layoutManager = gridLayoutManager
            // The checkbox starts from the stored categoryFreeChecked preference; its change
            // listener is attached in setListener.
            cbFreeAd.isChecked = Constant.categoryFreeChecked

            DisplayUtil.init(BaseApp.get())

            // The skeleton is bound to rvContainer with the item_category_skeleton layout and
            // categoryAdapter as the adapter, and is shown at once so the grid is never empty
            // before the first category load.
            val builder = Skeleton.bind(rvContainer)
            builder.adapter = categoryAdapter
            builder.layoutId = R.layout.item_category_skeleton
            loadingPlaceholder = LoadingPlaceholder(builder)
            loadingPlaceholder?.show()
        }
    }

    override fun afterInit() {
        // Category results feed two rows: element 0 fills the first row, which is passed true, and
        // element 1 fills the second, which is passed false. A failure hides the skeleton and
        // shows the error layout instead of the grid.
        categoryViewModel.categoryListData.observe(this) { result ->
            if (result.isSuccessCode) {
                val category = result.list
                if (category.size > 0) {
                    firstRowAdapter.setData(category[0], true)
                    binding?.rvCategoryFirst?.visibility = View.VISIBLE
                }
                if (category.size > 1) {
                    secondRowAdapter.setData(category[1], false)
                    binding?.rvCategorySecond?.visibility = View.VISIBLE
                }
                binding?.vDivider?.visibility = View.VISIBLE

                // Posted so the reset to the start runs after the rows have been laid out with
                // their new items.
                binding?.rvCategoryFirst?.post { binding?.hsvCategory?.scrollTo(0, 0) }

                // A name stashed by selectCategory takes priority; the scroll to it is posted
                // because item positions are only known after layout.
                if (pendingCategoryName.isNotEmpty()) {
                    firstRowAdapter.setSelectedName(pendingCategoryName)
                    secondRowAdapter.setSelectedName(pendingCategoryName)
                    binding?.hsvCategory?.post { scrollToSelectedCategory() }
                    pendingCategoryName = ""
                } else {
                    setCategory(null)
                }

                // The first row is asked first, so if both rows report a selection the first row's
                // category wins.
                val selected = firstRowAdapter.getSelectedCategory() ?: secondRowAdapter.getSelectedCategory()
                selectedCategory = selected

                // A category with tags shows and fills the tag row; a category without tags, or no
                // category at all, hides it.
                selected?.tags?.let { tags ->
                    binding?.rvTags?.visibility = View.VISIBLE
                    tagsAdapter.setData(tags)
                } ?: run { binding?.rvTags?.visibility = View.GONE }

                // Every successful category load immediately requests the comic list with the
                // current filters.
                resetList()
                categoryViewModel.refresh(
                    selectedCategory, getSelectedTag(), page, status,
                    unlockMethod, workType, binding?.cbFreeAd?.isChecked == true
                )
            } else {
                binding?.refreshLayout?.finishRefresh()
                loadingPlaceholder?.hide()
                // The error layout is reused when it already exists; otherwise the stub is
                // inflated once, given a background and shown, and the two calls pass true and
                // false respectively as the last argument.
                val currentErrorView = errorView
                if (currentErrorView != null) {
                    NetworkErrorUtil.showError(
                        this@CategoryTestFragment,
                        currentErrorView,
                        result.code,
                        result.errorMsg,
                        result.shouldCheckNetWork,
                        true
                    )
                } else {
                    val stub = binding?.stubNoConnect
                    if (stub != null) {
                        errorView = ZeroErrorBinding.bind(stub.inflate())
                        errorView?.root?.setBackgroundResource(R.color.white_dark_1212)
                        NetworkErrorUtil.showError(
                            this@CategoryTestFragment,
                            errorView,
                            result.code,
                            result.errorMsg,
                            result.shouldCheckNetWork,
                            false
                        )
                    }
                }
            }
        }

        // Results that are not ListLoadResult are ignored. For refresh results the grid is rebuilt
        // or set to failure; for load-more results only successful pages are appended; in both
        // cases the adapter's load mode follows the result.
        categoryViewModel.listData.observe(this) {
            val result = it as? ListLoadResult ?: return@observe
            hideProgress()
            if (result.refresh) {
                // The guide runs once per install: it scrolls the category row from 0 to the
                // hidden width and back in 1500 ms. With content 1200 px wide in a 400 px view the
                // scroll goes 0 to 800 to 0. The flag is stored in the preferences and in memory.
                if (!Constant.isCategoryGuideShow) {
                    val contentWidth = binding?.hsvCategory?.getChildAt(0)?.width ?: 0
                    val width = binding?.hsvCategory?.width ?: 0
                    // scroll the category row forth and back once as a guide
                    val animator = ValueAnimator.ofInt(0, contentWidth - width, 0)
                    animator.addUpdateListener { binding?.hsvCategory?.scrollTo(it.animatedValue as Int, 0) }
                    animator.duration = 1500L
                    animator.start()
                    Constant.editor.putBoolean("is_category_guide_show", true)
                    Constant.isCategoryGuideShow = true
                }
                // With unlockMethod 2 the timer is stopped and restarted from fresh data: if the
                // grid already has free comics, FreeVm reports a non-zero remaining time and a
                // banner activity exists, the countdown restarts from the first activity's end
                // time and the cached items are reapplied; otherwise loadData fetches the banners
                // again. Any other unlock method just stops the timer.
                if (unlockMethod == 2) {
                    freeModel.cancelTimer()
                    if (categoryAdapter.freeComics.isNotEmpty() && (freeModel.category.value ?: 0L) != 0L) {
                        if (!(freeModel.banners.value?.payload as FreeVm.ModelFree?)?.list.isNullOrEmpty()) {
                            (freeModel.banners.value?.payload as FreeVm.ModelFree?)?.list?.let { activities ->
                                val activity = activities.first()
                                // An activity whose start time lies in the future neither restarts
                                // the countdown nor reloads.
                                if (activity.startTime <= System.currentTimeMillis()) {
                                    freeModel.startCountDown(activity.endTime - System.currentTimeMillis())
                                    categoryAdapter.setFreeComics((freeModel.activityLiveData.value?.payload as MutableList<FreeVm.ModelFreeItem>?) ?: ArrayList())
                                }
                            }
                        } else {
                            freeModel.loadData()
                        }
                    } else {
                        freeModel.loadData()
                    }
                } else {
                    freeModel.cancelTimer()
                }
                // Refresh and skeleton are stopped only for refresh results; load-more results
                // leave them as they are.
                binding?.refreshLayout?.finishRefresh()
                loadingPlaceholder?.hide()
                EventTracker.track(EventLog(2, "2.2"))
                EventTracker.track(EventLog(2, "2.2.3.1", p = "p46=Hot"))
                EventTracker.track(EventLog(2, "2.2.3.2", p = "p46=Best-rated"))
                EventTracker.track(EventLog(2, "2.2.3.3", p = "p46=New"))
                EventTracker.track(EventLog(2, "2.2.3.4", p = "p46=Updated"))
                // 1000 is the success code; only then is the list shown.
                if (result.code == 1000) {
                    val list = (result.data as CategoryComicTestViewModel.ModelCategoryResult?)?.list ?: ArrayList()
                    // With unlockMethod 2, status 1 and workType 1 the text is
                    // "Unlock_method:2,Status:1,Work_type:Studio".
                    val filterBy = "Unlock_method:$unlockMethod,Status:$status,Work_type:" + when (workType) {
                        1 -> "Studio"
                        2 -> "Contributions"
                        else -> "All"
                    }
                    // Without a selected category the adapter receives "0" as the genre name.
                    val mainGenres = selectedCategory?.name ?: "0"
                    // Free comics are shown only for unlock method 2 while FreeVm's time value is
                    // above 0; the cached activity items are passed either way, or an empty list
                    // when none exist.
                    val showFree = unlockMethod == 2 && (freeModel.category.value ?: 0L) > 0L
                    categoryAdapter.setData(
                        list, page, getSelectedTag(), filterBy, mainGenres, AppSettings.userType, showFree,
                        (freeModel.activityLiveData.value?.payload as MutableList<FreeVm.ModelFreeItem>?) ?: ArrayList()
                    )
                } else {
                    // The adapter shows the failure state; its retry action comes back through the
                    // onRetry action listener.
                    categoryAdapter.setFailure(result.code, result.msg, result.shouldCheckNetWork)
                }
            } else if (result.code == 1000) {
                categoryAdapter.addData((result.data as CategoryComicTestViewModel.ModelCategoryResult?)?.list ?: ArrayList())
            }
            categoryAdapter.setLoadMode(result.loadMore)
        }

        // An empty recommendation list is ignored, so earlier recommendations stay in the adapter.
        categoryViewModel.recommendData.observe(this) { list ->
            if (list.isNotEmpty()) {
                categoryAdapter.setRecommendData(list)
            }
        }

        // Requested after the categoryListData observer is attached, so the first category result
        // is handled by that observer.
        categoryViewModel.loadCategory()

        // Only the first banner activity counts. Once it has started, a positive remaining time
        // starts the countdown and loads that activity's comics; a remaining time of zero or less
        // clears the free comics. An activity that has not started yet is left alone.
        freeModel.banners.observe(this) { result ->
            hideProgress()
            if (result.isDefaultCode()) {
                (result.payload as FreeVm.ModelFree?)?.let { free ->
                    if (free.list.isNotEmpty()) {
                        val activity = free.list.first()
                        if (activity.startTime <= System.currentTimeMillis()) {
                            val time = activity.endTime - System.currentTimeMillis()
                            if (time > 0L) {
                                freeModel.startCountDown(time)
                                freeModel.loadActivity(activity.activityId, true)
                            } else {
                                categoryAdapter.setFreeComics(ArrayList())
                            }
                        }
                    }
                }
            }
        }

        // Each countdown tick stores the remaining time in the adapter and notifies position 0
        // with the "free_time" payload. At zero the cached items and the adapter's free comics are
        // cleared, progress is shown and the banners are reloaded, which leads back to the banners
        // observer above.
        freeModel.category.observe(this) { time ->
            categoryAdapter.freeTimeMillis = time
            categoryAdapter.notifyItemChanged(0, "free_time")
            if (time <= 0L) {
                (freeModel.activityLiveData.value?.payload as MutableList<FreeVm.ModelFreeItem>?)?.clear()
                categoryAdapter.setFreeComics(ArrayList())
                showProgress()
                freeModel.loadData()
            }
        }

        // Any result other than the default code empties the free comics instead of keeping stale
        // ones.
        freeModel.activityLiveData.observe(this) { result ->
            if (result.isDefaultCode()) {
                categoryAdapter.setFreeComics(result.payload as List<FreeVm.ModelFreeItem>)
            } else {
                categoryAdapter.setFreeComics(ArrayList())
            }
        }

        activity?.let {
            // This view model comes from the app-wide AppContext store, so the same instance and
            // timer are shared with other screens; the scroll listener and onPause fetch that same
            // instance.
            ViewModelProvider(
                AppContext.viewModelStore,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.get())
            )[OnlineTimeVewModel::class.java].apply {
                val onlineTimeModel = this
                configLiveData.observe(this@CategoryTestFragment) { config ->
                    if (config.isSuccess) {
                        binding?.clOnlineTime?.visibility = View.VISIBLE
                        // The bar's maximum is the configured seconds times 1000, defaulting to 20
                        // s, so 30 s gives 30000; the current elapsed value is applied as is, and
                        // the tip view is hidden.
                        binding?.progressOnlineTime?.max = (config.timeSeconds ?: 20) * 1000
                        binding?.progressOnlineTime?.progress = onlineTimeModel.elapsedLiveData.value?.toInt() ?: 0
                        binding?.vOnlineTimeTip?.visibility = View.GONE
                        EventTracker.track(EventLog(2, "2.2.20"))
                    } else {
                        binding?.clOnlineTime?.visibility = View.GONE
                    }
                }

                // A value of 0 arriving while the bar is full resets it without animation; any
                // other change animates from the shown value to the new one over 800 ms with
                // deceleration, after cancelling the previous animation; an equal value does
                // nothing.
                elapsedLiveData.observe(this@CategoryTestFragment) { time ->
                    binding?.progressOnlineTime?.let { progressView ->
                        if (time.toInt() == 0 && progressView.progress == progressView.max) {
                            progressView.progress = 0
                        } else if (progressView.progress != time.toInt()) {
                            progressView.clearAnimation()
                            progressAnimator?.cancel()
                            val animator = ValueAnimator.ofInt(progressView.progress, time.toInt())
                            progressAnimator = animator
                            animator.duration = 800L
                            animator.interpolator = DecelerateInterpolator()
                            animator.addUpdateListener { progressView.progress = it.animatedValue as Int }
                            animator.start()
                        }
                    }
                }

                // Rewards are handled only while the fragment is resumed and visible and the value
                // is not null. A successful reward plays the animation, which rewinds to frame 0
                // when it ends; any other reward shows the tip layout.
                rewardLiveData.observe(this@CategoryTestFragment) { reward ->
                    hideProgress()
                    if (!isPaused && reward != null && !isHidden) {
                        if (reward.isSuccess) {
                            // Cleared before playing, so a re-delivered LiveData value hits the
                            // null check instead of replaying the animation.
                            onlineTimeModel.rewardLiveData.value = null
                            // Old listeners are removed first so the rewind listener is registered
                            // only once, however many rewards arrive.
                            binding?.lavOnlineTime?.removeAllAnimatorListeners()
                            binding?.lavOnlineTime?.addAnimatorListener(object : AnimatorListenerAdapter() {
                                override fun onAnimationEnd(animation: Animator) {
                                    binding?.lavOnlineTime?.progress = 0f
                                }
                            })
                            binding?.lavOnlineTime?.playAnimation()
                        } else {
                            val stub = binding?.stubOnlineReward
                            if (stub != null) {
                                // The stub is inflated only on the first failure, since a ViewStub
                                // cannot be inflated again; later failures just make the tip
                                // visible again.
                                if (tipBinding == null) {
                                    tipBinding = ItemTipTestBinding.bind(stub.inflate())
                                    tipBinding?.root?.isClickable = true
                                }
                                tipBinding?.root?.visibility = View.VISIBLE
                                // Tapping the text runs HideTipAction5 and then opens the task
                                // screen; the close icon only runs HideTipAction6. Both handlers
                                // are set again on every failed reward.
                                tipBinding?.tvContent?.let { content ->
                                    ClickUtil.click(content) {
                                        HideTipAction5(this@CategoryTestFragment)()
                                        activity?.let { act -> TaskAct.openTasks(act) }
                                    }
                                }
                                tipBinding?.ivClose?.let { close ->
                                    ClickUtil.click(close) {
                                        HideTipAction6(this@CategoryTestFragment)()
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * No selected tag is sent to requests as an empty string.
     */
    fun getSelectedTag(): String {
        return tagsAdapter.getSelectedTag() ?: ""
    }

    /**
     * Used to drop taps while a request is in flight. It returns true before init has finished,
     * while the skeleton is loading, while the refresh layout is refreshing, or when the category
     * adapter is attached and its load mode is 2. It returns false when there is no view binding.
     */
    fun isBusy(): Boolean {
        if (!isInitDone) return true
        val binding = binding ?: return false
        loadingPlaceholder?.let {
            if (it.isLoading()) return true
        }
        val adapter = binding.rvContainer.adapter
        return if (adapter is CategoryComicTestAdapter) {
            (binding.refreshLayout.state == RefreshState.Refreshing) || adapter.loadMode == 2
        } else {
            (binding.refreshLayout.state == RefreshState.Refreshing)
        }
    }

    /**
     * If the first row is still empty, the categories never loaded, so the list is cleared and
     * categories are requested again; otherwise the current list is refreshed with the current
     * filters.
     */
    override fun onActivityResultOk() {
        if (firstRowAdapter.itemCount == 0) {
            resetList()
            categoryViewModel.loadCategory()
            return
        }

        categoryViewModel.refresh(
            selectedCategory, getSelectedTag(), page, status, unlockMethod, workType,
            binding?.cbFreeAd?.isChecked == true
        )
    }

    /**
     * Returns to the top of the grid and expands the app bar; selectCategory calls it before
     * applying a new category.
     */
    override fun onVisibleLoad() {
        binding?.rvContainer?.scrollToPosition(0)
        binding?.appbar?.setExpanded(true)
    }

    override fun setListener() {
        binding?.ivSearch?.let {
            ClickUtil.click(it, SearchIconClickListener)
        }

        binding?.tvSearch?.let {
            ClickUtil.click(it) { view -> SearchActivity.startActivity(view.context, "", "") }
        }

        // Opens the task screen with the event's mdl and et, then tracks the same event.
        binding?.clOnlineTime?.let {
            ClickUtil.click(it) {
                activity?.let { act ->
                    val log = EventLog(1, "2.2.20")
                    TaskAct.openTasks(act, log.mdl, log.et)
                    EventTracker.track(log)
                }
            }
        }

        binding?.rvContainer?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Only when the shared config allows reading (isCanRead == 1) does dragging start the
            // reading timer with 2 and going idle pause it with true. Any scroll state change,
            // even after destroy, also closes an open filter panel.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (!isDestroy()) {
                    val config = ViewModelProvider(
                        AppContext.viewModelStore,
                        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.get())
                    )[OnlineTimeVewModel::class.java].configLiveData.value
                    if (config != null && config.isCanRead == 1) {
                        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                            ViewModelProvider(
                                AppContext.viewModelStore,
                                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.get())
                            )[OnlineTimeVewModel::class.java].startCountDownTimer(2)
                        }
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            ViewModelProvider(
                                AppContext.viewModelStore,
                                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.get())
                            )[OnlineTimeVewModel::class.java].pauseCountDownTimer(true)
                        }
                    }
                }
                if (binding?.clFilterPanel?.visibility == View.VISIBLE) {
                    binding?.clFilterPanel?.visibility = View.GONE
                    binding?.ivFilterArrow?.setImageResource(R.drawable.ic_arrow_chevron_down_black)
                }
            }
        })

        // A category tap is dropped while busy. Otherwise it shows progress, clears the grid,
        // selects the item in both rows, updates the tag row, restores the checkbox from the
        // stored preference and refreshes. The checkbox listener is muted around the change so it
        // does not start a second refresh.
        firstRowAdapter.setOnItemClickListener(object : OnItemClickListener<CategoryComicTestViewModel.CategoryModel> {
            override fun onItemClick(item: CategoryComicTestViewModel.CategoryModel) = onItemClick(item, "", "")
            override fun onItemClick(item: CategoryComicTestViewModel.CategoryModel, mdl: String, p: String) {
                if (isBusy()) return
                showProgress()
                resetList()
                EventTracker.track(EventLog(1, mdl, p = p))
                selectedCategory = item
                setCategory(item)
                selectedCategory?.tags?.let { tags ->
                    binding?.rvTags?.visibility = View.VISIBLE
                    tagsAdapter.setData(tags)
                } ?: run { binding?.rvTags?.visibility = View.GONE }
                isListenerEnabled = false
                binding?.cbFreeAd?.isChecked = Constant.categoryFreeChecked
                categoryViewModel.refresh(
                    selectedCategory, getSelectedTag(), page, status,
                    unlockMethod, workType, binding?.cbFreeAd?.isChecked == true
                )
                isListenerEnabled = true
            }
        })

        // Same flow as the first row's listener, applied to taps in the second row.
        secondRowAdapter.setOnItemClickListener(object : OnItemClickListener<CategoryComicTestViewModel.CategoryModel> {
            override fun onItemClick(item: CategoryComicTestViewModel.CategoryModel) = onItemClick(item, "", "")
            override fun onItemClick(item: CategoryComicTestViewModel.CategoryModel, mdl: String, p: String) {
                if (isBusy()) return
                showProgress()
                resetList()
                EventTracker.track(EventLog(1, mdl, p = p))
                selectedCategory = item
                setCategory(item)
                selectedCategory?.tags?.let { tags ->
                    binding?.rvTags?.visibility = View.VISIBLE
                    tagsAdapter.setData(tags)
                } ?: run { binding?.rvTags?.visibility = View.GONE }
                isListenerEnabled = false
                binding?.cbFreeAd?.isChecked = Constant.categoryFreeChecked
                categoryViewModel.refresh(
                    selectedCategory, getSelectedTag(), page, status,
                    unlockMethod, workType, binding?.cbFreeAd?.isChecked == true
                )
                isListenerEnabled = true
            }
        })

        // Changing the sort sets page to the child index plus 1, so the third button gives page 3,
        // and refreshes at once; changes made by selectCategory are skipped through
        // isUpdatingFilter.
        binding?.rgSort?.setOnCheckedChangeListener { group, checkedId ->
            if (isUpdatingFilter) return@setOnCheckedChangeListener
            page = group.indexOfChild(group.findViewById(checkedId)) + 1
            resetList()
            showProgress()
            categoryViewModel.refresh(
                selectedCategory, getSelectedTag(), page, status,
                unlockMethod, workType, binding?.cbFreeAd?.isChecked == true
            )
        }

        // Status, work type and unlock method changes go through updateFilter, which ignores
        // values that did not change and refreshes otherwise.
        binding?.rgStatus?.setOnCheckedChangeListener { group, checkedId ->
            if (isUpdatingFilter) return@setOnCheckedChangeListener
            updateFilter(true, group.indexOfChild(group.findViewById(checkedId)), unlockMethod, workType)
        }

        binding?.rgWorkType?.setOnCheckedChangeListener { group, checkedId ->
            if (isUpdatingFilter) return@setOnCheckedChangeListener
            updateFilter(true, status, unlockMethod, group.indexOfChild(group.findViewById(checkedId)))
        }

        binding?.rgUnlockMethod?.setOnCheckedChangeListener { group, checkedId ->
            if (isUpdatingFilter) return@setOnCheckedChangeListener
            updateFilter(true, status, group.indexOfChild(group.findViewById(checkedId)), workType)
        }

        // Tapping an unselected tag selects it, and tapping the selected tag clears the selection
        // by setting position -1 and redrawing the old item. Either way the list is refreshed with
        // the free checkbox forced on while its listener is muted.
        tagsAdapter.setOnItemClickListener(object : OnItemClickListener<String> {
            override fun onItemClick(item: String) = onItemClick(item, "", "")
            override fun onItemClick(item: String, mdl: String, p: String) {
                if (isBusy()) return
                if (tagsAdapter.getSelectedTag() != item) {
                    tagsAdapter.selectTag(item)
                } else {
                    val old = tagsAdapter.selectedPosition
                    tagsAdapter.selectedPosition = -1
                    tagsAdapter.notifyItemChanged(old)
                }
                showProgress()
                resetList()
                if (binding?.cbFreeAd?.isChecked == false) {
                    isListenerEnabled = false
                    binding?.cbFreeAd?.isChecked = true
                }
                EventTracker.track(EventLog(1, mdl, p = p))
                categoryViewModel.refresh(
                    selectedCategory, getSelectedTag(), page, status,
                    unlockMethod, workType, binding?.cbFreeAd?.isChecked == true
                )
                isListenerEnabled = true
            }
        })

        // onRetry reloads the categories only after init has finished. onFreeClick opens the free
        // screen with the tracked event's mdl and et. onItemClick launches the detail screen in a
        // coroutine on the main dispatcher and tracks the event.
        categoryAdapter.listener = object : CategoryComicTestAdapter.ActionListener {
            override fun onRetry() {
                if (isInitDone) {
                    resetList()
                    categoryViewModel.loadCategory()
                }
            }

            override fun onFreeClick() {
                activity?.let {
                    val log = EventLog(1, "2.2.22")
                    EventTracker.track(log)
                    FreeAct.openFree(it, log.mdl, log.et)
                }
            }

            override fun onItemClick(item: String, mdl: String, p: String) {
                context?.let {
                    val log = EventLog(1, mdl, p = p)
                    launch(Dispatchers.Main) {
                        DetailActivity.launch(it, item, log.mdl, log.et)
                    }
                    EventTracker.track(log)
                }
            }
        }

        // Load more sends the status as text and the free checkbox inverted, 0 when checked and 1
        // when not, together with the selected category and the numeric status. Without a selected
        // category nothing is requested.
        categoryAdapter.setOnLoadMoreListener(object : BaseMoreAdapter.LoadMoreListener {
            override fun loadMore() {
                selectedCategory?.let {
                    categoryViewModel.loadMore(
                        getSelectedTag(), page, when (status) { 1 -> "Ongoing"; 2 -> "Completed"; else -> "" },
                        unlockMethod, workType, if (binding?.cbFreeAd?.isChecked == true) 0 else 1, it, status
                    )
                }
            }
        })

        // Toggles the filter panel and swaps the arrow between down and up; the taps are tracked
        // and then dropped while busy.
        binding?.clFilter?.let {
            ClickUtil.click(it) {
                if (isBusy()) return@click
                EventTracker.track(EventLog(1, "2.2.16"))
                EventTracker.track(EventLog(3, "2.2.21"))
                if (binding?.clFilterPanel?.visibility == View.VISIBLE) {
                    binding?.clFilterPanel?.visibility = View.GONE
                    binding?.ivFilterArrow?.setImageResource(R.drawable.ic_arrow_chevron_down_black)
                    return@click
                }
                binding?.clFilterPanel?.visibility = View.VISIBLE
                binding?.ivFilterArrow?.setImageResource(R.drawable.ic_arrow_chevron_up_black)
            }
        }

        // A user toggle refreshes with the new state, which is used for this request only; the
        // stored preference is not written here. Programmatic toggles are skipped while
        // isListenerEnabled is false.
        binding?.cbFreeAd?.setOnCheckedChangeListener { _, isChecked ->
            if (!isListenerEnabled) return@setOnCheckedChangeListener
            resetList()
            showProgress()
            categoryViewModel.refresh(
                selectedCategory, getSelectedTag(), page, status,
                unlockMethod, workType, isChecked
            )
        }

        // Tapping the panel area itself closes it.
        binding?.clFilterPanel?.let {
            ClickUtil.click(it) {
                binding?.clFilterPanel?.visibility = View.GONE
                binding?.ivFilterArrow?.setImageResource(R.drawable.ic_arrow_chevron_down_black)
            }
        }
    }

    /**
     * Stops the free countdown, the animations and the scroll listeners tied to this view;
     * errorView is cleared so the next view inflates its own error stub.
     */
    override fun destroy() {
        freeModel.cancelTimer()
        binding?.vOnlineTimeTip?.clearAnimation()
        binding?.lavOnlineTime?.removeAllAnimatorListeners()
        binding?.lavOnlineTime?.clearAnimation()
        errorView = null
        binding?.rvContainer?.clearOnScrollListeners()
    }

    /**
     * A reward animation still running is cancelled and rewound to frame 0, and the shared reading
     * timer is paused with false.
     */
    override fun onPause() {
        super.onPause()
        if (binding?.lavOnlineTime?.isAnimating == true) {
            binding?.lavOnlineTime?.cancelAnimation()
            binding?.lavOnlineTime?.progress = 0f
        }
        ViewModelProvider(
            AppContext.viewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.get())
        )[OnlineTimeVewModel::class.java].pauseCountDownTimer(false)
    }

    /**
     * Called before every request: it shows the skeleton, empties both of the adapter's lists and
     * hides the error layout so only the new result is shown.
     */
    private fun resetList() {
        loadingPlaceholder?.show()

        categoryAdapter.categories.clear()
        categoryAdapter.popularCategories.clear()
        categoryAdapter.notifyDataSetChanged()
        errorView?.root?.visibility = View.GONE
    }

    /**
     * With a category, the item with its name is marked selected in both rows; this is the path
     * the category tap listeners take.
     */
    fun setCategory(category: CategoryComicTestViewModel.CategoryModel?) {
        category?.let {
            firstRowAdapter.setSelectedName(it.name)
            secondRowAdapter.setSelectedName(it.name)
        } ?: {
            val old = firstRowAdapter.selectedPosition
            firstRowAdapter.selectedPosition = 0
            firstRowAdapter.notifyItemChanged(old)
            firstRowAdapter.notifyItemChanged(0)
            firstRowAdapter.selectedPosition = -1
            firstRowAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Scrolls the category container to the x position of the selected item's view, using the
     * first row when it has a selection and otherwise the second. An item without a laid-out view,
     * or no selection, scrolls to 0; an item at x = 640 scrolls to 640.
     */
    private fun scrollToSelectedCategory() {
        val offset = if (firstRowAdapter.selectedPosition >= 0) {
            val manager = binding?.rvCategoryFirst?.layoutManager as? LinearLayoutManager
            (manager?.findViewByPosition(firstRowAdapter.selectedPosition)?.x ?: 0f).toInt()
        } else if (secondRowAdapter.selectedPosition >= 0) {
            val manager = binding?.rvCategorySecond?.layoutManager as? LinearLayoutManager
            (manager?.findViewByPosition(secondRowAdapter.selectedPosition)?.x ?: 0f).toInt()
        } else {
            0
        }
        binding?.hsvCategory?.scrollTo(offset, 0)
    }

    /**
     * Entry point for opening a given category. If the fragment is not added or not initialised,
     * the name is only stashed for the categoryListData observer. Otherwise an empty name clears
     * the stash; a non-empty one resets every filter to its first option, drops the free comics
     * and then either applies the selection at once or reloads the categories.
     */
    fun selectCategory(categoryName: String) {
        if (isAdded && isInitDone) {
            if (categoryName.isNotEmpty()) {
                pendingCategoryName = categoryName
                if (isInitDone) {
                    onVisibleLoad()
                    // Resets the stored filters and the badge to no filters without sending a
                    // request; the refresh comes further down.
                    updateFilter(false, 0, 0, 0)

                    // The default radio buttons are checked while isUpdatingFilter is true, so
                    // their listeners neither refresh nor call updateFilter again.
                    isUpdatingFilter = true
                    page = 1
                    binding?.rgSort?.check(R.id.tv_hot)
                    binding?.rgStatus?.check(R.id.tv_all)
                    binding?.rgUnlockMethod?.check(R.id.tv_new_no_vip)
                    binding?.rgWorkType?.check(R.id.rb_work_all)
                    isUpdatingFilter = false

                    binding?.tvNew?.visibility = View.GONE

                    if (categoryAdapter.freeComics.isNotEmpty()) {
                        freeModel.cancelTimer()
                        categoryAdapter.setFreeComics(ArrayList())
                    }

                    // With categories already loaded successfully, the stashed name is applied
                    // directly, in the same steps as the categoryListData observer. With a failed
                    // or missing result the categories are requested, and the observer applies the
                    // name later.
                    categoryViewModel.categoryListData.value?.let { result ->
                        if (result.code == 1000) {
                            if (pendingCategoryName.isNotEmpty()) {
                                firstRowAdapter.setSelectedName(pendingCategoryName)
                                secondRowAdapter.setSelectedName(pendingCategoryName)
                                scrollToSelectedCategory()
                                pendingCategoryName = ""
                            } else {
                                setCategory(null)
                            }
                            val selected = firstRowAdapter.getSelectedCategory() ?: secondRowAdapter.getSelectedCategory()
                            selectedCategory = selected
                            selected?.tags?.let { tags ->
                                binding?.rvTags?.visibility = View.VISIBLE
                                tagsAdapter.setData(tags)
                            } ?: run { binding?.rvTags?.visibility = View.GONE }
                            resetList()
                            categoryViewModel.refresh(
                                selectedCategory, getSelectedTag(), page, status,
                                unlockMethod, workType, binding?.cbFreeAd?.isChecked == true
                            )
                        } else if (isInitDone) {
                            resetList()
                            categoryViewModel.loadCategory()
                        }
                    } ?: run {
                        resetList()
                        categoryViewModel.loadCategory()
                    }
                }
            } else {
                pendingCategoryName = ""
            }
            return
        }
        pendingCategoryName = categoryName
    }

    /**
     * Stores the three filter values and updates the badge with the number of filters above 0; for
     * example status 1, workType 0 and unlockMethod 2 show "2". Unchanged values return at once
     * without a refresh. With refresh false only the fields and badge change.
     */
    fun updateFilter(refresh: Boolean, status: Int, unlockMethod: Int, workType: Int) {
        if (this.status == status && this.workType == workType && this.unlockMethod == unlockMethod) {
            return
        }
        this.status = status
        this.workType = workType
        this.unlockMethod = unlockMethod

        // number of active filters shown on the badge
        var count = if (status > 0) 1 else 0
        if (workType > 0) count++
        if (unlockMethod > 0) count++
        if (count > 0) {
            binding?.tvNew?.visibility = View.VISIBLE
            binding?.tvNew?.text = count.toString()
        } else {
            binding?.tvNew?.visibility = View.GONE
        }
        if (!refresh) return

        resetList()
        showProgress()
        categoryViewModel.refresh(
            selectedCategory, getSelectedTag(), page, status,
            unlockMethod, workType, binding?.cbFreeAd?.isChecked == true
        )
    }
}
