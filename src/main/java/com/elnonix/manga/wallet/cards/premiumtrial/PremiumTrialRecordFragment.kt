package com.elnonix.manga.wallet.cards.premiumtrial

import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.libbase.AppViewModelStore
import unnamed.ComicUtils
import unnamed.ErrorViewBinding
import unnamed.ObserverWrapper
import com.elnonix.manga.wallet.cards.premiumtrial.PremiumTrialRecordAdapter
import unnamed.PremiumTrialRecordCallback
import unnamed.PtrRecyclerViewEmptyBinding
import unnamed.SwitchCallback

class PremiumTrialRecordFragment :
    BaseFragment<PtrRecyclerViewEmptyBinding>(PtrRecyclerViewEmptyBinding::inflate) {

    var isExpired = false
    var emptyState: ErrorViewBinding? = null
    var adapter: PremiumTrialRecordAdapter? = null
    val viewModel by viewModels<PremiumTrialRecordViewModel>()
    override fun onActivityResultOk() {
        refreshData()
    }

    /**
     * Passes the same flag the fragment was created with, so a reload never switches lists.
     */
    fun refreshData() {
        emptyState?.rootView?.visibility = View.GONE
        binding?.refreshLayout?.startRefreshing()
        viewModel.loadData(isExpired)
    }

    override fun init() {
        context?.let { context ->
            val args = this@PremiumTrialRecordFragment.arguments
            // With no arguments, isExpired stays false and the non-expired list is shown.
            if (args != null) {
                isExpired = args.getBoolean("isExpired", false)
            }
            // Built only after isExpired is read, because the adapter takes the flag at
            // construction and cannot change it later.
            adapter = PremiumTrialRecordAdapter(isExpired, 1)

            val layoutManager = LinearLayoutManager(context).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
            binding?.recyclerView?.layoutManager = layoutManager
            binding?.recyclerView?.adapter = adapter
        }
    }

    override fun destroy() {
    }

    override fun setListener() {
        binding?.refreshLayout?.refreshListener = SwitchCallback(this, 10)
        // The adapter only exists after init has run with a context; if it is still null, no
        // load-more listener is attached.
        adapter?.loadMoreListener = PremiumTrialLoadMoreTask(this, 1)
    }

    override fun afterInit() {
        viewModel.dataLiveData.observe(
            this,
            ObserverWrapper(PremiumTrialRecordCallback(this, 0), 5)
        )
        // User view model lives in the app-wide store
        ViewModelProvider(
            AppViewModelStore.store,
            ComicUtils.createViewModelFactory(BaseApp.instance())
        ).get(UserViewModel::class.java).loggedIn.observe(
            this,
            ObserverWrapper(PremiumTrialRecordCallback(this, 1), 5)
        )
    }
}
