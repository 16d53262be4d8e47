package com.unity3d.ads.core.domain.capability

import quasavel.v1.InitializationRequestOuterClass.QuickCapabilities.Android.Capability

/**
 * Reports capabilities backed by a single class on the classpath.
 *
 * "Linkable" is a heuristic, not a guarantee the dependency works (e.g. a vendor class present but
 * lacking the expected API).
 */
class ClassPresenceCapabilitiesChecker(
    private val isClassPresent: (String) -> Boolean = ::isClassResolvable,
) : CapabilitiesChecker {

    override fun invoke(): List<Capability> {
        // Each class is probed on every call; output keeps PROBES order and only the capability
        // part of each pair.
        return PROBES.filter { (_, className) -> isClassPresent(className) }.map { it.first }
    }

    companion object {
        /**
         * One class per capability. The Cronet API and its Java fallback provider are probed
         * separately, and OMID matches only this package-namespaced build.
         */
        val PROBES = listOf(
            Capability.CAPABILITY_CRONET to "org.chromium.net.CronetEngine",
            Capability.CAPABILITY_CRONET_FALLBACK_PROVIDER to "org.chromium.net.impl.JavaCronetProvider",
            Capability.CAPABILITY_OKHTTP3 to "okhttp3.OkHttpClient",
            Capability.CAPABILITY_PLAY_SERVICES_BASE to "com.google.android.gms.common.GoogleApiAvailability",
            Capability.CAPABILITY_OMID to "com.iab.omid.library.unity3d.Omid",
            Capability.CAPABILITY_INSTALL_REFERRER to "com.android.installreferrer.api.InstallReferrerClient",
            Capability.CAPABILITY_APP_SET_ID to "com.google.android.gms.appset.AppSet",
            Capability.CAPABILITY_FIREBASE_INSTALLATIONS to "com.google.firebase.installations.FirebaseInstallations",
            Capability.CAPABILITY_BILLING_CLIENT to "com.android.billingclient.api.BillingClient",
            Capability.CAPABILITY_AD_QUALITY to "com.ironsource.adqualitysdk.sdk.IronSourceAdQuality",
        )
    }
}
