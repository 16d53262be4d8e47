/*
 * Sells the in-app product named by productId to unlock ad-free reading, acting as the view for
 * GoodsCardPayPresenter. onCreate inflates the layout, wires the close and buy buttons, starts a
 * billing connection through PaymentVM, and creates the presenter with productId, sourceId and the
 * activity's manga id. Product details from PaymentVM are passed on to the presenter. After a
 * purchase, onPaySuccess logs events, dismisses this dialog and shows a confirmation whose confirm
 * button asks the presenter to use the free card. Coroutines run on the main dispatcher under a
 * job that onStop cancels.
 */
package com.elnonix.manga.comics_reader.pay

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater

import androidx.lifecycle.ViewModelProvider

import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.R
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.view.CustomWaitDialog
import com.elnonix.manga.model.pay.ModelOrderSync
import com.elnonix.manga.payment.PaymentVM

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import com.elnonix.manga.libbase.view.CustomDialog
import unnamed.DensityUtils
import com.elnonix.manga.libbase.view.CustomDialog.DialogListener as DialogCallback
import com.elnonix.manga.libbase.util.EventParamHelper as EventParamsBuilder
import unnamed.FreeClockSkipAdsBinding
import unnamed.FreeClockSkipAdsView
import unnamed.NumberFormatUtils
import unnamed.ViewUtils

class FreeClockSkipAdsDialog(
    private val activity: ComicsReaderActivity,
    private val productId: String,
    private val sourceId: String,
    private val onFinish: () -> Unit
) : Dialog(activity, R.style.dlg_transparent), CoroutineScope, FreeClockSkipAdsView {

    /**
     * A SupervisorJob keeps one failed child coroutine from cancelling the others; onStop cancels
     * it, and later launches on this scope do not run.
     */
    private val job = SupervisorJob()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    private lateinit var binding: FreeClockSkipAdsBinding

    private var waitDialog: CustomWaitDialog? = null
    /**
     * Stays null until the end of onCreate, and every call goes through ?., so a call made before
     * then does nothing.
     */
    private var presenter: GoodsCardPayPresenter? = null

    override fun showProgress() {
        activity.showProgress()
    }

    override fun hideProgress() {
        activity.hideProgress()
    }

    /**
     * A retry only shows the host activity's progress indicator and starts nothing else here.
     */
    override fun onRetry() {
        showProgress()
    }

    override fun getActivity(): BaseActivity<*> {
        return activity
    }

    /**
     * The wait dialog is built on first use and then reused by later calls.
     */
    override fun showWaitDialog() {
        if (waitDialog == null) {
            waitDialog = CustomWaitDialog(context, com.elnonix.manga.libbase.R.style.dlg_transparent)
        }
        waitDialog?.show()
    }

    override fun dismissWaitDialog() {
        waitDialog?.dismiss()
    }

    override fun onPaySuccess(orderSync: ModelOrderSync) {
        // Price becomes 0.0 when the order info or its currency is missing, so the logged price is
        // then NumberFormatUtils.format(0.0f).
        val price = orderSync.userOrderInfo?.currency ?: 0.0f
        val adPrice = NumberFormatUtils.format(price)
        val pItem = activity.preMdl
        val pPage = activity.preMdlID
        SideWalkLog.logEvent(
            EventLog(
                2,
                "2.68.23",
                pItem,
                pPage,
                p = "p471=Free Card|||p473=$adPrice|||p352=${BaseApp.instance.variation}"
            )
        )
        launch {
            val userRepo = AppDatabase.INSTANCE.operateLibraDao()
            // Reads the stored value for this event id, falling back to 0 when there is none, and
            // passes it with the variation to countParam for the p352 field.
            val lastPayStatus = userRepo.runQueryForKey("2.68.25") ?: 0
            var pay = EventParamsBuilder.countParam(lastPayStatus, BaseApp.instance.variation)
            SideWalkLog.logEvent(
                EventLog(
                    2,
                    "2.68.25",
                    activity.preMdl,
                    activity.preMdlID,
                    p = StringBuilder().apply {
                        append("p104=")
                        append(adPrice)
                        append("|||p555=商城道具|||p116=")
                        append(productId)
                        append("|||p352=")
                        append(pay)
                    }.toString()
                )
            )
        }
        val title = activity.presenter?.bookDetail?.mangaName ?: ""
        // The 90 is used twice, once to pick the plural form and once as the format argument, so
        // both must change together.
        val ad = context.resources.getQuantityString(R.plurals.num_day, 90, 90)
        val msg = context.getString(R.string.unlocked_ads_free_content, ad, title)
        // This dialog is dismissed before the confirmation is shown, so the two never appear
        // together.
        ViewUtils.dismissSafely(this)
        ViewUtils.showSafely(
            CustomDialog.create(
                activity,
                -1,
                context.getString(R.string.ready_to_use),
                msg,
                context.getString(R.string.start_reading),
                null,
                object : DialogCallback {
                    // A confirm click logs event type 1 and then asks the presenter to use the
                    // free card for this order, passing an empty string when orderId is null.
                    override fun onConfirm() {
                        this@FreeClockSkipAdsDialog.activity.apply {
                            val pItem = preMdl
                            val pPage = preMdlID
                            val pP = "p352=${BaseApp.instance.lowVariation}"
                            SideWalkLog.logEvent(EventLog(
                                1,
                                "2.68.49",
                                pItem,
                                pPage,
                                p = pP
                            ))
                            launch {
                                this@FreeClockSkipAdsDialog.activity.hideProgress()
                                this@FreeClockSkipAdsDialog.presenter?.useFreeCard(orderSync.orderId ?: "")
                            }
                        }
                    }

                    override fun cancel() {}
                },
                false,
                false
            )
        )
        // Logs the same event id as the confirm click, with type 4, right after the confirmation
        // is shown.
        val pP = "p352=${BaseApp.instance.lowVariation}"
        SideWalkLog.logEvent(
            EventLog(
                /* eventType = */ 4,
                "2.68.49",
                activity.preMdl,
                activity.preMdlID,
                p = pP
            )
        )
    }

    /**
     * onFinish runs before this dialog is dismissed.
     */
    override fun onCompleted() {
        onFinish.invoke()
        ViewUtils.dismissSafely(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setDimAmount(0.8f)

        val layoutInflater = LayoutInflater.from(context)
        val dialogBinding = FreeClockSkipAdsBinding.bind(
            layoutInflater.inflate(
                R.layout.dialog_free_clock_skip_ads,
                null,
                false
            )
        )
        binding = dialogBinding
        setContentView(dialogBinding.root)

        val attributes = window?.attributes
        // The 318 by 314 dp size is converted to pixels and applied to the window after the
        // content is set.
        attributes?.width = DensityUtils.dpToPx(context, 318f)
        attributes?.height = DensityUtils.dpToPx(context, 314f)
        window?.attributes = attributes

        ViewUtils.setOnClick({ _ ->
            this.cancel()
        }, binding.ivClose)
        // A buy click hides the activity's progress and then asks the presenter to pay, inside a
        // coroutine on this dialog's scope.
        ViewUtils.setOnClick({ _ ->
            launch {
                hideProgress()
                presenter?.pay()
            }
        }, binding.btnBuy)

        // The ViewModel and its observer are tied to the activity rather than this dialog, so the
        // observer stays registered for as long as the activity lives.
        val storeVM = ViewModelProvider(activity, ViewModelProvider.NewInstanceFactory())
            .get(PaymentVM::class.java)
        storeVM.productDetails.observe(activity) {
            presenter?.setProductDetails(it)
        }
        // Billing is started for exactly one product, of type inapp, with this dialog's productId.
        storeVM.startBillingConnection(listOf(PaymentVM.ModelPaymentProduct("inapp", productId)))

        val pItem = activity.preMdl
        val pPage = activity.preMdlID
        SideWalkLog.logEvent(EventLog(4, "2.8.159", pItem, pPage))
        // The presenter is assigned first, and setParam runs later in a coroutine with productId,
        // sourceId and the activity's manga id.
        presenter = GoodsCardPayPresenter(this).also { launch { it.setParam(productId, sourceId, activity.mangaId) } }
    }

    /**
     * The button text becomes the go_ad_free_at string formatted with the date the presenter
     * supplies.
     */
    override fun setAdFreeText(dateString: String) {
        binding.btnBuy.text =
            context.getString(R.string.go_ad_free_at, dateString)
    }

    override fun onStop() {
        // The job is cancelled before the Dialog's own onStop runs.
        job.cancel()
        super.onStop()
    }
}
