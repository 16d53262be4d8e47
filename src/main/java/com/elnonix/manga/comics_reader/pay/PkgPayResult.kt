package com.elnonix.manga.comics_reader.pay

import com.elnonix.manga.comics_reader.ModelChapterDetail

/**
 * A package payment's outcome as the pay view model publishes it (autoPayResult): the chapter it
 * was made from, its chapter count (index) and price, and the server's answer.
 */
data class PkgPayResult(
    val chapterId: String,
    val chapter: ModelChapterDetail,
    val index: Int,
    val price: Float,
    val result: ComicsPayViewModel.ModelChapterPkgPayResult,
)
