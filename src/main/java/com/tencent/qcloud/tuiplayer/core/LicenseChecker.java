package com.tencent.qcloud.tuiplayer.core;

import com.tencent.rtmp.TXLiveBase;
import com.tencent.rtmp.TXLiveBaseListener;

/**
 * Whether the player premium licence is loaded. The SDK reports the outcome of
 * TXLiveBase.setLicence; until it reports success (result 0) there is no licence.
 */
final class LicenseChecker {
    private static volatile boolean licenceLoaded = false;

    static {
        TXLiveBase.setListener(new TXLiveBaseListener() {
            @Override
            public void onLicenceLoaded(int result, String reason) {
                licenceLoaded = result == 0;
            }
        });
    }

    private LicenseChecker() {
    }

    static boolean hasPremiumLicense() {
        return licenceLoaded;
    }
}
