/*
 * Builds the PROXY_API descriptor once, in the static initializer, from a ClientBuilder(7) and a
 * PlainDialog, and then also constructs a zzbt.
 */
package unnamed;

import com.google.android.gms.internal.auth.zzbt;

public abstract class AuthConstants {
    public static final ApiInfo PROXY_API;

    static {
        PlainDialog plainDialog = new PlainDialog();
        ClientBuilder clientBuilder = new ClientBuilder(7);
        PROXY_API = new ApiInfo("Auth.PROXY_API", clientBuilder, plainDialog);
        new zzbt();
    }
}
