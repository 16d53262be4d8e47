/*
 * Mirrors a WebView's load progress onto the RechargeHelperActivity progress bar. The base handler
 * runs first, and the bar update is skipped once the activity reports itself destroyed.
 */
package unnamed;

import com.elnonix.manga.databinding.ActivityRechargeHelpBinding;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.elnonix.manga.payment.RechargeHelperActivity;

public final class ProgressWebChromeClient extends WebChromeClient {
    public final RechargeHelperActivity activity;

    public ProgressWebChromeClient(RechargeHelperActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(WebView webView, int progress) {
        super.onProgressChanged(webView, progress);
        RechargeHelperActivity rechargeHelperActivity = this.activity;
        if (!rechargeHelperActivity.isDestroy()) {
            // Progress is passed through unchanged, in WebChromeClient's 0 to 100 range.
            rechargeHelperActivity.getBinding().progressBar.setProgress(progress);
        }
    }
}
