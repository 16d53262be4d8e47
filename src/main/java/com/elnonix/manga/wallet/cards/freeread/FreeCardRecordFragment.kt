package com.elnonix.manga.wallet.cards.freeread

import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import unnamed.AppContext
import unnamed.ComicUtils
import unnamed.ErrorViewBinding
import com.elnonix.manga.wallet.cards.freeread.FreeCardRecordAdapter
import unnamed.FreeCardRecordCallback
import unnamed.ListenerDispatcher
import unnamed.LiveDataObserver
import unnamed.PtrRecyclerViewEmptyBinding

class FreeCardRecordFragment : BaseFragment<PtrRecyclerViewEmptyBinding>(PtrRecyclerViewEmptyBinding::inflate) {

    private var isExpired: Boolean = false
    private val viewModel by viewModels<FreeCardRecordViewModel>()
    private var recordAdapter: FreeCardRecordAdapter? = null
    private var emptyViewHolder: ErrorViewBinding? = null

    override fun init() {
        context?.apply {
            arguments?.apply {
                // Without arguments, isExpired stays false. It is read before the adapter is built
                // because the adapter takes it at construction.
                isExpired = this.getBoolean("isExpired", false)
            }

            recordAdapter = FreeCardRecordAdapter(isExpired, 0)
            val layoutManager = LinearLayoutManager(this)
            layoutManager.orientation = LinearLayoutManager.VERTICAL
            mBinding?.recyclerView?.layoutManager = layoutManager
            mBinding?.recyclerView?.adapter = recordAdapter
        }
    }

    override fun onActivityResultOk() {
        reloadRecords()
    }

    fun reloadRecords() {
        // The empty view is hidden before the refresh starts, so it does not stay over the list
        // while new data loads.
        emptyViewHolder?.rootView?.visibility = View.GONE
        mBinding?.refreshLayout?.startRefresh()
        viewModel.loadData(isExpired)
    }

    override fun afterInit() {
        // Observed with the fragment as owner, so these callbacks stop when its lifecycle ends.
        viewModel.records.observe(this, LiveDataObserver(FreeCardRecordCallback(this, 0), 6))
        // UserViewModel comes from the app-wide AppContext.store, so a login change made elsewhere
        // reaches this fragment.
        ViewModelProvider(AppContext.store, ComicUtils.getInstance(BaseApp.getInstance()), 0)
            .get(UserViewModel::class.java).loggedIn.observe(this, LiveDataObserver(FreeCardRecordCallback(this, 1), 6))
    }

    override fun setListener() {
        mBinding?.refreshLayout?.onRefreshListener = ListenerDispatcher(this, 9)
        recordAdapter?.loadMoreListener = FreeCardLoadMoreTask(this, 1)
    }

    override fun destroy() {

    }
}
