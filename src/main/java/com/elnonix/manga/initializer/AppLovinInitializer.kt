/*
 * Starts AppLovinInitProvider through App Startup rather than the manifest: create gives it a
 * non-exported ProviderInfo, authority built from the package name, then attaches and returns it.
 */
package com.elnonix.manga.initializer

import android.content.Context
import android.content.pm.ProviderInfo
import androidx.startup.Initializer
import com.applovin.sdk.AppLovinInitProvider

class AppLovinInitializer : Initializer<Any?> {
    override fun create(context: Context): Any {
        val info = ProviderInfo()
        info.authority = context.packageName + ".applovininitprovider"
        info.exported = false
        info.initOrder = 101
        val applovinProvider = AppLovinInitProvider().apply {
            // ContentProvider.attachInfo stores the context and info and then runs the provider's
            // onCreate.
            attachInfo(context, info)
        }
        return applovinProvider
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> = mutableListOf()
}
