/*
 * Groups four initializers under App Startup: each listed dependency's create runs before this
 * one, whose own create only returns true.
 */
package com.elnonix.manga.initializer

import android.content.Context
import androidx.startup.Initializer

class AdInitializer : Initializer<Any?> {

    override fun create(context: Context): Any = true

    override fun dependencies(): MutableList<Class<out Initializer<*>>> =
        mutableListOf(
            AppLovinInitializer::class.java,
            AudienceNetworkInitializer::class.java,
            IronsourceInitializer::class.java,
            VungleInitializer::class.java
        )
}
