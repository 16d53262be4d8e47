/*
 * Returns the owning activity's ViewModelStore when invoked, so it can serve as a store producer.
 */
package com.elnonix.manga.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class SplashActivityStoreProducer(private val owner: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = owner.viewModelStore
}
