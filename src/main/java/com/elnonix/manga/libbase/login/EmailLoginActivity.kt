package com.elnonix.manga.libbase.login

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.activity.viewModels
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.facebook.login.z
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GoogleAuthCredential
import com.google.firebase.auth.internal.zzaf
import com.linecorp.linesdk.LineApiResponseCode
import com.linecorp.linesdk.auth.LineAuthenticationConfig
import com.linecorp.linesdk.auth.LineAuthenticationParams
import com.linecorp.linesdk.auth.LineLoginResult
import com.linecorp.linesdk.auth.internal.LineAuthenticationActivity
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.new_device.NewDeviceViewModel
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import java.util.ArrayList
import java.util.concurrent.CancellationException
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ActionHandler
import com.elnonix.manga.libbase.databinding.ActivityEmailLoginBinding
import unnamed.AnimResources
import unnamed.AppSettings
import unnamed.BackEvent
import unnamed.ComicUtils
import unnamed.CredentialRequest
import unnamed.CredentialResponse
import unnamed.DownloadEventBus
import unnamed.EditorActionListener
import unnamed.FabAnimationBehavior
import unnamed.FieldFocusListener
import unnamed.FirebaseUserSignInCallback
import unnamed.FunctionAdapter
import unnamed.GetGoogleIdCredentialUtil
import unnamed.GiftSuccessAdapter
import unnamed.GoogleIdTokenCredentialUtil
import unnamed.LayoutListener
import unnamed.LineConfigBuilder
import unnamed.LineScope
import unnamed.LineSdkInit
import unnamed.LineSdkInitTask
import unnamed.LinkSpan
import unnamed.ListenerAdapter
import unnamed.LoginActionCallback
import unnamed.LoginError
import unnamed.LoginSuccessEvent
import unnamed.LoginTaskListener2
import kotlin.collections.listOf
import unnamed.PlayServicesAvailability
import unnamed.PlayServicesErrorDialogListener
import unnamed.PlayServicesVersion
import unnamed.ServerClientIdOptions
import unnamed.StringResources
import unnamed.SuccessListenerAdapter
import unnamed.ToastUtils
import unnamed.TwitterProvider
import unnamed.UiUtils
import androidx.viewbinding.ViewBindings
import unnamed.ViewModelFactoryHelper
import unnamed.AppContext

class EmailLoginActivity : BaseActivity<ActivityEmailLoginBinding>(ActivityEmailLoginBinding::inflate) {

    var isLoginMode = false

    val callbackManager: com.facebook.internal.h
    var firebaseAuth: FirebaseAuth? = null
    var isLoginPending = false
    var lastActionTime = 0L
    var lineDisplayName: String? = null
    var linePictureUrl: String? = null
    var adapter: GiftSuccessAdapter? = null

    /**
     * When this is blank, the per-provider success and failure events are skipped.
     */
    var sourcePage = ""
    val viewModel: LoginViewModel by viewModels()
    /**
     * This provider code selects the p8 value in the login events: 1 google, 6 twitter, 10
     * appleID, 11 line, 12 tiktok, 13 snapchat, 14 facebook. Any other value is logged as "0".
     */
    var loginType = 1

    init {
        callbackManager = com.facebook.internal.h()
    }

    fun checkPlayServices(): Boolean {
        val googleApiAvailability = PlayServicesAvailability.instance
        val result = googleApiAvailability.checkAvailability(this, PlayServicesVersion.minVersion)
        if (result == 0) {
            return true
        }
        googleApiAvailability.showErrorDialog(this, result, 0, PlayServicesErrorDialogListener(this, 2))
        return false
    }

    fun getEmailInput(): String {
        return binding.etEmail.text?.toString() ?: ""
    }

    fun getFirebaseAuth(): FirebaseAuth? {
        if (firebaseAuth == null) {
            try {
                firebaseAuth = FirebaseAuth.getInstance()
            } catch (t: Throwable) {
                // Coroutine cancellation is rethrown so that it is never logged and swallowed as a
                // login error.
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

    fun firebaseAuth(response: CredentialResponse) {
        val credential = response.credential
        // Any other credential type is ignored without a toast, a logged event or a progress
        // indicator.
        if (credential is GetGoogleIdCredentialUtil && credential.type == "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL") {
            try {
                val googleId = GoogleIdTokenCredentialUtil.parseGoogleIdCredential(
                    credential.data
                )
                val firebaseCredential = GoogleAuthCredential(googleId.idToken, null)
                // Without a FirebaseAuth instance the method returns without reporting anything.
                val auth = getFirebaseAuth() ?: return
                showProgress()
                launch(Dispatchers.IO) {
                    try {
                        // Tasks.await blocks the thread, which is why this runs on Dispatchers.IO.
                        // If sign-in takes over 30 seconds it throws and is reported like any
                        // other failure.
                        Tasks.await(Tasks.withTimeout(auth.d(firebaseCredential), 30L, TimeUnit.SECONDS))
                        withContext(Dispatchers.Main) {
                            // The user is read from the auth instance after sign-in, not from the
                            // task result. A null user ends in loginFailed.
                            handleFirebaseUser(getFirebaseAuth()?.f)
                        }
                    } catch (t: Throwable) {
                        if (t is CancellationException) throw t
                        t.printStackTrace()
                        withContext(Dispatchers.Main) {
                            handleAuthTask(FabAnimationBehavior.toFailedTask(t))
                            hideProgress()
                        }
                    }
                }
            } catch (t: Throwable) {
                // This is only reached before showProgress runs, so there is no progress to hide
                // here.
                if (t is CancellationException) throw t
                t.printStackTrace()
                handleAuthTask(FabAnimationBehavior.toFailedTask(t))
            }
        }
    }

    fun firebaseAuth(token: String) {
        getFirebaseAuth()?.let { auth ->
            launch(Dispatchers.IO) {
                try {
                    // An empty token throws here and takes the same failure path as a rejected
                    // sign-in.
                    ViewBindings.checkNotEmpty(token)
                    Tasks.await(Tasks.withTimeout(auth.e.zza(auth.a, token, auth.i, FirebaseUserSignInCallback(
                        auth
                    )), 30L, TimeUnit.SECONDS))
                    withContext(Dispatchers.Main) {
                        handleFirebaseUser(getFirebaseAuth()?.f)
                    }
                } catch (t: Throwable) {
                    if (t is CancellationException) throw t
                    t.printStackTrace()
                    withContext(Dispatchers.Main) {
                        handleAuthTask(FabAnimationBehavior.toFailedTask(t))
                        hideProgress()
                    }
                }
            }
        }
    }

    fun googleLogin(source: String) {
        sourcePage = source
        if (!checkPlayServices()) return

        val applicationInfo = packageManager.getApplicationInfo(
            packageName, PackageManager.GET_META_DATA
        )
        val clientId = applicationInfo.metaData.getString("com.google.android.gms.ClientId")
        val serverOption = ServerClientIdOptions(clientId)
        val requestOptions = ArrayList<ServerClientIdOptions>()
        requestOptions.add(serverOption)
        val request = CredentialRequest(requestOptions.toList())

        launch {
            try {
                loginType = 1
                val credentialManager = androidx.credentials.a(
                    BaseApp.getInstance()
                )
                val response = credentialManager.b(this@EmailLoginActivity, request)
                firebaseAuth(response as CredentialResponse)
            } catch (t: Throwable) {
                if (t is CancellationException) throw t
                t.printStackTrace()
                // When the user cancels the credential picker, no toast or failure event is shown.
                if (t is GetCredentialCancellationException) return@launch
                val task = FabAnimationBehavior.toFailedTask(t)
                handleAuthTask(task)
            }
        }
    }

    fun startLineLogin(source: String) {
        loginType = 11
        sourcePage = source

        val channelId = getString(StringResources.line_channel_id)
        val paramsBuilder = com.linecorp.linesdk.auth.a()
        paramsBuilder.a = Nat256Helper.listOf(LineScope.loginScope)
        val authenticationParams = LineAuthenticationParams(paramsBuilder)
        val app = LineConfigBuilder(channelId, this)
        val authenticationConfig = LineAuthenticationConfig(app)
        // The flag is set before the init task is submitted, so repeated calls start only one
        // init. The login screen opens without waiting for that task.
        if (!LineSdkInit.initialized) {
            LineSdkInit.initialized = true
            val lineSdkInitTask = LineSdkInitTask(this.applicationContext, 13)
            val l = Executors.newSingleThreadExecutor()
            l.execute(lineSdkInitTask)
        }
        val loginIntent = Intent(this, LineAuthenticationActivity::class.java)
            .putExtra("authentication_config", authenticationConfig)
            .putExtra("authentication_params", authenticationParams)
        // Request code 3 must match the LINE branch in onActivityResult.
        UiUtils.startActivityForResultWithDefaults(this, loginIntent, 3, null, null, 28)
    }

    fun showPasswordLengthError() {
        binding.tilPassword.setError(getString(StringResources.email_must_be_6))
    }

    fun loginFailed(errorMessage: String?) {
        launch(Dispatchers.Main) {
            // A null message falls back to the generic login-failed text.
            val message = errorMessage ?: getString(StringResources.toast_login_failed)
            ToastUtils.showMessage(message)
        }
        // The per-provider event (p108=false) is sent only when a source page was recorded.
        if (!sourcePage.isBlank()) {
            val mdl1 = when (loginType) {
                1 -> "google"
                10 -> "appleID"
                6 -> "twitter"
                11 -> "line"
                12 -> "tiktok"
                13 -> "snapchat"
                14 -> "facebook"
                else -> "0"
            }
            SideWalkLog.logEvent(
                EventLog(
                    1,
                    sourcePage,
                    getPreMdl(),
                    getPreMdlID(),
                    null,
                    0L,
                    0L,
                    "p8=$mdl1|||p108=false"
                )
            )
        }
    }

    fun onLoginSuccess(isDirectReturn: Boolean) {
        if (!sourcePage.isBlank()) {
            val mdl = when (loginType) {
                1 -> "google"
                10 -> "appleID"
                6 -> "twitter"
                11 -> "line"
                12 -> "tiktok"
                13 -> "snapchat"
                14 -> "facebook"
                else -> "0"
            }
            SideWalkLog.logEvent(
                EventLog(
                    1,
                    sourcePage,
                    getPreMdl(),
                    getPreMdlID(),
                    null,
                    0L,
                    0L,
                    "p8=$mdl|||p108=true"
                )
            )
        }
        // This event is logged on every success, even when sourcePage is blank.
        SideWalkLog.logEvent(
            EventLog(
                2,
                "2.16.3",
                getPreMdl(),
                getPreMdlID()
            )
        )

        // A direct return (request code 1) only closes the screen. It sets no RESULT_OK and does
        // not post the login state.
        if (isDirectReturn) {
            finish()
            return
        }

        // These view models come from a shared store, so other screens observe the login.
        // postValue is used because it does not require the main thread.
        ViewModelProvider(AppContext.store, ViewModelFactoryHelper.getInstance(BaseApp.getInstance())).get(
            UserViewModel::class.java
        ).loginState.postValue(true)
        ViewModelProvider(AppContext.store, ViewModelFactoryHelper.getInstance(BaseApp.getInstance())).get(
            NewDeviceViewModel::class.java
        ).loginEvent.postValue(LoginSuccessEvent())
        ToastUtils.showMessageRes(StringResources.toast_login_success)
        // The result is set before finish so the caller receives RESULT_OK.
        setResult(RESULT_OK, intent)
        finish()
    }

    fun showLoginMode() {
        isLoginMode = true
        binding.btSign.setText(StringResources.log_in)
        // A blank error counts as no error in updateSignButtonState. Clearing the errors and
        // passwords keeps one mode's validation from carrying into the other.
        binding.tilEmail.setError("")
        binding.tilPassword.setError("")
        // The repeat-password field is hidden, and login mode ignores it when enabling the button.
        binding.tilPasswordRe.setVisibility(View.GONE)
        binding.tvForget.setVisibility(View.VISIBLE)
        binding.tvSign.setSelected(false)
        binding.tvLogin.setSelected(true)
        binding.vSignDivider.setVisibility(View.GONE)
        binding.vLoginDivider.setVisibility(View.VISIBLE)
        binding.etPassword.text?.clear()
        binding.etPasswordRe.text?.clear()
    }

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
     * Failures and LINE errors are all reported through this one completion listener.
     */
    fun handleAuthTask(task: Task<*>) {
        task.addOnCompleteListener(LoginTaskListener2(this, 4))
    }

    fun startTwitterLogin(source: String) {
        sourcePage = source

        if (!checkPlayServices()) return

        // loginType is set only after the Play Services check passes. sourcePage is set even when
        // the check fails.
        loginType = 6
        val fbActionCodeSettings = TwitterProvider.newBuilder("twitter.com")

        val auth = getFirebaseAuth()
        // A sign-in that is already in progress is resumed instead of starting a new one
        val enrollmentTask = auth?.b()

        if (enrollmentTask != null) {
            showProgress()
            enrollmentTask
                .addOnSuccessListener(SuccessListenerAdapter(LoginActionCallback(this, 8), 0))
                .addOnFailureListener(LoginTaskListener2(this, 2))
        } else {
            showProgress()
            val signInTask = getFirebaseAuth()?.f(
                this,
                TwitterProvider(fbActionCodeSettings.config)
            )

            signInTask?.addOnSuccessListener(
                SuccessListenerAdapter(LoginActionCallback(this, 9), 1)
            )?.addOnFailureListener(LoginTaskListener2(this, 3))
        }
    }

    fun handleFirebaseUser(user: FirebaseUser?) {
        if (user == null) {
            hideProgress()
            loginFailed(null)
            return
        }

        // For LINE (11) and type 13 the profile values stored from the LINE result are passed, not
        // the Firebase user's photo and name.
        if (loginType == 11 || loginType == 13) {
            viewModel.loginWithComics(lineDisplayName, loginType, linePictureUrl, user.A0(), "")
        } else {
            val photoUrl = user.x0()?.toString() ?: ""
            // The display name is picked in order: user.b.f if it is not blank, else the entry at
            // index 1 of y0() when it has more than one, else index 0, else an empty string.
            var displayName = if ((user as zzaf).b.f.isNullOrBlank()) {
                if (user.y0().size > 1) {
                    user.y0()[1].m0() ?: ""
                } else {
                    if (user.y0().isEmpty()) {
                        ""
                    } else {
                        user.y0()[0].m0() ?: ""
                    }
                }
            } else {
                user.b.f ?: ""
            }
            val token = user.v0() ?: ""
            viewModel.loginWithComics(token, loginType, photoUrl, user.A0(), displayName)
        }
    }

    override fun back() {
        // The BackEvent is posted before the screen closes.
        DownloadEventBus.post(BackEvent())
        finish()
    }

    override fun destroy() {
        z.i.a()
        z.j(callbackManager)
    }

    /**
     * The bottom slide-out animation is applied on every finish, including after a successful
     * login.
     */
    override fun finish() {
        super.finish()
        UiUtils.applyActivityTransition(this, AnimResources.anim_null, AnimResources.anim_bottom_out, true)
    }

    override fun initCustom() {
        ComicUtils.setupWindow(this, true)
        SideWalkLog.logEvent(
            EventLog(
                2,
                "2.16",
                getPreMdl(),
                getPreMdlID()
            )
        )
        setFinishOnTouchOutside(false)
        val spannableString = SpannableString(getString(StringResources.tips_check))
        // The whole tips_check text is one clickable span. LinkMovementMethod below is required
        // for it to receive clicks.
        spannableString.setSpan(LinkSpan(this, 2), 0, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.tvInfo.append(" ")
        binding.tvInfo.append(getString(StringResources.tips_more_help))
        binding.tvInfo.append(spannableString)
        binding.tvInfo.setMovementMethod(LinkMovementMethod.getInstance())

        // setImportantForAutofill exists only from API 26, so older devices keep default autofill.
        if (Build.VERSION.SDK_INT >= 26) {
            binding.etEmail.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO)
            binding.etPassword.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO)
            binding.etPasswordRe.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO)
        }
        // Orientation 0 is LinearLayoutManager.HORIZONTAL.
        binding.rvLogin.setLayoutManager(LinearLayoutManager(this, 0, false))
        adapter = GiftSuccessAdapter(true)
        binding.rvLogin.setAdapter(adapter)
    }

    override fun initData() {
        // The screen opens in login mode when a last login account is stored. Otherwise it opens
        // in sign-up mode.
        if (AppSettings.getLastLoginAccount().length > 0) {
            showLoginMode()
        } else {
            showEmailSignInMode()
        }
        // This must run after the mode is chosen, because the button rule depends on isLoginMode.
        updateSignButtonState()
        viewModel.loginResult.observe(this, FunctionAdapter(LoginActionCallback(this, 4), 28))
        viewModel.signResult.observe(this, FunctionAdapter(LoginActionCallback(this, 5), 28))
        viewModel.tokenResult.observe(this, FunctionAdapter(LoginActionCallback(this, 7), 28))
        viewModel.resetResult.observe(this, FunctionAdapter(LoginResultCallback(this, 0), 28))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result goes to the callback manager first, before the request code checks below.
        callbackManager.a(requestCode, resultCode, data)
        // Results other than RESULT_OK are dropped, so a LINE screen that closes without RESULT_OK
        // produces no message.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                onLoginSuccess(true)
                return
            }

            // Result of the LINE login screen
            if (requestCode == 3) {
                // A missing intent or extra becomes an error result and falls into the else branch
                // below.
                val loginResult = if (data == null) {
                    LineLoginResult.b("Callback intent is null")
                } else {
                    data.getParcelableExtra<LineLoginResult>("authentication_result")
                        ?: LineLoginResult.b("Authentication result is not found.")
                }

                when (loginResult.a) {
                    LineApiResponseCode.SUCCESS -> {
                        lineDisplayName = loginResult.c?.b ?: ""
                        linePictureUrl = loginResult.c?.c.toString()
                        // toString() on a null picture URL yields "null", so it is replaced with
                        // an empty string.
                        if (linePictureUrl == "null") linePictureUrl = ""

                        val lineAccessToken = loginResult.f?.a?.a
                        showProgress()
                        // A missing access token is sent as an empty string.
                        viewModel.lineToken(lineAccessToken ?: "")
                    }

                    // When the user cancels, nothing is shown or logged.
                    LineApiResponseCode.CANCEL -> {}
                    else -> {
                        val errorMessage = loginResult.g
                        // The LINE error is wrapped in a LoginError with code -1 inside a
                        // successful task. The shared task listener then reports it.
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

        adapter?.listener = ActionHandler(this, 15)
        UiUtils.setClickCallback(binding.ivClose, LoginActionCallback(this, 0))
        UiUtils.setClickCallback(binding.tvSign, LoginActionCallback(this, 10))
        UiUtils.setClickCallback(binding.tvLogin, LoginActionCallback(this, 11))
        UiUtils.setClickCallback(binding.btSign, LoginResultCallback(this, 1))

        binding.etEmail.setOnFocusChangeListener(EmailFocusListener(this))
        binding.etEmail.addTextChangedListener(textWatcher)
        binding.etPassword.setOnFocusChangeListener(FieldFocusListener(this, 0))
        binding.etPassword.setOnEditorActionListener(EditorActionListener(this, 1))
        binding.etPassword.addTextChangedListener(textWatcher)
        binding.etPasswordRe.setOnFocusChangeListener(FieldFocusListener(this, 1))
        binding.etPasswordRe.setOnEditorActionListener(EditorActionListener(this, 0))
        binding.etPasswordRe.addTextChangedListener(textWatcher)
        UiUtils.setClickCallback(binding.tvForget, LoginActionCallback(this, 1))
        UiUtils.setClickCallback(binding.tvReport, LoginActionCallback(this, 6))
        z.i.a().h(callbackManager, FacebookLoginCallback(this, 0))
        binding.llMain.viewTreeObserver.addOnGlobalLayoutListener(LayoutListener(this, 1))
    }

    override fun supportToolBar(): Boolean {
        return false
    }

    companion object {

        /**
         * A password is valid only if it is not blank, has no space characters and is 6 to 18
         * characters long. For example, "abc 123" and a 19-character password are invalid, and
         * "abcdef" is valid.
         */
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

    val textWatcher = ListenerAdapter(this, 5)

    // The button is enabled only when every visible field holds a valid value
    fun updateSignButtonState() {
        val buttonState = if (isLoginMode) {
            // The 6..18 bounds match isInvalidPassword, but spaces are not checked here. Field
            // errors must be blank for the button to be enabled.
            !getEmailInput().isBlank() &&
                    getPasswordInput().length in 6..18 &&
                    binding.tilEmail.error.isNullOrBlank() &&
                    binding.tilPassword.error.isNullOrBlank()
        } else {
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
