/*
 * Shows a dialog-styled screen that offers premium subscription products in a horizontal list and
 * drives their purchase through PremiumSubsPresenter, for which this activity is the
 * PremiumPayView. The presenter is created on the first login-state emission and reloaded on later
 * ones. It calls back here with products, user coin data, errors and purchase results, and this
 * activity turns them into list updates, dialogs, logged events and a finish with RESULT_OK or
 * RESULT_CANCELED. Much of the flow reads presenter.purchase, the purchase the presenter currently
 * holds. Two flags carry state across the login screen and across a trip to the store's
 * subscription page.
 */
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

import com.android.billingclient.api.Purchase
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActPremiumChannelPayDialogBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.DialogUtils
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.libbase.login.LoginActivity
import com.elnonix.manga.libbase.model.GsonUtil
import com.elnonix.manga.libbase.model.ModelUserCoin
import com.elnonix.manga.libbase.new_device.ModelMainPopup
import com.elnonix.manga.libbase.payment.ModelPremiumGift
import com.elnonix.manga.libbase.util.DensityUtil
import com.elnonix.manga.libbase.view.CustomDialog
import com.elnonix.manga.libbase.view.CustomWaitDialog
import unnamed.ToastUtil
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.model.pay.ModelPremiumBookCfg
import com.elnonix.manga.model.pay.ModelPremiumPayProduct
import com.elnonix.manga.model.pay.ModelPremiumRight
import com.elnonix.manga.payment.PaymentRoutes
import com.elnonix.manga.payment.RechargeHelperActivity
import com.elnonix.manga.payment.premium.PremiumSubsPresenter
import unnamed.PremiumPayView
import unnamed.PremiumProductAdapter
import com.elnonix.manga.view.FlipperModel

import kotlin.random.Random

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import unnamed.AppContext
import unnamed.AppSettings
import unnamed.SkeletonConfig
import unnamed.SkeletonScreen
import unnamed.StringUtil

/**
 * Every presenter callback ends in a UI action here, and the screen closes through
 * finishWithSuccess or finishCanceled so the caller always gets a result code.
 */
class PremiumChannelPayDialogAct : BaseActivity<ActPremiumChannelPayDialogBinding>(ActPremiumChannelPayDialogBinding::inflate),
    PremiumPayView {

    companion object {
        /**
         * Launches through DialogUtils with the caller's module name and ID, then applies a
         * fade-in that pairs with the fade-out in finish().
         */
        fun start(activity: FragmentActivity, mdl: String, mdlID: String) {
            val intent = Intent(activity, PremiumChannelPayDialogAct::class.java)
            DialogUtils.startActivity(activity, intent, mdl, mdlID)
            activity.overridePendingTransition(R.anim.anim_alpha_in, R.anim.fixed)
        }

        /**
         * Returns one random character: nextInt(3) picks the class, then 0 gives a digit 0-9, 1
         * gives 'a' plus 0-25, and 2 gives 'A' plus 0-25. For example, class 1 with offset 2
         * yields "c".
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

    /**
     * Stays null until the first loggedIn emission, and every use goes through ?., so taps or
     * callbacks before then do nothing on it.
     */
    var presenter: PremiumSubsPresenter? = null
    private var waitDialog: CustomWaitDialog? = null
    override var loadingDialog: Dialog? = null

    /**
     * Skeleton placeholder over the product list, shown while data loads and hidden once products
     * or an error arrive.
     */
    private var recyclerController: SkeletonScreen? = null
    /**
     * Set when pay is tapped while logged out. showProducts consumes it after the post-login
     * reload so the chosen plan is bought without a second tap.
     */
    private var pendingPurchaseAfterLogin = false
    /**
     * Set just before the store's subscription page is opened, so the next onResume refreshes the
     * presenter once.
     */
    private var returnedFromSubscriptionSettings = false

    override fun getActivity(): BaseActivity<*> = this@PremiumChannelPayDialogAct

    override fun supportToolBar(): Boolean = false

    /**
     * Routes the base class's back action to a canceled finish, so the caller sees
     * RESULT_CANCELED.
     */
    override fun back() = finishCanceled()

    fun shouldAutoLoad(): Boolean = false

    /**
     * Bound lazily on the first error, because the ViewStub behind it can be inflated only once.
     * Later errors reuse this binding.
     */
    private var errorView: LayoutDataEmptyBinding? = null
    val productAdapter = PremiumProductAdapter()
    /**
     * Built on AppContext.viewModelStore rather than this activity's store, so the login state it
     * exposes is shared app-wide and outlives this screen.
     */
    private val userVm by lazy {
        ViewModelProvider(
            AppContext.viewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.get())
        )[UserViewModel::class]
    }

    /**
     * Wires the product list to its adapter and prepares the skeleton that stands in for it while
     * loading.
     */
    override fun initCustom() {
        binding.rvContainer.apply {
            isNestedScrollingEnabled = false
            // Horizontal layout: the products sit side by side, and nested scrolling is off so the
            // list does not pass scrolls to a parent.
            layoutManager = LinearLayoutManager(this@PremiumChannelPayDialogAct, RecyclerView.HORIZONTAL, false)
            adapter = productAdapter
        }
        // The skeleton reuses the same RecyclerView and adapter and shows three placeholder items
        // of item_premium_skeleton until hide() is called.
        val builder = SkeletonConfig(binding.rvContainer)
        builder.adapter = productAdapter
        builder.layoutRes = R.layout.item_premium_skeleton
        builder.count = 3
        recyclerController = SkeletonScreen(builder)
    }

    /**
     * Every login-state emission shows the skeleton. The first creates the presenter, and later
     * ones, such as after logging in from this screen, call reload on the existing one.
     */
    override fun initData() {
        userVm.loggedIn.observe(this) {
            recyclerController?.show()
            launch(Dispatchers.Main) {
                if (presenter == null) {
                    presenter = PremiumSubsPresenter(this@PremiumChannelPayDialogAct)
                } else {
                    presenter?.reload()
                }
            }
        }
    }

    override fun setListener() {
        DialogUtils.click(binding.closeView) {
            // Logs close event 2.100.1 with the caller's module name and ID before finishing as
            // canceled.
            val event = EventLog(1, "2.100.1", preMdl, preMdlID)
            SideWalkLog.logEvent(event)
            finishCanceled()
        }
        DialogUtils.click(binding.payButton) {
            // With no selected product the tap does nothing at all, not even the log.
            val product = productAdapter.getSelectedItem() ?: return@click
            val event = EventLog(
                1,
                "2.100.2",
                preMdl,
                preMdlID,
                p = "p78=${presenter?.purchase?.products?.get(0)}|||p80=${product.name}|||p370=${StringUtil.formatFloat(product.price)}"
            )
            SideWalkLog.logEvent(event)
            // A logged-out user is sent to login first, and the flag lets showProducts resume this
            // purchase once products reload.
            if (!userVm.isLogin()) {
                pendingPurchaseAfterLogin = true
                LoginActivity.start(
                    this,
                    mdl = event.mdl,
                    et = event.et
                )
                return@click
            }
            startPurchase(product)
        }
    }

    /**
     * Forwards to showProducts with a default ModelPremiumBookCfg.
     */
    override fun onProductsLoaded(products: List<ModelPremiumPayProduct>) = showProducts(products, ModelPremiumBookCfg())

    /**
     * Replaces the whole list, selects the first item, and hides progress, skeleton and error
     * view. If a purchase was waiting on login and the user is now logged in, it starts that
     * purchase with the new first item.
     */
    fun showProducts(products: List<ModelPremiumPayProduct>, bookCfg: ModelPremiumBookCfg) {
        productAdapter.dataList.clear()
        productAdapter.dataList.addAll(products)
        productAdapter.selectedPosition = 0
        productAdapter.notifyDataSetChanged()
        hideProgress()
        recyclerController?.hide()
        errorView?.root?.visibility = View.GONE
        if (pendingPurchaseAfterLogin && userVm.isLogin()) {
            // Cleared before purchasing so a further reload cannot start a second purchase.
            pendingPurchaseAfterLogin = false
            productAdapter.getSelectedItem()?.let { startPurchase(it) }
        }
    }

    /**
     * Sends the user to login tagged with this screen's caller module name and ID.
     */
    override fun showLoginInvalid() {
        LoginActivity.start(this, mdl = preMdl, et = preMdlID)
    }

    /** The old subscription is gone: the selected plan is bought anew. */
    override fun resubscribe(purchase: Purchase) {
        productAdapter.getSelectedItem()?.let { startPurchase(it) }
    }

    override fun showMainPopup(popup: ModelMainPopup?) {
        popup?.let { showPopup(it) }
    }

    fun showPopup(popup: ModelMainPopup) {
        // no-op
    }

    /**
     * A null gift list becomes an empty list before reaching onPremiumGiftsReceived.
     */
    override suspend fun subscriptionSuccess(gifts: List<ModelPremiumGift>?, price: Float) = onPremiumGiftsReceived(gifts.orEmpty())

    /**
     * Runs after a successful subscription: it clears both loading indicators, opens the premium
     * success screen with the gifts as JSON under "gift_bag", logs event 2.100.3 for the selected
     * product, then closes with RESULT_OK.
     */
    fun onPremiumGiftsReceived(gifts: List<ModelPremiumGift>) {
        hideProgress()
        hideWaitDialog()
        DialogUtils.startActivity(
            this,
            PaymentRoutes.intent(this, PaymentRoutes.PREMIUM_SUCCESS).putExtra("gift_bag", GsonUtil.toJson(gifts)),
            preMdl, preMdlID
        )
        productAdapter.getSelectedItem()?.let { product ->
            val event = EventLog(
                2,
                "2.100.3",
                preMdl,
                preMdlID,
                p = "p78=${presenter?.purchase?.products?.get(0)}|||p80=${product.name}|||p370=${StringUtil.formatFloat(product.price)}"
            )
            SideWalkLog.logEvent(event)
        }
        finishWithSuccess()
    }

    /**
     * Keeps only the ModelPremiumRight entries from benefits. Other element types and a null list
     * both leave an empty list.
     */
    override fun showUserInfo(coin: ModelUserCoin, firstProduct: Boolean, benefits: List<Any>?) =
        onUserCoinLoaded(coin, firstProduct, benefits.orEmpty().filterIsInstance<ModelPremiumRight>())

    /**
     * The second parameter receives showUserInfo's firstProduct flag. When it is false, a purchase
     * is held, the coin type is 0 or less and the user is logged in, the restore dialog is
     * offered.
     */
    fun onUserCoinLoaded(coin: ModelUserCoin, isLoadError: Boolean, premiums: List<ModelPremiumRight>) {
        // Adds the app's extra variation as p352 to the page-wide log parameters for page 100,
        // then logs the page event 2.100.
        SideWalkLog.addPageUniversalParams(100, "p352" to BaseApp.get().getExtraVariation().toString())
        EventLog(2, "2.100", preMdl, preMdlID).let {
            SideWalkLog.logEvent(it)
        }
        // Passes coin.type as the first argument, so a user whose type is above zero sees this
        // dialog close at once with RESULT_OK.
        onCoinsUpdated(coin.type, presenter?.purchase?.isAutoRenewing ?: true, coin.timeGoods, true)
        val ownedPurchase = presenter?.purchase
        if (ownedPurchase != null && !isLoadError && coin.type <= 0) {
            if (userVm.isLogin()) {
                showRetryPurchaseDialog(ownedPurchase)
            }
        }

        // notice flipper
        launch(Dispatchers.IO) {
            // Pool of cover image addresses, one picked at random for each notice item.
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
            // Built on the IO dispatcher. Only the finished list is handed to the flipper on the
            // main thread.
            val noticeData = arrayListOf<FlipperModel>()
            // Makes exactly twenty notice items.
            for (i in 0 until 20) {
                // Each text fills notice_flipper_message with a masked code of random characters,
                // for example "7***bQ": one character, three asterisks, two characters.
                val text = BaseApp.get().getString(
                    R.string.notice_flipper_message,
                    "${randomCode()}***${randomCode()}${randomCode()}"
                )
                noticeData.add(FlipperModel().apply {
                    // Random.nextInt(size) yields an index from 0 to size-1, so every pick is a
                    // valid entry and repeats can occur.
                    imageUrl = urlList[Random.nextInt(urlList.size)]
                    this.text = text
                })
            }

            // Switches back to Main because the flipper's views may be touched only on the UI
            // thread.
            launch(Dispatchers.Main) {
                binding.noticeFlipper.apply {
                    items.clear()
                    items.addAll(noticeData)
                    // Replaces any earlier items and starts showing from the new list.
                    showNextItem()
                }
            }
        }
    }

    override fun showEmpty() = showLoadError()

    /**
     * Used for the empty case: shows the load_error text with code -1000 and false for the last
     * flag.
     */
    fun showLoadError() {
        showNetworkError(getString(R.string.load_error), -1000, false)
    }

    /**
     * The presenter's shouldCheckNetwork flag is passed as showNetworkError's isServerError
     * argument.
     */
    override fun showError(code: Int, msg: String, shouldCheckNetwork: Boolean) = showNetworkError(msg, code, shouldCheckNetwork)

    /**
     * Hides the skeleton, then shows the error view. The first call inflates the stub, gives it a
     * white background and passes false as the final argument, while later calls reuse the binding
     * and pass true.
     */
    fun showNetworkError(text: String, code: Int, isServerError: Boolean) {
        recyclerController?.hide()
        val view = errorView
        if (view != null) {
            ErrorViewHelper.showErrorView(this, view, code, text, isServerError, true)
        } else {
            errorView = LayoutDataEmptyBinding.bind(binding.vsError.inflate())
            errorView?.root?.setBackgroundResource(R.color.white)
            ErrorViewHelper.showErrorView(this, errorView, code, text, isServerError, false)
        }
    }

    override fun showInsufficientBalance() = showPaymentMethodsDialog()

    /**
     * Shows the no-payment-method dialog. Confirm opens the store's payment-methods page aimed at
     * the Play Store app, and cancel does nothing.
     */
    fun showPaymentMethodsDialog() {
        val title = getString(R.string.google_payment_no_available_title)
        val content = getString(R.string.google_payment_no_available_content)
        val ok = getString(R.string.go_to)
        CustomDialog.createDialog(
            this,
            title,
            content,
            ok,
            null,
            object : CustomDialog.DialogListener {
                override fun onConfirm() {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse("https://play.google.com/store/paymentmethods")
                    try {
                        // setPackage points the view intent at the Play Store app instead of
                        // letting the system choose a handler.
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

    override fun showGracePeriodDialog() = showGracePeriodGoneDialog()

    /**
     * Shows a dialog 320dp wide that the user cannot dismiss by back or outside touch, so only its
     * two buttons close it.
     */
    fun showGracePeriodGoneDialog() {
        val dialogView = View.inflate(this, R.layout.dialog_payment_store_two_btn, null)
        val dialogImg = dialogView.requireViewById<ImageView>(R.id.img_store)
        val dialogContent = dialogView.requireViewById<TextView>(R.id.dialog_content)
        val dialogConfirm = dialogView.requireViewById<TextView>(R.id.dialog_confirm)
        val dialogTip = dialogView.requireViewById<TextView>(R.id.dialog_tip)
        val dialogCancel = dialogView.requireViewById<TextView>(R.id.dialog_cancel)

        dialogImg.setImageResource(R.drawable.ic_purchase_error)
        dialogContent.setText(R.string.mine_premium_upgrade_account_token_account_hold)
        dialogConfirm.setText(R.string.payment_update_payment_method)
        dialogConfirm.setTextColor(Color.WHITE)
        dialogConfirm.setBackgroundResource(R.drawable.bg_btn_corners_solid_primary)
        dialogCancel.setText(R.string.cancel)
        dialogTip.setText(R.string.mine_premium_account_hold_tip)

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
            // Confirm also drops the held purchase, so later checks of presenter.purchase act as
            // though none is held.
            presenter?.purchase = null
        }
        DialogUtils.click(dialogCancel) {
            DialogUtils.dismissDialog(dlgWarn)
        }
        DialogUtils.showDialog(dlgWarn)
    }

    fun onPurchaseAcknowledged(purchase: Purchase) {
        // no-op
    }

    /**
     * Clears both the base progress indicator and the wait dialog.
     */
    override fun dismissAllLoading() = dismissWaiting()

    fun dismissWaiting() {
        hideProgress()
        hideWaitDialog()
    }

    override fun showLoading() = showWaitDialog()

    override fun hideLoading() = hideWaitDialog()

    /**
     * Creates the wait dialog once and reuses it, so repeated calls show the same instance.
     */
    fun showWaitDialog() {
        if (waitDialog == null) {
            waitDialog = CustomWaitDialog(this, R.style.dlg_transparent)
        }
        waitDialog?.let { dialog ->
            DialogUtils.showDialog(dialog)
        }
    }

    /**
     * Dismisses only when the dialog exists and is showing, so calling it with nothing on screen
     * does nothing.
     */
    fun hideWaitDialog() {
        if (waitDialog?.isShowing == true) {
            waitDialog?.let {
                DialogUtils.dismissDialog(it)
            }
        }
    }

    override fun goSubscription() = openSubscription()

    /**
     * Opens the subscription screen with source_type 0 and closes this one as canceled.
     */
    fun openSubscription() {
        DialogUtils.startActivity(this, PaymentRoutes.intent(this, PaymentRoutes.SUBSCRIPTION).putExtra("source_type", 0))
        finishCanceled()
    }

    /**
     * Sets RESULT_OK and ends through finishAfterTransition so any shared-element return
     * transition can run.
     */
    fun finishWithSuccess() {
        setResult(RESULT_OK)
        finishAfterTransition()
    }

    fun finishCanceled() {
        setResult(RESULT_CANCELED)
        finish()
    }

    /**
     * Every exit path ends here, so each one plays the fixed/alpha_out pair that mirrors the
     * opening fade-in.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.fixed, R.anim.alpha_out)
    }

    override fun updateUserInfo(type: Int, value: Boolean, needSubInfo: Boolean, expireTime: Long) =
        onCoinsUpdated(type, value, expireTime, needSubInfo)

    /**
     * Only the first argument matters: above zero the dialog closes with RESULT_OK, while zero or
     * less keeps it open.
     */
    fun onCoinsUpdated(coins: Int, hasLocalPendingPayment: Boolean, completionTime: Long, isLogin: Boolean) {
        if (coins > 0) {
            finishWithSuccess()
        }
    }

    /**
     * Releases the presenter when the base class reports destruction.
     */
    override fun destroy() = queryPurchases()

    fun queryPurchases() {
        presenter?.release()
    }

    /**
     * Chooses a purchase path from the login setting value and the held purchase, and calls
     * presenter.subscribe only for the paths that fall through to the end.
     */
    private fun startPurchase(product: ModelPremiumPayProduct) {
        when (AppSettings.getLoginSettingValue()) {
            0 -> {
                // Value 0: if a purchase is held, the restore dialog replaces buying. With none
                // held, it falls through to subscribe.
                presenter?.purchase?.let {
                    showRetryPurchaseDialog(it)
                    return
                }
            }

            1 -> {
                // Value 1: only shows the services-updating notice and never subscribes.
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
                // Any other value with no held purchase shows the unavailable warning and stops.
                // Its second button opens RechargeHelperActivity.
                if (presenter?.purchase == null) {
                    val dialog = CustomDialog.createWarnDialog(
                        this,
                        -1,
                        getString(R.string.payment_gp_unavailable_title),
                        getString(R.string.payment_gp_unavailable_content),
                        getString(R.string.ok),
                        getString(R.string.recharge_helper),
                        object : CustomDialog.DialogListener {
                            override fun onConfirm() {}

                            override fun cancel() {
                                DialogUtils.startActivity(
                                    this@PremiumChannelPayDialogAct,
                                    Intent(this@PremiumChannelPayDialogAct, RechargeHelperActivity::class.java)
                                )
                            }
                        },
                        false
                    )
                    DialogUtils.showDialog(dialog)
                    return
                }
                // Held purchase matches the selection: if it is not auto-renewing, the store's
                // subscription page for that product and this package opens, otherwise a toast
                // appears. Example: held "x", selected "x", not renewing opens the page; selected
                // "y" falls through to subscribe.
                if (presenter?.purchase?.products?.get(0) == product.id) {
                    val ownedPurchase = presenter?.purchase
                    if (ownedPurchase != null && !ownedPurchase.isAutoRenewing) {
                        val sku = presenter?.purchase?.products?.get(0)
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data =
                            Uri.parse("https://play.google.com/store/account/subscriptions?sku=$sku&package=$packageName")
                        // Set before leaving so onResume refreshes state when the user comes back.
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
        // Shows progress, then subscribes on the main dispatcher. Completion arrives through the
        // presenter callbacks.
        launch(Dispatchers.Main) {
            showProgress()
            presenter?.subscribe(product)
        }
    }

    /**
     * Offers to restore a held purchase. Confirm calls presenter.authorize with that purchase on
     * the main dispatcher, and cancel does nothing.
     */
    private fun showRetryPurchaseDialog(purchase: Purchase) {
        val dialog = CustomDialog.createDialog(
            this,
            "",
            getString(R.string.payment_restore_purchase_content),
            getString(R.string.restore),
            getString(R.string.cancel),
            object : CustomDialog.DialogListener {
                override fun onConfirm() {
                    launch(Dispatchers.Main) { presenter?.authorize(purchase, null) }
                }

                override fun cancel() {}
            },
            false
        )
        DialogUtils.showDialog(dialog)
    }

    override fun onResume() {
        super.onResume()
        // Only after a trip to the store's subscription page: shows progress and forces a refresh,
        // then clears the flag so later resumes skip it.
        if (returnedFromSubscriptionSettings) {
            showProgress()
            launch(Dispatchers.Main) { presenter?.refresh(true) }
            returnedFromSubscriptionSettings = false
        }
    }

    /**
     * A back key-down closes the dialog as canceled and consumes the event. All other keys and
     * actions go to the default handling.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            if (event.keyCode == KeyEvent.KEYCODE_BACK) {
                finishCanceled()
                return true
            }
        }
        return super.dispatchKeyEvent(event)
    }

    override fun refreshAfterNetworkRestore() = hideErrorView()

    /**
     * Runs after the network returns: hides the error view, shows the skeleton again and forces a
     * presenter refresh.
     */
    fun hideErrorView() {
        errorView?.root?.visibility = View.GONE
        recyclerController?.show()
        launch(Dispatchers.Main) { presenter?.refresh(true) }
    }

    override fun onStart() {
        super.onStart()
        // The presenter is marked active only between onStart and onStop, and the flag is cleared
        // before super.onStop runs.
        presenter?.isActive = true
    }

    override fun onStop() {
        presenter?.isActive = false
        super.onStop()
    }
}
