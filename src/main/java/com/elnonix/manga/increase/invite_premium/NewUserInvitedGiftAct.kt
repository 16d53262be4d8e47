/*
 * Shows the gift attached to an invitation code, lets the user receive it, and sends every server
 * error through handleErrorCode. initCustom reads the code from the intent before initData starts
 * observing. The user-info observer calls loadData, so data loads once user info is available and
 * again when it changes, for example after login. Receiving needs a signed-in user and shows
 * progress until the premium trial result or an error arrives. Toolbar back, the back key and the
 * adapter's close all ask for confirmation through showExitDialog, which also logs events.
 */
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
import com.elnonix.manga.libbase.DialogUtils
import com.elnonix.manga.libbase.click
import com.elnonix.manga.libbase.http.ErrorViewHelper as NetErrorHelper
import com.elnonix.manga.libbase.login.LoginActivity
import com.elnonix.manga.libbase.util.ScreenUtil
import com.elnonix.manga.libbase.view.CustomDialog
import com.elnonix.manga.libbase.viewmodel.UserViewModel

import databinding.ActNewUserInvitedGiftBinding
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding as ErrorLayoutBinding

import unnamed.ToastUtil

class NewUserInvitedGiftAct : BaseActivity<ActNewUserInvitedGiftBinding>(
    ActNewUserInvitedGiftBinding::inflate
) {

    companion object

    /**
     * Null until the first error; showError inflates the ViewStub once and reuses this binding
     * afterwards, since a ViewStub can only be inflated once.
     */
    var errorBinding: ErrorLayoutBinding? = null
    val adapter = NewUserInvitedGiftAdapter()
    val viewModel by viewModels<NewUserInvitedGiftViewModel>()
    /**
     * The invitation code from the "code" extra, empty if absent; both loadData and receive send
     * it.
     */
    var code: String = ""

    override fun supportToolBar(): Boolean {
        return false
    }

    override fun back() {
        showExitDialog()
    }

    override fun destroy() {
    }

    override fun initCustom() {
        code = intent.getStringExtra("code") ?: ""

        ScreenUtil.setStatusBarTransparent(this)
        binding.rvContainer.layoutManager = LinearLayoutManager(this)
        binding.rvContainer.adapter = adapter
    }

    override fun initData() {
        ViewModelProvider(
            AppViewModelStore.store,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.inst())
        ).get(UserViewModel::class).userInfo.observe(this) {
            // LiveData delivers the current value when the page becomes active and each later
            // change, so data loads on first show and after any user-info update such as a login.
            loadData()
        }
        viewModel.data.observe(this) { result ->
            val gift = result.data
            if (result.isSuccess && gift != null) {
                // The list is replaced as a whole with featuredList; a success that carries null
                // data goes to handleErrorCode like a failure.
                adapter.items.clear()
                adapter.items.addAll(gift.featuredList)
                adapter.notifyDataSetChanged()
            } else {
                handleErrorCode(result.code, result.errorMsg)
            }
        }
        // The card was received and used: the trial's gift is the user's, shown in the gift's
        // success dialog; the page closes with it.
        viewModel.premiumTrialResult.observe(this) { result ->
            hideProgress()
            if (result.isSuccess) {
                val card = result.data?.experienceCard
                // Without a card the page closes at once; with one, the success dialog shows it
                // and the page finishes when that dialog is dismissed.
                if (card == null) finish() else NewUserInvitedGiftReceiveSuccessDialog(this, card, preMdl, preMdlID, null, null)
                    .apply { setOnDismissListener { finish() } }.show()
            } else {
                handleErrorCode(result.code, result.errorMsg)
            }
        }
        // Only failed receives are posted here.
        viewModel.cardBagIdResult.observe(this) { result ->
            handleErrorCode(result.code, result.msg ?: "")
        }
    }

    override fun refreshAfterNetworkRestore() {
        loadData()
    }

    fun loadData() {
        // Hides an error view left from an earlier failure so a retry starts clean; does nothing
        // if no error has been shown yet.
        errorBinding?.root?.visibility = View.GONE
        viewModel.loadData(code)
    }

    override fun setListener() {
        // Item clicks, "more" and the receive button all call receiveGift with no event log, so
        // login opens with empty mdl and et; close asks before exiting.
        adapter.listener = object : NewUserInvitedGiftAdapter.InviteGiftListener {
            override fun onItemClick(item: NewUserInvitedGiftViewModel.ModelFeatured, mdl: String, p: String) {
                receiveGift(null)
            }

            override fun onCloseClick() {
                showExitDialog()
            }

            override fun onMoreClick() {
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
            // When the user is not signed in, login opens and nothing is received; the user-info
            // observer reloads data after login, and the user has to tap again to receive.
            LoginActivity.start(this, eventLogLogin?.mdl ?: "", eventLogLogin?.et ?: "")
            return
        }
        // The progress shown here is hidden by the premiumTrialResult observer or by showError.
        showProgress()
        viewModel.receive(code)
    }

    fun handleErrorCode(code: Int, msg: String) {
        // Each listed code shows its own toast and then closes the page, opens
        // InviteFriend2GetPremiumAct before closing, or, for 1100, opens login and keeps the page.
        // 1118 and 1113 share one string formatted with the code. Any other code toasts msg and
        // shows the retryable error view.
        when (code) {
            1118 -> {
                ToastUtil.show(getString(R.string.error_user_invitation_code_1118, 1118))
                finish()
            }

            1113 -> {
                ToastUtil.show(getString(R.string.error_user_invitation_code_1118, 1113))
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
                LoginActivity.start(this)
            }

            1101 -> {
                ToastUtil.show(R.string.error_user_invitation_code_1101)
                finish()
            }

            else -> {
                ToastUtil.show(msg)
                showError(msg, code, true)
            }
        }
    }

    fun showError(msg: String, errorCode: Int, retry: Boolean) {
        hideProgress()

        errorBinding?.let {
            NetErrorHelper.showError(this, it, errorCode, msg, retry, true)
        } ?: run {
            // On the first error the stub is inflated, bound and given a transparent background;
            // the last argument to showError is false here and true when the view is reused.
            errorBinding = ErrorLayoutBinding.bind(binding.vsError.inflate())
            errorBinding?.root?.setBackgroundResource(R.color.transparent)
            NetErrorHelper.showError(this, errorBinding, errorCode, msg, retry, false)
        }
    }

    fun isLoginRequired(): Boolean {
        return false
    }

    fun showExitDialog() {
        // Opening the dialog logs two events and confirming logs a third and finishes; cancelling
        // does nothing, so the page stays.
        SideWalkLog.logEvent(EventLog(1, "2.106.1", preMdl, preMdlID))
        SideWalkLog.logEvent(EventLog(4, "2.106.2", preMdl, preMdlID))
        DialogUtils.showDialog(CustomDialog.createAlertDialog(
            this, "", getString(R.string.invite_trial_share_exit_tips),
            getString(R.string.yes),
            getString(R.string.cancel),
            object : CustomDialog.DialogListener {
                override fun onConfirm() {
                    SideWalkLog.logEvent(EventLog(1, "2.106.2", preMdl, preMdlID))
                    finish()
                }

                override fun cancel() {

                }

            }, false
        ))
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        event?.run {
            // Only the back key's down event is taken over: it shows the exit dialog and returns
            // true so default back handling does not finish the activity. Other keys, or a null
            // event, go to super.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {

                showExitDialog()
                return true
            }
        }

        return super.onKeyDown(keyCode, event)
    }
}
