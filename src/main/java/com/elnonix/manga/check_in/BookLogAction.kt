/*
 * Appends mdl to the adapter's loggedMdls each time it runs, without checking for duplicates.
 */
package com.elnonix.manga.check_in

private class BookLogAction(val adapter: TicketGiveBookAdapter, val mdl: String) : () -> Unit {
    override fun invoke() {
        adapter.loggedMdls.add(mdl)
    }
}
