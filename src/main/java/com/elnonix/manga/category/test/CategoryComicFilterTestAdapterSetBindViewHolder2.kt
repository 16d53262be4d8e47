/*
 * A view click handler that reports the captured item, mdl and p to the adapter's listener;
 * nothing happens when the listener is null or position equals selectedPosition.
 */
package com.elnonix.manga.category.test

import android.view.View

internal class CategoryComicFilterTestAdapterSetBindViewHolder2(
    private val position: Int,
    private val receiver: CategoryComicFilterTestAdapter,
    private val item: CategoryComicTestViewModel.CategoryModel,
    private val mdl: String,
    private val p: String
) : (View) -> Unit {

    override fun invoke(it: View) {
        // Clicking the already selected item does nothing
        if (position != receiver.selectedPosition) {
            receiver.listener?.onItemClick(item, mdl, p)
        }
    }
}
