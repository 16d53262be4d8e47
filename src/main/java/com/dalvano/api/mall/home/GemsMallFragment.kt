package com.dalvano.api.mall.home

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayout
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.dalvano.api.mall.R
import com.dalvano.api.mall.databinding.FragmentMallGemsBinding
import unnamed.AppBarOffsetListener
import com.elnonix.manga.libbase.AppViewModelStore
import unnamed.ErrorViewBinding
import unnamed.MallPagerAdapter
import unnamed.SkeletonScreen
import unnamed.TabMediator
import unnamed.UiUtils
import unnamed.ViewModelUtils

/**
 * Two-tab pager screen. A skeleton covers it until mall data arrives, and data reloads whenever
 * login, user info or coin info changes.
 */
class GemsMallFragment :
    BaseFragment<FragmentMallGemsBinding>(FragmentMallGemsBinding::inflate) {

    private val viewModel by viewModels<MallViewModel>()

    private var plateId = 0
    /**
     * Set when the login screen is launched; the next onResume logs login state once and clears
     * it.
     */
    private var logOnResume = false

    private var pagerAdapter: MallPagerAdapter? = null
    private var tabMediator: TabMediator? = null

    private var errorBinding: ErrorViewBinding? = null
    private var skeleton: SkeletonScreen? = null

    override fun init() {
        arguments?.run {
            // Falls back to 0 when the "plate_id" argument is absent.
            plateId =
                getInt("plate_id", 0)
        }

        binding?.run {
            pagerAdapter = MallPagerAdapter(childFragmentManager, lifecycle)
            vpContainer.adapter = pagerAdapter
            // Pages up to two positions away from the current one stay created.
            vpContainer.offscreenPageLimit = 2
            // Position 0 is recharge and 1 is inventory; any other position gets an empty title.
            tabMediator = TabMediator(tblHome, vpContainer) { tab, position ->
                tab.text = when (position) {
                    0 -> getString(R.string.gems_recharge)
                    1 -> getString(R.string.inventory_tab_normal)
                    else -> ""
                }
            }
            tabMediator?.attach()
            val skeletonBuilder = SkeletonScreen(clLayout)
            skeletonBuilder.layoutRes = R.layout.fragment_mall_gems_skeleton
            skeleton = SkeletonScreen(skeletonBuilder)
            skeleton?.show()
        }
    }

    override fun afterInit() {
        // Taken from AppViewModelStore, not this fragment, so it outlives this screen.
        val userViewModel = ViewModelProvider(
            AppViewModelStore.viewModelStore,
            ViewModelUtils.androidFactory(BaseApp.instance())
        ).get(UserViewModel::class.java)
        // Each source reloads with its own argument: 1 for login, 2 for user info, 3 for coin
        // info.
        userViewModel.loggedIn.observe(this) {
            viewModel.loadData(1)
        }
        userViewModel.userInfo.observe(this) {
            viewModel.loadData(2)
        }
        userViewModel.coinInfo.observe(this) {
            viewModel.loadData(3)
        }
        // Every emission hides the skeleton, not just the first.
        viewModel.mallData.observe(this) {
            skeleton?.hide()
            pagerAdapter?.update(it)
        }
        errorBinding?.rootView?.visibility = View.GONE
        // Initial load uses 2, the same argument as the reload after a successful result.
        viewModel.loadData(2)
    }

    override fun setListener() {
        binding?.appBar?.addOnOffsetChangedListener(AppBarOffsetListener(1))
        binding?.run {
            UiUtils.setClickCallback(tvMyOrder) {
                context?.apply {
                    // Skipped when the fragment has no context.
                    it.context.startActivity(OrderRecordActivity.createIntent(this))
                }
            }
        }
        binding?.run {
            UiUtils.setClickCallback(tvLogin) {
                logOnResume = true
                // Request code 1 is what onActivityResult checks before logging.
                startActivityForResult(Intent(requireContext(), LoginActivity::class.java), 1)
            }
        }
        binding?.tblHome?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

        })
    }

    override fun onActivityResultOk() {
        // Shows the skeleton again so it covers the page until the reload's data hides it.
        skeleton?.run {
            show()
        }
        errorBinding?.rootView?.visibility = View.GONE
        viewModel.loadData(2)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Logs whether request 1 finished with RESULT_OK (p108=true) or was canceled (p108=false)
        when (resultCode) {
            Activity.RESULT_OK -> {
                if (requestCode == 1) {
                    SideWalkLog.logEvent(
                        EventLog(
                            1,
                            "2.25.3",
                            (activity as? BaseActivity)?.preMdl ?: "",
                            (activity as? BaseActivity)?.preMdlID ?: "", null, 0, 0,
                            "p108=true"
                        )
                    )
                }
            }
            Activity.RESULT_CANCELED -> {
                if (requestCode == 1) {
                    SideWalkLog.logEvent(
                        EventLog(
                            1,
                            "2.25.3",
                            (activity as? BaseActivity)?.preMdl ?: "",
                            (activity as? BaseActivity)?.preMdlID ?: "", null, 0, 0,
                            "p108=false"
                        )
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Logs the current login state once after returning to this page
        if (logOnResume) {
            val userViewModel = ViewModelProvider(
                AppViewModelStore.viewModelStore,
                ViewModelUtils.androidFactory(BaseApp.instance())
            ).get(UserViewModel::class.java)
            SideWalkLog.logEvent(
                EventLog(
                    1,
                    "2.26.2", (activity as? BaseActivity)?.preMdl ?: "",
                    (activity as? BaseActivity)?.preMdlID
                        ?: "", null, 0, 0,
                    if (userViewModel.isLoggedIn()) "p108=true" else "p108=false"
                )
            )
            logOnResume = false
        }
    }

    private var initialized = true

    override fun destroy() {
        tabMediator?.detach()
        tabMediator = null
    }
}
