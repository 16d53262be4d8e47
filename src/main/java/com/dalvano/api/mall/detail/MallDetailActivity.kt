package com.dalvano.api.mall.detail

import android.graphics.Paint
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.billingclient.api.ProductDetails
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.jalralin.libstyle.CustomTextView
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.payment.ModelSku
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.util.EventLogHelper
import com.elnonix.manga.wallet.cards.freeread.FreeCardSuccessStarter
import com.dalvano.api.mall.R
import com.dalvano.api.mall.databinding.ActivityMallDetailBinding
import kotlinx.coroutines.Dispatchers
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActivityCallbacks
import unnamed.ActivityCallbacksHelper
import unnamed.AppHolder
import unnamed.AppViewModels
import unnamed.DialogBuilder
import unnamed.ErrorViewBinding
import unnamed.EventBusUtils
import unnamed.FilterAdapter
import unnamed.HelpWebView
import unnamed.LoginEvent
import unnamed.PopupDialog
import unnamed.SkeletonScreen
import unnamed.SkuClickCallback
import unnamed.ToastUtils
import unnamed.ViewUtils
import unnamed.printDollar2
import unnamed.setFullScreen

class MallDetailActivity : BaseActivity<ActivityMallDetailBinding>(ActivityMallDetailBinding::inflate),
    ActivityCallbacks {

    private val viewModelLazy by viewModels<MallDetailViewModel>()
    var paymentPresenter: MallGpPresenter? = null
    var adapter: FilterAdapter? = null
    var skeleton: SkeletonScreen? = null
    var dialog: PopupDialog? = null
    var webView: HelpWebView? = null
    var emptyView: ErrorViewBinding? = null

    var goodsId: String = ""
    var spuId: String = ""

    fun getViewModel(): MallDetailViewModel {
        return viewModelLazy
    }

    fun loadData() {
        // The error view is hidden before the reload so a stale failure does not stay on screen.
        emptyView?.rootView?.visibility = View.GONE
        getViewModel().loadData(goodsId, spuId)
    }

    fun updateDiscount(gems: Float, amount: Float) {
        binding.tvDiscount.apply {
            // amount > 0 keeps the division away from zero. Example: gems 80, amount 100 gives (20
            // * 100) / 100 = 20, shown as "-20%". toInt truncates, so 66.7 becomes 66.
            if (gems < amount && amount > 0) {
                text =
                    "-${(((amount - gems) * 100) / amount).toInt()}%"
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
    }

    fun pay() {
        getViewModel().detailData.value?.payload?.let { data ->
            var needPrice: Float
            adapter?.selectedSku()?.let { sku ->
                needPrice = sku.price
                // The purchase limit is checked before the pay type, so a limited item never
                // reaches exchange or billing.
                if (data.detail.limitReached) {
                    showPurchaseLimitTips(
                        data.detail.limitTimes,
                        data.detail.limitDays ?: 0,
                        data.detail.limitCycle
                    )
                    return
                }
                when (data.detail.payType) {
                    1 -> {
                        // An unknown balance counts as 0, so the not-enough dialog is shown
                        // instead of attempting the exchange.
                        if ((ViewModelProvider(
                                AppViewModels.store,
                                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.get())
                            )[UserViewModel::class.java].offset.value?.gems
                                ?: 0f) < needPrice
                        ) {
                            showGemsNotEnough()
                        } else {
                            showProgress()
                            getViewModel().exchange(sku)
                        }
                    }
                    2 -> {
                        if ((ViewModelProvider(
                                AppViewModels.store,
                                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.get())
                            )[UserViewModel::class.java].offset.value?.coins
                                ?: 0f) < needPrice
                        ) {
                            showCoinsNotEnough()
                        } else {
                            showProgress()
                            getViewModel().exchange(sku)
                        }
                    }
                    3 -> {
                        // Billing runs in a coroutine on the main dispatcher, while gem and coin
                        // exchange go through the view model.
                        launch(Dispatchers.Main) {
                            paymentPresenter?.pay(sku)
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    fun showCoinsNotEnough() {
        ViewUtils.showDialog(
            DialogBuilder.create(
                this,
                R.drawable.ic_crygirl_failed_pop,
                null,
                getString(R.string.coins_not_enough),
                getString(R.string.dlg_confirm),
                null,
                null,
                true
            )
        )
    }

    fun showGemsNotEnough() {
        ViewUtils.showDialog(
            DialogBuilder.create(
                this,
                R.drawable.ic_crygirl_failed_pop,
                null,
                getString(R.string.gems_not_enough),
                getString(R.string.purchase),
                getString(R.string.dlg_cancel),
                ActivityCallbacksHelper(this, 20),
                true
            )
        )
    }

    fun showPurchaseLimitTips(limit: Int, limitDays: Int, limitCycle: Int) {
        // An unknown cycle yields an empty string. For cycle 1 the dialog uses
        // purchaselimit_tips_2, so this text is not shown.
        val cycle = when (limitCycle) {
            1 -> {
                if (limit > 1) {
                    getString(R.string.limit_only_times, limit)
                } else {
                    getString(R.string.limit_only)
                }
            }
            2 -> {
                if (limit > 2) {
                    getString(R.string.limit_week_times, limit)
                } else if (limit == 2) {
                    getString(R.string.limit_twice_a_week)
                } else {
                    getString(R.string.limit_week)
                }
            }
            3 -> {
                if (limit > 2) {
                    getString(R.string.limit_day_times, limit)
                } else if (limit == 2) {
                    getString(R.string.limit_twice_a_day)
                } else {
                    getString(R.string.limit_day)
                }
            }
            // limitDays arrives as 0 when the detail has none.
            4 -> {
                when (limit) {
                    1 -> {
                        getString(R.string.limit_days, limitDays)
                    }
                    2 -> {
                        getString(R.string.limit_twice_days, limitDays)
                    }
                    else -> {
                        getString(R.string.limit_days_times, limit, limitDays)
                    }
                }
            }
            else -> {
                ""
            }
        }
        ViewUtils.showDialog(
            DialogBuilder.create(
                this,
                -1,
                getString(R.string.tips),
                if (limitCycle == 1) {
                    getString(R.string.purchaselimit_tips_2)
                } else {
                    getString(
                        R.string.purchaselimit_tips,
                        cycle
                    )
                },
                getString(R.string.got_it),
                null,
                null,
                true,
                titleIcon = R.drawable.ic_bell
            )
        )
    }

    fun setSoldOut() {
        binding.tvPay.apply {
            isEnabled = false
            text = getString(R.string.sold_out)
        }
    }

    fun showRemoved() {
        binding.tvPay.apply {
            isEnabled = false
            text = getString(R.string.removed)
        }
    }

    fun bindDetail(
        data: ModelMallDetail,
        oldPrice: Float,
        oldGems: Float,
        skuList: List<ModelSku>?
    ) {
        binding.apply {
            if (!skuList.isNullOrEmpty()) {
                // The button is enabled first. setSoldOut and showRemoved below may disable it
                // again, so this order must stay.
                tvPay.apply {
                    isEnabled = true
                    isSelected = true
                    text = getString(R.string.buy_now)
                }
                tvChose.visibility = View.VISIBLE
                rvContainer.visibility = View.VISIBLE
                // These are indices into skuList of SKUs that are neither removed nor out of
                // stock.
                var stockValid = arrayListOf<Int>()
                skuList.forEachIndexed { index, sku ->
                    if (!sku.isRemoved && sku.stock > 0) {
                        stockValid.add(index)
                    }
                }
                if (stockValid.isEmpty()) {
                    setSoldOut()
                }
                tvPrice.visibility = View.VISIBLE
                // A SKU is preselected only when exactly one is purchasable. With zero or several,
                // -1 leaves nothing selected.
                var selectIndex = -1
                if (stockValid.size == 1) {
                    selectIndex = stockValid[0]
                }
                when (data.payType) {
                    1 -> {
                        setPriceText(
                            tvPrice,
                            data.priceStart,
                            data.priceEnd,
                            data.payType
                        )
                        tvPrice.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            R.drawable.ic_gems_big, 0, 0, 0
                        )
                    }
                    2 -> {
                        setPriceText(
                            tvPrice,
                            data.priceStart,
                            data.priceEnd,
                            data.payType
                        )
                        tvPrice.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            R.drawable.ic_coin_big, 0, 0, 0
                        )
                    }
                    3 -> {
                        // The first and last SKUs give the ends of the range. Each uses the
                        // billing formatted price when the presenter holds ProductDetails for its
                        // productId, and otherwise falls back to the server price in dollars.
                        val priceStart = priceFor(data.skuList?.firstOrNull(), data.priceStart)
                        val priceEnd = priceFor(data.skuList?.lastOrNull(), data.priceEnd)
                        // Equality is tested on server prices, not on the formatted strings.
                        tvPrice.text = if (data.priceStart == data.priceEnd) {
                            priceStart
                        } else {
                            "$priceStart-$priceEnd"
                        }
                        tvPrice.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            0, 0, 0, 0
                        )
                        // The presenter is created once, on the first bind with payType 3. Later
                        // binds only check its product details, and an empty result (as opposed to
                        // null) shows the item as removed.
                        if (paymentPresenter == null) {
                            paymentPresenter = MallGpPresenter(this@MallDetailActivity, data.skuList)
                        } else {
                            paymentPresenter?.productDetails?.let { skuDetails ->
                                if (skuDetails.isEmpty()) {
                                    showRemoved()
                                }
                            }
                        }
                    }
                }
                // Billing-priced items show no original price.
                if (data.payType == 3) {
                    tvOriginalPrice.visibility = View.GONE
                } else {
                    setPriceText(tvOriginalPrice, data.originalPriceStart, data.originalPriceEnd, data.payType)
                    tvOriginalPrice.visibility = View.VISIBLE
                }
                if (data.originalPriceStart > 0 || data.originalPriceEnd > 0) {
                    // Callers pass data.price as oldGems and data.originalPrice as oldPrice, so
                    // the discount is the current price measured against the original price.
                    updateDiscount(oldGems, oldPrice)
                    tvDiscount.visibility = View.VISIBLE
                } else {
                    tvDiscount.visibility = View.GONE
                }
                adapter?.let {
                    it.dataList.apply {
                        // selectedIndex is set before the list is replaced, so the following
                        // notifyDataSetChanged draws the new selection.
                        it.selectedIndex = selectIndex
                        clear()
                        addAll(skuList)
                    }
                    it.notifyDataSetChanged()
                    if (selectIndex in 0 until it.dataList.size) {
                        val index = selectIndex
                        (it.listener as SkuClickCallback?)?.click(
                            skuList[index],
                            "2.28.2.${index + 1}"
                        )
                    }
                }
            } else {
                // A null or empty SKU list is shown as removed, and every price and selection view
                // is hidden.
                showRemoved()
                tvChose.visibility = View.GONE
                rvContainer.visibility = View.GONE
                tvPrice.visibility = View.GONE
                tvOriginalPrice.visibility = View.GONE
                tvDiscount.visibility = View.GONE
            }
        }
    }

    private fun priceFor(sku: ModelSku?, default: Float): String {
        val productId = sku?.productId
        return (paymentPresenter?.productDetails?.get(productId) as ProductDetails?)
            ?.oneTimePurchaseOfferDetails?.formattedPrice ?: getString(
            R.string.us_dollar,
            default.printDollar2(false)
        )
    }

    override fun back() {
        finish()
    }

    /**
     * EventBus is unregistered first so no event reaches a destroyed activity. The WebView is
     * stopped, blanked and destroyed before its container is emptied and the reference dropped.
     */
    override fun destroy() {
        EventBusUtils.unregister(this)
        webView?.apply {
            stopLoading()
            clearHistory()
            loadUrl("about:blank")
            removeAllViews()
            destroy()
        }
        binding.flContent.removeAllViews()
        webView = null
        paymentPresenter?.release()
    }

    override fun getActivity(): BaseActivity<ActivityMallDetailBinding> {
        return this
    }

    override fun initCustom() {
        setFullScreen(true)
        EventBusUtils.register(this)
        // Missing extras become empty strings, and those are still sent to loadData.
        goodsId = intent.getStringExtra("goodsId") ?: ""
        spuId = intent.getStringExtra("spuId") ?: ""
        // The original price is drawn struck through. The existing paint flags are kept by OR-ing.
        binding.tvOriginalPrice.paint?.apply {
            flags = flags or Paint.STRIKE_THRU_TEXT_FLAG
        }
        binding.rvContainer.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // The SKU list scrolls horizontally and is filled later by bindDetail.
        adapter = FilterAdapter(1)
        binding.rvContainer.adapter = adapter
        val builder = SkeletonScreen(binding.clContainer)
        builder.layoutRes = R.layout.activity_mall_detail_skeleton
        skeleton = SkeletonScreen(builder)
        skeleton?.show()
    }

    override fun initData() {
        // LiveData delivers the current value on observe, so an already logged-in user loads
        // immediately. Later login changes reload too.
        ViewModelProvider(
            AppViewModels.store,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.get())
        )[UserViewModel::class.java].isLogin.observe(this) {
            if (it) {
                loadData()
            }
        }
        // Fresh detail rebinds with the server's SKU list. Exchange and login rebinds use the
        // adapter's list instead, so local stock and removal changes are kept.
        getViewModel().detailData.observe(this) { result ->
            dismissProgress()
            result?.payload?.let { data ->
                bindDetail(
                    data.detail,
                    data.originalPrice,
                    data.price,
                    data.detail.skuList
                )
            }
        }
        getViewModel().exchangeResult.observe(this) {
            dismissProgress()
            getViewModel().detailData.value?.payload?.let { data ->
                bindDetail(
                    data.detail,
                    data.originalPrice,
                    data.price,
                    adapter?.dataList?.toList()
                )
            }
        }
        getViewModel().useCardResult.observe(this) { item ->
            launch(Dispatchers.Main) {
                showUseSuccessDialog(item)
            }
        }
        // This second login observer rebinds with the adapter's current SKUs. It runs after the
        // observer above, which starts a fresh load.
        ViewModelProvider(
            AppViewModels.store,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.get())
        )[UserViewModel::class.java].isLogin.observe(this) {
            if (it) {
                getViewModel().detailData.value?.payload?.let { data ->
                    bindDetail(
                        data.detail,
                        data.originalPrice,
                        data.price,
                        adapter?.dataList?.toList()
                    )
                }
            }
        }
    }

    /**
     * The event is logged before the result code is handled. stockId and orderId stay "0" when no
     * detail has been loaded.
     */
    fun onPayResult(skuWrap: ModelSku?, code: Int, message: String) {
        var stockId = "0"
        var orderId = "0"
        getViewModel().detailData.value?.payload?.let { data ->
            stockId = goodsId
            orderId = data.detail.itemId ?: "0"
        }
        EventLog(
            1,
            eventCode = "2.28.1",
            pageMdl = getPreMdl(),
            pageEm = getPreMdlID(),
            content = "p108=false|||p116=$stockId|||p118=$orderId|||p120=0"
        ).let { it1 ->
            SideWalkLog.logEvent(it1)
        }
        // Codes outside the four handled here show the server message as a toast.
        when (code) {
            1106 -> {
                // The rebind below recomputes in-stock SKUs from the adapter list. The zeroed
                // stock only shows there when skuWrap is one of those same objects, because toList
                // copies the list but not its elements.
                skuWrap?.stock = 0
                setSoldOut()
                getViewModel().detailData.value?.payload?.let { data ->
                    bindDetail(
                        data.detail,
                        data.originalPrice,
                        data.price,
                        adapter?.dataList?.toList()
                    )
                }
            }
            1117 -> {
                getViewModel().detailData.value?.payload?.let { data ->
                    data.detail.limitReached = true
                    showPurchaseLimitTips(
                        data.detail.limitTimes,
                        data.detail.limitDays ?: 0,
                        data.detail.limitCycle
                    )
                }
            }
            1105 -> {
                skuWrap?.isRemoved = true
                showRemoved()
                adapter?.notifyDataSetChanged()
            }

            1201 -> {
                // The insufficient-balance dialog follows the pay type. Anything other than 1 is
                // treated as coins.
                if (getViewModel().detailData.value?.payload?.detail?.payType == 1) {
                    showGemsNotEnough()
                } else {
                    showCoinsNotEnough()
                }
            }
            else -> {
                ToastUtils.show(message)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginCancel(event: LoginEvent) {
        // A cancelled login only closes the open popup dialog.
        dialog?.let {
            ViewUtils.dismissDialog(it)
        }
    }

    /**
     * The skeleton is shown again while the reload runs.
     */
    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        emptyView?.rootView?.visibility = View.GONE
        skeleton?.show()
        loadData()
    }

    override fun setListener() {
        super.setListener()

        ViewUtils.click(binding.tvPay) {
            pay()
        }
        // bindDetail casts the adapter listener to SkuClickCallback, so it must be set here before
        // any auto-click.
        adapter?.listener = SkuClickCallback(this)
    }

    override fun supportToolBar(): Boolean {
        return true
    }

    /**
     * 支付失败确认后：queryException 为 true 时查询异常订单，否则对当前选中的 SKU 重新发起支付
     */
    suspend fun turnToPayFailedConfirm(queryException: Boolean) {
        if (queryException) {
            val payPresent = paymentPresenter ?: return
            payPresent.queryExceptionOrder(false)
        } else {
            // With no selected SKU there is nothing to retry, so this returns silently.
            val sku = adapter?.selectedSku() ?: return
            paymentPresenter?.pay(sku)
        }
    }

    suspend fun paySuccessFirst(
        orderSyncData: ModelOrderSync,
        productId: String
    ) {
        // Both logs are skipped when AppHolder.instance is null.
        if (AppHolder.instance != null) {
            EventLogHelper.logRecharge(
                orderSyncData.orderInfo?.currency ?: 0F,
                orderSyncData.amount,
                productId,
                getPreMdl(),
                getPreMdlID()
            )
        }
        if (AppHolder.instance != null) {
            EventLogHelper.logPurchase(
                orderSyncData.orderInfo?.currency ?: 0F,
                "钻石充值",
                productId,
                getPreMdl(),
                getPreMdlID()
            )
        }
    }

    suspend fun paySuccessSecond(
        orderSyncData: ModelOrderSync,
        productId: String
    ) {
        if (AppHolder.instance != null) {
            EventLogHelper.logPurchase(
                orderSyncData.orderInfo?.currency ?: 0F,
                "优惠礼包",
                productId,
                getPreMdl(),
                getPreMdlID()
            )
        }
    }

    suspend fun paySuccessThird(
        orderSyncData: ModelOrderSync,
        productId: String
    ) {
        if (AppHolder.instance != null) {
            EventLogHelper.logPurchase(
                orderSyncData.orderInfo?.currency ?: 0F,
                "商城道具",
                productId,
                getPreMdl(),
                getPreMdlID()
            )
        }
    }

    suspend fun showUseSuccessDialog(item: MallDetailViewModel.ModelLimitCard) {
        if (AppHolder.instance != null) {
            FreeCardSuccessStarter.startWithValidPeriod(
                this,
                item.expireTime ?: 0L,
                item.bookList ?: ArrayList()
            )
        }
    }

    companion object {
        const val INITIAL_CODE = 0

        /**
         * A start price of 0 or below hides the view. printDollar2 gets true only for coin prices
         * (payType 2).
         */
        fun setPriceText(view: CustomTextView, priceStart: Float,
                         priceEnd: Float, payType: Int) {
            if (priceStart > 0) {
                view.text = if (priceStart == priceEnd) {
                    priceStart.printDollar2(payType == 2)
                } else {
                    if (payType == 2) {
                        "${priceStart.printDollar2(true)}-${priceEnd.printDollar2(true)}"
                    } else {
                        "${priceStart.printDollar2(false)}-${priceEnd.printDollar2(false)}"
                    }
                }
                view.visibility = View.VISIBLE
            } else {
                view.visibility = View.GONE
            }
        }
    }
}
