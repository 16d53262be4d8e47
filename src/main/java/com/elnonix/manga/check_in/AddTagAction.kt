/*
 * Adds the stored mdl to the adapter's loggedMdls when invoked.
 */
package com.elnonix.manga.check_in

class AddTagAction(
    private val adapter: TicketGiveTagsAdapter,
    private val mdl: String
) : () -> Unit {
    override fun invoke() {
        adapter.loggedMdls.add(mdl)
    }
}
