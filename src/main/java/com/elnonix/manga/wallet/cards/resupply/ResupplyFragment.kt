/*
 * Shows the user's resupply cards in a paged, pull-to-refresh list, with a rolling strip of
 * broadcast notes above it. loadData cancels every running countdown and asks the view model for
 * the first page and the broadcast; the observers in afterInit put the answers into the adapter
 * and the flipper. Scratching a card sends a receive request, and a successful answer updates that
 * card in place and starts its countdown. Each countdown timer is kept in disposables so the next
 * reload or destroy can cancel it, and a finished countdown triggers a reload itself.
 */
package com.elnonix.manga.wallet.cards.resupply

import android.content.Intent
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.databinding.FragmentResupplyBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.util.SimpleCountDownTimer as BaseCountdownTimer
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.libbase.wallet.WalletViewModel
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding as ErrorViewBinding
import com.elnonix.manga.wallet.WalletRoutes
import unnamed.AppContext
import unnamed.BaseListModel
import unnamed.DialogBuilder
import unnamed.StringResourceIds
import unnamed.UiUtils
import unnamed.setClickCallback as setDebounceClickListener

class ResupplyFragment : BaseFragment<FragmentResupplyBinding>(FragmentResupplyBinding::inflate) {

    val adapter = ResupplyAdapter()
    private var emptyLayout: ErrorViewBinding? = null
    /**
     * Stays false until the first list page arrives; only pages after that one stop the refresh
     * indicator from the list observer.
     */
    private var isFirstLoad = false
    private var rootView: View? = null

    val viewModel: ResupplyViewModel by viewModels()

    private val location = IntArray(2)
    private val scratchLocation = IntArray(2)
    private var popWindow: PopupWindow? = null
    /**
     * Countdown timers still running, one added by each countDown call that starts a timer;
     * emptied on every reload and on destroy.
     */
    private val disposables = arrayListOf<BaseCountdownTimer>()

    override fun init() {
        context?.run {
            val mLayoutManager = LinearLayoutManager(this)
            mLayoutManager.orientation = RecyclerView.VERTICAL
            binding?.rvContainer?.layoutManager = mLayoutManager
            binding?.rvContainer?.adapter = adapter
            binding?.tvTitle?.setText(StringResourceIds.resupply_card_tip)
        }
    }

    /**
     * Both fall back to an empty string when the host is not a BaseActivity; they are passed along
     * when the mall is opened.
     */
    private fun preMdl() = (activity as? BaseActivity<*>)?.preMdl ?: ""
    private fun preMdlId() = (activity as? BaseActivity<*>)?.preMdlID ?: ""

    override fun setListener() {
        binding?.srlContainer?.setOnRefreshListener {
            loadData()
        }
        adapter.run {
            setOnLoadMoreListener(object : BaseMoreAdapter.LoadMoreListener {
                override fun loadMore() {
                    viewModel.loadMore()
                }
            })
            listener = object : ResupplyAdapter.ResupplyListener {
                // A card scratched to the end: its reward is received (api/new/wallet/supplyCard/receive).
                override fun onItemScratched(item: ModelResupply, pos: Int) {
                    showProgress()
                    // pos travels with the request so the answer can update that same row.
                    viewModel.receive(pos, item.cardBagId)
                }

                // Cards not bought yet are sold in the mall.
                override fun onNoticeClick() {
                    WalletRoutes.openMallHome(requireContext(), 0, preMdl(), preMdlId())
                }

                // A card's info icon (its "more") closes the popup and shows the card's rule.
                override fun onActionClick(item: String, link: String) {
                    popWindow?.dismiss()
                    val ctx = context ?: return
                    UiUtils.showDialog(DialogBuilder.createDialog(ctx, item, link, ctx.getString(StringResourceIds.ok), null, null, true))
                }

                override fun onItemClick(item: ModelResupply, mdl: String, p: String) = Unit
            }
        }

        context?.let {
            val gestureDetector = GestureDetector(it, object : GestureDetector.SimpleOnGestureListener() {
                override fun onLongPress(e: MotionEvent) {
                    // The long press goes to the card view under the finger, so that card's own
                    // long-click handler runs.
                    binding?.rvContainer?.findChildViewUnder(e.x, e.y)?.performLongClick()
                }
            })
            binding?.rvContainer?.getLocationOnScreen(location)
            binding?.rvContainer?.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
                // A true answer from the detector makes the list intercept the touch stream
                // instead of passing it on to the card.
                override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                    return gestureDetector.onTouchEvent(e)
                }

                override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
                }

                override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {

                }

            })
        }

        binding?.tvUsage?.setDebounceClickListener {
            context?.let { c ->
                startActivity(Intent(c, ResupplyRecordActivity::class.java))
            }
        }

        binding?.ivInfo?.setDebounceClickListener {
            popWindow?.dismiss()
        }
    }

    override fun onActivityResultOk() {
        loadData()
    }

    override fun afterInit() {
        // The broadcast result stops both indicators; its lines (who won what) roll in the
        // flipper above the cards.
        viewModel.dataState.observe(this) { notes ->
            binding?.srlContainer?.finishRefresh()
            binding?.srlContainer?.finishLoadMore()
            val flipper = binding?.vFlipper ?: return@observe
            flipper.stopFlipping()
            flipper.removeAllViews()
            notes.orEmpty().forEach { note ->
                flipper.addView(TextView(flipper.context).apply { text = "${note.name.orEmpty()} ${note.notes.orEmpty()}".trim() })
            }
            // Hidden with no notes; a single note is shown standing still, and only two or more
            // start the flipping.
            flipper.visibility = if (notes.isNullOrEmpty()) View.GONE else View.VISIBLE
            if ((notes?.size ?: 0) > 1) flipper.startFlipping()
        }
        viewModel.receiveState.observe(this) { result ->
            binding?.srlContainer?.finishLoadMore()
            // The progress shown when a card was scratched is only hidden once a payload arrives.
            if (result?.payload == null) return@observe
            hideProgress()
            // The payload has to be a ModelReceiveResult; any other type throws here.
            val received = result.payload as ResupplyViewModel.ModelReceiveResult
            if (result.isDefaultCode) {
                // The reward is added to the card's total; the card then counts down to its next
                // scratch.
                adapter.getItem(received.position)?.supplyCard?.let { detail ->
                    detail.goods = (detail.goods ?: 0f) + received.goods
                    detail.state = 2
                    detail.nextReceiveTime = received.nextReceiveTime
                    // Example: a next receive time 90,000 ms from now gives 90,000 ms left; a time
                    // already past gives 0, and countDown then starts no timer.
                    detail.millisUntilFinished = (received.nextReceiveTime - System.currentTimeMillis()).coerceAtLeast(0L)
                    adapter.notifyItemChanged(received.position)
                    countDown(received.position)
                }
            }
        }
        viewModel.listData.observe(this, Observer { value ->
            @Suppress("UNCHECKED_CAST")
            val page = value as? BaseListModel<ModelResupply> ?: return@Observer
            // The first delivery leaves the refresh indicator alone; every later one stops it.
            if (!isFirstLoad) {
                isFirstLoad = true
            } else {
                binding?.srlContainer?.finishRefresh()
            }
            if (page.isSuccessCode) {
                binding?.srlContainer?.finishLoadMore()
                // A later page is appended; the first page replaces the whole list.
                if (!page.firstPage) {
                    adapter.loadMore(page.list)
                } else {
                    adapter.setDataList(page.list)
                }
                adapter.setLoadMode(page.loadMoreStatus)
                // Every card in the adapter is checked; countDown skips those not waiting or with
                // no time left.
                adapter.items.indices.forEach { countDown(it) }
            } else {
                adapter.setLoadMode(BaseMoreAdapter.LOAD_MODE_FAILED)
            }
        })
        AppContext.viewModel(UserViewModel::class.java).loggedIn.observe(this) {
            loadData()
        }
        // A wallet change (a resupply card received in the mall) reloads the list and the broadcast.
        AppContext.viewModel(WalletViewModel::class.java).supplyCardChanged.observe(this) {
            // Only a true value reloads; false or null is ignored.
            if (it == true) loadData()
        }
    }

    /**
     * A card waiting for its next scratch (state 2) counts down once a second on its own timer; when
     * the wait is over the list is asked again.
     */
    private fun countDown(position: Int) {
        // A card with no supplyCard details starts nothing, and a missing time left counts as
        // zero.
        val detail = adapter.getItem(position)?.supplyCard ?: return
        val left = detail.millisUntilFinished ?: 0L
        if (detail.state != 2 || left <= 0L) return
        // The timer captures detail and position, so each tick writes into that card object and
        // refreshes that row.
        val timer = object : BaseCountdownTimer(left) {
            override fun onTick(millisUntilFinished: Long) {
                // The time left, in ms.
                detail.millisUntilFinished = millisUntilFinished
                // The row is notified with the updateTimer payload rather than as a full change.
                adapter.notifyItemChanged(position, "updateTimer")
            }

            override fun onFinish() {
                // The timer removes itself before the reload, because loadData cancels and clears
                // every entry in disposables.
                disposables.remove(this)
                loadData()
            }
        }
        disposables.add(timer)
        timer.start()
    }

    fun loadData() {
        emptyLayout?.root?.visibility = View.GONE
        binding?.srlContainer?.autoRefreshAnimationOnly()
        // Old timers are cancelled first so that no stale countdown ticks into rows the new page
        // replaces.
        for (disposable in disposables) {
            disposable.cancel()
        }
        disposables.clear()
        // The list page and the broadcast are requested separately; their answers arrive through
        // listData and dataState.
        viewModel.loadData()
        viewModel.loadBroadcast()
    }

    override fun destroy() {
        // Stops the flipper and every running countdown so that no timer keeps calling back into
        // this fragment's adapter.
        binding?.vFlipper?.stopFlipping()
        for (disposable in disposables) {
            disposable.cancel()
        }
        disposables.clear()
    }
}
