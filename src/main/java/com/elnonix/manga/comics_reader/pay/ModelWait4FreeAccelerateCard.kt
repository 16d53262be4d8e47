package com.elnonix.manga.comics_reader.pay

import com.squareup.moshi.JsonClass
import unnamed.BaseModel

/**
 * The wait-for-free speed-up card the book detail and chapter list answers carry ("speedUpCard"):
 * whether to show it, how many the user holds, for how many books, when they expire and how much
 * waiting one saves. The same fields as ComicsPayViewModel.ModelWait4FreeAccelerateCard, which the
 * detail models and the detail page's card tap read (the fuller one, with the reader's pay code).
 */
@JsonClass(generateAdapter = true)
data class ModelWait4FreeAccelerateCard(
    var show: Boolean = false,
    var count: Int? = 0,
    var bookCount: Int? = 0,
    val expireTime: Long? = 0L,
    val saveTime: Long? = 0L
) : BaseModel(0)
