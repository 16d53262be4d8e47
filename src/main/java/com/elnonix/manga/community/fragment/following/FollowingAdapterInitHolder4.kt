/*
 * Comment-button click handler that forwards the row item's own id to the adapter's listener, if
 * one is set.
 */
package com.elnonix.manga.community.fragment.following

import android.widget.TextView
import feed.FollowingItem

internal class FollowingAdapterInitHolder4(
    private val adapter: FollowingAdapter,
    private val item: FollowingItem
) : (TextView) -> Unit {
    override fun invoke(it: TextView) {
        adapter.listener?.onCommentClick(item.id)
    }
}
