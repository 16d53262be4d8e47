/*
 * Forwards a view click to the book adapter's itemClickListener with the bound item, mdl and p.
 */
package com.elnonix.manga.check_in

import android.view.View
import ticket.BookItem

private class BookClickAction(
    val adapter: TicketGiveBookAdapter,
    val item: BookItem,
    val mdl: String,
    val p: String
) : (View) -> Unit {
    override fun invoke(view: View) {
        adapter.itemClickListener?.onClick(item, mdl, p)
    }

}
