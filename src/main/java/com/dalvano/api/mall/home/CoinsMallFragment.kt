/*
 * Shows a store screen built from a tab strip, a pager of plates, a user header and a panel for
 * one time-limited benefit, all filled from replies of `MallViewModel.loadData(3)`. `init` builds
 * the pager, tabs and skeleton. `afterInit` starts a load and makes every change to login, user
 * info or coin info start another. Each reply goes through `showResult`, which either fills the
 * pager and benefit panel or shows an error placeholder that is inflated once and then reused. Two
 * flags gate logging: `needsEventLog` is raised by the user header and consumed once in
 * `onResume`, and `firstLoad` skips the first tab selection.
 */
package com.dalvano.api.mall.home

import android.view.View

import androidx.fragment.app.viewModels

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding as ErrorViewBinding
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.libbase.util.ImageLoader
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.dalvano.api.mall.R
import com.dalvano.api.mall.databinding.FragmentMallCoinsBinding
import com.dalvano.api.mall.order.OrderActivity
import ab.NumberFormatter

import unnamed.AppContext
import unnamed.CoinsPagerAdapter
import unnamed.ResultInfo
import unnamed.SkeletonScreen
import unnamed.ToastUtils
import unnamed.setClickCallback

/**
 * Coins store: the mall's coins tab (mall type 3), a pager of plates under the time-limited
 * benefit, with a link to the orders.
 */
class CoinsMallFragment : BaseFragment<FragmentMallCoinsBinding>(FragmentMallCoinsBinding::inflate) {

    /**
     * Set in `init`. `showResult` pushes plate lists into it, and tab titles and logged plate ids
     * are read from it by position.
     */
    @JvmField var pagerAdapter: CoinsPagerAdapter? = null
    private var tabMediator: TabLayoutMediator? = null

    private var skeleton: SkeletonScreen? = null
    /**
     * Read from the "plate_id" argument. Once a reply arrives it picks the page to open first, and
     * 0 means none.
     */
    private var plateId = 0

    /**
     * Raised by the user header's callback and cleared in `onResume` after one log event.
     */
    private var needsEventLog = false
    /**
     * Null until the first failed reply, so being non-null also means an earlier load already
     * failed.
     */
    private var placeholderView: ErrorViewBinding? = null

    private val viewModelLazy = viewModels<MallViewModel>()

    override fun init() {
        // With no arguments or no such key, `plateId` stays 0.
        arguments?.getInt("plate_id", 0)?.let {
            plateId = it
        }
        binding?.apply {
            vpContainer.adapter = CoinsPagerAdapter(
                childFragmentManager,
                lifecycle
            ).also { pagerAdapter = it }
            // Keeps two pages on each side of the current one alive instead of recreating them on
            // each swipe.
            vpContainer.offscreenPageLimit = 2

            // The callback reads titles from `pagerAdapter` by position, so the tab text follows
            // whatever `update` last stored.
            tabMediator = TabLayoutMediator(
                tblHome,
                vpContainer
            ) { tab, position ->
                tab.text = pagerAdapter?.getPageTitle(position)
            }.also {
                // Attaching fills the tabs from the adapter, and `destroy` detaches it again.
                it.attach()
            }

            // The skeleton is configured on a builder instance and then built from it
            val skeletonBuilder = SkeletonScreen(clLayout)
            skeletonBuilder.layoutId = R.layout.fragment_mall_coins_skeleton
            skeleton = SkeletonScreen(skeletonBuilder)
        }
    }

    /** The first tab selection comes from attaching the pager, not from the user: it is not logged. */
    @JvmField var firstLoad = true
    override fun afterInit() {
        binding?.let {
            // Any notice from the header marks the page event as due for the next `onResume`.
            MallUserHeader(this, it.ivAvatar, it.tvUserName, it.tvLogin, it.ivPlus).observe { needsEventLog = true }
        }
        // All three observers trigger a full reload. A LiveData that already holds a value
        // delivers it on `observe`, so these can add loads beyond the one below.
        AppContext.viewModel(UserViewModel::class.java).run {
            loggedIn.observe(this@CoinsMallFragment) {
                viewModelLazy.value.loadData(3)
            }
            userInfo.observe(this@CoinsMallFragment) {
                viewModelLazy.value.loadData(3)
            }
            coinInfo.observe(this@CoinsMallFragment) {
                viewModelLazy.value.loadData(3)
            }
        }

        // Registered before the first `loadData` so that reply also reaches `showResult`.
        viewModelLazy.value.resultData.observe(this) { showResult(it) }

        // Clears a placeholder left from an earlier failure before the new load shows the
        // skeleton.
        placeholderView?.root?.visibility = View.GONE
        viewModelLazy.value.loadData(3)
        skeleton?.show()
    }

    /** A reply of api/store/goods/recommend: the plates and the time-limited benefit, or the error. */
    private fun showResult(result: ResultInfo) {
        skeleton?.hide()
        // A default code with a null payload, or one of another type, still falls through to the
        // error path.
        val payload = result.payload as? ModelMallRecommend
        if (result.isDefaultCode && payload != null) {
            placeholderView?.root?.visibility = View.GONE
            pagerAdapter?.update(payload.plateList)
            payload.welfare?.let { showWelfare(it) }
            // Plate id 0 means no preselection; an unknown id keeps the first plate.
            val selected = payload.plateList.indexOfFirst { it.plateId == plateId }
            if (plateId != 0 && selected > 0) {
                // The jump is posted so it runs in a later message, after the pager has handled
                // the adapter update.
                binding?.vpContainer?.post { binding?.vpContainer?.setCurrentItem(selected, false) }
            }
            return
        }
        val failedBefore = placeholderView != null
        // The stub is inflated only on the first failure, and later failures reuse the same
        // binding.
        placeholderView = placeholderView ?: binding?.vsError?.run {
            ErrorViewBinding.bind(inflate()).also { it.root.setBackgroundResource(R.color.white_dark_1212) }
        }
        ErrorViewHelper.showError(this, placeholderView, result.code, result.message, result.retryable, failedBefore)
        ToastUtils.show(result.message)
    }

    /** The time-limited benefit: cover, title, price, and the share of its stock already sold. */
    private fun showWelfare(welfare: ModelWelfare) {
        val binding = binding ?: return
        ImageLoader.load(binding.ivLimitedBenefits, welfare.cover)
        binding.tvBenefitsTitle.text = welfare.goodsTitle
        binding.tvBenefitsCoins.text = NumberFormatter.format(welfare.presentPrice, true)
        // Max is at least 1, so a benefit with 0 stock still has a valid bar. With stocks 100 and
        // surplus 30 the bar shows 70 of 100.
        binding.progress.max = welfare.stocks.coerceAtLeast(1)
        binding.progress.progress = welfare.stocks - welfare.surplusStock
        binding.tvBenefitsLast.text = welfare.surplusStock.toString()
        // A benefit with no stock left shows sold out instead of the redeem button.
        val soldOut = welfare.surplusStock <= 0
        binding.tvBenefitsSoldOut.visibility = if (soldOut) View.VISIBLE else View.GONE
        binding.tvRedeemNow.visibility = if (soldOut) View.GONE else View.VISIBLE
    }

    override fun setListener() {
        // The bar counts as selected whenever it is scrolled away from its fully expanded
        // position.
        binding?.appBar?.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, offset ->
            appBarLayout.isSelected = offset != 0
        })
        binding?.tvMyOrder?.setClickCallback { view ->
            val activity = activity as? BaseActivity<*> ?: return@setClickCallback
            // The order screen receives the event's `mdl` and `et`, and the same event is then
            // logged.
            val log = EventLog(1, "2.26.3", activity.preMdl, activity.preMdlID)
            OrderActivity.openOrder(view.context, log.mdl, log.et, 1)
            SideWalkLog.logEvent(log)
        }

        binding?.tvTimeLimitedBenefits?.setClickCallback {
            // The benefit title and the redeem button both jump to page 1, the only page where
            // `clCoins` is shown.
            binding?.vpContainer?.setCurrentItem(1, true)
        }

        binding?.tvRedeemNow?.setClickCallback {
            binding?.vpContainer?.setCurrentItem(1, true)
        }

        binding?.tblHome?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                logTabSelected(tab)
                binding?.clCoins?.apply {
                    // The coins panel is visible only while the tab at position 1 is selected.
                    if (tab.position == 1) {
                        visibility = View.VISIBLE
                    } else {
                        visibility = View.GONE
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
    }

    /** A user's tab choice is logged with the plate's name and id; the first selection is not. */
    private fun logTabSelected(tab: TabLayout.Tab) {
        if (firstLoad) {
            firstLoad = false
            return
        }
        val activity = activity as? BaseActivity<*> ?: return
        val title = pagerAdapter?.getPageTitle(tab.position) ?: "0"
        val plate = pagerAdapter?.plates?.getOrNull(tab.position)?.plateId ?: 0
        SideWalkLog.logEvent(
            EventLog(1, "2.26.5.${tab.position}", activity.preMdl, activity.preMdlID, p = "p122=$title|||p124=$plate")
        )
    }

    override fun onResume() {
        super.onResume()

        if (needsEventLog) {
            // Despite its name this is the login state, which is logged as p108.
            val isFirstRecharge = AppContext.viewModel(UserViewModel::class.java).isLoggedIn()

            if (isFirstRecharge) {
                SideWalkLog.logEvent(
                    EventLog(
                        1,
                        mdl = "2.26.2",
                        mdl_pre = (activity as? BaseActivity<*>)?.preMdl.orEmpty(),
                        et_pre = (activity as? BaseActivity<*>)?.preMdlID.orEmpty(),
                        p =  "p108=true"
                    )
                )
            } else {
                SideWalkLog.logEvent(
                    EventLog(
                        1,
                        mdl = "2.26.2",
                        mdl_pre = (activity as? BaseActivity<*>)?.preMdl.orEmpty(),
                        et_pre = (activity as? BaseActivity<*>)?.preMdlID.orEmpty(),
                        p =  "p108=false"
                    )
                )
            }

            // Cleared so the event is logged once until the header raises it again.
            needsEventLog = false
        }
    }

    override fun onActivityResultOk() {
        // After another screen returns OK, the screen reloads the same way `afterInit` does, with
        // the skeleton shown and the placeholder hidden.
        skeleton?.show()
        placeholderView?.root?.visibility = View.GONE
        viewModelLazy.value.loadData(3)
    }

    override fun destroy() {
        // Detaches the tabs from the pager and drops the mediator so it is not reused.
        tabMediator?.detach()
        tabMediator = null
    }

}
