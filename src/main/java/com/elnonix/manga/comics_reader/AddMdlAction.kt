/*
 * records mdl into the adapter's loggedIds each time this action is invoked
 */
package com.elnonix.manga.comics_reader

import unnamed.FreeBookAdapter

class AddMdlAction(
    private val adapter: FreeBookAdapter,
    private val mdl: String
) : () -> Unit {
    override fun invoke() {
        adapter.loggedIds.add(mdl)
    }
}
