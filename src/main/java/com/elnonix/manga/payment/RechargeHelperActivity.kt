/*
 * Shows a help center page inside a WebView and manages that view's lifetime. start passes a
 * question index as the "qIndex" extra. initData builds the WebView, which reads that index and a
 * language setting to choose the page. finish tears the view down and nulls the field, back walks
 * web history before finishing, and a restored network reloads or rebuilds the view. After an
 * activity result with request code 4105, the page is told the login state.
 */
package com.elnonix.manga.payment

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.RelativeLayout
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.DialogUtils
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import java.util.concurrent.CancellationException
import org.json.JSONObject
import com.elnonix.manga.databinding.ActivityRechargeHelpBinding
import unnamed.ActivityNavigator
import unnamed.AndroidViewUtils
import unnamed.AppContext
import unnamed.AppSettings

class RechargeHelperActivity :
    BaseActivity<ActivityRechargeHelpBinding>(ActivityRechargeHelpBinding::inflate) {
    companion object {
        const val initialCode = 0

        /**
         * guideLook defaults to 0, which loads the page without a question query. mdl and mdlID
         * are handed unchanged to the navigator.
         */
        fun start(context: Context, guideLook: Int = 0, mdl: String = "", mdlID: String = "") {
            val intent = Intent(context, RechargeHelperActivity::class.java)
            intent.putExtra("qIndex", guideLook)
            ActivityNavigator.startActivity(context, intent, false, mdl, mdlID)
        }
    }

    /**
     * Null until initData and again after finish. Calls go through ?., so they do nothing while it
     * is null.
     */
    var webView: WebView? = null
    var errorViewBinding: LayoutDataEmptyBinding? = null

    @SuppressLint("SetJavaScriptEnabled")
    fun initWebView() {
        webView = WebView(this)
        // The page fills rlContainer.
        binding.rlContainer.addView(webView, RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        webView?.settings?.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            setGeolocationEnabled(true)
            databaseEnabled = true
            cacheMode = WebSettings.LOAD_DEFAULT
        }
        // From API 26, the renderer's priority is bound to the app's, and the true flag lets that
        // priority drop while the view is not visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webView?.setRendererPriorityPolicy(WebView.RENDERER_PRIORITY_BOUND, true)
        }
        webView?.webViewClient = RechargeWebViewClient(this)
        webView?.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // The bar shows the page's progress and hides once it is loaded.
                if (!isDestroy) {
                    binding.progressBar.progress = newProgress
                    binding.progressBar.visibility = if (newProgress >= 100) View.GONE else View.VISIBLE
                }
            }
        }
        // A positive index is appended as a query, so an index of 3 loads the chosen page with
        // ?q=3, while 0 or a negative value loads it bare. AppSettings.getLanguage2() picks the
        // page variant, and unmatched values fall to the default page.
        intent.getIntExtra("qIndex", 0).also {
            webView?.loadUrl(
                if (it > 0) {
                    when (AppSettings.getLanguage2()) {
                        6 -> "https://h5.mangareader.example/public/app/helper/help_center_v2_pt.html"
                        7 -> "https://h5.mangareader.example/public/app/helper/help_center_v2_es.html"
                        1 -> "https://h5.mangareader.example/public/app/helper/help_center_v2_ind.html"
                        5 -> "https://h5.mangareader.example/public/app/helper/help_center_v2_fr.html"
                        else -> "https://h5.mangareader.example/public/app/helper/help_center_v2.html"
                    }.let { url -> "$url?q=$it" }
                } else {
                    when (AppSettings.getLanguage2()) {
                        7 -> "https://h5.mangareader.example/public/app/helper/help_center_v2_es.html"
                        6 -> "https://h5.mangareader.example/public/app/helper/help_center_v2_pt.html"
                        1 -> "https://h5.mangareader.example/public/app/helper/help_center_v2_ind.html"
                        5 -> "https://h5.mangareader.example/public/app/helper/help_center_v2_fr.html"
                        else -> "https://h5.mangareader.example/public/app/helper/help_center_v2.html"
                    }
                }
            )
        }
    }

    override fun destroy() {
        // The WebView is torn down in finish().
    }

    override fun initData() {
        initWebView()
    }

    override fun initCustom() {
        AndroidViewUtils.setLightStatusBarIfDark(this, true)
        toolbar?.setTitle(R.string.help)
    }

    /**
     * Teardown runs before super.finish, so the page stops loading and script is turned off before
     * the view is destroyed and detached. Nulling the field lets refreshAfterNetworkRestore build
     * a new view if it is called later.
     */
    override fun finish() {
        webView?.apply {
            stopLoading()
            removeJavascriptInterface("ElnoNix")
            settings.javaScriptEnabled = false
            clearHistory()
            loadUrl("about:blank")
            removeAllViews()
            destroy()
            binding.rlContainer.removeView(this)
        }
        webView = null
        super.finish()
    }

    override fun back() {
        setResult(1001)
        // Web history is used up first, so finish runs only when the page cannot go back. The
        // result is set on every back press.
        if (webView?.canGoBack() == true) {
            webView?.goBack()
        } else {
            finish()
        }
    }

    override fun supportToolBar(): Boolean {
        return true
    }

    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        errorViewBinding?.root?.visibility = View.GONE
        // An existing view is reloaded and shown again. If finish has nulled it, a new one is
        // built and loads its page from scratch.
        webView?.run {
            reload()
            visibility = View.VISIBLE
        } ?: initWebView()
    }

    override fun setListener() {
        super.setListener()
        DialogUtils.click(binding.llEmail.llEmail) {
            // Tapping the email row opens the feedback screen and forwards preMdl and preMdlID.
            DialogUtils.startActivity(this, PaymentRoutes.intent(this, PaymentRoutes.FEEDBACK), preMdl, preMdlID)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 4105) {
            try {
                // The page receives an object such as {"loginState":true}, built from
                // UserViewModel.isLoggedIn() and passed as a quoted string to
                // ElnoNixLoginCallback.
                val json = JSONObject().apply {
                    put(
                        "loginState",
                        AppContext.viewModel(UserViewModel::class.java).isLoggedIn()
                    )
                }
                webView?.loadUrl("javascript:ElnoNixLoginCallback('$json')")
            } catch (e: Throwable) {
                // CancellationException is rethrown so cancellation still propagates; any other
                // error is only printed.
                if (e is CancellationException) {
                    throw e
                }
                e.printStackTrace()
            }
        }
    }
}
