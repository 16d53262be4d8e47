package com.dalvano.api.mall.benefits

import android.app.AlertDialog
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
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding as ErrorViewBinding
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.libbase.login.AccountHelp
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.wallet.cards.freeread.GetFreeCardSuccessActivity
import com.dalvano.api.mall.MallSuccessDialog
import com.dalvano.api.mall.databinding.DialogRulesTipsBinding
import com.dalvano.api.mall.databinding.PopupSpecialTipsBinding
import com.dalvano.api.mall.detail.MallDetailViewModel
import kotlinx.coroutines.launch
import com.dalvano.api.mall.R
import com.dalvano.api.mall.databinding.ActivityBenefitsBinding
import unnamed.OffsetChangeHandler
import unnamed.ActivityNavigator
import unnamed.AppContext
import unnamed.AppSettings
import unnamed.BenefitsViewModel
import unnamed.DialogBuilder
import unnamed.PresentResult
import unnamed.ResultInfo
import unnamed.SpecialDetailResult
import unnamed.ToastUtils
import unnamed.ViewUtils
import unnamed.setClickCallback

/**
 * Today's benefits, opened by the mall home's benefits banner ([openBenifits]): the
 * limited specials of v1/snapUp/limitedGifts (previous, current and next activity as three tabs,
 * with a countdown to the next start) and today's presents of v1/snapUp/welfareToday.
 */
class BenefitsActivity : BaseActivity<ActivityBenefitsBinding>(ActivityBenefitsBinding::inflate) {

    companion object {
        const val STATE_NONE = 0

        /** Opens the benefits page; [mdl] and [et] are the opener's event. */
        @JvmStatic
        fun openBenifits(context: android.content.Context, mdl: String, et: String) {
            ActivityNavigator.startActivity(context, android.content.Intent(context, BenefitsActivity::class.java), true, mdl, et)
        }

        fun receivePresent(activity: BenefitsActivity, modelPresent: ModelPresent, from: String) {
            // A premium present (userType 3) asks a guest to log in first.
            if (modelPresent.userType == 3 && !AppContext.viewModel(UserViewModel::class.java).isLoggedIn()) {
                AccountHelp.login(activity, "2.29", from)
                return
            }
            activity.showProgress()
            activity.presentViewModelReceive(modelPresent)
        }

        fun receiveSpecial(activity: BenefitsActivity, modelDetail: ModelSpecialDetail, from: String) {
            val model = (activity.viewModel.result.value?.payload as? ModelSpecial)?.bigActivity ?: return
            // A claim is sent only while the weekly allowance is above the collected count.
            if (model.collectedEveryWeek > model.collected) {
                if (modelDetail.userType == 3 && !AppContext.viewModel(UserViewModel::class.java).isLoggedIn()) {
                    AccountHelp.login(activity, "2.29", from)
                    return
                }
                activity.showProgress()
                activity.viewModel.receive(modelDetail)
            } else {
                ViewUtils.showDialog(
                    AlertDialog.Builder(activity)
                        .setMessage(R.string.mall_benefit_limit_content)
                        .setPositiveButton(R.string.ok, null)
                        .create()
                )
            }
        }
    }

    private var errorView: ErrorViewBinding? = null

    private val specialAdapter by lazy {
        SpecialAdapter(this)
    }
    private val presentAdapter by lazy {
        PresentAdapter(this)
    }
    private val viewModel by viewModels<BenefitsViewModel>()
    private var tipsPopup: PopupWindow? = null

    private fun presentViewModelReceive(present: ModelPresent) = viewModel.receivePresent(present)

    override fun supportToolBar(): Boolean {
        return true
    }

    override fun initCustom() {
        ViewUtils.setLightStatusBarIfDark(this, false)

        // MULTIPLY tints the navigation icon with black_color.
        toolbar?.navigationIcon?.colorFilter =
            PorterDuffColorFilter(getColor(R.color.black_color), PorterDuff.Mode.MULTIPLY)
        toolbar?.title = getString(R.string.today_benefit)

        with(binding) {
            with(rvSpecial) {
                layoutManager = LinearLayoutManager(this@BenefitsActivity)
                adapter = specialAdapter
            }
            llSpecialProcess.isSelected = true

            with(rvPresent) {
                // Three items per row.
                layoutManager = GridLayoutManager(this@BenefitsActivity, 3)
                adapter = presentAdapter
            }

            // present tips
            clPresentTips.isVisible = !AppSettings.isPresentTipsShow
        }
    }

    private fun loadData() {
        // Hides any earlier error before retrying. Both lists load in parallel under one
        // progress indicator.
        errorView?.root?.isGone = true
        showProgress()
        viewModel.loadData()
        viewModel.loadPresents()
    }

    private fun showErrorView(code: Int, message: String, isThrowable: Boolean) {
        hideProgress()
        val failedBefore = errorView != null
        // ViewStub.inflate() may only be called once, so the first call caches the binding in
        // errorView and later calls reuse it.
        val view = errorView ?: ErrorViewBinding.bind(binding.vsError.inflate()).also { error ->
            val navHeight = ViewUtils.getNavigationBarHeight(binding.root)
            // Bottom padding equals the navigation bar height so the error content is not
            // drawn beneath the navigation bar.
            error.root.setPaddingRelative(error.root.paddingStart, error.root.paddingTop, error.root.paddingEnd, navHeight)
            errorView = error
        }
        ErrorViewHelper.showError(this, view, code, message, isThrowable, failedBefore)
    }

    /**
     * The error view and toast appear only when both loads failed; progress is hidden once both
     * have reported.
     */
    private fun onLoaded(result: ResultInfo, other: ResultInfo?) {
        if (!result.isDefaultCode && other != null && !other.isDefaultCode) {
            showErrorView(result.code, result.message, result.retryable)
            ToastUtils.show(result.message)
        }
        if (other != null) {
            hideProgress()
        }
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
        specialAdapter.setData(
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
        val model = viewModel.result.value?.payload as? ModelSpecial ?: return
        viewModel.bigActivity.value = pick(model).apply { this.index = index }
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

    override fun initData() {
        // LiveData delivers the current value on observe, so the page loads at once; a later
        // login or logout loads it again (the claims are the user's).
        AppContext.viewModel(UserViewModel::class.java).loggedIn.observe(this) {
            loadData()
        }
        viewModel.result.observe(this) { result ->
            (result.payload as? ModelSpecial)?.takeIf { result.isDefaultCode }?.let { showSpecial(it) }
            onLoaded(result, viewModel.tracker.value)
        }
        viewModel.bigActivity.observe(this) { showActivity(it) }
        viewModel.countdownTime.observe(this) { viewModel.startTimer(it) }
        viewModel.countdown.observe(this) { showCountdown(it) }
        viewModel.tracker.observe(this) { result ->
            @Suppress("UNCHECKED_CAST")
            (result.payload as? List<ModelPresent>)?.takeIf { result.isDefaultCode && it.isNotEmpty() }?.let {
                binding.clPresent.isVisible = true
                presentAdapter.setData(it)
            }
            onLoaded(result, viewModel.result.value)
        }
        viewModel.exchangeResult.observe(this) { onSpecialClaimed(it) }
        viewModel.receiveTracker.observe(this) { onPresentClaimed(it) }
        val useCardCallback = BenefitsUseCardCallback(this)
        viewModel.useCardLiveData.observe(this) { useCardCallback(it) }
    }

    /** A special's claim: the row and the week's count change, and the success dialog names it. */
    private fun onSpecialClaimed(result: ResultInfo) {
        hideProgress()
        val claim = result.payload as? SpecialDetailResult
        if (!result.isDefaultCode) {
            if (result.code == 102202100) viewModel.bigActivity.value?.let { showActivity(it) }
            ToastUtils.show(result.message)
            return
        }
        claim ?: return
        val model = viewModel.result.value?.payload as? ModelSpecial
        if (model != null) {
            model.bigActivity.collected++
            showSpecial(model)
            if (binding.llSpecialProcess.isSelected) viewModel.bigActivity.value = model.bigActivity
        }
        val exchange = claim.exchange ?: return
        val count = exchange.goodsNum ?: 0
        ViewUtils.showDialog(MallSuccessDialog(this, R.style.dlg_transparent).apply {
            message = claim.detail.goodsTitle + if (count > 0) "*$count" else ""
            coverUrl = exchange.cover ?: ""
            iconRes = if (exchange.goodsCategory == 1) R.drawable.ic_coins_small else R.drawable.ic_gems_small
            claimed = true
            okText = getString(R.string.ok)
        })
    }

    /** A present's claim: its cell is rebound, and on success the dialog shows the book. */
    private fun onPresentClaimed(result: ResultInfo) {
        hideProgress()
        val claim = result.payload as? PresentResult
        if (!result.isDefaultCode) {
            if (result.code == 102202100 && claim != null) presentAdapter.update(claim.present)
            ToastUtils.show(result.message)
            return
        }
        claim ?: return
        presentAdapter.update(claim.present)
        ViewUtils.showDialog(MallSuccessDialog(this, R.style.dlg_transparent).apply {
            message = claim.present.bookName + "*1"
            coverUrl = claim.present.cover ?: ""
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

    fun showUseSuccessDialog(limitCard: MallDetailViewModel.ModelLimitCard) {
        lifecycleScope.launch {
            GetFreeCardSuccessActivity.start4validPeriod(
                this@BenefitsActivity,
                limitCard.timestamp ?: 0L,
                limitCard.list ?: arrayListOf(),
                true
            )
        }
    }

    override fun setListener() {
        super.setListener()
        binding.appBar.addOnOffsetChangedListener(OffsetChangeHandler(this, 0))
        binding.llSpecialLast.setClickCallback { selectTab(it, ModelSpecial::preBigActivity, -1) }
        binding.llSpecialProcess.setClickCallback { selectTab(it, ModelSpecial::bigActivity, 0) }
        binding.llSpecialNext.setClickCallback { selectTab(it, ModelSpecial::nextBigActivity, 1) }
        specialAdapter.listener = object : SpecialAdapter.ClickListener {
            override fun onItemClick(item: ModelSpecialDetail, mdl: String, p: String) = receiveSpecial(this@BenefitsActivity, item, mdl)
            override fun onBenefitClick(view: View, title: String?, text: String, res: Int) = showTips(view, title, text, res)
        }
        presentAdapter.listener = object : PresentAdapter.PresentListener {
            override fun onItemClick(item: ModelPresent, mdl: String, p: String) {}
            override fun onClaim(item: ModelPresent, mdl: String) = receivePresent(this@BenefitsActivity, item, mdl)
        }
        binding.tvPresentTitle.setClickCallback { showRulesDialog() }
        binding.ivPresentTipsClose.setClickCallback {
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
    }
}
