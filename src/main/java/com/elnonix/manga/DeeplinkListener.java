/*
 * Receives deferred deep links from the attribution SDK. Each non-null link is logged with its
 * media_source query value, then handed with that value to a coroutine block launched on the main
 * dispatcher.
 */
package com.elnonix.manga;

import android.net.Uri;

import com.adjust.sdk.OnDeferredDeeplinkResponseListener;
import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;

import j$.util.Objects;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class DeeplinkListener implements OnDeferredDeeplinkResponseListener {

    public final App app;

    public DeeplinkListener(App app) {
        this.app = app;
    }

    @Override
    public final boolean launchReceivedDeeplink(Uri uri) {
        int i2 = App.appFlag;
        Objects.toString(uri);

        if (uri != null) {
            String mediaSource = uri.getQueryParameter("media_source");
            // A link without media_source is logged as "p288=" with an empty value, and the empty
            // string also goes to the launched block, so neither of them sees null.
            if (mediaSource == null) {
                mediaSource = "";
            }
            SideWalkLog.INSTANCE.logEvent(new EventLog(2, "2.68.50", null, null, null, 0, 0, "p288=" + mediaSource, 124, null));
            CoroutineDispatcher coroutineDispatcher = AppDispatchers.main;
            App$initAppsFlyer$1$1$1 block = new App$initAppsFlyer$1$1$1(uri, mediaSource, null);
            this.app.launch(coroutineDispatcher, block);
        }
        // The deep link is handled by the app itself, not by the SDK
        return false;
    }
}
