package com.dalvano.api.mall.home

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayoutMediator as TabMediator
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.libbase.AppViewModelStore
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding as ErrorViewBinding
import com.elnonix.manga.libbase.login.LoginActivity
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.dalvano.api.mall.R
import com.dalvano.api.mall.databinding.FragmentMallGemsBinding
import com.dalvano.api.mall.order.OrderActivity
import unnamed.MallPagerAdapter
import unnamed.SkeletonScreen
import unnamed.TabSelectionHandler
import unnamed.UiUtils

/**
 * The mall's gems tab (mall type 2): goods priced in gems, a pager of plates. A skeleton covers it
 * until mall data arrives, and data reloads whenever login, user info or coin info changes.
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

    @JvmField var pagerAdapter: MallPagerAdapter? = null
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
            // Each tab is titled by its plate's name (the pager pages the plates of the gems mall).
            tabMediator = TabMediator(tblHome, vpContainer) { tab, position ->
                tab.text = pagerAdapter?.getTitle(position)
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
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        ).get(UserViewModel::class.java)
        // Login, user info and coin changes each reload the gems mall: loadData's argument is
        // the mall type that api/store/goods/recommend answers for (2, gems).
        userViewModel.loggedIn.observe(this) {
            viewModel.loadData(2)
        }
        userViewModel.userInfo.observe(this) {
            viewModel.loadData(2)
        }
        userViewModel.coinInfo.observe(this) {
            viewModel.loadData(2)
        }
        // Every emission hides the skeleton, not just the first.
        viewModel.resultData.observe(this) {
            skeleton?.hide()
            (it.payload as? ModelMallRecommend)?.takeIf { _ -> it.isDefaultCode }?.let { data -> pagerAdapter?.update(data.plateList) }
        }
        errorBinding?.root?.visibility = View.GONE
        // Initial load uses 2, the same argument as the reload after a successful result.
        viewModel.loadData(2)
    }

    override fun setListener() {
        // The app bar is marked selected whenever it is offset at all.
        binding?.appBar?.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, offset ->
            appBarLayout.isSelected = offset != 0
        })
        binding?.run {
            UiUtils.setClickCallback(tvMyOrder) {
                context?.apply {
                    // Skipped when the fragment has no context.
                    it.context.startActivity(Intent(this, OrderActivity::class.java))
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
        // A chosen plate tab logs 2.25.2.<position> with the plate's title and id (the first
        // selection, from attaching the pager, is not logged).
        binding?.tblHome?.addOnTabSelectedListener(TabSelectionHandler(this, 4))
    }

    override fun onActivityResultOk() {
        // Shows the skeleton again so it covers the page until the reload's data hides it.
        skeleton?.run {
            show()
        }
        errorBinding?.root?.visibility = View.GONE
        viewModel.loadData(2)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        // Logs whether request 1 finished with RESULT_OK (p108=true) or was canceled (p108=false)
        when (resultCode) {
            Activity.RESULT_OK -> {
                if (requestCode == 1) {
                    SideWalkLog.logEvent(
                        EventLog(
                            1,
                            "2.25.3",
                            (activity as? BaseActivity<*>)?.preMdl ?: "",
                            (activity as? BaseActivity<*>)?.preMdlID ?: "",
                            p = "p108=true"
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
                            (activity as? BaseActivity<*>)?.preMdl ?: "",
                            (activity as? BaseActivity<*>)?.preMdlID ?: "",
                            p = "p108=false"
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
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
            ).get(UserViewModel::class.java)
            SideWalkLog.logEvent(
                EventLog(
                    1,
                    "2.26.2", (activity as? BaseActivity<*>)?.preMdl ?: "",
                    (activity as? BaseActivity<*>)?.preMdlID
                        ?: "",
                    p = if (userViewModel.isLoggedIn()) "p108=true" else "p108=false"
                )
            )
            logOnResume = false
        }
    }

    @JvmField var initialized = true

    override fun destroy() {
        tabMediator?.detach()
        tabMediator = null
    }
}
