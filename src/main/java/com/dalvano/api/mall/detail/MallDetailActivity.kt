package com.dalvano.api.mall.detail

import android.app.Activity
import unnamed.startActivityWithAnim
import ab.DisplayUtils
import ab.NumberFormatter
import android.content.Intent
import android.graphics.Paint
import com.elnonix.manga.libbase.model.GsonUtil
import com.elnonix.manga.libbase.model.ModelMangaBase
import com.elnonix.manga.libbase.wallet.WalletViewModel
import com.squareup.moshi.Types
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ActivityNavigator
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.jalralin.libstyle.CustomTextView
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding as ErrorViewBinding
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.libbase.payment.ModelSku
import com.elnonix.manga.libbase.payment.PaymentView
import com.elnonix.manga.libbase.util.ImageLoader
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.dalvano.api.mall.MallSuccessDialog
import com.dalvano.api.mall.R
import com.dalvano.api.mall.databinding.ActivityMallDetailBinding
import unnamed.AppContext
import unnamed.DialogBuilder
import unnamed.ExchangeData
import unnamed.MallDetailData
import unnamed.MallDetailView
import unnamed.ResultInfo
import unnamed.SkeletonScreen
import unnamed.ToastUtils
import unnamed.ViewUtils
import unnamed.setClickCallback

/**
 * A mall good (goodsId, spuId): cover, title, description, prices and its SKUs; the pay button
 * exchanges the chosen SKU for gems (pay type 1) or coins (pay type 2), then the success dialog
 * shows what was bought. Goods paid with real money (pay type 3) are bought through Google Play
 * ([MallGpPresenter]): the server makes the order, Play takes the payment, and only the server's
 * verdict on the purchase shows it as bought.
 */
class MallDetailActivity : BaseActivity<ActivityMallDetailBinding>(ActivityMallDetailBinding::inflate),
    PaymentView, MallDetailView {

    private val viewModelLazy by viewModels<MallDetailViewModel>()
    var adapter: MallSkuAdapter? = null
    var skeleton: SkeletonScreen? = null
    var emptyView: ErrorViewBinding? = null

    var goodsId: String = ""

    /** The Play purchase of a good paid in money, made once its SKUs are known. */
    var gpPresenter: MallGpPresenter? = null
    var spuId: String = ""

    fun getViewModel(): MallDetailViewModel {
        return viewModelLazy
    }

    fun loadData() {
        // The error view is hidden before the reload so a stale failure does not stay on screen.
        emptyView?.root?.visibility = View.GONE
        getViewModel().loadData(goodsId, spuId)
    }

    /** The detail last loaded, or null before the first success. */
    private val detailData: MallDetailData?
        get() = getViewModel().loadDataResult.value?.takeIf { it.isDefaultCode }?.payload as MallDetailData?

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
        val data = detailData?.detail ?: return
        // With no SKU selected, the user only gets a tip and nothing else runs.
        val sku = adapter?.selectSku ?: run {
            ToastUtils.show(R.string.un_select_sku_tips)
            return
        }
        val needPrice = sku.presentPrice
        // The purchase limit is checked before the pay type, so a limited item never reaches the
        // exchange.
        if (data.purchaseLimit) {
            showPurchaseLimitTips(data.numberLimit, data.days ?: 0, data.frequencyLimit)
            return
        }
        // The app-wide balance: gems are the offset's Y, coins its X. An unknown balance counts
        // as 0, so the not-enough dialog is shown instead of attempting the exchange.
        val offset = AppContext.viewModel(UserViewModel::class.java).offset.value
        when (data.paymentMethod) {
            1 -> {
                if ((offset?.offsetY ?: 0f) < needPrice) {
                    showGemsNotEnough()
                } else {
                    showProgress()
                    getViewModel().exchange(sku)
                }
            }
            2 -> {
                if ((offset?.offsetX ?: 0f) < needPrice) {
                    showCoinsNotEnough()
                } else {
                    showProgress()
                    getViewModel().exchange(sku)
                }
            }
            3 -> launch { gpPresenter?.pay(sku) }
            else -> {}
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
                getString(R.string.dlg_confirm),
                null,
                null,
                true
            )
        )
    }

    fun showPurchaseLimitTips(limit: Int, limitDays: Int, limitCycle: Int) {
        // An unknown cycle yields an empty string. For cycle 1 the dialog uses
        // purchaselimit_tips_2, so this text is not shown.
        val cycle = when (limitCycle) {
            2 -> if (limit > 1) getString(R.string.limit_week_times, limit) else getString(R.string.limit_week)
            3 -> if (limit > 1) getString(R.string.limit_day_times, limit) else getString(R.string.limit_day)
            // limitDays arrives as 0 when the detail has none.
            4 -> getString(R.string.limit_days_times, limit, limitDays)
            else -> ""
        }
        ViewUtils.showDialog(
            DialogBuilder.create(
                this,
                -1,
                getString(R.string.tips),
                if (limitCycle == 1) {
                    getString(R.string.purchaselimit_tips_2)
                } else {
                    getString(R.string.purchaselimit_tips, cycle)
                },
                getString(R.string.ok),
                null,
                null,
                true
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
                val stockValid = arrayListOf<Int>()
                skuList.forEachIndexed { index, sku ->
                    if (!sku.offShelf && sku.surplusStock > 0) {
                        stockValid.add(index)
                    }
                }
                if (stockValid.isEmpty()) {
                    setSoldOut()
                }
                tvPrice.visibility = View.VISIBLE
                // A SKU is preselected only when exactly one is purchasable. With zero or several,
                // -1 leaves nothing selected.
                val selectIndex = if (stockValid.size == 1) stockValid[0] else -1
                when (data.paymentMethod) {
                    1 -> {
                        setPriceText(tvPrice, data.minPresentPrice, data.maxPresentPrice, data.paymentMethod)
                        tvPrice.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_gems_small, 0, 0, 0)
                    }
                    2 -> {
                        setPriceText(tvPrice, data.minPresentPrice, data.maxPresentPrice, data.paymentMethod)
                        tvPrice.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_coins_small, 0, 0, 0)
                    }
                    3 -> {
                        // The server's dollar prices; Play sells the SKUs.
                        val start = getString(R.string.us_dollar, NumberFormatter.format(data.minPresentPrice, false))
                        val end = getString(R.string.us_dollar, NumberFormatter.format(data.maxPresentPrice, false))
                        tvPrice.text = if (data.minPresentPrice == data.maxPresentPrice) start else "$start-$end"
                        tvPrice.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                        if (gpPresenter == null) gpPresenter = MallGpPresenter(this@MallDetailActivity, skuList)
                    }
                }
                // Billing-priced items show no original price.
                if (data.paymentMethod == 3) {
                    tvOriginalPrice.visibility = View.GONE
                } else {
                    setPriceText(tvOriginalPrice, data.minOriginalPrice, data.maxOriginalPrice, data.paymentMethod)
                }
                if (data.minOriginalPrice > 0 || data.maxOriginalPrice > 0) {
                    // The discount is the current price measured against the original price.
                    updateDiscount(oldGems, oldPrice)
                } else {
                    tvDiscount.visibility = View.GONE
                }
                adapter?.setData(skuList.toMutableList(), selectIndex)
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

    /** A detail reply: the good, or the error view (inflated from its stub once) and a toast. */
    private fun showDetail(result: ResultInfo) {
        skeleton?.hide()
        val data = result.payload as MallDetailData?
        val detail = data?.detail
        if (result.isDefaultCode && detail != null) {
            SideWalkLog.logEvent(EventLog(2, "2.28", preMdl, preMdlID))
            emptyView?.root?.visibility = View.GONE
            // The cover width is the screen width minus 80dp.
            ImageLoader.load(binding.ivCover, detail.cover ?: "", DisplayUtils.getScreenWidth(this) - DisplayUtils.dp2px(this, 80f), 1.33f, true)
            binding.tvTitle.text = detail.goodsTitle
            binding.tvDescription.text = detail.description
            bindDetail(detail, data.originalPrice, data.presentPrice, detail.skuList)
            return
        }
        if (result.isDefaultCode) return
        val failedBefore = emptyView != null
        val view = emptyView ?: ErrorViewBinding.bind(binding.vsError.inflate()).also {
            it.root.setBackgroundResource(R.color.white_dark_1212)
            emptyView = it
        }
        ErrorViewHelper.showError(this, view, result.code, result.message, result.retryable, failedBefore)
        ToastUtils.show(result.message)
    }

    /**
     * An exchange reply: on 1000 the list is rebound (the callback took one unit of stock) and the
     * success dialog names what was bought; every other code goes to [onPayResult].
     */
    private fun onExchangeResult(result: ResultInfo) {
        dismissProgress()
        val exchange = result.payload as ExchangeData? ?: return
        if (result.code != 1000) {
            onPayResult(exchange.sku, result.code, result.message)
            return
        }
        val info = exchange.result ?: return
        // The opener's list reloads: its stocks changed.
        setResult(RESULT_OK)
        detailData?.let { data ->
            data.detail?.let { bindDetail(it, data.originalPrice, data.presentPrice, adapter?.cloneData()) }
        }
        SideWalkLog.logEvent(
            EventLog(1, "2.28.1", preMdl, preMdlID, p = "p108=true|||p116=$goodsId|||p118=${exchange.sku.goodsId}|||p120=0")
        )
        // The count is shown only when positive: goodsNum 3 appends "*3" to the name.
        val count = info.goodsNum ?: 0
        val countSuffix = if (count > 0) "*$count" else ""
        val category = info.goodsCategory ?: 0
        val dialog = MallSuccessDialog(this, R.style.dlg_transparent).apply {
            message = (info.name ?: "") + countSuffix
            coverUrl = info.cover ?: ""
            iconRes = if (category == 1) R.drawable.ic_coins_small else R.drawable.ic_gems_small
            claimed = false
            okText = getString(R.string.ok)
            // A free-read card (8 any book, 9 one book) is used at once from the dialog.
            if (category == 8 || category == 9) {
                okText = getString(R.string.use_and_read)
                val goods = Ref.ObjectRef<String>().apply { element = exchange.sku.goodsId }
                val title = Ref.ObjectRef<String>().apply { element = detailData?.detail?.goodsTitle ?: "0" }
                val name = Ref.ObjectRef<String>().apply { element = info.name ?: "0" }
                val task = FreeCardUseTask(this@MallDetailActivity, info, goods, title, name, if (category == 8) 1 else 0)
                callback = { task.run() }
            }
        }
        ViewUtils.showDialog(dialog)
        // What was bought joins the app-wide wallet: tickets (4 and 6 are borrowed ones), ticket
        // fragments, free-read cards, resupply cards and premium trial cards.
        val wallet = AppContext.viewModel(WalletViewModel::class.java)
        when (category) {
            3, 4, 5, 6 -> wallet.addTickets(count, category == 4 || category == 6)
            7 -> wallet.addTicketFragments(count)
            8, 9 -> wallet.addLimitedCard(count)
            10 -> wallet.addSupplyCard(count)
            11 -> wallet.addExperienceCard(count)
        }
    }

    /**
     * A used free-read card: its books and end go to the free-card success screen (opened by
     * name; it belongs to the wallet's cards).
     */
    fun showUseSuccessDialog(card: MallDetailViewModel.ModelLimitCard) {
        launch(Dispatchers.Main) {
            val list = withContext(Dispatchers.IO) {
                runCatching {
                    GsonUtil.getMoshi().adapter<List<ModelMangaBase>>(
                        Types.newParameterizedType(List::class.java, ModelMangaBase::class.java)
                    ).toJson(card.list ?: emptyList())
                }.getOrDefault("")
            }
            val intent = Intent().setClassName(this@MallDetailActivity, FREE_CARD_SUCCESS)
                .putExtra("validPeriod", card.timestamp ?: 0L)
                .putExtra("list", list)
            ActivityNavigator.startActivity(this@MallDetailActivity, intent, false, preMdl, preMdlID)
        }
    }

    override fun back() {
        finish()
    }

    override fun destroy() {
        gpPresenter?.release()
    }

    override fun getActivity(): BaseActivity<*> = this

    fun showLoading() = showProgress()

    fun dismissLoading() = dismissProgress()

    override fun hideLoading() = dismissProgress()

    fun onPayCancel() = dismissProgress()

    fun payFailed(sku: ModelSku, code: Int, message: String) = onPayResult(sku, code, message)

    /** The purchase is not confirmed yet: Play keeps it, and a retry asks the server again. */
    override fun onSyncFailed(retry: Boolean) {
        dismissProgress()
        ViewUtils.showDialog(
            DialogBuilder.create(this, R.drawable.ic_crygirl_failed_pop, null, getString(R.string.recharge_sync_failed),
                getString(R.string.dlg_confirm), null, PayFailedConfirmListener(this, retry), true)
        )
    }

    /** Confirming the sync failure: with [retry] the purchases Play holds are synced again. */
    fun turnToPayFailed(retry: Boolean) {
        launch(Dispatchers.IO) {
            if (retry) gpPresenter?.queryExceptionOrder(false)
        }
    }

    /** The server credited a Play purchase: the success dialog names what was bought. */
    override fun onOrderSynced(result: ModelOrderSync, productId: String) {
        setResult(RESULT_OK)
        val count = result.goodsNum ?: 0
        ViewUtils.showDialog(MallSuccessDialog(this, R.style.dlg_transparent).apply {
            message = (result.name ?: "") + if (count > 0) "*$count" else ""
            coverUrl = result.cover ?: ""
            claimed = false
            okText = getString(R.string.ok)
        })
    }

    override fun initCustom() {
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
        adapter = MallSkuAdapter()
        binding.rvContainer.adapter = adapter
        val builder = SkeletonScreen(binding.clContainer)
        builder.layoutRes = R.layout.activity_mall_detail_skeleton
        skeleton = SkeletonScreen(builder)
        skeleton?.show()
    }

    override fun initData() {
        // LiveData delivers the current value on observe, so the detail loads at once; a later
        // login loads it again (limits and balances are the user's).
        AppContext.viewModel(UserViewModel::class.java).loggedIn.observe(this) {
            loadData()
        }
        getViewModel().loadDataResult.observe(this) { showDetail(it) }
        getViewModel().detailLiveData.observe(this) { onExchangeResult(it) }
        getViewModel().resultLiveData.observe(this) { UseLimitCardCallback(this).invoke(it) }
    }

    /**
     * The failed exchange is logged before its code is handled. Codes outside the four handled
     * here show the server message as a toast.
     */
    fun onPayResult(skuWrap: ModelSku?, code: Int, message: String) {
        SideWalkLog.logEvent(
            EventLog(1, "2.28.1", preMdl, preMdlID, p = "p108=false|||p116=$goodsId|||p118=${skuWrap?.goodsId ?: "0"}|||p120=0")
        )
        when (code) {
            1106 -> {
                // Sold out meanwhile: the SKU's stock is zeroed and the list rebound.
                skuWrap?.surplusStock = 0
                detailData?.let { data ->
                    data.detail?.let { bindDetail(it, data.originalPrice, data.presentPrice, adapter?.cloneData()) }
                }
            }
            1117 -> {
                detailData?.detail?.let { detail ->
                    detail.purchaseLimit = true
                    showPurchaseLimitTips(detail.numberLimit, detail.days ?: 0, detail.frequencyLimit)
                }
            }
            1105 -> {
                skuWrap?.offShelf = true
                showRemoved()
                adapter?.notifyDataSetChanged()
            }
            1201 -> {
                // The insufficient-balance dialog follows the pay type. Anything other than 1 is
                // treated as coins.
                if (detailData?.detail?.paymentMethod == 1) {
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

    /**
     * The skeleton is shown again while the reload runs.
     */
    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        emptyView?.root?.visibility = View.GONE
        skeleton?.show()
        loadData()
    }

    override fun setListener() {
        super.setListener()
        binding.tvPay.setClickCallback {
            pay()
        }
        // A chosen SKU shows its own prices and discount.
        adapter?.listener = { sku, _ ->
            val payType = detailData?.detail?.paymentMethod ?: 0
            if (payType != 3) {
                setPriceText(binding.tvPrice, sku.presentPrice, sku.presentPrice, payType)
                setPriceText(binding.tvOriginalPrice, sku.originalPrice, sku.originalPrice, payType)
            }
            updateDiscount(sku.presentPrice, sku.originalPrice)
        }
    }

    override fun supportToolBar(): Boolean {
        return true
    }

    companion object {
        const val INITIAL_CODE = 0
        const val FREE_CARD_SUCCESS = "com.elnonix.manga.wallet.cards.freeread.GetFreeCardSuccessActivity"

        /** Opens the goods [id]. */
        fun startMallDetail(activity: Activity, id: String, preMdl: String = "", preMdlId: String = "") =
            openMallDetailBySpu(activity, id, "", preMdl, preMdlId)

        /** Opens a goods by its sku, or by its spu alone when [skuId] is empty. */
        fun openMallDetailBySpu(activity: Activity, skuId: String, spuId: String, preMdl: String = "", preMdlId: String = "") =
            activity.startActivityWithAnim(
                Intent(activity, MallDetailActivity::class.java).putExtra("goodsId", skuId).putExtra("spuId", spuId),
                preMdl = preMdl, preMdlID = preMdlId
            )

        /**
         * A start price of 0 or below hides the view. Coin prices (payType 2) are whole numbers.
         */
        fun setPriceText(view: CustomTextView, priceStart: Float,
                         priceEnd: Float, payType: Int) {
            if (priceStart > 0) {
                val whole = payType == 2
                view.text = if (priceStart == priceEnd) {
                    NumberFormatter.format(priceStart, whole)
                } else {
                    "${NumberFormatter.format(priceStart, whole)}-${NumberFormatter.format(priceEnd, whole)}"
                }
                view.visibility = View.VISIBLE
            } else {
                view.visibility = View.GONE
            }
        }
    }
}
