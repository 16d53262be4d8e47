/*
 * Data model for one mall item's details, read and written by ModelMallDetailJsonAdapter and
 * carrying msg and code through APIModel.
 */
package com.dalvano.api.mall.detail

import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.payment.ModelSku
import com.squareup.moshi.JsonClass

/**
 * goodsTitle, description and skuList have no defaults, so the adapter always supplies them. The
 * other properties fall back to these values when their key is absent.
 */
@JsonClass(generateAdapter = true)
data class ModelMallDetail(
    val cover: String? = "",

    val goodsTitle: String?,

    val goodsCategory: Int = 0,

    val description: String?,

    val paymentMethod: Int = 0,

    var purchaseLimit: Boolean = false,

    val minOriginalPrice: Float = 0f,

    val maxOriginalPrice: Float = 0f,

    val minPresentPrice: Float = 0f,

    val maxPresentPrice: Float = 0f,

    val effectiveTime: Long? = 0,

    val frequencyLimit: Int = 0,

    val days: Int? = 0,

    val numberLimit: Int = 0,

    val timestamp: Long = 0,

    val mangaName: String? = "",

    val skuList: List<ModelSku>?
) : APIModel()
