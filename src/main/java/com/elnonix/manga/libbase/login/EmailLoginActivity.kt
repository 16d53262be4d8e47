/*
 * Runs the email sign-up and log-in screen and the other sign-in routes it offers: Google through
 * the credential manager, Twitter and Apple through Firebase provider flows, and Facebook and LINE
 * through their SDKs. Every provider route ends in a Firebase sign-in, either with a provider
 * credential or with a custom token that the view model returns for a LINE access token.
 * handleFirebaseUser then passes the user's uid, name, photo and email to the view model for the
 * server login. Email log-in goes straight to the view model, while sign-up asks for a code and
 * opens EmailVerifyActivity. The LiveData results observed in initData hide the progress and end
 * in onLoginSuccess or loginFailed, which log an event keyed by sourcePage and loginType, so each
 * entry point sets both before its flow starts.
 */
package com.elnonix.manga.libbase.login

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.GetCredentialCancellationException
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
import com.elnonix.manga.libbase.model.ModelTime
import com.elnonix.manga.libbase.new_device.NewDeviceViewModel
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.util.DisplayUtil
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.elnonix.manga.libbase.databinding.ActivityEmailLoginBinding
import com.elnonix.manga.libbase.R.anim as AnimResources
import com.elnonix.manga.libbase.R.string as StringResources
import unnamed.ActivityHelper
import unnamed.AndroidViewUtils
import unnamed.AppSettings
import unnamed.DownloadEventBus
import unnamed.EmailLoginBackEvent
import unnamed.ErrorTasks
import unnamed.GiftSuccessAdapter
import unnamed.LinkSpan
import unnamed.LoginError
import unnamed.LoginTaskListener2
import unnamed.ToastUtils
import unnamed.UiUtils
import unnamed.AppContext

/**
 * The fields carry state between the flows: loginType and sourcePage belong to whichever flow
 * started last and are read when its result comes back, and the LINE profile fields carry data
 * from onActivityResult to handleFirebaseUser.
 */
class EmailLoginActivity : BaseActivity<ActivityEmailLoginBinding>(ActivityEmailLoginBinding::inflate) {

    /**
     * True in log-in mode and false in sign-up mode. submit and updateSignButtonState branch on
     * it, and only showLoginMode and showEmailSignInMode change it.
     */
    var isLoginMode = false

    /**
     * Receives Facebook results: setListener registers it with LoginManager, onActivityResult
     * feeds it every activity result, and destroy unregisters it.
     */
    val callbackManager: CallbackManager
    /**
     * Filled lazily and read only through getFirebaseAuth.
     */
    private var firebaseAuth: FirebaseAuth? = null
    /**
     * Reset to false when the email check result arrives in initData.
     */
    var isLoginPending = false
    var lastActionTime = 0L
    /**
     * Set from the LINE profile on a successful LINE result, then used as the name and photo in
     * handleFirebaseUser for types 11 and 13.
     */
    var lineDisplayName: String? = null
    var linePictureUrl: String? = null
    /**
     * Created in initCustom. setListener attaches its click handler through a safe call, so the
     * adapter must exist by then.
     */
    var adapter: GiftSuccessAdapter? = null

    /**
     * Screen code for the provider event logs. When it is blank, loginFailed and onLoginSuccess
     * skip that event. Rows in the in-screen list pass "" and the email button sets "2.16.2".
     */
    var sourcePage = ""
    val viewModel: LoginViewModel by viewModels()
    /**
     * The running route: 0 email, 1 Google, 6 Twitter, 10 Apple, 11 LINE, 14 Facebook. It picks
     * the provider name in the event logs and, for 11 and 13, the LINE profile branch in
     * handleFirebaseUser.
     */
    var loginType = 1

    init {
        callbackManager = CallbackManager.Factory.create()
    }

    /**
     * Returns true only when Play services report 0, the success code. Otherwise it shows the
     * resolution dialog and returns false, and the Google, Twitter and Apple routes stop there.
     */
    fun checkPlayServices(): Boolean {
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        val result = googleApiAvailability.isGooglePlayServicesAvailable(this)
        if (result == 0) {
            return true
        }
        // Cancelling the platform error dialog closes this screen.
        googleApiAvailability.showErrorDialogFragment(this, result, 0) { back() }
        return false
    }

    /**
     * Null text reads as an empty string, so the validators never see null.
     */
    fun getEmailInput(): String {
        return binding.etEmail.text?.toString() ?: ""
    }

    /**
     * Creates the FirebaseAuth instance once and caches it. If creation throws, the error is
     * printed, null is returned and the next call tries again. Coroutine cancellation is rethrown
     * so that a cancelled job still stops.
     */
    fun getFirebaseAuth(): FirebaseAuth? {
        if (firebaseAuth == null) {
            try {
                firebaseAuth = FirebaseAuth.getInstance()
            } catch (t: Throwable) {
                if (t is CancellationException) throw t
                t.printStackTrace()
            }
        }
        return firebaseAuth
    }

    fun getPasswordInput(): String {
        return binding.etPassword.text?.toString() ?: ""
    }

    fun getPasswordReInput(): String {
        return binding.etPasswordRe.text?.toString() ?: ""
    }

    /**
     * Continues a credential-manager result. Only a custom credential of the Google ID token type
     * is handled; any other credential returns with no progress and no error. A parse failure goes
     * through handleAuthTask like a sign-in failure.
     */
    fun firebaseAuth(response: GetCredentialResponse) {
        val credential = response.credential
        if (credential is CustomCredential && credential.type == "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL") {
            try {
                val googleId = GoogleIdTokenCredential.createFrom(credential.data)
                val firebaseCredential = GoogleAuthProvider.getCredential(googleId.idToken, null)
                // Without FirebaseAuth the flow stops here, before the progress is shown.
                getFirebaseAuth() ?: return
                showProgress()
                firebaseAuth(firebaseCredential)
            } catch (t: Throwable) {
                if (t is CancellationException) throw t
                t.printStackTrace()
                handleAuthTask(ErrorTasks.fromThrowable(t))
            }
        }
    }

    /**
     * Signs in to Firebase with a provider's credential (Google, Facebook); the caller shows the
     * progress.
     */
    fun firebaseAuth(credential: AuthCredential) {
        // Runs on the IO dispatcher because Tasks.await blocks. The 30 second timeout turns a
        // sign-in that hangs into a failure handled below.
        getFirebaseAuth()?.let { auth ->
            launch(Dispatchers.IO) {
                try {
                    Tasks.await(Tasks.withTimeout(auth.signInWithCredential(credential), 30L, TimeUnit.SECONDS))
                    withContext(Dispatchers.Main) {
                        // The current user is read back from FirebaseAuth after the await, and
                        // handleFirebaseUser treats a null user as a failure. On success the
                        // progress stays up until the view model answers.
                        handleFirebaseUser(getFirebaseAuth()?.currentUser)
                    }
                } catch (t: Throwable) {
                    if (t is CancellationException) throw t
                    t.printStackTrace()
                    withContext(Dispatchers.Main) {
                        handleAuthTask(ErrorTasks.fromThrowable(t))
                        // The progress is hidden here only on failure, after the error has been
                        // handed on.
                        hideProgress()
                    }
                }
            }
        }
    }

    /**
     * Signs in with a custom token (the LINE route), using the same await, timeout and hand-off as
     * the credential overload.
     */
    fun firebaseAuth(token: String) {
        getFirebaseAuth()?.let { auth ->
            launch(Dispatchers.IO) {
                try {
                    // An empty token throws IllegalArgumentException inside the try. It therefore
                    // ends on the failure path with the progress hidden and never reaches
                    // Firebase.
                    require(token.isNotEmpty()) { "Given String is empty or null" }
                    Tasks.await(Tasks.withTimeout(auth.signInWithCustomToken(token), 30L, TimeUnit.SECONDS))
                    withContext(Dispatchers.Main) {
                        handleFirebaseUser(getFirebaseAuth()?.currentUser)
                    }
                } catch (t: Throwable) {
                    if (t is CancellationException) throw t
                    t.printStackTrace()
                    withContext(Dispatchers.Main) {
                        handleAuthTask(ErrorTasks.fromThrowable(t))
                        hideProgress()
                    }
                }
            }
        }
    }

    /**
     * Starts Google sign-in through the credential manager. sourcePage is recorded even when the
     * Play services check stops the flow.
     */
    fun googleLogin(source: String) {
        sourcePage = source
        if (!checkPlayServices()) return

        val applicationInfo = packageManager.getApplicationInfo(
            packageName, PackageManager.GET_META_DATA
        )
        // The client ID is read from the manifest meta-data. That key must be present, or the !!
        // throws before any UI is shown.
        val clientId = applicationInfo.metaData.getString("com.google.android.gms.ClientId")!!
        val serverOption = GetSignInWithGoogleOption.Builder(clientId).build()
        val request = GetCredentialRequest(listOf(serverOption))

        launch {
            try {
                // loginType is set only when the request is about to run, so a failed Play
                // services check leaves the previous value.
                loginType = 1
                val credentialManager = CredentialManager.create(AppContext.get())
                // Suspends until the user picks an account. The activity is passed so the account
                // picker can be shown over it.
                val response = credentialManager.getCredential(this@EmailLoginActivity, request)
                firebaseAuth(response)
            } catch (t: Throwable) {
                if (t is CancellationException) throw t
                t.printStackTrace()
                // Closing the picker is not treated as an error: nothing is shown or logged.
                if (t is GetCredentialCancellationException) return@launch
                val task = ErrorTasks.fromThrowable(t)
                handleAuthTask(task)
            }
        }
    }

    /**
     * Opens the LINE login screen with only the profile scope. Its result comes back in
     * onActivityResult under request code 3.
     */
    fun startLineLogin(source: String) {
        loginType = 11
        sourcePage = source

        val channelId = getString(StringResources.line_channel_id)
        val authenticationParams = LineAuthenticationParams.Builder()
            .scopes(listOf(Scope.PROFILE))
            .build()
        val authenticationConfig = LineAuthenticationConfig.Builder(channelId).build()
        val loginIntent = LineLoginApi.getLoginIntent(this, authenticationConfig, authenticationParams)
        ActivityHelper.startActivityForResult(this, loginIntent, 3)
    }

    fun showPasswordLengthError() {
        binding.tilPassword.setError(getString(StringResources.email_must_be_6))
    }

    /**
     * The toast falls back to the generic failed message when errorMessage is null, and it is
     * launched on the main dispatcher whichever thread calls this. The event then logs p108=false
     * with the provider name; for example, loginType 0 from the email button logs p8=0.
     */
    fun loginFailed(errorMessage: String?) {
        launch(Dispatchers.Main) {
            val message = errorMessage ?: getString(StringResources.toast_login_failed)
            ToastUtils.showMessage(message)
        }
        if (!sourcePage.isBlank()) {
            val providerName = when (loginType) {
                1 -> "google"
                10 -> "appleID"
                6 -> "twitter"
                11 -> "line"
                12 -> "tiktok"
                13 -> "snapchat"
                14 -> "facebook"
                else -> "0"
            }
            SideWalkLog.logEvent(EventLog(1, sourcePage, preMdl, preMdlID, p = "p8=$providerName|||p108=false"))
        }
    }

    /**
     * Logs the provider event with p108=true when a source is set, and always logs the screen
     * event. isDirectReturn is true only for the verify screen's result (request 1). In that case
     * the screen just closes, without posting the logged-in state, the toast or RESULT_OK.
     */
    fun onLoginSuccess(isDirectReturn: Boolean) {
        if (!sourcePage.isBlank()) {
            val providerName = when (loginType) {
                1 -> "google"
                10 -> "appleID"
                6 -> "twitter"
                11 -> "line"
                12 -> "tiktok"
                13 -> "snapchat"
                14 -> "facebook"
                else -> "0"
            }
            SideWalkLog.logEvent(EventLog(1, sourcePage, preMdl, preMdlID, p = "p8=$providerName|||p108=true"))
        }
        SideWalkLog.logEvent(EventLog(2, "2.16.3", preMdl, preMdlID))

        if (isDirectReturn) {
            finish()
            return
        }

        // Marks the app-wide user as logged in and resets the new-device state, then closes with
        // RESULT_OK and the original intent.
        AppContext.viewModel(UserViewModel::class.java).loggedIn.postValue(true)
        AppContext.viewModel(NewDeviceViewModel::class.java).stateLiveData.postValue(NewDeviceViewModel.StartUiState())
        ToastUtils.showMessageRes(StringResources.toast_login_success)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Switches to log-in mode. Errors are cleared and both password fields are emptied, so a value
     * typed for the other mode is not reused.
     */
    fun showLoginMode() {
        isLoginMode = true
        binding.btSign.setText(StringResources.log_in)
        binding.tilEmail.setError("")
        binding.tilPassword.setError("")
        binding.tilPasswordRe.setVisibility(View.GONE)
        binding.tvForget.setVisibility(View.VISIBLE)
        binding.tvSign.setSelected(false)
        binding.tvLogin.setSelected(true)
        binding.vSignDivider.setVisibility(View.GONE)
        binding.vLoginDivider.setVisibility(View.VISIBLE)
        binding.etPassword.text?.clear()
        binding.etPasswordRe.text?.clear()
    }

    /**
     * Switches to sign-up mode, mirroring showLoginMode. It also clears the confirmation error and
     * hides the login tips.
     */
    fun showEmailSignInMode() {
        isLoginMode = false
        binding.btSign.setText(StringResources.email_sign_in)
        binding.tilEmail.setError("")
        binding.tilPassword.setError("")
        binding.tilPasswordRe.setVisibility(View.VISIBLE)
        binding.tilPasswordRe.setError("")
        binding.tvForget.setVisibility(View.GONE)
        binding.tvSign.setSelected(true)
        binding.tvLogin.setSelected(false)
        binding.vSignDivider.setVisibility(View.VISIBLE)
        binding.vLoginDivider.setVisibility(View.GONE)
        binding.etPassword.text?.clear()
        binding.etPasswordRe.text?.clear()
        binding.tvLoginTips.setVisibility(View.GONE)
    }

    /**
     * Attaches LoginTaskListener2 with the number 4, while the provider flows pass 0 to 3 instead,
     * one per call site. Callers hand in either a task from ErrorTasks.fromThrowable or an already
     * completed task holding a LoginError.
     */
    fun handleAuthTask(task: Task<*>) {
        @Suppress("UNCHECKED_CAST")
        (task as Task<Any?>).addOnCompleteListener(LoginTaskListener2(this, 4))
    }

    /**
     * Twitter through a Firebase provider flow. Both branches end in handleFirebaseUser or in the
     * failure listener, each with its own number.
     */
    fun startTwitterLogin(source: String) {
        sourcePage = source

        if (!checkPlayServices()) return

        // Set after the Play services check, so a failed check keeps the previous type even though
        // sourcePage has already changed.
        loginType = 6
        val fbActionCodeSettings = OAuthProvider.newBuilder("twitter.com")

        val auth = getFirebaseAuth()
        // A sign-in that is already in progress is resumed instead of starting a new one
        val enrollmentTask = auth?.pendingAuthResult

        if (enrollmentTask != null) {
            showProgress()
            enrollmentTask
                .addOnSuccessListener { handleFirebaseUser(it.user) }
                .addOnFailureListener(LoginTaskListener2(this, 2))
        } else {
            showProgress()
            val signInTask = getFirebaseAuth()?.startActivityForSignInWithProvider(
                this,
                fbActionCodeSettings.build()
            )

            signInTask?.addOnSuccessListener { handleFirebaseUser(it.user) }
                ?.addOnFailureListener(LoginTaskListener2(this, 3))
        }
    }

    /**
     * Turns a Firebase user into the server login. A null user hides the progress and fails with
     * the default message. Otherwise the progress stays up until an observer in initData hides it.
     */
    fun handleFirebaseUser(user: FirebaseUser?) {
        if (user == null) {
            hideProgress()
            loginFailed(null)
            return
        }

        // For LINE (11) and for 13, the name and photo come from the stored LINE profile and the
        // email is empty.
        if (loginType == 11 || loginType == 13) {
            viewModel.firebaseLogin(lineDisplayName, loginType, linePictureUrl, user.uid, "")
        } else {
            val photoUrl = user.photoUrl?.toString() ?: ""
            // The email is picked in order: the user's own email if it is not blank, else the
            // entry at index 1 of providerData when it has more than one, else index 0, else an
            // empty string.
            var email = if (user.email.isNullOrBlank()) {
                // Example: with a blank user email and two providerData entries, index 1 is used,
                // and a null email there becomes "".
                if (user.providerData.size > 1) {
                    user.providerData[1].email ?: ""
                } else {
                    if (user.providerData.isEmpty()) {
                        ""
                    } else {
                        user.providerData[0].email ?: ""
                    }
                }
            } else {
                user.email ?: ""
            }
            val name = user.displayName ?: ""
            viewModel.firebaseLogin(name, loginType, photoUrl, user.uid, email)
        }
    }

    /**
     * Before finishing, posts EmailLoginBackEvent to notify listeners. Cancelling the Play
     * services dialog also comes here.
     */
    override fun back() {
        DownloadEventBus.post(EmailLoginBackEvent())
        finish()
    }

    override fun destroy() {
        // Pairs with the registration in setListener, so the Facebook callback is released along
        // with the screen.
        LoginManager.getInstance().unregisterCallback(callbackManager)
    }

    /**
     * Every close, including back and login success, plays this exit animation after the activity
     * finishes.
     */
    override fun finish() {
        super.finish()
        UiUtils.applyActivityTransition(this, AnimResources.anim_null, AnimResources.anim_bottom_out, true)
    }

    override fun initCustom() {
        AndroidViewUtils.setLightStatusBarIfDark(this, true)
        SideWalkLog.logEvent(EventLog(2, "2.16", preMdl, preMdlID))
        setFinishOnTouchOutside(false)
        // The help tip becomes one clickable span covering the whole string. It is appended after
        // a space and the more-help text. LinkMovementMethod is what lets the TextView deliver
        // clicks to the span.
        val spannableString = SpannableString(getString(StringResources.tips_check))
        spannableString.setSpan(LinkSpan(this, 2), 0, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.tvInfo.append(" ")
        binding.tvInfo.append(getString(StringResources.tips_more_help))
        binding.tvInfo.append(spannableString)
        binding.tvInfo.setMovementMethod(LinkMovementMethod.getInstance())

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Turns autofill off for all three fields. The call exists only from API 26, hence the
            // version check.
            binding.etEmail.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO)
            binding.etPassword.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO)
            binding.etPasswordRe.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO)
        }
        // A horizontal list of the other sign-in routes. The adapter is kept in a field so that
        // setListener can attach its click handler.
        binding.rvLogin.setLayoutManager(LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false))
        adapter = GiftSuccessAdapter(true)
        binding.rvLogin.setAdapter(adapter)
    }

    override fun initData() {
        // A remembered last account opens log-in mode, and an empty one opens sign-up mode. The
        // button state is then computed for the chosen mode.
        if (AppSettings.getLastLoginAccount().length > 0) {
            showLoginMode()
        } else {
            showEmailSignInMode()
        }
        updateSignButtonState()
        // The server accepted the login (email, or an account a provider signed in).
        viewModel.data.observe(this) { result ->
            if (result.isSuccess) {
                hideProgress()
                onLoginSuccess(false)
            }
        }
        // A refused login step (the server login or the LINE token exchange).
        viewModel.loginFailure.observe(this) { message ->
            hideProgress()
            loginFailed(message)
        }
        // The sign-up code was asked for: a ModelTime (sent, or held back until limitTime) opens
        // the code screen, which reports a finished sign-up back as request 1.
        viewModel.time.observe(this) { result ->
            hideProgress()
            // A payload that is not a ModelTime opens no code screen; the message is shown as a
            // toast instead.
            val time = result.payload as? ModelTime
            if (time != null) {
                val verify = Intent(this, EmailVerifyActivity::class.java)
                    .putExtra("email", getEmailInput())
                    .putExtra("password", getPasswordInput())
                    .putExtra("type", 4)
                    .putExtra("ttl_time", time.ttlTime)
                    .putExtra("limitTime", time.limitTime)
                    .putExtra("msg", result.message)
                ActivityHelper.startActivityForResult(this, verify, 1)
            } else {
                ToastUtils.showMessage(result.message)
            }
        }
        // The email check: a refusal names the problem under the email field.
        viewModel.checkEmail.observe(this) { result ->
            isLoginPending = false
            // Code 1000 clears the email error. Any other code shows the message, or an empty
            // error when no message came back. The button state is rechecked afterwards because it
            // depends on the error text.
            binding.tilEmail.setError(if (result.code == 1000) "" else result.msg ?: "")
            updateSignButtonState()
        }
        // The custom token for a LINE account continues into Firebase sign-in.
        viewModel.loginResult.observe(this) { token ->
            firebaseAuth(token)
        }
    }

    /**
     * Every result goes to the Facebook callback manager first, and the rest runs only for
     * RESULT_OK. Request 1 is the verify screen and request 3 is the LINE screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        callbackManager.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                onLoginSuccess(true)
                return
            }

            // Result of the LINE login screen
            if (requestCode == 3) {
                val loginResult = if (data == null) {
                    // A missing intent or extra becomes an internal error result, which takes the
                    // failure branch below.
                    LineLoginResult.internalError("Callback intent is null")
                } else {
                    data.getParcelableExtra<LineLoginResult>("authentication_result")
                        ?: LineLoginResult.internalError("Authentication result is not found.")
                }

                when (loginResult.responseCode) {
                    LineApiResponseCode.SUCCESS -> {
                        lineDisplayName = loginResult.lineProfile?.displayName ?: ""
                        // toString on a null pictureUrl gives the text "null", which the next line
                        // turns back into an empty string.
                        linePictureUrl = loginResult.lineProfile?.pictureUrl.toString()
                        if (linePictureUrl == "null") linePictureUrl = ""

                        // A missing access token is sent as "". The progress stays up until a view
                        // model observer answers.
                        val lineAccessToken = loginResult.lineCredential?.accessToken?.tokenString
                        showProgress()
                        viewModel.lineToken(lineAccessToken ?: "")
                    }

                    LineApiResponseCode.CANCEL -> {}
                    else -> {
                        val errorMessage = loginResult.errorData
                        // The LINE error is wrapped as a completed task with code -1, the same
                        // shape the Facebook error path uses.
                        val task = Tasks.forResult(LoginError(errorMessage.toString(), -1))
                        handleAuthTask(task)
                        return
                    }
                }
            }
        }
    }

    override fun setListener() {
        super.setListener()

        // The other ways to log in: 1 Google, 6 Twitter, 14 Facebook (email and public_profile),
        // 10 Apple through Firebase, 11 LINE. Other types do nothing.
        adapter?.onItemClick = { type -> loginByType(type, "") }
        ActivityHelper.click(binding.ivClose) { back() }
        ActivityHelper.click(binding.tvSign) {
            showEmailSignInMode()
            updateSignButtonState()
        }
        ActivityHelper.click(binding.tvLogin) {
            showLoginMode()
            updateSignButtonState()
        }
        ActivityHelper.click(binding.btSign) { submit() }

        // Focus loss on the email field is handled by EmailFocusListener. The shared text watcher
        // rechecks the button after each edit of any of the three fields.
        binding.etEmail.setOnFocusChangeListener(EmailFocusListener(this))
        binding.etEmail.addTextChangedListener(textWatcher)
        // Leaving a password field checks it, and the keyboard's done action submits the form.
        binding.etPassword.setOnFocusChangeListener { _, hasFocus -> if (!hasFocus) checkPassword() }
        binding.etPassword.setOnEditorActionListener { _, actionId, _ -> submitFromKeyboard(actionId) }
        binding.etPassword.addTextChangedListener(textWatcher)
        binding.etPasswordRe.setOnFocusChangeListener { _, hasFocus -> if (!hasFocus) checkPasswordRe() }
        binding.etPasswordRe.setOnEditorActionListener { _, actionId, _ -> submitFromKeyboard(actionId) }
        binding.etPasswordRe.addTextChangedListener(textWatcher)
        // Forgot password opens the reset screen (mode 0) with the email typed so far.
        ActivityHelper.click(binding.tvForget) {
            val intent = Intent(this, EmailVerifyActivity::class.java)
                .putExtra("email", getEmailInput())
                .putExtra("password", "")
                .putExtra("type", 0)
            ActivityHelper.startActivity(this, intent, preMdl, preMdlID)
            ActivityHelper.overrideTransition(this, AnimResources.anim_bottom_in, AnimResources.anim_null, false)
        }
        ActivityHelper.click(binding.tvReport) { ActivityHelper.openHelp(this) }
        // The callback lives as long as callbackManager stays registered, which ends in destroy.
        LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            // The Facebook access token is turned into a Firebase credential. Progress is shown
            // only when the Firebase call actually starts.
            override fun onSuccess(result: LoginResult) {
                val credential = FacebookAuthProvider.getCredential(result.accessToken.token)
                if (getFirebaseAuth() != null) {
                    showProgress()
                    firebaseAuth(credential)
                }
            }

            // Cancelling the Facebook dialog has no effect.
            override fun onCancel() {
            }

            // The error is wrapped in an already completed task carrying code -1, so it takes the
            // same failure path as a failed Firebase task.
            override fun onError(error: FacebookException) {
                handleAuthTask(Tasks.forResult(LoginError(error.message ?: "", -1)))
            }
        })
    }

    /**
     * Hands a row's type to its flow. Facebook has no helper method, so its type and source are
     * set here before the SDK dialog opens, and its result arrives through callbackManager.
     */
    fun loginByType(type: Int, source: String) {
        when (type) {
            1 -> googleLogin(source)
            6 -> startTwitterLogin(source)
            14 -> {
                loginType = 14
                sourcePage = source
                LoginManager.getInstance().logInWithReadPermissions(this, arrayListOf("email", "public_profile"))
            }
            10 -> appleLogin(source)
            11 -> startLineLogin(source)
        }
    }

    /** Apple through Firebase; without Play services the flow is not started. */
    private fun appleLogin(source: String) {
        // Unlike the other routes, a failed Play services check here logs the appleID failure
        // event itself, when a source is given.
        sourcePage = source
        if (!checkPlayServices()) {
            if (source.isNotBlank()) {
                SideWalkLog.logEvent(EventLog(1, source, preMdl, preMdlID, p = "p8=appleID|||p108=false"))
            }
            return
        }
        loginType = 10
        val provider = OAuthProvider.newBuilder("apple.com")
        // Requests the email and name scopes from Apple.
        provider.setScopes(arrayListOf("email", "name"))
        // A sign-in that is already in progress is followed and no new provider flow starts.
        val pendingTask = getFirebaseAuth()?.pendingAuthResult
        if (pendingTask != null) {
            showProgress()
            pendingTask.addOnSuccessListener { handleFirebaseUser(it.user) }
                .addOnFailureListener(LoginTaskListener2(this, 0))
            return
        }
        showProgress()
        getFirebaseAuth()?.startActivityForSignInWithProvider(this, provider.build())
            ?.addOnSuccessListener { handleFirebaseUser(it.user) }
            ?.addOnFailureListener(LoginTaskListener2(this, 1))
    }

    /**
     * The sign button. Fields are checked in order: email, then password, then, in sign-up mode
     * only, the confirmation. Only the first failing field shows an error, and each field that
     * passes has its earlier error cleared. Progress is shown only after every check has passed.
     */
    fun submit() {
        // Every email submit uses source "2.16.2" and type 0, so its provider event logs p8=0.
        sourcePage = "2.16.2"
        loginType = 0
        if (!DisplayUtil.isValidEmail(getEmailInput())) {
            binding.tilEmail.setError(getString(StringResources.email_error_email_format))
            return
        }
        binding.tilEmail.setError("")
        if (isInvalidPassword(getPasswordInput())) {
            showPasswordLengthError()
            return
        }
        binding.tilPassword.setError("")
        if (isLoginMode) {
            showProgress()
            // Log-in mode sends the email and password straight to the server, and success arrives
            // on viewModel.data.
            viewModel.loginComicsService(type = LoginViewModel.LOGIN_TYPE_EMAIL, email = getEmailInput(), password = getPasswordInput())
        } else {
            if (getPasswordInput() != getPasswordReInput()) {
                binding.tilPasswordRe.setError(getString(StringResources.email_password_match))
                return
            }
            binding.tilPasswordRe.setError("")
            // In sign-up mode the password is sent, encrypted, with the email to ask for a code.
            showProgress()
            viewModel.sendCode(getEmailInput(), getPasswordInput())
        }
    }

    /** The keyboard's done action sends the form when the button would. */
    private fun submitFromKeyboard(actionId: Int): Boolean {
        if (actionId != EditorInfo.IME_ACTION_DONE) return false
        // Returning true marks the action as handled even when the button is disabled and nothing
        // is sent.
        if (binding.btSign.isEnabled) submit()
        return true
    }

    /** Leaving the password field checks it (see [isInvalidPassword]). */
    private fun checkPassword() {
        // An empty field returns early, leaving any earlier error and the button state unchanged,
        // so passing over a blank field shows no error.
        if (getPasswordInput().isEmpty()) return
        if (isInvalidPassword(getPasswordInput())) {
            showPasswordLengthError()
        } else {
            binding.tilPassword.setError("")
        }
        updateSignButtonState()
    }

    /** Leaving the confirmation field checks that it repeats the password. */
    private fun checkPasswordRe() {
        // Same early return for an empty confirmation. Otherwise the error clears only when the
        // confirmation equals the password exactly.
        if (getPasswordReInput().isEmpty()) return
        binding.tilPasswordRe.setError(
            if (getPasswordReInput() == getPasswordInput()) "" else getString(StringResources.email_password_match)
        )
        updateSignButtonState()
    }

    override fun supportToolBar(): Boolean {
        return false
    }

    companion object {

        @JvmStatic
        fun isInvalidPassword(password: String): Boolean {
            if (!password.isBlank() && password.length == password.replace(
                    " ",
                    ""
                ).length && password.length >= 6 && password.length <= 18
            ) {
                return false
            }
            return true
        }
    }

    val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        // A null editable skips the update.
        override fun afterTextChanged(s: Editable?) {
            if (s != null) updateSignButtonState()
        }
    }

    // The button is enabled only when every visible field holds a valid value
    fun updateSignButtonState() {
        // Here valid means only a non-blank email, a password length of 6 to 18 and no error text
        // on the fields. Spaces are not checked, so "abc 123" enables the button and submit then
        // rejects it.
        val buttonState = if (isLoginMode) {
            !getEmailInput().isBlank() &&
                    getPasswordInput().length in 6..18 &&
                    binding.tilEmail.error.isNullOrBlank() &&
                    binding.tilPassword.error.isNullOrBlank()
        } else {
            // Sign-up mode also checks the confirmation's length and error. Whether the two
            // passwords match is tested only in checkPasswordRe and submit.
            !getEmailInput().isBlank() &&
                    getPasswordInput().length in 6..18 &&
                    getPasswordReInput().length in 6..18 &&
                    binding.tilEmail.error.isNullOrBlank() &&
                    binding.tilPassword.error.isNullOrBlank() &&
                    binding.tilPasswordRe.error.isNullOrBlank()
        }
        binding.btSign.setEnabled(buttonState)
    }
}
