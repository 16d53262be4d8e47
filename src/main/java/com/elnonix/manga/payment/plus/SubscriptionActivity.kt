/*
 * Runs the Plus subscription screen: it lists purchasable products, switches between a normal and
 * a Plus account layout, and routes product taps to authorization, Play Store management or a new
 * purchase. The presenter is built in a posted runnable, and it starts the billing client there;
 * every presenter call goes through a null-safe call, so calls made before that runnable runs do
 * nothing. Products reload on each login-state emission, and the coin info picks the layout. A
 * flag set before opening the Play Store makes the next onResume force a query for unfinished
 * orders. The empty and error states share one view stub layout, inflated on first use and reused
 * afterwards.
 */
package com.elnonix.manga.payment.plus

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.format.DateUtils
import android.view.View
import androidx.core.net.toUri
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.billingclient.api.Purchase
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.DialogUtils
import com.elnonix.manga.libbase.ItemClickListener
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.libbase.model.ModelUserCoin
import com.elnonix.manga.libbase.payment.ModelProduct
import com.elnonix.manga.libbase.user.VipFrameAdapter
import com.elnonix.manga.libbase.view.CustomDialog
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.payment.PaymentRoutes
import com.elnonix.manga.profile.setting.AccountEditActivity
import com.google.android.gms.common.GoogleApiAvailability
import model.VipFrameItem
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.CancellationException
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import com.elnonix.manga.databinding.ActivitySubscriptionBinding
import unnamed.AppContext
import unnamed.AppSettings
import unnamed.DialogBuilder
import com.elnonix.manga.R
import unnamed.SubscriptionView
import unnamed.ToastUtils
import unnamed.ViewUtils

/**
 * Implements the SubscriptionView callbacks that SubscriptionPresenter uses to push products,
 * purchase status, coin info, progress and errors back into this screen.
 */
class SubscriptionActivity : BaseActivity<ActivitySubscriptionBinding>(ActivitySubscriptionBinding::inflate),
    SubscriptionView {

    companion object {
        const val DEFAULT_SOURCE = 0
    }

    private var adapter: SubscriptionAdapter? = null
    /**
     * Stays null until the runnable posted in initCustom runs, so listeners fired earlier, such as
     * the first loggedIn emission, skip loading.
     */
    var presenter: SubscriptionPresenter? = null
    private var loadingDialog: Dialog? = null
    /**
     * Null until the first showErrorView call inflates vsError; a view stub can be inflated only
     * once, so later calls reuse this binding.
     */
    private var errorBinding: LayoutDataEmptyBinding? = null
    /**
     * Read from the "source_type" extra, defaulting to DEFAULT_SOURCE; openAccountSetting checks
     * it for the value 3.
     */
    private var sourceType = 0

    // 标记是否刚从 Play Store 返回，用于 onResume 中触发 queryExceptionOrder
    private var pendingStoreReturn: Boolean = false

    override fun initCustom() {
        AppSettings.setLastReachedRechargePageTime(System.currentTimeMillis())
        ViewUtils.setStatusBarAppearance(this, false)
        toolbar?.setNavigationIcon(R.drawable.ic_close_login)

        sourceType = intent.getIntExtra("source_type", DEFAULT_SOURCE)
        binding.rvContainer.isNestedScrollingEnabled = false
        // Creating the presenter after the first layout pass means billing setup starts only once
        // the view hierarchy exists.
        binding.root.post {
            presenter = SubscriptionPresenter(this)
            presenter?.initBillingClient()
        }
    }

    override fun initData() {
        binding.rvPlusFrame.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        val frameAdapter = VipFrameAdapter(this).apply {
            setOnItemClickListener(object : ItemClickListener<VipFrameItem> {
                override fun onItemClick(item: VipFrameItem, mdl: String, p: String) = openAccountSetting()
            })
        }
        binding.rvPlusFrame.adapter = frameAdapter

        adapter = SubscriptionAdapter(this)
        binding.rvContainer.layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        binding.rvContainer.adapter = adapter
        AppContext.getViewModel<UserViewModel>().let { userVm ->
            userVm.loggedIn.observe(this) {
                // Fires again on every login change, so logging in or out while on this screen
                // reloads the product list off the main thread.
                launch(Dispatchers.IO) { presenter?.loadProducts() }
            }
            userVm.coinInfo.observe(this) {
                // A null coin state counts as 0, which means the normal account layout.
                updateAccountLayout((it?.coinType ?: 0) > 0)
            }
        }
    }

    /**
     * The Plus layout hides the product list (rvContainer) and shows the frame strip, while the
     * normal layout does the reverse, so exactly one of the two account headers is visible.
     */
    fun updateAccountLayout(isPlus: Boolean) {
        if (isPlus) {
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
     * With vip above 0 the Plus header shows the user's name and avatar; isPlusFrame then picks
     * between a "is Plus" status with a manage button and an expiry date, with a renew button
     * shown only when vip is above 1.
     */
    override fun updateSubscriptionInfo(
        vip: Int,
        isPlusFrame: Boolean,
        showDialog: Boolean,
        expireTime: Long,
    ) {
        if (vip > 0) {
            updateAccountLayout(true)
            binding.tvUserName.text = AppSettings.getUserName2()
            binding.ivUserAvatar.setImageURI(AppSettings.getUserAvatar2())
            if (isPlusFrame) {
                binding.tvSubscriptionStatus.setText(R.string.subscription_is_plus)
                binding.tvPlusManage.visibility = View.VISIBLE
                binding.tvPlusRenew.visibility = View.GONE
            } else {
                // Adds the default zone's raw offset and then formats in GMT, which prints the
                // local calendar date without daylight saving; for example, 23:00 UTC in a UTC+8
                // zone becomes 07:00 GMT on the next day, and that next day is shown.
                val date = Date(expireTime + TimeZone.getDefault().rawOffset)
                val format: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                format.timeZone = TimeZone.getTimeZone("GMT")
                binding.tvSubscriptionStatus.text =
                    getString(
                        R.string.vip_expiry_time,
                        format.format(date)
                    )
                binding.tvPlusManage.visibility = View.GONE
                binding.tvPlusRenew.visibility =
                    if (vip > 1) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

                // The window is 5 days, or 432,000,000 ms; an expiry 3 days away qualifies, and
                // one 6 days away does not.
                if (showDialog && vip > 1 && expireTime - System.currentTimeMillis() < 5 * 24 * 60 * 60 * 1000L) {
                    //是否已经提醒了,避免重复提醒
                    val isShow = DateUtils.isToday(AppSettings.subscriptionExpire)
                    if (!isShow) {
                        DialogUtils.showDialog(
                            DialogBuilder.createDialog(
                                this@SubscriptionActivity,
                                getString(R.string.notification),
                                getString(R.string.subscription_expire_content),
                                getString(R.string.ok),
                                "",
                                null,
                                true
                            ))
                        // Storing the current time makes DateUtils.isToday true for the rest of
                        // the local day, so the reminder appears at most once per calendar day.
                        AppSettings.subscriptionExpire = System.currentTimeMillis()
                    }
                }
            }
        } else {
            updateAccountLayout(false)
        }
    }

    override fun getActivity(): BaseActivity<*>? {
        return this
    }

    override fun showCoinInfo(coin: ModelUserCoin, isSubed: Boolean, description: String) {
        binding.tvDescription.text = description
        // A null presenter, a null purchase or a null auto-renew flag all compare as not false, so
        // the status falls back to the "is Plus" branch.
        updateSubscriptionInfo(coin.type, presenter?.purchase?.isAutoRenewing != false, true, coin.timeGoods)
        // The authorize dialog needs all four: a Play purchase, an unbound account, no plan and a
        // logged-in user.
        val purchase = presenter?.purchase
        if (purchase != null && !isSubed && coin.type <= 0 && AppContext.getViewModel<UserViewModel>().isLoggedIn()) {
            showAccountAuthorizeDialog(purchase)
        }
    }

    /**
     * Replaces the whole product list, then shows the data area and hides any error view left from
     * an earlier failure.
     */
    override fun showContent(products: List<ModelProduct>) {
        hideProgress()
        adapter?.apply {
            items.clear()
            items.addAll(products)
            notifyDataSetChanged()
        }
        binding.llData.visibility = View.VISIBLE
        errorBinding?.root?.visibility = View.GONE
    }

    override fun showStatus(purchase: Purchase?) {
        adapter?.apply {
            // The adapter keeps the current purchase so that rows can reflect it when they rebind.
            this.purchase = purchase
            notifyDataSetChanged()
        }
    }

    override fun showEmpty() {
        // Reuses the error layout for the empty case, with networkError false.
        showErrorView(-1000, getString(R.string.content_empty), false)
    }

    override fun showLoginInvalid() {
        DialogUtils.startActivity(this, PaymentRoutes.intent(this, PaymentRoutes.LOGIN))
    }

    override fun dismissProgress() {
        hideProgress()
        loadingDialog?.run {
            if (isShowing) {
                DialogUtils.dismissDialog(this)
            }
        }
    }

    override fun back() {
        finish()
    }

    fun clickSub(product: ModelProduct) {
        // The login setting value picks the path: 0 offers to authorize an existing purchase, 1
        // only shows the old-account dialog, and any other value checks that the purchase matches
        // this account before the product is compared.
        when (AppSettings.getLoginSettingValue()) {
            0 -> {
                val sub = presenter?.purchase
                // With no purchase under setting 0, control falls through to presenter.pay at the
                // end.
                if (sub != null) {
                    showAccountAuthorizeDialog(sub)
                    return
                }
            }
            1 -> {
                // 旧版账号
                DialogUtils.showDialog(
                    DialogBuilder.createDialog(
                        this@SubscriptionActivity,
                        getString(R.string.plus_old_title),
                        getString(R.string.plus_old_content),
                        getString(R.string.ok),
                        "",
                        null,
                        true
                    )
                )
                return
            }
            else -> {
                // Without a purchase here, the dialog's second button (help) opens account
                // settings through cancel(), and confirm does nothing.
                if (presenter?.purchase == null) {
                    // 授权的不是当前虚拟账户的订阅
                    DialogUtils.showDialog(
                        DialogBuilder.createDialog(
                            this@SubscriptionActivity,
                            getString(R.string.subscription_failed),
                            getString(R.string.subscription_different_account),
                            getString(R.string.ok),
                            getString(R.string.help),
                            object : CustomDialog.DialogListener {
                                override fun onConfirm() {}

                                override fun cancel() = openAccountSetting()
                            }
                        )
                    )
                    return
                }

                /* 如果当前vip订阅id和cell中id相同 但当前订阅未开启自动续订，那么走谷歌商店续订 */
                if (presenter?.purchase?.products?.get(0) == product.id) {
                    // A null auto-renew flag counts as still renewing, so only an explicit false
                    // sends the user to the Play Store.
                    if (presenter?.purchase?.isAutoRenewing != false) {
                        ToastUtils.showToast(R.string.subscribed)
                    } else {
                        openPlayStoreSubscriptions(presenter?.purchase?.products?.get(0))
                    }
                    return
                }
            }
        }
        launch(Dispatchers.Main) {
            showProgress()
            presenter?.pay(product)
        }
    }

    /**
     * Confirming runs presenter.accountAuthorize on the main dispatcher; the dialog's last
     * argument is false here, while the other dialogs in this class pass true.
     */
    fun showAccountAuthorizeDialog(purchase: Purchase) {
        DialogUtils.showDialog(
            DialogBuilder.createDialog(
                this@SubscriptionActivity,
                "",
                getString(R.string.subscription_authorize),
                getString(R.string.dlg_confirm),
                getString(R.string.dlg_cancel),
                object : CustomDialog.DialogListener {
                    override fun onConfirm() {
                        launch(Dispatchers.Main) {
                            presenter?.accountAuthorize(purchase, null)
                        }
                    }

                    override fun cancel() {}
                },
                false
            )
        )
    }

    fun openAccountSetting() {
        if (AppContext.getViewModel<UserViewModel>().isLoggedIn()) {
            // When sourceType is 3, the screen closes instead of opening AccountEditActivity.
            if (sourceType == 3) {
                finish()
            } else {
                DialogUtils.startActivity(
                    this@SubscriptionActivity,
                    Intent(this@SubscriptionActivity, AccountEditActivity::class.java)
                        .putExtra("is_from_subscription", true)
                )
            }
        } else {
            DialogUtils.startActivity(this@SubscriptionActivity, PaymentRoutes.intent(this@SubscriptionActivity, PaymentRoutes.LOGIN))
        }
    }

    /**
     * 打开其他app跳转到google 订阅页面管理
     */
    fun openPlayStoreSubscriptions(products: String?) {
        // 标记尚未返回，等待返回后处理异常订单
        pendingStoreReturn = true
        try {
            val intent = Intent("android.intent.action.VIEW")
            intent.data = ("https://play.google.com/store/account/subscriptions?sku=" + products + "&package=" + packageName).toUri()
            // Pins the intent to the Play Store app; if that app cannot take it, startActivity
            // throws and the catch block retries with the same URL and no package, so any handler
            // may open it.
            intent.setPackage("com.android.vending")
            startActivity(intent)
        } catch (e: Throwable) {
            // Coroutine cancellation is rethrown rather than handled as a launch failure.
            if (e is CancellationException) throw e
            e.printStackTrace()
            val intent = Intent("android.intent.action.VIEW")
            intent.data = ("https://play.google.com/store/account/subscriptions?sku=" + products + "&package=" + packageName).toUri()
            runCatching { startActivity(intent) }.onFailure { it.printStackTrace() }
        }
    }

    /**
     * 展示错误页面
     */
    override fun showErrorView(code: Int, message: String, networkError: Boolean) {
        hideProgress()
        binding.llData.visibility = View.GONE
        adapter?.apply {
            items.clear()
            notifyDataSetChanged()
        }
        errorBinding?.run {
            ErrorViewHelper.showError(this@SubscriptionActivity,
                this,
                code,
                message,
                networkError,
                true)
            return
        }
        // First call only: this inflates the stub, paints its background and sets bottom padding
        // to the navigation bar height, leaving the other padding as it was.
        val inflatedError = LayoutDataEmptyBinding.bind(binding.vsError.inflate())
        errorBinding = inflatedError
        inflatedError.root.setBackgroundResource(R.color.white_dark_1212)
        errorBinding?.root?.run {
            setPaddingRelative(paddingStart,
                paddingTop,
                paddingEnd,
                ViewUtils.getNavigationBarHeight(binding.root))
        }
        // The last argument is false on this first-inflation path and true on the reuse path
        // above.
        ErrorViewHelper.showError(this,
            errorBinding,
            code,
            message,
            networkError,
            false)
    }

    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        // Hides the error view and forces an unfinished-order query once connectivity returns.
        launch(Dispatchers.Main) {
            errorBinding?.root?.visibility = View.GONE
            showProgress()
            presenter?.queryExceptionOrder(force = true)
        }
    }


    override fun supportToolBar(): Boolean {
        return true
    }

    override fun setListener() {
        super.setListener()

        // Row taps from the product list go through clickSub's login-setting routing.
        adapter?.itemClickListener = { clickSub(it) }
        // Manage and renew both open the Play Store subscription page for the purchase's first
        // product id.
        DialogUtils.click(binding.tvPlusManage) {
            val products = presenter?.purchase?.products?.get(0)
            openPlayStoreSubscriptions(products)
        }

        DialogUtils.click(binding.tvPlusRenew) {
            val products = presenter?.purchase?.products?.get(0)
            openPlayStoreSubscriptions(products)
        }

        // 跳转设置页面
        DialogUtils.click(binding.tvAvatarSetting) {
            openAccountSetting()
        }

        // 标题透明度及展示效果
        binding.appBar.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            val offset = 1 - abs(verticalOffset.toFloat() / appBarLayout.totalScrollRange.toFloat())
            toolbar?.alpha = (1f - offset)
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared after the launch is queued, so each trip to the Play Store triggers
        // exactly one forced query.
        if (pendingStoreReturn) {
            launch(Dispatchers.Main) {
                showProgress()
                presenter?.queryExceptionOrder(force = true)
            }
            pendingStoreReturn = false
        }
    }

    override fun destroy() {
        // Lets the presenter release what it holds when the activity is destroyed.
        presenter?.onDestroy()
    }

    override fun restoreInstanceSate(savedInstanceState: Bundle?) {
        super.restoreInstanceSate(savedInstanceState)
        val apiAvailability = GoogleApiAvailability.getInstance()
        val resultCode = apiAvailability.isGooglePlayServicesAvailable(this)

        // Zero is ConnectionResult.SUCCESS, so the dialog appears only when Google Play services
        // are missing, outdated or disabled.
        if (resultCode != 0) {
            apiAvailability.showErrorDialogFragment(this,
                resultCode,
                0
            ) {
                // Runs when the error dialog is cancelled, and asks Play services to make itself
                // available.
                apiAvailability.makeGooglePlayServicesAvailable(this)
                    .addOnSuccessListener {
                        launch(Dispatchers.Main) {
                        }
                    }
                    .addOnFailureListener {
                        launch(Dispatchers.Main) {
                            // The failure toast and finish() happen only on a fresh start, not
                            // when the activity is being restored.
                            if (savedInstanceState == null) {
                                ToastUtils.showToast(it.localizedMessage ?: "")
                                finish()
                            }
                        }
                    }
            }
        }
    }
}
