/*
 * Click handler that forwards the row author's id to the adapter's listener, and does nothing when
 * no listener is set.
 */
package com.elnonix.manga.community.fragment.following

import android.widget.TextView
import feed.FollowingItem

internal class FollowingAdapterInitHolder2(
    private val adapter: FollowingAdapter,
    private val item: FollowingItem
) : (TextView) -> Unit {
    override fun invoke(it: TextView) {
        adapter.listener?.onAuthorClick(item.author.id)
    }

}
