/*
 * Adds mdl to the adapter's selectedModels each time it is invoked.
 */
package com.elnonix.manga.profile.free_code

class SelectModelAction(
    private val adapter: FreeCodeDetailAdapter,
    private val mdl: String,
) : () -> Unit {

    override fun invoke() {
        adapter.selectedModels.add(mdl)
    }

}
