/*
 * Holds the issuer and discovery URIs together with a network client, and fetches a discovery
 * document. fetchDiscoveryDocument builds a URL from issuerUri with no extra path segments and
 * sends it through the network client with empty maps and the shared string parser. On failure it
 * logs an error, and it returns the result either way.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.util.Collections;
import java.util.Map;

public final class OpenIdDiscoveryClient {
    public final Uri discoveryUri;
    public final com.linecorp.linesdk.internal.nwclient.core.a networkClient;
    public final ResponseProcessor responseHandler;
    public final PooledMultiHandler requestHandler;
    public final Uri issuerUri;

    public static final RequestParser responseParser;
    public static final JsonParser errorParser;
    public static final RequestParser stringParser;
    public static final RequestParser nullParser;

    static {
        // The parsers are created once, when the class loads, and every client shares them.
        new RequestParser(2);
        responseParser = new RequestParser(1);
        errorParser = new JsonParser(3);
        stringParser = new RequestParser(3);
        nullParser = new RequestParser(0);
    }

    public OpenIdDiscoveryClient(Uri issuerUri, Uri discoveryUri, Context context) {
        com.linecorp.linesdk.internal.nwclient.core.a networkClient = new com.linecorp.linesdk.internal.nwclient.core.a(context);
        // Both handlers receive this client at construction, so they can call back into it.
        this.responseHandler = new ResponseProcessor(this);
        this.requestHandler = new PooledMultiHandler(this, 18);
        this.discoveryUri = discoveryUri;
        this.networkClient = networkClient;
        this.issuerUri = issuerUri;
    }

    public final DiscoveryResult fetchDiscoveryDocument() {
        Uri url = ToastUtils.buildUri(this.issuerUri, new String[0]);
        // The same empty map is passed for both map arguments.
        Map emptyMap = Collections.emptyMap();
        RequestParser stringParser = OpenIdDiscoveryClient.stringParser;
        DiscoveryResult result = this.networkClient.a(url, emptyMap, emptyMap, stringParser);
        // A failure is only logged; the caller gets the result and must check isSuccess itself.
        if (!result.isSuccess()) {
            Log.e("LineAuthApiClient", "getOpenIdDiscoveryDocument failed: " + result);
        }
        return result;
    }
}
