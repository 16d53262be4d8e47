/*
 * Predicate that is true for any card whose cardBagId equals the given card's.
 */
package com.elnonix.manga.wallet.cards.freeread

internal class FreeCardAdapterRemoveFilter(private val item: ModelFreeCard) :
    (ModelFreeCard) -> Boolean {
    override fun invoke(it: ModelFreeCard): Boolean {
        return it.cardBagId == item.cardBagId
    }
}
