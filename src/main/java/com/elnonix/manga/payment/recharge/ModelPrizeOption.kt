package com.elnonix.manga.payment.recharge

import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.payment.ModelOption
import unnamed.JsonGenerate

/**
 * @description 几选一选项
 */
@JsonGenerate(generateAdapter = true)
data class ModelPrizeOption(val prize: ModelOption? = null, val option: List<ModelOption>? = null) : APIModel()
