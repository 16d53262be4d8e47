/*
 * Shows a list of discount gift packs and runs their purchase flow. On restore it checks Google
 * Play services, then creates a DiscountGiftPresenter, and list results come back through the
 * PayView callbacks loadSuccess, loadEmpty and loadFailed. Tapping a gift requests its detail;
 * loadDetailSuccess opens a dialog whose confirm stores the product in rechargingProduct and asks
 * the presenter to recharge it. Payment outcomes arrive as paySuccess, gpPaySuccess or
 * turnToPayFailed, and onStart/onStop mirror visibility into the presenter's isResumed flag.
 */
package com.elnonix.manga.activities.pay

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActivityPtrRecyclerviewWhiteBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.elnonix.manga.libbase.login.LoginActivity
import com.elnonix.manga.libbase.new_device.NewDeviceViewModel
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import unnamed.ActivityNavigator
import unnamed.AppContext
import com.elnonix.manga.libbase.util.ImageLoader
import lib.manga.app.base.CommClickListener
import com.elnonix.manga.libbase.constant.AppConfig
import ma.ApiRequest
import com.elnonix.manga.libbase.http.ErrorViewHelper
import lib.manga.app.base.pay.DialogData
import j.n.a.f1.c0.ProductInfo
import app.shared.core.base.util.CountFormatter
import ab.DisplayUtils
import lib.manga.app.base.view.PayFailedDialog
import unnamed.ToastUtils
import lib.manga.app.dialog.DetailCloseClickBlock
import lib.manga.app.dialog.DetailHelpClickBlock
import lib.manga.app.dialog.DetailItemClickListener
import com.elnonix.manga.view.DialogHelper
import com.elnonix.manga.model.pay.ModelOrderSync
import com.elnonix.manga.payment.discount_gift.DiscountGiftPresenter
import lib.manga.app.presenter.pay.PayView
import lib.manga.app.presenter.pay.ProductDetailCallback
import com.beldelio.eventlog.SideWalkLog

class DiscountGiftActivity : BaseActivity<ActivityPtrRecyclerviewWhiteBinding>(), PayView {

    /**
     * Its itemCount decides whether loadFailed and loadEmpty show the error view, so existing rows
     * survive a failed refresh.
     */
    private var mAdapter: DiscountGiftAdapter? = null
    /**
     * Internal so PayFailedCallback can retry through it; it stays null until loadData runs, which
     * is why every use goes through a safe call.
     */
    internal var mPresenter: DiscountGiftPresenter? = null
    private var sourceType: Int = 0
    /**
     * Bound lazily from the vsError ViewStub on the first error; null until then.
     */
    private var errorBinding: LayoutDataEmptyBinding? = null
    /**
     * Product whose purchase the user confirmed; the pay-failed retry and gpPaySuccess read it,
     * and gpPaySuccess clears it once the matching purchase succeeds.
     */
    internal var rechargingProduct: ProductInfo? = null
    /**
     * Product id from the launching intent, handed to the presenter when it is created.
     */
    private var rechargeProductId: String? = null
    /**
     * Built on the first showPurchaseProgress call and reused afterwards.
     */
    private var purchaseDialog: Dialog? = null
    /**
     * Most recent detail dialog, kept so paySuccess can dismiss it.
     */
    private var detailDialog: Dialog? = null

    override fun initCustom() {
        DisplayUtils.setStatusBar(this)
        toolbar?.setTitle(2131820935)

        // A missing "source_type" extra falls back to 0 and a missing "productId" to null; the
        // companion start() sets neither.
        sourceType = intent.getIntExtra("source_type", 0)
        rechargeProductId = intent.getStringExtra("productId")

        binding.srlContainer.setColorSchemeColors(
            ContextCompat.getColor(this, 2131100220),
            ContextCompat.getColor(this, 2131100207)
        )

        // setListener attaches the click listener through mAdapter?., so the adapter has to exist
        // by then or the listener is silently skipped.
        mAdapter = DiscountGiftAdapter(this)
        binding.rvContainer.run {
            setBackgroundResource(2131230857)
            layoutManager = LinearLayoutManager(this@DiscountGiftActivity)
            adapter = mAdapter
        }
    }

    override fun setListener() {
        super.setListener()
        // Pull-to-refresh does nothing until loadData has created the presenter.
        binding.srlContainer.setOnRefreshListener {
            mPresenter?.refresh()
        }
        mAdapter?.setOnItemClickListener(object : DiscountGiftAdapter.GiftClickListener {
            override fun onGiftClick(item: ProductInfo?, mdl: String) {
                showProgress()
                item?.let {
                    mPresenter?.let { presenter ->
                        val productId = it.productId ?: ""
                        val details = it.skuDetails
                        // The reply is handled by ProductDetailCallback, which is given the
                        // presenter and the tapped item's skuDetails.
                        val request = ApiRequest("api/new/discountgift/detail")
                        request.addParam("id", productId)
                        request.listener = ProductDetailCallback(presenter, details)
                        request.execute()
                    }
                    // Click event of type 1 with the module id passed in by the adapter and the
                    // gift title as the p112 source.
                    SideWalkLog.logEvent(
                        EventLog(
                            1,
                            mdl,
                            preMdl,
                            preMdlID,
                            source = "p112=${it.title}"
                        )
                    )
                }
            }

            override fun onInfoClick(title: String, info: String) {
                DialogHelper.showInfo(this@DiscountGiftActivity, title, info)
            }
        })
    }

    override fun back() {
        finish()
    }

    /**
     * Creates the presenter only once, so a second call (for example after Play services become
     * available) only shows progress again.
     */
    private fun loadData() {
        showProgress()
        if (mPresenter == null)
            mPresenter = DiscountGiftPresenter(this, rechargeProductId)
    }

    /**
     * A ViewStub can be inflated only once, so the first error inflates it and stores the binding,
     * and later errors reuse it; the final flag is true on reuse and false on that first inflate.
     */
    private fun showErrorView(
        errorType: Int,
        errorMsg: String,
        offsetChange: Boolean
    ) {
        errorBinding?.run {
            ErrorViewHelper.showErrorView(
                this@DiscountGiftActivity,
                this,
                errorType,
                errorMsg,
                offsetChange,
                true
            )
        } ?: let {
            errorBinding = LayoutDataEmptyBinding.bind(binding.vsError.inflate())
            errorBinding?.run {
                root.setBackgroundResource(com.mbridge.msdk.R.color.white)
                ErrorViewHelper.showErrorView(
                    this@DiscountGiftActivity,
                    this,
                    errorType,
                    errorMsg,
                    offsetChange,
                    false
                )
            }
        }
    }

    override fun initData() {
    }

    override fun destroy() {
        mPresenter?.release()
    }

    override fun getActivity(): BaseActivity<*> = this

    /**
     * The dialog is built on the first call only. Its width is the screen width minus 32dp; at
     * density 3 the padding is (96 + 0.5).toInt() = 96 px, so a 1080 px screen gives 984 px, and
     * the height -2 is WRAP_CONTENT.
     */
    override fun showPurchaseProgress() {
        if (purchaseDialog == null) {
            val container = View.inflate(this, 2131493056, null)
            purchaseDialog = Dialog(this, 2131886914).apply {
                val density: Float = resources.displayMetrics.density
                val padding = (32f * density + 0.5f).toInt()
                // Not cancelable, so back or an outside touch cannot hide it while a purchase is
                // running; only hidePurchaseProgress closes it.
                setCancelable(false)
                setCanceledOnTouchOutside(false)
                val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val displayMetrics = DisplayMetrics()
                windowManager.defaultDisplay.getMetrics(displayMetrics)
                val width = displayMetrics.widthPixels - padding
                setContentView(container, LinearLayout.LayoutParams(width, -2))
            }
        }
        // Dialog.show can throw, for example a BadTokenException when the activity window is gone,
        // and any exception here is swallowed.
        try {
            if (purchaseDialog?.isShowing == false) {
                purchaseDialog?.show()
            }
        } catch (e: Exception) {
        }
    }

    override fun hidePurchaseProgress() {
        purchaseDialog?.run {
            if (this.isShowing) {
                try {
                    if (this.isShowing)
                        this.dismiss()
                } catch (e: Exception) {
                }
            }
        }
    }

    override fun doFinish() {
        back()
    }

    /**
     * Clears both progress indicators and the refresh spinner, and only shows the error view when
     * the list is empty.
     */
    override fun loadFailed(errorType: Int, msg: String, offsetChange: Boolean) {
        hideProgress()
        hidePurchaseProgress()
        // update Refresh
        setUIRefreshComplete()
        val size = mAdapter?.itemCount ?: 0
        if (size <= 0) {
            showErrorView(errorType, msg, offsetChange)
        }
    }

    override fun loadEmpty() {
        hideProgress()
        hidePurchaseProgress()

        setUIRefreshComplete()

        val size = mAdapter?.itemCount ?: 0
        if (size <= 0) {
            // Error type -1000 with the generic loading-error string and no offset change.
            showErrorView(-1000, getString(R.string.loading_data_error), false)
        }
    }

    /**
     * Only hides the progress indicators and shows no message.
     */
    override fun notSupportBilling() {
        hideProgress()
        hidePurchaseProgress()
    }

    override fun turnToPayFailed(isReload: Boolean) {
        hideProgress()
        hidePurchaseProgress()
        // isReload is handed to PayFailedCallback, where it picks between rerunning a PayTask and
        // recharging rechargingProduct again.
        val dialog = PayFailedDialog.create(
            this@DiscountGiftActivity,
            PayFailedCallback(isReload, this@DiscountGiftActivity)
        )
        try {
            if (dialog.isShowing == false) {
                dialog.show()
            }
        } catch (e: Exception) {
        }
    }

    override fun loadSuccess(
        rechargeList: MutableList<ProductInfo>,
        gift: ProductInfo?,
        banner: String
    ) {
        // Logs a type 2 event with module "2.23" on every successful load, refreshes included.
        SideWalkLog.logEvent(EventLog(2, "2.23", preMdl, preMdlID))
        hideProgress()
        hidePurchaseProgress()
        // update Refresh
        setUIRefreshComplete()
        // Hides an error view left from an earlier failure.
        errorBinding?.root?.visibility = View.GONE
        // The id is only read when the presenter is created, so clearing it after the first load
        // does not change the running presenter.
        rechargeProductId = null

        mAdapter?.setData(rechargeList, banner, preMdl, preMdlID)
    }

    override fun loadDetailSuccess(product: ProductInfo?) {
        // Confirm stores the product and starts the recharge; with a null product it does nothing.
        // cancel is empty, so closing the dialog only dismisses it.
        val callback = object : DialogHelper.Callback<DialogData> {
            override fun onConfirm() {
                rechargingProduct = product
                rechargingProduct?.let {
                    showProgress()
                    mPresenter?.recharge(it)
                }

            }

            override fun onItemClick(data: DialogData) {
                DialogHelper.showInfo(this@DiscountGiftActivity, data.title ?: "", data.info ?: "")
            }

            override fun cancel() {
                // No operation required.
            }

        }
        val container = View.inflate(this, 2131493021, null)
        val rvDetail = container.findViewById<RecyclerView>(R.id.rl_container)
        val tvTitle = container.findViewById<TextView>(R.id.tv_title)
        val ivCover = container.findViewById<SimpleDraweeView>(R.id.iv_cover)
        val tvName = container.findViewById<TextView>(R.id.tv_describe)
        val tvBuy = container.findViewById<TextView>(R.id.tv_pay)
        val tvNow = container.findViewById<TextView>(R.id.tv_price)
        val adapter = DiscountGiftDetailAdapter(this)
        rvDetail.adapter = adapter
        rvDetail.layoutManager = LinearLayoutManager(this)
        // Detail row clicks reach callback.onItemClick through DetailItemClickListener, which
        // shows the row's info dialog.
        adapter.setOnItemClickListener(DetailItemClickListener(callback))
        product?.run {
            tvTitle.text = this.title
            val density: Float = resources.displayMetrics.density
            // Cover size is 80dp in pixels, for example (160 + 0.5).toInt() = 160 px at density 2.
            val size = (80f * density + 0.5f).toInt()
            ImageLoader.loadImage(ivCover, this.cover, size, 1.12f, false)
            tvName.text = this.description
            tvBuy.text = this.skuDetails?.b()
            // Assigning flags replaces every paint flag with strike-through only, which also drops
            // anti-aliasing, so it is switched back on afterwards; the original price therefore
            // shows struck through.
            tvNow.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            tvNow.paint.isAntiAlias = true
            tvNow.text = getString(
                2131822159,
                CountFormatter.format(this.originalPrice, false)
            )
            adapter.setData(this)
        }
        // Width is the screen width minus 64dp and the height a fixed 486dp; at density 2 that is
        // 128 px of padding and a height of 972 px.
        val dialog = Dialog(this, 2131886914).apply {
            val padding: Int =
                (64f * resources.displayMetrics.density + 0.5f).toInt()
            val padding2: Int =
                (486f * resources.displayMetrics.density + 0.5f).toInt()
            // Not cancelable, so the dialog is closed through the iv_close button, whose block is
            // given both the dialog and the callback.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val displayMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            val width = displayMetrics.widthPixels - padding
            setContentView(
                container, LinearLayout.LayoutParams(
                    width, padding2
                )
            )
        }
        container.findViewById<View>(R.id.iv_close)
            .setOnClickListener(
                CommClickListener(
                    DetailCloseClickBlock(
                        dialog,
                        callback
                    )
                )
            )
        // The help button's block gets only the callback, not the dialog.
        container.findViewById<View>(R.id.iv_help)
            .setOnClickListener(
                CommClickListener(
                    DetailHelpClickBlock(
                        callback
                    )
                )
            )
        // Stored so paySuccess can dismiss it after the purchase completes.
        detailDialog = dialog
        try {
            if (detailDialog?.isShowing == false) {
                detailDialog?.show()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Dismisses the detail dialog, then picks a result dialog by order type: 1 logs the purchase
     * and shows the pay result, 2 sets RESULT_OK, updates the free-reading expiry and shows the
     * rewards, and any other type shows nothing, leaving the activity open.
     */
    override fun paySuccess(modelOrderSync: ModelOrderSync) {
        hideProgress()
        hidePurchaseProgress()
        detailDialog?.run {
            try {
                if (this.isShowing)
                    this.dismiss()
            } catch (e: Exception) {
            }
        }
        val dialog = when (modelOrderSync.type) {
            1 -> {
                SideWalkLog.logEvent(
                    EventLog(
                        2,
                        "2.68.17",
                        preMdl,
                        preMdlID,
                        source = "p106=${modelOrderSync.title}|||p352=${BaseApp.instance.getFrom()}"
                    )
                )
                DialogHelper.showPayResult(
                    this,
                    0,
                    modelOrderSync.amount,
                    modelOrderSync.title,
                    modelOrderSync.content
                )
            }
            2 -> {
                setResult(Activity.RESULT_OK)
                // The expiry is compared with System.currentTimeMillis(), so it is treated as
                // epoch milliseconds. A future value that differs from the stored one is saved,
                // and the remaining time is posted to the countdown; an expiry 60000 ms away posts
                // about 60000. A past or zero value resets the stored expiry to 0L.
                if (modelOrderSync.freeExpireTime > System.currentTimeMillis()) {
                    if (AppConfig.freeExpireTime != modelOrderSync.freeExpireTime) {
                        AppConfig.freeExpireTime = modelOrderSync.freeExpireTime
                        ViewModelProvider(
                            AppContext.appViewModelStore,
                            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                        ).get(NewDeviceViewModel::class.java)
                            .freeCountDownTrigger.postValue(modelOrderSync.freeExpireTime - System.currentTimeMillis())
                    }
                } else {
                    AppConfig.freeExpireTime = 0L
                }
                DialogHelper.showRewards(this, modelOrderSync.rewards ?: emptyList())
            }
            else -> {
                null
            }
        }
        // Closing the result dialog finishes the activity, which for type 2 returns RESULT_OK to
        // the caller.
        dialog?.setOnDismissListener {
            doFinish()
        }
        try {
            if (dialog?.isShowing == false) {
                dialog.show()
            }
        } catch (e: Exception) {
        }
        // A user-status refresh is posted for every order type, including those without a dialog.
        ViewModelProvider(
            AppContext.appViewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        ).get(NewDeviceViewModel::class.java)
            .userStatusTrigger.postValue(NewDeviceViewModel.UserStatus())
    }

    /**
     * Matches the store product id against the confirmed product's sku. A match with limitType 1
     * removes that gift from the list, and any match clears rechargingProduct; a mismatch leaves
     * it set.
     */
    override fun gpPaySuccess(productId: String) {
        rechargingProduct?.run {
            if (this.sku == productId) {
                if (this.limitType == 1) {
                    mAdapter?.removeData(this)
                }
                rechargingProduct = null
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key press is consumed and finishes the activity directly.
        if (keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_DOWN) {
            back()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onStart() {
        super.onStart()
        mPresenter?.isResumed = true
    }

    override fun onStop() {
        // The flag is cleared before super.onStop, so the presenter sees the screen as stopped
        // from that point; it is true only between onStart and onStop.
        mPresenter?.isResumed = false
        super.onStop()
    }

    fun setUIRefreshComplete() {
        binding.srlContainer.isRefreshing = false
    }

    override fun supportToolBar(): Boolean = true

    /**
     * Hides the error view and shows progress before asking the presenter to refresh.
     */
    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        errorBinding?.root?.visibility = View.GONE
        showProgress()
        mPresenter?.refresh()
    }

    override fun restoreInstanceSate(savedInstanceState: Bundle?) {
        super.restoreInstanceSate(savedInstanceState)
        val ret =
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this)
        // When Play services are missing or outdated, an error dialog is shown, and cancelling it
        // runs restoreDialogResult; otherwise the data loads immediately.
        if (ret != ConnectionResult.SUCCESS) {
            GoogleApiAvailability.getInstance().showErrorDialogFragment(this, ret, 0) {
                restoreDialogResult(savedInstanceState, it)
            }
        } else {
            loadData()
        }
    }

    /**
     * Asks Play services to make itself available. On success data loads on the UI thread, on
     * failure the error is toasted and the screen closes, and on cancel the screen closes unless
     * it is already destroyed. All three act only when savedInstanceState is null.
     */
    private fun restoreDialogResult(savedInstanceState: Bundle?, di: DialogInterface) {
        GoogleApiAvailability.getInstance().makeGooglePlayServicesAvailable(this)
            .addOnSuccessListener {
                postOnUiThread {
                    if (savedInstanceState == null) {
                        loadData()
                    }
                }
            }.addOnFailureListener {
                it.printStackTrace()
                postOnUiThread {
                    if (savedInstanceState == null) {
                        ToastUtils.show(it.localizedMessage ?: "")
                        back()
                    }
                }
            }.addOnCanceledListener {
                if (isDestroy)
                    return@addOnCanceledListener
                if (savedInstanceState != null)
                    return@addOnCanceledListener
                back()
            }
    }

    companion object {

        /**
         * Users who are not logged in are sent to LoginActivity with the same mdl and mdlID, and
         * this screen is not opened. The intent carries no extras, so productId is null and
         * source_type is 0.
         */
        fun start(
            context: Context,
            mdl: String = "",
            mdlID: String = ""
        ) {
            val userViewModel =
                ViewModelProvider(
                    AppContext.appViewModelStore,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                ).get(UserViewModel::class.java)
            if (!userViewModel.isLogin()) {
                LoginActivity.start(context, mdl = mdl, mdlID = mdlID)
                return
            }
            ActivityNavigator.start(
                context,
                Intent(context, DiscountGiftActivity::class.java),
                mdl = mdl,
                mdlID = mdlID
            )
        }
    }
}
