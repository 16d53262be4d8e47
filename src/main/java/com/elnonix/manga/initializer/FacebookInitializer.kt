/*
 * Starts FacebookInitProvider from App Startup: create fills a non-exported ProviderInfo whose
 * authority is the package name plus a suffix, attaches it so the provider's onCreate runs, and
 * returns it.
 */
package com.elnonix.manga.initializer

import android.content.Context
import android.content.pm.ProviderInfo
import androidx.startup.Initializer
import com.facebook.internal.FacebookInitProvider

class FacebookInitializer : Initializer<Any> {
    override fun create(context: Context): Any {
        val info = ProviderInfo()
        info.authority = context.packageName + ".FacebookInitProvider"
        info.exported = false
        val facebookProvider = FacebookInitProvider().apply {
            attachInfo(context, info)
        }
        return facebookProvider
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> = mutableListOf()
}
