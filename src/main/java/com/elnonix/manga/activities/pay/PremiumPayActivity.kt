/*
 * Drives the premium subscription screen: it shows the signed-in user, a three-column grid of
 * subscription products, an optional discount banner and a benefits pager, and turns a product tap
 * into a purchase, renewal or account-link step. PremiumPresenter does the loading and billing
 * work and reports back through the PremiumView callbacks implemented here. Login state comes from
 * an app-wide UserViewModel, so every login change reloads the products through the presenter. The
 * presenter's currentPurchase and the premiumState preference together pick both the button label
 * and what a tap on it does.
 */
package com.elnonix.manga.activities.pay

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Animatable
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2

import com.android.billingclient.api.Purchase
import com.facebook.drawee.view.SimpleDraweeView
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActivityPremiumPayBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.elnonix.manga.libbase.login.LoginActivity
import com.elnonix.manga.libbase.new_device.NewDeviceViewModel
import com.elnonix.manga.libbase.user.VipFrameAdapter
import com.elnonix.manga.libbase.view.CustomWaitDialog
import com.elnonix.manga.libbase.viewmodel.UserViewModel

import com.elnonix.manga.payment.premium.PremiumPresenter
import unnamed.PremiumPayView as PremiumView
import unnamed.ActivityNavigator
import app.client.shared.base.AppBuildConfig
import unnamed.AppContext
import ja.ClickListenerWrapper
import app.client.shared.base.OnItemClickListener
import app.client.shared.base.account.CoinsInfo
import app.client.shared.base.image.ImageUriUtils
import app.client.shared.base.popup.PopupInfo
import com.elnonix.manga.libbase.constant.Prefs
import lib.manga.app.base.model.GiftItem
import com.elnonix.manga.view.DialogHelper
import unnamed.ToastUtils
import unnamed.SkeletonScreen
import app.client.shared.base.ui.skeleton.ViewSkeletonScreen
import com.elnonix.manga.libbase.http.ErrorViewHelper
import app.client.shared.billing.PurchaseNotes
import app.client.shared.dialog.CustomDialogs
import app.client.shared.pay.model.PremiumBenefit
import app.client.shared.pay.model.PremiumProduct

import kotlin.math.abs
import com.beldelio.eventlog.SideWalkLog

/**
 * Every UserViewModel and NewDeviceViewModel lookup below goes through
 * AppContext.appViewModelStore with the same factory, so each lookup returns the same shared
 * instance rather than one scoped to this activity.
 */
class PremiumPayActivity : BaseActivity<ActivityPremiumPayBinding>(), PremiumView {

    companion object {
        /**
         * Intent extra key read into sourceType; a missing extra reads as 0.
         */
        const val SOURCE_TYPE = "source_type"
    }

    /**
     * Stays null until the first login-status emission reaches loadData, so every use goes through
     * a safe call.
     */
    var presenter: PremiumPresenter? = null
    /**
     * Built in initCustom over the product list; shown while loading and hidden on success or
     * failure.
     */
    private var skeleton: SkeletonScreen? = null
    /**
     * Bound lazily from the vsError stub on the first load failure and reused afterwards.
     */
    private var errorBinding: LayoutDataEmptyBinding? = null
    private var purchaseDialog: Dialog? = null
    /**
     * Set just before leaving for the store's subscription page; onResume uses it to refresh once
     * when the user returns.
     */
    private var isTurnToRenew = false
    /**
     * Popup data kept for back(); it is assigned only on the hidden-banner branch of
     * updateDiscountGift.
     */
    private var discountgift: PopupInfo? = null
    private var sourceType = 0
    /**
     * Filled by updatePremiumData and read by showBenefitsDialog, which does nothing while it is
     * empty.
     */
    private val benefits = mutableListOf<PremiumBenefit>()

    val adapter = PremiumAdapter()

    /**
     * Must run before initData's observers call loadData, because loadData shows the skeleton
     * created here.
     */
    override fun initCustom() {
        sourceType = intent.getIntExtra(SOURCE_TYPE, 0)
        binding.rvContainer.apply {
            isNestedScrollingEnabled = false
            // The grid uses three columns, which matches the three placeholder rows of the
            // skeleton.
            layoutManager = GridLayoutManager(this@PremiumPayActivity, 3)
            adapter = this@PremiumPayActivity.adapter

            // The skeleton is bound to the same adapter as the list, with three placeholder items
            // drawn from item_skeleton_premium_product.
            val builder = ViewSkeletonScreen.Builder(binding.rvContainer)
            builder.adapter = this@PremiumPayActivity.adapter
            builder.layoutRes = R.layout.item_skeleton_premium_product
            builder.count = 3
            skeleton = ViewSkeletonScreen(builder)
        }
    }

    override fun initData() {
        // Reads the same extra as initCustom, so sourceType ends up the same whichever of the two
        // ran last.
        sourceType = intent.getIntExtra(SOURCE_TYPE, 0)
        val userViewModel = ViewModelProvider(
            AppContext.appViewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        ).get(UserViewModel::class.java)
        // Each login-status emission updates the header and then reloads, so signing in or out on
        // another screen refreshes the product list here.
        userViewModel.loginStatus.observe(this) {
            if (it) {
                binding.tvName.text = userViewModel.userInfo.value?.nickname
                binding.tvLogin.visibility = View.GONE
            } else {
                binding.tvName.setText(R.string.string_logged_in_with)
                binding.tvLabel.setText(R.string.premium_title_sub)
                binding.tvLogin.visibility = View.VISIBLE
            }
            loadData()
        }
        userViewModel.userInfo.observe(this) {
            // The nickname is written only while logged in, so a late userInfo emission cannot
            // overwrite the logged-out header text.
            if (userViewModel.loginStatus.value == true) {
                binding.tvName.text = it.nickname
            }
            val ivAvatar = binding.ivAvatar
            // A null icon becomes an empty string, so the request is still built and the avatar is
            // refreshed either way.
            val url = it.icon ?: ""
            // Converts 52 dp to pixels with rounding; at density 3 this gives 156.5, truncated to
            // 156, and the second dimension works out to the same 156.
            val size = (resources.displayMetrics.density * 52.0f + 0.5f).toInt()
            val requestBuilder = j.c.m0.r.c.b(Uri.parse(url))
            requestBuilder.c_3 = j.c.m0.e.e(size, (size * 1.0f + 0.5f).toInt())
            val decodeOptionsBuilder = j.c.m0.e.c<Nothing>()
            decodeOptionsBuilder.a = true
            decodeOptionsBuilder.e = Bitmap.Config.RGB_565
            requestBuilder.e = j.c.m0.e.b(decodeOptionsBuilder)
            requestBuilder.h = true
            val controllerBuilder = j.c.k0.a.a.b.e()
            // The view's current controller is handed to the builder before the new controller
            // replaces it on the avatar.
            controllerBuilder.j_3 = ivAvatar.controller
            controllerBuilder.e = requestBuilder.a()
            ivAvatar.controller = controllerBuilder.a()
            binding.ivVipFrame.setImageResource(VipFrameAdapter.getVipFrame(it.vipLevel))
        }
        userViewModel.userSubInfo.observe(this) {
            if (userViewModel.loginStatus.value == true) {
                // A positive latestDays picks the status text; zero or a negative value falls back
                // to the free-title text.
                binding.tvLabel.setText(if (it.latestDays > 0) {
                    R.string.your_plus_status
                } else {
                    R.string.premium_title_free
                })
            }
        }
        ViewModelProvider(
            AppContext.appViewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        ).get(NewDeviceViewModel::class.java).clearDiscountStatus.observe(this) {
            // A true emission clears the banner by passing null, which also clears the popup kept
            // for back().
            if (it) {
                updateDiscountGift(null)
            }
        }
    }

    /**
     * The first call creates the presenter; every later call asks the existing presenter to reload
     * instead of creating another one.
     */
    private fun loadData() {
        skeleton?.show()
        if (presenter == null) {
            presenter = PremiumPresenter(this)
        } else {
            presenter?.reload()
        }
    }

    /**
     * Checks run in a fixed order and each branch that shows a dialog or opens a screen returns
     * early; only a request that passes all of them shows progress and reaches presenter.purchase.
     */
    fun clickSub(item: PremiumProduct) {
        val userViewModel = ViewModelProvider(
            AppContext.appViewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        ).get(UserViewModel::class.java)
        if (!userViewModel.isLogin()) {
            val log = EventLog(1, "2.10.4", preMdl, preMdlID)
            LoginActivity.start(this, mdl = log.mdl, et = log.et)
            SideWalkLog.logEvent(log)
            return
        }
        val premiumState = Prefs.premiumState
        if (premiumState != 0) {
            // A premiumState of 1 only shows an informational dialog with one button and no
            // listener, and never starts a purchase.
            if (premiumState == 1) {
                val dialog = DialogHelper.createConfirmDialog(
                    this,
                    getString(R.string.premium_lifetime_tips_title),
                    getString(R.string.premium_lifetime_tips_content),
                    getString(R.string.ok),
                    "",
                    null,
                    true
                )
                try {
                    if (!dialog.isShowing) {
                        dialog.show()
                    }
                } catch (e: Exception) {
                }
                return
            }
            // With a non-zero state but no purchase visible to the presenter, a tip dialog is
            // shown instead; its secondary button opens RechargeHelperActivity and its primary
            // button does nothing.
            if (presenter?.currentPurchase == null) {
                val dialog = CustomDialogs.createTipDialog(
                    this,
                    -1,
                    getString(R.string.subscription_different_account_title),
                    getString(R.string.subscription_different_account),
                    getString(R.string.ok),
                    getString(R.string.recharge_help),
                    object : CustomDialogs.OnTipClickListener {
                        override fun cancel() {
                            ActivityNavigator.startActivity(
                                this@PremiumPayActivity,
                                Intent(this@PremiumPayActivity, RechargeHelperActivity::class.java)
                            )
                        }

                        override fun confirm() {
                        }
                    },
                    true
                )
                try {
                    if (!dialog.isShowing) {
                        dialog.show()
                    }
                } catch (e: Exception) {
                }
                return
            }
            if (presenter?.currentPurchase?.sku == item.sku) {
                // The same plan is already bought: renew it if it no longer renews automatically
                if (presenter?.currentPurchase?.isAutoRenewing == false) {
                    turnToRenew(presenter?.currentPurchase?.sku)
                } else {
                    ToastUtils.show(R.string.string_purchased)
                }
                return
            }
        } else {
            // With premiumState 0, an existing purchase is offered for linking to the account
            // instead of buying again.
            presenter?.currentPurchase?.let {
                showAccountAuthorizeDialog(it)
                return
            }
        }
        showProgress()
        presenter?.purchase(item)
    }

    /**
     * Opens the store's subscription page for this sku and package; isTurnToRenew is set first so
     * the return to this screen triggers a refresh.
     */
    private fun turnToRenew(sku: String?) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(
            "https://play.google.com/store/account/subscriptions?sku=$sku&package=$packageName"
        )
        isTurnToRenew = true
        try {
            intent.setPackage("com.android.vending")
            ActivityNavigator.startActivity(this, intent)
        } catch (e: Exception) {
            ActivityNavigator.startActivity(this, intent)
        }
    }

    override fun setListener() {
        super.setListener()
        // Selecting a product relabels the main button; the note under it is updated only while
        // the product list is visible, and a blank note hides it.
        adapter.setOnClickListener(object : OnItemClickListener<PremiumProduct> {
            override fun onItemClick(item: PremiumProduct, mdl: String, p: String) {
                binding.tvSub.text = getButtonText(item)
                if (binding.rvContainer.visibility == View.VISIBLE) {
                    val note = PurchaseNotes.getSubLabel(item)
                    if (note.isBlank()) {
                        binding.tvSubLabel.visibility = View.GONE
                    } else {
                        binding.tvSubLabel.visibility = View.VISIBLE
                        binding.tvSubLabel.text = note
                    }
                }
            }
        })
        // Does nothing when no item is selected; otherwise runs clickSub and then logs the click
        // with the product's tracking values, whichever branch clickSub took.
        ActivityNavigator.click(binding.tvSub) {
            adapter.getSelectItem()?.let {
                clickSub(it)
                SideWalkLog.logEvent(
                    EventLog(
                        1, "2.20.1", preMdl, preMdlID, null, 0L, 0L,
                        "p78=${it.skuDetails?.e()}|||p80=${it.trackValue}"
                    )
                )
            }
        }
        // The user-info header opens login only for a logged-out user; a tap while logged in has
        // no effect.
        ActivityNavigator.click(binding.clUserInfo) {
            val userViewModel = ViewModelProvider(
                AppContext.appViewModelStore,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
            ).get(UserViewModel::class.java)
            if (!userViewModel.isLogin()) {
                val log = EventLog(1, "2.20.2", preMdl, preMdlID)
                LoginActivity.start(this@PremiumPayActivity, mdl = log.mdl, et = log.et)
                SideWalkLog.logEvent(log)
            }
        }
        ActivityNavigator.click(binding.tvLogin) {
            val log = EventLog(1, "2.20.2", preMdl, preMdlID)
            LoginActivity.start(this@PremiumPayActivity, mdl = log.mdl, et = log.et)
            SideWalkLog.logEvent(log)
        }
        ActivityNavigator.click(binding.ivCloseDiscount) {
            val newDeviceViewModel = ViewModelProvider(
                AppContext.appViewModelStore,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
            ).get(NewDeviceViewModel::class.java)
            // The flag lives in the shared NewDeviceViewModel, so updateDiscountGift keeps the
            // banner hidden for as long as that instance lives.
            newDeviceViewModel.closeRechargeDiscountPic = true
            binding.ivDiscount.visibility = View.GONE
            binding.ivCloseDiscount.visibility = View.GONE
        }
        // Each benefit label opens the pager at its own position, from 0 to 3; showBenefitsDialog
        // ignores a position past the end of the list.
        ActivityNavigator.click(binding.tvBenifits1) {
            showBenefitsDialog(0)
            SideWalkLog.logEvent(EventLog(1, "2.20.4.1", preMdl, preMdlID))
        }
        ActivityNavigator.click(binding.tvBenifits2) {
            showBenefitsDialog(1)
            SideWalkLog.logEvent(EventLog(1, "2.20.4.2", preMdl, preMdlID))
        }
        ActivityNavigator.click(binding.tvBenifits3) {
            showBenefitsDialog(2)
            SideWalkLog.logEvent(EventLog(1, "2.20.4.3", preMdl, preMdlID))
        }
        ActivityNavigator.click(binding.tvBenifits4) {
            showBenefitsDialog(3)
            SideWalkLog.logEvent(EventLog(1, "2.20.4.4", preMdl, preMdlID))
        }
    }

    override fun supportToolBar(): Boolean {
        return true
    }

    override fun getActivity(): BaseActivity<*> {
        return this
    }

    override fun onStart() {
        super.onStart()
        // Tells the presenter whether the screen is started; stays a no-op while the presenter has
        // not been created yet.
        presenter?.isStarted = true
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared after the refresh request, so the refresh runs once per trip to the
        // store page.
        if (isTurnToRenew) {
            showProgress()
            presenter?.refresh(true)
            isTurnToRenew = false
        }
    }

    override fun onStop() {
        presenter?.isStarted = false
        super.onStop()
    }

    /**
     * Detaches the presenter when the screen is torn down.
     */
    override fun destroy() {
        presenter?.detach()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Routes the back key through back() so the discount-gift dialog can be shown before the
        // screen closes.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            back()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Only plans picks the outcome: 2 switches to SubscriptionActivity, any other positive value
     * closes the screen, and zero or less shows the product section.
     */
    override fun updatePremiumState(plans: Int, amount: Long, isGooglePay: Boolean, isSubs: Boolean) {
        if (plans == 2) {
            turnToOldPlus()
        } else if (plans > 0) {
            doFinish()
        } else {
            showSubItem(true)
        }
    }

    /**
     * The isGooglePay argument is true when there is no current purchase, because a null
     * isAutoRenewing is not equal to false.
     */
    override fun updatePremiumData(coins: CoinsInfo, lifeTime: Boolean, benefits: MutableList<PremiumBenefit>?) {
        SideWalkLog.logEvent(EventLog(2, "2.20", preMdl, preMdlID))
        updatePremiumState(
            coins.plans,
            coins.amount,
            presenter?.currentPurchase?.isAutoRenewing != false,
            true
        )
        presenter?.currentPurchase?.let {
            // The link prompt appears only when a purchase exists, the result is neither lifetime
            // nor a positive plans value, and the user is logged in.
            if (!lifeTime && coins.plans <= 0) {
                val userViewModel = ViewModelProvider(
                    AppContext.appViewModelStore,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                ).get(UserViewModel::class.java)
                if (userViewModel.isLogin()) {
                    showAccountAuthorizeDialog(it)
                }
            }
        }
        // The list is cleared before the copy, so repeated calls replace the benefits rather than
        // append to them, and a null list leaves it empty.
        this.benefits.run {
            clear()
            if (benefits != null) {
                addAll(benefits)
            }
        }
    }

    override fun updateProduct(data: MutableList<PremiumProduct>) {
        // The second argument is 0 when the screen was opened with sourceType 7 and 1 otherwise.
        adapter.setData(data, if (sourceType != 7) 1 else 0)
        hideProgress()
        skeleton?.hide()
        errorBinding?.root?.visibility = View.GONE
    }

    override fun notSupportBilling() {
        hideProgress()
        hidePurchaseProgress()
    }

    override fun updateCurrentPurchase(purchase: Purchase?) {
        // The purchase argument is not passed on; the adapter is only told to refresh against the
        // current purchase.
        adapter.updateCurrentPurchase()
    }

    override fun showPurchaseProgress() {
        // One wait dialog is created lazily and reused, so repeated calls never stack dialogs.
        if (purchaseDialog == null) {
            purchaseDialog = CustomWaitDialog(this)
        }
        purchaseDialog?.apply {
            // Showing can throw if the window is no longer valid; the exception is swallowed so
            // the purchase flow carries on.
            try {
                if (!isShowing) {
                    show()
                }
            } catch (e: Exception) {
            }
        }
    }

    override fun hidePurchaseProgress() {
        if (purchaseDialog != null && purchaseDialog?.isShowing == true) {
            purchaseDialog?.apply {
                try {
                    if (isShowing) {
                        dismiss()
                    }
                } catch (e: Exception) {

                }
            }
        }
    }

    /**
     * Toggles the list, button, note, attentions text and divider together, so they are always
     * visible or hidden as a group.
     */
    private fun showSubItem(show: Boolean) {
        if (show) {
            binding.rvContainer.visibility = View.VISIBLE
            binding.tvSub.visibility = View.VISIBLE
            binding.tvSubLabel.visibility = View.VISIBLE
            binding.tvAttentions.visibility = View.VISIBLE
            binding.vSplit.visibility = View.VISIBLE
        } else {
            binding.rvContainer.visibility = View.GONE
            binding.tvSub.visibility = View.GONE
            binding.tvSubLabel.visibility = View.GONE
            binding.tvAttentions.visibility = View.GONE
            binding.vSplit.visibility = View.GONE
        }
    }

    override fun turnToOldPlus() {
        // Hands sourceType on to the other subscription screen and closes this one so it does not
        // stay on the back stack.
        SubscriptionActivity.start(this, sourceType)
        finish()
    }

    /**
     * Closes both progress dialogs, opens the success screen with the daily gift list, logs the
     * sku, then returns RESULT_OK to the caller before finishing.
     */
    override fun subscriptionSuccess(dailyList: MutableList<GiftItem>?) {
        hideProgress()
        hidePurchaseProgress()
        PremiumSuccessActivity.start(this, dailyList)
        SideWalkLog.logEvent(
            EventLog(
                2, "2.20.3", preMdl, preMdlID, null, 0L, 0L,
                "p78=${presenter?.currentPurchase?.sku}|||p80=0"
            )
        )
        setResult(Activity.RESULT_OK)
        doFinish()
    }

    override fun loadFailed(code: Int, msg: String, isRefresh: Boolean) {
        skeleton?.hide()
        val errorHolder = errorBinding
        var error = false
        // The first failure inflates the stub, which a ViewStub allows only once; later failures
        // reuse the stored binding and pass true instead of false as the last argument.
        errorHolder?.let {
            error = true
            ErrorViewHelper.showDataLoadErrorView(this, errorHolder, code, msg, isRefresh, true)
        }
        if (!error) {
            errorBinding =
                LayoutDataEmptyBinding.bind(binding.vsError.inflate()).apply {
                    root.setBackgroundResource(R.color.white)
                    ErrorViewHelper.showDataLoadErrorView(
                        this@PremiumPayActivity,
                        this,
                        code,
                        msg,
                        isRefresh,
                        false
                    )
                }
        }
    }

    override fun loadEmpty() {
        // An empty result is shown through the same error view, with code -1000 and the
        // content_empty message.
        loadFailed(-1000, getString(R.string.content_empty), false)
    }

    override fun refreshAfterNetworkRestore() {
        // Hides the error view and shows the skeleton again before asking the presenter to
        // refresh.
        super.refreshAfterNetworkRestore()
        errorBinding?.root?.visibility = View.GONE
        skeleton?.show()
        presenter?.refresh(true)
    }

    /**
     * Not cancelable by touch; confirm links the given purchase through the presenter and cancel
     * only closes the dialog.
     */
    private fun showAccountAuthorizeDialog(purchase: Purchase) {
        val dialog = DialogHelper.createConfirmDialog(
            this@PremiumPayActivity,
            "",
            getString(R.string.authorize_tips),
            getString(R.string.link_up),
            getString(R.string.cancel),
            object : DialogHelper.OnDialogClickListener {
                override fun confirm() {
                    presenter?.linkPurchase(purchase, null)
                }

                override fun cancel() {

                }
            },
            false
        )
        try {
            if (!dialog.isShowing) {
                dialog.show()
            }
        } catch (e: Exception) {
        }
    }

    override fun doFinish() {
        finish()
    }

    override fun showUpdatePaymentCardDialog() {
        // Confirm opens the store's payment-methods page; the cancel text is null and the cancel
        // callback does nothing.
        val dialog = DialogHelper.createConfirmDialog(
            this@PremiumPayActivity,
            getString(R.string.premium_tip_update_payment_toast),
            getString(R.string.premium_tip_update_payment_content),
            getString(R.string.update),
            null,
            object : DialogHelper.OnDialogClickListener {
                override fun confirm() {
                    // Goto update payment page
                    val intent =
                        Intent(Intent.ACTION_VIEW).apply {
                            this.data =
                                Uri.parse("https://play.google.com/store/paymentmethods")
                        }
                    try {
                        intent.setPackage("com.android.vending")
                        ActivityNavigator.startActivity(this@PremiumPayActivity, intent)
                    } catch (anfe: Exception) {
                        ActivityNavigator.startActivity(this@PremiumPayActivity, intent)
                    }
                }

                override fun cancel() {

                }
            },
            true
        )
        try {
            if (!dialog.isShowing) {
                dialog.show()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Builds the dialog by hand from a layout; it cannot be dismissed by back or an outside touch,
     * only through its own buttons.
     */
    override fun showGracePeriodGoneDialog() {
        val dialogView = View.inflate(this, R.layout.layout_dialog_grade_period_gone, null)
        val ivTitle: ImageView = dialogView.findViewById(R.id.iv_title)
        val tvTitle: TextView = dialogView.findViewById(R.id.tv_title)
        val tvSubTitle: TextView = dialogView.findViewById(R.id.tv_sub_title)
        val tvPositive: TextView = dialogView.findViewById(R.id.tv_positive)
        val tvNegative: TextView = dialogView.findViewById(R.id.tv_negative)
        val ivClose: View = dialogView.findViewById(R.id.iv_close)
        ivTitle.setImageResource(R.drawable.ic_g_play)
        tvTitle.setText(R.string.string_grace_period_gone_title)
        tvSubTitle.setText(R.string.string_grace_period_gone_sub_title)
        // -1 is the opaque white color int.
        tvSubTitle.setTextColor(-1)
        tvSubTitle.setBackgroundResource(R.drawable.shape_bg_corner_8_solid_8cce43_stroke_6cce43)
        tvNegative.setText(R.string.cancel)
        tvPositive.setText(R.string.string_grace_period_gone_contact)
        val dialog = Dialog(this, R.style.DialogTheme)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        // The content is 320 dp wide with rounding; at density 2.75 this is 880.5, truncated to
        // 880.
        dialog.setContentView(
            dialogView,
            LinearLayout.LayoutParams(
                (320 * resources.displayMetrics.density + 0.5f).toInt(),
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        )
        // The subtitle does the main action: it clears currentPurchase and reruns clickSub, so the
        // same-plan and link-purchase branches are skipped and, for a non-zero premiumState, the
        // tip-dialog branch runs instead.
        tvSubTitle.setOnClickListener(ClickListenerWrapper { _: TextView ->
            kotlin.runCatching {
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
            }
            presenter?.currentPurchase = null
            adapter.getSelectItem()?.let {
                clickSub(it)
            }
        })
        tvNegative.setOnClickListener(ClickListenerWrapper { _: TextView ->
            kotlin.runCatching {
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
            }
        })
        ivClose.setOnClickListener(ClickListenerWrapper { _: View ->
            kotlin.runCatching {
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
            }
        })
        kotlin.runCatching {
            if (!dialog.isShowing) {
                dialog.show()
            }
        }
    }

    /**
     * The gift dialog appears only for a non-null user, a popup marked to show, and an app version
     * code above the stored discountGiftVersion; in every other case, or when no dialog is built,
     * the screen just finishes.
     */
    override fun back() {
        if (!Prefs.isNullUser() && discountgift?.isShow == true &&
            AppBuildConfig.APP_VERSION_CODE.toInt() > Prefs.discountGiftVersion
        ) {
            discountgift?.let {
                val ret = CustomDialogs.createDiscountGiftDialog(
                    this,
                    it.title ?: "",
                    it.content,
                    it.confirmText,
                    object : CustomDialogs.OnGiftClickListener {
                        override fun cancel() {
                            doFinish()
                        }

                        // Either way the screen finishes after starting login or
                        // DiscountGiftActivity; login is asked to return to this screen.
                        override fun receive(content: String) {
                            val userViewModel = ViewModelProvider(
                                AppContext.appViewModelStore,
                                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                            ).get(UserViewModel::class.java)
                            if (!userViewModel.isLogin()) {
                                LoginActivity.start(
                                    this@PremiumPayActivity,
                                    returnBack = true,
                                    targetClass = PremiumPayActivity::class.java.name
                                )
                            } else {
                                DiscountGiftActivity.start(this@PremiumPayActivity)
                            }
                            doFinish()
                        }
                    }
                )
                ret?.let {
                    try {
                        if (!it.isShowing) it.show()
                    } catch (e: Exception) {
                    }
                    // Records the current version code after the dialog is shown and returns
                    // without finishing, so the dialog's own buttons close the screen.
                    Prefs.setLetterDiscountGiftShowTime(AppBuildConfig.APP_VERSION_CODE.toInt())
                    return
                }
            }
        }
        finish()
    }

    /**
     * Logged-out users and those with premiumState 0 see the product's own label or the subscribe
     * text; state 1 always sees the upgrade text; a higher state sees upgrade with no purchase,
     * renew or purchased for the owned sku, and the product label otherwise.
     */
    private fun getButtonText(obj: PremiumProduct): String {
        val userViewModel = ViewModelProvider(
            AppContext.appViewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        ).get(UserViewModel::class.java)
        return if (!userViewModel.isLogin()) {
            obj.buttonLabel ?: getString(R.string.subscribe)
        } else {
            if (Prefs.premiumState == 1) {
                getString(R.string.string_upgrade_to_lifetime)
            } else if (Prefs.premiumState > 1) {
                if (presenter?.currentPurchase == null) {
                    getString(R.string.string_upgrade_to_lifetime)
                } else if (presenter?.currentPurchase?.sku == obj.sku) {
                    if (presenter?.currentPurchase?.isAutoRenewing == false) {
                        getString(R.string.string_renew_subscription)
                    } else {
                        getString(R.string.string_purchased)
                    }
                } else {
                    obj.buttonLabel ?: getString(R.string.subscribe)
                }
            } else {
                obj.buttonLabel ?: getString(R.string.subscribe)
            }
        }
    }

    override fun updateDiscountGift(discountGift: PopupInfo?) {
        val svm = ViewModelProvider(
            AppContext.appViewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        ).get(NewDeviceViewModel::class.java)
        // Any one of these conditions hides the banner and ends the method, so an image is
        // requested only when all of them are false.
        if (svm.closeRechargeDiscountPic || Prefs.isNullUser() || discountGift == null || !discountGift.isShow ||
            (AppBuildConfig.APP_VERSION_CODE.toInt() > Prefs.discountGiftVersion)
        ) {
            discountgift = discountGift
            binding.ivDiscount.visibility = View.GONE
            binding.ivCloseDiscount.visibility = View.GONE
            return
        }
        // Loading is asynchronous, so the banner becomes visible from here with the real image
        // proportions, or is hidden again on failure.
        val controllerListener = object : j.c.k0.c.e<j.c.m0.k.h_2>() {
            override fun c(id: String?, imageInfo: j.c.m0.k.h_2?, anim: Animatable?) {
                imageInfo?.let {
                    // A zero or negative height falls back to 253 to avoid dividing by zero; a
                    // 506-pixel-wide image would then get an aspect ratio of 2.0.
                    val height = if (it.height > 0) it.height else 253
                    val width = it.width
                    binding.ivDiscount.aspectRatio = width * 1f / height
                    binding.ivDiscount.visibility = View.VISIBLE
                    binding.ivCloseDiscount.visibility = View.VISIBLE
                }
            }

            override fun onFailure(id: String?, throwable: Throwable?) {
                throwable?.printStackTrace()
                binding.ivDiscount.visibility = View.GONE
                binding.ivCloseDiscount.visibility = View.GONE
            }
        }

        // A null image URL becomes an empty string before it is turned into a URI.
        val frescoUri = ImageUriUtils.toUri(discountGift.imageUrl ?: "")

        val requestBuilder = j.c.m0.r.c.b(frescoUri)
        requestBuilder.h = true
        val controllerBuilder = j.c.k0.a.a.b.e()
        // The view's current controller is handed to the builder, together with the listener
        // above, before the new controller replaces it.
        controllerBuilder.j_3 = binding.ivDiscount.controller
        controllerBuilder.e = requestBuilder.a()
        controllerBuilder.g = controllerListener
        val controller = controllerBuilder.a()
        binding.ivDiscount.controller = controller
        // Tapping the banner opens login for a logged-out user, asking it to return to this
        // screen, or DiscountGiftActivity otherwise; this screen stays open either way.
        binding.ivDiscount.setOnClickListener(ClickListenerWrapper { _: SimpleDraweeView ->
            val userViewModel = ViewModelProvider(
                AppContext.appViewModelStore,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
            ).get(UserViewModel::class.java)
            if (!userViewModel.isLogin()) {
                LoginActivity.start(
                    this@PremiumPayActivity,
                    returnBack = true,
                    targetClass = PremiumPayActivity::class.java.name
                )
            } else {
                DiscountGiftActivity.start(this@PremiumPayActivity)
            }
        })
        // The banner is made visible while the image is still loading; the listener then sets its
        // aspect ratio or hides it again.
        binding.ivDiscount.visibility = View.VISIBLE
    }

    /**
     * Pages through the benefits with one dot per page and opens at the given index; nothing
     * happens while no benefits have been loaded.
     */
    private fun showBenefitsDialog(index: Int) {
        if (benefits.isEmpty()) return
        val dialogView = View.inflate(this, R.layout.dialog_premium_benefits, null)
        val vpContainer = dialogView.findViewById<ViewPager2>(R.id.vp_benefits)
        // Converts 24 dp and 8 dp to pixels; at density 2 they become 48 and 16, so each side of
        // the pager gets 64 pixels of padding.
        val margin = (24 * resources.displayMetrics.density + 0.5f).toInt()
        val gap = (8 * resources.displayMetrics.density + 0.5f).toInt()
        kotlin.runCatching {
            (vpContainer.getChildAt(0) as RecyclerView).apply {
                setPadding(
                    margin + abs(gap),
                    vpContainer.paddingTop,
                    margin + abs(gap),
                    vpContainer.paddingBottom
                )
                clipToPadding = false
            }
        }.onFailure { it.printStackTrace() }
        vpContainer.setPageTransformer(MarginPageTransformer(gap))
        vpContainer.adapter = PremiumBenefitsAdapter(this, benefits)
        val llIndicator: LinearLayout = dialogView.findViewById(R.id.ll_indicator)
        vpContainer.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // The selected page's dot is drawn fully opaque and every other dot at 0.3 alpha.
                for (i in 0 until llIndicator.childCount) {
                    if (i == position) {
                        llIndicator.getChildAt(i).alpha = 1f
                    } else {
                        llIndicator.getChildAt(i).alpha = 0.3f
                    }
                }
            }
        })
        // The dots are rebuilt for the current list; each is 6 dp square and every dot after the
        // first is spaced one dot-width from the previous one.
        llIndicator.removeAllViews()
        val indicatorSize = (6 * resources.displayMetrics.density + 0.5f).toInt()
        for (i in benefits.indices) {
            val view = View(this).apply {
                setBackgroundResource(R.drawable.ic_dot)
                if (i == 0) {
                    alpha = 1f
                } else {
                    alpha = 0.3f
                }
            }
            val params = LinearLayout.LayoutParams(indicatorSize, indicatorSize)
            if (i != 0) {
                params.leftMargin = indicatorSize
            }
            llIndicator.addView(view, params)
        }
        val dialog = Dialog(this, R.style.DialogTheme)
        dialogView.findViewById<View>(R.id.iv_close).setOnClickListener(ClickListenerWrapper { _: View ->
            kotlin.runCatching {
                if (dialog.isShowing) dialog.dismiss()
            }
        })
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        // The dialog is the screen width minus 80 dp; on a 1080-pixel screen at density 3 that is
        // 1080 minus 240, or 840.
        val width = displayMetrics.widthPixels - (80 * resources.displayMetrics.density + 0.5f).toInt()
        dialog.setContentView(
            dialogView,
            LinearLayout.LayoutParams(
                width,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        )
        // A BitmapDrawable with no bitmap draws nothing, so the window adds no background of its
        // own behind the layout.
        dialog.window?.setBackgroundDrawable(BitmapDrawable(resources, null as Bitmap?))
        kotlin.runCatching {
            if (!dialog.isShowing) dialog.show()
        }
        // The jump happens after show and without animation, and only for an index inside the
        // adapter's item count.
        if (index >= 0 && index < (vpContainer.adapter?.itemCount ?: 0)) {
            vpContainer.setCurrentItem(index, false)
        }
    }
}
