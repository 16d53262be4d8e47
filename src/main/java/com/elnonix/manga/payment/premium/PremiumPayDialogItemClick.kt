/*
 * Click handler for a pay dialog row that makes the tapped holder's position the adapter's
 * selection and redraws all rows, returning early when it is already selected.
 */
package com.elnonix.manga.payment.premium

import androidx.constraintlayout.widget.ConstraintLayout

class PremiumPayDialogItemClick(
    private val adapter: PremiumPayDialogAdapter,
    private val holder: PremiumPayDialogAdapter.PremiumPayDialogViewHolder
) : (ConstraintLayout) -> Unit {
    override fun invoke(it: ConstraintLayout) {
        if (adapter.selectedPosition == holder.adapterPosition) {
            return
        }
        adapter.selectedPosition = holder.adapterPosition
        adapter.notifyDataSetChanged()
    }
}
