/*
 * Compares dotted numeric version strings part by part, and adds a TUI SDK version entry to a VOD
 * play config's extra info.
 */
package com.tencent.qcloud.tuiplayer.core;

import com.tencent.rtmp.TXVodPlayConfig;

import java.util.HashMap;
import java.util.Map;

public class VersionUtils {

    public static boolean isVersionAtLeast(String current, String required) {
        String[] currentParts = current.split("\\.");
        String[] requiredParts = required.split("\\.");

        // The shorter version is padded with zeros, so "11.6" and "11.6.0" compare equal and
        // return true.
        int maxLength = Math.max(currentParts.length, requiredParts.length);
        for (int i = 0; i < maxLength; i++) {
            int currentVersionPart = (i < currentParts.length) ? Integer.parseInt(currentParts[i]) : 0;
            int requiredVersionPart = (i < requiredParts.length) ? Integer.parseInt(requiredParts[i]) : 0;

            // The first differing part decides. "11.5.9" against "11.6.0" stops at 5 < 6 and
            // returns false, while "12.0" against "11.6.0" returns true at the first part.
            if (currentVersionPart > requiredVersionPart) {
                return true; // 当前版本比要求的版本高
            } else if (currentVersionPart < requiredVersionPart) {
                return false; // 当前版本比要求的版本低
            }
        }
        return true; // 当前版本等于要求的版本
    }

    public static void putSdkVersionInfo(TXVodPlayConfig mPlayConfig) {
        if (mPlayConfig == null) {
            mPlayConfig = new TXVodPlayConfig();
        }
        Map<String, Object> extInfoMap = mPlayConfig.getExtInfoMap();
        if (extInfoMap == null) {
            extInfoMap = new HashMap<>();
        }
        Map<String, String> customData = new HashMap<>();
        customData.put("tui_sdk_version", TUIPlayerCore.getSDKVersionStr());
        extInfoMap.put("VOD_KEY_CUSTOM_DATA", customData);
    }
}
