/*
 * Inflates the premium channel layout and wraps its root in the generated binding, in the
 * three-argument form of a binding inflate function.
 */
package com.elnonix.manga.explore.premium.test

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elnonix.manga.R
import databinding.FragmentPremiumChannelBinding

/** Inflates [FragmentPremiumChannelBinding], adding the root to the parent when asked to. */
internal object PremiumChannelBindingInflater :
    Function3<
        LayoutInflater,
        ViewGroup?,
        Boolean,
        FragmentPremiumChannelBinding,
        > {
  override fun invoke(
    inflater: LayoutInflater,
    parent: ViewGroup?,
    attachToParent: Boolean,
  ): FragmentPremiumChannelBinding {
    // Inflating with attach false returns the layout root rather than the parent, which bind
    // needs; attaching is done by hand below.
    val root: View = inflater.inflate(R.layout.fragment_premium_channel, parent, false)
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent!!.addView(root)
    }
    return FragmentPremiumChannelBinding.bind(root)
  }
}
