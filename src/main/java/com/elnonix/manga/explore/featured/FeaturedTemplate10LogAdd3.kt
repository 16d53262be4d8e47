/*
 * Each invocation appends mdl to logedList; no duplicate check is made here.
 */
package com.elnonix.manga.explore.featured

class FeaturedTemplate10LogAdd3(
    private val adapter: FeaturedTemplate10Adapter,
    private val mdl: String
) : () -> Unit {

    override fun invoke() {
        adapter.logedList.add(mdl)
    }

}
