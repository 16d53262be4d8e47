package com.elnonix.manga.explore.premium.test

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import binding.LayoutNetworkErrorBinding

import com.android.billingclient.api.Purchase
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.EventLogManager
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActPremiumChannelPayDialogBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.DialogUtils
import com.elnonix.manga.libbase.constant.AppConstant
import com.elnonix.manga.libbase.http.NetworkErrorUtil
import com.elnonix.manga.libbase.login.LoginActivity
import com.elnonix.manga.libbase.model.ModelUserCoin
import com.elnonix.manga.libbase.new_device.ModelMainPopup
import com.elnonix.manga.libbase.payment.ModelPremiumGift
import com.elnonix.manga.libbase.util.DensityUtil
import com.elnonix.manga.libbase.util.NumberUtil
import com.elnonix.manga.libbase.view.CustomDialog
import com.elnonix.manga.libbase.view.CustomWaitDialog
import unnamed.ToastUtil
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.model.pay.ModelPremiumBookCfg
import com.elnonix.manga.model.pay.ModelPremiumPayProduct
import com.elnonix.manga.model.pay.ModelPremiumRight
import com.elnonix.manga.payment.RechargeHelperActivity
import com.elnonix.manga.payment.plus.SubscriptionActivity
import com.elnonix.manga.payment.premium.PremiumPayPresenter
import unnamed.PremiumPayView
import com.elnonix.manga.payment.premium.PremiumSuccessActivity
import com.elnonix.manga.view.CustomProgressDialog
import com.elnonix.manga.view.FlipperModel

import kotlin.random.Random

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import skeleton.SkeletonHelper
import unnamed.SkeletonScreen
import unnamed.AppContext

class PremiumChannelPayDialogAct : BaseActivity<ActPremiumChannelPayDialogBinding>(ActPremiumChannelPayDialogBinding::inflate),
    PremiumPayView {

    companion object {
        fun start(activity: FragmentActivity, mdl: String, mdlID: String) {
            val intent = Intent(activity, PremiumChannelPayDialogAct::class.java)
            DialogUtils.startActivity(activity, intent, mdl, mdlID)
            activity.overridePendingTransition(R.anim.anim_alpha_in, R.anim.fixed)
        }

        /**
         * Returns one character. It is a digit, a lowercase letter or an uppercase letter, each
         * with chance 1/3, and uniform within its group. For example, "7".
         */
        fun randomCode(): String {
            val nextInt = Random.nextInt(3)
            return when (nextInt) {
                0 -> Random.nextInt(10).toString()
                1 -> ('a' + Random.nextInt(26)).toString()
                else -> ('A' + Random.nextInt(26)).toString()
            }
        }
    }

    private var presenter: PremiumPayPresenter? = null
    private var waitDialog: CustomWaitDialog? = null

    private var recyclerController: SkeletonScreen? = null
    private var pendingPurchaseAfterLogin = false
    private var returnedFromSubscriptionSettings = false

    override val activity: BaseActivity<*>
        get() = this@PremiumChannelPayDialogAct

    override fun shouldAutoLoad(): Boolean = false

    private var errorView: LayoutNetworkErrorBinding? = null
    private val productAdapter = PremiumChannelPayDialogAdapter()
    /**
     * Uses ViewModelStoreHolder's store rather than this activity's, so the login state is not
     * scoped to this screen.
     */
    private val userVm by lazy {
        ViewModelProvider(
            AppContext.viewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.inst())
        )[UserViewModel::class]
    }

    override fun initView() {
        binding.rvContainer.apply {
            isNestedScrollingEnabled = false
            // A horizontal row of products. Nested scrolling is off, so the list does not take
            // part in a parent's nested scroll.
            layoutManager = LinearLayoutManager(this@PremiumChannelPayDialogAct, RecyclerView.HORIZONTAL, false)
            adapter = productAdapter
        }
        val builder = SkeletonHelper.bind(binding.rvContainer)
        builder.adapter = productAdapter
        builder.layoutRes = R.layout.layout_loading_view
        // Three placeholder items are shown while products load.
        builder.count = 3
        recyclerController = SkeletonScreen(builder)
    }

    override fun initData() {
        // Every login status emission shows the skeleton. The first emission creates the
        // presenter, because auto load is off. Later ones reload it so products match the current
        // account.
        userVm.loginStatus.observe(this) {
            recyclerController?.show()
            if (presenter == null) {
                presenter = PremiumPayPresenter(this@PremiumChannelPayDialogAct)
            } else {
                presenter?.reload()
            }
        }
    }

    override fun setListener() {
        DialogUtils.click(binding.closeView) {
            val event = EventLog(1, "2.100.1", mPageSource, mPageSourceId)
            EventLogManager.log(event)
            finishCanceled()
        }
        DialogUtils.click(binding.payButton) {
            // Nothing happens until a product is selected.
            val product = productAdapter.getSelectedProduct() ?: return@click
            val event = EventLog(
                1,
                "2.100.2",
                mPageSource,
                mPageSourceId,
                et = "p78=${presenter?.ownedPurchase?.d()?.get(0)}|||p80=${product.name}|||p370=${NumberUtil.formatFloat(product.price)}"
            )
            EventLogManager.log(event)
            if (!userVm.isLogin()) {
                // Remembered so that showProducts can continue the purchase after the login round
                // trip.
                pendingPurchaseAfterLogin = true
                LoginActivity.start(
                    this,
                    mdl = event.mdl,
                    mdlID = event.et
                )
                return@click
            }
            startPurchase(product)
        }
    }

    override fun showProducts(products: List<ModelPremiumPayProduct>, bookCfg: ModelPremiumBookCfg) {
        productAdapter.setList(products)
        hideProgress()
        recyclerController?.hide()
        errorView?.root?.visibility = View.GONE
        // Resumes a purchase that was started while logged out. After login, the loginStatus
        // observer reloads, and the reload lands here. The product bought is whatever is selected
        // after the list is replaced.
        if (pendingPurchaseAfterLogin && userVm.isLogin()) {
            pendingPurchaseAfterLogin = false
            productAdapter.getSelectedProduct()?.let { startPurchase(it) }
        }
    }

    override fun showPopup(popup: ModelMainPopup) {
        // no-op
    }

    override fun onPremiumGiftsReceived(gifts: List<ModelPremiumGift>) {
        hideProgress()
        hideWaitDialog()
        // The success screen is started before this one finishes with RESULT_OK.
        PremiumSuccessActivity.start(this, gifts)
        // Logged only when a product is still selected.
        productAdapter.getSelectedProduct()?.let { product ->
            val event = EventLog(
                2,
                "2.100.3",
                mPageSource,
                mPageSourceId,
                et = "p78=${presenter?.ownedPurchase?.d()?.get(0)}|||p80=${product.name}|||p370=${NumberUtil.formatFloat(product.price)}"
            )
            EventLogManager.log(event)
        }
        finishWithSuccess()
    }

    override fun onUserCoinLoaded(coin: ModelUserCoin, isLoadError: Boolean, premiums: List<ModelPremiumRight>) {
        EventLogManager.putProperty(100, "p352", BaseApp.inst().getTrackValue().toString())
        EventLog(2, "2.100", mPageSource, mPageSourceId).let {
            EventLogManager.log(it)
        }
        // Runs first, so a positive coin.type finishes with success before any restore prompt.
        // With no owned purchase, true is passed.
        onCoinsUpdated(coin.type, presenter?.ownedPurchase?.g() ?: true, coin.expireTime, true)
        val ownedPurchase = presenter?.ownedPurchase
        // The restore prompt appears only when a purchase is owned, the load succeeded, coin.type
        // is not positive, and the user is logged in. A positive coin.type has already finished
        // the screen in onCoinsUpdated.
        if (ownedPurchase != null && !isLoadError && coin.type <= 0) {
            if (userVm.isLogin()) {
                showRetryPurchaseDialog(ownedPurchase)
            }
        }

        // notice flipper
        launchWith(Dispatchers.IO) {
            val urlList = listOf(
                "http://img.covers.example/userCover/avatars/Aamon_1",
                "http://img.covers.example/userCover/avatars/Aamon_2",
                "http://img.covers.example/userCover/avatars/DarkKnight_1",
                "http://img.covers.example/userCover/avatars/DarkKnight_2",
                "http://img.covers.example/userCover/avatars/Dragoon_3",
                "http://img.covers.example/userCover/avatars/Dragoon_4",
                "http://img.covers.example/userCover/avatars/Gamygyn_1",
                "http://img.covers.example/userCover/avatars/Gamygyn_2",
                "http://img.covers.example/userCover/avatars/MASK1_11",
                "http://img.covers.example/userCover/avatars/MASK1_22",
                "http://img.covers.example/userCover/avatars/MuktiBahini_3",
                "http://img.covers.example/userCover/avatars/MuktiBahini_4",
                "http://img.covers.example/userCover/avatars/Reeve_1",
                "http://img.covers.example/userCover/avatars/Reeve_3",
                "http://img.covers.example/userCover/avatars/Arachimage_1",
                "http://img.covers.example/userCover/avatars/Arachimage_2",
                "http://img.covers.example/userCover/avatars/Swordsman_1",
                "http://img.covers.example/userCover/avatars/Swordsman_2",
                "http://img.covers.example/userCover/avatars/Swordsman_3",
                "http://img.covers.example/userCover/avatars/Swordsman_4",
                "http://img.covers.example/userCover/avatars/hentaidoctor_1",
                "http://img.covers.example/userCover/avatars/hentaidoctor_2",
                "http://img.covers.example/userCover/avatars/oppailover_1",
                "http://img.covers.example/userCover/avatars/oppailover_2",
                "http://img.covers.example/userCover/avatars/spiritwalker_1",
                "http://img.covers.example/userCover/avatars/spiritwalker_2",
                "http://img.covers.example/userCover/avatars/timejumper_1",
                "http://img.covers.example/userCover/avatars/timejumper_2",
                "http://img.covers.example/userCover/avatars/wuxiacultivator_1",
                "http://img.covers.example/userCover/avatars/wuxiacultivator_2",
                "http://img.covers.example/userCover/avatars/wuxiacultivator_3",
                "http://img.covers.example/userCover/avatars/yama_1",
                "http://img.covers.example/userCover/avatars/yama_2",
                "http://img.covers.example/userCover/avatars/yama_3",
                "http://img.covers.example/userCover/avatars/NekoChan_2",
                "http://img.covers.example/userCover/avatars/NekoChan_sensei03",
                "http://img.covers.example/userCover/avatars/WonderWoman_10",
                "http://img.covers.example/userCover/avatars/WonderWoman_9",
                "http://img.covers.example/userCover/avatars/NikoNiko_3",
                "http://img.covers.example/userCover/avatars/NikoNiko_4",
                "http://img.covers.example/userCover/avatars/Xiaoxiaosan_xiaoxiaochan02",
                "http://img.covers.example/userCover/avatars/cutie_cutie",
                "http://img.covers.example/userCover/avatars/cutie_cutie01",
                "http://img.covers.example/userCover/avatars/ikemen_ikemen",
                "http://img.covers.example/userCover/avatars/ikemen_ikemen02",
                "http://img.covers.example/userCover/avatars/jellyfish-head_jellyfish-head",
                "http://img.covers.example/userCover/avatars/loli_loli",
                "http://img.covers.example/userCover/avatars/meowchan_1",
                "https://img.static.example/8a129fc47bdd18c8a6cb5a19f57373ae.jpg",
                "https://img.static.example/fa3c7e73bdc911a87a57e846646307db.jpg",
                "http://img.covers.example/userCover/avatars/moechan_moechan04",
                "http://img.covers.example/userCover/avatars/npc_npc01",
                "http://img.covers.example/userCover/avatars/npc_npc02",
                "http://img.covers.example/userCover/avatars/sensei_sensei01",
                "http://img.covers.example/userCover/avatars/sensei_sensei02",
                "http://img.covers.example/userCover/avatars/princess_princess01",
                "http://img.covers.example/userCover/avatars/princess_princess02",
                "http://img.covers.example/userCover/avatars/shouta_7",
                "http://img.covers.example/userCover/avatars/shouta_shouta01",
                "http://img.covers.example/userCover/avatars/torachan_8",
                "https://img.static.example/f4295335bc965f1c9dc6ca150b6b23dc.jpg",
            )
            val noticeData = arrayListOf<FlipperModel>()
            // Twenty notice items are built off the main thread. The list is complete before the
            // main thread coroutine swaps it into the flipper.
            for (i in 0 until 20) {
                val text = BaseApp.inst().getString(
                    R.string.notice_flipper_message,
                    "${randomCode()}***${randomCode()}${randomCode()}"
                )
                noticeData.add(FlipperModel().apply {
                    cover = urlList[Random.nextInt(urlList.size - 1)]
                    content = text
                })
            }

            // Views are touched only on the main dispatcher.
            launch(Dispatchers.Main) {
                binding.noticeFlipper.apply {
                    items.clear()
                    items.addAll(noticeData)
                    showNextItem()
                }
            }
        }
    }

    override fun showLoadError() {
        // -1000 is the code passed for a generic load failure.
        showNetworkError(getString(R.string.load_error), -1000, false)
    }

    override fun showNetworkError(text: String, code: Int, isServerError: Boolean) {
        recyclerController?.hide()
        val view = errorView
        if (view != null) {
            NetworkErrorUtil.showErrorView(this, view, code, text, isServerError, true)
        } else {
            // A ViewStub can be inflated only once, so the binding is cached. Later errors reuse
            // it, and the white background is set only on the first inflate.
            errorView = LayoutNetworkErrorBinding.bind(binding.vsError.inflate())
            errorView?.root?.setBackgroundResource(R.color.white)
            NetworkErrorUtil.showErrorView(this, errorView, code, text, isServerError, false)
        }
    }

    override fun showPaymentMethodsDialog() {
        val title = getString(R.string.google_payment_no_available_title)
        val content = getString(R.string.google_payment_no_available_content)
        val ok = getString(R.string.go_to)
        CustomDialog.createDialog(
            this,
            title,
            content,
            ok,
            null,
            object : CustomDialog.OnDialogClickListener {
                override fun confirm() {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse("https://play.google.com/store/paymentmethods")
                    try {
                        // Targets the Play Store app first. The catch starts the same intent
                        // again.
                        intent.setPackage("com.android.vending")
                        DialogUtils.startActivity(this@PremiumChannelPayDialogAct, intent)
                    } catch (e: Exception) {
                        DialogUtils.startActivity(this@PremiumChannelPayDialogAct, intent)
                    }
                }

                override fun cancel() {}
            },
            true
        ).let {
            DialogUtils.showDialog(it)
        }
    }

    override fun showGracePeriodGoneDialog() {
        val dialogView = View.inflate(this, R.layout.dialog_payment_store_two_btn, null)
        val dialogImg = dialogView.findViewById<ImageView>(R.id.img_store)
        val dialogContent = dialogView.findViewById<TextView>(R.id.dialog_content)
        val dialogConfirm = dialogView.findViewById<TextView>(R.id.dialog_confirm)
        val dialogTip = dialogView.findViewById<TextView>(R.id.dialog_tip)
        val dialogCancel = dialogView.findViewById<TextView>(R.id.dialog_cancel)

        dialogImg.setImageResource(R.drawable.ic_purchase_error)
        dialogContent.setText(R.string.mine_premium_upgrade_account_token_account_hold)
        dialogConfirm.setText(R.string.payment_update_payment_method)
        dialogConfirm.setTextColor(Color.WHITE)
        dialogConfirm.setBackgroundResource(R.drawable.bg_btn_corners_solid_primary)
        dialogCancel.setText(R.string.cancel)
        dialogTip.setText(R.string.mine_premium_account_hold_tip)

        // Cannot be dismissed by back or an outside touch. Only the two buttons close it.
        val dlgWarn = Dialog(this, R.style.functionDialog).apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            setContentView(
                dialogView, FrameLayout.LayoutParams(
                    DensityUtil.dp2px(this@PremiumChannelPayDialogAct, 320f),
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
            )
        }

        DialogUtils.click(dialogConfirm) {
            DialogUtils.dismissDialog(dlgWarn)
            // Clearing the owned purchase means a later startPurchase no longer takes the owned
            // purchase branches.
            presenter?.ownedPurchase = null
        }
        DialogUtils.click(dialogCancel) {
            DialogUtils.dismissDialog(dlgWarn)
        }
        DialogUtils.showDialog(dlgWarn)
    }

    override fun onPurchaseAcknowledged(purchase: Purchase) {
        // no-op
    }

    override fun dismissWaiting() {
        hideProgress()
        hideWaitDialog()
    }

    override fun showWaitDialog() {
        // Created once and reused for every later wait.
        if (waitDialog == null) {
            waitDialog = CustomWaitDialog(this)
        }
        waitDialog?.let { dialog ->
            DialogUtils.showDialog(dialog)
        }
    }

    override fun hideWaitDialog() {
        // Dismisses only a dialog that is showing. The same instance is reused by showWaitDialog.
        if (waitDialog?.isShowing == true) {
            waitDialog?.let {
                DialogUtils.dismissDialog(it)
            }
        }
    }

    override fun openSubscription() {
        // The subscription screen takes over, and this one closes as canceled.
        SubscriptionActivity.start(this, 0)
        finishCanceled()
    }

    override fun finishWithSuccess() {
        setResult(RESULT_OK)
        // Ends with RESULT_OK. Cancel paths use RESULT_CANCELED with a plain finish().
        finishAfterTransition()
    }

    override fun finishCanceled() {
        setResult(RESULT_CANCELED)
        finish()
    }

    override fun finish() {
        super.finish()
        // Every finish uses the fade-out that mirrors the fade-in set in start().
        overridePendingTransition(R.anim.fixed, R.anim.alpha_out)
    }

    override fun onCoinsUpdated(coins: Int, hasLocalPendingPayment: Boolean, completionTime:Long, isLogin: Boolean) {
        // Any positive amount counts as success and closes the screen. Zero or negative amounts
        // leave it open.
        if (coins > 0) {
            finishWithSuccess()
        }
    }

    override fun queryPurchases() {
        presenter?.destroy()
    }

    /**
     * Decides between a new payment, restoring an owned purchase, or a blocking dialog based on
     * the Play status code. Only status 0 with no owned purchase, or any other status with an
     * owned purchase for a different product, reaches pay() at the bottom.
     */
    private fun startPurchase(product: ModelPremiumPayProduct) {
        when (AppConstant.googlePlayStatus()) {
            0 -> {
                // With status 0 and an owned purchase, the user is offered a restore instead of a
                // new payment. With no owned purchase, this falls through to pay().
                presenter?.ownedPurchase?.let {
                    showRetryPurchaseDialog(it)
                    return
                }
            }

            1 -> {
                // Play services are updating. An informational dialog is shown and no payment
                // starts.
                val dialog = CustomDialog.createDialog(
                    this,
                    getString(R.string.google_play_services_updating_title),
                    getString(R.string.google_play_services_updating_content),
                    getString(R.string.ok),
                    "",
                    null,
                    true
                )
                DialogUtils.showDialog(dialog)
                return
            }

            else -> {
                // For any status other than 0 or 1, paying needs an owned purchase. Without one,
                // the user gets the unavailable dialog, whose second button opens the recharge
                // helper.
                if (presenter?.ownedPurchase == null) {
                    val dialog = CustomProgressDialog.createDialog(
                        this,
                        getString(R.string.payment_gp_unavailable_title),
                        getString(R.string.payment_gp_unavailable_content),
                        getString(R.string.ok),
                        getString(R.string.recharge_helper),
                        object : CustomProgressDialog.OnDialogClickListener {
                            override fun confirm() {}

                            override fun cancel() {
                                DialogUtils.startActivity(
                                    this@PremiumChannelPayDialogAct,
                                    Intent(this@PremiumChannelPayDialogAct, RechargeHelperActivity::class.java)
                                )
                            }
                        },
                        true,
                        false
                    )
                    DialogUtils.showDialog(dialog)
                    return
                }
                // The owned purchase is for this same product, so paying again is blocked.
                // Depending on g(), the user is sent to the store's subscription page or shown a
                // toast.
                if (presenter?.ownedPurchase?.d()?.get(0) == product.productId) {
                    val ownedPurchase = presenter?.ownedPurchase
                    if (ownedPurchase != null && !ownedPurchase.g()) {
                        val sku = presenter?.ownedPurchase?.d()?.get(0)
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data =
                            Uri.parse("https://play.google.com/store/account/subscriptions?sku=$sku&package=$packageName")
                        // Set before leaving, so onResume refreshes the purchase state once the
                        // user comes back from the subscription page.
                        returnedFromSubscriptionSettings = true
                        try {
                            intent.setPackage("com.android.vending")
                            DialogUtils.startActivity(this, intent)
                        } catch (e: Exception) {
                            DialogUtils.startActivity(this, intent)
                        }
                        return
                    }
                    ToastUtil.show(R.string.payment_restore_purchase_continue_msg)
                    return
                }
            }
        }
        // The progress shows until showProducts, dismissWaiting or a gift result hides it.
        showProgress()
        presenter?.pay(product)
    }

    private fun showRetryPurchaseDialog(purchase: Purchase) {
        val dialog = CustomDialog.createDialog(
            this,
            "",
            getString(R.string.payment_restore_purchase_content),
            getString(R.string.restore),
            getString(R.string.cancel),
            object : CustomDialog.OnDialogClickListener {
                override fun confirm() {
                    presenter?.retryPurchase(purchase, null)
                }

                override fun cancel() {}
            },
            false
        )
        DialogUtils.showDialog(dialog)
    }

    override fun onResume() {
        super.onResume()
        // Reset after triggering, so later resumes do not refresh again.
        if (returnedFromSubscriptionSettings) {
            showProgress()
            presenter?.refresh(true)
            returnedFromSubscriptionSettings = false
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            // Back is handled on key down and consumed, so the default back handling never runs.
            // The screen always closes as canceled.
            if (event.keyCode == KeyEvent.KEYCODE_BACK) {
                finishCanceled()
                return true
            }
        }
        return super.dispatchKeyEvent(event)
    }

    override fun hideErrorView() {
        // Hides the error view and shows the skeleton before a forced refresh, the same loading
        // state initData uses.
        errorView?.root?.visibility = View.GONE
        recyclerController?.show()
        presenter?.refresh(true)
    }

    override fun onStart() {
        super.onStart()
        presenter?.isForeground = true
    }

    override fun onStop() {
        // Cleared before super.onStop, and set after super.onStart, so the presenter sees the
        // screen as foreground only between the two.
        presenter?.isForeground = false
        super.onStop()
    }
}
