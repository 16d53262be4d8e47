package com.elnonix.manga.explore.premium.test

import androidx.constraintlayout.widget.ConstraintLayout

internal class PayDialogSelectAction(
    private val adapter: PremiumChannelPayDialogAdapter,
    private val holder: PremiumChannelPayDialogAdapter.ViewHolder
) : Function1<ConstraintLayout, Unit> {
    override fun invoke(view: ConstraintLayout) {
        // Tapping the row that is already selected returns early without a redraw.
        if (adapter.selectedPosition == holder.adapterPosition) return
        adapter.selectedPosition = holder.adapterPosition
        // A full refresh also redraws the previously selected row.
        adapter.notifyDataSetChanged()
    }
}
