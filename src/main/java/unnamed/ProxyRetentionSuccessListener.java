/*
 * On a task's success, ignores the result and stores the constructor's flag under
 * "proxy_retention" in the preferences that HashUtils2.preferences returns for the context.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.OnSuccessListener;

public final class ProxyRetentionSuccessListener implements OnSuccessListener {

    public final Context context;
    public final boolean proxyRetention;

    public ProxyRetentionSuccessListener(Context context, boolean proxyRetention) {
        this.context = context;
        this.proxyRetention = proxyRetention;
    }

    @Override
    public final void onSuccess(Object o) {
        SharedPreferences.Editor edit = HashUtils2.preferences(context).edit();
        edit.putBoolean("proxy_retention", proxyRetention);
        // apply updates the in-memory preferences at once and writes to disk in the background.
        edit.apply();
    }
}
