/*
 * Starts AudienceNetworkContentProvider from App Startup with no dependencies: create builds a
 * non-exported ProviderInfo whose authority is built from the package name, and attachInfo runs
 * the provider's onCreate; the provider becomes the result.
 */
package com.elnonix.manga.initializer

import android.content.Context
import android.content.pm.ProviderInfo
import androidx.startup.Initializer
import com.facebook.ads.AudienceNetworkContentProvider

class AudienceNetworkInitializer : Initializer<Any?> {
    override fun create(context: Context): Any {
        val info = ProviderInfo()
        info.authority = context.packageName + ".AudienceNetworkContentProvider"
        info.exported = false
        val audienceNetworkProvider = AudienceNetworkContentProvider().apply {
            attachInfo(context, info)
        }
        return audienceNetworkProvider
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> = mutableListOf()
}
