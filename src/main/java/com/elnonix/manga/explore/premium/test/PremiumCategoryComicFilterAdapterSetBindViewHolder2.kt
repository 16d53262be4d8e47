/*
 * A view click handler that passes item, mdl and p to the listener's onExploreClick. It does
 * nothing when position equals the adapter's selectedPosition or when the listener is null.
 */
package com.elnonix.manga.explore.premium.test

import android.view.View

class PremiumCategoryComicFilterAdapterSetBindViewHolder2(
    private val position: Int,
    private val adapter: PremiumCategoryComicFilterAdapter,
    private val item: String,
    private val mdl: String,
    private val p: String
) : (View) -> Unit {
    override fun invoke(it: View) {
        if (position == adapter.selectedPosition) {
            return
        }
        adapter.listener?.onExploreClick(item, mdl, p)
    }

}
