/*
 * Turns the three Engage publish broadcasts into queued background work. A broadcast is acted on
 * only when its target component and its explicit package are both the app's own package, so an
 * intent aimed elsewhere or left without a package is ignored. Each recognised action is mapped to
 * a fixed work name and work type and passed to EngageServiceWorker.enqueueWork. Unknown actions
 * have no effect.
 */
package com.elnonix.manga.engage;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.Objects;

import unnamed.ObjectUtils;

public final class EngageServiceBroadcastReceiver extends BroadcastReceiver {
    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        String packageName;
        ComponentName component = intent != null ? intent.getComponent() : null;
        if (component != null) {
            component.getPackageName();
        }
        if (intent != null) {
            ComponentName component2 = intent.getComponent();
            if (component2 != null) {
                component2.getClassName();
            }
        }
        Objects.toString(intent);
        // Stays empty when the intent has no component, which makes the package check below fail.
        String componentPackage = "";
        // A missing context or intent ends the call before anything is read from them.
        if ((context != null ? context : null) == null || intent == null) {
            return;
        }
        if (intent != null) {
            ComponentName component3 = intent.getComponent();
            if (component3 != null && (packageName = component3.getPackageName()) != null) {
                componentPackage = packageName;
            }
        }
        if (componentPackage.equals("com.elnonix.manga") && ObjectUtils.areEqual(intent.getPackage(), "com.elnonix.manga")) {
            String action = intent.getAction();
            if (action != null) {
                // This is a string switch: each case label is the action string's hash, and the
                // equals check inside guards against a different action that has the same hash.
                switch (action.hashCode()) {
                    case 104124347:
                        if (action.equals("com.google.android.engage.action.PUBLISH_RECOMMENDATION")) {
                            // Each action gets its own name pair, so the three publish kinds never
                            // share a work name.
                            EngageServiceWorker.enqueueWork(context, "SET_RECOMMENDATIONS_WORK_NAME", "SET_RECOMMENDATIONS");
                            return;
                        }
                        return;
                    case 791159481:
                        if (action.equals("com.google.android.engage.action.PUBLISH_CONTINUATION")) {
                            EngageServiceWorker.enqueueWork(context, "SET_CONTINUATION_WORK_NAME", "SET_CONTINUATION");
                            return;
                        }
                        return;
                    case 922495408:
                        if (action.equals("com.google.android.engage.action.PUBLISH_FEATURED")) {
                            EngageServiceWorker.enqueueWork(context, "SET_FEATURED_WORK_NAME", "SET_FEATURED");
                            return;
                        }
                        return;
                    default:
                        return;
                }
            }
        }
    }
}
