package com.elnonix.manga.profile

import android.content.Intent
import com.elnonix.manga.libbase.login.LoginActivity

import android.app.Dialog
import android.view.View

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.FragmentProfileBinding
import com.elnonix.manga.increase.free_code.FreeCodeSuccessDialog
import com.elnonix.manga.increase.free_code.FreeCodeViewModel
import com.elnonix.manga.increase.free_code.ModelCode
import com.elnonix.manga.increase.invite.InviteViewModel
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.viewmodel.MsgViewModel
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.libbase.wallet.WalletViewModel
import com.elnonix.manga.model.task.ModelReceived
import com.elnonix.manga.task.checkin.CheckInConfigVM

import com.squareup.moshi.JsonClass

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import lib.manga.app.data.reward.DataResult
import unnamed.ActivityNavigator
import unnamed.ProfileAdapter
import unnamed.ProfileFragmentAction
import unnamed.ProfileMenuHandler
import com.elnonix.manga.libbase.appViewModelStore
import com.elnonix.manga.libbase.click
import unnamed.dismissSafely
import unnamed.showSafely
import com.elnonix.manga.libbase.view.ToastHelper.showToast

class ProfileFragment : BaseFragment<FragmentProfileBinding>(FragmentProfileBinding::inflate) {

    val adapter: ProfileAdapter by lazy {
        ProfileAdapter()
    }
    var progressDialog2: Dialog? = null
    private val freeCodeViewModel: FreeCodeViewModel by viewModels()
    val inviteViewModel: InviteViewModel by viewModels()

    /** The app-wide view models (one instance for every screen). */
    private val appViewModels: ViewModelProvider
        get() = ViewModelProvider(appViewModelStore, ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance))

    override fun onVisibleLoad() {
        // Each time the page becomes visible the list returns to its top.
        binding?.rvSetting?.scrollToPosition(0)
    }

    fun dismissProgress() {
        // Does nothing while no progress dialog has been set.
        progressDialog2?.let { dismissSafely(it) }
    }

    override fun init() {
        binding?.apply {
            // The page draws under the status bar, so its height becomes the top padding.
            ViewCompat.setOnApplyWindowInsetsListener(root) { view, insets ->
                val top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
                view.setPadding(view.paddingLeft, top, view.paddingRight, view.paddingBottom)
                insets
            }
            val layoutManager = LinearLayoutManager(root.context)
            layoutManager.orientation = RecyclerView.VERTICAL
            rvSetting.layoutManager = layoutManager
            rvSetting.adapter = this@ProfileFragment.adapter
        }
    }

    override fun setListener() {
        // The avatar opens the profile editor.
        binding?.rlAvatar?.let {
            click(it) { view ->
                val log = EventLog(1, "2.4.2")
                ActivityNavigator.startActivity(
                    view.context, ProfileRoutes.intent(view.context, ProfileRoutes.ACCOUNT_EDIT), true, log.mdl, log.et
                )
                SideWalkLog.logEvent(log)
            }
        }
        binding?.vUserCenter?.let { click(it) { view -> ProfileFragmentAction(1, this).invoke(view) } }
        adapter.listener = ProfileMenuHandler(this)
    }

    override fun afterInit() {
        // These view models come from the app-wide store, so their state is shared across screens,
        // unlike the fragment-scoped ones above.
        val userViewModel = appViewModels[UserViewModel::class.java]
        userViewModel.userInfo.observe(this) { ProfileFragmentAction(0, this).invoke(it) }
        userViewModel.coinInfo.observe(this) { showPremium(userViewModel, it) }
        userViewModel.offset.observe(this) { ProfileFragmentAction(2, this).invoke(it) }
        appViewModels[WalletViewModel::class.java]
            .data.observe(this) { ProfileFragmentAction(3, this).invoke(it.data?.supplyCard ?: 0) }
        appViewModels[CheckInConfigVM::class.java]
            .checkInList.observe(this) { ProfileFragmentAction(4, this).invoke(it) }
        val msgViewModel = appViewModels[MsgViewModel::class.java]
        msgViewModel.feedback.observe(this) { ProfileFragmentAction(5, this).invoke(it) }
        msgViewModel.commentCount.observe(this) { ProfileFragmentAction(6, this).invoke(it) }
        msgViewModel.invite.observe(this) { ProfileFragmentAction(7, this).invoke(it) }
        inviteViewModel.loadingState.observe(this) { ProfileFragmentAction(8, this).invoke(it) }
        freeCodeViewModel.codeDetailResult.observe(this) { CodeResultHandler(this).invoke(it) }
        SideWalkLog.logEvent(EventLog(2, "2.4"))
    }

    /**
     * The premium mark by the name: hidden while logged out; shown, and selected for a premium
     * plan (type above 0), while logged in. The list's premium card follows the same rule.
     */
    private fun showPremium(userViewModel: UserViewModel, coinInfo: UserViewModel.CoinInfo) {
        binding?.ivPlus?.apply {
            if (!userViewModel.isLoggedIn()) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                isSelected = coinInfo.coinType > 0
            }
        }
        adapter.showPremiumBadge = coinInfo.coinType > 0
        adapter.notifyItemChanged(adapter.indexOfType(1))
    }

    /**
     * Shows a looked-up free code (the success path of [CodeResultHandler]): a code with a single
     * entry of type 1 is redeemed right away, then the code's dialog opens.
     */
    fun showCode(result: DataResult<ModelCode>) {
        lifecycleScope.launch {
            // Dismissed before the null check so a result without data still closes the
            // dialog.
            dismissProgress()
            val code = result.data ?: return@launch
            // A code with a single entry is redeemed right away when that entry is of type 1
            if ((code.list?.size ?: 0) == 1) {
                // The coroutine waits here, so the redeem call finishes before the dialog is
                // shown.
                withContext(Dispatchers.IO) {
                    val detail = code.list?.get(0)
                    if (detail != null && detail.type == 1) {
                        freeCodeViewModel.favoriteComics(code, code.list ?: ArrayList())
                    }
                }
            }
            (activity as? BaseActivity<*>)?.let {
                showSafely(FreeCodeSuccessDialog(it, code, true, it.preMdl, it.preMdlID))
            }
        }
    }

    fun checkCode(code: String?) {
        lifecycleScope.launch {
            val request = APIBuilder("api/excitationsys/invitecode/type")
            // With a null code the request is still posted, just without the code parameter.
            if (code != null) {
                request.params["code"] = code
            }
            request.listener = CheckCodeCallback(this@ProfileFragment, code)
            request.post()
        }
    }

    /** A failed code check: the progress goes and the server's message shows. */
    fun showCodeCheckFailure(msg: String) {
        hideProgress()
        showToast(msg)
    }

    /** A code the server refuses with 1118. */
    fun showCodeLimited() {
        hideProgress()
        showToast(getString(R.string.error_user_invitation_code_1118, 1118))
    }

    /**
     * A received invite reward: the progress and the code dialog close, the gift coins join the
     * balance the app shows (the next user-center load brings the server's figure) and the user
     * is told.
     */
    fun onInviteReceived(received: ModelReceived) {
        hideProgress()
        dismissProgress()
        appViewModels[UserViewModel::class.java].addOffsetX(received.giftGoods)
        showToast(getString(R.string.claimed))
    }

    suspend fun receiveFreeCode(inputCode: String?) {
        // Switches to the main thread because this touches view models, a toast and the progress
        // dialog, so callers may suspend from any dispatcher.
        withContext(Dispatchers.Main) {
            val log = EventLog(1, "2.92.1")
            SideWalkLog.logEvent(log)
            val isLogin = appViewModels[UserViewModel::class.java].isLogin()
            // A logged-out user gets no lookup: the progress dialog is hidden and login opens with
            // this event's module and id.
            if (!isLogin) {
                hideProgress()
                context?.let {
                    ActivityNavigator.startActivity(it, Intent(it, LoginActivity::class.java), true, log.mdl, log.et)
                }
                return@withContext
            }
            // Tabs, carriage returns and newlines become spaces and the ends are trimmed; a space
            // left inside fails the alphanumeric check below, and a null input becomes empty.
            val code = inputCode?.replace(Regex("[\t\r\n]"), " ")?.trim() ?: ""
            // Only 1 to 30 ASCII letters or digits pass, e.g. "ABC123"; anything else shows the
            // invalid toast and hides the progress dialog.
            if (!code.isBlank() && code.length <= 30 && Regex("^[A-Za-z0-9]+$").matches(code)) {
                freeCodeViewModel.exchangeCode(code)
                return@withContext
            }
            showToast(R.string.code_invalid)
            hideProgress()
        }
    }

    override fun destroy() {

    }

    @JsonClass(generateAdapter = true)
    data class CodeCheckResult(val type: Int = 0) : APIModel()
}
