/*
 * Runs one screen in three modes chosen from the launch intent: a forget-password form that sends
 * an email to an entered address, a reset form that submits a new password for a user id, and a
 * six-digit email-code form that completes sign-up. initCustom fixes the mode and layout, and
 * setListener routes the shared confirm button and text field by mode. initData turns
 * EmailVerifyViewModel results into closing with RESULT_OK, a send confirmation, or an error
 * snackbar. Typed digits collect in codeBuilder and are mirrored into six code boxes, while
 * CountDownTimers rewrite the buttons each second until destroy cancels them.
 */
package com.elnonix.manga.libbase.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.CountDownTimer
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.EditText
import android.widget.PopupWindow
import androidx.activity.viewModels
import androidx.core.widget.doOnTextChanged
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.new_device.NewDeviceViewModel
import com.elnonix.manga.libbase.util.NetworkUtils
import com.elnonix.manga.util.DisplayUtil
import app.shared.core.base.util.CountFormatter
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.libbase.databinding.ActivityEmailVerifyBinding
import unnamed.AndroidViewUtils
import com.elnonix.manga.libbase.R.anim as AnimResources
import com.elnonix.manga.libbase.R.drawable as DrawableResources
import com.elnonix.manga.libbase.R.string as StringResources
import com.elnonix.manga.libbase.login.EmailVerifyViewModel
import com.elnonix.manga.libbase.click as setUnDoubleClickListener
import unnamed.AppContext
import unnamed.FontHelper
import unnamed.LinkSpan
import unnamed.UiUtils

class EmailVerifyActivity : BaseActivity<ActivityEmailVerifyBinding>(ActivityEmailVerifyBinding::inflate) {

    companion object {
        /**
         * Number of digits in a verification code; confirm in code mode needs exactly this many.
         */
        private const val CODE_LENGTH = 6
        /**
         * Tick interval of every countdown here, one second in milliseconds.
         */
        private const val COUNT_DOWN_TIME = 1000L
        /**
         * Sixty seconds, the resend countdown length and the fallback for the "ttl_time" extra.
         */
        private const val defaultValue = 60 * 1000L
        private const val CODE_TYPE_FORGET_PASSWORD = 0
        private const val CODE_TYPE_RESET = 2
        private const val CODE_TYPE_VALIDATE = 4

        /**
         * Opens the screen for [email]; a non-blank [id] (a reset-password link's user id) opens
         * it in reset mode.
         */
        @JvmStatic
        fun start(context: Context, email: String, id: String) {
            val intent = Intent(context, EmailVerifyActivity::class.java)
                .putExtra("email", email)
                .putExtra("id", id)
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
            // Android refuses the launch.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    private val mViewModel: EmailVerifyViewModel by viewModels()
    /**
     * Sixty-second resend countdown that only the request-limit timer starts, once the limit runs
     * out; it is kept as a field so that timer can reach it.
     */
    private val countDownTimer = object : CountDownTimer(defaultValue, COUNT_DOWN_TIME) {
        override fun onTick(millisUntilFinished: Long) {
            // The final tick can arrive with under a second left, for example 800 ms, which
            // divides to 0, so that tick already shows the enabled resend text.
            if (millisUntilFinished / 1000 > 0) {
                binding.tvRequestCode.text = getString(
                    StringResources.email_resend_code, formatMinutesSeconds(
                        millisUntilFinished
                    )
                )
                binding.tvRequestCode.isEnabled = false
            } else {
                binding.tvRequestCode.text = getString(StringResources.email_resend_verify_code)
                binding.tvRequestCode.isEnabled = true
            }
        }

        override fun onFinish() {
            binding.tvRequestCode.text = getString(StringResources.email_resend_verify_code)
            binding.tvRequestCode.isEnabled = true
        }
    }
    /** The other countdowns started on this screen, cancelled with it. */
    private val timers = mutableListOf<CountDownTimer>()
    /**
     * Address the code or email goes to; sendVerificationEmail overwrites it with whatever is
     * typed in forget-password mode.
     */
    private var email = ""
    private var password = ""
    private var userId = ""
    /**
     * Length in milliseconds of the first resend countdown in code mode.
     */
    private var ttlTime = defaultValue
    /**
     * Milliseconds left on a request limit; 0 means no limit, and confirm stays disabled while it
     * is non-zero.
     */
    private var limitTime = 0L
    /**
     * Warning text shown beside the request-limit clock.
     */
    private var message = ""
    /**
     * After initCustom this is always CODE_TYPE_FORGET_PASSWORD, CODE_TYPE_RESET or
     * CODE_TYPE_VALIDATE, so any later "mode > 0" test that follows a reset test means code mode.
     */
    private var mode = 0
    private var popupWindow: PopupWindow? = null
    /**
     * Digits entered so far, never more than CODE_LENGTH; the digit at position n is shown in box
     * etCode n.
     */
    private val codeBuilder = StringBuilder()

    override fun initCustom() {
        AndroidViewUtils.setLightStatusBarIfDark(this, true)
        setFinishOnTouchOutside(false)
        // start() supplies only "email" and "id"; every other extra read here falls back to its
        // default when absent.
        email = intent.getStringExtra("email") ?: ""
        password = intent.getStringExtra("password") ?: ""
        userId = intent.getStringExtra("id") ?: ""
        mode = intent.getIntExtra("type", 0)
        // A positive type with no email, password or id leaves nothing to act on, so the screen
        // closes with RESULT_CANCELED.
        if (mode > 0 && email.isBlank() && password.isBlank() && userId.isBlank()) {
            this.back()
            return
        }
        ttlTime = intent.getLongExtra("ttl_time", defaultValue)
        limitTime = intent.getLongExtra("limitTime", 0)
        message = intent.getStringExtra("msg") ?: ""

        // A non-empty id selects reset mode whatever "type" says.
        if (userId.isNotEmpty()) {
            mode = CODE_TYPE_RESET
            binding.llSend.visibility = View.VISIBLE
            binding.llVerifyEmail.visibility = View.GONE
            binding.llWrong.visibility = View.GONE
            binding.tvConfirm.text = getString(StringResources.submit)
            binding.tvConfirm.isEnabled = false
            binding.tvConfirm.isAllCaps = true
            binding.tvError.visibility = View.GONE
            binding.tvTips.text = getString(StringResources.email_verify_send_password_tips)
            binding.etEmailPassword.hint = getString(StringResources.email_hint_new_password)
        } else if (mode == CODE_TYPE_VALIDATE) {
            mode = CODE_TYPE_VALIDATE
            binding.llSend.visibility = View.VISIBLE
            binding.llVerifyEmail.visibility = View.GONE
            binding.llWrong.visibility = View.GONE
            binding.tilEmailPassword.visibility = View.GONE
            binding.clCode.visibility = View.VISIBLE
            binding.tvRequestCode.visibility = View.VISIBLE
            binding.tvTitle.text = getString(StringResources.verify_email)
            binding.tvTips.text = getString(StringResources.email_verify_code, email)
            binding.tvRequestCode.text = getString(StringResources.email_request_new_code)
            binding.tvRequestCode.isEnabled = false
            binding.tvConfirm.text = getString(StringResources.dlg_confirm)
            binding.tvConfirm.isEnabled = false
            binding.tvConfirm.isAllCaps = true
            binding.tvError.visibility = View.GONE
            startRequestCodeTimer(ttlTime)

            // While a limit is active, confirm shows the time left as a clock with a clock icon
            // instead of its label.
            if (limitTime > 0) {
                binding.clRequestLimit.visibility = View.VISIBLE
                binding.tvWarningTips.text = message
                binding.tvConfirm.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    DrawableResources.ic_clock_verification_white, 0, 0, 0
                )
                binding.tvConfirm.text = formatHourClock(limitTime)
                timers += object : CountDownTimer(limitTime, COUNT_DOWN_TIME) {
                    override fun onTick(millisUntilFinished: Long) {
                        // Each tick keeps confirm and resend disabled; the final sub-second tick
                        // and onFinish both hide the warning and start countDownTimer.
                        if (millisUntilFinished / 1000 > 0) {
                            binding.clRequestLimit.visibility = View.VISIBLE
                            binding.tvConfirm.text = formatHourClock(millisUntilFinished)
                            binding.tvConfirm.isEnabled = false
                            binding.tvRequestCode.isEnabled = false
                        } else {
                            binding.clRequestLimit.visibility = View.GONE
                            binding.tvConfirm.text = getString(StringResources.dlg_confirm)
                            countDownTimer.start()
                        }
                    }

                    override fun onFinish() {
                        binding.tvConfirm.text = getString(StringResources.dlg_confirm)
                        countDownTimer.start()
                        // Clearing the limit lets appendDigit and the error handler enable confirm
                        // again.
                        limitTime = 0L
                        // Digits typed during the limit count, so a full code enables confirm at
                        // once.
                        binding.tvConfirm.isEnabled = codeBuilder.length == CODE_LENGTH
                        binding.clRequestLimit.visibility = View.GONE
                    }
                }.start()
            } else {
                startRequestCodeTimer(ttlTime)
            }

            // Resend starts disabled here; only a countdown's last tick or finish enables it.
            binding.tvRequestCode.isEnabled = false

            binding.etCode1.typeface = FontHelper.getInstance(this, 5)
            binding.etCode2.typeface = FontHelper.getInstance(this, 5)
            binding.etCode3.typeface = FontHelper.getInstance(this, 5)
            binding.etCode4.typeface = FontHelper.getInstance(this, 5)
            binding.etCode5.typeface = FontHelper.getInstance(this, 5)
            binding.etCode6.typeface = FontHelper.getInstance(this, 5)
        } else {
            mode = CODE_TYPE_FORGET_PASSWORD
            binding.llSend.visibility = View.VISIBLE
            binding.llVerifyEmail.visibility = View.GONE
            binding.llWrong.visibility = View.GONE
            binding.etEmailPassword.setText(email)
            binding.tvTitle.text = getString(StringResources.email_forget_passowrd)
            binding.etEmailPassword.hint = getString(StringResources.email_verify_hint_email)
            binding.tvRequestCode.visibility = View.GONE
            binding.tvConfirm.text = getString(StringResources.submit)
            // Submit is usable at once only if the intent prefilled a non-blank email.
            binding.tvConfirm.isEnabled = !email.isBlank()
            binding.tvConfirm.isAllCaps = true
            binding.tvError.visibility = View.GONE
            // Forget-password mode reuses the password field for an email, so the end icon is
            // removed and the keyboard switches to email input.
            binding.tilEmailPassword.endIconMode = TextInputLayout.END_ICON_NONE
            binding.etEmailPassword.inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        }

        val help = SpannableString(getString(StringResources.tips_check))
        val linkSpan = LinkSpan(this@EmailVerifyActivity, 3)
        // The span covers the whole help phrase, which is appended after the existing info text
        // and a space.
        help.setSpan(linkSpan, 0, help.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.tvInfo.append(" ")
        binding.tvInfo.append(getString(StringResources.tips_more_help))
        binding.tvInfo.append(help)
        // Without LinkMovementMethod, taps on the span would not reach it.
        binding.tvInfo.movementMethod = LinkMovementMethod.getInstance()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // importantForAutofill exists only from API 26, hence the version check.
            binding.etEmailPassword.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO
        }
    }

    override fun initData() {
        // Each result state has its own handler: emailState closes the screen as a success,
        // sendEmailState confirms a sent email.
        mViewModel.emailState.observe(this) {
            this.onSuccess()
        }
        mViewModel.sendEmailState.observe(this) {
            this.onSendSuccess()
        }
        mViewModel.errorState.observe(this) {
            this.hideProgress()
            // The confirm click disables the button in code mode, so an error re-enables it only
            // for a full code with no active limit.
            if (mode == CODE_TYPE_VALIDATE) binding.tvConfirm.isEnabled = codeBuilder.length == CODE_LENGTH && limitTime == 0L
            // The snackbar text depends on whether any network is available at the time of the
            // error.
            if (NetworkUtils.isNetworkAvailable()) {
                showSnackBar(binding.root, getString(StringResources.email_error_message))
            } else {
                showSnackBar(binding.root, getString(StringResources.comic_list_empty_net_subtitle))
            }
        }
    }

    override fun setListener() {
        super.setListener()
        binding.ivClose.setUnDoubleClickListener {
            this.back()
        }
        // Confirm does three jobs by mode: submit a new password, submit the code, or send the
        // forget-password email.
        binding.tvConfirm.setUnDoubleClickListener {
            if (mode == CODE_TYPE_RESET) {
                // The new password must not be blank, must contain no space characters and must
                // be at least six long. Example: "abc 1234" is rejected and "abc12345" passes.
                val newPassword = binding.etEmailPassword.text?.toString() ?: ""
                if (!newPassword.isBlank() && newPassword.length == newPassword.replace(" ", "").length && newPassword.length >= 6) {
                    hideKeyboard(binding.tvConfirm)
                    showProgress()
                    mViewModel.resetPassword(userId, newPassword)
                } else {
                    binding.tilEmailPassword.error = getString(StringResources.email_must_be_6)
                }
            } else if (mode > 0) {
                it.isEnabled = false
                val code = codeBuilder.toString()

                if (code.length < CODE_LENGTH) return@setUnDoubleClickListener
                hideKeyboard(binding.tvConfirm)
                showProgress()
                // The six-digit code completes the sign-up with the email and password it was
                // asked for.
                mViewModel.register(email, password, code)
            } else {
                hideKeyboard(binding.tvConfirm)
                sendVerificationEmail()
            }
        }
        // Resend uses the stored email; its success runs onSendSuccess, which restarts the resend
        // countdown in code mode.
        binding.tvRequestCode.setUnDoubleClickListener {
            mViewModel.sendEmail(email)
        }
        binding.etEmailPassword.doOnTextChanged { s, start, _, count ->
            if (mode == CODE_TYPE_RESET) {
                // The new password is typed here; submit follows whether the field is blank.
                binding.tvConfirm.isEnabled = !s.toString().isBlank()
            } else if (mode > 0) {
                // Each newly typed decimal digit is appended; any other character is ignored.
                s?.subSequence(start, start + count)?.forEach { c ->
                    if (c in '0'..'9') appendDigit(c - '0')
                }
            } else {
                // Forget-password mode: submit follows whether the typed email is blank.
                binding.tvConfirm.isEnabled = !s.toString().isBlank()
            }
        }
        // Tapping the code area deletes the last digit; with nothing entered it does nothing.
        binding.clCode.setUnDoubleClickListener {
            if (codeBuilder.isNotEmpty()) {
                codeBuilder.deleteCharAt(codeBuilder.length - 1)
                // The new length n names the box that held the removed digit, n + 1; for example,
                // 4 digits become 3, so etCode4 is cleared.
                when (codeBuilder.length) {
                    5 -> {
                        binding.etCode6.text = ""
                    }

                    4 -> {
                        binding.etCode5.text = ""
                    }

                    3 -> {
                        binding.etCode4.text = ""
                    }

                    2 -> {
                        binding.etCode3.text = ""
                    }

                    1 -> {
                        binding.etCode2.text = ""
                    }

                    0 -> {
                        binding.etCode1.text = ""
                    }
                }
                // A deletion always leaves fewer than six digits, so confirm is disabled.
                binding.tvConfirm.isEnabled = false
            }
        }
    }

    override fun back() {
        // Every user-initiated close reports RESULT_CANCELED before finishing.
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish so each close path, including onSuccess, plays the slide-out
        // animation.
        UiUtils.applyActivityTransition(
            this,
            AnimResources.anim_null, AnimResources.anim_bottom_out, true
        )
    }

    override fun destroy() {
        // Cancelling every timer stops later ticks from writing to this screen's views after it is
        // gone.
        countDownTimer.cancel()
        timers.forEach { it.cancel() }
    }

    override fun supportToolBar(): Boolean {
        return false
    }

    /**
     * Each call adds a new countdown of [time] milliseconds to timers, where destroy can cancel
     * it.
     */
    private fun startRequestCodeTimer(time: Long) {
        timers += object : CountDownTimer(time, COUNT_DOWN_TIME) {
            override fun onTick(millisUntilFinished: Long) {
                if (millisUntilFinished / 1000 > 0) {
                    binding.tvRequestCode.text = getString(
                        StringResources.email_resend_code, formatMinutesSeconds(
                            millisUntilFinished
                        )
                    )
                    binding.tvRequestCode.isEnabled = false
                } else {
                    binding.tvRequestCode.text = getString(StringResources.email_request_new_code)
                    binding.tvRequestCode.isEnabled = true
                }
            }

            override fun onFinish() {
                binding.tvRequestCode.text = getString(StringResources.email_request_new_code)
                binding.tvRequestCode.isEnabled = true
            }
        }.start()
    }

    // Formats a duration in milliseconds as "XmYs", or "Ys" below one minute
    private fun formatMinutesSeconds(time: Long): String {
        // Example: 125000 ms gives 125 s, which is 2 minutes and 5 seconds, so "2m5s"; 45000 ms
        // gives "45s".
        val seconds = time / 1000L
        val second = (seconds % 60L).toInt()
        val minute = (seconds / 60L).toInt()
        if (minute > 0) {
            return "${minute}m${second}s"
        }
        return "${second}s"
    }

    // Formats a duration in milliseconds as "HH:mm:ss"
    private fun formatHourClock(time: Long): String {
        // Example: 3725000 ms gives 3725 s, which is 62 minutes and 5 seconds, then 1 hour and 2
        // minutes, so "01:02:05"; hours of 100 or more print in full.
        val seconds = time / 1000L
        val second = (seconds % 60L).toInt()
        val minutes = seconds / 60L
        val minute = (minutes % 60L).toInt()
        val hour = (minutes / 60L).toInt()
        val secondText = if (second < 10) "0$second" else second.toString()
        val minuteText = if (minute < 10) "0$minute" else minute.toString()
        return (if (hour < 10) "0$hour" else hour.toString()) + ":" + minuteText + ":" + secondText
    }

    private fun sendVerificationEmail() {
        // The typed text replaces the stored email before it is checked.
        email = binding.etEmailPassword.text?.toString() ?: ""
        // An empty field sends nothing and shows no error.
        if (email.isEmpty()) return
        if (DisplayUtil.isValidEmail(email)) {
            showProgress()
            // Clears any earlier format error before the request goes out.
            binding.tilEmailPassword.error = ""
            mViewModel.sendEmail(email)
        } else {
            binding.tilEmailPassword.error = getString(StringResources.email_error_email_format)
        }
    }

    private fun onSendSuccess() {
        hideProgress()
        // In code mode a successful send restarts a full sixty-second resend countdown.
        if (mode == CODE_TYPE_VALIDATE) {
            showSnackBar(binding.root, getString(StringResources.email_verify_code, email))
            timers += object : CountDownTimer(defaultValue, COUNT_DOWN_TIME) {
                override fun onTick(millisUntilFinished: Long) {
                    if (millisUntilFinished / 1000 > 0) {
                        binding.tvRequestCode.text = getString(
                            StringResources.email_resend_code, formatMinutesSeconds(
                                millisUntilFinished
                            )
                        )
                        binding.tvRequestCode.isEnabled = false
                    } else {
                        binding.tvRequestCode.text = getString(StringResources.email_request_new_code)
                        binding.tvRequestCode.isEnabled = true
                    }
                }

                override fun onFinish() {
                    binding.tvRequestCode.text = getString(StringResources.email_request_new_code)
                    binding.tvRequestCode.isEnabled = true
                }
            }.start()
        } else {
            showSnackBar(
                binding.root,
                getString(StringResources.email_send_verify_code_successfully, email)
            )
            // In forget-password mode the field is cleared, refocused and the keyboard raised,
            // ready for another address.
            binding.etEmailPassword.text?.clear()
            binding.etEmailPassword.requestFocus()
            showKeyboard(binding.etEmailPassword)
        }
    }

    private fun appendDigit(digit: Int) {
        // Digits beyond the sixth are dropped, so codeBuilder never exceeds CODE_LENGTH.
        if (codeBuilder.length == CODE_LENGTH) return
        codeBuilder.append(digit)
        // The new length selects the box for the digit just added; for example, the third digit
        // goes to etCode3.
        when (codeBuilder.length) {
            1 -> {
                binding.etCode1.text = codeBuilder.last().toString()
            }

            2 -> {
                binding.etCode2.text = codeBuilder.last().toString()
            }

            3 -> {
                binding.etCode3.text = codeBuilder.last().toString()
            }

            4 -> {
                binding.etCode4.text = codeBuilder.last().toString()
            }

            5 -> {
                binding.etCode5.text = codeBuilder.last().toString()
            }

            6 -> {
                binding.etCode6.text = codeBuilder.last().toString()
            }
        }
        // Confirm is enabled only with all six digits and only once any request limit has run
        // out.
        binding.tvConfirm.isEnabled = codeBuilder.length == CODE_LENGTH && limitTime == 0L
    }

    private fun onSuccess() {
        // Marks the user as logged in through the shared UserViewModel and resets
        // NewDeviceViewModel to a fresh StartUiState before closing with RESULT_OK.
        AppContext.viewModel(UserViewModel::class.java).loggedIn.value = true
        AppContext.viewModel(NewDeviceViewModel::class.java).stateLiveData.value = NewDeviceViewModel.StartUiState()
        hideProgress()
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun showSnackBar(view: View, text: String) {
        Snackbar.make(view, text, Snackbar.LENGTH_SHORT).show()
    }

    private fun hideKeyboard(view: View) {
        // Keyboard hiding is delegated to CountFormatter.
        CountFormatter.hideKeyboard(view)
    }

    private fun showKeyboard(view: EditText) {
        DisplayUtil.showSoftInput(view)
    }
}
