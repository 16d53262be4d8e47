package com.elnonix.manga.increase.free_code

import kotlin.jvm.internal.Lambda

/**
 * Marks mdl as logged by adding it to the adapter's loggedMdls.
 */
internal class FreeCodeDetailLogAction(
    private val adapter: FreeCodeDetailAdapter,
    private val mdl: String
) : Lambda<Unit>(0),
    Function0<Unit> {

    override fun invoke() {
        adapter.loggedMdls.add(mdl)
    }
}
