package com.elnonix.manga.wallet.cards.resupply

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ab.NumberFormatter
import com.elnonix.manga.R
import com.elnonix.manga.databinding.FragmentResupplyBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.libbase.wallet.WalletViewModel
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding as ErrorViewBinding
import com.elnonix.manga.wallet.WalletRoutes
import unnamed.AppContext
import unnamed.BaseListModel
import unnamed.DialogBuilder
import unnamed.ResultInfo
import unnamed.StringResourceIds
import unnamed.ToastUtils
import unnamed.UiUtils
import unnamed.setClickCallback

class ResupplyFragment : BaseFragment<FragmentResupplyBinding>(FragmentResupplyBinding::inflate) {

    val adapter = ResupplyAdapter()
    private var emptyLayout: ErrorViewBinding? = null

    val viewModel: ResupplyViewModel by viewModels()

    /** Ticks the countdowns of the cards waiting for their next scratch, once a second. */
    private val ticker = Handler(Looper.getMainLooper())
    private val tick = object : Runnable {
        override fun run() {
            var ended = false
            adapter.items.forEachIndexed { index, item ->
                val detail = item.supplyCard
                val left = detail.millisUntilFinished ?: 0L
                if (detail.state == 2 && left > 0L) {
                    detail.millisUntilFinished = (left - 1000L).coerceAtLeast(0L)
                    if (detail.millisUntilFinished == 0L) ended = true
                    adapter.notifyItemChanged(index, "updateTimer")
                }
            }
            // A card whose wait is over can be scratched again: the list is asked again.
            if (ended) loadData() else ticker.postDelayed(this, 1000L)
        }
    }

    override fun init() {
        context?.run {
            val mLayoutManager = LinearLayoutManager(this)
            mLayoutManager.orientation = RecyclerView.VERTICAL
            binding?.rvContainer?.layoutManager = mLayoutManager
            binding?.rvContainer?.adapter = adapter
            binding?.tvTitle?.setText(StringResourceIds.resupply_card_tip)
        }
    }

    private fun preMdl() = (activity as? BaseActivity<*>)?.preMdl ?: ""
    private fun preMdlId() = (activity as? BaseActivity<*>)?.preMdlID ?: ""

    override fun setListener() {
        binding?.srlContainer?.setOnRefreshListener {
            loadData()
        }
        adapter.loadMoreListener = object : BaseMoreAdapter.LoadMoreListener {
            override fun loadMore() {
                viewModel.loadMore()
            }
        }
        adapter.listener = object : ResupplyAdapter.ResupplyListener {
            override fun onItemScratched(item: ModelResupply, pos: Int) {
                scratched(item, pos)
            }

            // Cards not bought yet are sold in the mall.
            override fun onPurchaseClick() {
                WalletRoutes.openMallHome(requireContext(), 0, preMdl(), preMdlId())
            }

            override fun onInfoClick(item: ModelResupply) {
                showRule(item.goodsTitle, item.supplyCard.rule)
            }
        }

        binding?.tvUsage?.setClickCallback {
            val c = requireContext()
            UiUtils.startContextWithExtras(c, WalletRoutes.intent(c, WalletRoutes.RESUPPLY_RECORD), true, preMdl(), preMdlId())
        }

        binding?.ivInfo?.setClickCallback {
            showRule(getString(StringResourceIds.resupply_card_desc_dialog_title), getString(StringResourceIds.resupply_card_desc_dialog_content))
        }
    }

    private fun showRule(title: String?, content: String?) {
        val ctx = context ?: return
        UiUtils.showDialog(DialogBuilder.createDialog(ctx, title, content, ctx.getString(StringResourceIds.ok), null, null, true))
    }

    /** A card scratched to the end: its reward is received (api/new/wallet/supplyCard/receive). */
    fun scratched(item: ModelResupply, pos: Int) {
        showProgress()
        viewModel.receive(pos, item.cardBagId)
    }

    override fun onActivityResultOk() {
        loadData()
    }

    override fun afterInit() {
        // The broadcast lines (who won what) roll in the flipper above the cards.
        viewModel.dataState.observe(this) { notes ->
            val flipper = binding?.vFlipper ?: return@observe
            flipper.stopFlipping()
            flipper.removeAllViews()
            notes.orEmpty().forEach { note ->
                flipper.addView(TextView(flipper.context).apply { text = "${note.name.orEmpty()} ${note.notes.orEmpty()}".trim() })
            }
            flipper.visibility = if (notes.isNullOrEmpty()) View.GONE else View.VISIBLE
            if ((notes?.size ?: 0) > 1) flipper.startFlipping()
        }
        viewModel.receiveState.observe(this, Observer { value ->
            val result = value ?: return@Observer
            hideProgress()
            val received = result.payload as? ResupplyViewModel.ModelReceiveResult
            if (result.isDefaultCode && received != null) {
                // The reward is added to the card's total and to the account's gems; the card
                // then waits for its next scratch.
                adapter.getItem(received.position)?.supplyCard?.let { detail ->
                    detail.goods = (detail.goods ?: 0f) + received.goods
                    detail.state = 2
                    detail.nextReceiveTime = received.nextReceiveTime
                    detail.millisUntilFinished = (received.nextReceiveTime - System.currentTimeMillis()).coerceAtLeast(0L)
                    adapter.notifyItemChanged(received.position)
                }
                AppContext.viewModel(UserViewModel::class.java).addOffsetY(received.goods)
                ToastUtils.show(getString(R.string.benefits_get_premium_gems, NumberFormatter.format(received.goods)))
                restartTicker()
            } else {
                if (result.message.isNotEmpty()) ToastUtils.show(result.message)
                loadData()
            }
        })
        viewModel.listData.observe(this, Observer { value ->
            @Suppress("UNCHECKED_CAST")
            val page = value as? BaseListModel<ModelResupply> ?: return@Observer
            binding?.srlContainer?.finishRefresh()
            if (page.isSuccessCode) {
                emptyLayout?.root?.visibility = View.GONE
                if (page.firstPage) adapter.setDataList(page.list) else adapter.loadMore(page.list)
                adapter.setLoadMode(page.loadMoreStatus)
                restartTicker()
            } else if (page.firstPage && adapter.getDataCount() <= 0) {
                val failedBefore = emptyLayout != null
                val view = emptyLayout ?: binding?.vsError?.let { ErrorViewBinding.bind(it.inflate()) }?.also { emptyLayout = it }
                ErrorViewHelper.showError(this, view, page.code, page.errorMsg, page.shouldCheckNetWork, failedBefore)
            } else {
                adapter.setLoadMode(BaseMoreAdapter.LOAD_MODE_FAILED)
            }
        })
        // The store is shared across the app, so a login change made on another screen also
        // reloads this one.
        AppContext.viewModel(UserViewModel::class.java).loggedIn.observe(this) {
            loadData()
        }
        // A resupply card received elsewhere (mall) reloads the list and the broadcast.
        AppContext.viewModel(WalletViewModel::class.java).supplyCardChanged.observe(this) {
            if (it == true) loadData()
        }
    }

    private fun restartTicker() {
        ticker.removeCallbacks(tick)
        ticker.postDelayed(tick, 1000L)
    }

    /**
     * Hides the empty view and shows the refresh indicator before both requests start.
     */
    fun loadData() {
        emptyLayout?.root?.visibility = View.GONE
        binding?.srlContainer?.autoRefreshAnimationOnly()
        viewModel.loadData()
        viewModel.loadBroadcast()
    }

    override fun destroy() {
        binding?.vFlipper?.stopFlipping()
        ticker.removeCallbacks(tick)
    }
}
