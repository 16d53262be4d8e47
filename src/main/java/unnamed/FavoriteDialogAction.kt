package unnamed

import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import com.elnonix.manga.comics_reader.ComicsReaderBackSubscribeDialog
import com.elnonix.manga.comics_reader.ComicsReaderPresenter

/**
 * The answer to the reader's add-to-shelf prompt (mode 16): "add" subscribes the book at the
 * current chapter and reports the tap (2.8.75); "not now" reports it (2.8.76).
 */
class FavoriteDialogAction(
    private val mode: Int,
    private val activity: ComicsReaderActivity,
    private val presenter: ComicsReaderPresenter,
) : (Boolean) -> Unit, SubscribeListener {

    /** The leaving prompt ([ComicsReaderBackSubscribeDialog]): 1 is "yes". */
    override fun onSubscribeClick(type: Int) = invoke(type == 1)

    override fun invoke(add: Boolean) {
        if (mode != 16) {
            return
        }
        SideWalkLog.logEvent(EventLog(1, if (add) "2.8.75" else "2.8.76", activity.preMdl, activity.preMdlID))
        if (add) {
            presenter.subscribe(activity.getCurrentChapter()?.index ?: presenter.chapterIndex, true, report = true)
        }
    }
}
