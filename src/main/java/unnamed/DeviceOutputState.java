package unnamed;

import com.iab.omid.library.unity3d.adsession.OutputDeviceStatus;

/**
 * The audio output state that the system-event receiver keeps from HDMI audio plug broadcasts
 * (unknown until one arrives).
 */
public final class DeviceOutputState {
    public static OutputDeviceStatus status = OutputDeviceStatus.UNKNOWN;

    private DeviceOutputState() {
    }
}
