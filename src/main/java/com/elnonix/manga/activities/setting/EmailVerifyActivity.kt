/*
 * Drives a four-state email screen: sending a verification email, waiting for it with a resend
 * countdown, setting a new password, and an error state that links to feedback chat. The launching
 * intent picks the first state: a non-empty "id_string" opens the password form, otherwise the
 * email form, pre-filled from "email". The confirm button behaves according to mType, which each
 * set*UI method updates together with the visibility of the four layout blocks. A successful
 * password reset saves the returned login data into UserPreferences and AppSettings. Then it
 * either finishes with RESULT_OK or first opens AccountEditActivity when the returned nickname is
 * not unique.
 */
package com.elnonix.manga.activities.setting

import com.elnonix.manga.libbase.model.ModelLogin
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.CountDownTimer
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputLayout
import com.garrorel.AESUtil
import com.elnonix.manga.R
import com.elnonix.manga.main.WebViewActivity
import com.elnonix.manga.activities.feedback.FeedbackImActivity
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.util.NetworkUtils
import com.elnonix.manga.libbase.view.CustomTextView
import com.elnonix.manga.service.WorkerService
import core.app.base.helper.ui.UiHelper
import unnamed.ActivityNavigator
import ja.ClickListenerWrapper
import com.elnonix.manga.util.EventBusHelper as EventBus
import core.app.base.lib.event.LoginEvent
import ua.GsonHolder
import core.app.base.lib.json.ResponseData
import ma.ApiRequest
import com.elnonix.manga.util.EventTracker
import common.app.core.base.http.HttpCallbacks
import unnamed.AppSettings
import core.app.base.lib.prefs.UserPreferences
import unnamed.ToastUtils
import com.elnonix.manga.libbase.util.RegionHelper as ChannelUtils
import app.shared.core.base.util.CountFormatter
import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID

class EmailVerifyActivity : BaseActivity() {

    // 0: 发送邮件 1: 验证邮箱 2: 重置密码 3: 异常状态
    private var mType = 0
    /**
     * Holds the prefilled email at start and, after sendEmail, whatever the user typed;
     * setVerifyEmailUI shows this value.
     */
    private var mEmail = ""
    /**
     * Counts down 180000 ms (three minutes) in 1000 ms steps once setVerifyEmailUI starts it. Each
     * tick writes the remaining time onto the confirm button. Finishing re-selects the button,
     * which is what allows a resend in state 1, and reveals tv_no_email.
     */
    private val timer = object : CountDownTimer(180000, 1000) {
        override fun onFinish() {
            // The timer can still fire after the activity is torn down, so view access is skipped
            // once isDestroy is set.
            if (isDestroy) {
                return
            }
            findViewById<CustomTextView>(R.id.tv_confirm).isSelected = true
            findViewById<CustomTextView>(R.id.tv_confirm).text = getString(2131821688)
            findViewById<CustomTextView>(R.id.tv_no_email).visibility = View.VISIBLE
        }

        override fun onTick(millisUntilFinished: Long) {
            if (isDestroy) {
                return
            }
            findViewById<CustomTextView>(R.id.tv_confirm).text = msToMS(millisUntilFinished)
        }
    }
    /**
     * Non-empty only when launched for a password reset; it is sent as the "id" parameter of the
     * reset request.
     */
    private var resetPasswordId = ""

    override fun layoutId(): Int = 2131492909

    override fun supportToolBar(): Boolean = true

    override fun initCustom() {
        toolbar?.setTitle(2131820874)

        mEmail = intent.getStringExtra("email") ?: ""
        resetPasswordId = intent.getStringExtra("id_string") ?: ""
        // The id alone decides the starting state; the email extra only pre-fills the input in the
        // send state.
        if (resetPasswordId.isNotEmpty()) {
            setResetPasswordUI()
        } else {
            setSendEmailUI()
        }

        // The whole appended string becomes one clickable link, underlined and coloured by
        // updateDrawState, placed after the plain lead-in text in tv_info.
        val privacyAndPolicyTagWrapper =
            SpannableString(getString(2131821665))

        privacyAndPolicyTagWrapper.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                ActivityNavigator.navigateRequireLogin(
                    this@EmailVerifyActivity,
                    Intent(this@EmailVerifyActivity, WebViewActivity::class.java).apply {
                        putExtra("title", getString(2131820615))
                        putExtra(
                            "url", when (ChannelUtils.getChannel()) {
                                1 -> "https://h5.reader-app.example/public/app/disclaimer/privacy_in.html"
                                2 -> "https://h5.reader-app.example/public/app/disclaimer/privacy_cn.html"
                                3 -> "https://h5.reader-app.example/public/app/disclaimer/privacy_tl.html"
                                else -> "https://h5.reader-app.example/public/app/disclaimer/privacy.html"
                            }
                        )
                    },
                    true
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(this@EmailVerifyActivity, 2131099932)
                ds.isAntiAlias = true
                ds.isUnderlineText = true
            }
        }, 0, privacyAndPolicyTagWrapper.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<CustomTextView>(R.id.tv_info).append(getString(2131821666))
        findViewById<CustomTextView>(R.id.tv_info).append(privacyAndPolicyTagWrapper)
        // Without LinkMovementMethod the ClickableSpan would draw as a link but never receive
        // taps.
        findViewById<CustomTextView>(R.id.tv_info).movementMethod = LinkMovementMethod.getInstance()

        // 切换密码可见状态
        findViewById<TextInputLayout>(R.id.til_password).passwordVisibilityToggleRequested(true)
        // importantForAutofill exists only from API 26, hence the version check before turning
        // autofill off for both inputs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            findViewById<EditText>(R.id.et_email).importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO
            findViewById<EditText>(R.id.et_password).importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO
        }
    }

    /**
     * Leaving this screen by going back always reports RESULT_CANCELED to the caller.
     */
    override fun back() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun setListener() {
        super.setListener()
        findViewById<CustomTextView>(R.id.tv_confirm)
            .setOnClickListener(ClickListenerWrapper { _: CustomTextView ->
                when (mType) {
                    0 -> sendEmail()
                    1 -> {
                        if (findViewById<CustomTextView>(R.id.tv_confirm).isSelected) {
                            sendEmail()
                        }
                    }
                    2 -> resetPassword(resetPasswordId)
                    3 -> ActivityNavigator.navigateRequireLogin(
                        this,
                        Intent(
                            this,
                            FeedbackImActivity::class.java
                        ),
                        true
                    )
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result with request code REQUEST_EDIT_USER_PROFILE completes the login; other
        // codes and cancelled results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_EDIT_USER_PROFILE -> {
                    loginSuccess()
                }
            }
        }
    }

    /**
     * Reads the email field, rejects it inline if judgeEmail flags it, otherwise posts it to the
     * send-email endpoint. The flow moves to the verify state on success, or to the error state
     * when the failure code is 1403.
     */
    private fun sendEmail() {
        CountFormatter.hideKeyboard(findViewById(R.id.et_email))
        mEmail = findViewById<EditText>(R.id.et_email).text?.toString() ?: ""
        // judgeEmail returns true for an invalid address, so true means show the error and stop
        // before any request.
        if (judgeEmail(mEmail)) {
            findViewById<TextInputLayout>(R.id.til_email).error =
                getString(2131820861)
            return
        } else {
            // Clearing the error here removes a message left over from an earlier invalid attempt.
            findViewById<TextInputLayout>(R.id.til_email).error = ""
        }

        showProgress()
        val request = ApiRequest("api/new/user/send/email")
        request.setTag(getHttpTag())
        request.addParam("email", mEmail)
        request.callback = object : HttpCallbacks.HttpCallback {
            override fun onFailure(code: Int, msg: String, flag: Boolean) {
                postOnUiThread({
                    hideProgress()
                    // Only code 1403 switches to the error state; every failure, 1403 included,
                    // still shows its message as a toast.
                    if (code == 1403) {
                        // 切换到异常状态UI
                        setWrongUI()
                    }
                    ToastUtils.show(msg)
                })
            }

            override fun onSuccess(response: String) {
                val data = GsonHolder.fromJson<ResponseData>(response)
                val code = data.code
                // A parsed code above 1000 counts as a server-side failure and is routed through
                // onFailure, so the 1403 handling and the toast apply to it too. A missing msg
                // falls back to the generic network error string.
                if (code > 1000) {
                    val message = data.msg ?: getString(R.string.error_load_data_network)
                    onFailure(code, message, false)
                } else {
                    postOnUiThread({
                        hideProgress()

                        setVerifyEmailUI()
                    })
                }
            }
        }
        request.execute()
    }

    /**
     * True means invalid: blank, rejected by CountFormatter.isEmail, or differing in length from
     * CountFormatter.trimText's result.
     */
    private fun judgeEmail(email: String): Boolean {
        return email.isBlank() || !CountFormatter.isEmail(email) || email.length != CountFormatter.trimText(email).length
    }

    private fun setSendEmailUI() {
        mType = 0
        findViewById<LinearLayout>(R.id.ll_send_email).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_verify_email).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_reset_password).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_wrong).visibility = View.GONE
        // Refills the input from mEmail so returning to this state keeps the address entered
        // earlier.
        findViewById<EditText>(R.id.et_email).text =
            android.text.Editable.Factory.getInstance().newEditable(mEmail)
        findViewById<CustomTextView>(R.id.tv_confirm).text =
            getString(2131821599)
        findViewById<CustomTextView>(R.id.tv_confirm).isSelected = true
        findViewById<CustomTextView>(R.id.tv_confirm).isAllCaps = true
        findViewById<CustomTextView>(R.id.tv_no_email).visibility = View.INVISIBLE
        findViewById<EditText>(R.id.et_email).isFocusable = true
        findViewById<EditText>(R.id.et_email).isFocusableInTouchMode = true
        findViewById<EditText>(R.id.et_email).requestFocus()
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
    }

    private fun setVerifyEmailUI() {
        mType = 1
        findViewById<LinearLayout>(R.id.ll_send_email).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_verify_email).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_reset_password).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_wrong).visibility = View.GONE
        findViewById<CustomTextView>(R.id.tv_email).text =
            getString(2131820879, mEmail)
        // Starting the countdown here also ties the resend gate to it: the button stays unselected
        // until onFinish runs.
        timer.start()
        findViewById<CustomTextView>(R.id.tv_confirm).isSelected = false
        findViewById<CustomTextView>(R.id.tv_confirm).isAllCaps = false
        findViewById<CustomTextView>(R.id.tv_no_email).visibility = View.INVISIBLE
    }

    private fun setResetPasswordUI() {
        mType = 2
        findViewById<LinearLayout>(R.id.ll_send_email).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_verify_email).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_reset_password).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_wrong).visibility = View.GONE
        findViewById<CustomTextView>(R.id.tv_confirm).text =
            getString(2131821599)
        findViewById<CustomTextView>(R.id.tv_confirm).isSelected = true
        findViewById<CustomTextView>(R.id.tv_confirm).isAllCaps = true
        findViewById<CustomTextView>(R.id.tv_no_email).visibility = View.INVISIBLE
        findViewById<EditText>(R.id.et_password).isFocusable = true
        findViewById<EditText>(R.id.et_password).isFocusableInTouchMode = true
        findViewById<EditText>(R.id.et_password).requestFocus()
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
    }

    private fun setWrongUI() {
        mType = 3
        findViewById<LinearLayout>(R.id.ll_send_email).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_verify_email).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_reset_password).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_wrong).visibility = View.VISIBLE
        findViewById<CustomTextView>(R.id.tv_confirm).text = getString(2131821188)
        findViewById<CustomTextView>(R.id.tv_confirm).isSelected = true
        findViewById<CustomTextView>(R.id.tv_confirm).isAllCaps = true
        findViewById<CustomTextView>(R.id.tv_no_email).visibility = View.INVISIBLE
    }

    /**
     * Formats a remaining time for the button. For example, 125000 ms gives second = 125 % 60 = 5
     * and minute = 2, so "2m5s". 45000 ms gives minute 0, so just "45s".
     */
    fun msToMS(ms: Long): String {
        val second = (ms / 1000 % 60).toInt()
        val minute = (ms / 1000 / 60).toInt()
        if (minute > 0) {
            return "${minute}m${second}s"
        }
        return "${second}s"
    }

    /**
     * Stores the token, UID, avatar, sex and nickname only when a user object is present, yet
     * still marks the session as logged in. The email is saved only if non-blank, and the server
     * clock offset only if serverTime is non-zero.
     */
    fun loginSuccess(login: ModelLogin) {
        if (isDestroy) {
            return
        }

        login.user?.let { user ->
            UserPreferences.saveLoginInfo(
                login.token ?: "",
                login.UID ?: "",
                user.avatar ?: "",
                user.sex,
                user.nickName ?: "",
                false
            )
        }
        UserPreferences.setLogin(true)
        login.user?.userEmail?.let { userEmail ->
            if (!userEmail.isBlank()) {
                UserPreferences.setEmail(userEmail)
            }
        }
        val serverTime = login.serverTime
        if (serverTime != 0L) {
            // The offset is server minus local time. For example, a serverTime of 1000500 against
            // a local 1000000 stores 500 in both the preferences editor and
            // AppSettings.serverDiffTime.
            val diffTime = serverTime - System.currentTimeMillis()
            AppSettings.editor.putLong("server_diff_time", diffTime)
            AppSettings.serverDiffTime = diffTime
        }

        // With a unique nickname the coin balances are stored and login finishes at once.
        // Otherwise the user is sent to AccountEditActivity with the coin data and the
        // "login_unique" flag.
        if (login.nickNameUnique) {
            login.myCoins?.let { myCoins ->
                UserPreferences.updateCoins(
                    myCoins.type,
                    myCoins.goods,
                    myCoins.giftGoods,
                    myCoins.ticketGoods,
                    myCoins.timeGoods,
                    myCoins.plusIdentity,
                    myCoins.isSub
                )
            }
            loginSuccess()
        } else {
            postOnUiThread({
                hideProgress()
                ActivityNavigator.navigateForResult(
                    this@EmailVerifyActivity,
                    Intent(
                        this@EmailVerifyActivity,
                        AccountEditActivity::class.java
                    ).apply {
                        putExtra("login_unique", true)
                        putExtra("user_goods", login.myCoins)
                    },
                    requireLogin = false
                )
            })
        }
    }

    /**
     * Broadcasts a LoginEvent and refreshes the UI before finishing. The worker enqueue, hiding
     * the progress, the OK result and finish all run in one UI-thread block.
     */
    private fun loginSuccess() {
        EventBus.post(LoginEvent())
        UiHelper.refresh()
        postOnUiThread({
            WorkerService.enqueue(this, 262)
            hideProgress()
            setResult(Activity.RESULT_OK)
            finish()
        })
    }

    /**
     * Cancelling stops further ticks; the isDestroy checks in the timer cover any callback already
     * queued.
     */
    override fun destroy() {
        timer.cancel()
    }

    /**
     * Validates the new password and sends it, passed through AESUtil.encrypt, with the reset id.
     * On success the response is treated as a login.
     */
    private fun resetPassword(id: String) {
        val password = findViewById<EditText>(R.id.et_password).text?.toString() ?: ""
        if (judgePassword(password)) {
            findViewById<TextInputLayout>(R.id.til_password).error =
                getString(2131820862)
            return
        }

        showProgress()
        val request = ApiRequest("api/new/user/reset/password")
        request.setTag(getHttpTag())
        request.addParam("id", id)
        // The password goes out as the result of AESUtil.encrypt, not as the typed text.
        request.addParam("password", AESUtil.encrypt(password))
        request.callback = object : HttpCallbacks.HttpCallback {
            override fun onFailure(code: Int, msg: String, flag: Boolean) {
                // Every reset failure, including codes above 1000 routed here from onSuccess, is
                // reported through uploadLoginFailLog before the toast.
                uploadLoginFailLog("$code: $msg")
                postOnUiThread({
                    hideProgress()
                    ToastUtils.show(msg)
                })
            }

            override fun onSuccess(response: String) {
                val loginResponse = GsonHolder.fromJson<ModelLogin>(response)
                val code = loginResponse.code
                if (code > 1000) {
                    val message = loginResponse.msg ?: getString(R.string.error_load_data_network)
                    onFailure(code, message, false)
                } else {
                    // loginSuccess(login) runs before this toast is posted, and it may post
                    // finish() first, so the toast appears as the screen closes.
                    loginSuccess(loginResponse)
                    postOnUiThread({
                        hideProgress()
                        ToastUtils.showRes(2131821622)
                    })
                }
            }
        }
        request.execute()
    }

    /**
     * True means invalid: blank, containing any space, or shorter than 6 characters. For example,
     * "abc 123" has length 7 but 6 without the space, so it is rejected.
     */
    private fun judgePassword(password: String): Boolean {
        return password.isBlank() || password.length != password.replace(
            " ",
            ""
        ).length || password.length < 6
    }

    override fun initData() {
    }

    /**
     * 上传登陆失败日志
     *
     * @param msg 错误信息
     */
    private fun uploadLoginFailLog(msg: String) {
        // Any JSON or upload exception is caught and printed, so a logging failure cannot break
        // the reset failure handling around it.
        try {
            val curTime = System.currentTimeMillis()
            val clickArray = JSONArray()
            clickArray.put(JSONObject().apply {
                put("name", "user_login_error")
                put("code", "5004")
                // A random UUID joined with the timestamp keeps each event's clickId distinct even
                // for failures within the same millisecond.
                put("clickId", UUID.randomUUID().toString() + "-" + curTime)
                put("time", curTime)
                put("isNetwork", NetworkUtils.isConnected)
                put("clickVal", 1)
                put("info", JSONObject().apply {
                    put("errMsg", msg)
                })
            })
            EventTracker.getInstance()
                .upload(clickArray, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * The request code for the return from profile editing that onActivityResult checks.
         */
        const val REQUEST_EDIT_USER_PROFILE = 0

        /**
         * 构造 intent 以开启 Activity
         *
         * @param context 上下文
         */
        fun createIntent(
            context: Context,
            email: String,
            id: String
        ): Intent {
            // Passing an empty id opens the send-email state; any non-empty id opens the
            // reset-password state and is later sent with the new password.
            return Intent(context, EmailVerifyActivity::class.java).apply {
                putExtra("email", email)
                putExtra("id_string", id)
            }
        }
    }
}
