package unnamed

import android.content.Intent
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.mine.history.HistoryFragment

/**
 * What a history list's rows ask of its screen ([fragment]); [kind] tells the screens apart.
 * 13: the shelf's reading history ([HistoryFragment]).
 */
class HistoryItemListener(@JvmField val fragment: Any, private val kind: Int) {

    /** A history row was tapped: the reader opens the comic at the chapter last read (source 12). */
    fun onItemClick(history: ComicHistory, code: String, params: String) {
        val historyFragment = fragment as HistoryFragment
        val context = historyFragment.context ?: return
        val log = EventLog(1, code, p = params)
        val intent = Intent().setClassName(context, READER_ACTIVITY)
            .putExtra("manga_id", history.comicId)
            .putExtra("chapter_id", history.chapterId)
            .putExtra("source_type", 12)
        UiUtils.startContextWithExtras(context, intent, false, log.mdl, log.et)
        SideWalkLog.logEvent(log)
    }

    /** The empty history's action: edit mode ends and the Discover tab opens. */
    fun onEmptyClick() {
        val historyFragment = fragment as HistoryFragment
        historyFragment.refreshMyFragment()
        (historyFragment.activity as? MainView)?.selectTab(0, 0)
    }

    private companion object {
        const val READER_ACTIVITY = "com.elnonix.manga.comics_reader.ComicsReaderActivity"
    }
}
