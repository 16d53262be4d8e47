/*
 * Invoked with no arguments, it adds the captured mdl to the tags adapter's selected collection.
 */
package com.elnonix.manga.category.test

internal class CategoryComicTagsTestAdapterSetBindViewHolder1_1(
    private val receiver: CategoryComicTagsTestAdapter,
    private val mdl: String
) : () -> Unit {

    override fun invoke() {
        receiver.selected.add(mdl)
    }
}
