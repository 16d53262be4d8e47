/*
 * A click handler that passes the captured item, mdl and p to the adapter's listener, skipped when
 * the listener is null; there is no position check here.
 */
package com.elnonix.manga.category.test

import android.view.View

internal class CategoryComicTagsTestAdapterSetBindViewHolder2(
    private val receiver: CategoryComicTagsTestAdapter,
    private val item: String,
    private val mdl: String,
    private val p: String
) : (View) -> Unit {

    override fun invoke(it: View) {
        receiver.listener?.onItemClick(item, mdl, p)
    }
}
