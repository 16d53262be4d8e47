package com.dalvano.api.mall.benefits

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.widget.PopupWindow
import androidx.activity.viewModels
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.wallet.cards.freeread.FreeCardSuccessStarter
import com.dalvano.api.mall.R
import com.dalvano.api.mall.detail.MallDetailViewModel
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActivityRunnable
import unnamed.AppContext
import unnamed.AppSettings
import com.elnonix.manga.libbase.AppViewModelStore
import unnamed.BenefitsBinding
import unnamed.BenefitsEventHandler
import unnamed.BenefitsViewModel
import unnamed.CardClickListener
import unnamed.DownloadEventBus
import unnamed.ErrorViewBinding
import com.elnonix.manga.libbase.http.ErrorViewHelper
import unnamed.FormatUtil
import unnamed.LoginCancelEvent
import unnamed.OffsetChangeHandler
import unnamed.PopupDialog
import unnamed.ProductAdapter
import unnamed.ProductClickListener
import unnamed.SpecialActivityAdapter
import unnamed.StateHolder
import unnamed.UiUtils
import unnamed.ViewModelUtils
import unnamed.ViewUtils

class BenefitsActivity : BaseActivity<BenefitsBinding>(BenefitsBinding::inflate) {

    companion object {
        const val STATE_NONE = 0

        fun receivePresent(activity: BenefitsActivity, modelPresent: ModelPresent, from: String) {
            // For userType 3, an accountType below 2 (or no user yet, which counts as 0) opens the
            // login prompt and returns before any progress is shown.
            if (modelPresent.userType == 3) {
                val userViewModel = ViewModelProvider(
                    AppViewModelStore.viewModelStore,
                    ViewModelUtils.getFactory(BaseApp.instance)
                )[UserViewModel::class.java]
                // receiving this present requires a logged-in account
                if ((userViewModel.userLiveData.value?.accountType ?: 0) < 2) {
                    AppContext.appSettings?.showLoginPrompt(activity, 32)
                    return
                }
            }

            activity.showProgress()
            // Set before receive() so the value is already in place when the result is delivered
            // to the observers.
            activity.pendingPresentId = from
            activity.presentViewModel.receive(modelPresent)
        }

        fun receiveSpecial(activity: BenefitsActivity, modelDetail: ModelSpecialDetail, from: String) {
            // Returns without any feedback while receiveLiveData holds no bigActivity yet.
            val model = activity.specialViewModel.receiveLiveData.value?.data?.bigActivity ?: return
            // A receive is sent only while the weekly allowance is above the collected count; once
            // they are equal or collected is higher, only the limit dialog is shown.
            if ( model.collectedEveryWeek > model.collected) {
                if (modelDetail.userType == 3) {
                    val userViewModel = ViewModelProvider(
                        AppViewModelStore.viewModelStore,
                        ViewModelUtils.getFactory(BaseApp.instance)
                    )[UserViewModel::class.java]
                    if ((userViewModel.userLiveData.value?.accountType ?: 0) < 2) {
                        AppContext.appSettings?.showLoginPrompt(activity, 32)
                        return
                    }
                }
                activity.showProgress()
                // Set before receive() so the value is already in place when the result is
                // delivered to the observers.
                activity.pendingSpecialId = from
                activity.specialViewModel.receive(modelDetail)
            } else {
                FormatUtil.buildConfirmDialog(
                    activity,
                    content = activity.getString(R.string.mall_benefit_limit_content),
                    positive = activity.getString(R.string.ok)
                ).let {
                    UiUtils.showDialog(it)
                }
            }
        }

    }

    private var errorView: ErrorViewBinding? = null

    private val presentAdapter by lazy {
        SpecialActivityAdapter()
    }
    private val specialAdapter by lazy {
        ProductAdapter()
    }
    private val specialViewModel by viewModels<BenefitsViewModel>()
    private var pendingSpecialId = ""
    private val presentViewModel by viewModels<StateHolder>()
    private var pendingPresentId = ""
    private var loginDialog: PopupDialog? = null
    private var tipsPopup: PopupWindow? = null

    override fun supportToolBar(): Boolean {
        return true
    }

    override fun initCustom() {
        ViewUtils.setLightStatusBarIfDark(this, false)
        // Paired with unregister in destroy(). Without it, loginCancel is never called.
        DownloadEventBus.register(this)

        // MULTIPLY tints the navigation icon with black_color.
        toolbar?.navigationIcon?.colorFilter =
            PorterDuffColorFilter(getColor(R.color.black_color), PorterDuff.Mode.MULTIPLY)
        toolbar?.title = getString(R.string.today_benefit)

        with(binding) {
            with(rvSpecial) {
                layoutManager = LinearLayoutManager(this@BenefitsActivity)
                adapter = presentAdapter
            }
            llSpecialProcess.isSelected = true

            with(rvPresent) {
                // Three items per row.
                layoutManager = GridLayoutManager(this@BenefitsActivity, 3)
                adapter = specialAdapter
            }

            // present tips
            clPresentTips.isVisible = !AppSettings.isPresentTipsShow

            // View.post queues the runnable on the UI thread, so it runs after initCustom has
            // returned.
            root.post(ActivityRunnable(this@BenefitsActivity, 3))
        }
    }

    private fun loadData() {
        // Hides any earlier error before retrying. Both view models load in parallel under one
        // progress indicator.
        errorView?.rootView?.isGone = true
        showProgress()
        specialViewModel.loadData()
        presentViewModel.loadData()
    }

    private fun showErrorView(code: Int, message: String, isThrowable: Boolean) {
        hideProgress()
        if (errorView != null) {
            ErrorViewHelper.showError(
                this,
                errorView!!, code, message, isThrowable, true
            )
            return
        }
        // ViewStub.inflate() may only be called once, so the first call caches the binding in
        // errorView and later calls take the branch above.
        errorView = ErrorViewBinding.bind(binding.vsError.inflate()).apply {
            rootView?.let { v ->
                val navHeight = ViewUtils.getNavigationBarHeight(binding.root)
                // Bottom padding equals the navigation bar height so the error content is not
                // drawn beneath the navigation bar.
                v.setPaddingRelative(v.paddingStart, v.paddingTop, v.paddingEnd, navHeight)
            }
        }
        ErrorViewHelper.showError(
            this,
            errorView!!, code, message, isThrowable, false
        )
    }

    override fun initData() {
        // The same loginLiveData gets a second observer at the end of initData. LiveData notifies
        // observers in the order they were added, so this one runs first.
        ViewModelProvider(
            AppViewModelStore.viewModelStore,
            ViewModelUtils.getFactory(BaseApp.instance)
        )[UserViewModel::class.java].loginLiveData.observe(this, BenefitsEventHandler(this, 0))

        // These observers are bound to this activity's lifecycle and are removed when it is
        // destroyed.
        specialViewModel.receiveLiveData.observe(this, BenefitsEventHandler(this, 1))
        specialViewModel.resultLiveData.observe(this, BenefitsEventHandler(this, 2))
        specialViewModel.messageLiveData.observe(this, BenefitsEventHandler(this, 3))
        specialViewModel.statusLiveData.observe(this, BenefitsEventHandler(this, 4))
        specialViewModel.timerLiveData.observe(this, BenefitsEventHandler(this, 5))
        specialViewModel.useCardLiveData.observe(this, BenefitsUseCardCallback(this))

        presentViewModel.presentLiveData.observe(this, BenefitsEventHandler(this, 6))
        presentViewModel.resultLiveData.observe(this, BenefitsEventHandler(this, 7))
        ViewModelProvider(
            AppViewModelStore.viewModelStore,
            ViewModelUtils.getFactory(BaseApp.instance)
        )[UserViewModel::class.java].loginLiveData.observe(this, BenefitsEventHandler(this, 8))
    }

    override fun setListener() {
        super.setListener()

        binding.appBar.addOnOffsetChangedListener(OffsetChangeHandler(this, 0))

        UiUtils.setClickCallback(binding.llSpecialLast, BenefitsEventHandler(this, 9))
        UiUtils.setClickCallback(binding.llSpecialProcess, BenefitsEventHandler(this, 11))
        UiUtils.setClickCallback(binding.llSpecialNext, BenefitsEventHandler(this, 12))

        presentAdapter.cardItemClickListener = CardClickListener(this, 2)
        specialAdapter.productItemClickListener = ProductClickListener(this, 4)

        UiUtils.setClickCallback(binding.tvPresentTitle, BenefitsEventHandler(this, 13))
        UiUtils.setClickCallback(binding.ivPresentTipsClose, BenefitsEventHandler(this, 14))
    }

    override fun back() {
        finish()
    }

    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        loadData()
    }

    override fun destroy() {
        DownloadEventBus.unregister(this)
    }

    /**
     * Delivered on the main thread, so the dialog can be dismissed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginCancel(event: LoginCancelEvent) {
        loginDialog?.let {
            UiUtils.dismissDialog(it)
        }
    }

    fun showUseSuccessDialog(limitCard: MallDetailViewModel.ModelLimitCard) {
        lifecycleScope.launch {
            AppContext.appSettings?.let {
                // A missing timestamp falls back to 0L and a missing list to an empty list. The
                // launch is tied to lifecycleScope, so it is cancelled if the activity is
                // destroyed.
                FreeCardSuccessStarter.startWithValidPeriod(
                    this@BenefitsActivity,
                    limitCard.timestamp ?: 0L,
                    limitCard.list ?: arrayListOf()
                )
            }
        }
    }

}
