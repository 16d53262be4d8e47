/*
 * Shows the user's save card. The first card from SaveCardViewModel's list fills in the chapter
 * count, notes, saved amount and expiry. A failed load shows an error view inflated on demand from
 * a ViewStub, plus a toast. afterInit registers the observers that fill the screen and reload it
 * when login state or wallet balance changes, and init binds the avatar to the shared user info.
 * The spuId kept from the last successful load is what the buy button passes to the goods detail
 * screen.
 */
package com.elnonix.manga.wallet.cards.save

import android.content.Intent
import android.view.View
import ab.NumberFormatter
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.dalvano.api.mall.detail.MallDetailActivity
import com.elnonix.manga.libbase.ActivityLauncher
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.payment.RechargeHelperActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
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
import unnamed.BaseListModel
import unnamed.StringResourceIds
import unnamed.ToastUtils

class SaveCardFragment : BaseFragment<FragmentSaveCardBinding>(FragmentSaveCardBinding::inflate) {

    /**
     * Null until the first failure inflates the ViewStub; after that the same binding is reused
     * and only its visibility changes.
     */
    private var errorBinding: ErrorViewBinding? = null
    private val viewModelLazy by viewModels<SaveCardViewModel>()
    private var pageMdl = ""
    /**
     * Empty until a card loads; the buy button checks it before navigating.
     */
    private var spuId = ""
    /**
     * Read from the host CardsPackageActivity on each access; an empty string when the fragment
     * has no activity.
     */
    val preMdl get() = (activity as CardsPackageActivity?)?.preMdl ?: ""
    val preMdlId get() = (activity as CardsPackageActivity?)?.preMdlID ?: ""


    override fun onActivityResultOk() {
       reloadData()
    }

    fun reloadData(){
        // Hides any earlier error view so that only the progress indicator shows while loading;
        // the listData observer hides the progress when the result arrives.
        errorBinding?.root?.visibility = View.GONE
        showProgress()
        viewModelLazy.loadData()
    }

    override fun afterInit() {
        viewModelLazy.listData.observe(this) { value ->
            @Suppress("UNCHECKED_CAST")
            val page = value as? BaseListModel<ModelSaveCard> ?: return@observe
            hideProgress()
            // A success code with an empty list counts as a failure; only the first card is shown.
            val card = page.list.firstOrNull()
            if (!page.isSuccessCode || card == null) {
                // Code 1000 hides the error view instead of showing it, though the toast below
                // still appears.
                if (page.code != 1000) {
                    // True when an earlier failure already inflated the error view; this is passed
                    // on to ErrorViewHelper.
                    val failedBefore = errorBinding != null
                    val view = errorBinding ?: binding?.vsError?.let { ErrorViewBinding.bind(it.inflate()) }?.also { errorBinding = it }
                    ErrorViewHelper.showError(this, view, page.code, page.errorMsg, page.shouldCheckNetWork, failedBefore)
                } else errorBinding?.root?.visibility = View.GONE
                ToastUtils.show(page.errorMsg)
                return@observe
            }
            spuId = card.spuId
            // spuId is stored even when the view is gone; only the view updates below are skipped
            // when binding is null.
            val b = binding ?: return@observe
            b.tvChapter.text = card.availableChapters.toString()
            b.tvRechargeNotes.visibility = if (card.rechargeNotes.isNullOrBlank()) View.GONE else View.VISIBLE
            b.tvRechargeNotes.text = card.rechargeNotes
            // An expireTimestamp of 0 shows the preferential notes without an expiry line;
            // otherwise the saved amount (and a tenth of it) and the expiry date (epoch ms).
            if (card.expireTimestamp == 0L) {
                b.tvDes.text = card.preferentialNotes
                b.tvExpireTime.visibility = View.GONE
            } else {
                // Example: goods 500 passes 500 and 50f to NumberFormatter.formatCount, each with
                // a different flag.
                b.tvDes.text = getString(StringResourceIds.save_card_saved, NumberFormatter.formatCount(card.goods, true), NumberFormatter.formatCount(card.goods / 10f, false))
                b.tvExpireTime.visibility = View.VISIBLE
                b.tvExpireTime.text = getString(StringResourceIds.save_card_expire_in,
                    SimpleDateFormat(getString(StringResourceIds.date_format4), Locale.getDefault()).format(Date(card.expireTimestamp)))
            }
        }
        // These view models come from AppContext.store, not this fragment, so their
        // state is shared with other screens using that store.
        ViewModelProvider(
            AppContext.store,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        )[UserViewModel::class.java].loggedIn.observe(this) { viewModelLazy.loadData() }
        // Both the login and balance observers call loadData directly, so unlike reloadData they
        // neither show progress nor hide an error view.
        ViewModelProvider(
            AppContext.store,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        )[WalletViewModel::class.java].balanceChanged.observe(this) {
            viewModelLazy.loadData()
        }
    }

    override fun init() {
        binding?.run {
            // The avatar follows the shared userInfo for this fragment's lifecycle, but the
            // observer is only registered if the binding exists when init runs.
            ViewModelProvider(
                AppContext.store,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
            )[UserViewModel::class.java].userInfo.observe(this@SaveCardFragment) { ivAvatar.setImageURI(it.avatar) }
        }
    }

    override fun destroy() {

    }

    override fun setListener() {
        binding?.tvButton?.setOnSingleClickListener {
            // Before a card has loaded there is no spuId, and a tap does nothing.
            if (spuId.isNotBlank()) {
                val log = EventLog(1, "2.33.6", preMdl, preMdlId)
                // goodsId is sent empty and spuId identifies the goods; the event's mdl and et go
                // to the launcher before the event itself is logged.
                val intent = Intent(requireContext(), MallDetailActivity::class.java).putExtra("goodsId", "").putExtra("spuId", spuId)
                ActivityLauncher.startActivity(requireContext(), intent, log.mdl, log.et)
                SideWalkLog.logEvent(log)
            }
        }
        binding?.tvPrivilege?.setOnSingleClickListener {
            startActivity(Intent(requireContext(), SaveCardPrivilegeActivity::class.java))
        }
        binding?.tvRecord?.setOnSingleClickListener {
            startActivity(Intent(requireContext(), SaveCardRecordUnlockActivity::class.java))
        }
        binding?.tvRules?.setOnSingleClickListener {
            val log = EventLog(1, "2.33.9", preMdl, preMdlId)
            RechargeHelperActivity.start(requireContext(), 34, log.mdl, log.et)
            SideWalkLog.logEvent(log)
        }
    }
}
