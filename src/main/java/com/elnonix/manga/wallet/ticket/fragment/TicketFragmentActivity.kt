package com.elnonix.manga.wallet.ticket.fragment

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.applovin.impl.sdk.w_2
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActivityTicketFragmentBinding
import databinding.EmptyStateBinding
import com.elnonix.manga.libbase.AppViewModelStore
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.ViewClickUtils
import com.elnonix.manga.libbase.login.LoginObserver
import com.elnonix.manga.libbase.util.ScreenUtils
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.libbase.wallet.WalletViewModel
import com.elnonix.manga.mine.download.DownloadObserver
import com.elnonix.manga.util.JumpUtil
import dialog.OnDialogClickListener
import skeleton.Skeleton
import unnamed.SkeletonScreen

class TicketFragmentActivity : BaseActivity<ActivityTicketFragmentBinding>(ActivityTicketFragmentBinding::inflate) {
    var ticketCount = 0
    val ticketAdapter = TicketAdapter()
    var pageAdapter: SkeletonScreen? = null
    var emptyBinding: EmptyStateBinding? = null
    val viewModel by viewModels<TicketFragmentViewModel>()

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Only ACTION_DOWN is handled, so back() runs once per press rather than again on key up.
        if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_BACK) {
            back()
            // Consumes the event so the default handling does not finish the screen without a
            // result.
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    // Returns the current ticket count to the caller before closing.
    override fun back() {
        val intent = Intent().apply {
            putExtra("ticket_count", ticketCount)
        }
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun destroy() {
    }

    override fun initUI() {
        ScreenUtils.setStatusBar(this)
        toolbar?.setTitle(R.string.mine_ticket_fragment)

        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = ticketAdapter
        // Shows six placeholder rows from item_skeleton_ticket until the first data arrives.
        pageAdapter = Skeleton.bind(binding.recyclerView).apply {
            adapter = ticketAdapter
            layoutRes = R.layout.item_skeleton_ticket
            count = 6
        }.let {
            SkeletonScreen(it)
        }
    }

    override fun initData() {
        with(viewModel) {
            data.observe(this@TicketFragmentActivity, DownloadObserver(this@TicketFragmentActivity, 20))
            moreData.observe(this@TicketFragmentActivity, TicketChangeObserver(this@TicketFragmentActivity, 1))
            result.observe(this@TicketFragmentActivity, TicketListObserver(this@TicketFragmentActivity, 0))
        }
        // This view model comes from the app-wide store, so the screen sees the same wallet state
        // as other screens.
        ViewModelProvider(
            AppViewModelStore.store,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance())
        )[WalletViewModel::class.java].walletInfo.observe(this, TicketWalletObserver(this, 0))
        // User info also comes from the app-wide store, not this activity's own view models.
        ViewModelProvider(
            AppViewModelStore.store,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance())
        )[UserViewModel::class.java].userInfo.observe(this, LoginObserver(this, 22))
    }

    override fun reload() {
        refreshList()
    }

    override fun setListener() {
        binding.refreshLayout.b0 = w_2(this, 17)
        ticketAdapter.run {
            loadMoreListener = object : BaseMoreAdapter.OnLoadMoreListener {
                override fun loadMore() {
                    viewModel.loadMore()
                }
            }
        }
        ViewClickUtils.click(binding.tvAction, TicketChangeObserver(this@TicketFragmentActivity, 0))
        ViewClickUtils.click(binding.vEntry, TicketListObserver(this@TicketFragmentActivity, 1))
    }

    override fun supportToolbar(): Boolean {
        return true
    }

    fun refreshList() {
        // Hides any earlier empty state before a new load starts.
        emptyBinding?.rootLayout?.visibility = View.GONE
        // Rows already on screen stay visible under the refresh indicator, and the skeleton is
        // only shown when the list is empty.
        if (ticketAdapter.dataList.size > 0) {
            binding.refreshLayout.l()
        } else {
            pageAdapter?.show()
        }
        viewModel.loadData(false)
    }

    class ExitConfirmListener(private val activity: TicketFragmentActivity) : OnDialogClickListener {
        override fun confirm() {
            JumpUtil.jump(activity, 5)
            // Leaves through back() so the ticket count is still returned after the jump.
            activity.back()
        }

        override fun cancel() {
        }
    }

    companion object
}
