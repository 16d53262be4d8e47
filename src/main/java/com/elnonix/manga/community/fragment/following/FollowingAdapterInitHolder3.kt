/*
 * Cover-image click handler that passes the clicked view, the item and the holder's adapter
 * position, read at click time, to the adapter's listener.
 */
package com.elnonix.manga.community.fragment.following

import android.widget.ImageView
import feed.FollowingItem

internal class FollowingAdapterInitHolder3(
    private val adapter: FollowingAdapter,
    private val item: FollowingItem,
    private val holder: FollowingAdapter.FollowingViewHolder
) : (ImageView) -> Unit {
    override fun invoke(it: ImageView) {
        adapter.listener?.onItemCoverClick(it, item, holder.adapterPosition)
    }
}
