/*
 * Runs a dialog-sized sign-in screen where the user signs in with Google, Twitter, Facebook or
 * email, then registers that identity with the app's own backend. Google and Twitter go through
 * the Firebase UI sign-in activity. Facebook goes through the Facebook SDK, whose token is
 * exchanged for a Firebase credential, and email goes through a separate activity; each path
 * records its provider in signInType before starting. A signed-in Firebase user passes through
 * updateUI to loginComicsService, which stores the returned token, profile, coins and server clock
 * offset, then either opens the profile editor or calls loginSuccess. loginSuccess posts a
 * LoginEvent and may load the user center and schedule a favorites sync; finishToSuccess then
 * commits preferences and closes with RESULT_OK. Failures log a Flurry event and upload an error
 * record, and account-collision errors show a dialog naming the provider to use.
 */
package com.elnonix.manga.activities.setting

import com.elnonix.manga.libbase.model.ModelLogin
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.DisplayMetrics
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.collection.ArrayMap
import androidx.core.content.ContextCompat
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.firebase.ui.auth.AuthUI
import com.firebase.ui.auth.IdpResponse
import com.flurry.android.FlurryAgent
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.TaskExecutors
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.gson.reflect.TypeToken
import com.elnonix.manga.R
import com.elnonix.manga.main.WebViewActivity
import com.elnonix.manga.activities.pay.LossSubscriptionActivity
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.util.NetworkUtils
import com.elnonix.manga.libbase.view.CustomTextView
import com.elnonix.manga.service.MangaFavoriteSyncWorker
import com.elnonix.manga.service.WorkerService
import unnamed.ActivityNavigator
import com.elnonix.manga.libbase.click
import com.elnonix.manga.util.EventBusHelper
import lib.comic.app.base.event.LoginEvent
import ma.ApiRequest
import com.elnonix.manga.util.EventTracker
import lib.comic.app.base.http.callback.HttpCallback
import ua.GsonHolder
import unnamed.AppSettings
import lib.comic.app.base.prefs.CachePreferences
import lib.comic.app.base.prefs.ExploreConfigDefault
import lib.comic.app.base.prefs.GeneralPreferences
import lib.comic.app.base.prefs.StatusPreferences
import com.elnonix.manga.libbase.DialogUtils
import unnamed.ToastUtils
import app.lib.core.base.util.AdLog
import lib.comic.app.base.util.LanguageHelper
import lib.comic.app.base.util.TaskExecutor
import lib.comic.app.data.user.UiHelper
import lib.comic.app.model.event.ErrorProviderEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * Registers on the event bus in initData and leaves it in destroy, so ErrorProviderEvent posts
 * from elsewhere can start a provider sign-in here while the screen is alive.
 */
class LoginActivity : BaseActivity() {

    /**
     * The SOURCE_ values arrive in the "source_type" extra and pick the Flurry type; the REQUEST_
     * values are request codes checked in onActivityResult.
     */
    companion object {
        const val TAG = "LoginActivity"
        /**
         * Request code for the Firebase UI sign-in activity; results with it go to
         * controlProviderError and updateUI.
         */
        const val RC_SIGN_IN = 9001

        const val SOURCE_MINE = 0
        const val SOURCE_RECHARGE = 1
        const val SOURCE_READER_UNLOCK = 2
        const val SOURCE_SUBSCRIBE = 3
        const val SOURCE_REWARD = 4
        const val SOURCE_KEY = 5
        const val SOURCE_OTHER = 6
        const val SOURCE_COMMUNITY = 7

        const val REQUEST_EDIT_USER_PROFILE = 0
        const val REQUEST_EMAIL_LOGIN = 1
        const val REQUEST_GOOGLE_SERVICE = 2
    }

    /**
     * Set from the backend's isGetBag flag during login and read again when the profile editor
     * returns, so it must hold its value between those two steps.
     */
    private var needInitUserCenter = false
    /**
     * Flurry "type" parameter for every login event. It stays "other" for SOURCE_OTHER and any
     * unknown source, and a blank value turns logging off.
     */
    private var flurryType = "other"

    var mAuth: FirebaseAuth = FirebaseAuth.getInstance()
    /**
     * Receives Facebook login results only when onActivityResult forwards them, which happens only
     * while signInType is 4.
     */
    private var mCallbackManager = CallbackManager.Factory.create()

    /**
     * Provider code of the current attempt: 1 Google, 4 Facebook, 6 Twitter, 7 email. It is sent
     * to the backend as "type" and decides whether results are forwarded to the Facebook SDK.
     */
    private var signInType = 1

    override fun layoutId(): Int {
        return 2131492918
    }

    override fun supportToolBar(): Boolean {
        return false
    }

    /**
     * Used by the close button and the Play services failure paths; it reports RESULT_CANCELED to
     * the caller.
     */
    override fun back() {
        logEvent("exit_page_login")
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    /**
     * Ends the timed "page_login" Flurry event begun in initCustom, using the same type parameter,
     * and leaves the event bus.
     */
    override fun destroy() {
        if (flurryType.isNotBlank()) {
            val params = ArrayMap<String, String>(1)
            params["type"] = flurryType
            FlurryAgent.endTimedEvent("page_login", params)
        }
        EventBusHelper.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginErrorProvider(errorProvider: ErrorProviderEvent) {
        // Codes follow the signInType numbering; a code without a branch is ignored.
        when (errorProvider.type) {
            1 -> googleSignIn()
            4 -> facebookSignIn()
            6 -> twitterSignIn()
            7 -> emailSignIn()
        }
    }

    // The back key is swallowed; the dialog is closed through the close button.
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        if (event?.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    override fun initCustom() {
        // Shrinks the window to the screen size minus 48 dp across and 96 dp down, rounded to the
        // nearest pixel. At density 3.0 on a 1080 x 2340 screen, 48 * 3 + 0.5 = 144.5 becomes 144
        // and 96 * 3 + 0.5 = 288.5 becomes 288, giving a 936 x 2052 window.
        window.attributes = window.attributes.apply {
            val display = (getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                .run {
                    DisplayMetrics().also {
                        defaultDisplay.getMetrics(it)
                    }
                }
            width = display.widthPixels - (48 * resources.displayMetrics.density + 0.5f).toInt()
            height = display.heightPixels - (96 * resources.displayMetrics.density + 0.5f).toInt()
        }
        // Outside touches and the back key are both ignored, so only the close button or a
        // finished login leaves the screen.
        setFinishOnTouchOutside(false)
        when (intent.getIntExtra("source_type", SOURCE_OTHER)) {
            SOURCE_MINE -> flurryType = "personal"
            SOURCE_RECHARGE -> flurryType = "per_gems"
            SOURCE_READER_UNLOCK -> flurryType = "read_gems"
            SOURCE_SUBSCRIBE -> flurryType = "favorite"
            SOURCE_REWARD -> flurryType = "reward"
            SOURCE_KEY -> flurryType = "key"
            SOURCE_COMMUNITY -> flurryType = "\u793e\u533a"
        }

        // The whole policy string becomes one underlined, colored link that opens the policy page;
        // LinkMovementMethod is needed for the span to receive clicks.
        val text = SpannableString(getString(2131821665))
        text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                turnToPolicy()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(this@LoginActivity, 2131099932)
                ds.isAntiAlias = true
                ds.isUnderlineText = true
            }
        }, 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<CustomTextView>(R.id.tv_info).append(getString(2131821666))
        findViewById<CustomTextView>(R.id.tv_info).append(text)
        findViewById<CustomTextView>(R.id.tv_info).movementMethod = LinkMovementMethod.getInstance()
        // Started as a timed event so that destroy can close it.
        logEvent("page_login", true)
    }

    override fun initData() {
        EventBusHelper.register(this)
    }

    /**
     * Checks Google Play services as the screen starts. If they are missing, an error dialog is
     * shown, and cancelling it asks the system to install or enable them.
     */
    override fun restoreInstanceSate(savedInstanceState: Bundle?) {
        super.restoreInstanceSate(savedInstanceState)
        val googleApi = GoogleApiAvailability.getInstance()
        val resultCode = googleApi.isGooglePlayServicesAvailable(this)
        AdLog.info(TAG, "isGooglePlayServicesAvailable resultCode: $resultCode")
        if (resultCode != ConnectionResult.SUCCESS) {
            FlurryAgent.logEvent("page_no_google_service")
            googleApi.showErrorDialogFragment(this, resultCode, REQUEST_GOOGLE_SERVICE, DialogInterface.OnCancelListener {
                googleApi.makeGooglePlayServicesAvailable(this).apply {
                    addOnFailureListener(TaskExecutors.MAIN_THREAD, OnFailureListener { e ->
                        e.printStackTrace()
                        // A failed attempt shows the error and leaves, but only on a fresh start;
                        // after a restore savedInstanceState is non-null and the screen stays.
                        postOnUiThread {
                            if (savedInstanceState == null) {
                                ToastUtils.showText(e.localizedMessage ?: "")
                                back()
                            }
                        }
                    })
                    addOnCanceledListener(TaskExecutors.MAIN_THREAD, OnCanceledListener {
                        AdLog.info(TAG, "makeGooglePlayServicesAvailable canceled")
                        // Cancelling leaves the screen only while the activity is alive and was
                        // not restored from saved state.
                        if (isDestroy) return@OnCanceledListener
                        if (savedInstanceState != null) return@OnCanceledListener
                        back()
                    })
                }
            })
        }
    }

    override fun setListener() {
        super.setListener()
        findViewById<ImageView>(R.id.iv_close).click {
            back()
        }
        // The Facebook callback turns success into a Firebase credential sign-in. Cancel and error
        // upload a failure record and go through updateUI(null), which reports a failed login.
        LoginManager.getInstance().registerCallback(mCallbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                Log.d(TAG, "facebook:onSuccess:$result")
                handleFacebookAccessToken(result.accessToken)
            }

            override fun onCancel() {
                uploadLoginFailLog("User Cancel")
                Log.d(TAG, "facebook:onCancel")
                updateUI(null)
            }

            override fun onError(error: FacebookException) {
                Log.d(TAG, "facebook:onError", error)
                uploadLoginFailLog(error.toString())
                updateUI(null)
            }
        })
        findViewById<RelativeLayout>(R.id.rl_facebook).click {
            facebookSignIn()
        }
        findViewById<RelativeLayout>(R.id.rl_google).click {
            googleSignIn()
        }
        findViewById<RelativeLayout>(R.id.rl_twitter).click {
            twitterSignIn()
        }
        findViewById<RelativeLayout>(R.id.rl_email).click {
            emailSignIn()
        }
    }

    private fun turnToPolicy() {
        val intent = Intent(this, WebViewActivity::class.java).apply {
            putExtra("title", getString(2131820615))
            // Language codes 1, 2 and 3 pick localized policy pages; any other value uses the
            // default page.
            val url = when (LanguageHelper.getLanguage()) {
                1 -> "https://h5.reader.example/public/app/disclaimer/privacy_in.html"
                2 -> "https://h5.reader.example/public/app/disclaimer/privacy_cn.html"
                3 -> "https://h5.reader.example/public/app/disclaimer/privacy_tl.html"
                else -> "https://h5.reader.example/public/app/disclaimer/privacy.html"
            }
            putExtra("url", url)
        }
        ActivityNavigator.start(this, intent, true)
    }

    /**
     * Requires Play services, since a Firebase sign-in follows the Facebook token, and a network
     * connection before starting. It sets signInType to 4 so onActivityResult hands the result to
     * mCallbackManager.
     */
    fun facebookSignIn() {
        val googleApi = GoogleApiAvailability.getInstance()
        val resultCode = googleApi.isGooglePlayServicesAvailable(this)
        if (resultCode != ConnectionResult.SUCCESS) {
            googleApi.showErrorDialogFragment(this, resultCode, REQUEST_GOOGLE_SERVICE, null)
            return
        }
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showRes(2131820896)
            return
        }
        signInType = 4
        LoginManager.getInstance().logInWithReadPermissions(this, listOf("public_profile"))
        logEvent("login_page_login")
    }

    /**
     * Google and Twitter share startSignIn, which does the network check; each sets signInType
     * before launching so the backend gets the right provider code.
     */
    fun googleSignIn() {
        val googleApi = GoogleApiAvailability.getInstance()
        val resultCode = googleApi.isGooglePlayServicesAvailable(this)
        if (resultCode != ConnectionResult.SUCCESS) {
            googleApi.showErrorDialogFragment(this, resultCode, REQUEST_GOOGLE_SERVICE, null)
            return
        }
        signInType = 1
        startSignIn(AuthUI.IdpConfig.GoogleBuilder().build())
    }

    fun twitterSignIn() {
        val googleApi = GoogleApiAvailability.getInstance()
        val resultCode = googleApi.isGooglePlayServicesAvailable(this)
        if (resultCode != ConnectionResult.SUCCESS) {
            googleApi.showErrorDialogFragment(this, resultCode, REQUEST_GOOGLE_SERVICE, null)
            return
        }
        signInType = 6
        startSignIn(AuthUI.IdpConfig.TwitterBuilder().build())
    }

    /**
     * Launches the Firebase UI flow limited to the one given provider; its result comes back to
     * onActivityResult under RC_SIGN_IN.
     */
    private fun startSignIn(idpConfig: AuthUI.IdpConfig) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showRes(2131820896)
            return
        }
        val intent = AuthUI.getInstance()
            .createSignInIntentBuilder()
            .setAvailableProviders(listOf(idpConfig))
            .setTheme(2131886389)
            .setLogo(2131231492)
            .build()
        ActivityNavigator.startForResult(this, intent, RC_SIGN_IN)
        logEvent("login_page_login")
    }

    /**
     * Unlike the other providers, this path checks neither Play services nor the network. The
     * email activity receives the Flurry type and reports back under REQUEST_EMAIL_LOGIN.
     */
    fun emailSignIn() {
        signInType = 7
        ActivityNavigator.startForResult(
            this,
            Intent(this, EmailLoginActivity::class.java).apply {
                putExtra("source_type", flurryType)
            },
            REQUEST_EMAIL_LOGIN
        )
        logEvent("login_page_login")
    }

    /**
     * Exchanges the Facebook access token for a Firebase credential. Success continues into the
     * backend login with the Firebase user; failure hides progress and shows either the error text
     * or, for an existing-account error, the email provider dialog.
     */
    private fun handleFacebookAccessToken(token: AccessToken) {
        AdLog.debug(TAG, "handleFacebookAccessToken:" + token.token)

        showProgress()
        val credential = FacebookAuthProvider.getCredential(token.token)
        mAuth.signInWithCredential(credential)
            .addOnCompleteListener(this) { task ->
                if (task.isSuccessful) {
                    // Sign in success, update UI with the signed-in user's information
                    AdLog.debug(TAG, "signInWithCredential:success")
                    updateUI(mAuth.currentUser)
                } else {
                    // If sign in fails, display a message to the user.
                    AdLog.error(TAG, "signInWithCredential:failure  ${task.exception}")
                    // Stops before touching the UI if the activity has already been destroyed.
                    if (isDestroy) return@addOnCompleteListener
                    postOnUiThread {
                        hideProgress()
                        when {
                            task.exception.toString()
                                .contains("An account already exists with the same email address") -> {
                                // Calls the private Int overload, so it shows the provider dialog
                                // rather than starting email sign-in.
                                loginErrorProvider(7)
                            }
                            else -> {
                                ToastUtils.showText(task.exception.toString())
                            }
                        }
                    }
                }
            }
    }

    /**
     * A null user means the provider step failed and leads to loginFailed. Otherwise a missing
     * photo, email or name becomes an empty string, and the gender sent is empty.
     */
    private fun updateUI(user: FirebaseUser?) {
        if (user != null) {
            showProgress()
            val uriAvatar = user.photoUrl?.toString() ?: ""
            val email = user.email ?: ""
            val userName = user.displayName ?: ""
            val uid = user.uid
            loginComicsService(userName, signInType, email, "", uriAvatar, uid)
        } else {
            loginFailed()
        }
    }

    /**
     * Sends the Firebase identity to "api/new/user/login", with the Firebase uid set on the
     * request and the provider code as "type". On failure the code and message are uploaded and
     * loginFailed runs; on success the response is parsed as ModelLogin and applied below.
     */
    private fun loginComicsService(
        nickName: String,
        type: Int,
        email: String,
        gender: String,
        avatar: String,
        firebaseUid: String
    ) {
        ApiRequest("api/new/user/login").run {
            setTag(getHttpTag())
            setUid(firebaseUid)
            addParam("nickName", nickName)
            addParam("avatar", avatar)
            addParam("email", email)
            addParam("gender", gender)
            addParam("type", type)
            listener = object : HttpCallback() {
                override fun failure(code: Int, msg: String, isLoad: Boolean) {
                    uploadLoginFailLog("${code}: $msg")
                    loginFailed()
                }

                override fun success(response: String) {
                    val bean: ModelLogin = GsonHolder.gson.fromJson(
                        response,
                        object : TypeToken<ModelLogin>() {}.type
                    )
                    val token = bean.token
                    val uid = bean.UID
                    val nickNameUnique = bean.nickNameUnique
                    val serverTime = bean.serverTime
                    val userInfo = bean.user
                    val userGoods = bean.myCoins
                    val isGetBag = bean.isGetBag
                    // If the activity is gone, nothing from the response is saved.
                    if (isDestroy) return
                    AppSettings.saveUserInfo(
                        token ?: "", uid ?: "", userInfo?.avatar ?: "",
                        userInfo?.sex ?: 1, userInfo?.nickName ?: "", false
                    )
                    // A null userEmail leaves the stored email unchanged; a blank one falls back
                    // to the email from the provider.
                    userInfo?.userEmail?.let {
                        if (it.isNotBlank()) {
                            AppSettings.setEmail(it)
                        } else {
                            AppSettings.setEmail(email)
                        }
                    }
                    AppSettings.setLoginByGoogle(type == 1)
                    AppSettings.setSex(userInfo?.sex ?: 0)
                    // Stores the server-minus-device clock offset. For example, a serverTime of
                    // 1,000,005,000 ms against a local 1,000,000,000 ms stores 5000. A serverTime
                    // of 0 keeps the previous offset.
                    if (serverTime != 0L) {
                        (serverTime - System.currentTimeMillis()).run {
                            ExploreConfigDefault.editor.putLong("server_diff_time", this)
                            ExploreConfigDefault.serverDiffTime = this
                        }
                    }
                    // Kept in the field because, when the nickname is not unique, loginSuccess is
                    // only reached later from onActivityResult after the profile editor returns.
                    needInitUserCenter = !isGetBag
                    // A non-unique nickname sends the user to AccountEditActivity with the coins
                    // object. Coins are not saved on this path, and progress is hidden once the
                    // editor is launched.
                    if (!nickNameUnique) {
                        postOnUiThread {
                            ActivityNavigator.startForResult(
                                this@LoginActivity,
                                Intent(
                                    this@LoginActivity,
                                    AccountEditActivity::class.java
                                ).apply {
                                    putExtra("login_unique", true)
                                    putExtra("user_goods", userGoods)
                                },
                                REQUEST_EDIT_USER_PROFILE
                            )
                            hideProgress()
                        }
                    } else {
                        userGoods?.apply {
                            AppSettings.saveUserCoins(
                                type,
                                goods,
                                giftGoods,
                                ticketGoods,
                                timeGoods,
                                plusIdentity,
                                isSub
                            )
                        }
                        loginSuccess(needInitUserCenter)
                    }
                }
            }
            execute()
        }
    }

    /**
     * Posts LoginEvent before any further work. With needInitUserCenter, the user center request
     * runs and finishToSuccess follows whether it succeeds or fails; otherwise user info is synced
     * and finishToSuccess is queued on TaskExecutor.
     */
    private fun loginSuccess(needInitUserCenter: Boolean) {
        logEvent("yes_page_login")
        EventBusHelper.post(LoginEvent())
        if (needInitUserCenter) {
            ApiRequest("api/new/user/center").run {
                listener = object : HttpCallback() {
                    override fun failure(code: Int, msg: String, isLoad: Boolean) {
                        finishToSuccess()
                    }

                    override fun success(response: String) {
                        // A plus status with code 1210 opens LossSubscriptionActivity before this
                        // screen finishes.
                        UiHelper.parseUserCenter(response).plus?.let {
                            if (it.code == 1210) {
                                postOnUiThread {
                                    LossSubscriptionActivity.start(this@LoginActivity)
                                }
                            }
                        }
                        finishToSuccess()
                    }
                }
                execute()
            }

            // 登录成功同步收藏
            val mWorkManager: WorkManager = WorkManager.getInstance(applicationContext)
            val constraints = Constraints.Builder().build()
            // One-time Request
            val request = OneTimeWorkRequest.Builder(MangaFavoriteSyncWorker::class.java)
                .setConstraints(constraints).setBackoffCriteria(
                    BackoffPolicy.LINEAR, 10, TimeUnit.SECONDS
                )
            // The unique name with REPLACE means a newer login's sync request replaces one still
            // pending. Retries back off linearly from 10 seconds, and no constraints are set.
            mWorkManager.enqueueUniqueWork(
                "syncFavorite",
                ExistingWorkPolicy.REPLACE,
                request.build()
            )
        } else {
            UiHelper.syncUserInfo()
            // finishToSuccess posts its UI steps itself, so it can run from TaskExecutor.
            TaskExecutor.execute(Runnable {
                finishToSuccess()
            })
        }
    }

    /**
     * Commits every preference editor synchronously before the UI steps, so the saved login state
     * is written by the time the caller receives RESULT_OK.
     */
    private fun finishToSuccess() {
        AppSettings.save()
        ExploreConfigDefault.editor.commit()
        GeneralPreferences.editor.commit()
        CachePreferences.editor.commit()
        StatusPreferences.editor.commit()
        postOnUiThread {
            WorkerService.enqueueWork(this, 262)
            ToastUtils.showRes(2131821672)
            hideProgress()
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * Only logs, hides progress and shows a message; the screen stays open for another attempt.
     */
    private fun loginFailed() {
        logEvent("no_page_login")
        postOnUiThread {
            hideProgress()
            ToastUtils.showRes(2131821671)
        }
    }

    /**
     * Non-OK results are handled first. A Firebase UI cancellation or error goes through
     * controlProviderError and then loginFailed, and any other non-OK result counts as failed only
     * during a Facebook attempt. OK results are sent on by request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            if (requestCode == RC_SIGN_IN) {
                controlProviderError(data)
                // Sign in failed, check response for error code
                updateUI(null)
            } else if (signInType == 4) {
                updateUI(null)
            }
            return
        }
        when (requestCode) {
            // Request code 0 is REQUEST_EDIT_USER_PROFILE: once the nickname is fixed, login
            // finishes using the needInitUserCenter value saved earlier.
            0 -> {
                showProgress()
                loginSuccess(needInitUserCenter)
            }
            RC_SIGN_IN -> {
                // Firebase UI reported OK but no user is signed in, so the response is checked for
                // a provider error; updateUI(null) then reports the failure.
                if (mAuth.currentUser == null) {
                    controlProviderError(data)
                }
                updateUI(mAuth.currentUser)
            }
            REQUEST_EMAIL_LOGIN -> {
                showProgress()
                // The email activity decides whether the user center step runs; a missing extra
                // counts as false.
                if (data?.getBooleanExtra("needInitUserCenter", false) == true) {
                    loginSuccess(true)
                } else {
                    loginSuccess(false)
                }
            }
            else -> {
                // Remaining codes are treated as Facebook SDK results and forwarded only while a
                // Facebook attempt is active.
                if (signInType == 4) {
                    mCallbackManager.onActivityResult(requestCode, resultCode, data)
                }
                return
            }
        }
    }

    /**
     * Uploads the Firebase UI response as a failure record. For error code 17012 it picks a
     * provider dialog from the message text: the first matching host wins, "password" maps to
     * email, and any other message is shown as a toast. A null response only uploads a note.
     */
    private fun controlProviderError(data: Intent?) {
        val response = IdpResponse.fromResultIntent(data)
        if (response != null) {
            uploadLoginFailLog(response.toString())
            val error = response.error
            if (error != null && error.errorCode == 17012) {
                val message = error.message
                if (!message.isNullOrBlank()) {
                    when {
                        message.contains("google.com") -> {
                            loginErrorProvider(1)
                        }
                        message.contains("facebook.com") -> {
                            loginErrorProvider(4)
                        }
                        message.contains("twitter.com") -> {
                            loginErrorProvider(6)
                        }
                        message.contains("password") -> {
                            loginErrorProvider(7)
                        }
                        else -> {
                            ToastUtils.showText(message)
                        }
                    }
                }
            }
        } else {
            uploadLoginFailLog("Firebase IdpResponse is null")
        }
    }

    /**
     * Runs on the UI thread, hides progress and shows a dialog naming the provider the account
     * already uses. ErrorDialogAction hides progress again when the dialog action fires, and any
     * exception thrown while showing the dialog is swallowed.
     */
    private fun loginErrorProvider(loginType: Int) {
        postOnUiThread {
            hideProgress()
            var title = ""
            var message = ""
            when (loginType) {
                1 -> {
                    title = getString(R.string.login_error_provider_google)
                    message = getString(R.string.account_login_google)
                }
                4 -> {
                    title = getString(R.string.login_error_provider_facebook)
                    message = getString(R.string.account_login_facebook)
                }
                6 -> {
                    title = getString(R.string.login_error_provider_twitter)
                    message = getString(R.string.account_login_twitter)
                }
                7 -> {
                    title = getString(R.string.login_error_provider_email)
                    message = getString(R.string.account_login_mail)
                }
            }
            val dialog = DialogUtils.createDialog(
                this@LoginActivity,
                "",
                title,
                message,
                "",
                ErrorDialogAction(this),
                true
            )
            try {
                if (!dialog.isShowing) {
                    dialog.show()
                }
            } catch (e: Exception) {
            }
        }
    }

    private class ErrorDialogAction(private val activity: LoginActivity) : () -> Unit {
        override fun invoke() {
            activity.hideProgress()
        }
    }

    // Logs a Flurry event tagged with the login source.
    private fun logEvent(eventId: String, timed: Boolean = false) {
        // A blank event id or a blank flurryType skips logging entirely.
        if (eventId.isBlank() || flurryType.isBlank()) return
        val params = ArrayMap<String, String>(1)
        params["type"] = flurryType
        FlurryAgent.logEvent(eventId, params, timed)
    }

    /**
     * Uploads a single "user_login_error" event carrying errMsg, with a click id made from a
     * random UUID and the current time. JSON or upload exceptions are caught and only printed.
     */
    private fun uploadLoginFailLog(errMsg: String) {
        try {
            val time = System.currentTimeMillis()
            JSONArray().apply {
                put(JSONObject().apply {
                    put("name", "user_login_error")
                    put("code", "5004")
                    put("clickId", "${UUID.randomUUID()}-$time")
                    put("time", time)
                    put("isNetwork", NetworkUtils.isNetwork)
                    put("clickVal", 1)
                    put("info", JSONObject().apply {
                        put("errMsg", errMsg)
                    })
                })
            }.run {
                EventTracker.getInstance().uploadEvents(this, null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
