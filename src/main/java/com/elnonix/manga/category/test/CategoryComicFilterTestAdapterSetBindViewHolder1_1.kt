/*
 * Invoked with no arguments, it adds the captured mdl to the adapter's selected collection.
 */
package com.elnonix.manga.category.test

internal class CategoryComicFilterTestAdapterSetBindViewHolder1_1(
    private val receiver: CategoryComicFilterTestAdapter,
    private val mdl: String
) : () -> Unit {

    override fun invoke() {
        receiver.selected.add(mdl)
    }
}
