/*
 * Holds the zar client, read once at class load from the default ApiManager instance.
 */
package unnamed;

import com.google.android.gms.internal.base.zar;

public abstract class ClientHolder {
    public static final zar defaultClient = ApiManager.getInstance(ClientConfig.DEFAULT).client;
}
