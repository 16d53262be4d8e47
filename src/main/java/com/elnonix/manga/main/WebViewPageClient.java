/*
 * Drives a WebViewActivity's web view. It routes link clicks, shows the progress bar and toolbar
 * for each page, swaps in an error view when the current page fails, and closes the activity when
 * the renderer dies. Four of the six callbacks first check isDestroy and do nothing on a destroyed
 * activity. A page URL containing hide_nav=1 hides the toolbar and turns off system-window
 * fitting; any other page restores both.
 */
package com.elnonix.manga.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Locale;

import com.elnonix.manga.R;
import com.elnonix.manga.databinding.ActivityWebviewBinding;
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding;
import java.util.Objects;
import kotlin.text.StringsKt;
import com.elnonix.manga.libbase.http.ErrorViewHelper;

public final class WebViewPageClient extends WebViewClient {

    public final WebViewActivity webViewActivity;

    public WebViewPageClient(WebViewActivity webViewActivity) {
        this.webViewActivity = webViewActivity;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        try {
            // Only an IllegalArgumentException whose message contains reasonPhrase is absorbed. It
            // is answered with a 200 text/plain response that has no body; any other exception is
            // rethrown.
            return super.shouldInterceptRequest(webView, webResourceRequest);
        } catch (IllegalArgumentException e) {
            String message = e.getMessage();
            if (message == null || !StringsKt.contains(message, "reasonPhrase", false)) {
                throw e;
            }
            return new WebResourceResponse("text/plain", "utf-8", 200, "OK", null, null);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        WebViewActivity webViewActivity = this.webViewActivity;
        // On a destroyed activity, the default handling applies.
        if (webViewActivity.isDestroy()) {
            return super.shouldOverrideUrlLoading(webView, webResourceRequest);
        }
        if (webResourceRequest != null) {
            Uri url = webResourceRequest.getUrl();
            if (url != null) {
                // Opaque URIs such as mailto:x have no hierarchical part and go straight to the
                // system.
                if (url.isOpaque()) {
                    openUri(webViewActivity, url);
                    return true;
                }
                String scheme = url.getScheme();
                if (scheme != null) {
                    // Lower-cased with Locale.ROOT so that HTTPS matches https. Any scheme
                    // starting with http, https included, loads inside the same web view.
                    String lowerCase = scheme.toLowerCase(Locale.ROOT);
                    if (StringsKt.startsWith(lowerCase, "http", false)) {
                        if (webView != null) {
                            webView.loadUrl(url.toString());
                        }
                        return true;
                    }
                }
                // A missing scheme or a scheme other than http goes to the system.
                openUri(webViewActivity, url);
                return true;
            }
        }
        // Reached only when the request or its URL is null.
        return super.shouldOverrideUrlLoading(webView, webResourceRequest);
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        WebViewActivity webViewActivity = this.webViewActivity;
        if (!webViewActivity.isDestroy()) {
            // Progress is forced to 100 before the bar is hidden, and then the URL goes to
            // launchLogCurrentUrl.
            webViewActivity.getBinding().progressBar.setProgress(100);
            webViewActivity.getBinding().progressBar.setVisibility(View.GONE);
            WebViewPageHelpersKt.launchLogCurrentUrl(webViewActivity, url);
        }
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        WebViewActivity webViewActivity = this.webViewActivity;
        if (!webViewActivity.isDestroy()) {
            webViewActivity.getBinding().progressBar.setProgress(0);
            webViewActivity.getBinding().progressBar.setVisibility(View.VISIBLE);
            // Example: a URL ending in ?id=5&hide_nav=1 hides the toolbar and stops the root and
            // decor views from fitting system windows.
            if (url != null && StringsKt.contains(url, "hide_nav=1", false)) {
                View toolbar = webViewActivity.getToolbar();
                if (toolbar != null) {
                    toolbar.setVisibility(View.GONE);
                }
                webViewActivity.getBinding().getRoot().setFitsSystemWindows(false);
                Window window = webViewActivity.getWindow();
                if (window != null) {
                    View decorView = window.getDecorView();
                    if (decorView != null) {
                        decorView.setFitsSystemWindows(false);
                        return;
                    }
                    return;
                }
                return;
            }
            View toolbar2 = webViewActivity.getToolbar();
            if (toolbar2 != null) {
                toolbar2.setVisibility(View.VISIBLE);
            }
            // Restoring both views undoes an earlier hide_nav page in the same activity.
            webViewActivity.getBinding().getRoot().setFitsSystemWindows(true);
            Window window2 = webViewActivity.getWindow();
            if (window2 != null) {
                View decorView2 = window2.getDecorView();
                if (decorView2 != null) {
                    decorView2.setFitsSystemWindows(true);
                }
            }
        }
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        Uri url;
        int errorCode;
        super.onReceivedError(webView, webResourceRequest, webResourceError);
        WebViewActivity webViewActivity = this.webViewActivity;
        if (!webViewActivity.isDestroy()) {
            String requestUrl = null;
            WebView currentWebView = webViewActivity.getWebView();
            String currentUrl = currentWebView != null ? currentWebView.getUrl() : null;
            if (!(webResourceRequest == null || (url = webResourceRequest.getUrl()) == null)) {
                requestUrl = url.toString();
            }
            // Errors from other requests, such as subresources, are ignored. Only an error whose
            // URL equals the web view's current URL shows the error view, and two nulls also count
            // as equal.
            if (Objects.equals(currentUrl, requestUrl)) {
                if (webResourceError != null) {
                    errorCode = webResourceError.getErrorCode();
                } else {
                    errorCode = -100;
                }
                LayoutDataEmptyBinding errorViewBinding = webViewActivity.errorView;
                // The error layout is inflated from vsError only the first time and kept in
                // errorView; later errors reuse it. The last argument to showError is true on
                // reuse and false on the first inflation.
                if (errorViewBinding != null) {
                    ErrorViewHelper.showError(webViewActivity, errorViewBinding, errorCode, "", true, true);
                } else {
                    ActivityWebviewBinding binding = webViewActivity.getBinding();
                    webViewActivity.errorView = LayoutDataEmptyBinding.bind(binding.vsError.inflate());
                    View view = webViewActivity.errorView.getRoot();
                    if (view != null) {
                        view.setBackgroundResource(R.color.white_dark_1212);
                    }
                    ErrorViewHelper.showError(webViewActivity, webViewActivity.errorView, errorCode, "", true, false);
                }
                // The web view is hidden so that only the error view shows.
                View view2 = webViewActivity.getWebView();
                if (view2 != null) {
                    view2.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail renderProcessGoneDetail) {
        // Returning true tells WebView the app handled the renderer loss, so the app process is
        // not killed. The activity is closed through launchFinish instead of reusing this web
        // view.
        WebViewPageHelpersKt.launchFinish(this.webViewActivity);
        return true;
    }

    /** Hands a link that the web view does not show (mailto:, market:, app schemes) to the system. */
    private static void openUri(WebViewActivity activity, Uri uri) {
        // Any failure, such as no app handling the link, is printed and otherwise ignored.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
