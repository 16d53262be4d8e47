/*
 * A View click callback that reports the clicked NovelItem's itemId, together with the captured
 * mdl and page, to the adapter's clickListener.
 */
package com.elnonix.manga.category

import android.view.View
import tc.NovelItem

internal class CategoryNovelAdapterInitNovelHolderClick(
    private val adapter: CategoryNovelAdapter,
    private val item: NovelItem,
    private val mdl: String,
    private val page: String
) : Function1<View, Unit> {

    fun invoke2(it: View) {
        // If clickListener is null, the click is ignored.
        adapter.clickListener?.onClick(item.itemId, mdl, page)
    }

    override fun invoke(it: View) {
        invoke2(it)
    }
}
