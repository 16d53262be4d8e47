package com.dalvano.api.mall.home

import ab.DisplayUtils
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.dalvano.api.mall.R
import android.content.Intent
import unnamed.ActivityNavigator
import com.dalvano.api.mall.databinding.FragmentMallHomeBinding
import com.dalvano.api.mall.order.OrderActivity
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding as ErrorViewBinding
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.libbase.util.ImageLoader
import com.elnonix.manga.util.JumpHelper
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import unnamed.HomeContainerAdapter
import unnamed.PagePeekTransformer
import unnamed.ResultInfo
import unnamed.ScalePageTransformer
import unnamed.SkeletonScreen
import unnamed.TabSelectionHandler
import unnamed.ToastUtils
import unnamed.setClickCallback

/**
 * The mall's home tab (mall type 1): the user strip, a looping banner, the recommend and benefits
 * covers, and the goods of each plate in a pager (api/store/goods/recommend, then a
 * [MallItemFragment] a plate).
 */
class HomeMallFragment : BaseFragment<FragmentMallHomeBinding>(FragmentMallHomeBinding::inflate) {
    val viewModel: MallViewModel by viewModels()
    var job: Job? = null

    private var bannerAdapter: HomeBannerAdapter? = null
    @JvmField var containerAdapter: HomeContainerAdapter? = null
    /** The last recommend reply shown; the recommend cover opens its link. */
    private var recommend: ModelMallRecommend? = null
    private var tabLayoutMediator: TabLayoutMediator? = null
    private var pageChangeListener: ViewPager2.OnPageChangeCallback? = null

    private var errorBinding: ErrorViewBinding? = null
    private var skeletonScreen: SkeletonScreen? = null

    /** The first tab selection comes from attaching the pager, not from the user: it is not logged. */
    @JvmField var firstLoad = true

    @JvmField
    var plateId: Int = 0

    override fun init() {
        context?.let { ctx ->
            arguments?.let { plateId = it.getInt("plate_id", 0) }
            val padding = DisplayUtils.dp2px(ctx, 10F)
            val paddingTop = DisplayUtils.dp2px(ctx, 10F)
            // Banner height is two fifths of the screen width less 40dp, divided before
            // multiplying. Example: 1080px wide at density 3 gives (1080 - 120) / 5 * 2 = 384px.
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
                        val itemWidth = itemMall - DisplayUtils.dp2px(ctx, 16F)
                        setPageTransformer(CompositePageTransformer().apply {
                            // Side pages shrink by the ratio of a 16dp-narrower item to the full
                            // one. With the 384px example this is 336 / 384 = 0.875.
                            addTransformer(ScalePageTransformer(itemWidth / itemMall.toFloat()))
                            addTransformer(PagePeekTransformer(paddingTop))
                        })
                        offscreenPageLimit = 1
                        bannerAdapter = HomeBannerAdapter().also {
                            adapter = it
                        }
                    }
                    containerAdapter = HomeContainerAdapter(childFragmentManager, lifecycle)
                    pager.adapter = containerAdapter
                    pager.offscreenPageLimit = 2
                    // Each tab is titled by its plate's name.
                    tabLayoutMediator = TabLayoutMediator(tblHome, pager) { tab, position ->
                        tab.text = containerAdapter?.getTitle(position)
                        tab.view.isLongClickable = false
                    }
                    tabLayoutMediator?.attach()
                }
                skeletonScreen = SkeletonScreen(
                    SkeletonScreen(clLayout).apply { layoutRes = R.layout.fragment_mall_home_skeleton }
                )
            }
        }
    }

    override fun afterInit() {
        binding?.let {
            MallUserHeader(this, it.ivAvatar, it.tvUserName, it.tvLogin, it.ivPlus).observe()
        }
        viewModel.resultData.observe(this) { showResult(it) }
        // The skeleton is shown and the error layout hidden before every reload.
        // onActivityResultOk repeats the same order.
        skeletonScreen?.show()
        errorBinding?.root?.visibility = View.GONE
        viewModel.loadData(1)
    }

    override fun setListener() {
        bannerAdapter?.setOnItemClickListener { item, mdl -> openLink(item, mdl) }
        binding?.ivRecommend?.setClickCallback {
            recommend?.recommend?.let { openLink(it, "2.24.4") }
        }
        binding?.ivBenefits?.setClickCallback { view ->
            val activity = activity as? BaseActivity<*> ?: return@setClickCallback
            val log = EventLog(1, "2.24.9", activity.preMdl, activity.preMdlID)
            ActivityNavigator.startActivity(view.context, Intent().setClassName(view.context, BENEFITS), true, log.mdl, log.et)
            SideWalkLog.logEvent(log)
        }
        binding?.vpBanner?.run {
            // The instance is kept so that destroy unregisters the same callback registered here.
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
        binding?.tvMyOrder?.setClickCallback { view ->
            val activity = activity as? BaseActivity<*> ?: return@setClickCallback
            val log = EventLog(1, "2.24.3", activity.preMdl, activity.preMdlID)
            OrderActivity.openOrder(view.context, log.mdl, log.et, 1)
            SideWalkLog.logEvent(log)
        }
        // The app bar is marked selected whenever it is offset at all, so state-based drawables
        // can style its collapsed state.
        binding?.appBar?.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, offset ->
            appBarLayout.isSelected = offset != 0
        })
        binding?.tblHome?.addOnTabSelectedListener(TabSelectionHandler(this@HomeMallFragment, 5))
    }

    /** A banner or the recommend cover opens its link (content type and value) through JumpHelper. */
    private fun openLink(item: ModelMallRecommendInfo, mdlCode: String) {
        val activity = activity as? BaseActivity<*> ?: return
        // Only link type 38 puts its content into p116; every other type logs "0".
        val type = if (item.type == 38) item.linkContent else "0"
        val log = EventLog(1, mdlCode, activity.preMdl, activity.preMdlID, p = "p116=$type|||p118=0|||p120=0")
        JumpHelper.jump(activity, item.type, item.linkContent ?: "", mdl = log.mdl, et = log.et)
        SideWalkLog.logEvent(log)
    }

    /** A reply of api/store/goods/recommend: the plates, the banner and the two covers, or the error. */
    private fun showResult(result: ResultInfo) {
        skeletonScreen?.hide()
        val binding = binding ?: return
        val payload = result.payload as? ModelMallRecommend
        if (!result.isDefaultCode || payload == null) {
            showError(result)
            return
        }
        errorBinding?.root?.visibility = View.GONE
        recommend = payload
        (activity as? BaseActivity<*>)?.let {
            SideWalkLog.logEvent(EventLog(2, "2.24", it.preMdl, it.preMdlID))
        }
        val plates = payload.plateList
        containerAdapter?.update(plates)
        binding.vpContainer.offscreenPageLimit = plates.size.coerceAtLeast(1)
        // Plate id 0 means no preselection; if the id is not in the list the first plate stays.
        val selectedPlate = if (plateId != 0) plates.indexOfFirst { it.plateId == plateId }.coerceAtLeast(0) else 0
        val banner = payload.carousel
        if (!banner.isNullOrEmpty()) {
            binding.vpBanner.visibility = View.VISIBLE
            binding.llIndicator.visibility = View.VISIBLE
            bannerAdapter?.setData(banner.toMutableList())
            // Starts near the middle of the looped range, at the first banner.
            binding.vpBanner.setCurrentItem(bannerAdapter?.firstPos ?: 0, false)
            binding.llIndicator.removeAllViews()
            // One 10 by 2 dp dot per banner.
            repeat(banner.size) {
                binding.llIndicator.addView(
                    View(binding.root.context),
                    LinearLayout.LayoutParams(
                        DisplayUtils.dp2px(binding.root.context, 10f),
                        DisplayUtils.dp2px(binding.root.context, 2f)
                    )
                )
            }
            selectIndicator(binding.vpBanner.currentItem)
            startChangeBanner()
        } else {
            binding.vpBanner.visibility = View.GONE
            binding.llIndicator.visibility = View.GONE
        }
        val coverWidth = (DisplayUtils.getScreenWidth(binding.root.context) - DisplayUtils.dp2px(binding.root.context, 50f)) / 2
        ImageLoader.load(binding.ivRecommend, payload.recommend?.cover ?: "", coverWidth, 2f, false)
        ImageLoader.load(binding.ivBenefits, payload.dailyWelfare?.cover ?: "", coverWidth, 2f, false)
        // Posted so the jump runs after the adapter update is laid out; index 0 needs no jump.
        if (selectedPlate != 0) {
            binding.vpContainer.post { binding.vpContainer.setCurrentItem(selectedPlate, false) }
        }
    }

    /** The error view in place of the page (inflated from its stub on the first failure), and a toast. */
    private fun showError(result: ResultInfo) {
        val existing = errorBinding
        if (existing != null) {
            ErrorViewHelper.showError(this, existing, result.code, result.message, result.retryable, true)
        } else {
            val stub = binding?.vsError
            if (stub != null) {
                val view = ErrorViewBinding.bind(stub.inflate())
                errorBinding = view
                view.root.setBackgroundResource(R.color.white_dark_1212)
                ErrorViewHelper.showError(this, view, result.code, result.message, result.retryable, false)
            }
        }
        ToastUtils.show(result.message)
    }

    /** Only the current banner's dot gets the rounded drawable. */
    private fun selectIndicator(position: Int) {
        val holder = binding ?: return
        val dots = holder.llIndicator
        // An empty indicator layout is skipped, which also keeps the modulo off zero.
        if (dots.childCount == 0) return
        val selected = position % dots.childCount
        for (index in 0 until dots.childCount) {
            if (index == selected) {
                dots.getChildAt(index).setBackgroundResource(R.drawable.bg_corners_2121_round8)
            } else {
                dots.getChildAt(index).setBackgroundColor(holder.root.context.getColor(R.color.black_2121_a10))
            }
        }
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
        pageChangeListener?.let { binding?.vpBanner?.unregisterOnPageChangeCallback(it) }
        // The mediator is detached and dropped so it holds no reference to the pager after
        // teardown.
        tabLayoutMediator?.detach()
        tabLayoutMediator = null
    }

    override fun onActivityResultOk() {
        skeletonScreen?.show()
        errorBinding?.root?.visibility = View.GONE
        viewModel.loadData(1)
    }

    private fun startChangeBanner() {
        // onResume can run many times. Cancelling first keeps a single rotation loop.
        job?.cancel()
        job = launch(Dispatchers.Main) {
            // The loop stops once onPause, destroy or a newer start cancels the job.
            delay(3500L)
            while (isActive) {
                binding?.vpBanner?.let { pager ->
                    val adapter = pager.adapter as? HomeBannerAdapter
                    // Fewer than two pages means nothing to rotate, so the loop only waits.
                    if (adapter != null && adapter.itemCount >= 2) {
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

    companion object {
        const val BENEFITS = "com.dalvano.api.mall.benefits.BenefitsActivity"
    }
}
