/*
 * Opens the reader for a tapped book. The chapter position starts at 1 and the chapter id falls
 * back to "0". Both are replaced from the stored history record, which is looked up on IO.
 */
package com.elnonix.manga.payment.premium

import com.beldelio.eventlog.EventLog
import com.elnonix.manga.model.pay.ModelPremiumAdvance
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ReaderLauncher

internal suspend fun PremiumAdvanceMoreActivity.openReader(
    item: ModelPremiumAdvance,
    eventLog: EventLog
) {
    val chapterPosition = Ref.IntRef()
    chapterPosition.element = 1
    val chapterId = withContext(Dispatchers.IO) {
        item.chapterIdFor(chapterPosition)
    }
    ReaderLauncher.start(
        this,
        item.mangaId,
        chapterPosition.element,
        chapterId,
        if (isFromPremium) 4 else 0,
        eventLog.mdl,
        eventLog.et
    )
}
