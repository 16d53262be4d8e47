/*
 * Lays out and runs the mall home screen: a sized, peeking banner pager, a tabbed pager of plate
 * pages, and the user header. init builds the pagers and their adapters, afterInit subscribes to
 * user and mall data before starting the first load, and setListener wires clicks, the banner page
 * callback and the tab handler. The auto-rotation of banners lives in a single coroutine kept in
 * job, started on resume and on idle scroll, and cancelled on pause, drag and destroy. destroy
 * undoes the callback and mediator set up earlier.
 */
package com.dalvano.api.mall.home

import ab.DisplayUtils
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.dalvano.api.mall.R
import com.dalvano.api.mall.databinding.FragmentMallHomeBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding as ErrorViewBinding
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.util.JumpHelper
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import unnamed.AppContext
import unnamed.HomeContainerAdapter
import unnamed.HomeMallAction
import unnamed.ObserverWrapper
import unnamed.PagePeekTransformer
import unnamed.ScalePageTransformer
import unnamed.SkeletonScreen
import unnamed.TabSelectionHandler
import unnamed.setClickCallback

/**
 * The mall's home tab (mall type 1): the user strip, a looping banner, the recommend and benefits
 * covers, and the goods of each plate in a pager (api/store/goods/recommend, then a
 * [MallItemFragment] a plate).
 */
class HomeMallFragment : BaseFragment<FragmentMallHomeBinding>(FragmentMallHomeBinding::inflate) {
    val viewModel: MallViewModel by viewModels()
    /**
     * The running banner-rotation coroutine; startChangeBanner cancels it before replacing it, so
     * at most one rotation loop is active.
     */
    var job: Job? = null

    var bannerAdapter: HomeBannerAdapter? = null
    @JvmField var containerAdapter: HomeContainerAdapter? = null
    private var tabLayoutMediator: TabLayoutMediator? = null
    private var pageChangeListener: ViewPager2.OnPageChangeCallback? = null

    var errorBinding: ErrorViewBinding? = null
    var skeletonScreen: SkeletonScreen? = null

    /** The first tab selection comes from attaching the pager, not from the user: it is not logged. */
    @JvmField var firstLoad = true

    /**
     * Read from the "plate_id" argument in init, falling back to 0 when it is absent.
     */
    @JvmField
    var plateId: Int = 0

    /**
     * Does nothing at all when the fragment has no context, and the view setup is skipped when
     * binding is null.
     */
    override fun init() {
        context?.let { ctx ->
            arguments?.let { plateId = it.getInt("plate_id", 0) }
            val padding = DisplayUtils.dp2px(ctx, 10F)
            val paddingTop = DisplayUtils.dp2px(ctx, 10F)
            // Banner height is two fifths of the screen width less 40dp, with integer division
            // first: at 1080px wide and 3x density, (1080 - 120) / 5 * 2 = 384px.
            val itemMall = (DisplayUtils.getScreenWidth(ctx) - DisplayUtils.dp2px(ctx, 40F)) / 5 * 2
            val layoutParams = ConstraintLayout.LayoutParams(MATCH_PARENT, itemMall)
            binding?.apply {
                vpContainer.let { pager ->
                    vpBanner.run {
                        this.layoutParams = layoutParams
                        // The neighbouring banners peek in at both sides of the pager's padding.
                        (getChildAt(0) as? RecyclerView)?.apply {
                            setPadding(padding, 0, padding, 0)
                            clipToPadding = false
                        }
                        // With the numbers above the item is 384 - 48 = 336px, so the scale ratio
                        // handed to the transformer is 336 / 384 = 0.875.
                        val itemWidth = itemMall - DisplayUtils.dp2px(ctx, 16F)
                        setPageTransformer(CompositePageTransformer().apply {
                            addTransformer(ScalePageTransformer(itemWidth / itemMall.toFloat()))
                            addTransformer(PagePeekTransformer(paddingTop))
                        })
                        // Keeps one page built on each side, so the neighbours that peek through
                        // the padding are laid out.
                        offscreenPageLimit = 1
                        bannerAdapter = HomeBannerAdapter().also {
                            adapter = it
                        }
                    }
                    // The container adapter is bound to the child fragment manager and this
                    // fragment's lifecycle, so its plate pages live under this fragment.
                    containerAdapter = HomeContainerAdapter(childFragmentManager, lifecycle)
                    pager.adapter = containerAdapter
                    pager.offscreenPageLimit = 2
                    // Each tab is titled by its plate's name.
                    tabLayoutMediator = TabLayoutMediator(tblHome, pager) { tab, position ->
                        tab.text = containerAdapter?.getTitle(position)
                        tab.view.isLongClickable = false
                    }
                    // Must follow setting pager.adapter: attaching the mediator to a pager without
                    // an adapter throws.
                    tabLayoutMediator?.attach()
                }
                // Shown before each load in afterInit and onActivityResultOk.
                skeletonScreen = SkeletonScreen(
                    SkeletonScreen(clLayout).apply { layoutRes = R.layout.fragment_mall_home_skeleton }
                )
            }
        }
    }

    override fun afterInit() {
        binding?.let {
            MallUserHeader(this, it.ivAvatar, it.tvUserName, it.tvLogin, it.ivPlus).loginOpens()
        }
        // Observers use the fragment itself as lifecycle owner and are registered before loadData,
        // so the first result reaches them.
        val userViewModel = AppContext.viewModel(UserViewModel::class.java)
        userViewModel.loggedIn.observe(this, ObserverWrapper(HomeMallAction(this, 3), 14))
        userViewModel.userInfo.observe(this, ObserverWrapper(HomeMallAction(this, 4), 14))
        userViewModel.coinInfo.observe(this, ObserverWrapper(HomeMallAction(this, 5), 14))
        viewModel.resultData.observe(this, ObserverWrapper(HomeMallAction(this, 6), 14))
        skeletonScreen?.show()
        errorBinding?.root?.visibility = View.GONE
        viewModel.loadData(1)
    }

    override fun setListener() {
        bannerAdapter?.setOnItemClickListener { item, mdl -> openLink(item, mdl) }
        binding?.ivRecommend?.setClickCallback(HomeMallAction(this, 0))
        binding?.ivBenefits?.setClickCallback(HomeMallAction(this, 1))
        binding?.vpBanner?.run {
            // The same callback object is kept in the field so destroy can unregister exactly it.
            pageChangeListener = pageChangeListener ?: object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) = selectIndicator(position)

                override fun onPageScrollStateChanged(state: Int) {
                    // Dragging stops the rotation; it starts again once the pager is idle.
                    when (state) {
                        ViewPager2.SCROLL_STATE_IDLE -> startChangeBanner()
                        ViewPager2.SCROLL_STATE_DRAGGING -> job?.cancel()
                    }
                }
            }
            registerOnPageChangeCallback(pageChangeListener!!)
        }
        binding?.tvMyOrder?.setClickCallback(HomeMallAction(this, 2))
        // The bar counts as selected whenever it is offset at all, i.e. partly or fully collapsed,
        // and unselected only at offset 0.
        binding?.appBar?.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, offset ->
            appBarLayout.isSelected = offset != 0
        })
        binding?.tblHome?.addOnTabSelectedListener(TabSelectionHandler(this@HomeMallFragment, 5))
    }

    /** A banner opens its link (content type and value) through JumpHelper. */
    private fun openLink(item: ModelMallRecommendInfo, mdlCode: String) {
        // Outside a BaseActivity no jump happens and nothing is logged.
        val activity = activity as? BaseActivity<*> ?: return
        // Only link type 38 puts its content into p116; every other type logs "0".
        val type = if (item.type == 38) item.linkContent else "0"
        val log = EventLog(1, mdlCode, activity.preMdl, activity.preMdlID, p = "p116=$type|||p118=0|||p120=0")
        // A null link content is passed as an empty string; the event is logged only after the
        // jump call returns.
        JumpHelper.jump(activity, item.type, item.linkContent ?: "", mdl = log.mdl, et = log.et)
        SideWalkLog.logEvent(log)
    }

    /** Only the current banner's dot gets the rounded drawable. */
    private fun selectIndicator(position: Int) {
        val holder = binding ?: return
        val dots = holder.llIndicator
        if (dots.childCount == 0) return
        // The modulo maps a looped position onto the dots: position 7 with 3 dots selects dot 1.
        val selected = position % dots.childCount
        for (index in 0 until dots.childCount) {
            if (index == selected) {
                dots.getChildAt(index).setBackgroundResource(R.drawable.bg_corners_2121_round8)
            } else {
                dots.getChildAt(index).setBackgroundColor(holder.root.context.getColor(R.color.black_2121_a10))
            }
        }
    }

    /**
     * Rotation runs only while the fragment is resumed; onPause stops it.
     */
    override fun onResume() {
        super.onResume()
        startChangeBanner()
    }

    override fun onPause() {
        super.onPause()
        job?.cancel()
    }

    /**
     * Tears down in reverse of setup: stops rotation, removes the page callback, and detaches and
     * drops the tab mediator.
     */
    override fun destroy() {
        job?.cancel()
        pageChangeListener?.let { binding?.vpBanner?.unregisterOnPageChangeCallback(it) }
        tabLayoutMediator?.detach()
        tabLayoutMediator = null
    }

    /**
     * Reloads the same way afterInit does, reusing the observers already registered there.
     */
    override fun onActivityResultOk() {
        skeletonScreen?.show()
        errorBinding?.root?.visibility = View.GONE
        viewModel.loadData(1)
    }

    /**
     * Each call restarts the loop with a full 3.5 s wait before the first advance; an animated
     * advance also ends in the idle state, which calls this again and so resets the timer.
     */
    fun startChangeBanner() {
        job?.cancel()
        job = launch(Dispatchers.Main) {
            delay(3500L)
            while (isActive) {
                binding?.vpBanner?.let { pager ->
                    val adapter = pager.adapter as? HomeBannerAdapter
                    // With fewer than two banners the loop keeps ticking but never moves the
                    // pager.
                    if (adapter != null && adapter.itemCount >= 2) {
                        // On a 10-item adapter, items 0 to 8 step forward with animation; from
                        // item 9 the pager jumps without animation to firstPos.
                        if (pager.currentItem < adapter.itemCount - 1) {
                            pager.currentItem = pager.currentItem + 1
                        } else {
                            // Back to the first banner near the middle of the looped range.
                            pager.setCurrentItem(adapter.firstPos, false)
                        }
                    }
                }
                delay(3500L)
            }
        }
    }
}
