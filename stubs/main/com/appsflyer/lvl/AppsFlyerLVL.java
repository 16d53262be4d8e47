/*
 * Stand-in for AppsFlyer's licence-verification module (com.appsflyer:lvl), which the registry does not
 * serve. It holds only what af-android-sdk calls: checkLicense and its resultListener. Google Play's
 * licence service can't be reached: every check answers a refusal (onLvlFailure), never signed data.
 */
package com.appsflyer.lvl;

import android.content.Context;

public class AppsFlyerLVL {
    public interface resultListener {
        void onLvlResult(String signedData, String signature);

        void onLvlFailure(Exception e);
    }

    public static void checkLicense(long nonce, Context context, resultListener listener) {
        listener.onLvlFailure(new Exception("licence check refused"));
    }
}
