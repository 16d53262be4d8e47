package com.elnonix.manga.payment.recharge

import android.view.View
import com.elnonix.manga.libbase.ItemClickListener
import com.elnonix.manga.libbase.payment.ModelProduct

/**
 * Click handler bound to one product; when the adapter has no listener, the click is silently
 * ignored.
 */
class ProductClickAction(
    private val adapter: RechargeAdapter,
    private val modelRecharge: ModelProduct,
    private val mdl: String
) : Function1<View, Unit> {
    override operator fun invoke(view: View) {
        // Forward the click to the adapter's listener; the third argument keeps its default
        adapter.itemClickListener?.onItemClick(modelRecharge, mdl)
    }
}
