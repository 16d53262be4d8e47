/*
 * Holds one chapter as the reader needs it: manga and chapter identity, neighbouring chapter ids,
 * the page list, and pay, VIP and limit flags. Only mangaId and _id have no defaults, and the
 * other fields take the defaults shown when their keys are absent.
 */
package com.elnonix.manga.comics_reader

import com.elnonix.manga.model.detail.ModelAuthor
import unnamed.BaseModel
import com.squareup.moshi.JsonClass

/**
 * Moshi codegen builds this class's adapter. The var fields, such as _id, pages, chapterIndex and
 * isFavorites, can change after parsing. A JSON null for a nullable field like preCpId gives null,
 * not its "" default.
 */
@JsonClass(generateAdapter = true)
data class ModelReader(
    val isComics: Boolean = false,

    val mangaId: String,

    var _id: String?,

    val preCpId: String? = "",

    val nextCpId: String? = "",

    var chapterIndex: Int = 1,

    var chapterName: String? = "",

    val mangaName: String? = "",

    val mangaCover: String? = "",

    val mangaPic: String? = "",

    var type: Int? = 0,

    var chapterCover: String? = "",

    val author: ModelAuthor? = null,

    var pages: MutableList<ModelReaderPage>? = null,

    val category: MutableList<String>? = null,

    var cpNameInfo: String? = "",

    val isLimit: Boolean = false,

    var isFavorites: Boolean = false,

    val isEnd: Boolean = false,

    val description: String? = "",

    val copyright: String? = "",

    val nextChapterTime: Long = 0,

    val isAreaLimit: Boolean = false,

    val popCover: String? = "",

    val updateDetail: String? = "",

    val isPay: Boolean = false,

    val priceGoods: Float = 0F,

    val priceGiftGoods: Float = 0F,

    val isPaid: Boolean = false,

    val goods: Float = 0F,

    val giftGoods: Float = 0F,

    val timeGoods: Long = 0,

    val isVip: Boolean = false,

    val isAutoPay: Boolean = false,

    val isPaying: Boolean = false,

    val freeType: Int = 0,

    val isPlusCp: Boolean = false,

    val isWaitFree: Boolean = false
) : BaseModel(0)
