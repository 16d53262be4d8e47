/*
 * Drives the recharge help screen's WebView. Page start and finish set the progress bar to 0 and
 * 100. A failed load of the page being shown replaces the WebView with an error view. Every tapped
 * link is sent out of this WebView. The page, error and link callbacks check activity.isDestroy()
 * first, so no binding of a destroyed screen is touched.
 */
package com.elnonix.manga.payment;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import android.content.Intent;

import com.elnonix.manga.R;
import com.elnonix.manga.libbase.DialogUtils;
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding;

import java.util.Locale;
import java.util.Objects;

import ab.NumberFormatter;
import com.elnonix.manga.databinding.ActivityRechargeHelpBinding;
import com.elnonix.manga.libbase.http.ErrorViewHelper;

public final class RechargeWebViewClient extends WebViewClient {
    public final RechargeHelperActivity activity;

    public RechargeWebViewClient(RechargeHelperActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        RechargeHelperActivity activity = this.activity;
        if (activity.isDestroy()) {
            return;
        }
        ActivityRechargeHelpBinding binding = activity.getBinding();
        binding.progressBar.setProgress(100);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        RechargeHelperActivity activity = this.activity;
        if (activity.isDestroy()) {
            return;
        }
        ActivityRechargeHelpBinding binding = activity.getBinding();
        binding.progressBar.setProgress(0);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        RechargeHelperActivity activity = this.activity;
        if (activity.isDestroy()) {
            return;
        }
        // The error view appears only when the failed request is the page the WebView shows. A
        // failed image or script has a different URL and leaves the page visible. With no WebView
        // and no request, both sides are null, and Objects.equals counts that as a match.
        String url = null;
        WebView webView = activity.getWebView();
        if (webView != null) {
            url = webView.getUrl();
        }
        Uri uri = request != null ? request.getUrl() : null;
        if (Objects.equals(url, uri != null ? uri.toString() : null)) {
            // Without an error object, -100 is passed to ErrorViewHelper as the code.
            int errorCode = error != null ? error.getErrorCode() : -100;
            LayoutDataEmptyBinding binding = activity.getErrorViewBinding();
            // A stored binding means the error layout was inflated by an earlier error, so it is
            // only shown again.
            if (binding != null) {
                ErrorViewHelper.showError(activity, binding, errorCode, "", true, true);
            }else {
                // A ViewStub can be inflated only once, so the binding is stored and the next
                // error takes the branch above.
                binding = LayoutDataEmptyBinding.bind(activity.getBinding().vsError.inflate());
                activity.setErrorViewBinding(binding);
                binding.getRoot().setBackgroundResource(R.color.white_dark_1212);
                ErrorViewHelper.showError(activity, binding, errorCode, "", true, false);
            }
            WebView webView2 = activity.getWebView();
            if (webView2 != null) {
                webView2.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        // The lost page cannot be shown again, so the screen closes.
        view.post(activity::finish);
        return true;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        try {
            return super.shouldInterceptRequest(view, request);
        } catch (IllegalArgumentException e) {
            String message = e.getMessage();
            // A rejected reason phrase is answered with an empty OK response instead of failing
            if (message != null && message.contains("reasonPhrase")) {
                return new WebResourceResponse("text/plain", "utf-8", 200, "OK", null, null);
            } else {
                throw e;
            }
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        RechargeHelperActivity activity = this.activity;
        if (activity.isDestroy()) {
            // Once the activity is destroyed, the WebView's default handling decides.
            return super.shouldOverrideUrlLoading(view, request);
        }
        Uri url = null;
        if (request != null) {
            url = request.getUrl();
        }

        if (url != null) {
            // An opaque URI such as mailto:x has no "//" part and goes straight to
            // NumberFormatter.openUri. Each non-null URL returns true, so this WebView never loads
            // a tapped link itself.
            if (url.isOpaque()) {
                NumberFormatter.openUri(activity, url);
                return true;
            } else {
                String scheme = url.getScheme();
                if (scheme != null) {
                    // Locale.ROOT keeps the check independent of the device language, so "HTTPS"
                    // matches as well as "https".
                    String lowerCase = scheme.toLowerCase(Locale.ROOT);
                    if (lowerCase.startsWith("http")) {
                        String uri = url.toString();
                        // http and https links open in WebViewActivity, with the URL passed as the
                        // "url" extra.
                        Intent intent = new Intent().setClassName(activity, "com.elnonix.manga.main.WebViewActivity")
                                .putExtra("url", uri);
                        DialogUtils.startActivity(activity, intent);
                        return true;
                    }
                }
                // Hierarchical URIs with a non-http scheme or no scheme take the same path as
                // opaque ones.
                NumberFormatter.openUri(activity, url);
                return true;
            }
        } else {
            // A request without a URL falls back to the WebView's default handling.
            return super.shouldOverrideUrlLoading(view, request);
        }
    }
}
