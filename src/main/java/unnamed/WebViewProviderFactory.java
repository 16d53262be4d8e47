/*
 * Defines the factory contract that creates a boundary provider for a WebView, reports supported
 * feature names and returns a framework-to-compat converter.
 */
package unnamed;

import android.webkit.WebView;

import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

public interface WebViewProviderFactory {
    WebViewProviderBoundaryInterface createWebView(WebView webView);

    String[] getFeatures();

    WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter();
}
