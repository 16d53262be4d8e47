/*
 * Shows one mall good and lets the user buy one of its SKUs. Detail and exchange replies arrive
 * through the view model's LiveData, which initData observes: each detail reply fills the header
 * in showDetail, then bindDetail fills the prices and the SKU list and picks a SKU when only one
 * is in stock. pay() checks the purchase limit and the balance held by the app-wide UserViewModel
 * before asking the view model to exchange, or it hands real-money SKUs to the Play presenter,
 * which bindDetail creates on the first bind. Failure codes from either path meet in onPayResult,
 * which updates stock, limits and buttons and rebinds from the adapter's copy of the list.
 */
package com.dalvano.api.mall.detail

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Paint
import android.view.View
import android.webkit.WebView as HelpWebView
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import ab.DisplayUtils
import ab.NumberFormatter
import com.android.billingclient.api.ProductDetails
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.jalralin.libstyle.CustomTextView
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding as ErrorViewBinding
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.libbase.payment.ModelSku
import com.elnonix.manga.libbase.payment.PaymentView as ActivityCallbacks
import com.elnonix.manga.libbase.util.DensityUtil
import com.elnonix.manga.libbase.util.ImageLoader
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.libbase.wallet.WalletViewModel
import com.elnonix.manga.wallet.cards.freeread.GetFreeCardSuccessActivity
import com.dalvano.api.mall.MallSuccessDialog
import com.dalvano.api.mall.R
import com.dalvano.api.mall.databinding.ActivityMallDetailBinding
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActivityCallbacksHelper
import unnamed.AppContext
import unnamed.AppViewModels
import unnamed.DialogBuilder
import unnamed.DownloadEventBus as EventBusUtils
import unnamed.ExchangeData
import unnamed.LoginCancelEvent as LoginEvent
import unnamed.MallDetailData
import unnamed.MallDetailView
import unnamed.ResultInfo
import unnamed.SkeletonScreen
import unnamed.ToastUtils
import unnamed.ViewUtils
import unnamed.setClickCallback
import unnamed.startActivityWithAnim

/**
 * A mall good (goodsId, spuId): cover, title, description, prices and its SKUs; the pay button
 * exchanges the chosen SKU for gems (pay type 1) or coins (pay type 2), then the success dialog
 * shows what was bought. Goods paid with real money (pay type 3) are bought through Google Play
 * ([MallGpPresenter]): the server makes the order, Play takes the payment, and only the server's
 * verdict on the purchase shows it as bought.
 */
class MallDetailActivity : BaseActivity<ActivityMallDetailBinding>(ActivityMallDetailBinding::inflate),
    ActivityCallbacks, MallDetailView {

    /**
     * Scoped to this activity. Every reply the screen handles arrives through this view model's
     * LiveData, reached through getViewModel.
     */
    private val viewModelLazy by viewModels<MallDetailViewModel>()
    /**
     * Created only by bindDetail for pay type 3 goods and released in destroy. It stays null for
     * gem and coin goods, so their paths skip every call on it.
     */
    var paymentPresenter: MallGpPresenter? = null
    var adapter: MallSkuAdapter? = null
    /**
     * Shown in initCustom and again on network restore, then hidden by the next detail reply in
     * showDetail.
     */
    var skeleton: SkeletonScreen? = null
    /**
     * This class only dismisses it, in loginCancel.
     */
    var dialog: Dialog? = null
    /**
     * This class only tears it down and clears it, in destroy.
     */
    var webView: HelpWebView? = null
    /**
     * Inflated from the stub on the first failed detail reply and then kept, so later failures
     * reuse it. loadData and a network restore hide it.
     */
    var emptyView: ErrorViewBinding? = null

    /**
     * Read from the intent extras in initCustom, or left empty when absent. spuId is sent with
     * goodsId on every detail request.
     */
    var goodsId: String = ""
    var spuId: String = ""

    fun getViewModel(): MallDetailViewModel {
        return viewModelLazy
    }

    /** The detail last loaded: the payload of the view model's last detail reply. */
    private val MallDetailViewModel.detailData
        get() = loadDataResult.value?.takeIf { it.isDefaultCode }?.payload as MallDetailData?

    fun loadData() {
        // The error view is hidden before the request. The reply comes back through
        // loadDataResult, observed in initData, which shows the error view again if the load
        // fails.
        emptyView?.root?.visibility = View.GONE
        getViewModel().loadData(goodsId, spuId)
    }

    /**
     * Shows the saving of the current price (gems) against the original price (amount) as a
     * percentage truncated toward zero: 80 against 100 gives (20*100)/100 = "-20%", and 67 against
     * 100 gives "-33%". The label is hidden when the current price is not below the original or
     * the original is 0 or less.
     */
    fun updateDiscount(gems: Float, amount: Float) {
        binding.tvDiscount.apply {
            if (gems < amount && amount > 0) {
                text =
                    "-${(((amount - gems) * 100) / amount).toInt()}%"
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
    }

    /**
     * Does nothing until a detail has loaded. The limit check comes before any balance check or
     * request.
     */
    fun pay() {
        getViewModel().detailData?.let { data ->
            var needPrice: Float
            // This Elvis branch runs only when no SKU is selected: the toast is shown and the let
            // below is skipped.
            adapter?.selectSku ?: ToastUtils.show(R.string.un_select_sku_tips)
            adapter?.selectSku?.let { sku ->
                needPrice = sku.presentPrice
                // A 1117 reply also sets this flag locally in onPayResult, so later taps stop here
                // without asking the server.
                if (data.detail.purchaseLimit) {
                    showPurchaseLimitTips(
                        data.detail.numberLimit,
                        data.detail.days ?: 0,
                        data.detail.frequencyLimit
                    )
                    return
                }
                // Pay types are 1 for gems, 2 for coins and 3 for Google Play. Any other value
                // makes the tap do nothing.
                when (data.detail.paymentMethod) {
                    1 -> {
                        // An unknown balance counts as 0, so the not-enough dialog is shown
                        // instead of attempting the exchange. Gems are the balance's offsetY.
                        if ((ViewModelProvider(
                                AppViewModels.store,
                                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.get())
                            )[UserViewModel::class.java].offset.value?.offsetY
                                ?: 0f) < needPrice
                        ) {
                            showGemsNotEnough()
                        } else {
                            // The progress shown here is dismissed by the detailLiveData observer
                            // when the exchange reply arrives.
                            showProgress()
                            getViewModel().exchange(sku)
                        }
                    }
                    2 -> {
                        // Coins are the balance's offsetX, and an unknown balance again counts as
                        // 0. For example, 40 coins against a price of 50 shows the not-enough
                        // dialog.
                        if ((ViewModelProvider(
                                AppViewModels.store,
                                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.get())
                            )[UserViewModel::class.java].offset.value?.offsetX
                                ?: 0f) < needPrice
                        ) {
                            showCoinsNotEnough()
                        } else {
                            showProgress()
                            getViewModel().exchange(sku)
                        }
                    }
                    3 -> {
                        // A Play purchase runs in a main-thread coroutine through the presenter
                        // instead of through the view model's exchange.
                        launch(Dispatchers.Main) {
                            paymentPresenter?.pay(sku)
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * It has a single confirm button with no listener, so the button only closes the dialog.
     */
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

    /**
     * Unlike the coins dialog, this one has purchase and cancel buttons. The purchase button's
     * listener is an ActivityCallbacksHelper built with this activity and 20.
     */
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

    /**
     * Builds a limit phrase from the cycle and the count, then shows it in a tips dialog. Cycle 1
     * has its own message and does not use the phrase. Cycle 2 with limit 3 gives limit_week_times
     * with 3. Cycle 4 with limit 1 and limitDays 7 gives limit_days with 7, and limit 5 gives
     * limit_days_times with 5 and 7. Any other cycle puts an empty phrase into purchaselimit_tips.
     */
    fun showPurchaseLimitTips(limit: Int, limitDays: Int, limitCycle: Int) {
        val cycle = when (limitCycle) {
            1 -> {
                if (limit > 1) {
                    getString(R.string.limit_only_times, limit)
                } else {
                    getString(R.string.limit_only)
                }
            }
            2 -> {
                // Once and twice have their own strings; only counts above 2 are formatted into
                // the text. The day cycle below follows the same rule.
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
            // Cycle 4 counts over limitDays days. Callers pass 0 when the detail has no days
            // value.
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
        // The dialog has no icon (-1), the bell as its top icon, and a single got-it button with
        // no listener.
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
                topIcon = R.drawable.ic_bell
            )
        )
    }

    /**
     * bindDetail enables the button again whenever it rebinds a non-empty list, and it calls this
     * method again if no SKU is in stock.
     */
    fun setSoldOut() {
        binding.tvPay.apply {
            isEnabled = false
            text = getString(R.string.sold_out)
        }
    }

    /**
     * Used when there are no SKUs, when Play holds no product details for a pay type 3 good, or on
     * a 1105 reply.
     */
    fun showRemoved() {
        binding.tvPay.apply {
            isEnabled = false
            text = getString(R.string.removed)
        }
    }

    /**
     * Fills the price, discount and SKU list from a detail. Callers pass the server's list on a
     * fresh load, and the adapter's copy after an exchange, a relogin or a sold-out reply, so
     * local stock and shelf changes are kept. A null or empty list shows the good as removed and
     * hides its price views.
     */
    fun bindDetail(
        data: ModelMallDetail,
        oldPrice: Float,
        oldGems: Float,
        skuList: List<ModelSku>?
    ) {
        binding.apply {
            if (!skuList.isNullOrEmpty()) {
                // The button is reset first on every bind. setSoldOut and showRemoved below may
                // then override it.
                tvPay.apply {
                    isEnabled = true
                    isSelected = true
                    text = getString(R.string.buy_now)
                }
                tvChose.visibility = View.VISIBLE
                rvContainer.visibility = View.VISIBLE
                var stockValid = arrayListOf<Int>()
                // A SKU is buyable when it is on the shelf and has stock above 0. For [off shelf,
                // stock 5, stock 0], only index 1 is kept.
                skuList.forEachIndexed { index, sku ->
                    if (!sku.offShelf && sku.surplusStock > 0) {
                        stockValid.add(index)
                    }
                }
                if (stockValid.isEmpty()) {
                    setSoldOut()
                }
                tvPrice.visibility = View.VISIBLE
                var selectIndex = -1
                // Only a single buyable SKU is preselected. With none or several, selectIndex
                // stays -1 and the user must choose.
                if (stockValid.size == 1) {
                    selectIndex = stockValid[0]
                }
                // Gem and coin goods show a number range with the matching currency icon.
                when (data.paymentMethod) {
                    1 -> {
                        setPriceText(
                            tvPrice,
                            data.minPresentPrice,
                            data.maxPresentPrice,
                            data.paymentMethod
                        )
                        tvPrice.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            R.drawable.ic_gems_big, 0, 0, 0
                        )
                    }
                    2 -> {
                        setPriceText(
                            tvPrice,
                            data.minPresentPrice,
                            data.maxPresentPrice,
                            data.paymentMethod
                        )
                        tvPrice.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            R.drawable.ic_coin_big, 0, 0, 0
                        )
                    }
                    3 -> {
                        // The first and last SKUs give the ends of the range. Each uses the
                        // billing formatted price when the presenter holds ProductDetails for its
                        // goods id, and otherwise falls back to the server price in dollars.
                        val priceStart = priceFor(data.skuList?.firstOrNull(), data.minPresentPrice)
                        val priceEnd = priceFor(data.skuList?.lastOrNull(), data.maxPresentPrice)
                        // Equal server prices show only the first SKU's price text.
                        tvPrice.text = if (data.minPresentPrice == data.maxPresentPrice) {
                            priceStart
                        } else {
                            "$priceStart-$priceEnd"
                        }
                        tvPrice.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            0, 0, 0, 0
                        )
                        // The presenter is made on the first bind of a pay type 3 good. On later
                        // binds, an empty product details collection means Play offers none of the
                        // SKUs, so the good shows as removed.
                        if (paymentPresenter == null) {
                            paymentPresenter = MallGpPresenter(this@MallDetailActivity, data.skuList)
                        } else {
                            paymentPresenter?.skuDetails?.let { skuDetails ->
                                if (skuDetails.isEmpty()) {
                                    showRemoved()
                                }
                            }
                        }
                    }
                }
                // Play prices have no original price. The struck-through original price is shown
                // only for gems and coins.
                if (data.paymentMethod == 3) {
                    tvOriginalPrice.visibility = View.GONE
                } else {
                    setPriceText(tvOriginalPrice, data.minOriginalPrice, data.maxOriginalPrice, data.paymentMethod)
                    tvOriginalPrice.visibility = View.VISIBLE
                }
                // A good with no original price above 0 never shows a discount.
                if (data.minOriginalPrice > 0 || data.maxOriginalPrice > 0) {
                    // Callers pass the detail's present price as oldGems and its original price
                    // as oldPrice, so the discount is the current price measured against the
                    // original price.
                    updateDiscount(oldGems, oldPrice)
                } else {
                    tvDiscount.visibility = View.GONE
                }
                // The list is replaced with selectIndex chosen; a preselected SKU reports its
                // choice ("2.28.2.N") to the adapter's listener.
                adapter?.setData(skuList.toMutableList(), selectIndex)
            } else {
                // With no SKUs, the good counts as removed and every price and selection view is
                // hidden.
                showRemoved()
                tvChose.visibility = View.GONE
                rvContainer.visibility = View.GONE
                tvPrice.visibility = View.GONE
                tvOriginalPrice.visibility = View.GONE
                tvDiscount.visibility = View.GONE
            }
        }
    }

    /**
     * A null SKU or a missing entry falls back to the server price. For example, 4.99 with no
     * product details loaded gives us_dollar filled with NumberFormatter.format(4.99, false).
     */
    private fun priceFor(sku: ModelSku?, default: Float): String {
        val productId = sku?.goodsId
        return (paymentPresenter?.skuDetails?.get(productId))
            ?.oneTimePurchaseOfferDetails?.formattedPrice ?: getString(
            R.string.us_dollar,
            NumberFormatter.format(default, false)
        )
    }

    /**
     * A detail reply's cover, title and description (event 2.28), or the error view (inflated
     * from its stub once) and a toast.
     */
    private fun showDetail(result: ResultInfo) {
        skeleton?.hide()
        val data = result.payload as MallDetailData?
        if (result.isDefaultCode && data != null) {
            // Event 2.28 is logged once per successful detail reply, with the opener's module and
            // id.
            SideWalkLog.logEvent(EventLog(2, "2.28", preMdl, preMdlID))
            emptyView?.root?.visibility = View.GONE
            // The cover width is the screen width minus 80dp.
            ImageLoader.load(binding.ivCover, data.detail.cover ?: "", DisplayUtils.getScreenWidth(this) - DisplayUtils.dp2px(this, 80f), 1.33f, true)
            binding.tvTitle.text = data.detail.goodsTitle
            binding.tvDescription.text = data.detail.description
            return
        }
        // A success code without a payload goes no further: the skeleton is hidden and no error is
        // shown.
        if (result.isDefaultCode) return
        // Whether the error view already existed is passed to the helper, so it can tell a first
        // failure from a repeat.
        val failedBefore = emptyView != null
        val view = emptyView ?: ErrorViewBinding.bind(binding.vsError.inflate()).also {
            // The background is set only when the view is first inflated.
            it.root.setBackgroundResource(R.color.white_dark_1212)
            emptyView = it
        }
        // The error view gets the code, message and retryable flag, and the message is also shown
        // as a toast.
        ErrorViewHelper.showError(this, view, result.code, result.message, result.retryable, failedBefore)
        ToastUtils.show(result.message)
    }

    /**
     * An exchange reply: on 1000 the success dialog names what was bought and it joins the wallet;
     * every other code goes to [onPayResult].
     */
    private fun onExchangeResult(result: ResultInfo) {
        // A reply without exchange data is dropped.
        val exchange = result.payload as ExchangeData? ?: return
        if (result.code != 1000) {
            onPayResult(exchange.sku, result.code, result.message)
            return
        }
        // A 1000 reply without a result shows no dialog, sets no result and leaves the wallet
        // unchanged.
        val info = exchange.result ?: return
        // The opener's list reloads: its stocks changed.
        setResult(RESULT_OK)
        // This success event (p108=true) carries the detail goodsId and the bought SKU's goods id.
        // onPayResult logs the same event with p108=false.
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
            // Category 1 uses the coins icon; every other category uses the gems icon.
            iconRes = if (category == 1) R.drawable.ic_coins_small else R.drawable.ic_gems_small
            claimed = false
            okText = getString(R.string.ok)
            // A free-read card (8 any book, 9 one book) is used at once from the dialog.
            if (category == 8 || category == 9) {
                okText = getString(R.string.use_and_read)
                // The task gets the SKU's goods id, the detail title and the item name, with "0"
                // for a missing title or name. It also gets 1 for an any-book card (category 8) or
                // 0 for a one-book card.
                val goods = Ref.ObjectRef<String>().apply { element = exchange.sku.goodsId }
                val title = Ref.ObjectRef<String>().apply { element = getViewModel().detailData?.detail?.goodsTitle ?: "0" }
                val name = Ref.ObjectRef<String>().apply { element = info.name ?: "0" }
                val task = FreeCardUseTask(this@MallDetailActivity, info, goods, title, name, if (category == 8) 1 else 0)
                // The dialog's callback runs the free-card task.
                callback = { task.run() }
            }
        }
        ViewUtils.showDialog(dialog)
        // What was bought joins the app-wide wallet: tickets (4 and 6 are borrowed ones), ticket
        // fragments, free-read cards, resupply cards and premium trial cards.
        val wallet = AppContext.viewModel(WalletViewModel::class.java)
        // For example, goodsNum 2 in category 4 adds 2 borrowed tickets. Other categories, such as
        // 1 and 2, leave the wallet unchanged here.
        when (category) {
            3, 4, 5, 6 -> wallet.addTickets(count, category == 4 || category == 6)
            7 -> wallet.addTicketFragments(count)
            8, 9 -> wallet.addLimitedCard(count)
            10 -> wallet.addSupplyCard(count)
            11 -> wallet.addExperienceCard(count)
        }
    }

    override fun back() {
        finish()
    }

    /**
     * Undoes the event bus registration made in initCustom. It points the web view at about:blank
     * and removes its children before destroying and dropping it, then clears the content frame
     * and releases the Play presenter.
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

    fun showLoading() = showProgress()

    fun dismissLoading() = dismissProgress()

    override fun hideLoading() = dismissProgress()

    /**
     * A cancelled Play purchase only removes the progress; nothing is logged.
     */
    fun onPayCancel() = dismissProgress()

    /**
     * Play failures share the code handling of exchange failures in onPayResult.
     */
    fun payFailed(sku: ModelSku, code: Int, message: String) = onPayResult(sku, code, message)

    /** The purchase is not confirmed yet: Play keeps it, and confirming asks the server again. */
    override fun onSyncFailed(retry: Boolean) {
        dismissProgress()
        ViewUtils.showDialog(
            DialogBuilder.create(this, R.drawable.ic_crygirl_failed_pop, null, getString(R.string.recharge_sync_failed),
                getString(R.string.dlg_confirm), null, PayFailedConfirmListener(this, retry), true)
        )
    }

    /** Confirming a pay failure: its work runs on the IO dispatcher. */
    fun turnToPayFailed(retry: Boolean) {
        // Runs turnToPayFailedConfirm in a coroutine on the IO dispatcher, so the re-query or
        // repayment starts off the main thread.
        launch(Dispatchers.IO) { turnToPayFailedConfirm(retry) }
    }

    /** The server credited a Play purchase: it is logged and the success dialog names it. */
    override fun onOrderSynced(result: ModelOrderSync, productId: String) {
        // RESULT_OK makes the opener reload, as after an exchange. The purchase event is logged in
        // a coroutine while the dialog shows at once. Unlike the exchange dialog, this one sets no
        // icon, has no free-card action and does not update the wallet.
        setResult(RESULT_OK)
        launch { paySuccessThird(result, productId) }
        // A missing or 0 goodsNum leaves the name without a count suffix.
        val count = result.goodsNum ?: 0
        ViewUtils.showDialog(MallSuccessDialog(this, R.style.dlg_transparent).apply {
            message = (result.name ?: "") + if (count > 0) "*$count" else ""
            coverUrl = result.cover ?: ""
            claimed = false
            okText = getString(R.string.ok)
        })
    }

    override fun initCustom() {
        DensityUtil.setFullScreen(window)
        // This registration is paired with the unregister in destroy.
        EventBusUtils.register(this)
        goodsId = intent.getStringExtra("goodsId") ?: ""
        spuId = intent.getStringExtra("spuId") ?: ""
        // The strike-through flag applies to every later text this view shows.
        binding.tvOriginalPrice.paint?.apply {
            flags = flags or Paint.STRIKE_THRU_TEXT_FLAG
        }
        binding.rvContainer.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        adapter = MallSkuAdapter()
        binding.rvContainer.adapter = adapter
        // The skeleton is built from a builder that wraps the content container with the skeleton
        // layout. It is shown until the first detail reply.
        val builder = SkeletonScreen(binding.clContainer)
        builder.layoutRes = R.layout.activity_mall_detail_skeleton
        skeleton = SkeletonScreen(builder)
        skeleton?.show()
    }

    override fun initData() {
        // Each time the user is logged in, including the current value delivered when observing
        // starts, the detail is requested. This is the start-up load.
        ViewModelProvider(
            AppViewModels.store,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.get())
        )[UserViewModel::class.java].loggedIn.observe(this) {
            if (it) {
                loadData()
            }
        }
        // Every detail reply hides progress and runs showDetail. A successful reply then binds
        // from the server's SKU list, which replaces any local stock changes.
        getViewModel().loadDataResult.observe(this) { result ->
            dismissProgress()
            showDetail(result)
            getViewModel().detailData?.let { data ->
                bindDetail(
                    data.detail,
                    data.originalPrice,
                    data.presentPrice,
                    data.detail.skuList
                )
            }
        }
        // An exchange reply first rebinds from the adapter's copy, keeping local stock changes.
        // onExchangeResult then handles success or passes failures to onPayResult, which may
        // change that stock and rebind again.
        getViewModel().detailLiveData.observe(this) {
            dismissProgress()
            getViewModel().detailData?.let { data ->
                bindDetail(
                    data.detail,
                    data.originalPrice,
                    data.presentPrice,
                    adapter?.cloneData()
                )
            }
            onExchangeResult(it)
        }
        // Each free-read card use reply goes to a UseLimitCardCallback built with this activity.
        getViewModel().resultLiveData.observe(this) { item ->
            UseLimitCardCallback(this).invoke(item)
        }
        // This second login observer rebinds the loaded detail from the adapter's copy, while the
        // first one reloads from the server; both react to the same login value.
        ViewModelProvider(
            AppViewModels.store,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.get())
        )[UserViewModel::class.java].loggedIn.observe(this) {
            if (it) {
                getViewModel().detailData?.let { data ->
                    bindDetail(
                        data.detail,
                        data.originalPrice,
                        data.presentPrice,
                        adapter?.cloneData()
                    )
                }
            }
        }
    }

    /**
     * Logs the failed purchase event, then maps the code: 1106 sold out, 1117 purchase limit, 1105
     * removed, 1201 not enough balance, and any other code a toast. Both failed exchanges and
     * failed Play payments end here.
     */
    fun onPayResult(skuWrap: ModelSku?, code: Int, message: String) {
        // With no detail loaded, both ids are logged as "0".
        var stockId = "0"
        var orderId = "0"
        getViewModel().detailData?.let { data ->
            stockId = goodsId
            // The detail has no id of its own: the order is the SKU's.
            orderId = skuWrap?.goodsId ?: "0"
        }
        EventLog(
            1,
            "2.28.1",
            preMdl,
            preMdlID,
            p = "p108=false|||p116=$stockId|||p118=$orderId|||p120=0"
        ).let { event ->
            SideWalkLog.logEvent(event)
        }
        when (code) {
            1106 -> {
                // The rebind below recomputes in-stock SKUs from the adapter list. The zeroed
                // stock only shows there when skuWrap is one of those same objects, because the
                // clone copies the list but not its elements.
                skuWrap?.surplusStock = 0
                setSoldOut()
                getViewModel().detailData?.let { data ->
                    bindDetail(
                        data.detail,
                        data.originalPrice,
                        data.presentPrice,
                        adapter?.cloneData()
                    )
                }
            }
            1117 -> {
                getViewModel().detailData?.let { data ->
                    data.detail.purchaseLimit = true
                    showPurchaseLimitTips(
                        data.detail.numberLimit,
                        data.detail.days ?: 0,
                        data.detail.frequencyLimit
                    )
                }
            }
            1105 -> {
                // Marking the SKU off shelf and refreshing the adapter shows the change without a
                // rebind, so the pay button stays labelled removed.
                skuWrap?.offShelf = true
                showRemoved()
                adapter?.notifyDataSetChanged()
            }

            1201 -> {
                // Pay type 1 gets the gems dialog; any other type, Play included, gets the coins
                // dialog.
                if (getViewModel().detailData?.detail?.paymentMethod == 1) {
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
     * Runs on the main thread for login-cancel events while registered, between initCustom and
     * destroy, and only closes the dialog held in the dialog field.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginCancel(event: LoginEvent) {
        dialog?.let {
            ViewUtils.dismissDialog(it)
        }
    }

    /**
     * Hides the error, shows the skeleton and requests the detail again.
     */
    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        emptyView?.root?.visibility = View.GONE
        skeleton?.show()
        loadData()
    }

    override fun setListener() {
        super.setListener()

        // Every tap goes through pay(), which chooses between an exchange and a Play purchase.
        binding.tvPay.setClickCallback {
            pay()
        }
        // The adapter's listener is set here, before any preselection reports its SKU: a chosen
        // SKU shows its own prices and discount.
        adapter?.listener = { sku, _ ->
            val payType = getViewModel().detailData?.detail?.paymentMethod ?: 0
            if (payType != 3) {
                // Gem and coin goods show the chosen SKU's single price. Play goods keep the range
                // text from bindDetail, but the discount is updated for every pay type.
                setPriceText(binding.tvPrice, sku.presentPrice, sku.presentPrice, payType)
                setPriceText(binding.tvOriginalPrice, sku.originalPrice, sku.originalPrice, payType)
            }
            updateDiscount(sku.presentPrice, sku.originalPrice)
        }
    }

    override fun supportToolBar(): Boolean {
        return true
    }

    /**
     * After a pay failure is confirmed: with queryException the purchases Play still holds are
     * synced again, otherwise the selected SKU is paid for again.
     */
    suspend fun turnToPayFailedConfirm(queryException: Boolean) {
        // With no presenter, as for gem and coin goods, nothing is re-queried. With no selected
        // SKU, nothing is paid.
        if (queryException) {
            val payPresent = paymentPresenter ?: return
            payPresent.queryExceptionOrder(false)
        } else {
            val sku = adapter?.selectSku ?: return
            paymentPresenter?.pay(sku)
        }
    }

    /**
     * Logs purchase events 2.68.17 and 2.68.25 with the paid amount and the product id.
     * paySuccessSecond and paySuccessThird log only 2.68.25, each with its own p555 label.
     */
    suspend fun paySuccessFirst(
        orderSyncData: ModelOrderSync,
        productId: String
    ) {
        // Both logs are skipped when the app instance is missing.
        if (runCatching { BaseApp.getInstance() }.isSuccess) {
            // A missing currency logs 0.00, and 4.99 logs p104=4.99.
            SideWalkLog.logEvent(
                EventLog(
                    2, "2.68.17", preMdl, preMdlID,
                    p = "p104=${(orderSyncData.userOrderInfo?.currency ?: 0F).twoFixed()}|||p106=${orderSyncData.newGoods.twoFixed()}|||p116=$productId"
                )
            )
        }
        if (runCatching { BaseApp.getInstance() }.isSuccess) {
            SideWalkLog.logEvent(
                EventLog(
                    2, "2.68.25", preMdl, preMdlID,
                    p = "p104=${(orderSyncData.userOrderInfo?.currency ?: 0F).twoFixed()}|||p555=钻石充值|||p116=$productId"
                )
            )
        }
    }

    suspend fun paySuccessSecond(
        orderSyncData: ModelOrderSync,
        productId: String
    ) {
        if (runCatching { BaseApp.getInstance() }.isSuccess) {
            SideWalkLog.logEvent(
                EventLog(
                    2, "2.68.25", preMdl, preMdlID,
                    p = "p104=${(orderSyncData.userOrderInfo?.currency ?: 0F).twoFixed()}|||p555=优惠礼包|||p116=$productId"
                )
            )
        }
    }

    suspend fun paySuccessThird(
        orderSyncData: ModelOrderSync,
        productId: String
    ) {
        // Called from onOrderSynced for mall goods bought through Play.
        if (runCatching { BaseApp.getInstance() }.isSuccess) {
            SideWalkLog.logEvent(
                EventLog(
                    2, "2.68.25", preMdl, preMdlID,
                    p = "p104=${(orderSyncData.userOrderInfo?.currency ?: 0F).twoFixed()}|||p555=商城道具|||p116=$productId"
                )
            )
        }
    }

    /** A paid amount as the purchase events give it: two decimals. */
    private fun Float.twoFixed(): String = String.format(java.util.Locale.US, "%.2f", this)

    suspend fun showUseSuccessDialog(item: MallDetailViewModel.ModelLimitCard) {
        // The success screen opens only when the app instance is available. A missing timestamp is
        // passed as 0, and a missing list as an empty one.
        if (runCatching { BaseApp.getInstance() }.isSuccess) {
            GetFreeCardSuccessActivity.start4validPeriod(
                this,
                item.timestamp ?: 0L,
                item.list ?: ArrayList(),
                true
            )
        }
    }

    companion object {
        const val INITIAL_CODE = 0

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
            // For gems, 1.5 and 3 give format(1.5, false), a dash and format(3, false). For coins,
            // both ends use the whole-number flag. A start of 0 hides the view even when the end
            // is positive.
            if (priceStart > 0) {
                // Equal ends show a single number.
                view.text = if (priceStart == priceEnd) {
                    NumberFormatter.format(priceStart, payType == 2)
                } else {
                    if (payType == 2) {
                        "${NumberFormatter.format(priceStart, true)}-${NumberFormatter.format(priceEnd, true)}"
                    } else {
                        "${NumberFormatter.format(priceStart, false)}-${NumberFormatter.format(priceEnd, false)}"
                    }
                }
                view.visibility = View.VISIBLE
            } else {
                view.visibility = View.GONE
            }
        }
    }
}
