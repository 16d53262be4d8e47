/*
 * Shows a fixed notes page in a WebView inside a centred, non-cancelable dialog, with a cancel
 * button and a feedback button that opens the feedback screen. onCreate looks up the container,
 * error stub and progress bar before calling initWebView, and that order is needed because
 * initWebView adds the WebView to the container and starts the load. The WebViewClient toggles the
 * progress bar and enables the feedback view when a page finishes. While the dialog shows, it
 * hands each link click to CountFormatter.openUrl, and it swaps in the error view when the main
 * page fails. Closing the dialog and losing the render process both end in destroyWebView, which
 * nulls the field.
 */
package com.elnonix.manga.fragments

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.view.WindowManager
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.annotation.RequiresApi
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.elnonix.manga.R
import unnamed.ActivityNavigator
import ja.ClickListenerWrapper
import com.elnonix.manga.libbase.http.ErrorViewHelper
import unnamed.AppSettings
import app.lib.core.base.util.AdLog
import app.shared.core.base.util.CountFormatter
import androidx.viewbinding.ViewBinding
import java.util.Locale

class UpdateInfoDialog(context: Context) : Dialog(context) {

    /**
     * webView is null before initWebView runs and after destroyWebView, so every use goes through
     * safe calls.
     */
    private var webView: WebView? = null
    private var container: FrameLayout? = null
    private var feedbackView: View? = null
    private var errorStub: ViewStub? = null
    /**
     * errorView is inflated from errorStub on the first error only and is reused after that.
     */
    private var errorView: View? = null
    private var progressBar: ProgressBar? = null

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {

        webView = WebView(context)
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )

        // Index 0 puts the WebView first among the container's children, so any siblings from the
        // layout draw over it.
        container?.addView(webView, 0, params)

        webView?.apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true

            settings.setGeolocationEnabled(true)
            settings.setAppCacheEnabled(true)
            settings.setAppCachePath(this@UpdateInfoDialog.context.cacheDir.path)
            settings.setDatabaseEnabled(true)
            settings.cacheMode = WebSettings.LOAD_DEFAULT
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On O and later, the renderer's priority is tied to this WebView and is waived
                // while the WebView is not visible.
                setRendererPriorityPolicy(WebView.RENDERER_PRIORITY_BOUND, true)
            }
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)

                    progressBar?.isGone = true
                    // Nothing in this class disables the feedback view again, so it stays enabled
                    // after the first finished page.
                    feedbackView?.isEnabled = true
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)

                    progressBar?.isVisible = true
                }

                override fun onRenderProcessGone(
                    view: WebView?,
                    detail: RenderProcessGoneDetail?
                ): Boolean {
                    // Crash details are only read on O and later. On older versions, only the
                    // teardown below runs.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        if (detail != null && detail.didCrash()) {
                            AdLog.log("WebView", "onRenderProcessGone didCrash")
                            FirebaseCrashlytics.getInstance()
                                .log(StringBuilder("webViewRenderProcessGone didCrash: ").append(view?.url).toString())
                        } else {
                            AdLog.log("WebView", "onRenderProcessGone notCrash")
                            FirebaseCrashlytics.getInstance()
                                .log(StringBuilder("webViewRenderProcessGone notCrash: ").append(view?.url).toString())
                        }
                    }

                    // Returning true tells WebView that the app has handled the lost renderer. The
                    // WebView must not be used again, so it is destroyed and the dialog closed.
                    // The dismiss call then finds webView already null.
                    destroyWebView(view)
                    try {
                        if (isShowing) {
                            dismiss()
                        }
                    } catch (e: Exception) {
                    }
                    return true
                }

                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    // While the dialog is hidden, navigation falls back to the default WebView
                    // handling.
                    if (!isShowing) {
                        return super.shouldOverrideUrlLoading(view, url)
                    }

                    // Non-blank URLs go to CountFormatter.openUrl and return true, so while
                    // showing, the WebView doesn't navigate away from the notes page for them.
                    if (url != null && !url.isBlank()) {
                        CountFormatter.openUrl(this@UpdateInfoDialog.context, Uri.parse(url))
                        return true
                    }
                    return super.shouldOverrideUrlLoading(view, url)
                }

                @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?
                ): Boolean {
                    // The request-based overload follows the same rules, but it only checks the
                    // URI for null, not for blank.
                    if (!isShowing) {
                        return super.shouldOverrideUrlLoading(view, request)
                    }

                    val uri = request?.url
                    if (uri != null) {
                        CountFormatter.openUrl(this@UpdateInfoDialog.context, uri)
                        return true
                    }
                    return super.shouldOverrideUrlLoading(view, request)
                }

                override fun onReceivedError(
                    view: WebView?,
                    errorCode: Int,
                    description: String?,
                    failingUrl: String?
                ) {
                    super.onReceivedError(view, errorCode, description, failingUrl)

                    // Only failures of the main page replace the content with the error view
                    if (webView?.url?.lowercase(Locale.getDefault()) == failingUrl?.lowercase(Locale.getDefault())) {
                        // URLs are compared lowercased in the default locale. A failed subresource
                        // has a URL that differs from the page's URL, so the page stays visible.
                        showError(errorCode)
                        webView?.isGone = true
                    }
                }

                @RequiresApi(Build.VERSION_CODES.M)
                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
                ) {
                    // This is the same main-page check as the older overload. A null error falls
                    // back to code -100.
                    if (webView?.url?.lowercase(Locale.getDefault()) == request?.url?.toString()?.lowercase(Locale.getDefault())
                    ) {
                        showError(error?.errorCode ?: -100)
                        webView?.isGone = true
                    }
                }
            }

            webChromeClient = ChromeClient()

            // The load starts inside initWebView, so the page is requested during onCreate.
            webView?.loadUrl(NOTES_URL)
        }
    }

    class ChromeClient : WebChromeClient()

    companion object {
        /** The update notes: the page that tells users of the old app what changed. */
        const val NOTES_URL = "https://h5.readerhub.example/public/app/helper/letter_to_old.html"

        /** The feedback chat (profile section), started by name. */
        const val FEEDBACK_SCREEN = "com.elnonix.manga.profile.feedback.FeedbackImActivity"
    }

    /**
     * Loading stops and state is cleared before destroy, and the view is detached last. The field
     * is set to null even when view is null, so a second call does nothing harmful.
     */
    private fun destroyWebView(view: WebView?) {

        view?.apply {

            stopLoading()
            // The page's cached files go with the dialog.
            clearCache(true)

            removeJavascriptInterface("ElnoNix")

            settings.javaScriptEnabled = false
            clearHistory()
            clearView()
            removeAllViews()
            destroy()
            container?.removeView(this)
        }
        webView = null
    }

    private fun showError(errorCode: Int) {
        // canReload is false on the first call, when the stub is inflated, and true on later calls
        // that reuse the view.
        val canReload = errorView != null
        if (errorView == null) {
            errorView = errorStub?.inflate()?.apply {
                setBackgroundResource(R.color.white)
            }
        }
        // If the stub is missing or inflation gives nothing, no error is shown.
        val shown = errorView ?: return
        ErrorViewHelper.showError(ViewBinding { shown }, errorCode, "", true, canReload) {
            // Reloading shows the WebView again and undoes the isGone set by the error handlers.
            // After teardown, webView is null and this does nothing.
            webView?.reload()
            webView?.isVisible = true
        }
    }

    override fun dismiss() {
        // The WebView is released before the window goes away, on every path that closes the
        // dialog.
        destroyWebView(webView)
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The flag is set each time the dialog is created, even if the page later fails.
        AppSettings.showUpdateInfo = true

        val mInflater = LayoutInflater.from(context)
        val v = mInflater.inflate(R.layout.dialog_info_update, null)

        container = v.findViewById(R.id.fl_container)
        errorStub = v.findViewById(R.id.error_view)
        progressBar = v.findViewById(R.id.progress_circular)

        feedbackView = v.findViewById(R.id.feedback)
        // The non-null assertion throws if the layout has no btn_cancel.
        v.findViewById<View>(R.id.btn_cancel)!!.setOnClickListener(ClickListenerWrapper<View> {
            try {
                if (isShowing) {
                    dismiss()
                }
            } catch (e: Exception) {
            }
        })

        initWebView()

        // Starts the feedback screen by class name, then closes the dialog.
        feedbackView?.setOnClickListener(ClickListenerWrapper<View> {
            ActivityNavigator.start(
                context,
                Intent().setClassName(context, FEEDBACK_SCREEN),
                true
            )

            try {
                if (isShowing) {
                    dismiss()
                }
            } catch (e: Exception) {
            }
        })

        setContentView(v)
        val window = window
        window?.setGravity(Gravity.CENTER)
        val lp = window?.attributes
        lp?.format = PixelFormat.TRANSPARENT

        // Width is the screen width minus 48dp rounded down. For example, 1080 px at density 3.0
        // gives 144 px off (48·3 + 0.5 = 144.5 truncated), leaving 936 px.
        lp?.width = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).let {
            val dm = DisplayMetrics()
            it.defaultDisplay.getMetrics(dm)
            dm.widthPixels
        } - (context.resources.displayMetrics.density * 48.0f + 0.5f).toInt()
        // Height is the screen height minus the titleBar dimension. For example, 2340 px minus 168
        // px gives 2172 px.
        lp?.height = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).let {
            val dm = DisplayMetrics()
            it.defaultDisplay.getMetrics(dm)
            dm.heightPixels - context.resources.getDimensionPixelSize(R.dimen.titleBar)
        }


        window?.attributes = lp
        // An empty ColorDrawable has color 0, which gives the window a transparent background.
        window?.setBackgroundDrawable(ColorDrawable())
        // Back presses and outside taps don't close the dialog. Only the cancel button, the
        // feedback button or a lost renderer do.
        setCancelable(false)
    }
}
