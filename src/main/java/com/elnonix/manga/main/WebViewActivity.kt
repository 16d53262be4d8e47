/*
 * Hosts a web page in a WebView built in code and bridges it to native features. Page scripts call
 * native code through a JavaScript interface object, and native results go back by calling global
 * JavaScript functions through loadUrl("javascript:..."). initCustom reads the intent extras and
 * makes the address absolute; initWebView depends on those fields being set first. Facebook login,
 * Firebase sign-in, purchase and login screens, reward ads and file pickers all report back to the
 * page this way. back walks the page history before closing and picks the screen's result from the
 * interface's task counters, and finish tears down the WebView and clears the references other
 * objects keep to this screen.
 */
package com.elnonix.manga.main

import unnamed.startActivityWithAnim
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Parcel
import android.view.Menu
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout

import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider

import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import com.facebook.login.LoginManager
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActivityWebviewBinding
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseRewardAdActivity
import com.elnonix.manga.libbase.ShareFragment
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.util.http.CustomJavaScriptInterface
import com.elnonix.manga.libbase.R as BaseR

import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONObject

import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import unnamed.FullscreenChromeClient
import unnamed.ToastUtils
import com.elnonix.manga.libbase.appViewModelStore
import unnamed.setLightStatusBarIfDark

/**
 * Prefix added to any url extra that has no http or https scheme; with PAGE_WITHDRAW it also forms
 * the one address for which back() returns RESULT_OK on its own.
 */
private const val ELNONIX_HOST = "https://h5.comics.example/"
private const val PAGE_WITHDRAW = "growth/withdraw.html"

class WebViewActivity : BaseRewardAdActivity<ActivityWebviewBinding>(ActivityWebviewBinding::inflate) {

    /**
     * Launches the intent built from fileChooserParams, which happens once the permission request
     * is granted; parseResult turns the reply into an array of Uris, or null when nothing was
     * picked.
     */
    val fileChooserLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        filePathCallback?.onReceiveValue(
            WebChromeClient.FileChooserParams.parseResult(result.resultCode, result.data)
        )
        // Each WebView file callback is answered only once, so it is dropped here and the page's
        // next file input supplies a new one.
        filePathCallback = null
    }
    /** The page's file inputs: one picked image or video, or several. */
    val pickLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        filePathCallback?.onReceiveValue(uri?.let { arrayOf(it) })
        filePathCallback = null
    }
    val pickMultipleLauncher = registerForActivityResult(ActivityResultContracts.PickMultipleVisualMedia()) { uris ->
        filePathCallback?.onReceiveValue(uris.takeIf { it.isNotEmpty() }?.toTypedArray())
        filePathCallback = null
    }

    var url = ""
    var userClass = 0
    var userType = 0
    /**
     * Stays "" when the extra is missing, because the fallback is the field's current value.
     */
    var taskId = ""
    var pageTitle = ""
    var javaScriptInterface: CustomJavaScriptInterface? = null
    var webView: WebView? = null
    var webChromeClient: FullscreenChromeClient? = null
    var fileChooserParams: WebChromeClient.FileChooserParams? = null
    var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Hidden again whenever back() returns to a history entry or the network comes back.
     */
    @JvmField var errorView: LayoutDataEmptyBinding? = null

    /**
     * Receives every activity result whose request code is neither 22 nor 4105.
     */
    val callbackManager: CallbackManager = CallbackManager.Factory.create()
    var firebaseAuth: FirebaseAuth? = null

    override fun initCustom() {
        setLightStatusBarIfDark(true)
        pageTitle = intent?.getStringExtra("title") ?: ""
        url = intent?.getStringExtra("url") ?: ""
        // The flag can appear anywhere in the address, including its query; it hides the toolbar
        // and lets the page draw under the system bars.
        if (url.contains("hide_nav=1")) {
            toolbar?.visibility = View.GONE
            binding.root.fitsSystemWindows = false
            window?.decorView?.fitsSystemWindows = false
        }
        userClass = intent?.getIntExtra("user_class", 0) ?: 0
        userType = intent?.getIntExtra("user_type", 0) ?: 0
        taskId = intent?.getStringExtra("task_id") ?: taskId
        // Relative paths are resolved against the H5 host
        val lowerUrl = url.lowercase(Locale.ENGLISH)
        if (!lowerUrl.contains("http://") && !lowerUrl.contains("https://")) {
            url = ELNONIX_HOST + url
        }
        toolbar?.title = pageTitle
        val userViewModel = ViewModelProvider(
            appViewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.get())
        )[UserViewModel::class.java]
        // LiveData passes its current value once this screen becomes active, and every later
        // change reloads the page; while webView is still null nothing happens.
        userViewModel.userInfo.observe(this) {
            webView?.reload()
        }
    }

    fun initWebView() {
        // The interface copies the user fields and taskId as they stand at this call.
        javaScriptInterface = CustomJavaScriptInterface(
            this, userClass, userType, taskId,
            object : ShareFragment.OnShareCallback {
                override fun onShareResult(result: String) {
                    val shareJson = result
                    // The result is placed inside a single-quoted JavaScript string, so
                    // ElnoNixShareCallback receives it as text rather than as an object.
                    webView?.loadUrl("javascript:ElnoNixShareCallback('$shareJson')")
                }

                // The callback has to be Parcelable, but it holds no state, so its parcel is
                // empty.
                override fun describeContents(): Int = 0

                override fun writeToParcel(dest: Parcel, flags: Int) {
                    // nothing to write
                }
            })
        // The WebView is created here rather than in the layout, so finish can destroy it and
        // refreshAfterNetworkRestore can build a new one.
        webView = WebView(this)
        val paramsW = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        binding.flContainer.addView(webView, paramsW)
        webView?.settings?.run {
            javaScriptEnabled = true
            domStorageEnabled = true
            setGeolocationEnabled(true)
            databaseEnabled = true
            cacheMode = WebSettings.LOAD_DEFAULT
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The renderer's priority follows the app's and is allowed to drop while the page is
            // not visible; this call exists only from API 26.
            webView?.setRendererPriorityPolicy(WebView.RENDERER_PRIORITY_BOUND, true)
        }
        javaScriptInterface?.let {
            // Page scripts reach the interface as window.ElnoNix, and finish removes it under the
            // same name.
            webView?.addJavascriptInterface(it, "ElnoNix")
        }
        webView?.webViewClient = WebViewPageClient(this)
        // The chrome client is reused when refreshAfterNetworkRestore rebuilds the WebView.
        if (webChromeClient == null) {
            webChromeClient = FullscreenChromeClient(this)
        }
        webView?.webChromeClient = webChromeClient
        webView?.loadUrl(url)
    }

    override fun setListener() {
        toolbar?.setOnMenuItemClickListener {
            if (it.itemId == R.id.menu_close) {
                back()
            }
            // Returning true marks every item click as handled, not only the close item.
            true
        }
        LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                // The dialog stays up until the sign-in ends; cancelling it signs out of Firebase
                // through the showProgress override.
                showProgress()
                handleFacebookAccessToken(result.accessToken)
            }

            // Both error and cancel report a failed authorization with no token.
            override fun onCancel() = notifyAuthorizationResult(this@WebViewActivity, false, "")

            override fun onError(error: FacebookException) = notifyAuthorizationResult(this@WebViewActivity, false, "")
        })
    }

    override fun initData() {
        initWebView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Codes 22 and 4105 are answered to the page; all other codes reach Facebook's
        // callbackManager, which is how the LoginManager callback gets its result.
        when (requestCode) {
            22 -> {
                try {
                    val json = JSONObject()
                    // RESULT_OK gives 1 and any other code, a cancel included, gives 0, so the
                    // page receives {"status":1} or {"status":0}.
                    json.put("status", if (resultCode == Activity.RESULT_OK) 1 else 0)
                    webView?.loadUrl("javascript:ElnoNixPurchaseCallback('$json')")
                } catch (e: Throwable) {
                    if (e is CancellationException) throw e
                    e.printStackTrace()
                }
            }

            4105 -> {
                try {
                    val json = JSONObject()
                    val userViewModel = ViewModelProvider(
                        appViewModelStore,
                        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.get())
                    )[UserViewModel::class.java]
                    // Read from the same app-scoped UserViewModel that initCustom observes,
                    // because both calls use the same store and class.
                    json.put("loginState", userViewModel.isLogin())
                    webView?.loadUrl("javascript:ElnoNixLoginCallback('$json')")
                } catch (e: Throwable) {
                    if (e is CancellationException) throw e
                    e.printStackTrace()
                }
            }

            else -> {
                callbackManager.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun showProgress() {
        super.showProgress()
        progressDialog?.setOnCancelListener {
            // Does nothing if no Facebook token has been handled yet, since firebaseAuth is still
            // null then.
            firebaseAuth?.signOut()
        }
    }

    fun handleFacebookAccessToken(token: AccessToken) {
        // Runs on IO because Tasks.await blocks the thread, and it throws if it is called on the
        // main thread.
        launch(Dispatchers.IO) {
            if (firebaseAuth == null) {
                try {
                    firebaseAuth = FirebaseAuth.getInstance()
                } catch (e: Throwable) {
                    if (e is CancellationException) throw e
                    e.printStackTrace()
                }
            }
            // If getInstance failed, the coroutine ends here.
            val auth = firebaseAuth ?: return@launch
            try {
                val credential = FacebookAuthProvider.getCredential(token.token)
                // If the sign-in takes more than 15 seconds it throws, and the catch below reports
                // false with an empty token.
                Tasks.await(Tasks.withTimeout(auth.signInWithCredential(credential), 15L, TimeUnit.SECONDS))
                // Dialog and WebView calls must run on the main thread.
                withContext(Dispatchers.Main) {
                    hideProgress()
                    // Sends the Firebase uid, or "" when there is no current user.
                    notifyAuthorizationResult(this@WebViewActivity, true, auth.currentUser?.uid ?: "")
                }
            } catch (e: Throwable) {
                if (e is CancellationException) throw e
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    hideProgress()
                    notifyAuthorizationResult(this@WebViewActivity, false, "")
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A granted permission opens the page's file chooser it waited for.
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            fileChooserParams?.let { fileChooserLauncher.launch(it.createIntent()) }
        }
    }

    override fun onAdLoadFailed(code: Int, message: String) {
        super.onAdLoadFailed(code, message)
        val json = JSONObject()
        // The page always receives state 0 for a failed load or display, and onUserRewarded sends
        // state 1.
        json.put("state", 0)
        webView?.loadUrl("javascript:ElnoNixPlayRewardVideoCallback('$json')")
        ToastUtils.show(BaseR.string.reward_ad_play_error)
    }

    override fun onAdDisplayFailed(code: Int, message: String) {
        ToastUtils.show(R.string.reward_ad_play_failed)
        val json = JSONObject()
        json.put("state", 0)
        webView?.loadUrl("javascript:ElnoNixPlayRewardVideoCallback('$json')")
    }

    override fun onAdHidden() {
        // After each ad closes, the next one is loaded so that one is ready for the page's next
        // request.
        loadRewardAd("H5")
    }

    override fun onUserRewarded() {
        val json = JSONObject()
        json.put("state", 1)
        webView?.loadUrl("javascript:ElnoNixPlayRewardVideoCallback('$json')")
    }

    override fun supportToolBar(): Boolean = true

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.let { menuInflater.inflate(R.menu.menu_close, it) }
        return super.onCreateOptionsMenu(menu)
    }

    override fun back() {
        // A fullscreen video is closed first, and that back press ends there.
        if (webChromeClient?.customViewShowing == true) {
            webChromeClient?.onHideCustomView()
            return
        }
        if (webView?.canGoBack() == true) {
            errorView?.root?.visibility = View.GONE
            webView?.visibility = View.VISIBLE
            // The page is told about every back press, whether it goes back in history or closes
            // the screen.
            webView?.loadUrl("javascript:ElnoNixCloseWindowCallback()")
            webView?.goBack()
        } else {
            webView?.loadUrl("javascript:ElnoNixCloseWindowCallback()")
            // The result is chosen in this order: a taskTarget above 0 returns OK with current and
            // target, then taskFinished, then the withdraw address, and otherwise CANCELED. For
            // example, taskTarget 5 and taskCurrent 3 give OK with current=3 and target=5,
            // whatever taskFinished says.
            if ((javaScriptInterface?.taskTarget ?: 0) > 0) {
                val intent = Intent().apply {
                    putExtra("current", javaScriptInterface?.taskCurrent)
                    putExtra("target", javaScriptInterface?.taskTarget)
                }
                setResult(Activity.RESULT_OK, intent)
            } else if (javaScriptInterface?.taskFinished == true) {
                setResult(Activity.RESULT_OK)
            } else if (url == ELNONIX_HOST + PAGE_WITHDRAW) {
                setResult(Activity.RESULT_OK)
            } else {
                setResult(Activity.RESULT_CANCELED)
            }
            finish()
        }
    }

    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        errorView?.root?.visibility = View.GONE
        // An existing WebView is reloaded; if none was ever built, a new one is created.
        if (webView != null) {
            webView?.reload()
            webView?.visibility = View.VISIBLE
        } else {
            initWebView()
        }
    }

    override fun finish() {
        // Captured before the field is set to null at the end.
        val view = webView
        // Cuts the links that the interface and the chrome client hold to this activity and its
        // views.
        javaScriptInterface?.let {
            it.loadListener = null
            it.activityRef.clear()
        }
        webChromeClient?.let {
            it.customView?.clear()
            it.webViewRef.clear()
            it.activityRef.clear()
        }
        // Stops the page and removes the bridge and JavaScript before destroying the WebView and
        // taking it out of the container.
        view?.let {
            it.stopLoading()
            it.removeJavascriptInterface("ElnoNix")
            it.settings.javaScriptEnabled = false
            it.clearHistory()
            it.loadUrl("about:blank")
            it.removeAllViews()
            it.destroy()
            binding.flContainer.removeView(it)
        }
        // Later ad, observer and activity-result callbacks reach the page through webView?, so
        // after this they do nothing.
        webView = null
        super.finish()
    }

    override fun destroy() {
        // Only the pending file chooser state is dropped in this hook.
        filePathCallback = null
        fileChooserParams = null
    }

    companion object {
        /** Opens [url] in the app's web page under [title]. */
        fun start(activity: Activity, url: String, title: String) =
            activity.startActivityWithAnim(Intent(activity, WebViewActivity::class.java).putExtra("url", url).putExtra("title", title))

        /** Opens [url] in the app's web page. */
        fun startWebViewActivity(activity: Activity, url: String, preMdl: String = "", preMdlID: String = "") =
            activity.startActivityWithAnim(Intent(activity, WebViewActivity::class.java).putExtra("url", url), preMdl = preMdl, preMdlID = preMdlID)

        fun notifyAuthorizationResult(activity: WebViewActivity, result: Boolean, token: String?) {
            val json = JSONObject()
            // The page receives true with the Firebase uid after a sign-in, and false with ""
            // after a cancel, an error or a failed sign-in.
            json.put("state", result)
            json.put("qToken", token)
            activity.webView?.loadUrl("javascript:ElnoNixAuthorizationCallback('$json')")
        }
    }

}
