/*
 * A View click callback that captures an adapter, a PopularFeedItem, mdl and page but never uses
 * them.
 */
package com.elnonix.manga.category

import android.view.View
import hf.PopularFeedItem

internal class CategoryNovelAdapterInitPopularHolderClick(
    private val adapter: CategoryNovelAdapter,
    private val item: PopularFeedItem,
    private val mdl: String,
    private val page: String
) : Function1<View, Unit> {

    // Clicking this item has no effect.
    fun invoke2(it: View) {
    }

    /**
     * The View argument is forwarded, but invoke2 ignores it.
     */
    override fun invoke(it: View) {
        invoke2(it)
    }
}
