/*
 * Click handler that hands the adapter's recommendUsers, as they are at click time, to its
 * listener.
 */
package com.elnonix.manga.community.fragment.following

import android.widget.TextView

internal class FollowingAdapterInitRecommend1(
    private val adapter: FollowingAdapter
) : (TextView) -> Unit {
    override fun invoke(it: TextView) {
        adapter.listener?.onRecommendClick(adapter.recommendUsers)
    }
}
