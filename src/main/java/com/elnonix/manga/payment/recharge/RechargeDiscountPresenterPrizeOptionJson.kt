/*
 * Decodes JSON into a ModelPrizeOption; a JSON null trips the !! assertion.
 */
package com.elnonix.manga.payment.recharge

import com.elnonix.manga.libbase.model.MoshiProvider

internal fun prizeOptionFromJson(json: String): ModelPrizeOption =
    MoshiProvider.moshi.adapter(ModelPrizeOption::class.java).fromJson(json)!!
