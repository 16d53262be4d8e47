/*
 * Invoking it adds the given model string to the holder's loggedModels list.
 */
package com.elnonix.manga.increase.regress

internal class LoggedModelAction(private val holder: RegressInterestAdapter.ViewHolder, private val mdl: String): () -> Unit {
    override fun invoke() {
        holder.loggedModels.add(mdl)
    }
}
