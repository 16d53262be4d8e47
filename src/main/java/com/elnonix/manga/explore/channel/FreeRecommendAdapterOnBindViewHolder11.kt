/*
 * Adds mdl to the adapter's loggedMdls each time it is invoked.
 */
package com.elnonix.manga.explore.channel

class FreeRecommendAdapterOnBindViewHolder11(
    private val adapter: FreeRecommendAdapter,
    private val mdl: String
) : Function0<Unit> {
    override fun invoke() {
        adapter.loggedMdls.add(mdl)
    }
}
