/*
 * Handles a my-book row click by passing item.id, mdl and p to the adapter listener's
 * onCategoryClick. The click is dropped when the listener is null.
 */
package com.elnonix.manga.explore.premium.test

import android.view.View

import com.elnonix.manga.explore.premium.ModelPremiumChannelMyList

internal class MyBookItemClickAction(
    private val adapter: PremiumChannelMyBookAdapter,
    private val item: ModelPremiumChannelMyList,
    private val mdl: String,
    private val p: String
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        adapter.listener?.apply {
            onCategoryClick(
                item.id,
                mdl,
                p
            )
        }
    }
}
