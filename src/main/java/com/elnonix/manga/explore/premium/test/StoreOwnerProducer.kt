/*
 * Casts whatever the wrapped producer returns to ViewModelStoreOwner; a non-owner result throws
 * ClassCastException.
 */
package com.elnonix.manga.explore.premium.test

import androidx.lifecycle.ViewModelStoreOwner

class StoreOwnerProducer(
  private val ownerProducer: Function0<*>,
) : Function0<ViewModelStoreOwner> {
  override fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
}
