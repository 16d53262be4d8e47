/*
 * Turns an untyped value into ModelOption JSON through the shared Moshi adapter.
 */
package com.elnonix.manga.payment.recharge

import com.elnonix.manga.payment.ModelOption
import com.elnonix.manga.libbase.model.MoshiProvider
import java.util.concurrent.CancellationException

// Serialization failures yield an empty string; cancellation is rethrown.
internal fun optionToJson(data: Any?): String = try {
    // A non-ModelOption argument fails this cast and falls into the Throwable catch below.
    MoshiProvider.moshi.adapter(ModelOption::class.java).toJson(data as ModelOption?)
} catch (ce: CancellationException) {
    throw ce
} catch (e: Throwable) {
    e.printStackTrace()
    ""
}
