/*
 * Turns the sheet's over-scroll into navigation. It reads the fragment's adapter, reader and
 * source fields, builds one 2.49.4 event, and picks either a detail or a reader intent. It starts
 * that intent with the event's mdl and et, logs the event, and then dismisses the sheet.
 */
package unnamed

import android.content.Intent
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.comics_reader.fast.FastReaderFragment
import com.elnonix.manga.detail.DetailActivity
import com.elnonix.manga.libbase.util.LogUtil

/**
 * The fast reader's answer to a released over-scroll of its list (OverScrollLayout): with more than
 * one row loaded, it opens the next chapter in the full reader, or the detail page after the last
 * chapter, and closes the sheet. Without a network only a toast is shown.
 */
class FastReaderScrollListener(private val scroller: FastReaderFragment) : OnOverScrollListener {

    override fun onOverScrolled() {
        // A null adapter counts as 0 rows, and one row or fewer ignores the gesture, so the sheet
        // stays open.
        if ((scroller.adapter?.itemCount ?: 0) > 1) {
            val ctx = scroller.context
            if (ctx != null) {
                // When offline, the toast is the only effect: the sheet stays open and no event is
                // logged.
                if (!NetworkStateMonitor.isNetworkAvailable()) {
                    ToastUtils.show(StringResourceIds.error_no_network)
                } else {
                    val reader = scroller.reader
                    // A null reader skips navigation and logging, but the sheet still closes
                    // below.
                    if (reader != null) {
                        val log = EventLog(
                            1,
                            "2.49.4",
                            scroller.extrasMdl,
                            scroller.extrasMdlId,
                            et = LogUtil.buildMangaParams(reader.mangaId, reader.mangaName)
                        )
                        val intent: Intent
                        // On the last chapter, the detail page opens with a last-chapter toast,
                        // since there is no next chapter to read.
                        if (scroller.adapter?.isFinished == true) {
                            intent = DetailActivity.newIntent(
                                ctx,
                                scroller.mangaId,
                                scroller.sourceType,
                                scroller.sourceContent,
                            )
                            ToastUtils.show(StringResourceIds.is_last_chapter)
                        } else {
                            // The next chapter is passed both as an index (chapterIndex 4 gives 5)
                            // and as nextCpId, which is empty when the reader has none.
                            intent = Intent().setClassName(ctx, ReaderLauncher.READER_ACTIVITY)
                                .putExtra("manga_id", scroller.mangaId)
                                .putExtra("chapter_index", reader.chapterIndex + 1)
                                .putExtra("chapter_id", scroller.reader?.nextCpId ?: "")
                                .putExtra("source_type", scroller.sourceType)
                                .putExtra("source_content", scroller.sourceContent)
                        }
                        ActivityNavigator.startActivity(scroller, intent, false, log.mdl, log.et)
                        SideWalkLog.logEvent(log)
                    }
                    scroller.dismissAllowingStateLoss()
                }
            }
        }
    }
}
