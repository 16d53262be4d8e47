package com.elnonix.manga.payment.premium

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.text.format.DateUtils
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.android.billingclient.api.Purchase
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.payment.plus.SubscriptionActivity
import com.elnonix.manga.view.DialogFactory
import kotlin.Pair
import kotlinx.coroutines.Dispatchers
import unnamed.AppSettings
import unnamed.AppViewModels
import unnamed.BenefitsPagerAdapter
import unnamed.CoinPreferences
import unnamed.ComicUtils
import unnamed.DialogBuilder
import com.elnonix.manga.comics_reader.retention.DismissListener
import unnamed.ErrorViewBinding
import unnamed.IndicatorPageListener
import unnamed.InsetsApplier
import unnamed.LiveDataObserver
import unnamed.LoadingDialog
import unnamed.PagePeekTransformer
import unnamed.PremiumBinding
import unnamed.PremiumClickHandler
import unnamed.PremiumGiftAdapter
import unnamed.PremiumPageView
import unnamed.PremiumScrollListener
import unnamed.PremiumUserObserver
import unnamed.PremiumWarnListener
import unnamed.UiUtils
import unnamed.applyPagerPadding
import unnamed.dismissDialog
import unnamed.setOnSingleClickListener
import unnamed.showDialog
import unnamed.startActivityForResultWithDefaults
import unnamed.startActivityWithDefaults
import com.elnonix.manga.libbase.http.ErrorViewHelper

class PremiumActivity : BaseActivity<PremiumBinding>(PremiumBinding::inflate), PremiumPageView {
    var paymentHelper: PremiumPresenter? = null
    var loadingDialog: LoadingDialog? = null
    var sourceType = SOURCE_NONE
    val benefitList = mutableListOf<PremiumBenefit>()
    val items = mutableListOf<Any>()
    var errorView: ErrorViewBinding? = null
    var needRefresh = false

    override fun supportToolBar(): Boolean {
        return true
    }

    override fun initCustom() {
        UiUtils.setStatusBarAppearance(this, false)
        SideWalkLog.addPageUniversalParams(10, Pair("p352", BaseApp.instance.getLogParam().toString()))
        // A missing source_type extra falls back to SOURCE_NONE. The value is forwarded to the pay
        // and subscription screens.
        sourceType = intent.getIntExtra("source_type", SOURCE_NONE)
        binding.rootLayout.post(InsetsApplier(this, 13))
    }

    override fun initData() {
        sourceType = intent.getIntExtra("source_type", SOURCE_NONE)
        ViewModelProvider(AppViewModels.store, ComicUtils.getInstance(BaseApp.instance)).get(UserViewModel::class.java).run {
            loggedIn.observe(this@PremiumActivity, LiveDataObserver(PremiumUserObserver(this@PremiumActivity, this), 28))
            userInfo.observe(this@PremiumActivity, LiveDataObserver(PremiumUserObserver(this, this@PremiumActivity, 1), 28))
            coinInfo.observe(this@PremiumActivity, LiveDataObserver(PremiumUserObserver(this, this@PremiumActivity, 2), 28))
        }
    }

    override fun setListener() {
        super.setListener()
        binding.tvSubscribe.setOnSingleClickListener(PremiumClickHandler(this, 0))
        binding.layoutBottom.setOnSingleClickListener(PremiumClickHandler(this, 2))
        binding.tvFaq.setOnSingleClickListener(PremiumClickHandler(this, 5))
        binding.tvFeedback.setOnSingleClickListener(PremiumClickHandler(this, 6))
        binding.tvManage.setOnSingleClickListener(PremiumClickHandler(this, 7))
        binding.tvPaymentHistory.setOnSingleClickListener(PremiumClickHandler(this, 8))
        binding.tvAllBenefits.setOnSingleClickListener(PremiumClickHandler(this, 9))
        binding.tvQuestion1.setOnSingleClickListener(PremiumClickHandler(this, 11))
        binding.tvQuestion2.setOnSingleClickListener(PremiumClickHandler(this, 12))
        binding.tvQuestion3.setOnSingleClickListener(PremiumClickHandler(this, 13))
        binding.tvQuestion4.setOnSingleClickListener(PremiumClickHandler(this, 10))
        binding.tvBenefitMore.setOnSingleClickListener(PremiumClickHandler(this, 14))
        binding.tvTermsOfService.setOnSingleClickListener(PremiumClickHandler(this, 15))
        binding.tvPrivacy.setOnSingleClickListener(PremiumClickHandler(this, 16))
        binding.tvPlanAgreement.setOnSingleClickListener(PremiumClickHandler(this, 17))
        binding.tvArticle1.setOnSingleClickListener(PremiumClickHandler(this, 18))
        binding.tvArticle2.setOnSingleClickListener(PremiumClickHandler(this, 19))
        binding.tvArticle3.setOnSingleClickListener(PremiumClickHandler(this, 20))
        binding.tvArticle4.setOnSingleClickListener(PremiumClickHandler(this, 21))
        binding.tvPlanTerms.setOnSingleClickListener(PremiumClickHandler(this, 1))
        binding.tvCoinPolicy.setOnSingleClickListener(PremiumClickHandler(this, 3))
        binding.tvPrivacyPolicy.setOnSingleClickListener(PremiumClickHandler(this, 4))
        binding.scrollView.setOnScrollChangeListener(PremiumScrollListener(this, 0))
    }

    override fun back() {
        finish()
    }

    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        // Visibility is restored before loadData so the reloaded content is not left hidden behind
        // the error view.
        launch(Dispatchers.Main) {
            errorView?.root?.visibility = View.INVISIBLE
            binding.scrollView.visibility = View.VISIBLE
            binding.layoutPlans.visibility = View.VISIBLE
            binding.rvPlans.visibility = View.VISIBLE
            binding.layoutBottom.visibility = View.VISIBLE
            loadData()
        }
    }

    fun loadData() {
        launch(Dispatchers.Main) {
            paymentHelper?.verifyLocalGoogleOrder()
        }
    }

    override fun destroy() {
        paymentHelper?.release()
    }

    override fun onResume() {
        super.onResume()
        // needRefresh acts once. It is cleared right after the verify job is launched, not when
        // that job completes.
        if (needRefresh) {
            launch(Dispatchers.Main) {
                paymentHelper?.verifyLocalGoogleOrder()
            }
            needRefresh = false
        }
    }

    override fun onStart() {
        super.onStart()
        // Logging stays on only between onStart and onStop. It is switched off before super.onStop
        // runs.
        paymentHelper?.loggingEnabled = true
    }

    override fun onStop() {
        paymentHelper?.loggingEnabled = false
        super.onStop()
    }

    override fun dismissProgress() {
        hideProgress()
        dismissDialog()
    }

    fun dismissDialog() {
        // Dismiss only a dialog that is currently showing.
        if (loadingDialog?.isShowing == true) {
            loadingDialog?.run { dismissDialog(this) }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Only a successful result from the pay screen reloads the data. A cancelled flow
                // leaves the page as it is.
                1 -> loadData()
            }
        }
    }

    suspend fun subscriptionSuccess(
        giftBag: List<GiftBagBean>,
        expendCoin: Float
    ) {
        // Progress and the loading dialog are cleared before the gift bag appears. The premium
        // state is then re-verified.
        hideProgress()
        dismissDialog()
        PremiumSuccess.showGiftBag(this, giftBag)
        loadData()
    }

    fun showError(code: Int, msg: String, showButton: Boolean) {
        hideProgress()
        binding.scrollView.visibility = View.GONE
        binding.layoutBottom.visibility = View.GONE
        // The error stub is inflated only once, because a ViewStub cannot be inflated a second
        // time. Later errors reuse the bound view and pass true instead of false.
        if (errorView == null) {
            errorView = ErrorViewBinding.bind(binding.vsError.inflate()).apply {
                rootView?.let { container ->
                    val navigationBarHeight = UiUtils.getNavigationBarHeight(binding.rootLayout)
                    // Bottom padding equal to the navigation bar height keeps the error content
                    // above the system bar.
                    container.setPaddingRelative(
                        container.paddingStart,
                        container.paddingTop,
                        container.paddingEnd,
                        navigationBarHeight
                    )
                }
            }
            ErrorViewHelper.showError(this, errorView, code, msg, showButton, false)
        } else {
            ErrorViewHelper.showError(this, errorView, code, msg, showButton, true)
        }
    }

    fun showBenefitsDialog(position: Int) {
        val list = benefitList
        // An empty benefit list shows no dialog at all.
        if (list.isNotEmpty()) {
            val dialog = Dialog(this, R.style.dlg_transparent)
            val view = View.inflate(this, R.layout.dialog_premium_benefits, null)
            val pager = view.findViewById<ViewPager2>(R.id.vp_container)
            pager.apply {
                val padding = UiUtils.dp2px(this@PremiumActivity, 24f)
                val margin = UiUtils.dp2px(this@PremiumActivity, 8f)
                applyPagerPadding(padding, padding, margin)
                setPageTransformer(PagePeekTransformer(margin))
                adapter = BenefitsPagerAdapter(list)
                val indicator = view.findViewById<LinearLayout>(R.id.ll_indicator)
                registerOnPageChangeCallback(IndicatorPageListener(indicator, 0))
                indicator.removeAllViews()
                val width = UiUtils.dp2px(this@PremiumActivity, 6f)
                // One dot per benefit. The first dot is opaque and the rest are at 0.3 alpha. Each
                // later dot is offset by one dot width (6dp).
                list.forEachIndexed { index, _ ->
                    val view = View(this@PremiumActivity).apply {
                        setBackgroundResource(R.drawable.circle_black_color)
                        alpha = if (index == 0) 1f else 0.3f
                    }
                    indicator.addView(
                        view, LinearLayout.LayoutParams(width, width).apply {
                            if (index != 0) {
                                leftMargin = width
                            }
                        })
                }
            }
            view.findViewById<View>(R.id.iv_close)
                .setOnSingleClickListener(DismissListener(dialog, 17))
            // Neither Back nor an outside touch closes the dialog, so the close icon is the only
            // way out.
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            // The dialog is 80dp narrower than the screen, which leaves 40dp on each side when it
            // is centred.
            val width = UiUtils.getScreenWidth(this) - UiUtils.dp2px(this, 80f)
            dialog.setContentView(view, LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT))
            // A BitmapDrawable with no bitmap draws nothing, so the window background stays
            // transparent.
            dialog.window?.run { setBackgroundDrawable(BitmapDrawable(resources, null as Bitmap?)) }
            dialog.showDialog()
            // A position above 2 moves down by one page when the language setting is non-zero.
            // With position 4 and language 1, the pager opens page 3. Positions 0 to 2 are never
            // shifted.
            var realOffset = position
            if (realOffset > 2) {
                val lang = AppSettings.getLanguage2().coerceAtLeast(0)
                if (lang != 0) {
                    realOffset--
                }
            }
            // Out-of-range or negative positions leave the pager on page 0 rather than calling
            // setCurrentItem.
            if (realOffset in 0 until (pager.adapter?.itemCount ?: 0))
                pager.setCurrentItem(realOffset, false)
        }
    }

    fun updatePremiumStatus(
        premium: Int,
        allowManage: Boolean,
        premiumReminder: Boolean,
        premiumEndTime: Long
    ) {
        when {
            // Premium state 2 belongs to SubscriptionActivity. Forward source_type and finish this
            // screen so Back does not return to it.
            premium == 2 -> {
                Intent(this, SubscriptionActivity::class.java).apply {
                    putExtra("source_type", sourceType)
                }.let { startActivityWithDefaults(it) }
                finish()
            }
            premium > 0 -> {
                binding.tvStatus.setText(R.string.you_are_premium_now)
                setPremiumViewState(false)
                // Returning here when management is allowed also skips the restore label and the
                // expiry reminder.
                if (allowManage) {
                    binding.tvManage.setText(R.string.manage_premium)
                    return
                }
                // State 1 hides the manage button. Only states above 1 offer restore and can
                // trigger the expiry reminder.
                if (premium > 1) {
                    binding.tvManage.setText(R.string.restore_premium)
                } else {
                    binding.tvManage.visibility = View.GONE
                }
                // The reminder fires only when fewer than five days remain. 24 * 3600 * 1000 is
                // 86,400,000 and still fits in an Int. Multiplying by 5L turns the result into a
                // Long of 432,000,000 ms, so keep the L on the last factor.
                if (premiumReminder && premium > 1 && premiumEndTime - System.currentTimeMillis() < 24 * 3600 * 1000 * 5L) {
                    // Show the expiry reminder at most once a day
                    if (!DateUtils.isToday(CoinPreferences.premiumExpireTipTime)) {
                        DialogBuilder.createCommonDialog(
                            this@PremiumActivity,
                            getString(R.string.notification),
                            getString(R.string.premium_expire_content),
                            getString(R.string.ok),
                            "",
                            null,
                            true
                        ).showDialog()
                        CoinPreferences.premiumExpireTipTime = System.currentTimeMillis()
                    }
                }
            }
            else -> {
                setPremiumViewState(true)
            }
        }
    }

    fun setPremiumViewState(toPlus: Boolean) {
        if (toPlus) {
            binding.tvManage.visibility = View.GONE
            binding.layoutSubscribe.visibility = View.VISIBLE
            binding.tvSubscribe.visibility = View.VISIBLE
            // The subscribe tip appears only when it has non-blank text.
            if (binding.tvSubscribeTip.text.isNullOrBlank()) {
                binding.tvSubscribeTip.visibility = View.GONE
            } else {
                binding.tvSubscribeTip.visibility = View.VISIBLE
            }
            binding.layoutPremium.visibility = View.GONE
            binding.layoutPremiumExtra.visibility = View.GONE
            binding.layoutBottom.visibility = View.INVISIBLE
            // 88dp of bottom padding applies while layoutBottom is INVISIBLE and still occupies
            // its space. The premium state drops it to 16dp once that layout is GONE.
            binding.layoutContent.setPaddingRelative(
                binding.layoutContent.paddingStart,
                binding.layoutContent.paddingTop,
                binding.layoutContent.paddingEnd,
                UiUtils.dp2px(this, 88f)
            )
        } else {
            binding.tvManage.visibility = View.VISIBLE
            binding.layoutSubscribe.visibility = View.GONE
            binding.tvSubscribe.visibility = View.GONE
            binding.tvSubscribeTip.visibility = View.GONE
            binding.layoutPremium.visibility = View.VISIBLE
            binding.layoutPremiumExtra.visibility = View.VISIBLE
            binding.layoutBottom.visibility = View.GONE
            binding.layoutContent.setPaddingRelative(
                binding.layoutContent.paddingStart,
                binding.layoutContent.paddingTop,
                binding.layoutContent.paddingEnd,
                UiUtils.dp2px(this, 16f)
            )
        }
    }

    fun startPayment(sku: String, payLoad: String) {
        // Users who are not logged in go straight to the pay screen. Logged-in users are checked
        // against the login setting first.
        if (ViewModelProvider(AppViewModels.store, ComicUtils.getInstance(BaseApp.instance)).get(UserViewModel::class.java).isLoggedIn()) {
            when (AppSettings.getLoginSettingValue()) {
                // Setting 0 with an existing purchase asks for authorization instead of starting a
                // new payment. With no purchase, it falls through to the pay screen.
                0 -> {
                    paymentHelper?.purchase?.let { purchase ->
                        showAuthorizeDialog(purchase)
                        return
                    }
                }
                // Setting 1 always stops at an informational dialog and never opens the pay
                // screen.
                1 -> {
                    DialogBuilder.createCommonDialog(
                        this,
                        getString(R.string.plus_old_title),
                        getString(R.string.plus_old_content),
                        getString(R.string.ok),
                        "",
                        null,
                        true
                    ).showDialog()
                    return
                }
                else -> {
                    // For any other setting, a missing purchase blocks payment with a warning. An
                    // existing purchase falls through to the pay screen.
                    if (paymentHelper?.purchase == null) {
                        DialogFactory.createWarnDialog(
                            this,
                            getString(R.string.subscription_failed),
                            getString(R.string.subscription_different_account),
                            getString(R.string.ok),
                            getString(R.string.help),
                            PremiumWarnListener(this)
                        ).showDialog()
                        return
                    }
                }
            }
        }
        // Request code 1 must match the branch in onActivityResult that reloads the page on
        // RESULT_OK.
        Intent(this, PremiumPayActivity::class.java).apply {
            putExtra("source_type", sourceType)
        }.let { startActivityForResultWithDefaults(it, 1, sku, payLoad, 4) }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun showPlans(plans: List<CoinPlans>?) {
        // A null or empty plan list hides the whole plans section.
        if (plans.isNullOrEmpty()) {
            binding.layoutPlans.visibility = View.GONE
        } else {
            binding.layoutPlans.visibility = View.VISIBLE
            binding.rvPlans.layoutManager =
                LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            // Each call installs a fresh adapter with its item list replaced, hence the full
            // notifyDataSetChanged.
            binding.rvPlans.adapter = PremiumGiftAdapter().apply {
                items.clear()
                items.addAll(plans)
                notifyDataSetChanged()
                listener = PremiumGoogleDialogListener(this@PremiumActivity, this, 3)
            }
        }
    }

    override fun getActivity(): BaseActivity<*> {
        return this
    }

    fun showAuthorizeDialog(purchase: Purchase) {
        DialogBuilder.createCommonDialog(
            this, "", getString(R.string.premium_authorize),
            getString(R.string.dlg_confirm), getString(R.string.dlg_cancel),
            PremiumGoogleDialogListener(this, purchase, 0), false
        ).showDialog()
    }

    companion object {
        const val SOURCE_NONE = 0
    }
}
