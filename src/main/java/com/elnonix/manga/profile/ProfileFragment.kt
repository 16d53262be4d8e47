package com.elnonix.manga.profile

import android.app.Dialog

import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.FragmentProfileBinding
import com.elnonix.manga.increase.free_code.FreeCodeViewModel
import com.elnonix.manga.increase.free_code.ModelCode
import com.elnonix.manga.increase.invite.InviteViewModel
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.login.LoginActivity
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.libbase.wallet.WalletViewModel
import com.elnonix.manga.task.checkin.CheckInConfigVM

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import lib.manga.app.data.reward.DataResult
import unnamed.FreeCodeDialog
import unnamed.InsetsCallback
import unnamed.InviteCodeViewModel
import unnamed.JsonModel
import unnamed.ObserverAdapter
import unnamed.ProfileAdapter
import unnamed.ProfileCallback
import unnamed.ProfileSettingListener
import unnamed.UserResultCallback
import unnamed.ViewClickCallback
import unnamed.ViewInsetsCompat
import unnamed.appViewModelFactory
import com.elnonix.manga.libbase.appViewModelStore
import unnamed.dismissSafely
import unnamed.setOnClick
import unnamed.showSafely
import com.elnonix.manga.util.http.showToast

class ProfileFragment : BaseFragment<FragmentProfileBinding>(FragmentProfileBinding::inflate) {

    val adapter: ProfileAdapter by lazy {
        ProfileAdapter()
    }
    var progressDialog2: Dialog? = null
    private val freeCodeViewModel: FreeCodeViewModel by viewModels()
    private val inviteViewModel: InviteViewModel by viewModels()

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
            ViewInsetsCompat.setOnApplyWindowInsetsListener(root, InsetsCallback(23))
            val layoutManager = LinearLayoutManager(root.context)
            layoutManager.orientation = RecyclerView.VERTICAL
            rvSetting.layoutManager = layoutManager
            rvSetting.adapter = this@ProfileFragment.adapter
        }
    }

    override fun setListener() {
        binding?.rlAvatar?.let { setOnClick(it, ViewClickCallback(10)) }
        binding?.vUserCenter?.let { setOnClick(it, ProfileCallback(1, this)) }
        adapter.listener = ProfileSettingListener(this)
    }

    override fun afterInit() {
        // These view models come from the app-wide store, so their state is shared across screens,
        // unlike the fragment-scoped ones above.
        val userViewModel = ViewModelProvider(appViewModelStore, appViewModelFactory(BaseApp.instance()))
            .get(UserViewModel::class.java)
        userViewModel.userInfo.observe(this, ObserverAdapter(ProfileCallback(0, this), 6))
        userViewModel.loginResult.observe(this, ObserverAdapter(UserResultCallback(28, userViewModel, this), 6))
        userViewModel.vipInfo.observe(this, ObserverAdapter(ProfileCallback(2, this), 6))
        ViewModelProvider(appViewModelStore, appViewModelFactory(BaseApp.instance()))
            .get(WalletViewModel::class.java)
            .walletInfo.observe(this, ObserverAdapter(ProfileCallback(3, this), 6))
        ViewModelProvider(appViewModelStore, appViewModelFactory(BaseApp.instance()))
            .get(CheckInConfigVM::class.java)
            .config.observe(this, ObserverAdapter(ProfileCallback(4, this), 6))
        val inviteCodeViewModel = ViewModelProvider(appViewModelStore, appViewModelFactory(BaseApp.instance()))
            .get(InviteCodeViewModel::class.java)
        inviteCodeViewModel.inviteCode.observe(this, ObserverAdapter(ProfileCallback(5, this), 6))
        inviteCodeViewModel.inviteInfo.observe(this, ObserverAdapter(ProfileCallback(6, this), 6))
        inviteCodeViewModel.inviteReward.observe(this, ObserverAdapter(ProfileCallback(7, this), 6))
        inviteViewModel.inviteRecords.observe(this, ObserverAdapter(ProfileCallback(8, this), 6))
        freeCodeViewModel.codeResult.observe(this, ObserverAdapter({ result: DataResult<ModelCode> ->
            lifecycleScope.launch {
                // Dismissed before the null check so a result without data still closes the
                // dialog.
                dismissProgress()
                val code = result.data ?: return@launch
                // A code with a single entry is redeemed right away when that entry is of type 1
                if ((code.details?.size ?: 0) == 1) {
                    // The coroutine waits here, so the redeem call finishes before the dialog is
                    // shown.
                    withContext(Dispatchers.IO) {
                        val detail = code.details?.get(0)
                        if (detail != null && detail.type == 1) {
                            freeCodeViewModel.receiveCodes(code, code.details ?: ArrayList(), null)
                        }
                    }
                }
                (activity as? BaseActivity<*>)?.let {
                    showSafely(FreeCodeDialog(it, code, true, it.preMdl, it.preMdlID))
                }
            }
        }, 6))
        SideWalkLog.logEvent(EventLog(2, "2.4"))
    }

    fun checkCode(code: String?) {
        lifecycleScope.launch {
            val request = HttpRequest("api/excitationsys/invitecode/type")
            // With a null code the request is still posted, just without the code parameter.
            if (code != null) {
                request.params["code"] = code
            }
            request.listener = CodeCheckListener(this@ProfileFragment, code)
            request.post()
        }
    }

    suspend fun receiveFreeCode(inputCode: String?) {
        // Switches to the main thread because this touches view models, a toast and the progress
        // dialog, so callers may suspend from any dispatcher.
        withContext(Dispatchers.Main) {
            val log = EventLog(1, "2.92.1")
            SideWalkLog.logEvent(log)
            val isLogin = ViewModelProvider(appViewModelStore, appViewModelFactory(BaseApp.instance()))
                .get(UserViewModel::class.java).isLogin()
            // A logged-out user gets no lookup: the progress dialog is hidden and login opens with
            // this event's module and id.
            if (!isLogin) {
                hideProgress()
                context?.let { LoginActivity.start(it, log.mdl, log.et) }
                return@withContext
            }
            // Tabs, carriage returns and newlines become spaces, which the alphanumeric check
            // below rejects; a null input becomes empty and fails too.
            val code = inputCode?.replace(Regex("[\t\r\n]"), " ") ?: ""
            // Only 1 to 30 ASCII letters or digits pass, e.g. "ABC123"; anything else shows the
            // invalid toast and hides the progress dialog.
            if (!code.isBlank() && code.length <= 30 && Regex("^[A-Za-z0-9]+$").matches(code)) {
                freeCodeViewModel.loadCode(code)
                return@withContext
            }
            showToast(R.string.code_invalid)
            hideProgress()
        }
    }

    override fun destroy() {

    }

    @JsonModel(generateAdapter = true)
    data class CodeCheckResult(val type: Int = 0) : APIModel()
}
