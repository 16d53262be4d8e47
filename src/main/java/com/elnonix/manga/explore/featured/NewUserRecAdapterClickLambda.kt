/*
 * Click handler that passes the item's bookId, mdl and p to the adapter's listener; with no
 * listener set, the click does nothing.
 */
package com.elnonix.manga.explore.featured

import android.view.View
import com.elnonix.manga.mine.subscribe.SubscribeViewModel

internal class NewUserRecAdapterClickLambda(
    private val adapter: NewUserRecAdapter,
    private val item: SubscribeViewModel.ModelSubRecommendInfo,
    private val mdl: String,
    private val p: String
) : (View) -> Unit {
    override fun invoke(it: View) {
        adapter.listener?.onItemClick(item.bookId, mdl, p)
    }
}
