/*
 * Supplies ViewModel creation extras, falling back through a lazily resolved owner when no
 * producer gives any.
 */
package com.elnonix.manga.explore.premium.test

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProducer(
  private val extrasProducer: (() -> CreationExtras?)?,
  private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : Function0<CreationExtras> {
  /**
   * Order: the producer's non-null result, then the owner's default extras if it has a default
   * factory, else CreationExtras.Empty.
   */
  override fun invoke(): CreationExtras = extrasProducer?.invoke()
    ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
    ?: CreationExtras.Empty
}
