/*
 * Moshi-serializable chapter list response for one manga: the constructor requires mangaId, while
 * chapters, waitFree, borrowTicketBarInfo and speedUpCard default to null.
 */
package com.elnonix.manga.model.detail

import com.elnonix.manga.comics_reader.pay.ComicsPayViewModel
import com.elnonix.manga.libbase.model.APIModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelChapterInfo(
    val mangaId: String?,
    val chapters: List<ModelChapter>? = null,
    val waitFree: ModelWaitFree? = null,
    val borrowTicketBarInfo: ModelBorrowTicketInfo? = null,
    val speedUpCard: ComicsPayViewModel.ModelWait4FreeAccelerateCard? = null
) : APIModel()
