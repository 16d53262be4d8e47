package com.unity3d.ads.core.domain.capability

import android.content.ComponentName
import android.content.Context

import quasavel.v1.InitializationRequestOuterClass.QuickCapabilities.Android.Capability

/**
 * Reports the WorkManager capabilities: the library, its generated database implementation, and
 * the androidx.startup InitializationProvider. The library and database implementation are plain
 * classpath probes; the provider is looked up via PackageManager, so it is reported only when it is
 * registered for this package.
 */
class WorkManagerCapabilitiesChecker(
    private val context: Context,
    private val isClassPresent: (String) -> Boolean = ::isClassResolvable,
) : CapabilitiesChecker {

    /**
     * Order is fixed: library, database implementation, then provider; each check is independent.
     */
    override fun invoke(): List<Capability> = buildList {
        if (isClassPresent(WORK_MANAGER)) add(Capability.CAPABILITY_WORK_MANAGER)
        if (isClassPresent(WORK_DATABASE_IMPL)) add(Capability.CAPABILITY_WORK_MANAGER_DATABASE_IMPL)
        if (isStartupProviderRegistered()) add(Capability.CAPABILITY_ANDROIDX_STARTUP_PROVIDER)
    }

    /**
     * Provider info is looked up under this app's package name; a missing component throws, and
     * any exception reports absent.
     */
    private fun isStartupProviderRegistered(): Boolean = runCatching {
        context.packageManager.getProviderInfo(
            ComponentName(context.packageName, STARTUP_PROVIDER_CLASS),
            NO_MATCH_FLAGS
        )
    }.isSuccess

    companion object {
        const val WORK_MANAGER = "androidx.work.WorkManager"
        /**
         * Probed as its own class, so the library can be reported without it.
         */
        const val WORK_DATABASE_IMPL = "androidx.work.impl.WorkDatabase_Impl"
        const val STARTUP_PROVIDER_CLASS = "androidx.startup.InitializationProvider"
        private const val NO_MATCH_FLAGS = 0
    }
}
