package com.unity3d.ads.core.domain.capability

import quasavel.v1.InitializationRequestOuterClass

/**
 * Stand-in for the Unity Ads SDK interface (the SDK is not served) that
 * AndroidGatherQuickCapabilities implements: gathers the device capabilities for the ad-init
 * request.
 */
interface GatherQuickCapabilities {
    operator fun invoke(): InitializationRequestOuterClass.QuickCapabilities.Android
}
