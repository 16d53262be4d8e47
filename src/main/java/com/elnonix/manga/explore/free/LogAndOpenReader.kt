package com.elnonix.manga.explore.free

import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.util.JumpHelper

/** Logs the received item and opens the reader at its last read chapter (JumpHelper's content type 1 looks it up) */
internal fun FreeFragment.logAndOpenReader(item: FreeVm.ModelFreeItem, p608: String, bookP: String) {
    val s = if (item.isSub) "已预约" else "未预约"
    val log = EventLog(
        1, "2.90.2", (activity as? BaseActivity<*>)?.preMdl ?: "", (activity as? BaseActivity<*>)?.preMdlID ?: "",
        p = "p608=$p608|||p610=on sale now|||p614=已领取|||p616=$s|||$bookP"
    )
    SideWalkLog.logEvent(log)
    // Checked here, because the fragment may have detached before the answer came.
    val host = activity as? BaseActivity<*> ?: return
    JumpHelper.jump(host, 1, item.bookId, 0, log.mdl, log.et)
}
