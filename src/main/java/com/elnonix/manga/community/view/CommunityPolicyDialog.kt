/*
 * Shows the community agreement page in a WebView inside a centred, non-cancelable dialog with
 * cancel and confirm buttons. onCreate sizes the window, creates the WebView at the bottom of
 * flContainer, sets its settings and clients, and starts the load. loadContent is called from
 * outside with a load state: the first call inflates the error stub once, and each later call
 * reuses that binding, with a retry that reloads the WebView. dismiss destroys the WebView and
 * drops both bindings, so after dismiss loadContent and retries do nothing.
 */
package com.elnonix.manga.community.view

import support.PolicyWebChromeClient
import support.PolicyWebViewClient
import support.WebViewHelper

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.PixelFormat
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout

import com.elnonix.manga.community.databinding.DialogCommunityPolicyBinding
import databinding.EmptyStateBinding

import com.elnonix.manga.R
import com.elnonix.manga.libbase.ViewClickUtils
import com.elnonix.manga.libbase.http.HttpUtils
import com.elnonix.manga.libbase.util.ScreenUtils

import widget.CommunityPolicyWebView

class CommunityPolicyDialog(context: Context) : Dialog(context) {
    /**
     * Called only from the confirm button, after the dialog has already dismissed and torn down
     * its WebView.
     */
    var agreeListener: ConfirmListener? = null
    private var binding: DialogCommunityPolicyBinding? = null
    private var webView: CommunityPolicyWebView? = null
    /**
     * Stays null until the first loadContent call inflates vsError, then is reused until dismiss
     * clears it.
     */
    private var errorBinding: EmptyStateBinding? = null

    @SuppressLint("SetJavaScriptEnabled")
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DialogCommunityPolicyBinding.inflate(layoutInflater, null, false)
        this.binding = binding
        setContentView(binding.root)
        window?.setGravity(Gravity.CENTER)
        val layoutParams = window?.attributes
        layoutParams?.format = PixelFormat.TRANSPARENT
        // The dialog is 24dp narrower than the screen on each side. For example, a 1080px-wide
        // screen at density 3 gives 1080 - 144 = 936px.
        layoutParams?.width = ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 48f)
        layoutParams?.height =
            ScreenUtils.getScreenHeight(context) - context.resources.getDimensionPixelSize(R.dimen.community_dialog_padding)
        window?.attributes = layoutParams
        // A ColorDrawable with no colour is fully transparent, so only the layout's own background
        // shows.
        window?.setBackgroundDrawable(ColorDrawable())
        // Back presses and outside touches are ignored, so only tvCancel and tvConfirm close the
        // dialog.
        setCancelable(false)
        ViewClickUtils.setClickListener(binding.tvCancel) {
            dismiss()
        }
        ViewClickUtils.setClickListener(binding.tvConfirm) {
            // dismiss runs first, so the listener fires after the WebView and bindings are
            // released.
            dismiss()
            agreeListener?.onConfirm()
        }

        webView = CommunityPolicyWebView(context)
        // Index 0 puts the WebView beneath any other children of flContainer.
        binding.flContainer.addView(webView, 0, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        webView?.settings?.run {
            javaScriptEnabled = true
            domStorageEnabled = true
            setGeolocationEnabled(true)
            databaseEnabled = true
            cacheMode = WebSettings.LOAD_DEFAULT
        }
        // WebViewHelper.configure is applied only on API 26 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webView?.let { WebViewHelper.configure(it) }
        }
        webView?.webViewClient = PolicyWebViewClient(this)
        webView?.webChromeClient = PolicyWebChromeClient()
        webView?.loadUrl("https://h5.app.example/public/app/helper/community_agreement.html")
    }

    /**
     * Teardown order: stop any load, disable JavaScript, blank the page, destroy the WebView, then
     * detach it from flContainer. The field is cleared even when the argument is null.
     */
    fun destroyWebView(webView: WebView?) {
        webView?.run {
            stopLoading()
            removeJavascriptInterface("ElnoNix")
            settings.javaScriptEnabled = false
            clearHistory()
            loadUrl("about:blank")
            removeAllViews()
            destroy()
            binding?.flContainer?.removeView(this)
        }
        this.webView = null
    }

    override fun dismiss() {
        destroyWebView(webView)
        // With both bindings null, a later loadContent call finds no stub and no error view and
        // does nothing.
        binding = null
        errorBinding = null
        super.dismiss()
    }

    /**
     * The error view can be inflated only once because a ViewStub replaces itself when inflated.
     * So the first call inflates and binds it, gives it a white background and passes false as the
     * last flag. Later calls pass true on the binding already held.
     */
    fun loadContent(loadState: Int) {
        if (errorBinding != null) {
            errorBinding?.run {
                HttpUtils.load(this, loadState, "", true, true) {
                    // The retry reloads the current WebView page; it is a no-op once dismiss has
                    // nulled webView.
                    webView?.reload()
                }
            }
        } else {
            binding?.vsError?.run {
                errorBinding = EmptyStateBinding.bind(inflate())
                errorBinding?.run {
                    root.setBackgroundResource(R.color.white)
                    HttpUtils.load(
                        this,
                        loadState,
                        "",
                        true,
                        false
                    ) {
                        webView?.reload()
                    }
                }
            }
        }
    }

    interface ConfirmListener {
        fun onConfirm()
    }
}
