/*
 * Starts IronsourceLifecycleProvider from App Startup with no dependencies; unlike the other
 * provider initializers, create sets only the ProviderInfo authority before attachInfo runs the
 * provider's onCreate.
 */
package com.elnonix.manga.initializer

import android.content.Context
import android.content.pm.ProviderInfo
import androidx.startup.Initializer
import com.ironsource.lifecycle.IronsourceLifecycleProvider

class IronsourceInitializer : Initializer<Any?> {
    override fun create(context: Context): Any {
        val info = ProviderInfo()
        info.authority = context.packageName + ".IronsourceLifecycleProvider"
        val lifecycleProvider = IronsourceLifecycleProvider().apply {
            attachInfo(context, info)
        }
        return lifecycleProvider
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> = mutableListOf()
}
