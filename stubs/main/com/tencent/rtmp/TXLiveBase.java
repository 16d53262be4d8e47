/*
 * Stand-in for the Tencent LiteAV player SDK, which no registry serves (a video engine is a
 * device-like host and is not rebuilt here). It holds only what com.tencent.qcloud.tuiplayer calls.
 * TXLiveBase: SDK version and licence. The licence is verified by Tencent's licence server, which
 * can't be reached: setLicence always reports a refusal (result -1) and no licence is ever loaded.
 */
package com.tencent.rtmp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TXLiveBase {
    /** The SDK API level this stand-in follows. */
    public static final String SDK_VERSION = "12.0.0";

    private static final TXLiveBase INSTANCE = new TXLiveBase();
    private static volatile TXLiveBaseListener listener;

    public static TXLiveBase getInstance() {
        return INSTANCE;
    }

    public static String getSDKVersionStr() {
        return SDK_VERSION;
    }

    public static void setListener(TXLiveBaseListener l) {
        listener = l;
    }

    /** The licence server stand-in refuses every licence. */
    public void setLicence(Context context, String url, String key) {
        new Handler(Looper.getMainLooper()).post(() -> {
            TXLiveBaseListener l = listener;
            if (l != null) {
                l.onLicenceLoaded(-1, "licence server unreachable: licence refused");
            }
        });
    }

    public String getLicenceInfo(Context context) {
        return "";
    }
}
