package com.elnonix.manga.explore.premium.test

import androidx.fragment.app.Fragment

/** Producers for PremiumChannelFragment: standard fragment-ktx `by viewModels()` machinery. */
class FragmentOwnerProducer(
  private val fragment: Fragment,
) : Function0<Fragment> {
  /**
   * The fragment itself is the owner for its view models.
   */
  override fun invoke(): Fragment = fragment
}
