package com.elnonix.manga.community.fragment.following

import android.view.View
import feed.FollowingItem

/**
 * Whole-row click handler that forwards the row item's id to the adapter's listener when one is
 * set.
 */
internal class FollowingAdapterInitHolder6(
    private val adapter: FollowingAdapter,
    private val item: FollowingItem
) : (View) -> Unit {
    override fun invoke(it: View) {
        adapter.listener?.onItemClick(item.id)
    }

}
