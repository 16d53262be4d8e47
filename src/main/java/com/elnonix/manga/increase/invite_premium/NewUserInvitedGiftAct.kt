package com.elnonix.manga.increase.invite_premium

import android.view.KeyEvent
import android.view.View

import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.libbase.AppViewModelStore
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.OnItemClickListener
import com.elnonix.manga.libbase.click
import com.elnonix.manga.libbase.http.NetErrorHelper
import com.elnonix.manga.libbase.login.LoginActivity
import com.elnonix.manga.libbase.new_device.NewDeviceViewModel
import com.elnonix.manga.libbase.showSafety
import com.elnonix.manga.libbase.util.setStatusBarTransparent
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.view.CustomProgressDialog

import databinding.ActNewUserInvitedGiftBinding
import databinding.ErrorLayoutBinding

import unnamed.ToastUtil

/**
 * Screen where a newly invited user claims a gift with the invitation code from the intent. It
 * opens without login, and login is asked for only when receiving.
 */
class NewUserInvitedGiftAct : BaseActivity<ActNewUserInvitedGiftBinding>(
    ActNewUserInvitedGiftBinding::inflate
) {

    companion object

    var errorBinding: ErrorLayoutBinding? = null
    val adapter = GiftAdapter()
    val viewModel by viewModels<NewUserInvitedGiftViewModel>()
    var code: String = ""

    override fun setupToolbar() {

    }

    override fun initViews() {
        // A missing extra becomes an empty code, which is still passed to loadData and receive.
        code = intent.getStringExtra("code") ?: ""

        this.setStatusBarTransparent()
        binding.rvContainer.layoutManager = LinearLayoutManager(this)
        binding.rvContainer.adapter = adapter
    }

    override fun observeData() {
        // Each userInfo emission reloads the gifts for the same code.
        ViewModelProvider(
            AppViewModelStore.store,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.inst())
        ).get(UserViewModel::class).userInfo.observe(this) {
            loadData()
        }
        viewModel.giftData.observe(this) { state ->
            selector(state, {
                adapter.submitList(it)
            })
        }
        viewModel.receiveResult.observe(this) { state ->
            selector(state, {
                finish()
            })
        }
        viewModel.refresh.observe(this) { state ->
            selector(state, {
                adapter.notifyDataSetChanged()
            })
        }
    }

    override fun loadData() {
        // Hides an error view left from an earlier failure before reloading.
        errorBinding?.clErrorContainer?.visibility = View.GONE
        viewModel.loadData(code)
    }

    override fun setListeners() {
        adapter.listener = object : OnItemClickListener<NewUserInvitedGiftViewModel.ModelFeatured> {
            // Any item tap claims the gift the same way as the receive button. The tapped item is
            // not used.
            override fun onItemClick(item: NewUserInvitedGiftViewModel.ModelFeatured, mdl: String, p: String) {
                receiveGift(null)
            }
        }

        binding.btnReceive.click {
            receiveGift(null)
        }
    }

    fun receiveGift(
        eventLogLogin: EventLog?,
    ) {
        if (!ViewModelProvider(
                AppViewModelStore.store,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.inst())
            ).get(UserViewModel::class).isLogin()
        ) {
            // Both callers pass null, so login opens with empty mdl and et. No receive request is
            // sent until the user is logged in.
            LoginActivity.launch(this, eventLogLogin?.mdl ?: "", eventLogLogin?.et ?: "")
            return
        }
        // This progress is hidden in showError.
        showProgress()
        viewModel.receive(code)
    }

    fun handleErrorCode(code: Int, msg: String) {
        when (code) {
            // 1118 and 1113 share one message, formatted with the code.
            1118 -> {
                ToastUtil.show(getString(R.string.error_user_invitation_code_1118, 1118))
                finish()
            }

            1113 -> {
                ToastUtil.show(getString(R.string.error_user_invitation_code_1118, 1113))
                // For 1113 and 1116 the user is sent on to InviteFriend2GetPremiumAct.
                InviteFriend2GetPremiumAct.launch(this, "", "")
                finish()
            }

            1116 -> {
                ToastUtil.show(R.string.error_user_invitation_code_1116)
                InviteFriend2GetPremiumAct.launch(this, "", "")
                finish()
            }

            1102 -> {
                ToastUtil.show(R.string.error_user_invitation_code_1102)
                finish()
            }

            1100 -> {
                // Unlike the other handled codes, this one leaves the screen open behind the login
                // screen.
                LoginActivity.launch(this)
            }

            1101 -> {
                ViewModelProvider(
                    AppViewModelStore.store,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.inst())
                ).get(NewDeviceViewModel::class).newDeviceState.i(false)
                ToastUtil.show(R.string.error_user_invitation_code_1101)
                finish()
            }

            else -> {
                ToastUtil.show(msg)
                // Codes not listed above show the message and a retryable error view.
                showError(msg, code, true)
            }
        }
    }

    fun showError(msg: String, errorCode: Int, retry: Boolean) {
        hideProgress()

        // A ViewStub can inflate only once, so the binding is kept and reused. Only the first
        // showing sets the transparent background and passes false as the last flag.
        errorBinding?.let {
            NetErrorHelper.showError(this, it, errorCode, msg, retry, true)
        } ?: run {
            errorBinding = ErrorLayoutBinding.bind(binding.vsError.inflate())
            errorBinding?.clErrorContainer?.setBackgroundResource(R.color.transparent)
            NetErrorHelper.showError(this, errorBinding, errorCode, msg, retry, false)
        }
    }

    override fun isLoginRequired(): Boolean {
        return false
    }

    override fun showExitDialog() {
        // Both events are logged when the dialog appears, and confirm logs a third.
        SideWalkLog.log(EventLog(1, "2.106.1", preMdl, preMdlID))
        SideWalkLog.log(EventLog(4, "2.106.2", preMdl, preMdlID))
        CustomProgressDialog.createDialog(
            this, "", getString(R.string.invite_trial_share_exit_tips),
            getString(com.tapjoy.sdk.R.string.yes),
            getString(R.string.cancel),
            object : CustomProgressDialog.OnDialogListener {
                override fun confirm() {
                    SideWalkLog.log(EventLog(1, "2.106.2", preMdl, preMdlID))
                    finish()
                }

                override fun cancel() {

                }

            }, false, true
        ).showSafety()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        event?.run {
            // Back is consumed here, so the screen closes only through the exit dialog's confirm.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {

                showExitDialog()
                return true
            }
        }

        return super.onKeyDown(keyCode, event)
    }
}
