/*
 * Invoking this zero-argument action adds the captured mdl string to the adapter's loggedMdls
 * collection.
 */
package com.elnonix.manga.explore.premium

import kotlin.jvm.internal.Lambda

internal class PremiumPageCommonLogAction(
    private val adapter: PremiumPageCommonAdapter,
    private val mdl: String
) : Lambda<Unit>(0),
    Function0<Unit> {
    override fun invoke() {
        adapter.loggedMdls.add(mdl)
    }
}
