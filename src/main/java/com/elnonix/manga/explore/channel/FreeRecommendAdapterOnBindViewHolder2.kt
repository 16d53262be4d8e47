/*
 * Click handler for a free-recommend row. When the item is unlocked, or its current count has
 * reached the required count, it calls onRead with p108=0 added to the params. Otherwise it calls
 * onItemClick.
 */
package com.elnonix.manga.explore.channel

import androidx.constraintlayout.widget.ConstraintLayout

class FreeRecommendAdapterOnBindViewHolder2(
    private val item: FreeVm.ModelFreeRecommend,
    private val adapter: FreeRecommendAdapter,
    private val mdl: String,
    private val bookP: String,
    private val p614: String
) : Function1<ConstraintLayout, Unit> {
    override fun invoke(it: ConstraintLayout) {
        // This reduces to unlocked || current >= required. For example, current 3 of 3 while still
        // locked goes to onRead, but current 2 of 3 goes to onItemClick.
        if (item.getCurrent() >= item.getRequired() && !item.isUnlocked() || item.isUnlocked()) {
            adapter.listener?.onRead(item, mdl, "${bookP}|||p614=${p614}|||p108=0")
        } else {
            adapter.listener?.onItemClick(item, mdl, "${bookP}|||p614=${p614}")
        }
    }
}
