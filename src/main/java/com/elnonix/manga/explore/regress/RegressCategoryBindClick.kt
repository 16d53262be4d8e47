/*
 * Click handler for a category item that does nothing when its position equals the adapter's
 * selectedPosition, and otherwise passes item, mdl and p to the adapter's listener.
 */
package com.elnonix.manga.explore.regress

import android.view.View

class RegressCategoryBindClick(
    private val position: Int,
    private val adapter: RegressCategoryAdapter,
    private val item: String,
    private val mdl: String,
    private val p: String
) : (View) -> Unit {
    override fun invoke(it: View) {
        if (position == adapter.selectedPosition) {
            return
        }
        adapter.listener?.onItemClick(
            item,
            mdl,
            p
        )
    }
}
