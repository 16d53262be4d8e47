/*
 * Wraps a ViewModelStoreOwner producer, calling it anew on each invoke without caching the result.
 */
package com.elnonix.manga.category.test

import androidx.lifecycle.ViewModelStoreOwner

/** 持有者提供者 */
class OwnerProducer1(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
