package com.elnonix.manga.explore.featured

internal class NewUserRecHolderLogLambda(
    private val holder: NewUserRecHolder,
    private val mdl: String
) : () -> Unit {
    // Remembers that the exposure event for this mdl was already sent
    override fun invoke() {
        // Stores only the mdl key, so every item bound under that key counts as logged.
        holder.loggedIds.add(mdl)
    }
}
