/*
 * Holds the partner, WebView, content URL, reference data and context type of an ad session, all
 * set once by the constructor.
 */
package unnamed;

import android.webkit.WebView;

import com.iab.omid.library.unity3d.adsession.AdSessionContextType;

import java.util.ArrayList;
import java.util.HashMap;

public final class AdSessionContext {
    public final WebView webView;
    /**
     * Each instance starts with its own empty resourceList and resourceMap; the fields are final
     * references, but their contents can still change.
     */
    public final ArrayList resourceList = new ArrayList<>();
    public final HashMap resourceMap = new HashMap<>();
    public final SessionPartner partner;
    public final AdSessionContextType contextType;
    public final String contentUrl;
    public final String referenceData;

    public AdSessionContext(SessionPartner partner, WebView webView, String str, String str2, AdSessionContextType adSessionContextType) {
        this.partner = partner;
        this.webView = webView;
        this.contextType = adSessionContextType;
        this.contentUrl = str;
        this.referenceData = str2;
    }
}
