package com.dalvano.api.mall.home

import android.content.Intent
import android.view.View

import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.dalvano.api.mall.R
import com.dalvano.api.mall.databinding.FragmentMallCoinsBinding

import unnamed.AppContext
import unnamed.ComicUtils
import unnamed.CoinsPagerAdapter
import unnamed.ErrorViewBinding
import unnamed.SkeletonScreen
import unnamed.TabsPagerMediator
import unnamed.setSafeOnClickListener

/**
 * Coins store
 */
class CoinsMallFragment : BaseFragment<FragmentMallCoinsBinding>(FragmentMallCoinsBinding::inflate) {

    private var pagerAdapter: CoinsPagerAdapter? = null
    private var tabMediator: TabsPagerMediator? = null

    private var skeleton: SkeletonScreen? = null
    private var plateId = 0

    private var needsEventLog = false
    private var placeholderView: ErrorViewBinding? = null

    private val viewModelLazy = viewModels<MallViewModel>()

    override fun init() {
        // A missing argument leaves plateId at 0.
        arguments?.getInt("plate_id", 0)?.let {
            plateId = it
        }
        binding?.apply {
            vpContainer.adapter = CoinsPagerAdapter(
                childFragmentManager,
                lifecycle
            ).also { pagerAdapter = it }
            vpContainer.offscreenPageLimit = 2

            tabMediator = TabsPagerMediator(
                tblHome,
                vpContainer
            ) { tab, position ->
                tab.text = pagerAdapter?.getPageTitle(position)
            }.also {
                it.attach()
            }

            // The skeleton is configured on a builder instance and then built from it
            val skeletonBuilder = SkeletonScreen(clLayout)
            skeletonBuilder.layoutId = R.layout.fragment_mall_coins_skeleton
            skeleton = SkeletonScreen(skeletonBuilder)
        }
    }

    private var firstLoad = true
    override fun afterInit() {
        ViewModelProvider(
            AppContext.store,
            ComicUtils.getInstance(BaseApp.getInstance())
        ).get(UserViewModel::class.java).run {
            loggedIn.observe(this@CoinsMallFragment) {
                // Login, user info and coin changes all trigger the same reload. LiveData also
                // delivers any current value when an observer becomes active, so these can fire
                // right after registration, alongside the load below.
                viewModelLazy.value.loadData(3)
            }
            userInfo.observe(this@CoinsMallFragment) {
                viewModelLazy.value.loadData(3)
            }
            coinInfo.observe(this@CoinsMallFragment) {
                viewModelLazy.value.loadData(3)
            }
        }

        viewModelLazy.value.let { viewModel ->
            viewModel.dataLiveData.observe(this) { success ->
                if (success) {
                    placeholderView?.rootView?.visibility = View.GONE

                } else {
                    // The error layout sits in a ViewStub, which can be inflated only once, so it
                    // is inflated on the first failure and the binding is cached for later
                    // failures.
                    placeholderView = placeholderView ?: binding?.vsError?.run {
                        ErrorViewBinding.bind(inflate())
                    }
                    placeholderView?.rootView?.visibility = View.VISIBLE
                    skeleton?.hide()
                }
            }
        }

        // Before any failure the error view has not been inflated, so this is a no-op; it only
        // matters on a later call.
        placeholderView?.rootView?.visibility = View.GONE
        viewModelLazy.value.loadData(3)
        skeleton?.show()
    }

    override fun setListener() {
        // The app bar is marked selected whenever it is offset at all, so state-based drawables
        // can style its collapsed state.
        binding?.appBar?.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, offset ->
            appBarLayout.isSelected = offset != 0
        })
        binding?.tvMyOrder?.setSafeOnClickListener {
            startActivity(Intent(requireContext(), MyOrderActivity::class.java))
        }

        binding?.tvLogin?.setSafeOnClickListener {
            startActivity(Intent(requireContext(), LoginActivity::class.java))
        }

        binding?.tvTimeLimitedBenefits?.setSafeOnClickListener {
            // Both shortcut buttons switch to page index 1 with a smooth scroll.
            binding?.vpContainer?.setCurrentItem(1, true)
        }

        binding?.tvRedeemNow?.setSafeOnClickListener {
            binding?.vpContainer?.setCurrentItem(1, true)
        }

        binding?.tblHome?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                binding?.clCoins?.apply {
                    // The coins panel shows only on the tab at position 1, the same page the two
                    // benefit buttons jump to.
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

    override fun onResume() {
        super.onResume()

        // This is a one-shot flag; it is cleared after logging so later resumes do not log again.
        if (needsEventLog) {
            val isFirstRecharge =
                ViewModelProvider(
                    AppContext.store,
                    ComicUtils.getInstance(BaseApp.getInstance())
                ).get(UserViewModel::class.java).isLoggedIn()

            if (isFirstRecharge) {
                // The two branches log the same event and differ only in the p108 value.
                SideWalkLog.logEvent(
                    EventLog(
                        1,
                        screenName = "2.26.2",
                        pre = (activity as? BaseActivity)?.getPreMdl().orEmpty(),
                        preId = (activity as? BaseActivity)?.getPreMdlID().orEmpty(),
                        props =  "p108=true"
                    )
                )
            } else {
                SideWalkLog.logEvent(
                    EventLog(
                        1,
                        screenName = "2.26.2",
                        pre = (activity as? BaseActivity)?.getPreMdl().orEmpty(),
                        preId = (activity as? BaseActivity)?.getPreMdlID().orEmpty(),
                        props =  "p108=false"
                    )
                )
            }

            needsEventLog = false
        }
    }

    /**
     * After an OK result, the skeleton is shown again and the error view hidden before reloading.
     */
    override fun onActivityResultOk() {
        skeleton?.show()
        placeholderView?.rootView?.visibility = View.GONE
        viewModelLazy.value.loadData(3)
    }

    override fun destroy() {
        // Detaching stops the tabs and pager from staying linked once the view is destroyed.
        tabMediator?.detach()
        tabMediator = null
    }

}
