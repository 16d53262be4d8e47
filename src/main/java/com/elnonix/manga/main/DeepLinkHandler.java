package com.elnonix.manga.main;

import com.facebook.applinks.AppLinkData;

import kotlinx.coroutines.Dispatchers;

public final class DeepLinkHandler implements AppLinkData.CompletionHandler {

    public final SplashActivity splashActivity;

    public DeepLinkHandler(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public final void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
        SplashActivity splashActivity = this.splashActivity;
        // The fetched link data, which may be null, is handed to the activity on the default
        // dispatcher.
        splashActivity.launch(AppDispatchers.defaultDispatcher, new SplashActivity$requestFacebookAdDeepLink$1$1(appLinkData, splashActivity, null));
    }
}
