/*
 * Wraps a TXVodPlayer to call setAudioNormalization through reflection, so the code needs no
 * compile-time reference to that method. It also reports whether the SDK version is at least
 * 11.6.0.
 */
package com.tencent.qcloud.tuiplayer.core;

import com.tencent.qcloud.tuiplayer.core.tools.TUIPlayerLog;
import com.tencent.rtmp.TXLiveBase;
import com.tencent.rtmp.TXVodPlayer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class TxVodPlayerAdapter {
    private final TXVodPlayer player;

    public TxVodPlayerAdapter(TXVodPlayer player) {
        this.player = player;
    }

    public void setAudioNormalization(float degree) {
        try {
            // getDeclaredMethod looks only at methods declared by the player's runtime class, not
            // inherited ones.
            Method method = player.getClass().getDeclaredMethod("setAudioNormalization", float.class);
            method.setAccessible(true);
            method.invoke(player, degree);


        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            // Failures are logged and swallowed, so the call does nothing when the method is
            // absent.
            TUIPlayerLog.e("TUIVodVersionAdapterProxy",
                    "setAudioNormalization called failed, this method may not exists in sdk, error:" + e);
        }
    }


    public boolean isSdkVersionSupported() {
        // Delegates to VersionUtils, whose parsing throws NumberFormatException if the SDK version
        // string has a non-numeric segment.
        return VersionUtils.isVersionAtLeast(TXLiveBase.getSDKVersionStr(), "11.6.0");

    }
}
