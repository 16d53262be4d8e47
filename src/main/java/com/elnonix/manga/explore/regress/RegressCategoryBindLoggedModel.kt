/*
 * Function object that, when invoked, adds mdl to the adapter's loggedModels.
 */
package com.elnonix.manga.explore.regress

class RegressCategoryBindLoggedModel(
    private val adapter: RegressCategoryAdapter,
    private val mdl: String
) : () -> Unit {

    override fun invoke() {
        adapter.loggedModels.add(mdl)
    }
}
