package unnamed

import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import com.elnonix.manga.model.detail.ModelChapter

/**
 * A chapter tapped in the reader's chapter drawer (mode 21): the drawer closes and the reader
 * moves to that chapter.
 */
class ChapterClickCallback(private val activity: ComicsReaderActivity, private val mode: Int) : (ModelChapter) -> Unit {

    override fun invoke(chapter: ModelChapter) {
        if (mode != 21 || activity.isDestroy) {
            return
        }
        SideWalkLog.logEvent(EventLog(1, "2.8.7", activity.preMdl, activity.preMdlID))
        activity.binding.drawerLayout.closeDrawer(activity.binding.llChapterMenu)
        activity.reloadChapter(chapter.index, chapter.chapterId ?: "0", false)
    }
}
