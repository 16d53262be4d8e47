package com.unity3d.ads.core.domain.capability

import quasavel.v1.InitializationRequestOuterClass
import quasavel.v1.QuickCapabilitiesKt

/**
 * Collects the Android capabilities for the initialization request from the given [checkers].
 * The result is computed once and contains each capability only once.
 */
class AndroidGatherQuickCapabilities(
    private val checkers: List<CapabilitiesChecker>
) : GatherQuickCapabilities {

    /**
     * Checkers run once, on the first call; later calls reuse that result.
     */
    private val capabilities by lazy { createCapabilities() }

    override operator fun invoke(): InitializationRequestOuterClass.QuickCapabilities.Android {
        return capabilities
    }

    private fun createCapabilities(): InitializationRequestOuterClass.QuickCapabilities.Android = QuickCapabilitiesKt.android {
        // Here capabilities is the builder's list; distinct keeps first occurrences in checker
        // order.
        capabilities += checkers.flatMap { checker -> checker() }.distinct()
    }
}
