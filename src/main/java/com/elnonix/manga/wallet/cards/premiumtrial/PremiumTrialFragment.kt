package com.elnonix.manga.wallet.cards.premiumtrial

import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.libbase.wallet.WalletViewModel
import com.elnonix.manga.libbase.AppViewModelStore
import unnamed.CallbackAdapter
import unnamed.ComicUtils
import unnamed.ErrorViewBinding
import com.elnonix.manga.databinding.FragmentPremiumTrialBinding
import unnamed.ObserverWrapper
import com.elnonix.manga.wallet.cards.premiumtrial.PremiumTrialAdapter
import unnamed.PremiumTrialCallback
import unnamed.StringR
import unnamed.SwitchCallback
import unnamed.setClickCallback

class PremiumTrialFragment : BaseFragment<FragmentPremiumTrialBinding>(
    FragmentPremiumTrialBinding::inflate
) {

    val adapter = PremiumTrialAdapter(2)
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
        emptyState?.rootView?.visibility = View.GONE
        binding?.refreshLayout?.startRefreshing()
        viewModel.loadData()
    }

    override fun init() {
        // Without a context nothing is set up; the adapter is only attached when the binding's
        // recycler view also exists.
        context?.let { context ->
            binding?.recyclerView?.let { recyclerView ->
                recyclerView.layoutManager = LinearLayoutManager(context).apply {
                    orientation = LinearLayoutManager.VERTICAL
                }
                recyclerView.adapter = adapter
            }

            binding?.tvTip?.setText(StringR.premium_trial_tip)
        }
    }

    override fun destroy() {
    }

    /**
     * The adapter is created with the fragment, so its load-more and payload listeners can be set
     * without a null check.
     */
    override fun setListener() {
        binding?.refreshLayout?.refreshListener = SwitchCallback(this, 9)
        adapter.loadMoreListener = PremiumTrialLoadMoreTask(this, 0)
        adapter.payload = CallbackAdapter(this, 20)
        binding?.btnRecord?.setClickCallback(onClick = PremiumTrialCallback(this, 0))
        binding?.btnUse?.setClickCallback(onClick = PremiumTrialCallback(this, 1))
        binding?.btnHelp?.setClickCallback(onClick = PremiumTrialCallback(this, 2))
    }

    /**
     * Every observer uses this fragment as lifecycle owner, so none outlive it.
     */
    override fun afterInit() {
        viewModel.dataLiveData.observe(this,
            ObserverWrapper(PremiumTrialCallback(this, 3), 4))
        viewModel.liveData.observe(this,
            ObserverWrapper(PremiumTrialCallback(this, 4), 4))
        // User and wallet view models live in the app-wide store
        ViewModelProvider(
            AppViewModelStore.store,
            ComicUtils.createViewModelFactory(BaseApp.instance())
        ).get(UserViewModel::class.java).loggedIn.observe(
            this,
            ObserverWrapper(PremiumTrialCallback(this, 5), 4)
        )
        // A new provider on the same store still returns the shared instance, so points changes
        // made elsewhere reach this screen.
        ViewModelProvider(
            AppViewModelStore.store,
            ComicUtils.createViewModelFactory(BaseApp.instance())
        ).get(WalletViewModel::class.java).pointsUpdated.observe(
            this,
            ObserverWrapper(PremiumTrialCallback(this, 6), 4)
        )
    }
}
