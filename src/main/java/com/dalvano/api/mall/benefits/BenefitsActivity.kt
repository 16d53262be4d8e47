package com.dalvano.api.mall.benefits

import android.app.Dialog
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.activity.viewModels
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.libbase.AppViewModelStore
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding as ErrorViewBinding
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.libbase.login.LoginGuideDialog
import com.elnonix.manga.libbase.viewmodel.BaseViewModel
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.wallet.cards.freeread.GetFreeCardSuccessActivity
import com.dalvano.api.mall.MallSuccessDialog
import com.dalvano.api.mall.R
import com.dalvano.api.mall.databinding.ActivityBenefitsBinding as BenefitsBinding
import com.dalvano.api.mall.databinding.DialogRulesTipsBinding
import com.dalvano.api.mall.databinding.PopupSpecialTipsBinding
import com.dalvano.api.mall.detail.MallDetailViewModel
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActivityNavigator
import unnamed.AppSettings
import unnamed.DialogBuilder
import unnamed.DownloadEventBus
import unnamed.LoginCancelEvent
import unnamed.OffsetChangeHandler
import unnamed.ResultInfo
import unnamed.ToastUtils
import unnamed.UiUtils
import unnamed.ViewUtils
import unnamed.setClickCallback

/**
 * Today's benefits, opened by the mall home's benefits banner ([openBenifits]): the
 * limited specials of v1/snapUp/limitedGifts (previous, current and next activity as three tabs,
 * with a countdown to the next start) and today's presents of v1/snapUp/welfareToday.
 */
class BenefitsActivity : BaseActivity<BenefitsBinding>(BenefitsBinding::inflate) {

    companion object {
        const val STATE_NONE = 0

        /** Opens the benefits page; [mdl] and [et] are the opener's event. */
        @JvmStatic
        fun openBenifits(context: android.content.Context, mdl: String, et: String) {
            ActivityNavigator.startActivity(context, android.content.Intent(context, BenefitsActivity::class.java), true, mdl, et)
        }

        fun receivePresent(activity: BenefitsActivity, modelPresent: ModelPresent, from: String) {
            // For userType 3, a user who is not logged in gets the login prompt, and this returns
            // before any progress is shown.
            if (modelPresent.userType == 3) {
                val userViewModel = ViewModelProvider(
                    AppViewModelStore.viewModelStore,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                )[UserViewModel::class.java]
                // receiving this present requires a logged-in account
                if (!userViewModel.isLoggedIn()) {
                    activity.showLoginPrompt(32)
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
            // Returns without any feedback while the specials hold no bigActivity yet.
            val model = activity.specialViewModel.data.value?.data?.bigActivity ?: return
            // A receive is sent only while the weekly allowance is above the collected count; once
            // they are equal or collected is higher, only the limit dialog is shown.
            if ( model.collectedEveryWeek > model.collected) {
                if (modelDetail.userType == 3) {
                    val userViewModel = ViewModelProvider(
                        AppViewModelStore.viewModelStore,
                        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                    )[UserViewModel::class.java]
                    if (!userViewModel.isLoggedIn()) {
                        activity.showLoginPrompt(32)
                        return
                    }
                }
                activity.showProgress()
                // Set before receive() so the value is already in place when the result is
                // delivered to the observers.
                activity.pendingSpecialId = from
                activity.specialViewModel.receive(modelDetail)
            } else {
                DialogBuilder.createConfirmDialog(
                    activity,
                    null,
                    activity.getString(R.string.mall_benefit_limit_content),
                    activity.getString(R.string.ok),
                    null,
                    null
                ).let {
                    UiUtils.showDialog(it)
                }
            }
        }

    }

    private var errorView: ErrorViewBinding? = null

    // The first commit's names: presentAdapter lists the specials, specialAdapter the presents.
    private val presentAdapter by lazy {
        SpecialAdapter(this)
    }
    private val specialAdapter by lazy {
        PresentAdapter(this)
    }
    private val specialViewModel by viewModels<SpecialViewModel>()
    private var pendingSpecialId = ""
    private val presentViewModel by viewModels<PresentViewModel>()
    private var pendingPresentId = ""
    private var specialReply: BaseViewModel.Result<*>? = null
    private var presentReply: BaseViewModel.Result<*>? = null
    private var loginDialog: Dialog? = null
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
        }
    }

    private fun loadData() {
        // Hides any earlier error before retrying. Both view models load in parallel under one
        // progress indicator.
        errorView?.root?.isGone = true
        specialReply = null
        presentReply = null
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
            root.let { v ->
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

    /** The login prompt of a premium claim (from [source]): log in, or go on without it. */
    private fun showLoginPrompt(source: Int) {
        loginDialog = LoginGuideDialog(this, "2.29", source.toString()).also { UiUtils.showDialog(it) }
    }

    /**
     * The error view and toast appear only when both loads failed; progress is hidden once both
     * have reported.
     */
    private fun onLoaded(result: BaseViewModel.Result<*>, other: BaseViewModel.Result<*>?) {
        if (!result.isSuccess && other != null && !other.isSuccess) {
            showErrorView(result.code, result.errorMsg, result.fromCache)
            ToastUtils.show(result.errorMsg)
        }
        if (other != null) {
            hideProgress()
        }
    }

    /** The specials' reply: on success the page's view is logged and the week shown. */
    private fun onSpecialLoaded(result: BaseViewModel.Result<ModelSpecial>) {
        if (result.isSuccess) {
            SideWalkLog.logEvent(EventLog(2, "2.29", preMdl, preMdlID))
            result.data?.let { showSpecial(it) }
        }
        specialReply = result
        onLoaded(result, presentReply)
    }

    /** The presents' reply: a list that is not empty shows its block. */
    private fun onPresentsLoaded(result: BaseViewModel.Result<List<ModelPresent>>) {
        result.data?.takeIf { result.isSuccess && it.isNotEmpty() }?.let {
            binding.clPresent.isVisible = true
            specialAdapter.setData(it)
        }
        presentReply = result
        onLoaded(result, specialReply)
    }

    /** A claim's outcome is logged once under the event of the tap that sent it, then cleared. */
    private fun logPending(pending: String, result: BaseViewModel.Result<*>): String {
        if (pending.isNotEmpty()) {
            SideWalkLog.logEvent(EventLog(1, pending, preMdl, preMdlID, p = "p108=${result.isSuccess}"))
        }
        return ""
    }

    private fun showSpecial(model: ModelSpecial) {
        val big = model.bigActivity
        with(binding) {
            tvSpecialLastTime.text = DialogBuilder.formatDate(model.preBigActivity.beginTime)
            tvSpecialProcessTime.text = DialogBuilder.formatDate(big.beginTime)
            tvSpecialNextTime.text = DialogBuilder.formatDate(model.nextBigActivity.beginTime)
            // A begin time after now reads as not started, anything else as ongoing.
            tvCurrentState.setText(
                if (big.beginTime > System.currentTimeMillis()) R.string.not_started_yet else R.string.activity_ongoing
            )
            tvSpecialProgress.text = getString(R.string.benefits_progress, big.collected, big.collectedEveryWeek)
        }
    }

    /** Index 0 is the current activity; only it can be started, -1 and 1 never are. */
    private fun showActivity(activity: ModelSpecialActivity) {
        presentAdapter.setData(
            activity.activity, activity.index,
            activity.index == 0 && activity.beginTime < System.currentTimeMillis()
        )
    }

    /** Selects one of the three tabs and shows the matching activity of the loaded answer. */
    private fun selectTab(tab: View, pick: (ModelSpecial) -> ModelSpecialActivity, index: Int) {
        if (tab.isSelected) return
        with(binding) {
            listOf(llSpecialLast, llSpecialProcess, llSpecialNext).forEach { it.isSelected = it === tab }
        }
        val model = specialViewModel.data.value?.data ?: return
        specialViewModel.currentSpecial.value = pick(model).apply { this.index = index }
    }

    private fun showCountdown(millis: Long) {
        // A countdown that ran out reloads the page instead of showing 00:00:00.
        if (millis <= 0) {
            loadData()
            return
        }
        val seconds = millis / 1000
        with(binding) {
            tvHour.text = "%02d".format(seconds / 3600)
            tvMinute.text = "%02d".format(seconds / 60 % 60)
            tvSecond.text = "%02d".format(seconds % 60)
        }
    }

    /** A special's claim: the row and the week's count change, and the success dialog names it. */
    private fun onSpecialClaimed(result: BaseViewModel.Result<SpecialViewModel.ReceiveResult>) {
        hideProgress()
        pendingSpecialId = logPending(pendingSpecialId, result)
        val claim = result.data
        if (!result.isSuccess) {
            if (result.code == 102202100) specialViewModel.currentSpecial.value?.let { showActivity(it) }
            ToastUtils.show(result.errorMsg)
            return
        }
        claim ?: return
        val model = specialViewModel.data.value?.data
        if (model != null) {
            model.bigActivity.collected++
            showSpecial(model)
            if (binding.llSpecialProcess.isSelected) specialViewModel.currentSpecial.value = model.bigActivity
        }
        val exchange = claim.result ?: return
        val count = exchange.goodsNum ?: 0
        ViewUtils.showDialog(MallSuccessDialog(this, R.style.dlg_transparent).apply {
            message = claim.item.goodsTitle + if (count > 0) "*$count" else ""
            coverUrl = exchange.cover ?: ""
            iconRes = if (exchange.goodsCategory == 1) R.drawable.ic_coins_small else R.drawable.ic_gems_small
            claimed = true
            okText = getString(R.string.ok)
        })
    }

    /** A present's claim: its cell is rebound, and on success the dialog shows the book. */
    private fun onPresentClaimed(result: BaseViewModel.Result<PresentViewModel.ReceiveResult>) {
        hideProgress()
        pendingPresentId = logPending(pendingPresentId, result)
        val claim = result.data
        if (!result.isSuccess) {
            if (result.code == 102202100 && claim != null) specialAdapter.update(claim.item)
            ToastUtils.show(result.errorMsg)
            return
        }
        claim ?: return
        specialAdapter.update(claim.item)
        ViewUtils.showDialog(MallSuccessDialog(this, R.style.dlg_transparent).apply {
            message = claim.item.bookName + "*1"
            coverUrl = claim.item.cover ?: ""
            claimed = true
            okText = getString(R.string.ok)
        })
    }

    /** The presents' rules: only the confirm button closes it. */
    private fun showRulesDialog() {
        val rules = DialogRulesTipsBinding.inflate(layoutInflater)
        val dialog = Dialog(this, R.style.dlg_transparent)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        val width = resources.displayMetrics.widthPixels - ViewUtils.dp2px(this, 32f)
        dialog.setContentView(rules.root, LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT))
        rules.tvConfirm.setClickCallback { dialog.dismiss() }
        ViewUtils.showDialog(dialog)
    }

    /** A special's description under its row; a tap on it closes it. */
    private fun showTips(view: View, title: String?, text: String, res: Int) {
        tipsPopup?.dismiss()
        val tips = PopupSpecialTipsBinding.inflate(layoutInflater)
        tips.tvTitle.text = title
        tips.tvContent.text = text
        tips.ivImg.isVisible = res != 0
        if (res != 0) tips.ivImg.setImageResource(res)
        val popup = PopupWindow(tips.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        tips.root.setClickCallback { popup.dismiss() }
        tipsPopup = popup
        popup.showAsDropDown(view)
    }

    override fun initData() {
        // The same loggedIn gets a second observer at the end of initData. LiveData notifies
        // observers in the order they were added, so this one runs first: any change closes the
        // login prompt if it is up.
        ViewModelProvider(
            AppViewModelStore.viewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        )[UserViewModel::class.java].loggedIn.observe(this) {
            loginDialog?.takeIf { it.isShowing }?.let { UiUtils.dismissDialog(it) }
        }

        // These observers are bound to this activity's lifecycle and are removed when it is
        // destroyed.
        specialViewModel.data.observe(this) { onSpecialLoaded(it) }
        specialViewModel.untilNextTime.observe(this) { showCountdown(it) }
        specialViewModel.currentSpecial.observe(this) { showActivity(it) }
        specialViewModel.letTimeBegin.observe(this) { specialViewModel.startTimer(it) }
        specialViewModel.receiveResult.observe(this) { onSpecialClaimed(it) }
        val useCardCallback = BenefitsUseCardCallback(this)
        specialViewModel.freeCardUseResult.observe(this) { useCardCallback(ResultInfo(it.errorMsg, it.fromCache, it.code, it.data)) }

        presentViewModel.data.observe(this) { onPresentsLoaded(it) }
        presentViewModel.receiveResult.observe(this) { onPresentClaimed(it) }
        // LiveData delivers the current value on observe, so the page loads at once; a later
        // login or logout loads it again (the claims are the user's).
        ViewModelProvider(
            AppViewModelStore.viewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        )[UserViewModel::class.java].loggedIn.observe(this) {
            loadData()
        }
    }

    override fun setListener() {
        super.setListener()

        binding.appBar.addOnOffsetChangedListener(OffsetChangeHandler(this, 0))

        UiUtils.setClickCallback(binding.llSpecialLast) { selectTab(it, ModelSpecial::preBigActivity, -1) }
        UiUtils.setClickCallback(binding.llSpecialProcess) { selectTab(it, ModelSpecial::bigActivity, 0) }
        UiUtils.setClickCallback(binding.llSpecialNext) { selectTab(it, ModelSpecial::nextBigActivity, 1) }

        presentAdapter.listener = object : SpecialAdapter.ClickListener {
            override fun onItemClick(item: ModelSpecialDetail, mdl: String, p: String) = receiveSpecial(this@BenefitsActivity, item, mdl)
            override fun onBenefitClick(view: View, title: String?, text: String, res: Int) = showTips(view, title, text, res)
        }
        specialAdapter.listener = object : PresentAdapter.PresentListener {
            override fun onItemClick(item: ModelPresent, mdl: String, p: String) {}
            override fun onClaim(item: ModelPresent, mdl: String) = receivePresent(this@BenefitsActivity, item, mdl)
        }

        UiUtils.setClickCallback(binding.tvPresentTitle) { showRulesDialog() }
        UiUtils.setClickCallback(binding.ivPresentTipsClose) {
            binding.clPresentTips.isVisible = false
            AppSettings.isPresentTipsShow = true
        }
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
            // A missing timestamp falls back to 0L and a missing list to an empty list. The
            // launch is tied to lifecycleScope, so it is cancelled if the activity is
            // destroyed.
            GetFreeCardSuccessActivity.start4validPeriod(
                this@BenefitsActivity,
                limitCard.timestamp ?: 0L,
                limitCard.list ?: arrayListOf(),
                true
            )
        }
    }

}
