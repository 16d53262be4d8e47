package com.elnonix.manga.wallet.ticket

import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.databinding.LayoutPtrRecyclerviewEmptyTransparentBinding
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import unnamed.AppViewModels
import unnamed.ErrorViewBinding
import com.elnonix.manga.libbase.util.ScreenUtils
import unnamed.SkeletonConfig
import unnamed.SkeletonScreen
import com.elnonix.manga.wallet.ticket.TicketRecordAdapter

class TicketRecordFragment :
    BaseFragment<LayoutPtrRecyclerviewEmptyTransparentBinding>(LayoutPtrRecyclerviewEmptyTransparentBinding::inflate) {

    override fun onActivityResultOk() {
        refresh()
    }

    fun refresh() {
        emptyBinding?.rootView?.visibility = View.GONE
        // With rows already shown, only the pull-to-refresh spinner runs; the skeleton placeholder
        // is used only for an empty list.
        if ((adapter?.data?.size ?: 0) > 0) {
            binding?.refreshLayout?.startRefresh()
        } else {
            skeleton?.show()
        }
        viewModel.loadData(isExpired)
    }

    var adapter: TicketRecordAdapter? = null
    var skeleton: SkeletonScreen? = null

    var isExpired = false

    val viewModel: TicketRecordViewModel by viewModels()
    var emptyBinding: ErrorViewBinding? = null

    override fun afterInit() {
        viewModel.userBalance.observe(this) { result ->
            skeleton?.hide()
            binding?.refreshLayout?.finishRefresh()
            if (result?.isSuccess == true) {
                adapter?.setData(result.data)
            } else if ((adapter?.data?.size ?: 0) <= 0) {
                emptyBinding?.rootView?.visibility = View.VISIBLE
            }
        }

        // The user state is shared through the application-wide ViewModelStore
        ViewModelProvider(
            AppViewModels.store,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.get())
        )[UserViewModel::class.java].loggedIn.observe(this) {
            // Reloads whenever the login state changes, and also on the first observe if a value
            // is already set.
            refresh()
        }
    }

    override fun init() {
        val activity = context ?: return
        binding?.apply {
            val ryc = recyclerView
            arguments?.let {
                // This must be read before the adapter and skeleton are built, because both are
                // chosen by isExpired.
                isExpired = it.getBoolean("isExpired", false)
            }
            adapter = TicketRecordAdapter(isExpired)
            ryc.layoutManager = LinearLayoutManager(activity).apply {
                orientation = RecyclerView.VERTICAL
            }
            ryc.adapter = adapter
            ryc.setPaddingRelative(
                0,
                ScreenUtils.dpToPx(activity, 16f),
                0,
                0
            )
            val config = SkeletonConfig(ryc)
            config.layoutRes =
                if (isExpired) R.layout.item_ticket_record_expired_skeleton else R.layout.item_ticket_record_skeleton
            config.adapter = this@TicketRecordFragment.adapter
            // Four placeholder rows are shown while loading.
            config.itemCount = 4
            skeleton = SkeletonScreen(config)
        }
    }

    override fun setListener() {
        binding?.refreshLayout?.onRefreshListener = {
            refresh()
        }
        // Passes the same isExpired flag so later pages come from the same list.
        adapter?.loadMoreListener = {
            viewModel.nextPage(isExpired)
        }
    }

    override fun destroy() {

    }
}
