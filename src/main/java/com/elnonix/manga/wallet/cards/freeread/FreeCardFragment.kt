package com.elnonix.manga.wallet.cards.freeread

import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.view.CustomDialog
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.libbase.wallet.WalletViewModel
import com.elnonix.manga.databinding.FragmentPremiumTrialBinding
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding as ErrorViewBinding
import com.elnonix.manga.wallet.WalletRoutes
import com.elnonix.manga.libbase.model.GsonUtil
import com.elnonix.manga.libbase.model.ModelMangaBase
import com.squareup.moshi.Types
import kotlinx.coroutines.CoroutineScope
import unnamed.ActivityNavigator
import unnamed.AppContext
import unnamed.DialogBuilder
import unnamed.FreeCardActionHandler
import unnamed.ResultInfo
import unnamed.StringResourceIds as StringR
import unnamed.ToastUtils
import unnamed.UiUtils
import unnamed.setClickCallback

class FreeCardFragment : BaseFragment<FragmentPremiumTrialBinding>(
    FragmentPremiumTrialBinding::inflate
) {

    @JvmField
    val cardAdapter = FreeCardAdapter()
    private val adapter get() = cardAdapter
    val viewModel by viewModels<FreeCardViewModel>()
    @JvmField
    var emptyState : ErrorViewBinding? = null

    override fun onActivityResultOk() {
        refreshData()
    }

    /**
     * Hides any stale empty view before the spinner starts, so it does not sit over the list while
     * data reloads.
     */
    fun refreshData() {
        emptyState?.root?.visibility = View.GONE
        binding?.srlContainer?.autoRefreshAnimationOnly()
        viewModel.loadData()
    }

    override fun init() {
        // Without a context nothing is set up; the adapter is only attached when the binding's
        // recycler view also exists.
        context?.let { context ->
            binding?.rvContainer?.let { recyclerView ->
                recyclerView.layoutManager = LinearLayoutManager(context).apply {
                    orientation = LinearLayoutManager.VERTICAL
                }
                recyclerView.adapter = adapter
            }

            binding?.tvTitle?.setText(StringR.free_card_tip)
        }
    }

    override fun destroy() {
    }

    /**
     * The adapter is created with the fragment, so its load-more and use listeners can be set
     * without a null check.
     */
    override fun setListener() {
        binding?.srlContainer?.setOnRefreshListener { refreshData() }
        adapter.loadMoreListener = object : BaseMoreAdapter.LoadMoreListener {
            override fun loadMore() {
                viewModel.loadMore()
            }
        }
        adapter.listener = { item -> confirmUse(item) }
        // The record page, the mall (where free-read cards are sold) and the cards' description.
        binding?.let {
            UiUtils.setClickCallback(it.tvUsage, FreeCardActionHandler(this, 4))
            UiUtils.setClickCallback(it.tvPurchase, FreeCardActionHandler(this, 3))
            UiUtils.setClickCallback(it.ivInfo, FreeCardActionHandler(this, 5))
        }
    }

    private fun preMdl() = (activity as? BaseActivity<*>)?.preMdl ?: ""
    private fun preMdlId() = (activity as? BaseActivity<*>)?.preMdlID ?: ""

    companion object {
        /**
         * A used free-read card (accountType 8) opens the success screen with its books and
         * reading time (by name, as the mall opens it).
         */
        fun showUseSuccessDialog(
            activity: BaseActivity<*>,
            card: FreeCardViewModel.ModelLimitCard
        ): suspend CoroutineScope.() -> Unit = {
            val list = runCatching {
                GsonUtil.getMoshi().adapter<List<ModelMangaBase>>(
                    Types.newParameterizedType(List::class.java, ModelMangaBase::class.java)
                ).toJson(card.list ?: emptyList())
            }.getOrDefault("")
            val intent = WalletRoutes.intent(activity, WalletRoutes.FREE_CARD_SUCCESS)
                .putExtra("validPeriod", card.timestamp ?: 0L)
                .putExtra("list", list)
            ActivityNavigator.startActivity(activity, intent, false, activity.preMdl ?: "", activity.preMdlID ?: "")
        }
    }

    /**
     * Asks before spending the card; the use is logged when confirmed.
     */
    fun confirmUse(card: ModelFreeCard) {
        val ctx = context ?: return
        UiUtils.showDialog(
            DialogBuilder.createConfirmDialog(
                ctx, ctx.getString(StringR.tip), card.goodsTitle, ctx.getString(StringR.use_it_now), ctx.getString(StringR.dlg_cancel),
                object : CustomDialog.DialogListener {
                    override fun onConfirm() {
                        SideWalkLog.logEvent(EventLog(1, "2.68.49", preMdl(), preMdlId()))
                        showProgress()
                        viewModel.use(card)
                    }

                    override fun cancel() {}
                }
            )
        )
    }

    /**
     * Every observer uses this fragment as lifecycle owner, so none outlive it.
     */
    override fun afterInit() {
        viewModel.listData.observe(this) { FreeCardActionHandler(this, 0).invoke(it) }
        // The result of a use goes to its handler.
        viewModel.cards.observe(this, Observer { value ->
            (value as? ResultInfo)?.let(FreeCardUseResultHandler(this))
        })
        // User and wallet view models live in the app-wide store
        AppContext.viewModel(UserViewModel::class.java).loggedIn.observe(this) { FreeCardActionHandler(this, 1).invoke(it) }
        // A free-read card received elsewhere (mall, tasks) reloads this list.
        AppContext.viewModel(WalletViewModel::class.java).limitedCardChanged.observe(this) { FreeCardActionHandler(this, 2).invoke(it) }
    }
}
