/*
 * On click, reads the adapter's listener at that moment and passes it the captured gift bag item,
 * mdl and p; a null listener does nothing.
 */
package com.elnonix.manga.explore.premium

import android.view.View
import kotlin.jvm.internal.Lambda

internal class PremiumPageBenefitsGiftClickAction(
    private val adapter: PremiumPageBenefitsAdapter,
    private val item: ModelPremiumPageGiftBag,
    private val mdl: String,
    private val p: String
) : Lambda<Unit>(1),
    Function1<View, Unit> {
    override fun invoke(it: View) {
        adapter.listener?.onGiftBagClick(item, mdl, p)
    }
}
