/*
 * Both fields are nullable and default to null. The adapter assigns the inherited msg and code
 * after construction.
 */
package com.elnonix.manga.explore.premium

import com.elnonix.manga.libbase.model.APIModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelPremiumReceiveRecord(
    @JvmField val list: List<ModelPremiumReceiveBook>? = null,
    @JvmField val premiumBookCfg: ModelPremiumReceiveCfg? = null
) : APIModel()
