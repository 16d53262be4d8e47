package com.elnonix.manga.explore.featured

internal class NewUserRecAdapterLogLambda(
    private val adapter: NewUserRecAdapter,
    private val mdl: String
) : () -> Unit {
    // Remembers that the exposure event for this mdl was already sent
    override fun invoke() {
        // Stores only the mdl key, so every item bound under that key counts as logged.
        adapter.loggedIds.add(mdl)
    }
}
