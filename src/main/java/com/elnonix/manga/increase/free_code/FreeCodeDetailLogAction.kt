package com.elnonix.manga.increase.free_code

import kotlin.jvm.internal.Lambda
import unnamed.FreeCodeDetailAdapter

/**
 * Marks mdl as logged by adding it to the adapter's loggedKeys.
 */
internal class FreeCodeDetailLogAction(
    private val adapter: FreeCodeDetailAdapter,
    private val mdl: String
) : Lambda<Unit>(0),
    Function0<Unit> {

    override fun invoke() {
        adapter.loggedKeys.add(mdl)
    }
}
