package support

import android.graphics.Bitmap
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.elnonix.manga.R
import com.elnonix.manga.community.view.CommunityPolicyDialog
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.libbase.util.NetworkUtils

/**
 * The community policy page's loading: the dialog's progress shows while the page loads, and a
 * failed page shows the dialog's error view (no network, or the page's error code) with a retry.
 */
class PolicyWebViewClient(private val dialog: CommunityPolicyDialog) : WebViewClient() {
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        dialog.findViewById<View>(R.id.pb_progress)?.visibility = View.VISIBLE
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        dialog.findViewById<View>(R.id.pb_progress)?.visibility = View.GONE
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        if (request?.isForMainFrame != true) return
        dialog.loadContent(if (NetworkUtils.isConnected()) error?.errorCode ?: 0 else ErrorViewHelper.CODE_NO_NETWORK)
    }
}
