/*
 * Shows the subscription screen, lists the subscription products and routes taps to subscribing,
 * renewing, switching plans or linking a purchase to the account. SubscriptionPresenter does the
 * billing work and reports back through the SubscriptionView callbacks, which switch the screen
 * between a product list for non-subscribers and a plus-account panel for subscribers. The login
 * status observer rebuilds the presenter on every change, and the user view model's subscription
 * info refreshes the status panel. Returning from the Play Store renewal page or regaining the
 * network reloads through the current presenter, so a presenter must exist before either happens.
 */
package com.elnonix.manga.activities.pay

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.text.format.DateUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.Purchase
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.appbar.AppBarLayout
import com.elnonix.manga.R
import com.elnonix.manga.activities.setting.AccountEditActivity
import com.elnonix.manga.databinding.ActivitySubscriptionBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.elnonix.manga.libbase.login.LoginActivity
import com.elnonix.manga.libbase.user.VipFrameAdapter
import com.elnonix.manga.libbase.view.CustomWaitDialog
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import unnamed.ActivityNavigator
import unnamed.AppContext
import shared.core.app.base.OnItemClickListener
import j.n.a.f1.c0.ProductInfo
import shared.core.app.base.clickWithTrigger
import unnamed.dismissSafely
import ab.NumberFormatter
import shared.core.app.base.model.CoinInfo
import unnamed.VipFrame
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.libbase.constant.AppConfig
import unnamed.showSafely
import com.elnonix.manga.view.DialogHelper
import unnamed.ToastUtils
import shared.core.app.dialog.CustomDialog
import com.elnonix.manga.payment.plus.SubscriptionPresenter
import unnamed.SubscriptionView
import shared.core.app.purchase.PurchaseNotes
import kotlin.math.abs

class SubscriptionActivity : BaseActivity<ActivitySubscriptionBinding>(),
    SubscriptionView {
    /**
     * Created on first use by showPurchaseProgress and reused afterwards, so at most one wait
     * dialog exists.
     */
    private var purchaseDialog: Dialog? = null
    /**
     * Read from the launch intent's source_type extra; the value 3 makes the account tap close
     * this screen instead of opening the account editor.
     */
    private var sourceType = 0
    private var subscriptionPresenter: SubscriptionPresenter? = null
    private var subscriptionAdapter: SubscriptionAdapter? = null
    /**
     * Set when the Play Store renewal page is opened so that onResume reloads the subscription
     * state once on return.
     */
    private var isTurnToRenew = false
    /**
     * Stays null until the first load failure inflates the error stub, and that binding is then
     * reused for every later error.
     */
    private var errorBinding: LayoutDataEmptyBinding? = null

    override fun initCustom() {
        toolbar?.setNavigationIcon(R.drawable.ic_toolbar_back_white)
        // modify statusbar layout
        (toolbar?.layoutParams as? FrameLayout.LayoutParams)?.let {
            var topMargin = (24 * resources.displayMetrics.density + 0.5f).toInt()
            val resId = resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resId > 0) {
                topMargin = resources.getDimensionPixelSize(resId)
            }
            it.topMargin = topMargin
            toolbar?.layoutParams = it
        }

        sourceType = intent.getIntExtra("source_type", 0)
        // Stops the product list from consuming nested scrolls, so the app bar collapses with the
        // page.
        binding.rvContainer.isNestedScrollingEnabled = false
    }

    override fun initData() {
        binding.rvPlusFrame.layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        val vipAdapter = VipFrameAdapter(this, isSelect = false)
        vipAdapter.setOnItemClickListener(object : OnItemClickListener<VipFrame> {
            override fun onItemClick(item: VipFrame, mdl: String, p: String) {
                turnToEditAccount()
            }
        })
        binding.rvPlusFrame.adapter = vipAdapter
        subscriptionAdapter = SubscriptionAdapter(this)
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        binding.rvContainer.layoutManager = linearLayoutManager
        binding.rvContainer.adapter = subscriptionAdapter

        with(AppContext.appViewModels<UserViewModel>()) {
            // Each login status change rebuilds the presenter; a logout also forces the
            // non-subscriber layout before reloading.
            loginStatus.observe(this@SubscriptionActivity) { isLogin ->
                if (!isLogin) {
                    changeStatus4Right(false)
                }
                loadData()
            }
            userInfo.observe(this@SubscriptionActivity) {
                binding.ivVipFrame.setImageResource(VipFrameAdapter.getFrameResId(it.vipLevel))
            }
            // Subscription info pushed from the view model uses the current purchase's auto-renew
            // flag, or true when no purchase is known yet.
            userSubInfo.observe(this@SubscriptionActivity) {
                updateSubscriptionInfo(
                    it.count,
                    it.expireTime,
                    subscriptionPresenter?.currentPurchase?.isAutoRenewing ?: true,
                    true
                )
            }
        }
    }

    /**
     * Destroys any previous presenter before making a new one, so only one presenter works for
     * this screen at a time; the progress shown here is hidden by loadDataSuccess, loadFailed or
     * notSupportBilling.
     */
    private fun loadData() {
        showProgress()
        subscriptionPresenter?.destroy()
        subscriptionPresenter = SubscriptionPresenter(this)
    }

    override fun restoreInstanceSate(savedInstanceState: Bundle?) {
        super.restoreInstanceSate(savedInstanceState)
        // A non-zero result means Play Services is not usable, so a resolution dialog is shown
        // whose completion tries to make it available.
        val resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this)
        if (resultCode != 0) {
            GoogleApiAvailability.getInstance().showErrorDialogFragment(this, resultCode, 0) {
                GoogleApiAvailability.getInstance().makeGooglePlayServicesAvailable(this)
                    .addOnSuccessListener {
                        postOnUiThread({})
                    }
                    .addOnFailureListener { e ->
                        e.printStackTrace()
                        postOnUiThread({
                            // Only a fresh launch (no saved state) shows the error and closes; a
                            // restored screen stays open.
                            if (savedInstanceState == null) {
                                ToastUtils.show(e.localizedMessage ?: "")
                                back()
                            }
                        })
                    }
                    .addOnCanceledListener {
                        // Cancellation does nothing if the activity is already destroyed or
                        // restored from saved state; otherwise it closes the screen.
                        if (isDestroy()) {
                            return@addOnCanceledListener
                        }
                        if (savedInstanceState != null) {
                            return@addOnCanceledListener
                        }
                        back()
                    }
            }
        }
    }

    override fun setListener() {
        super.setListener()

        //app bar
        binding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val absVerticalOffset = abs(verticalOffset)
            // The toolbar turns opaque once the app bar has scrolled to within one toolbar height
            // of fully collapsed, e.g. with a range of 600 and a 150 px toolbar it changes at an
            // offset of 450.
            val offsetRange = appBarLayout?.totalScrollRange ?: toolbar?.height ?: 0
            if (absVerticalOffset >= offsetRange - (toolbar?.height ?: 0))
                toolbar?.setBackgroundResource(R.color.content)
            else
                toolbar?.setBackgroundResource(R.color.transparent)
        })

        subscriptionAdapter?.setOnClickListener(object : OnItemClickListener<ProductInfo> {
            override fun onItemClick(item: ProductInfo, mdl: String, p: String) {
                clickSub(item)
            }
        })
        binding.tvPlusManage.clickWithTrigger {
            // Chooses the first product whose sku differs from the current purchase; with no
            // current purchase every sku differs, so the first product is chosen.
            val subInfo = subscriptionAdapter?.dataList?.firstOrNull {
                subscriptionPresenter?.currentPurchase?.sku != it.sku
            }
            subInfo?.let {
                showChangeSubDialog(it)
            }
        }
        binding.tvPlusRenew.clickWithTrigger {
            turnToRenew(subscriptionPresenter?.currentPurchase?.sku)
        }
        //user info
        binding.tvAvatarSetting.clickWithTrigger {
            turnToEditAccount()
        }
    }

    override fun getActivity(): BaseActivity<*> {
        return this@SubscriptionActivity
    }

    override fun showPurchaseProgress() {
        if (purchaseDialog == null) {
            purchaseDialog = CustomWaitDialog(this)
        }
        purchaseDialog?.showSafely()
    }

    override fun hidePurchaseProgress() {
        // Only dismisses when the dialog exists and is showing, so calling this before any
        // purchase is harmless.
        if (purchaseDialog != null && purchaseDialog!!.isShowing) {
            purchaseDialog!!.dismissSafely()
        }
    }

    override fun showUpdatePaymentCardDialog() {
        DialogHelper.create(
            this,
            getString(R.string.purchase_update_card_title),
            getString(R.string.purchase_update_card_need),
            getString(R.string.confirm), null, object : DialogHelper.DialogCallback {
                override fun onConfirm() {
                    // Opens the Play Store payment methods page, aiming at the Play Store app by
                    // package.
                    val intent = Intent("android.intent.action.VIEW")
                    intent.data = Uri.parse("https://play.google.com/store/paymentmethods")
                    try {
                        intent.setPackage("com.android.vending")
                        ActivityNavigator.navigate(this@SubscriptionActivity, intent)
                    } catch (e: Exception) {
                        ActivityNavigator.navigate(this@SubscriptionActivity, intent)
                    }
                }

                override fun cancel() {
                }
            }, true
        ).showSafely()
    }

    /**
     * Shows the status from the coin info, then asks to link the purchase only when a purchase
     * exists, the account is not bound, the status is zero or less and the user is logged in.
     */
    override fun updateSubscriptionInfo(coins: CoinInfo, isBindAccount: Boolean, description: String) {
        binding.tvDescription.text = description
        updateSubscriptionInfo(
            coins.getStatus(),
            coins.getExpireTime(),
            subscriptionPresenter?.currentPurchase?.isAutoRenewing ?: true,
            true
        )
        if (subscriptionPresenter?.currentPurchase != null && !isBindAccount && coins.getStatus() <= 0) {
            if (AppContext.appViewModels<UserViewModel>().isLogin()) {
                showAccountAuthorizeDialog(subscriptionPresenter?.currentPurchase!!)
            }
        }
    }

    /**
     * A count above zero shows the subscriber panel; auto-renewing plans offer the manage action,
     * otherwise the expiry date is shown and renewal is offered only when count is above 1.
     */
    override fun updateSubscriptionInfo(
        count: Int,
        expireTime: Long,
        isAutoRenewing: Boolean,
        needRemind: Boolean
    ) {
        if (count > 0) {
            changeStatus4Right(true)
            //Subscription account
            binding.tvUserName.text = AppConfig.userName
            binding.ivUserAvatar.setImageURI(AppConfig.avatarUri)
            if (isAutoRenewing) {
                binding.tvSubscriptionStatus.setText(R.string.current_plan_estimated)
                binding.tvPlusManage.visibility = View.VISIBLE
                binding.tvPlusRenew.visibility = View.GONE
            } else {
                binding.tvSubscriptionStatus.text = getString(
                    R.string.current_plan_expire,
                    NumberFormatter.formatYearMonthDayTimeZone(expireTime)
                )
                binding.tvPlusManage.visibility = View.GONE
                if (count > 1) {
                    binding.tvPlusRenew.visibility = View.VISIBLE
                } else {
                    binding.tvPlusRenew.visibility = View.GONE
                }
                // remind at most once a day when the plan ends within 5 days
                if (needRemind && count > 1 && expireTime - System.currentTimeMillis() < 432000000L &&
                    !DateUtils.isToday(AppConfig.lastExpireRemindTime)
                ) {
                    val dialog = DialogHelper.create(
                        this,
                        getString(R.string.subscription_expire_title),
                        getString(R.string.subscription_expire_tip),
                        getString(R.string.ok),
                        "",
                        null,
                        true
                    )
                    dialog.showSafely()
                    AppConfig.lastExpireRemindTime = System.currentTimeMillis()
                }
            }
        } else {
            changeStatus4Right(false)
        }
    }

    override fun supportToolBar(): Boolean {
        return true
    }

    override fun back() {
        finish()
    }

    override fun doFinish() {
        back()
    }

    /**
     * Shows the product list and hides any earlier error view, so a retry after a failure clears
     * the error.
     */
    override fun loadDataSuccess(data: MutableList<ProductInfo>) {
        subscriptionAdapter?.setData(data)
        hideProgress()
        binding.llData.visibility = View.VISIBLE
        errorBinding?.root?.visibility = View.GONE
    }

    /**
     * The first failure inflates the ViewStub, which can only be inflated once, and gives it a
     * white background; later failures reuse that binding and return early with the last flag set
     * to true instead of false.
     */
    override fun loadFailed(code: Int, msg: String, networkError: Boolean) {
        hideProgress()
        binding.llData.visibility = View.GONE
        subscriptionAdapter?.loadFailed()
        errorBinding?.let {
            ErrorViewHelper.setError(this, it, code, msg, networkError, true)
            return
        }
        errorBinding = LayoutDataEmptyBinding.bind(binding.vsError.inflate())
        errorBinding?.root?.setBackgroundResource(R.color.white)
        ErrorViewHelper.setError(this, errorBinding, code, msg, networkError, false)
    }

    /**
     * An empty product list uses the error view with code -1000 and the empty-content text.
     */
    override fun loadEmpty() {
        loadFailed(
            -1000, getString(R.string.content_empty), false
        )
    }

    /**
     * Only hides the loading progress, with no message to the user.
     */
    override fun notSupportBilling() {
        hideProgress()
    }

    /**
     * Clears the wait dialog from showPurchaseProgress before showing the success dialog.
     */
    override fun subscriptionSuccess() {
        hidePurchaseProgress()
        DialogHelper.showIconDialog(
            this, R.drawable.ic_dialog_purchase_succ,
            getString(R.string.subscribed),
            getString(R.string.subscribed_content),
            getString(R.string.ok),
            null,
            null,
            false
        )
    }

    fun turnToPremium() {
        PremiumActivity.start(this, sourceType)
        finish()
    }

    /**
     * Passes the purchase, which may be null, to the adapter so the list can reflect the current
     * plan.
     */
    override fun updateCurrentPurchase(purchase: Purchase?) {
        subscriptionAdapter?.updateCurrentPurchase(purchase)
    }

    fun updateUserInfo(isLogin: Boolean) {
    }

    override fun destroy() {
        subscriptionPresenter?.destroy()
    }

    /**
     * Runs only after turnToRenew has set the flag, and resets it so later resumes do not reload
     * again.
     */
    override fun onResume() {
        super.onResume()
        if (isTurnToRenew) {
            showProgress()
            subscriptionPresenter?.load(true)
            isTurnToRenew = false
        }
    }

    /**
     * Hides the error view and reloads through the existing presenter after connectivity returns.
     */
    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        errorBinding?.root?.visibility = View.GONE
        showProgress()
        subscriptionPresenter?.load(true)
    }

    /**
     * Logged-out users are sent to login; a source type of 3 closes this screen, any other value
     * opens the account editor marked as coming from the subscription screen.
     */
    private fun turnToEditAccount() {
        if (!AppContext.appViewModels<UserViewModel>().isLogin()) {
            LoginActivity.start(this)
            return
        }
        if (sourceType == 3) {
            finish()
        } else {
            val intent = Intent(this, AccountEditActivity::class.java)
            intent.putExtra("is_from_subscription", true)
            ActivityNavigator.navigate(this, intent)
        }
    }

    /**
     * Builds the Play Store subscription management link for this package and sku, and sets the
     * flag first so onResume reloads when the user comes back.
     */
    private fun turnToRenew(productId: String?) {
        val intent = Intent("android.intent.action.VIEW")
        val s =
            "https://play.google.com/store/account/subscriptions?sku=" + productId + "&package=" + packageName
        intent.data = Uri.parse(s)
        isTurnToRenew = true
        try {
            intent.setPackage("com.android.vending")
            ActivityNavigator.navigate(this, intent)
        } catch (anf: Exception) {
            ActivityNavigator.navigate(this, intent)
        }
    }

    /**
     * Switches between two layouts: the normal account header with the product list, or the plus
     * account header with the frame row.
     */
    private fun changeStatus4Right(isSubscriptionUser: Boolean) {
        if (isSubscriptionUser) {
            binding.rlNormalAccount.visibility = View.GONE
            binding.rlPlusAccount.visibility = View.VISIBLE
            binding.llPlusFrame.visibility = View.VISIBLE
            binding.rvContainer.visibility = View.GONE
        } else {
            binding.rlNormalAccount.visibility = View.VISIBLE
            binding.rlPlusAccount.visibility = View.GONE
            binding.llPlusFrame.visibility = View.GONE
            binding.rvContainer.visibility = View.VISIBLE
        }
    }

    /**
     * Confirming asks the presenter to bind the given purchase to the logged-in account;
     * cancelling does nothing.
     */
    private fun showAccountAuthorizeDialog(purchase: Purchase) {
        val dialog = DialogHelper.create(
            this,
            "",
            getString(R.string.purchase_authorize),
            getString(R.string.repeat_subscription),
            getString(R.string.cancel),
            object : DialogHelper.DialogCallback {
                override fun onConfirm() {
                    subscriptionPresenter?.bindPurchase(purchase, null)
                }

                override fun cancel() {

                }
            },
            false
        )
        dialog.showSafely()
    }

    /**
     * Builds a full-screen dialog for switching to another plan, showing its title, price text,
     * billing period and any purchase notes.
     */
    private fun showChangeSubDialog(subInfo: ProductInfo) {
        val entitlementView = View.inflate(this, R.layout.layout_purchase_entitlement, null)
        val tvTitle = entitlementView.findViewById<TextView>(R.id.tv_title)
        val tvCancel = entitlementView.findViewById<TextView>(R.id.tv_cancel)
        val tvDesc = entitlementView.findViewById<TextView>(R.id.tv_desc)
        val tvNote = entitlementView.findViewById<TextView>(R.id.tv_note)
        // The gradient width is measured from the title text the layout was inflated with, before
        // the product title replaces it.
        val width = tvTitle.paint.measureText(tvTitle.text.toString())
        tvTitle.paint.shader = LinearGradient(
            0f,
            0f,
            width,
            0f,
            ContextCompat.getColor(this, R.color.purchase_title_start),
            ContextCompat.getColor(this, R.color.purchase_title_end),
            Shader.TileMode.CLAMP
        )
        tvTitle.text = subInfo.title
        val builder = StringBuilder("")
        builder.append(subInfo.skuDetails?.b() ?: "")
        // A subType of 2 adds the monthly suffix; every other value adds the weekly suffix.
        if (subInfo.subType == 2) {
            builder.append(getString(R.string.on_month))
        } else {
            builder.append(getString(R.string.on_week))
        }
        tvDesc.text = builder
        val note = PurchaseNotes.getNotes(subInfo)
        if (note.isBlank()) {
            tvNote.visibility = View.GONE
        } else {
            tvNote.visibility = View.VISIBLE
            tvNote.text = note
        }
        tvCancel.setText(R.string.dialog_cancel)
        val dialog = Dialog(this, R.style.DialogTheme)
        // The dialog ignores back presses and outside taps, so only the close icon or tapping the
        // description dismisses it.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        tvDesc.clickWithTrigger({
            clickSub(subInfo)
            dialog.dismissSafely()
        })
        entitlementView.findViewById<View>(R.id.iv_close).clickWithTrigger({
            dialog.dismissSafely()
        })
        dialog.setContentView(entitlementView, ViewGroup.LayoutParams(-1, -1))
        // An empty bitmap drawable clears the default window background, and -1 is MATCH_PARENT
        // for both width and height.
        dialog.window?.setBackgroundDrawable(BitmapDrawable(resources, null as Bitmap?))
        dialog.window?.setLayout(-1, -1)
        dialog.showSafely()
    }

    /**
     * Subscribing needs a login; the subscription status from AppConfig and any current purchase
     * then decide whether to warn, renew, link the purchase or start a new subscription.
     */
    private fun clickSub(subInfo: ProductInfo) {
        if (!AppContext.appViewModels<UserViewModel>().isLogin()) {
            LoginActivity.start(this)
            return
        }
        // A status of 1 only shows the account-changed dialog and stops.
        if (AppConfig.subStatus == 1) {
            val dialog = DialogHelper.create(
                this,
                getString(R.string.dialog_title_subscription_account_changed),
                getString(R.string.dialog_msg_subscription_account_changed),
                getString(R.string.ok),
                "",
                null,
                true
            )
            dialog.showSafely()
            return
        } else if (AppConfig.subStatus != 0) {
            // With any other non-zero status and no current purchase, the dialog's second button
            // opens the recharge help screen.
            if (subscriptionPresenter?.currentPurchase == null) {
                CustomDialog.create(
                    this,
                    -1,
                    getString(R.string.purchase_no_fullfil),
                    getString(R.string.subscription_different_account), getString(R.string.ok),
                    getString(R.string.recharge),
                    object : CustomDialog.ConfirmListener {
                        override fun onConfirm() {
                        }

                        override fun cancel() {
                            val intent = Intent(
                                this@SubscriptionActivity,
                                RechargeHelperActivity::class.java
                            )
                            ActivityNavigator.navigate(
                                this@SubscriptionActivity,
                                intent
                            )
                        }
                    }, true
                ).showSafely()
                return
            } else {
                // Choosing the plan already held opens renewal when it no longer auto-renews,
                // otherwise it just shows the subscribed message; a different plan falls through
                // to subscribe.
                if (subscriptionPresenter?.currentPurchase?.sku == subInfo.sku) {
                    if (subscriptionPresenter?.currentPurchase?.isAutoRenewing == false) {
                        turnToRenew(subscriptionPresenter?.currentPurchase?.sku)
                    } else {
                        ToastUtils.showLong(R.string.subscribed)
                    }
                    return
                }
            }
        } else {
            // With status 0 and an existing purchase, the user is asked to link that purchase
            // rather than buy again.
            subscriptionPresenter?.currentPurchase?.let {
                this.showAccountAuthorizeDialog(it)
                return
            }
        }
        showProgress()
        subscriptionPresenter?.subscribe(subInfo)
    }

    companion object {
        /**
         * Passes sourceType as the source_type extra that initCustom reads.
         */
        fun start(context: Context, sourceType: Int) {
            val intent = Intent(context, SubscriptionActivity::class.java)
            intent.putExtra("source_type", sourceType)
            ActivityNavigator.navigateFromContext(context, intent)
        }
    }

}
