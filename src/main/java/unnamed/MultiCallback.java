/*
 * Gathers several unrelated callbacks and static helpers in one class. a sets a shared feature
 * switch, and onAdRevenuePaid forwards paid ad revenue to Adjust and to a lazily created Firebase
 * Analytics instance. onSdkInitialized marks the offer wall ready and notifies every registered
 * listener, while apply and get transform or supply values. Only get depends on kind. The static
 * methods wrap platform fields and casts, or throw preset exceptions.
 */
package unnamed;

import android.content.res.Configuration;
import android.media.AudioRecordingConfiguration;
import android.os.Build;
import android.os.Bundle;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.fragment.app.Fragment;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public final class MultiCallback implements com.facebook.internal.p, AppLovinSdk.SdkInitializationListener,
        MaxAdRevenueListener, ObjectFunction, ObjectSupplier, ObjectCallback {
    public final int kind;
    public MultiCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void a(boolean enabled) {
        // Both branches store the given value, so a(true) sets FeatureSwitch.enabled to true and
        // a(false) sets it to false. Once FeatureSwitch.class is in CrashShield.crashingObjects
        // the call does nothing, and any Throwable goes to CrashShield.handleThrowable instead of
        // to the caller.
        if (enabled) {
            FeatureSwitch instance = FeatureSwitch.INSTANCE;
            if (CrashShield.crashingObjects.contains(FeatureSwitch.class)) {
                return;
            }
            try {
                FeatureSwitch.enabled.set(true);
                return;
            } catch (Throwable e) {
                CrashShield.handleThrowable(FeatureSwitch.class, e);
                return;
            }
        }
        FeatureSwitch instance = FeatureSwitch.INSTANCE;
        if (CrashShield.crashingObjects.contains(FeatureSwitch.class)) {
            return;
        }
        try {
            FeatureSwitch.enabled.set(false);
        } catch (Throwable e) {
            CrashShield.handleThrowable(FeatureSwitch.class, e);
        }
    }

    @Override
    public final Object apply(Object obj) {
        // Throws ClassCastException if obj is not of the expected type, and returns the result of
        // AppLovinNativeAdImpl.p as is.
        return AppLovinNativeAdImpl.p((com.applovin.impl.j5) obj);
    }

    @Override
    public final Object get() {
        int result;
        // Returns a boxed Integer: kind 19 yields 2, and every other kind, for example 0, yields
        // 3.
        switch (this.kind) {
            case 19:
                result = 2;
                break;
            default:
                result = 3;
                break;
        }
        return result;
    }

    @Override
    public final void onAdRevenuePaid(MaxAd ad) {
        ad.getClass();
        // A null ad has already thrown NullPointerException on the line above, and zero or
        // negative revenue is dropped, so neither Adjust nor analytics sees it.
        if (ad.getRevenue() > 0.0) {
            AdjustAdRevenue adjustAdRevenue = new AdjustAdRevenue("applovin_max_sdk");
            // Turning the double into its string and back gives the same value, for example 0.0042
            // stays 0.0042.
            adjustAdRevenue.setRevenue(Double.parseDouble(String.valueOf(ad.getRevenue())), "USD");
            adjustAdRevenue.setAdRevenueNetwork(ad.getNetworkName());
            adjustAdRevenue.setAdRevenueUnit(ad.getAdUnitId());
            adjustAdRevenue.setAdRevenuePlacement(ad.getPlacement());
            adjustAdRevenue.getRevenue();
            adjustAdRevenue.getCurrency();
            Adjust.trackAdRevenue(adjustAdRevenue);
            // Lazily creates the shared analytics instance (double-checked locking)
            if (AnalyticsHolder.analytics == null) {
                synchronized (AnalyticsHolder.lock) {
                    if (AnalyticsHolder.analytics == null) {
                        DefaultApp app = DefaultApp.getInstance();
                        app.checkState();
                        AnalyticsHolder.analytics = FirebaseAnalytics.getInstance(app.applicationContext);
                    }
                }
            }
            FirebaseAnalytics analytics = AnalyticsHolder.analytics;
            Bundle bundle = new Bundle();
            bundle.putString("ad_platform", "appLovin");
            bundle.putString("ad_unit_name", ad.getAdUnitId());
            bundle.putString("ad_format", ad.getFormat().getLabel());
            bundle.putString("ad_source", ad.getNetworkName());
            bundle.putDouble("value", ad.getRevenue());
            bundle.putString("currency", "USD");
            // Analytics gets the same revenue and USD currency as Adjust, passed alongside the
            // string ad_impression.
            analytics.a(bundle, "ad_impression");
        }
    }

    @Override
    public final void onSdkInitialized(AppLovinSdkConfiguration configuration) {
        // The flag is set before listeners are notified, so code they run reads it as true. Each
        // item is cast to AdLoadCallback, and an item of another type throws ClassCastException
        // partway through the loop.
        OfferWallManager.offerWallReady = true;
        Iterator<AdCallbackItem> it = ((ArrayList<AdCallbackItem>) OfferWallManager.listeners).iterator();
        while (it.hasNext()) {
            ((AdLoadCallback) it.next()).callback.onAdSdkFinishInit();
        }
    }

    public static int getColorMode(Configuration configuration) {
        return configuration.colorMode;
    }

    public static void setColorMode(Configuration configuration, int i) {
        configuration.colorMode = i;
    }

    public static String getSocModel() {
        return Build.SOC_MODEL;
    }

    public static OnBackInvokedCallback ofOnBackInvoked(Object obj) {
        return (OnBackInvokedCallback) obj;
    }

    public static OnBackInvokedDispatcher ofOnBackInvokedDispatcher(Object obj) {
        return (OnBackInvokedDispatcher) obj;
    }

    public static AudioRecordingConfiguration asAudioRecordingConfiguration(Object obj) {
        return (AudioRecordingConfiguration) obj;
    }

    /**
     * The message is str followed by the fragment's toString, for example "Fragment " gives
     * "Fragment X is already attached to a FragmentManager.".
     */
    public static void throwAlreadyAttached(Fragment fragment, String str) {
        throw new IllegalStateException(new StringBuilder(str).append(fragment.toString())
                .append(" is already attached to a FragmentManager.").toString());
    }

    // Throws the checked IOException without declaring it
    public static void throwIoException(Object obj, String str) {
        throw sneakyThrow(new IOException(new StringBuilder(str).append(obj).toString()));
    }

    public static void throwUnsupported() {
        throw new UnsupportedOperationException();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
