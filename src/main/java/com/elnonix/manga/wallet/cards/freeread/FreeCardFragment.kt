package com.elnonix.manga.wallet.cards.freeread

import android.content.Intent
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.model.GsonUtil
import com.elnonix.manga.libbase.model.ModelMangaBase
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.libbase.wallet.WalletViewModel
import com.elnonix.manga.databinding.FragmentPremiumTrialBinding
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding as ErrorViewBinding
import com.elnonix.manga.wallet.WalletRoutes
import com.squareup.moshi.Types
import kotlinx.coroutines.CoroutineScope
import unnamed.ActivityNavigator
import unnamed.AppContext
import unnamed.FreeCardActionHandler
import unnamed.ResultInfo
import unnamed.StringResourceIds
import unnamed.UiUtils

class FreeCardFragment : BaseFragment<FragmentPremiumTrialBinding>(FragmentPremiumTrialBinding::inflate) {
    override fun init() {
        context?.let {
            binding?.rvContainer?.layoutManager = LinearLayoutManager(it).also {
                it.orientation = RecyclerView.VERTICAL
            }
            binding?.rvContainer?.adapter = cardAdapter
            binding?.tvTitle?.setText(StringResourceIds.free_card_tip)
        }
    }

    override fun setListener() {
        binding?.srlContainer?.setOnRefreshListener {
            viewModel.loadData()
        }
        // The next page, from the cursor the last page left.
        cardAdapter.loadMoreListener = object : BaseMoreAdapter.LoadMoreListener {
            override fun onLoadMore() {
                viewModel.loadMore()
            }
        }
        // Action types 0 and 1 (the card's detail; no screen of the tree shows one) do nothing.
        // Type 2 opens the use flow only when isValid is true.
        cardAdapter.payload = { actionType: Int, model: ModelFreeCard?, position: Int ->
            when (actionType) {
                0 -> {
                }
                1 -> {
                }
                2 -> {
                    activity?.let { ctx ->
                        if (ctx is BaseActivity<*>) {
                            if (model?.isValid == true) {
                                FreeCardUseStarter.start(this, model)
                            }
                        }
                    }
                }
            }
        }
        binding?.let {
            UiUtils.setClickCallback(it.tvUsage) { view ->
                activity?.let { ctx ->
                    startActivity(Intent(ctx, FreeCardRecordActivity::class.java))
                }
            }
        }
        // The store: the mall opens on the card's tab (StoreActivity is the mall home).
        binding?.let {
            UiUtils.setClickCallback(it.tvPurchase, FreeCardActionHandler(this, 3))
            UiUtils.setClickCallback(it.ivInfo, FreeCardActionHandler(this, 5))
        }
    }

    companion object {
        /**
         * A used free-read card (accountType 8) opens the success screen with its books and
         * reading time (by name, as the mall opens it).
         */
        fun showUseSuccessDialog(
            activity: BaseActivity<*>,
            item: FreeCardViewModel.ModelLimitCard
        ): suspend CoroutineScope.() -> Unit = {
            val list = runCatching {
                GsonUtil.getMoshi().adapter<List<ModelMangaBase>>(
                    Types.newParameterizedType(List::class.java, ModelMangaBase::class.java)
                ).toJson(item.list ?: emptyList())
            }.getOrDefault("")
            val intent = WalletRoutes.intent(activity, WalletRoutes.FREE_CARD_SUCCESS)
                .putExtra("validPeriod", item.timestamp ?: 0L)
                .putExtra("list", list)
            ActivityNavigator.startActivity(activity, intent, false, activity.preMdl, activity.preMdlID)
        }
    }

    /**
     * Hides the empty view, starts the refresh animation and reloads the data.
     */
    fun reset() {
        emptyState?.root?.visibility = View.GONE
        binding?.srlContainer?.autoRefreshAnimationOnly()
        viewModel.loadData()
    }

    override fun destroy() {
    }

    override fun onActivityResultOk() {
        reset()
    }

    override fun afterInit() {
        // A page of cards (first or later), or the error view for a refused first page.
        viewModel.listData.observe(this) { FreeCardActionHandler(this, 0).invoke(it) }
        // On success the used card leaves the list and the success screen opens. On failure the
        // message is toasted.
        viewModel.cards.observe(this, Observer { value ->
            (value as? ResultInfo)?.let(FreeCardUseResultHandler(this))
        })
        // UserViewModel comes from the app-wide store, so login state is shared with other
        // screens. Login reloads the list. Logout hides the empty view but leaves the list as is.
        AppContext.viewModel(UserViewModel::class.java)
            .loggedIn
            .observe(this) {
                if (it) {
                    reset()
                } else {
                    emptyState?.root?.visibility = View.GONE
                }
            }
        // A free-read card received from anywhere in the app (mall, tasks) reloads this list.
        AppContext.viewModel(WalletViewModel::class.java).limitedCardChanged
            .observe(this) {
                if (it == true) reset()
            }
    }

    @JvmField
    val cardAdapter = FreeCardAdapter()

    private val viewModelDelegate by viewModels<FreeCardViewModel>()
    val viewModel: FreeCardViewModel get() = viewModelDelegate

    /**
     * May be null; every use here goes through ?.
     */
    @JvmField
    var emptyState: ErrorViewBinding? = null
}
