/*
 * Decodes a JSON string into a free-comics receive model with the shared Moshi instance.
 */
package com.elnonix.manga.payment.premium

import com.elnonix.manga.libbase.model.GsonUtil
import com.elnonix.manga.payment.premium.model.ModelPremiumFreeComicsReceive

internal fun parseFreeComicsReceive(json: String): ModelPremiumFreeComicsReceive =
    GsonUtil.getMoshi().adapter(ModelPremiumFreeComicsReceive::class.java) .fromJson(json)!!
