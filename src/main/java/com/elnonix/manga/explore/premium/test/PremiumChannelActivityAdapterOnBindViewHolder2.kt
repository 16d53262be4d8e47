/*
 * A view click handler that sends the item's bookId, together with mdl and p, to the listener's
 * onCategoryClick. Nothing happens while the listener is null.
 */
package com.elnonix.manga.explore.premium.test

import android.view.View
import com.elnonix.manga.explore.premium.ModelPremiumPageInfo

class PremiumChannelActivityAdapterOnBindViewHolder2(
    private val adapter: PremiumChannelActivityAdapter,
    private val item: ModelPremiumPageInfo,
    private val mdl: String,
    private val p: String
) : (View) -> Unit {
    override fun invoke(it: View) {
        adapter.listener?.onCategoryClick(item.bookId, mdl, p)
    }

}
