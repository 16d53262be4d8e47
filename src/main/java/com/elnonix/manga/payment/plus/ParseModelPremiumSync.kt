/*
 * Decodes a JSON string into ModelPremiumSync with the shared Moshi adapter; a JSON null fails at
 * !! with NullPointerException.
 */
package com.elnonix.manga.payment.plus

import com.elnonix.manga.libbase.model.MoshiProvider
import com.elnonix.manga.model.pay.ModelPremiumSync
fun parseModelPremiumSync(result: String): ModelPremiumSync {
    val adapter = MoshiProvider.getMoshi().adapter(ModelPremiumSync::class.java)
    return adapter.fromJson(result)!!
}
