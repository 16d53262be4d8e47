/*
 * Decodes premium-option JSON into ModelOption with shared Moshi; a null result throws.
 */
package com.elnonix.manga.payment.recharge.recharge2

import com.elnonix.manga.libbase.model.MoshiProvider
import com.elnonix.manga.payment.ModelOption
internal fun parsePremiumOption(json: String) =
    MoshiProvider.moshi().adapter(ModelOption::class.java).fromJson(json)!!
