/*
 * Returns the lazy owner's ViewModelStore, creating the owner on the first invoke.
 */
package com.elnonix.manga.category.test

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/** ViewModelStore提供者 */
class ViewModelStoreProducer1(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
