/*
 * Broadcast receiver whose constructor type picks what it handles. Type 0 refreshes the stored
 * network type, type 1 checks a notification button action, and every other value tracks HDMI
 * audio plug state for the output device status.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.iab.omid.library.unity3d.adsession.OutputDeviceStatus;
import com.elnonix.manga.util.NotificationHelper;

public final class SystemEventReceiver extends BroadcastReceiver {
    public final int type;

    public SystemEventReceiver(int i) {
        this.type = i;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.type) {
            case 0:
                // The receiver's own context argument is not used; the connection type is read
                // through AppContext.get().
                NetworkStateMonitor.setNetworkType(NetworkStateMonitor.getConnectionType(AppContext.get()));
                return;
            case 1:
                String action = intent.getAction();
                kotlin.Lazy<NotificationHelper> lazyValue = NotificationHelper.lazyInstance;
                // Both the action string and a ButtonId of 1 must match; a missing ButtonId
                // defaults to 0 and fails the check.
                if (ObjectUtils.areEqual(action, "com.notifications.intent.action.connect") && intent.getIntExtra("ButtonId", 0) == 1) {
                    intent.getIntExtra("clear_type", -1);
                }
                return;
            default:
                if ("android.media.action.HDMI_AUDIO_PLUG".equals(intent.getAction())) {
                    int intExtra2 = intent.getIntExtra("android.media.extra.AUDIO_PLUG_STATE", -1);
                    // Plug state 0 sets NOT_DETECTED and 1 sets UNKNOWN. Any other value,
                    // including -1 when the extra is absent, leaves DeviceOutputState.status
                    // unchanged.
                    if (intExtra2 == 0) {
                        DeviceOutputState.status = OutputDeviceStatus.NOT_DETECTED;
                        return;
                    } else if (intExtra2 != 1) {
                        return;
                    } else {
                        DeviceOutputState.status = OutputDeviceStatus.UNKNOWN;
                        return;
                    }
                } else {
                    return;
                }
        }
    }
}
