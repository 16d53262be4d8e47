package com.elnonix.manga.wallet.cards.freeread

import android.content.Intent
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.libbase.wallet.WalletViewModel
import kotlinx.coroutines.launch
import unnamed.AppContext
import unnamed.CallbackAdapter
import unnamed.ErrorViewBinding
import com.elnonix.manga.databinding.FragmentPremiumTrialBinding
import com.elnonix.manga.wallet.cards.freeread.FreeCardAdapter
import unnamed.LiveDataObserver
import unnamed.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import unnamed.StringResourceIds
import unnamed.UiUtils

class FreeCardFragment : BaseFragment<FragmentPremiumTrialBinding>(FragmentPremiumTrialBinding::inflate) {
    override fun init() {
        context?.let {
            binding?.recyclerView?.layoutManager = LinearLayoutManager(it).also {
                it.orientation = RecyclerView.VERTICAL
            }
            binding?.recyclerView?.adapter = cardAdapter
            binding?.tvTip?.setText(StringResourceIds.free_card_tip)
        }
    }

    override fun setListener() {
        binding?.refreshLayout?.onRefreshListener = object : OnRefreshListener {
            override fun onRefresh() {
                viewModel.loadData()
            }
        }
        cardAdapter.loadMoreListener = object : OnLoadMoreListener {
            override fun onLoadMore() {
                viewModel.loadData()
            }
        }
        // Action types 0 and 1 both open the detail screen. Type 2 opens the use flow only when
        // isValid is true and otherwise falls back to the detail screen. A missing id or txid is
        // passed as "".
        cardAdapter.payload = CallbackAdapter { actionType: Int, model: FreeCardViewModel.ModelLimitCard?, position: Int ->
            when (actionType) {
                0 -> {
                    activity?.let { ctx ->
                        if (ctx is BaseActivity<*>) {
                            GetFreeCardDetailActivity.startActivity(ctx, model?.cardId ?: "", model?.cardTxid ?: "")
                        }
                    }
                }
                1 -> {
                    activity?.let { ctx ->
                        if (ctx is BaseActivity<*>) {
                            GetFreeCardDetailActivity.startActivity(ctx, model?.cardId ?: "", model?.cardTxid ?: "")
                        }
                    }
                }
                2 -> {
                    activity?.let { ctx ->
                        if (ctx is BaseActivity<*>) {
                            if (model?.isValid == true) {
                                FreeCardUseStarter.start(ctx, model.cardId ?: "", model.cardTxid ?: "")
                            } else {
                                GetFreeCardDetailActivity.startActivity(ctx, model?.cardId ?: "", model?.cardTxid
                                    ?: "")
                            }
                        }
                    }
                }
            }
        }
        binding?.let {
            UiUtils.setClickCallback(it.exchangeView) { view ->
                activity?.let { ctx ->
                    if (ctx is BaseActivity<*>) {
                        ConvertCodeActivity.startActivity(ctx)
                    }
                }
            }
        }
        binding?.let {
            UiUtils.setClickCallback(it.recordView) { view ->
                activity?.let { ctx ->
                    startActivity(Intent(ctx, FreeCardRecordActivity::class.java))
                }
            }
        }
        binding?.let {
            UiUtils.setClickCallback(it.storeView) { view ->
                activity?.let {
                    StoreActivity.startActivity(it, 1, null)
                }
            }
        }
    }

    private fun showUseSuccessDialog(item: FreeCardViewModel.ModelLimitCard) {
        (activity as? BaseActivity<*>)?.apply {
            // Runs in the activity's lifecycleScope, so it is cancelled if that activity is
            // destroyed first.
            lifecycleScope.launch {
                GetFreeCardSuccessActivity.start(this@apply, item.timestamp ?: 0L, item.list ?: ArrayList())
            }
        }
    }

    /**
     * Hides the empty view, starts the refresh animation and reloads the data.
     */
    fun reset() {
        emptyState?.container?.visibility = View.GONE
        binding?.refreshLayout?.autoRefresh()
        viewModel.loadData()
    }

    override fun destroy() {
    }

    override fun onActivityResultOk() {
        reset()
    }

    override fun afterInit() {
        // pageNo grows on every emission, including empty ones. After the increment, 2 means this
        // was the first page loaded since pageNo was 1, so only an empty first page shows the
        // empty view. An empty result never clears the adapter.
        viewModel.listData.observe(this, LiveDataObserver {
            viewModel.pageNo++
            if (it.isNullOrEmpty()) {
                if (viewModel.pageNo == 2) {
                    emptyState?.container?.visibility = View.VISIBLE
                }
            } else {
                cardAdapter.setNewData(it)
                emptyState?.container?.visibility = View.GONE
            }
        })
        // On success the list reloads and the success screen opens. On failure only a non-empty
        // message is toasted.
        viewModel.cards.observe(this, LiveDataObserver {
            if (it.success) {
                reset()
                showUseSuccessDialog(it)
            } else {
                it.errorMsg?.run {
                    if (isNotEmpty()) {
                        toastShort(this)
                    }
                }
            }
        })
        // UserViewModel comes from the app-wide store, so login state is shared with other
        // screens. Login reloads the list. Logout sets pageNo back to 1 and hides the empty view
        // but leaves the list as is.
        ViewModelProvider(AppContext.store, ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance()))
            .get(UserViewModel::class.java)
            .loggedIn
            .observe(this, LiveDataObserver {
                if (it) {
                    reset()
                } else {
                    viewModel.pageNo = 1
                    emptyState?.container?.visibility = View.GONE
                }
            })
        // A coupon change from anywhere in the app reloads this list.
        ViewModelProvider(AppContext.store, ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance()))
            .get(WalletViewModel::class.java).couponsUpdated
            .observe(this, LiveDataObserver {
                reset()
            })
    }

    val cardAdapter = FreeCardAdapter()

    private val viewModelDelegate by viewModels<FreeCardViewModel>()
    val viewModel: FreeCardViewModel get() = viewModelDelegate

    /**
     * May be null; every use here goes through ?.
     */
    var emptyState: ErrorViewBinding? = null
}
