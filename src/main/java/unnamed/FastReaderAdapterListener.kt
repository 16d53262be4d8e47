package unnamed

import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.comics_reader.fast.FastReaderFragment
import com.elnonix.manga.detail.DetailActivity

/**
 * The quick preview's title row: the detail link opens the book's detail page (event 2.49.1, once
 * a chapter is in) and closes the sheet; the close button closes it.
 */
class FastReaderAdapterListener(private val fragment: FastReaderFragment) : FastReaderListener {

    override fun onDetailClick(mangaId: String) {
        val reader = fragment.reader
        val context = fragment.context
        if (reader != null && context != null) {
            val log = EventLog(1, "2.49.1", fragment.extrasMdl, fragment.extrasMdlId, et = "${mangaId}${reader.mangaName}")
            DetailActivity.start(context, mangaId, log.mdl, log.et, fragment.sourceType, fragment.sourceContent)
            SideWalkLog.logEvent(log)
        }
        fragment.dismissAllowingStateLoss()
    }

    override fun onClose() {
        fragment.dismissAllowingStateLoss()
    }
}
