/*
 * Chooses the ViewModel factory for a fragment, based on a lazily resolved store owner.
 */
package com.elnonix.manga.explore.premium.test

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelFactoryProducer(
  private val fragment: Fragment,
  private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : Function0<ViewModelProvider.Factory> {
  /**
   * Reading ownerDelegate.value resolves the owner; its default factory wins when it has one,
   * otherwise the fragment's own factory is used.
   */
  override fun invoke(): ViewModelProvider.Factory = (ownerDelegate.value
    as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
    ?: fragment.defaultViewModelProviderFactory
}
