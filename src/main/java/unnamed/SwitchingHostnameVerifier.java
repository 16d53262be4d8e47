/*
 * Hostname verifier whose behavior depends on a mode fixed at construction. Mode 0 uses the
 * platform's default HttpsURLConnection verifier, mode 1 uses LibraHttp.verifyHost, and any other
 * value uses HttpClientHolderKt.verifyHost, each with the same hostname and session.
 */
package unnamed;

import com.beldelio.eventlog.HttpClientHolderKt;
import com.beldelio.libra.LibraHttp;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class SwitchingHostnameVerifier implements HostnameVerifier {

    public final int mode;

    public SwitchingHostnameVerifier(int i) {
        this.mode = i;
    }

    @Override // javax.net.ssl.HostnameVerifier
    public final boolean verify(String hostname, SSLSession ssls) {
        switch (this.mode) {
            case 0:
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, ssls);
            case 1:
                return LibraHttp.verifyHost(hostname, ssls);
            default:
                return HttpClientHolderKt.verifyHost(hostname, ssls);
        }
    }
}
