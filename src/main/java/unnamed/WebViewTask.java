/*
 * A Runnable that calls one of three static methods of the owner's class, always passing the owner
 * and the web view. taskId picks the method: 0 runs b, 1 runs c, and any other value runs a. The
 * constructor takes the id last, after owner and web view.
 */
package unnamed;

import android.webkit.WebView;

public final class WebViewTask implements Runnable {
    // Selects which static action of the owner runs.
    public final int taskId;
    public final com.vungle.ads.internal.ui.z owner;
    public final WebView webView;

    public WebViewTask(com.vungle.ads.internal.ui.z owner, WebView webView, int i) {
        this.taskId = i;
        this.webView = webView;
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.taskId;
        WebView webView = this.webView;
        com.vungle.ads.internal.ui.z owner = this.owner;
        switch (i) {
            case 0:
                com.vungle.ads.internal.ui.z.b(owner, webView);
                return;
            case 1:
                com.vungle.ads.internal.ui.z.c(owner, webView);
                return;
            default:
                com.vungle.ads.internal.ui.z.a(owner, webView);
                return;
        }
    }
}
