package com.iab.omid.library.unity3d.adsession

/**
 * Stand-in for the Open Measurement SDK that Unity Ads bundles (unity-ads is not served): the
 * state of the device's audio output, as the app's system-event receiver records it on HDMI audio
 * plug changes.
 */
enum class OutputDeviceStatus {
    UNKNOWN,
    NOT_DETECTED,
}
