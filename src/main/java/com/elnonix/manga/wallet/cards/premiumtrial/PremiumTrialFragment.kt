package com.elnonix.manga.wallet.cards.premiumtrial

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
import unnamed.AppContext
import unnamed.DialogBuilder
import unnamed.PremiumTrialCallback
import unnamed.StringResourceIds as StringR
import unnamed.UiUtils
import unnamed.setClickCallback

class PremiumTrialFragment : BaseFragment<FragmentPremiumTrialBinding>(
    FragmentPremiumTrialBinding::inflate
) {

    val adapter = PremiumTrialAdapter()
    val viewModel by viewModels<PremiumTrialViewModel>()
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

            binding?.tvTitle?.setText(StringR.premium_trial_tip)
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
        // The mall's home tab at the trial cards' plate, where they are sold.
        binding?.tvPurchase?.let { UiUtils.setClickCallback(it, PremiumTrialCallback(this, 0)) }
        binding?.tvUsage?.let { UiUtils.setClickCallback(it, PremiumTrialCallback(this, 1)) }
        binding?.ivInfo?.let { UiUtils.setClickCallback(it, PremiumTrialCallback(this, 2)) }
    }

    private fun preMdl() = (activity as? BaseActivity<*>)?.preMdl ?: ""
    private fun preMdlId() = (activity as? BaseActivity<*>)?.preMdlID ?: ""

    /**
     * Logs the click, then asks before spending the card: with a warning when one of its benefits
     * is already active on the account (Premium), else with the card's own use title.
     */
    fun confirmUse(trial: ModelPremiumTrial) {
        SideWalkLog.logEvent(
            EventLog(1, "2.33.2", preMdl(), preMdlId(), p = "p116=${trial.goodsId}|||p118=${trial.goodsTitle}|||p120=Premium Trial Card")
        )
        val ctx = context ?: return
        val active = AppContext.viewModel(UserViewModel::class.java).isPremium()
        val message = if (active) ctx.getString(StringR.premium_benefit_already_use_content) else trial.goodsTitle
        val title = if (active) ctx.getString(StringR.tip) else ctx.getString(StringR.dialog_premium_trial_use_title)
        UiUtils.showDialog(
            DialogBuilder.createConfirmDialog(
                ctx, title, message, ctx.getString(StringR.use_it_now), ctx.getString(StringR.dlg_cancel),
                object : CustomDialog.DialogListener {
                    override fun onConfirm() {
                        showProgress()
                        viewModel.use(trial)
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
        viewModel.listData.observe(this, Observer { PremiumTrialCallback(this, 3).invoke(it) })
        // The result of a use: on success a dialog lists the card's benefits, else the server's
        // message shows.
        viewModel.liveData.observe(this, Observer { PremiumTrialCallback(this, 4).invoke(it) })
        // User and wallet view models live in the app-wide store
        AppContext.viewModel(UserViewModel::class.java).loggedIn.observe(this) { PremiumTrialCallback(this, 5).invoke(it) }
        // A trial card received or used (mall, tasks, this list) reloads this list.
        AppContext.viewModel(WalletViewModel::class.java).experienceCardChanged.observe(this) {
            PremiumTrialCallback(this, 6).invoke(it)
        }
    }
}
