package com.tencent.qcloud.tuiplayer.core;

/**
 * The player module itself.
 */
public final class TUIPlayerCore {
    /** Version of this player module, reported to the SDK with each play config. */
    public static final String SDK_VERSION = "1.0.0";

    private TUIPlayerCore() {
    }

    public static String getSDKVersionStr() {
        return SDK_VERSION;
    }
}
