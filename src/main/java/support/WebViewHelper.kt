package support

import android.os.Build
import android.webkit.WebView
import androidx.annotation.RequiresApi

/** Settings the app's web pages share from API 26. */
object WebViewHelper {
    /** The renderer keeps the page's priority, and is lowered while the page is not visible. */
    @RequiresApi(Build.VERSION_CODES.O)
    @JvmStatic
    fun configure(webView: WebView) {
        webView.setRendererPriorityPolicy(WebView.RENDERER_PRIORITY_BOUND, true)
    }
}
