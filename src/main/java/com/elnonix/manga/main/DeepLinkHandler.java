/*
 * Forwards the deferred app-link data fetched by the Facebook SDK, unchanged, to the splash
 * activity's onFacebookAdDeepLink.
 */
package com.elnonix.manga.main;

import com.facebook.applinks.AppLinkData;

public final class DeepLinkHandler implements AppLinkData.CompletionHandler {

    public final SplashActivity splashActivity;

    public DeepLinkHandler(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public final void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
        this.splashActivity.onFacebookAdDeepLink(appLinkData);
    }
}
