/*
 * Runs the login screen and starts one sign-in flow per provider. Google, Facebook, Apple and
 * Twitter end in a FirebaseAuth sign-in. LINE hands its access token to LoginViewModel.lineToken,
 * and any string later posted on loginResult is signed in as a Firebase custom token. Each
 * signed-in Firebase user goes through onUserLoggedIn to LoginViewModel.firebaseLogin, and the
 * screen closes with RESULT_OK once the app-wide UserViewModel reports logged in. Each flow sets
 * loginType and loginSource before it starts; the final login and failure logging read them, and
 * failures end in onLoginFailed or in the LoginTaskListener dialog.
 */
package com.elnonix.manga.libbase.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.activity.viewModels
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.OAuthProvider
import com.linecorp.linesdk.LineApiResponseCode
import com.linecorp.linesdk.Scope
import com.linecorp.linesdk.auth.LineAuthenticationConfig
import com.linecorp.linesdk.auth.LineAuthenticationParams
import com.linecorp.linesdk.auth.LineLoginApi
import com.linecorp.linesdk.auth.LineLoginResult
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.R
import com.elnonix.manga.libbase.databinding.ActivityLoginBinding
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActivityHelper
import unnamed.AndroidViewUtils
import unnamed.AppSettings
import unnamed.AppViewModels
import unnamed.DownloadEventBus
import unnamed.EmailLoginBackEvent
import unnamed.ErrorTasks
import unnamed.GiftSuccessAdapter
import unnamed.LoginAdapter
import unnamed.LoginCloseEvent
import unnamed.LoginError
import unnamed.LoginTaskListener
import unnamed.ToastUtils
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

/**
 * setListener sets onItemClick only on whichever adapter initCustom has already built, so the
 * buttons respond only if initCustom ran first.
 */
class LoginActivity : BaseActivity<ActivityLoginBinding>(ActivityLoginBinding::inflate) {

    /**
     * Resolved on first use through getViewModel, which the observers and login paths call.
     */
    private val viewModelLazy = viewModels<LoginViewModel>()
    /**
     * initCustom creates only one of these two adapters, depending on whether a recent login type
     * is stored; the other stays null.
     */
    private var loginAdapter: LoginAdapter? = null
    private var recentAdapter: GiftSuccessAdapter? = null
    /**
     * Each flow sets this before it starts. onUserLoggedIn sends it to firebaseLogin and
     * onLoginFailed maps it to a provider name, so it must be set before any failure can be
     * reported.
     */
    @JvmField
    var loginType = 1 // 1 google, 4/14 facebook, 6 twitter, 7 email, 10 apple, 11 line, 12 tiktok, 13 snapchat
    /**
     * Comes from a flow's sensorsMdl argument; failure events are logged only when it is
     * non-blank.
     */
    @JvmField
    var loginSource = ""
    /**
     * userName and pictureUrl are filled only by a successful LINE result. onUserLoggedIn reads
     * them only for loginType 11 or 13.
     */
    private var userName: String? = null
    private var pictureUrl: String? = null
    /**
     * Cached instance, filled lazily by getFirebaseAuth.
     */
    private var firebaseAuth: FirebaseAuth? = null
    /**
     * onActivityResult forwards every result here, which is how the FacebookCallback registered in
     * setListener gets called; destroy unregisters it.
     */
    private val facebookCallbackManager = CallbackManager.Factory.create()

    /**
     * Undoes initData's bus registration and setListener's Facebook callback registration.
     */
    override fun destroy() {
        DownloadEventBus.unregister(this)
        LoginManager.getInstance().unregisterCallback(facebookCallbackManager)
    }

    override fun supportToolBar(): Boolean {
        return false
    }

    override fun initCustom() {
        AndroidViewUtils.setLightStatusBarIfDark(this, true)
        binding.run {
            // A stored type of 0 or 4 shows the full button list; any other value shows the single
            // recent-login row with the other options below a split. For example, a stored 11
            // shows the LINE icon and text.
            if (AppSettings.lastLoginType() != 0 && AppSettings.lastLoginType() != 4) {
                rvLoginButton.setVisibility(View.GONE)
                tvMore.setVisibility(View.GONE)
                tvLabel.setVisibility(View.VISIBLE)
                rlRecent.setVisibility(View.VISIBLE)
                tvFacebookTag.setVisibility(View.GONE)
                llSplit.setVisibility(View.VISIBLE)
                rvLogin.setVisibility(View.VISIBLE)
                ivLogo.setVisibility(View.GONE)
                // A stored 14 still reaches this view and gets the Facebook row; unlisted types
                // such as 12 or 13 fall back to the email icon and text.
                when (AppSettings.lastLoginType()) {
                    1 -> {
                        ivRecent.setImageResource(R.drawable.ic_google_login_recently)
                        tvRecent.setText(getString(R.string.account_login_google_recently))
                    }
                    4, 14 -> {
                        ivRecent.setImageResource(R.drawable.ic_facebook_login_recently)
                        tvRecent.setText(getString(R.string.account_login_facebook_recently))
                    }
                    6 -> {
                        ivRecent.setImageResource(R.drawable.ic_twitter_login_recently)
                        tvRecent.setText(getString(R.string.account_login_twitter_recently))
                    }
                    7 -> {
                        ivRecent.setImageResource(R.drawable.ic_mail_login_recently)
                        tvRecent.setText(getString(R.string.account_login_email_recently))
                    }
                    10 -> {
                        ivRecent.setImageResource(R.drawable.ic_apple_login_recently)
                        tvRecent.setText(getString(R.string.account_login_apple_recently))
                    }
                    11 -> {
                        ivRecent.setImageResource(R.drawable.ic_line_login_recently)
                        tvRecent.setText(getString(R.string.account_login_line_recently))
                    }
                    else -> {
                        ivRecent.setImageResource(R.drawable.ic_mail_login_recently)
                        tvRecent.setText(getString(R.string.account_login_email_recently))
                    }
                }
                rvLogin.setLayoutManager(LinearLayoutManager(this@LoginActivity, LinearLayoutManager.HORIZONTAL, false))
                recentAdapter = GiftSuccessAdapter(false)
                rvLogin.setAdapter(recentAdapter)
                // After a Facebook error the tag is shown and the option list starts folded with
                // the unfold arrow, the same state tvLine's toggle produces when it collapses the
                // list.
                if (intent.getBooleanExtra("isFacebookError", false)) {
                    tvFacebookTag.setVisibility(View.VISIBLE)
                    tvLine.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.loginwith_unfold, 0)
                    rvLogin.setVisibility(View.GONE)
                }
            } else {
                rvLoginButton.setVisibility(View.VISIBLE)
                tvMore.setVisibility(View.VISIBLE)
                tvLabel.setVisibility(View.GONE)
                rlRecent.setVisibility(View.GONE)
                tvFacebookTag.setVisibility(View.GONE)
                llSplit.setVisibility(View.GONE)
                rvLogin.setVisibility(View.GONE)
                loginAdapter = LoginAdapter()
                rvLoginButton.setLayoutManager(LinearLayoutManager(this@LoginActivity, LinearLayoutManager.VERTICAL, false))
                rvLoginButton.setAdapter(loginAdapter)
                rvLoginButton.setItemAnimator(null)
                ivLogo.setVisibility(View.VISIBLE)
            }
            // Any value other than 1001, including a missing extra (default 1000), hides both cat
            // views.
            if (intent.getIntExtra("from", 1000) == 1001) {
                ivCat.setVisibility(View.VISIBLE)
                ivCatTips.setVisibility(View.VISIBLE)
            } else {
                ivCat.setVisibility(View.GONE)
                ivCatTips.setVisibility(View.GONE)
            }
            // Touches outside do not close the screen, so closing goes through back(), which sets
            // RESULT_CANCELED and posts LoginCloseEvent.
            setFinishOnTouchOutside(false)
            // The span covers the whole help text. LinkMovementMethod below is required for the
            // ClickableSpan to receive taps.
            val checkSpan = SpannableString(getString(R.string.tips_check))
            checkSpan.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    ActivityHelper.openHelp(this@LoginActivity)
                }
            }, 0, checkSpan.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            tvInfo.append(" ")
            tvInfo.append(getString(R.string.tips_more_help))
            tvInfo.append(checkSpan)
            tvInfo.setMovementMethod(LinkMovementMethod.getInstance())
        }
    }

    /**
     * Every result goes to the Facebook callback manager first. Only RESULT_OK with request code
     * 3, the code lineLogin uses, is read as a LINE result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        facebookCallbackManager.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == 3) {
            // A missing intent or extra becomes an internal-error result, so it falls into the
            // generic failure branch instead of throwing.
            val loginResult = if (data == null) {
                LineLoginResult.internalError("Callback intent is null")
            } else {
                data.getParcelableExtra<LineLoginResult>("authentication_result")
                    ?: LineLoginResult.internalError("Authentication result is not found.")
            }
            // On cancel the progress is never shown, so nothing needs hiding.
            when (loginResult.responseCode) {
                LineApiResponseCode.CANCEL -> {
                    // silent
                }
                LineApiResponseCode.SUCCESS -> {
                    userName = loginResult.lineProfile?.displayName.orEmpty()
                    // A null Uri turns into the text "null" through toString, so that text is
                    // compared and replaced by "".
                    pictureUrl = if ((loginResult.lineProfile?.pictureUrl.toString()) != "null") loginResult.lineProfile?.pictureUrl.toString() else ""
                    val rawToken = loginResult.lineCredential?.accessToken?.tokenString
                    // Progress stays visible while the view model exchanges the token. It is
                    // hidden through loginFailure or when the screen closes.
                    showProgress()
                    getViewModel().lineToken(rawToken.orEmpty())
                }
                else -> {
                    // Other codes are wrapped in a successful task carrying a LoginError with code
                    // -1, so they go through LoginTaskListener's dialog path rather than
                    // onLoginFailed.
                    val fail = Tasks.forResult(LoginError(loginResult.errorData.toString(), -1))
                    handleLoginTask(fail)
                }
            }
        }
    }

    /**
     * Every way of closing, whether back(), success or the framework, plays the
     * slide-out-to-bottom transition.
     */
    override fun finish() {
        super.finish()
        ActivityHelper.overrideTransition(this, R.anim.anim_null, R.anim.anim_bottom_out, true)
    }

    override fun initData() {
        // Registration is needed for emailLoginBack to receive EmailLoginBackEvent; destroy
        // unregisters it.
        DownloadEventBus.register(this)
        SideWalkLog.logEvent(EventLog(2, "2.16", preMdl, preMdlID))
        val userViewModel = ViewModelProvider(
            AppViewModels.store,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.get())
        )[UserViewModel::class.java]
        // The user view model lives in the app-wide store. The user becoming logged in (a login
        // here, or on the email screen opened from here) closes this screen with RESULT_OK.
        userViewModel.loggedIn.observe(this) { loggedIn ->
            if (loggedIn == true) {
                setResult(RESULT_OK)
                finish()
            }
        }
        // Each posted string is used as a Firebase custom token; the sign-in then ends in
        // onUserLoggedIn.
        getViewModel().loginResult.observe(this) { customToken ->
            firebaseAuth(customToken)
        }
        // onLoginFailed hides the progress and shows the message, or the default text when it is
        // null.
        getViewModel().loginFailure.observe(this) { message ->
            onLoginFailed(message)
        }
    }

    /**
     * Only the PROFILE scope is requested, which gives name and picture. onUserLoggedIn sends an
     * empty email for loginType 11.
     */
    private fun lineLogin(sensorsMdl: String) {
        loginType = 11
        loginSource = sensorsMdl
        val channelId = getString(R.string.line_channel_id)
        val authParams = LineAuthenticationParams.Builder()
            .scopes(listOf(Scope.PROFILE))
            .build()
        val lineConfig = LineAuthenticationConfig.Builder(channelId).build()
        val loginIntent = LineLoginApi.getLoginIntent(this, lineConfig, authParams)
        ActivityHelper.startActivityForResult(this, loginIntent, 3)
    }

    /**
     * The result comes back through onActivityResult, then the callback manager, then the
     * FacebookCallback registered in setListener.
     */
    private fun facebookLogin(sensorsMdl: String) {
        loginType = 14
        loginSource = sensorsMdl
        LoginManager.getInstance().logInWithReadPermissions(this, arrayListOf("email", "public_profile"))
    }

    /**
     * Clears loginSource so failures seen later are not logged under an earlier flow's event.
     * Success on the email screen reaches this one through UserViewModel.loggedIn; its back event
     * arrives through emailLoginBack.
     */
    private fun emailLogin() {
        loginType = 7
        loginSource = ""
        ActivityHelper.startActivity(this, Intent(this, EmailLoginActivity::class.java), preMdl, preMdlID)
        ActivityHelper.overrideTransition(this, R.anim.anim_bottom_in, R.anim.anim_null, false)
    }

    /**
     * Caches the instance. If getInstance throws, the error is printed, the field stays null and
     * the next call tries again; callers then skip their sign-in step.
     */
    private fun getFirebaseAuth(): FirebaseAuth? {
        if (firebaseAuth == null) {
            try {
                firebaseAuth = FirebaseAuth.getInstance()
            } catch (e: Throwable) {
                // Coroutine cancellation is rethrown rather than printed, so a cancelled scope
                // still stops.
                if (e is CancellationException) throw e
                e.printStackTrace()
            }
        }
        return firebaseAuth
    }

    private fun appleLogin(sensorsMdl: String) {
        loginSource = sensorsMdl
        // Without Play services, the flow stops before loginType is set. checkPlayServices shows
        // the error dialog, and a non-blank source logs the failure directly here.
        if (!checkPlayServices()) {
            if (sensorsMdl.isNotBlank()) {
                SideWalkLog.logEvent(EventLog(1, sensorsMdl, preMdl, preMdlID, p = "p8=appleID|||p108=false"))
            }
            return
        }
        loginType = 10
        val provider = OAuthProvider.newBuilder("apple.com")
        provider.setScopes(arrayListOf("email", "name"))
        // Firebase keeps a pending result when a provider sign-in is already in progress, for
        // example after the activity was recreated. Listening to it avoids starting a second
        // sign-in.
        val pendingResult = getFirebaseAuth()?.pendingAuthResult
        if (pendingResult != null) {
            showProgress()
            pendingResult.addOnSuccessListener { onUserLoggedIn(it.user) }
            pendingResult.addOnFailureListener { onLoginFailed(it.message) }
            return
        }
        showProgress()
        getFirebaseAuth()?.startActivityForSignInWithProvider(this, provider.build())
            ?.addOnSuccessListener { onUserLoggedIn(it.user) }
            ?.addOnFailureListener { onLoginFailed(it.message) }
    }

    private fun googleLogin(sensorsMdl: String) {
        loginSource = sensorsMdl
        if (!checkPlayServices()) {
            if (sensorsMdl.isNotBlank()) {
                SideWalkLog.logEvent(EventLog(1, sensorsMdl, preMdl, preMdlID, p = "p8=google|||p108=false"))
            }
            return
        }
        // Without GET_META_DATA, metaData is null and the lookup of the client id would throw.
        val webClientId: String = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
            .metaData
            .getString("com.google.android.gms.ClientId")!!
        val googleIdOption = GetSignInWithGoogleOption.Builder(webClientId).build()
        val credentialRequest = GetCredentialRequest(listOf(googleIdOption))

        launch {
            try {
                loginType = 1
                val manager = CredentialManager.create(BaseApp.get())
                // Suspends while the credential UI is shown and returns the credential the user
                // picked.
                val response = manager.getCredential(this@LoginActivity, credentialRequest)
                handleGoogleCredential(response)
            } catch (e: Throwable) {
                // The order matters: coroutine cancellation is rethrown first, then a user
                // dismissal ends silently, and any other error becomes a failed task shown through
                // LoginTaskListener.
                if (e is CancellationException) throw e
                e.printStackTrace()
                if (e is GetCredentialCancellationException) return@launch
                handleLoginTask(ErrorTasks.fromThrowable(e))
            }
        }
    }

    /**
     * Signs in to Firebase with the Google ID token carried by the returned credential.
     */
    private fun handleGoogleCredential(uw: GetCredentialResponse) {
        val credential = uw.credential
        // Only a Google ID-token custom credential is handled; any other credential type returns
        // without feedback.
        if (credential is CustomCredential &&
            credential.type == "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL"
        ) {
            try {
                val googleIdToken = GoogleIdTokenCredential.createFrom(credential.data).idToken
                val firebaseCredential = GoogleAuthProvider.getCredential(googleIdToken, null)
                firebaseAuth(firebaseCredential)
            } catch (t: Throwable) {
                if (t is CancellationException) throw t
                t.printStackTrace()
                handleLoginTask(ErrorTasks.fromThrowable(t))
            }
        }
    }

    /**
     * Tasks.await blocks and may not run on the main thread, hence Dispatchers.IO. The 30-second
     * timeout turns a hanging sign-in into a TimeoutException. Both outcomes return to Main before
     * touching the UI.
     */
    private fun firebaseAuth(credential: AuthCredential) {
        getFirebaseAuth()?.let { auth ->
            showProgress()
            launch(Dispatchers.IO) {
                try {
                    Tasks.await(Tasks.withTimeout(auth.signInWithCredential(credential), 30L, TimeUnit.SECONDS))
                    withContext(Dispatchers.Main) {
                        // The result of the sign-in task is not read. The user is taken from
                        // currentUser, which a successful sign-in has just set.
                        onUserLoggedIn(getFirebaseAuth()?.currentUser)
                    }
                } catch (t: Throwable) {
                    if (t is CancellationException) throw t
                    t.printStackTrace()
                    withContext(Dispatchers.Main) {
                        handleLoginTask(ErrorTasks.fromThrowable(t))
                        hideProgress()
                    }
                }
            }
        }
    }

    /**
     * Same path as the credential overload, but for the custom token posted on loginResult, for
     * example after the LINE token exchange.
     */
    private fun firebaseAuth(token: String) {
        getFirebaseAuth()?.let { auth ->
            showProgress()
            launch(Dispatchers.IO) {
                try {
                    Tasks.await(Tasks.withTimeout(auth.signInWithCustomToken(token), 30L, TimeUnit.SECONDS))
                    withContext(Dispatchers.Main) {
                        onUserLoggedIn(getFirebaseAuth()?.currentUser)
                    }
                } catch (t: Throwable) {
                    if (t is CancellationException) throw t
                    t.printStackTrace()
                    withContext(Dispatchers.Main) {
                        handleLoginTask(ErrorTasks.fromThrowable(t))
                        hideProgress()
                    }
                }
            }
        }
    }

    /**
     * Same structure as appleLogin, with the twitter.com provider and no extra scopes.
     */
    private fun twitterLogin(sensorsMdl: String) {
        loginSource = sensorsMdl
        if (!checkPlayServices()) {
            if (sensorsMdl.isNotBlank()) {
                SideWalkLog.logEvent(EventLog(1, sensorsMdl, preMdl, preMdlID, p = "p8=twitter|||p108=false"))
            }
            return
        }
        loginType = 6
        val provider = OAuthProvider.newBuilder("twitter.com")
        val pendingResult = getFirebaseAuth()?.pendingAuthResult
        if (pendingResult != null) {
            showProgress()
            pendingResult.addOnSuccessListener { onUserLoggedIn(it.user) }
            pendingResult.addOnFailureListener { onLoginFailed(it.message) }
            return
        }
        showProgress()
        getFirebaseAuth()?.startActivityForSignInWithProvider(this, provider.build())
            ?.addOnSuccessListener { onUserLoggedIn(it.user) }
            ?.addOnFailureListener { onLoginFailed(it.message) }
    }

    /**
     * A status of 0 means Play services are usable. Any other status shows the platform's
     * resolution dialog, and cancelling it closes this screen through back().
     */
    private fun checkPlayServices(): Boolean {
        val availability = GoogleApiAvailability.getInstance()
        val status = availability.isGooglePlayServicesAvailable(this)
        return if (status != 0) {
            availability.showErrorDialogFragment(this, status, 0) { back() }
            false
        } else true
    }

    /**
     * Always hides progress and shows a toast. The analytics event is logged only when loginSource
     * is set.
     */
    fun onLoginFailed(errorMessage: String?) {
        hideProgress()
        val message = errorMessage ?: getString(R.string.toast_login_failed)
        ToastUtils.show(message)

        if (loginSource.isNotBlank()) {
            // Types without an entry here, such as 4 and 7, are logged as "0".
            val providerName = when (loginType) {
                1 -> "google"
                6 -> "twitter"
                10 -> "appleID"
                11 -> "line"
                12 -> "tiktok"
                13 -> "snapchat"
                14 -> "facebook"
                else -> "0"
            }
            SideWalkLog.logEvent(EventLog(1, loginSource, preMdl, preMdlID, p = "p8=$providerName|||p108=false"))
        }
    }

    /**
     * Delivered on the main thread, so back() can close the activity directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun emailLoginBack(event: EmailLoginBackEvent) {
        back()
    }

    /** Starts the login of [type]; also the answer of the "this account signs in with" dialog. */
    fun loginByType(type: Int) {
        // Any unlisted type goes to the email screen, including 7 and a stored 12 or 13 replayed
        // from the recent row.
        when (type) {
            1 -> googleLogin(sensorsMdl = "")
            4, 14 -> facebookLogin(sensorsMdl = "")
            6 -> twitterLogin(sensorsMdl = "")
            10 -> appleLogin(sensorsMdl = "")
            11 -> lineLogin(sensorsMdl = "")
            else -> emailLogin()
        }
    }

    override fun setListener() {
        super.setListener()

        ActivityHelper.click(binding.ivClose) {
            back()
        }
        // Toggles the folded option list. The unfold arrow appears only while the list is
        // collapsed, matching the initial state set after a Facebook error.
        ActivityHelper.click(binding.tvLine) {
            val expanded = binding.rvLogin.getVisibility() == View.VISIBLE
            binding.rvLogin.setVisibility(if (expanded) View.GONE else View.VISIBLE)
            binding.tvLine.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0, 0, if (expanded) R.drawable.loginwith_unfold else 0, 0
            )
        }
        ActivityHelper.click(binding.tvMore) {
            emailLogin()
        }
        loginAdapter?.onItemClick = { type -> loginByType(type) }
        recentAdapter?.onItemClick = { type -> loginByType(type) }
        ActivityHelper.click(binding.tvReport) {
            ActivityHelper.openHelp(this)
        }
        // Replays the stored last login type, mapped by loginByType.
        ActivityHelper.click(binding.rlRecent) {
            loginByType(AppSettings.lastLoginType())
        }
        LoginManager.getInstance().registerCallback(
            facebookCallbackManager,
            object : FacebookCallback<LoginResult> {
                // Both cancel and error show the default failure text, because the message passed
                // on is null.
                override fun onCancel() {
                    onLoginFailed(null)
                }

                override fun onError(error: FacebookException) {
                    onLoginFailed(null)
                }

                override fun onSuccess(result: LoginResult) {
                    // firebaseAuth shows progress again itself, so the earlier call here only
                    // covers the gap before it.
                    val token = result.accessToken.token
                    showProgress()
                    firebaseAuth(FacebookAuthProvider.getCredential(token))
                }
            }
        )
    }

    /**
     * A task that succeeds but carries a LoginError is answered in a dialog (LoginTaskListener):
     * the provider the account signs in with, or its message; a failed task ends in onLoginFailed.
     */
    private fun handleLoginTask(task: Task<*>) {
        // The listener is typed for Task<Any?>, so the wildcard task is cast unchecked. Completion
        // listeners attached to a finished task, such as Tasks.forResult, still fire.
        @Suppress("UNCHECKED_CAST")
        (task as Task<Any?>).addOnCompleteListener(LoginTaskListener(this, 4))
    }

    /**
     * A null user, for example when currentUser is already gone, is reported as a failure with the
     * default text.
     */
    private fun onUserLoggedIn(loginUser: FirebaseUser?) {
        loginUser?.let { fu ->
            showProgress()
            // For types 11 and 13 the Firebase user has no usable profile fields here, so the
            // values stored from the provider result are sent instead, with an empty email.
            if (loginType == 11 || loginType == 13) {
                getViewModel().firebaseLogin(
                    name = userName,
                    loginType = loginType,
                    picture = pictureUrl,
                    token = fu.uid,
                    email = ""
                )
                return
            }
            val picture = fu.photoUrl?.toString().orEmpty()
            // If the user's own email is blank, providerData is consulted: with two or more
            // entries the email at index 1 is used, with one entry the email at index 0, and with
            // none an empty string.
            val email = fu.email.takeUnless { it.isNullOrBlank() }
                ?: if (fu.providerData.size > 1) {
                    fu.providerData.get(1).email.orEmpty()
                } else if (fu.providerData.isEmpty()) {
                    ""
                } else {
                    fu.providerData.get(0).email.orEmpty()
                }
            getViewModel().firebaseLogin(
                name = fu.displayName.orEmpty(),
                loginType = loginType,
                picture = picture,
                token = fu.uid,
                email = email
            )
        } ?: run {
            onLoginFailed(null)
        }
    }

    /**
     * Cancels explicitly and posts LoginCloseEvent so listeners learn the screen closed without a
     * login.
     */
    override fun back() {
        setResult(RESULT_CANCELED)
        DownloadEventBus.post(LoginCloseEvent())
        finish()
    }

    /**
     * Lets the listeners and the observers in initData share one LoginViewModel instance.
     */
    fun getViewModel(): LoginViewModel = viewModelLazy.value

    companion object {
        /** The one default code the tree's login listeners read through the companion. */
        @JvmField
        val requestCode = 0

        /**
         * Opens the login screen, sliding in from the bottom over an activity. [mdl] and [et] are
         * the module and event the login is logged under (the screen's extras_mdl and
         * extras_mdl_id).
         */
        @JvmStatic
        @JvmOverloads
        fun start(context: Context, mdl: String = "", et: String = "") {
            ActivityHelper.startActivity(context, Intent(context, LoginActivity::class.java), true, mdl, et)
            // The slide-in override needs an Activity; a plain Context opens the screen with the
            // default animation.
            if (context is Activity) {
                ActivityHelper.overrideTransition(context, R.anim.anim_bottom_in, R.anim.anim_null, false)
            }
        }

        /** The same for a result: RESULT_OK once the user is logged in, RESULT_CANCELED otherwise. */
        @JvmStatic
        @JvmOverloads
        fun startForResult(activity: Activity, requestCode: Int, mdl: String = "", mdlID: String = "") {
            // The extras carry the module and id that this screen reads as preMdl and preMdlID for
            // its events.
            val intent = Intent(activity, LoginActivity::class.java)
                .putExtra("extras_mdl", mdl)
                .putExtra("extras_mdl_id", mdlID)
            ActivityHelper.startActivityForResult(activity, intent, requestCode)
            ActivityHelper.overrideTransition(activity, R.anim.anim_bottom_in, R.anim.anim_null, false)
        }
    }
}
