/*
 * Logs an item click, then reads the book's last-read chapter from the database on the IO
 * dispatcher. It then opens the reader at that chapter with a lock level chosen from the sale and
 * receive state.
 */
package com.elnonix.manga.explore.free

import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.libbase.BaseActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ReaderLauncher

/** For onItemClick: logs the click, resolves the last read chapter on the IO dispatcher and opens the reader */
internal suspend fun FreeFragment.logItemClickAndOpen(mdl: String, p: String, item: FreeVm.ModelFreeItem) {
    val log = EventLog(
        1, mdl, (activity as? BaseActivity)?.preMdl ?: "", (activity as? BaseActivity)?.preMdlID ?: "",
        p = p
    )
    SideWalkLog.logEvent(log)
    // The index starts at 1 and is overwritten only when a read record exists. Otherwise the
    // chapter id comes back as "0".
    val chapterIndex = Ref.IntRef()
    chapterIndex.element = 1
    val chapterId = CoroutineScopes.withContext(AppDispatchers.io) {
        resolveChapterIdForItemClick(item, chapterIndex)
    }
    // Checked after the suspension, because the fragment may have detached while the database was
    // read.
    val ctx = context ?: return
    // The lock is 3 when on sale and received, 2 when received but not on sale, and 0 when not
    // received.
    ReaderLauncher.start(
        ctx, item.bookId, chapterIndex.element, chapterId,
        lastChapterLock = if (adapter.isOnSale && item.isReceived) 3 else if (item.isReceived) 2 else 0,
        mMdl = log.mdl, mEt = log.et
    )
}
