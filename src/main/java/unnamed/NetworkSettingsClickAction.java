/*
 * Handles the clicks on the network-check screen, picked by kind. Kind 0 closes the screen. Kind 1
 * opens the Wi-Fi settings, and falls back to the general settings screen if starting it throws.
 * Any other kind opens a fixed web address through openUri.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.libbase.http.CheckNetworkActivity;

import java.util.concurrent.CancellationException;

public final class NetworkSettingsClickAction implements ValueTransform {
    public final int kind;
    public final CheckNetworkActivity activity;

    public NetworkSettingsClickAction(CheckNetworkActivity checkNetworkActivity, int i) {
        this.kind = i;
        this.activity = checkNetworkActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        UnitValue unitValue = UnitValue.INSTANCE;
        CheckNetworkActivity checkNetworkActivity = this.activity;
        switch (this.kind) {
            case 0:
                ImageView it = (ImageView) obj;
                int i2 = CheckNetworkActivity.defaultValue;
                // getClass() serves as a null check and throws NullPointerException on a null
                // view.
                it.getClass();
                checkNetworkActivity.finish();
                break;
            case 1:
                CustomTextView it2 = (CustomTextView) obj;
                int i3 = CheckNetworkActivity.defaultValue;
                it2.getClass();
                // Any throwable from starting the Wi-Fi settings screen leads to the general
                // settings screen instead.
                try {
                    Intent intent = new Intent("android.settings.WIFI_SETTINGS");
                    UiUtils.startActivityWithDefaults(checkNetworkActivity, intent, null, null, 14);
                    break;
                } catch (Throwable th) {
                    // A cancellation is rethrown so it passes on, rather than being taken as a
                    // failed launch.
                    if (th instanceof CancellationException) {
                        throw th;
                    }
                    th.printStackTrace();
                    Intent intent2 = new Intent("android.settings.SETTINGS");
                    UiUtils.startActivityWithDefaults(checkNetworkActivity, intent2, null, null, 14);
                    break;
                }
            default:
                CustomTextView it3 = (CustomTextView) obj;
                int i4 = CheckNetworkActivity.defaultValue;
                it3.getClass();
                // A fixed web address, used as a reachable page outside the app.
                AppUtils2.openUri(checkNetworkActivity, Uri.parse("https://www.google.com"));
                break;
        }
        return unitValue;
    }
}
