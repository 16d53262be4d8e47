/*
 * Runs the email sign-in screen, which switches between a sign-up mode and a login mode over the
 * same email and password fields. The isLogin flag, set by setLoginUI and setSigninUI, decides
 * whether the main button calls login or register and which error hint the email watcher shows.
 * Both requests check the input locally, send it as an ApiRequest, and pass a good reply to
 * loginOrSignSuccess. That method stores the account data and either finishes with RESULT_OK
 * through loginSuccess or first opens AccountEditActivity. In the second case, onActivityResult
 * completes the flow once the profile edit returns OK.
 */
package com.elnonix.manga.activities.setting

import com.elnonix.manga.libbase.model.ModelLogin
import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.os.Build
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.WindowManager
import android.widget.EditText

import androidx.core.content.ContextCompat

import com.google.android.material.textfield.TextInputLayout
import com.garrorel.AESUtil
import com.elnonix.manga.R
import com.elnonix.manga.main.WebViewActivity
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.util.NetworkUtils
import com.elnonix.manga.libbase.view.CustomTextView

import ja.ClickListenerWrapper
import unnamed.ActivityNavigator
import com.elnonix.manga.libbase.DialogUtils
import unnamed.ToastUtils
import ma.ApiRequest
import com.elnonix.manga.util.EventTracker
import common.app.core.base.http.HttpCallbacks
import unnamed.AppSettings
import shared.app.modules.base.prefs.ExploreConfigDefault
import ua.GsonHolder
import app.shared.core.base.util.CountFormatter
import com.elnonix.manga.libbase.util.RegionHelper as ChannelUtils
import unnamed.DialogClickListener

import org.json.JSONArray
import org.json.JSONObject

import java.util.UUID

class EmailLoginActivity : BaseActivity() {

    /**
     * Chooses what the shared button does: true sends a login request, false sends a register
     * request; it also changes the email field's error hint.
     */
    private var isLogin = false
    /**
     * Kept as a field because the profile-edit detour reads it again in onActivityResult, after
     * loginOrSignSuccess has returned.
     */
    private var needInitUserCenter = false

    companion object {
        /**
         * Compared against the request code in onActivityResult to recognise the return from the
         * profile editor.
         */
        const val REQUEST_EDIT_USER_PROFILE = 0
    }

    // Returns true when the email is blank, malformed or changes when filtered
    private fun judgeEmail(email: String): Boolean {
        // An address is also rejected when CountFormatter.filterText returns a string of different
        // length, meaning filtering would have removed or added characters.
        return email.isBlank() || !CountFormatter.isValidEmail(email)
                || email.length != CountFormatter.filterText(email).length
    }

    // Returns true when the password is blank, contains spaces or is shorter than 6 characters
    private fun judgePassword(password: String): Boolean {
        // For example, "ab c12" has length 6 but becomes "abc12" (length 5) after removing spaces,
        // so it is rejected even though it meets the minimum length.
        return password.isBlank() || password.length != password.replace(" ", "").length
                || password.length < 6
    }

    // Tells the user which sign-in method the account belongs to
    private fun loginErrorProvider(errorType: Int) {
        // Runs on the UI thread and hides the progress spinner itself, because the onSuccess
        // branch that calls this never reaches onFailure, which would otherwise hide it.
        postOnUiThread {
            hideProgress()
            val title: String
            val text: String
            when (errorType) {
                1 -> {
                    title = getString(R.string.login_error_provider_google)
                    text = getString(R.string.account_login_google)
                }

                4 -> {
                    title = getString(R.string.login_error_provider_facebook)
                    text = getString(R.string.account_login_facebook)
                }

                6 -> {
                    title = getString(R.string.login_error_provider_twitter)
                    text = getString(R.string.account_login_twitter)
                }

                7 -> {
                    title = getString(R.string.login_error_provider_email)
                    text = getString(R.string.account_login_mail)
                }

                else -> {
                    // For an unrecognised type, the dialog is still built, with an empty title and
                    // empty text.
                    title = ""
                    text = ""
                }
            }
            val dialog = DialogUtils.createDialog(
                this@EmailLoginActivity,
                "", title, text,
                "", object : DialogClickListener() {}, true
            )
            // Shows the dialog only if it is not already visible; any exception from show() is
            // swallowed, so a failure leaves the screen without a dialog.
            try {
                if (!dialog.isShowing) {
                    dialog.show()
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Puts the flag into the activity's own launching intent, returns that intent as the RESULT_OK
     * payload, and then finishes through back().
     */
    private fun loginSuccess(needInit: Boolean) {
        postOnUiThread {
            hideProgress()
            intent.putExtra("needInitUserCenter", needInit)
            setResult(Activity.RESULT_OK, intent)
            back()
        }
    }

    override fun destroy() {

    }

    override fun back() {
        finish()
    }

    /**
     * Prepares the views once: it underlines the forgot-password link, builds the clickable
     * privacy-policy sentence, focuses the email field with the keyboard shown, and turns off
     * autofill for the password field.
     */
    override fun initCustom() {
        toolbar?.setTitle(R.string.login_by_email)
        findViewById<CustomTextView>(R.id.tv_forget).apply {
            paint.flags = Paint.UNDERLINE_TEXT_FLAG
            paint.isAntiAlias = true
        }
        val policy = SpannableString(getString(R.string.policy))
        policy.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(this@EmailLoginActivity, WebViewActivity::class.java)
                intent.putExtra("title", getString(R.string.privacy_policy))
                intent.putExtra(
                    "url", when (ChannelUtils.getContentType()) {
                        1 -> "https://h5.reader.example/public/app/disclaimer/privacy_in.html"
                        2 -> "https://h5.reader.example/public/app/disclaimer/privacy_cn.html"
                        3 -> "https://h5.reader.example/public/app/disclaimer/privacy_tl.html"
                        else -> "https://h5.reader.example/public/app/disclaimer/privacy.html"
                    }
                )
                ActivityNavigator.start(this@EmailLoginActivity, intent, true)
            }

            // Draws the span in colorPrimaryDark with an underline so it looks like a link.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(this@EmailLoginActivity, R.color.colorPrimaryDark)
                ds.isAntiAlias = true
                ds.isUnderlineText = true
            }
        }, 0, policy.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<CustomTextView>(R.id.tv_info).append(getString(R.string.login_policy_first))
        findViewById<CustomTextView>(R.id.tv_info).append(policy)
        // Without LinkMovementMethod, touches on the TextView would not reach the ClickableSpan,
        // and the policy link would do nothing.
        findViewById<CustomTextView>(R.id.tv_info).movementMethod =
            LinkMovementMethod.getInstance()
        findViewById<EditText>(R.id.et_email).isFocusable = true
        findViewById<EditText>(R.id.et_email).isFocusableInTouchMode = true
        findViewById<EditText>(R.id.et_email).requestFocus()
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        findViewById<TextInputLayout>(R.id.til_password).apply {
            passwordVisibilityToggleRequested(true)
        }
        // importantForAutofill exists only from API 26 (Android O), so older devices skip this
        // step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            findViewById<EditText>(R.id.et_password).importantForAutofill =
                View.IMPORTANT_FOR_AUTOFILL_NO
        }
    }

    /**
     * With no stored account the screen opens in sign-up mode; otherwise it opens in login mode.
     */
    override fun initData() {
        if (AppSettings.userAccount.isEmpty()) {
            setSigninUI()
        } else {
            setLoginUI()
        }
    }

    override fun setListener() {
        super.setListener()
        findViewById<CustomTextView>(R.id.tv_sign).setOnClickListener(ClickListenerWrapper {
            setSigninUI()
        })
        findViewById<CustomTextView>(R.id.tv_login).setOnClickListener(ClickListenerWrapper {
            setLoginUI()
        })
        // The click is handled whatever the button's selected state, so an incomplete form still
        // reaches the validation inside login() or register().
        findViewById<CustomTextView>(R.id.bt_sign).setOnClickListener(ClickListenerWrapper {
            if (isLogin) {
                login()
            } else {
                register()
            }
        })
        findViewById<EditText>(R.id.et_email).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    // Blank text leaves any existing error as it is. Non-blank text shows the
                    // account hint in sign-up mode and clears the error in login mode.
                    if (!it.isBlank()) {
                        if (!isLogin) {
                            findViewById<TextInputLayout>(R.id.til_email).error =
                                getString(R.string.login_account_hint)
                        } else {
                            findViewById<TextInputLayout>(R.id.til_email).error = ""
                        }
                    }
                    // The button is marked selected only when both the email and the password are
                    // non-blank.
                    findViewById<CustomTextView>(R.id.bt_sign).isSelected =
                        !it.isBlank() && !findViewById<EditText>(R.id.et_password).text.isNullOrBlank()
                }
            }
        })
        findViewById<EditText>(R.id.et_password).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    // The password is checked with isNotEmpty, so a password made only of spaces
                    // still counts here; judgePassword rejects it later.
                    findViewById<CustomTextView>(R.id.bt_sign).isSelected =
                        s.isNotEmpty() && !findViewById<EditText>(R.id.et_email).text.isNullOrBlank()
                }
            }
        })
        // Opens EmailVerifyActivity with the email currently typed (or an empty string) and an
        // empty second argument.
        findViewById<CustomTextView>(R.id.tv_forget).setOnClickListener(ClickListenerWrapper {
            ActivityNavigator.start(
                this@EmailLoginActivity,
                EmailVerifyActivity.createIntent(
                    this@EmailLoginActivity,
                    findViewById<EditText>(R.id.et_email).text?.toString() ?: "", ""
                ), true
            )
        })
    }

    /**
     * Switches to login mode. It clears both field errors and hides the forgot-password link,
     * which only a 1401 login failure shows again.
     */
    private fun setLoginUI() {
        isLogin = true
        findViewById<CustomTextView>(R.id.bt_sign).setText(R.string.login)
        findViewById<TextInputLayout>(R.id.til_email).error = ""
        findViewById<TextInputLayout>(R.id.til_password).error = ""
        findViewById<CustomTextView>(R.id.tv_forget).visibility = View.GONE
        findViewById<CustomTextView>(R.id.tv_sign).isSelected = false
        findViewById<CustomTextView>(R.id.tv_login).isSelected = true
        findViewById<View>(R.id.v_sign_divider).isSelected = false
        findViewById<View>(R.id.v_login_divider).isSelected = true
    }

    private fun setSigninUI() {
        isLogin = false
        findViewById<CustomTextView>(R.id.bt_sign).setText(R.string.signup)
        findViewById<TextInputLayout>(R.id.til_email).error = ""
        findViewById<TextInputLayout>(R.id.til_password).error = ""
        findViewById<CustomTextView>(R.id.tv_forget).visibility = View.GONE
        findViewById<CustomTextView>(R.id.tv_sign).isSelected = true
        findViewById<CustomTextView>(R.id.tv_login).isSelected = false
        findViewById<View>(R.id.v_sign_divider).isSelected = true
        findViewById<View>(R.id.v_login_divider).isSelected = false
    }

    /**
     * Validates the email first and returns at the first failure, so when the email is invalid the
     * password field's error is left unchanged.
     */
    fun login() {
        val email = findViewById<EditText>(R.id.et_email).text?.toString() ?: ""
        val password = findViewById<EditText>(R.id.et_password).text?.toString() ?: ""
        if (judgeEmail(email)) {
            findViewById<TextInputLayout>(R.id.til_email).error =
                getString(R.string.email_invalid)
            return
        } else {
            findViewById<TextInputLayout>(R.id.til_email).error = ""
        }
        if (judgePassword(password)) {
            findViewById<TextInputLayout>(R.id.til_password).error =
                getString(R.string.password_mast_be_6_20_digits)
            return
        } else {
            findViewById<TextInputLayout>(R.id.til_password).error = ""
        }
        // Every outcome hides this progress spinner again: onFailure, loginErrorProvider,
        // loginSuccess, or the nickname-edit branch.
        showProgress()
        ApiRequest("api/new/user/login").apply {
            tag(httpTag)
            params("email", email)
            // The password is passed through AESUtil.encrypt and never sent as typed; the type
            // parameter is fixed at 7.
            params("password", AESUtil.encrypt(password))
            params("type", 7)
            baseCallback = object : HttpCallbacks.ResponseCallback() {
                override fun onFailure(code: Int, msg: String, isNetworkError: Boolean) {
                    // Every login failure is reported through uploadLoginFailLog, including the
                    // server errors that onSuccess forwards here.
                    uploadLoginFailLog("$code: $msg")
                    postOnUiThread {
                        // Only code 1401 reveals the forgot-password link and shows the
                        // wrong-email-or-password toast; every other code shows the generic
                        // failure toast.
                        if (code == 1401) {
                            findViewById<CustomTextView>(R.id.tv_forget).visibility = View.VISIBLE
                            ToastUtils.showToast(R.string.login_email_or_pw_error)
                        } else {
                            ToastUtils.showToast(R.string.bind_phone_fail)
                        }
                        hideProgress()
                    }
                }

                override fun onSuccess(response: String) {
                    val bean =
                        GsonHolder.gson.fromJson<ModelLogin>(response, LoginResponseToken().type)
                    // A reply that parses but has code above 1000 is treated as an error; codes of
                    // 1000 or below count as success.
                    if (bean.code > 1000) {
                        // Code 1401 with a type other than 7 means the account uses another
                        // sign-in method, so a dialog names that method instead of showing an
                        // error toast.
                        if (bean.code == 1401 && bean.type != 7) {
                            loginErrorProvider(bean.type)
                        } else {
                            // Sends the server error down the same onFailure path, with a fallback
                            // message when msg is null and isNetworkError set to false.
                            onFailure(
                                bean.code,
                                bean.msg ?: getString(R.string.error_load_data_network),
                                false
                            )
                        }
                    } else {
                        loginOrSignSuccess(email, bean)
                        // The toast is posted after loginOrSignSuccess has been called, which may
                        // already have started finishing the screen or opening the profile editor.
                        postOnUiThread(LoginSuccessToast)
                    }
                }
            }
            startSync()
        }
    }

    /**
     * Uses the same validation and reply handling as login(), but failures only show the message
     * and are not logged or tied to the forgot-password link.
     */
    private fun register() {
        val email = findViewById<EditText>(R.id.et_email).text?.toString() ?: ""
        val password = findViewById<EditText>(R.id.et_password).text?.toString() ?: ""
        if (judgeEmail(email)) {
            findViewById<TextInputLayout>(R.id.til_email).error =
                getString(R.string.email_invalid)
            return
        } else {
            findViewById<TextInputLayout>(R.id.til_email).error = ""
        }
        if (judgePassword(password)) {
            findViewById<TextInputLayout>(R.id.til_password).error =
                getString(R.string.password_mast_be_6_20_digits)
            return
        } else {
            findViewById<TextInputLayout>(R.id.til_password).error = ""
        }
        showProgress()
        ApiRequest("api/new/user/register").apply {
            tag(httpTag)
            params("email", email)
            params("password", AESUtil.encrypt(password))
            params("type", 7)
            baseCallback = object : HttpCallbacks.ResponseCallback() {
                // Shows the server's message directly, whether it came from the network layer or
                // from the forwarded error code in onSuccess.
                override fun onFailure(code: Int, msg: String, isNetworkError: Boolean) {
                    postOnUiThread {
                        hideProgress()
                        ToastUtils.showMessage(msg)
                    }
                }

                override fun onSuccess(response: String) {
                    val bean =
                        GsonHolder.gson.fromJson<ModelLogin>(response, RegisterResponseToken().type)
                    if (bean.code > 1000) {
                        if (bean.code == 1401 && bean.type != 7) {
                            loginErrorProvider(bean.type)
                        } else {
                            onFailure(
                                bean.code,
                                bean.msg ?: getString(R.string.error_load_data_network),
                                false
                            )
                        }
                    } else {
                        loginOrSignSuccess(email, bean)
                        postOnUiThread(RegisterSuccessToast)
                    }
                }
            }
            startSync()
        }
    }

    /**
     * Stores the session from a login or register reply, then either finishes the screen or sends
     * the user to edit their profile first.
     */
    fun loginOrSignSuccess(loginEmail: String, login: ModelLogin) {
        // Returns before touching any stored state if the activity is already destroyed.
        if (isDestroy()) return
        // User info and email are saved only when the reply contains a user; the login flag and
        // sex are set either way (sex defaults to 0).
        login.user?.let {
            val token = login.token ?: ""
            val uid = login.UID ?: ""
            val headUrl = it.avatar ?: ""
            val sex = it.sex
            val userName = it.nickName ?: ""
            AppSettings.saveUserInfo(token, uid, headUrl, sex, userName, false)
            // A blank server email is replaced by the typed email; a null server email skips
            // saving entirely.
            it.userEmail?.let { email ->
                if (!email.isBlank()) {
                    AppSettings.setUserEmail(email)
                } else {
                    AppSettings.setUserEmail(loginEmail)
                }
            }
        }
        AppSettings.setLogin(true)
        AppSettings.setUserSex(login.user?.sex ?: 0)
        // Saves server time minus local time, for example 1,000,500 − 1,000,000 = 500 ms. A
        // serverTime of 0 is treated as absent and leaves the stored difference unchanged.
        if (login.serverTime != 0L) {
            val diff = login.serverTime - System.currentTimeMillis()
            ExploreConfigDefault.editor.putLong("server_diff_time", diff)
            ExploreConfigDefault.serverDiffTime = diff
        }
        // True when the reply's isGetBag is false; passed back to the caller as the
        // needInitUserCenter extra.
        needInitUserCenter = !login.isGetBag

        // Coins are saved only on this path. In the other path the coin data is handed to
        // AccountEditActivity as the user_goods extra.
        if (login.nickNameUnique) {
            login.myCoins?.let {
                AppSettings.saveUserCoins(
                    it.type, it.goods,
                    it.giftGoods, it.ticketGoods, it.timeGoods, it.plusIdentity, it.isSub
                )
            }
            loginSuccess(needInitUserCenter)
        } else {
            // The nickname is taken, so the user has to edit the profile first
            postOnUiThread {
                hideProgress()
                val intent = Intent(this, AccountEditActivity::class.java)
                intent.putExtra("login_unique", true)
                intent.putExtra("user_goods", login.myCoins)
                ActivityNavigator.startForResult(
                    this@EmailLoginActivity,
                    intent, withAnim = false
                )
            }
        }
    }

    /**
     * Packs one user_login_error event, including the error text and the current network state,
     * into a JSON array and passes it to EventTracker.
     */
    private fun uploadLoginFailLog(errMsg: String) {
        try {
            val currentTime = System.currentTimeMillis()
            val eventLogs = JSONArray()
            val obj = JSONObject()
            obj.put("name", "user_login_error")
            obj.put("code", "5004")
            // Combines a random UUID with the current millisecond time, so each logged failure
            // gets its own id.
            obj.put("clickId", "${UUID.randomUUID()}-$currentTime")
            obj.put("time", currentTime)
            obj.put("isNetwork", NetworkUtils.isNetworkConnected)
            obj.put("clickVal", 1)
            val info = JSONObject()
            info.put("errMsg", errMsg)
            obj.put("info", info)
            eventLogs.put(obj)
            EventTracker.getInstance().uploadEvents(eventLogs, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_email_login
    }

    override fun supportToolBar(): Boolean {
        return true
    }

    /**
     * Finishes the login only when the profile editor returns RESULT_OK. Any other result keeps
     * the user on this screen, even though the account data is already stored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_EDIT_USER_PROFILE -> {
                if (resultCode == Activity.RESULT_OK) {
                    loginSuccess(needInitUserCenter)
                }
            }
        }
    }
}
