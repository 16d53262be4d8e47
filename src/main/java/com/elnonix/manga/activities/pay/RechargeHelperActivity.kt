/*
 * Shows a help page that depends on the user's region inside a WebView built in code and added to
 * the layout's container, with a progress bar fed by the page clients and an inflated error view
 * when the main page fails to load. initData builds and loads the WebView. Link clicks are never
 * loaded in place: http(s) links go to WebViewActivity and every other scheme goes to
 * NumberFormatter.openUri. Back presses walk the WebView history before finishing, and finish
 * tears the WebView down and nulls mWebView, so later callbacks and refreshAfterNetworkRestore
 * must cope with a null view. Results with request code 4105 push the login state into the page
 * through JavaScript.
 */
package com.elnonix.manga.activities.pay

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.view.KeyEvent
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout

import androidx.annotation.RequiresApi
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.elnonix.manga.R
import com.elnonix.manga.main.WebViewActivity
import com.elnonix.manga.activities.feedback.FeedbackImActivity
import com.elnonix.manga.databinding.ActivityRechargeHelpBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.elnonix.manga.libbase.viewmodel.UserViewModel

import com.elnonix.manga.libbase.util.ImageLoader
import ab.DisplayUtils
import ab.NumberFormatter
import com.elnonix.manga.libbase.util.RegionHelper
import lib.app.shared.base.utils.Logger
import lib.app.shared.base.view.CustomWebView
import ja.ClickListenerWrapper
import unnamed.AppContext
import unnamed.ActivityNavigator
import com.elnonix.manga.libbase.http.ErrorViewHelper

import org.json.JSONException
import org.json.JSONObject

class RechargeHelperActivity : BaseActivity<ActivityRechargeHelpBinding>() {
    /**
     * Created in initWebView and set back to null by removeWebView; every use goes through safe
     * calls because it is null before initData and after finish.
     */
    private var mWebView: WebView? = null
    /**
     * Bound from the vsError stub on the first error and kept afterwards, which showErrorView uses
     * to choose between first inflation and reuse.
     */
    private var errorBinding: LayoutDataEmptyBinding? = null

    @SuppressLint("JavascriptInterface", "SetJavaScriptEnabled", "AddJavascriptInterface")
    private fun initWebView() {
        // Added to rlContainer at full width and height, so it fills the container until it is
        // hidden on a main-page error.
        mWebView =  CustomWebView(this)
        getBinding().rlContainer.addView(
            mWebView,
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )
        )

        // JavaScript must stay enabled for the javascript: URL sent in onActivityResult to run in
        // the page.
        mWebView?.settings?.javaScriptEnabled = true
        mWebView?.settings?.domStorageEnabled = true
        mWebView?.settings?.setGeolocationEnabled(true)
        mWebView?.settings?.setAppCacheEnabled(true)
        mWebView?.settings?.setAppCachePath(cacheDir.path)
        mWebView?.settings?.databaseEnabled = true
        mWebView?.settings?.cacheMode = WebSettings.LOAD_DEFAULT
        // setRendererPriorityPolicy exists only from API 26; bound priority with
        // waivedWhenNotVisible set to true lets the renderer's priority drop while the view is not
        // visible.
        if (Build.VERSION.SDK_INT >= 26) {
            mWebView?.setRendererPriorityPolicy(WebView.RENDERER_PRIORITY_BOUND, true)
        }
        ImageLoader.configureWebView(mWebView)

        mWebView?.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Page callbacks can arrive after the activity is destroyed, and the isDestroy
                // guard keeps them from touching the binding.
                if (isDestroy) return
                binding.progressBar.progress = 0
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                if (isDestroy) return
                binding.progressBar.progress = 100
            }

            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                if (isDestroy) return
                // Only a failure of the page currently loaded, compared case-insensitively, swaps
                // the WebView for the error view; failing sub-resources with other URLs are
                // ignored.
                if (mWebView?.url.equals(failingUrl, true)) {
                    showErrorView(errorCode)
                    mWebView?.isVisible = false
                }
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (isDestroy) return super.shouldOverrideUrlLoading(view, url)
                if (!url.isNullOrBlank()) {
                    val uri = Uri.parse(url)
                    // Opaque URIs such as mailto:x have no hierarchical part after the scheme and
                    // are handed straight to openUri.
                    if (uri.isOpaque) {
                        NumberFormatter.openUri(this@RechargeHelperActivity, Uri.parse(url))
                        return true
                    }
                    // Any scheme starting with http, so http and https, opens a separate
                    // WebViewActivity for a result, keeping this WebView on the help page; other
                    // hierarchical schemes also go to openUri. Only a null or blank URL falls
                    // through to the default handling.
                    if (uri.scheme?.toLowerCase()
                            ?.startsWith("http") == true
                    ) {
                        WebViewActivity.startForResult(this@RechargeHelperActivity, url)
                        return true
                    }
                    NumberFormatter.openUri(this@RechargeHelperActivity, uri)
                    return true
                }
                return super.shouldOverrideUrlLoading(view, url)
            }

            // API 23+ overload. It matches on request.url and passes -100 when the error object is
            // null.
            @RequiresApi(Build.VERSION_CODES.M)
            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                if (isDestroy) return
                if (mWebView?.url.equals(request?.url?.toString(), true)) {
                    showErrorView(error?.errorCode ?: -100)
                    mWebView?.isVisible = false
                }
            }

            // Same routing as the String overload, except that a null request or URL falls back to
            // the default handling.
            @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                if (isDestroy) return super.shouldOverrideUrlLoading(view, request)
                val uri = request?.url ?: return super.shouldOverrideUrlLoading(view, request)
                if (uri.isOpaque) {
                    NumberFormatter.openUri(this@RechargeHelperActivity, uri)
                    return true
                }
                if (uri.scheme?.toLowerCase()
                        ?.startsWith("http") == true
                ) {
                    val url = uri.toString()
                    WebViewActivity.startForResult(this@RechargeHelperActivity, url)
                    return true
                }
                NumberFormatter.openUri(this@RechargeHelperActivity, uri)
                return true
            }

            // Returning true tells WebView that the app handled the lost renderer, so the process
            // survives. This WebView can no longer be used, so the activity finishes, posted to
            // the UI thread. The crash or not-crash log is written only on API 26+.
            override fun onRenderProcessGone(
                view: WebView?,
                detail: RenderProcessGoneDetail?
            ): Boolean {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (detail?.didCrash() != true) {
                        Logger.debug("WebView", "onRenderProcessGone notCrash")
                        FirebaseCrashlytics.getInstance()
                            .log("webViewRenderProcessGone notCrash: ${view?.url}")
                    } else {
                        Logger.debug("WebView", "onRenderProcessGone didCrash")
                        FirebaseCrashlytics.getInstance()
                            .log("webViewRenderProcessGone didCrash: ${view?.url}")
                    }
                }
                postOnUiThread({
                    finish()
                })
                return true
            }
        }
        mWebView?.webChromeClient = object : WebChromeClient() {
            // Drives the same bar that onPageStarted resets to 0 and onPageFinished sets to 100.
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                if (isDestroy) return
                binding.progressBar.progress = newProgress
            }
        }

        // The help page depends on the user's region; a positive index opens a specific question
        val index = intent.getIntExtra("qIndex", 0)
        // With qIndex 3 and region 2, the _cn page is loaded with ?q=3. With qIndex 0 or below,
        // the same page is loaded without a query. Regions other than 1, 2 and 3 use the v2 page.
        val url = if (index > 0) {
            "${when (RegionHelper.getRegion()) {
                1 -> "https://help.app.example/public/app/helper/help_center_qna_in.html"
                2 -> "https://help.app.example/public/app/helper/help_center_qna_cn.html"
                3 -> "https://help.app.example/public/app/helper/help_center_qna_tl.html"
                else -> "https://help.app.example/public/app/helper/help_center_v2.html"
            }}?q=${index}"
        } else {
            when (RegionHelper.getRegion()) {
                1 -> "https://help.app.example/public/app/helper/help_center_qna_in.html"
                2 -> "https://help.app.example/public/app/helper/help_center_qna_cn.html"
                3 -> "https://help.app.example/public/app/helper/help_center_qna_tl.html"
                else -> "https://help.app.example/public/app/helper/help_center_v2.html"
            }
        }
        mWebView?.loadUrl(url)
    }

    /**
     * Teardown order: loading stops and JavaScript is turned off first, then history and views are
     * cleared and the view is destroyed, and only then is it detached from rlContainer. mWebView
     * is nulled even when view is null, so later safe calls become no-ops and
     * refreshAfterNetworkRestore can rebuild the view.
     */
    private fun removeWebView(view: WebView?) {
        view?.let {
            it.stopLoading()
            it.removeJavascriptInterface("ElnoNix")
            it.settings.javaScriptEnabled = false
            it.clearHistory()
            it.clearView()
            it.removeAllViews()
            it.destroy()
            getBinding().rlContainer.removeView(view)
        }
        mWebView = null
    }

    /**
     * On the first call, errorBinding is still null when the let block runs, so only the second
     * block executes. It inflates the stub, sets the background to white and passes false as the
     * last argument. Later calls reuse the binding and pass true.
     */
    private fun showErrorView(errorCode: Int, netWork: Boolean = true) {
        errorBinding?.let {
            ErrorViewHelper.show(this, it, errorCode, "", netWork, true)
        }
        if (errorBinding == null) {
            errorBinding = LayoutDataEmptyBinding.bind(binding.vsError.inflate())
            errorBinding?.root?.setBackgroundResource(R.color.white)
            ErrorViewHelper.show(
                this@RechargeHelperActivity,
                errorBinding,
                errorCode,
                "",
                netWork,
                false
            )
        }
    }

    override fun supportToolBar(): Boolean = true

    /**
     * Result code 1001 is set on every back press, before either stepping back in the page history
     * or finishing.
     */
    override fun back() {
        setResult(1001)
        if (mWebView?.canGoBack() == true) {
            mWebView?.goBack()
        } else {
            finish()
        }
    }

    /**
     * Every path that ends in finish, including back and the lost-renderer handler, releases the
     * WebView before the activity closes.
     */
    override fun finish() {
        removeWebView(mWebView)
        super.finish()
    }

    override fun initCustom() {
        DisplayUtils.applyStatusBar(this)
        toolbar?.setTitle(R.string.help)
    }

    override fun initData() {
        initWebView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The page is told the current login state through its ElnoNixLoginCallback function.
        // The JSON is wrapped in single quotes, for example {"loginState":true}.
        if (requestCode == 4105) {
            try {
                val login = JSONObject()
                // The UserViewModel comes from AppContext.appViewModelStore rather than this
                // activity's store, so isLogin is read from the instance held there.
                val factory = ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                val userViewModel = ViewModelProvider(AppContext.appViewModelStore, factory)
                    .get(UserViewModel::class.java)
                login.put("loginState", userViewModel.isLogin())
                // If finish has already released the WebView, the safe call skips this.
                mWebView?.loadUrl("javascript:ElnoNixLoginCallback('$login')")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    override fun destroy() {
    }

    /**
     * Back key-down events are consumed and routed to back, so the page history is used before the
     * activity closes.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            back()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Hides the error view, then either reloads the existing WebView and shows it again or, when
     * mWebView has been cleared, builds and loads a fresh one through initWebView.
     */
    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        errorBinding?.root?.isVisible = false
        mWebView?.let {
            mWebView?.reload()
            mWebView?.isVisible = true
        } ?: initWebView()
    }

    override fun setListener() {
        super.setListener()
        // The email row opens FeedbackImActivity with two empty strings.
        binding.llEmail.llEmail.setOnClickListener(ClickListenerWrapper {
            FeedbackImActivity.start(this@RechargeHelperActivity, "", "")
        })
    }

    companion object {
        /**
         * guideLook becomes the qIndex extra that initWebView reads; with the default 0, the page
         * opens without a question. mdl and mdlID are only passed on to
         * ActivityNavigator.startActivity together with false.
         */
        fun start(context: Context, guideLook: Int = 0, mdl: String = "", mdlID: String = "") {
            val intent = Intent(context, RechargeHelperActivity::class.java)
            intent.putExtra("qIndex", guideLook )
            ActivityNavigator.startActivity(context, intent, false, mdl, mdlID)
        }
    }
}
