package com.elnonix.manga.libbase

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import unnamed.AppContext

/**
 * The process-wide ViewModel store: view models taken from it (the user's login state, counts
 * shared by several screens) are one instance for the whole app, not one per screen. It is
 * [AppContext]'s store, so both names reach the same view models.
 */
object AppViewModelStore : ViewModelStoreOwner {

    @JvmField
    val store: ViewModelStore = AppContext.viewModelStore

    override val viewModelStore: ViewModelStore
        get() = store

    @JvmField
    val owner: ViewModelStoreOwner = this
}

/** The app-wide store, [AppViewModelStore.store]. */
val appViewModelStore: ViewModelStore
    get() = AppViewModelStore.store
