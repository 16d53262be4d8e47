package com.elnonix.manga.explore.free

import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.libbase.BaseActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ReaderLauncher

/** Logs the received item, resolves its last read chapter on the IO dispatcher and opens the reader */
internal suspend fun FreeFragment.logAndOpenReader(item: FreeVm.ModelFreeItem, p608: String, bookP: String) {
    val s = if (item.isSub) "已预约" else "未预约"
    val log = EventLog(
        1, "2.90.2", (activity as? BaseActivity)?.preMdl ?: "", (activity as? BaseActivity)?.preMdlID ?: "",
        p = "p608=$p608|||p610=on sale now|||p614=已领取|||p616=$s|||$bookP"
    )
    SideWalkLog.logEvent(log)
    val chapterIndex = Ref.IntRef()
    // Index 1 stays when the book has no read record. In that case the chapter id is "0".
    chapterIndex.element = 1
    val chapterId = CoroutineScopes.withContext(AppDispatchers.io) {
        resolveChapterIdForActivity(item, chapterIndex)
    }
    // Checked after the IO switch, because the fragment may have detached while the lookup ran.
    val ctx = context ?: return
    ReaderLauncher.start(ctx, item.bookId, chapterIndex.element, chapterId, lastChapterLock = 2, mMdl = log.mdl, mEt = log.et)
}
