/*
 * Click handler for a recommended book that passes the book it was built with to the adapter's
 * listener, whichever view was clicked.
 */
package com.elnonix.manga.wallet.cards.freeread

import android.view.View
import com.elnonix.manga.libbase.model.ModelMangaBase
import unnamed.FreeCardMangaAdapter as GetFreeCardRecommendBookAdapter

internal class GetFreeCardRecommendBookClickListener(
    private val outer: GetFreeCardRecommendBookAdapter,
    private val item: ModelMangaBase
): (View) -> Unit {
    override fun invoke(view: View) {
        outer.listener.onItemClick(item)
    }
}
