package com.elnonix.manga.wallet.cards.save

import android.content.Intent
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.libbase.wallet.WalletViewModel
import com.elnonix.manga.wallet.cards.CardsPackageActivity
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding as ErrorViewBinding
import com.elnonix.manga.databinding.FragmentSaveCardBinding
import unnamed.setOnSingleClickListener
import unnamed.AppContext

class SaveCardFragment : BaseFragment<FragmentSaveCardBinding>(FragmentSaveCardBinding::inflate) {

    private var errorBinding: ErrorViewBinding? = null
    private val viewModelLazy by viewModels<SaveCardViewModel>()
    private var pageMdl = ""
    val preMdl = (activity as CardsPackageActivity?)?.preMdl ?: ""
    val preMdlId = (activity as CardsPackageActivity?)?.preMdlID ?: ""


    /**
     * A successful result from a launched screen refreshes the card data.
     */
    override fun onActivityResultOk() {
       reloadData()
    }

    /**
     * The error view is hidden before progress shows, so a retry does not show both at once.
     */
    fun reloadData(){
        errorBinding?.root?.visibility = View.GONE
        showProgress()
        viewModelLazy.loadData()
    }

    override fun afterInit() {
        viewModelLazy.listData.observe(this) { }
        // These view models come from AppContext.store, not this fragment, so their
        // state is shared with other screens using that store.
        ViewModelProvider(
            AppContext.store,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        )[UserViewModel::class.java].loggedIn.observe(this) { }
        ViewModelProvider(
            AppContext.store,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        )[WalletViewModel::class.java].balanceChanged.observe(this) {
            // Bonus changes reload the data without showing progress.
            viewModelLazy.loadData()
        }
    }

    override fun init() {
        binding?.run {
            ViewModelProvider(
                AppContext.store,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
            )[UserViewModel::class.java].userInfo.observe(this@SaveCardFragment) { }
        }
    }

    override fun destroy() {

    }

    override fun setListener() {
        binding?.tvButton?.setOnSingleClickListener { }
        binding?.tvPrivilege?.setOnSingleClickListener {
            startActivity(Intent(requireContext(), SaveCardPrivilegeActivity::class.java))
        }
        binding?.tvRecord?.setOnSingleClickListener {
            startActivity(Intent(requireContext(), SaveCardRecordUnlockActivity::class.java))
        }
        binding?.tvRules?.setOnSingleClickListener { }
    }
}
