/*
 * Handles a product row click by making that row the adapter's selected position and then
 * redrawing every row.
 */
package com.elnonix.manga.explore.premium.test

import androidx.constraintlayout.widget.ConstraintLayout
import unnamed.PremiumProductAdapter

internal class PayDialogSelectAction(
    private val adapter: PremiumProductAdapter,
    private val holder: PremiumProductAdapter.Holder
) : Function1<ConstraintLayout, Unit> {
    override fun invoke(view: ConstraintLayout) {
        // Clicking the already-selected row returns early and skips the full rebind. For example,
        // if selectedPosition is 2 and row 2 is clicked, nothing happens.
        if (adapter.selectedPosition == holder.adapterPosition) return
        // The position is read at click time, so a row that has moved since binding still records
        // its current index.
        adapter.selectedPosition = holder.adapterPosition
        adapter.notifyDataSetChanged()
    }
}
