/*
 * Runs the email step of a task as a dialog-style activity that switches one layout between an
 * input view, an error view and a "last step" view, recording the current view in `state`. The
 * submit button's action is chosen by `state`. A valid address is sent with
 * `taskViewModel.checkEmail`, and what the view model reports through `errorData` goes to
 * `EnterEmailResultHandler`. If an email was entered less than a day ago, the screen opens
 * straight on the last step. Every way out goes through `back()`, which closes with a bottom
 * slide.
 */
package com.elnonix.manga.task

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.View
import androidx.activity.viewModels
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import unnamed.DialogEnterEmailBinding
import com.elnonix.manga.libbase.BaseActivity
import app.shared.core.base.util.CountFormatter
import com.elnonix.manga.libbase.login.LoginActivity
import unnamed.UiUtils
import unnamed.setClickCallback
import unnamed.AnimRes
import unnamed.AppSettings
import unnamed.ColorIds
import unnamed.EnterEmailResultHandler
import androidx.lifecycle.Observer
import unnamed.PremiumStringRes

class EnterEmailDialog : BaseActivity<DialogEnterEmailBinding>(DialogEnterEmailBinding::inflate) {

    private val taskViewModel by viewModels<TaskVM>()
    /**
     * `state` selects what submit does in `onSubmitClick`. Values 0, 1 and 4 are set in this
     * class, while 2 and 3 are only read here, and the property is public.
     */
    var state: Int = STATE_NONE

    companion object {
        const val STATE_NONE = 0
    }

    fun showInputState() {
        SideWalkLog.logEvent(EventLog(4, "2.108.15", this.preMdl, this.preMdlID))
        // Returning to 0 makes the next submit validate again and log the submit event.
        state = STATE_NONE
        binding.tvTitle.text = getString(PremiumStringRes.enter_email_title)
        binding.tvContent.visibility = View.VISIBLE
        binding.tvContent.text = getString(PremiumStringRes.enter_email_content)
        binding.tilEmail.error = ""
        binding.tilEmail.visibility = View.VISIBLE
        // The field is emptied, so a user coming back from the last step types the address afresh.
        binding.etEmail.text?.clear()
        binding.tvChange.visibility = View.GONE
        binding.tvSubmit.text = getString(PremiumStringRes.enter_verify)
    }

    fun showEmailError(errorMsg: String) {
        SideWalkLog.logEvent(EventLog(2, "2.108.17", this.preMdl, this.preMdlID))
        // The typed text is kept in state 1, so the user can correct it, and submit validates it
        // again.
        state = 1
        binding.tvTitle.text = getString(PremiumStringRes.enter_email_title)
        binding.tvContent.visibility = View.GONE
        binding.tilEmail.visibility = View.VISIBLE
        binding.tilEmail.error = errorMsg
        binding.tvChange.visibility = View.GONE
        binding.tvSubmit.text = getString(PremiumStringRes.enter_verify)
    }

    fun showChangeEmailState(email: String) {
        SideWalkLog.logEvent(EventLog(4, "2.108.16", this.preMdl, this.preMdlID))
        state = 4
        binding.tvTitle.text = getString(PremiumStringRes.enter_email_last_step)
        val emailDes = getString(PremiumStringRes.enter_email_go_to_email , email)
        val startIndex = emailDes.indexOf(email)
        val ss = SpannableStringBuilder(emailDes)
        ss.setSpan(
            ForegroundColorSpan(getColor(ColorIds.orange_fa8c)) ,
            startIndex ,
            startIndex + email.length ,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.tvContent.text = ss
        binding.tvContent.visibility = View.VISIBLE
        binding.tvSubmit.text = getString(PremiumStringRes.ok)
        binding.tvChange.visibility = View.VISIBLE
        binding.tvChange.text = getString(PremiumStringRes.enter_email_change_email)
        binding.tilEmail.error = ""
        // The input field is hidden here, so submit in state 4 only closes.
        binding.tilEmail.visibility = View.GONE
    }

    override fun supportToolBar(): Boolean {
        return false
    }

    override fun back() {
        finish()
        // This runs after `finish()` so the closing slides down instead of using the default
        // transition.
        UiUtils.applyActivityTransition(this@EnterEmailDialog,
            AnimRes.anim_bottom_in,
            AnimRes.anim_bottom_out,
            true)
    }

    override fun destroy() {
    }

    override fun initCustom() {
        SideWalkLog.logEvent(EventLog(4, "2.108.15", this.preMdl, this.preMdlID))
        // `de` is the stored email's length and `gt` the milliseconds since it was saved. The
        // limit is 24 × 3600 × 1000 = 86,400,000 ms.
        val de = AppSettings.enterEmail.length
        val gt = System.currentTimeMillis() - AppSettings.enterEmailTime
        // An email entered within the last day goes straight to the last step
        if (de > 0 && gt <= 24 * 3600 * 1000L) {
            showChangeEmailState(AppSettings.enterEmail)
        }
    }

    override fun initData() {
        // Results from `checkEmail` arrive here and are handled with mode 2.
        taskViewModel.errorData.observe(this , Observer { EnterEmailResultHandler(this, 2).invoke(it) })
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Only the key-down of back closes the screen, so the matching key-up cannot trigger a
        // second `back()`.
        if (keyCode == KeyEvent.KEYCODE_BACK && event != null && event.action == KeyEvent.ACTION_DOWN) {
            back()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun setListener() {
        super.setListener()
        binding.tvSubmit.setClickCallback { onSubmitClick() }
        // Both buttons go to the same handler, with mode 0 for the change link and mode 1 for
        // close.
        binding.tvChange.setClickCallback { EnterEmailResultHandler(this, 0).invoke(it) }
        binding.ivClose.setClickCallback { EnterEmailResultHandler(this, 1).invoke(it) }
    }

    /**
     * The submit button (the email branch of TaskActionHandler): states 0 and 1 check the address
     * and send it, 2 starts login and closes, 3 returns to input, 4 closes.
     */
    private fun onSubmitClick() {
        val email = binding.etEmail.text.toString()
        // Only the first-time submit from the input view is logged.
        if (state == STATE_NONE) {
            SideWalkLog.logEvent(EventLog(1, "2.108.15", preMdl, preMdlID))
        }
        when (state) {
            STATE_NONE, 1 -> {
                // The old error is cleared before checking, so a fixed address shows no stale
                // message.
                binding.tilEmail.error = ""
                if (!CountFormatter.isEmail(email)) {
                    showEmailError(getString(PremiumStringRes.enter_email_incorrect_email_format))
                } else {
                    // Progress stays up until `errorData` delivers the `checkEmail` result.
                    showProgress()
                    taskViewModel.checkEmail(email)
                }
            }
            2 -> {
                val eventLog = EventLog(2, "2.108.19", preMdl, preMdlID)
                SideWalkLog.logEvent(eventLog)
                // Login reuses the mdl and et of the event just logged; the dialog closes at once.
                LoginActivity.start(this, eventLog.mdl, eventLog.et)
                back()
            }
            3 -> showInputState()
            4 -> back()
        }
    }
}
