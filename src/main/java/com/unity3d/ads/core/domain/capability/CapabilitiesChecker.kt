package com.unity3d.ads.core.domain.capability

import quasavel.v1.InitializationRequestOuterClass.QuickCapabilities.Android.Capability

/** Reports one group of capabilities. */
fun interface CapabilitiesChecker {
    /**
     * May repeat capabilities; the gatherer removes duplicates.
     */
    operator fun invoke(): List<Capability>
}

/**
 * Whether a class can be resolved by name. Uses `Class.forName` without initializing the class, so a
 * dependency that is present but not actually functional still reports present — the contract is
 * "linkable", not "works".
 */
internal fun isClassResolvable(className: String): Boolean {
    // Any throwable counts as absent; lookup uses the class loader of this SDK's classes.
    return runCatching {
        Class.forName(className, false, CapabilitiesChecker::class.java.classLoader)
    }.isSuccess
}
