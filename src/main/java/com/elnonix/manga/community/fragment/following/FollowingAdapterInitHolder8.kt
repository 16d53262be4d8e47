/*
 * Click handler that passes the row user's id and type to the adapter's listener, with no check
 * against the signed-in user.
 */
package com.elnonix.manga.community.fragment.following

import android.widget.TextView
import feed.FollowingItem

internal class FollowingAdapterInitHolder8(
    private val item: FollowingItem,
    private val adapter: FollowingAdapter
) : (TextView) -> Unit {
    override fun invoke(it: TextView) {
        adapter.listener?.onUserClick(item.user.id, item.user.type)
    }

}
