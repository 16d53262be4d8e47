package com.dalvano.api.mall.home

import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.dalvano.api.mall.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import com.elnonix.manga.libbase.AppViewModelStore
import unnamed.ClickAction
import androidx.viewpager2.widget.CompositePageTransformer
import unnamed.DiscountViewModel
import unnamed.HomeContainerAdapter
import unnamed.HomeMallAction
import unnamed.ItemClickAction
import unnamed.LayoutAppBindingBinding
import unnamed.ListenerDispatcher
import unnamed.LiveDataObserver
import unnamed.MallBannerAdapter
import unnamed.MenuItemClickListener
import unnamed.PageChangeDispatcher
import unnamed.PagePeekTransformer
import unnamed.PagerHolder
import unnamed.ScalePageTransformer
import unnamed.SkeletonScreen
import com.google.android.material.tabs.TabLayoutMediator
import unnamed.TabSelectionHandler
import unnamed.applyPagerPadding
import unnamed.dpToPx
import unnamed.getScreenWidth
import unnamed.setClickCallback

class HomeMallFragment : BaseFragment<PagerHolder>(PagerHolder::inflate) {
    private val viewModel: MallViewModel by viewModels()
    private var job: Job? = null

    private var bannerAdapter: MallBannerAdapter? = null
    private var containerAdapter: HomeContainerAdapter? = null
    private var tabLayoutMediator: TabLayoutMediator? = null
    private var pageChangeListener: ViewPager2.OnPageChangeCallback? = null

    private var errorBinding: LayoutAppBindingBinding? = null
    private var skeletonScreen: SkeletonScreen? = null

    private var initialLoad = true

    @JvmField
    var plateId: Int = 0

    override fun init() {
        context?.let { ctx ->
            arguments?.let { plateId = it.getInt("plate_id", 0) }
            val padding = ctx.dpToPx(10F)
            val paddingTop = ctx.dpToPx(10F)
            // Banner height is two fifths of the screen width less 40dp, divided before
            // multiplying. Example: 1080px wide at density 3 gives (1080 - 120) / 5 * 2 = 384px.
            val itemMall = (ctx.getScreenWidth() - ctx.dpToPx(40F)) / 5 * 2
            val layoutParams = ConstraintLayout.LayoutParams(MATCH_PARENT, itemMall)
            binding?.apply {
                vpContainer.let { pager ->
                    vpBanner.run {
                        this.layoutParams = layoutParams
                        // When applyPagerPadding returns false, margins of the same size are set
                        // instead.
                        if (!applyPagerPadding(paddingStart = padding, paddingEnd = padding, marginBetween = paddingTop)) {
                            updateLayoutParams<ViewGroup.MarginLayoutParams> {
                                leftMargin = padding
                                rightMargin = padding
                            }
                        }
                        val itemWidth = itemMall - ctx.dpToPx(16F)
                        setPageTransformer(CompositePageTransformer().apply {
                            // Side pages shrink by the ratio of a 16dp-narrower item to the full
                            // one. With the 384px example this is 336 / 384 = 0.875.
                            addTransformer(ScalePageTransformer(itemWidth / itemMall.toFloat()))
                            addTransformer(PagePeekTransformer(paddingTop))
                        })
                        offscreenPageLimit = 1
                        bannerAdapter = MallBannerAdapter().also {
                            adapter = it
                        }
                    }
                    containerAdapter = HomeContainerAdapter(childFragmentManager, lifecycle)
                    pager.adapter = containerAdapter
                    pager.offscreenPageLimit = 2
                    tabLayoutMediator = TabLayoutMediator(tblHome, pager, ListenerDispatcher(this@HomeMallFragment, 14))
                    tabLayoutMediator?.attach()
                }
                skeletonScreen = SkeletonScreen(
                    SkeletonScreen(clLayout).apply { skeletonResId = R.layout.fragment_mall_home_skeleton }
                )
            }
        }
    }

    override fun afterInit() {
        val userViewModel = ViewModelProvider(
            AppViewModelStore.viewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getInstance())
        ).get(UserViewModel::class.java)
        val discountViewModel = ViewModelProvider(
            AppViewModelStore.viewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getInstance())
        ).get(DiscountViewModel::class.java)
        userViewModel.loggedIn.observe(this, LiveDataObserver(HomeMallAction(this, 3), 14))
        userViewModel.userInfo.observe(this, LiveDataObserver(HomeMallAction(this, 4), 14))
        userViewModel.coinInfo.observe(this, LiveDataObserver(HomeMallAction(this, 5), 14))
        viewModel.data.observe(this, LiveDataObserver(HomeMallAction(this, 6), 14))
        // The skeleton is shown and the error layout hidden before every reload.
        // onActivityResultOk repeats the same order.
        skeletonScreen?.display()
        errorBinding?.root?.visibility = View.GONE
        viewModel.loadData(1)
    }

    override fun setListener() {
        bannerAdapter?.listener = ItemClickAction(this, 15)
        binding?.ivRecommend?.setClickCallback(HomeMallAction(this, 0))
        binding?.ivBenefits?.setClickCallback(HomeMallAction(this, 1))
        binding?.vpBanner?.run {
            // The instance is kept so that destroy unregisters the same callback registered here.
            pageChangeListener = pageChangeListener ?: PageChangeDispatcher(this@HomeMallFragment, 6)
            registerOnPageChangeCallback(pageChangeListener!!)
        }
        binding?.tvMyOrder?.setClickCallback(HomeMallAction(this, 2))
        binding?.tvLogin?.setClickCallback(ClickAction(21))
        binding?.appBar?.addOnOffsetChangedListener(MenuItemClickListener(2))
        binding?.tblHome?.addOnTabSelectedListener(TabSelectionHandler(this@HomeMallFragment, 5))
    }

    override fun onResume() {
        super.onResume()
        startChangeBanner()
    }

    override fun onPause() {
        super.onPause()
        // Rotation stops while the fragment is not resumed, and onResume starts it again.
        job?.cancel()
    }

    override fun destroy() {
        job?.cancel()
        binding?.vpBanner?.run {
            pageChangeListener = pageChangeListener ?: PageChangeDispatcher(this@HomeMallFragment, 6)
            unregisterOnPageChangeCallback(pageChangeListener!!)
        }
        // The mediator is detached and dropped so it holds no reference to the pager after
        // teardown.
        tabLayoutMediator?.detach()
        tabLayoutMediator = null
    }

    override fun onActivityResultOk() {
        skeletonScreen?.display()
        errorBinding?.root?.visibility = View.GONE
        viewModel.loadData(1)
    }

    private fun startChangeBanner() {
        // onResume can run many times. Cancelling first keeps a single rotation loop.
        job?.cancel()
        job = launch(Dispatchers.Main) {
            // The loop stops once onPause, destroy or a newer start cancels the job.
            if (!isActive) return@launch
            delay(3500L)
            while (true) {
                binding?.vpBanner?.let { pager ->
                    val adapter = pager.adapter as? MallBannerAdapter
                    if (adapter != null) {
                        val items = adapter.items
                        val itemCount = adapter.itemCount
                        // Fewer than two pages means nothing to rotate, so the loop only waits.
                        if (itemCount >= 2) {
                            if (pager.currentItem < itemCount - 1) {
                                pager.currentItem = pager.currentItem + 1
                            } else {
                                // Wrap around to the last real item near the middle of the looped range
                                val realItemCount = items.size
                                // Example with 3 real items: Int.MAX_VALUE / 2 / 3 * 3 =
                                // 1073741823, plus 2 gives index 1073741825. Integer division
                                // makes the offset a multiple of the item count. With one item the
                                // target is index 0.
                                pager.setCurrentItem(realItemCount - 1 + if (realItemCount > 1) Int.MAX_VALUE / 2 / realItemCount * realItemCount else 0)
                            }
                        }
                    }
                }
                if (!isActive) return@launch
                delay(3500L)
            }
        }
    }
}
