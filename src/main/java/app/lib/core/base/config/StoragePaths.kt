package app.lib.core.base.config

import unnamed.AppContext
import java.io.File

/** Folders in the app's own storage that background jobs read and write. */
object StoragePaths {

    /** Comment reports waiting to be sent ("pit/commentReport"): CommentReportWorker uploads them. */
    val pitCommentReport: String
        get() = File(AppContext.get().filesDir, "pit/commentReport").path

    /** Invite records waiting to be sent ("pit/info", files named "invite…"): InviteInfoWorker uploads them. */
    val pitInfo: String
        get() = File(AppContext.get().filesDir, "pit/info").path
}
