package com.elnonix.manga.category

import android.view.View
import hf.NovelFeedItem

internal class CategoryNovelAdapterInitHolderClick(
    private val adapter: CategoryNovelAdapter,
    private val item: NovelFeedItem,
    private val mdl: String,
    private val page: String
) : Function1<View, Unit> {

    // Clicking this item has no effect.
    fun invoke2(it: View) {
    }

    /**
     * The View argument is passed through, and invoke2 ignores it.
     */
    override fun invoke(it: View) {
        invoke2(it)
    }
}
