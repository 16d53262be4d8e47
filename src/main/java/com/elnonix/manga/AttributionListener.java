/*
 * Receives attribution results from the Adjust SDK and hands each one, with the app, to a
 * coroutine block launched on the main dispatcher through App.launch; the listener itself keeps no
 * state.
 */
package com.elnonix.manga;

import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.OnAttributionReadListener;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class AttributionListener implements OnAttributionReadListener {

    public final App app;

    public AttributionListener(App app) {
        this.app = app;
    }

    @Override
    public final void onAttributionRead(AdjustAttribution attribution) {
        int i2 = App.appFlag;
        CoroutineDispatcher coroutineDispatcher = AppDispatchers.main;
        App$initAppsFlyer$2$1 block = new App$initAppsFlyer$2$1(attribution, this.app, null);
        this.app.launch(coroutineDispatcher, block);
    }
}
