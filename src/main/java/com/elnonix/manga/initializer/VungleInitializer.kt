/*
 * Starts VungleProvider from App Startup with no dependencies: create attaches a non-exported
 * ProviderInfo, authority built from the package name, which runs the provider's onCreate, then
 * returns the provider.
 */
package com.elnonix.manga.initializer

import android.content.Context
import android.content.pm.ProviderInfo
import androidx.startup.Initializer
import com.vungle.ads.internal.util.VungleProvider

class VungleInitializer : Initializer<Any?> {
    override fun create(context: Context): Any {
        val info = ProviderInfo()
        info.authority = context.packageName + ".vungleinitprovider"
        info.exported = false
        val vungleProvider = VungleProvider().apply {
            attachInfo(context, info)
        }
        return vungleProvider
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> = mutableListOf()
}
