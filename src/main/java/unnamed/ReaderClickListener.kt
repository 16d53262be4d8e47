package unnamed

import android.view.View
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.comics_reader.ComicsReaderActivity

/**
 * Clicks of the reader's bottom bar that lead out of the reader (mode 0: share the book at the
 * current chapter, through the presenter's short link).
 */
class ReaderClickListener(private val activity: ComicsReaderActivity, private val mode: Int) : (View) -> Unit {

    override fun invoke(view: View) {
        if (mode != 0) {
            return
        }
        val presenter = activity.presenter ?: return
        SideWalkLog.logEvent(EventLog(1, "2.8.71", activity.preMdl, activity.preMdlID))
        presenter.getShortUrl(activity.getCurrentChapter()?.index ?: 1, activity.mangaId)
    }
}
