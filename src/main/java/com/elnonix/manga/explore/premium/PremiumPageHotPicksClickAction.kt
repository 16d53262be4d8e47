/*
 * On click, reads the adapter's listener at that moment and passes the captured item, mdl and p to
 * onInfoMore; a null listener does nothing.
 */
package com.elnonix.manga.explore.premium

import android.view.View
import kotlin.jvm.internal.Lambda

internal class PremiumPageHotPicksClickAction(
    private val adapter: PremiumPageHotPicksAdapter,
    private val item: ModelPremiumPageInfo,
    private val mdl: String,
    private val p: String
) : Lambda<Unit>(1),
    Function1<View, Unit> {
    override fun invoke(it: View) {
        adapter.listener?.onInfoMore(item, mdl, p)
    }
}
