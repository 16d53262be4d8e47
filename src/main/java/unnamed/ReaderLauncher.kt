package unnamed

import android.content.Context
import android.content.Intent

/**
 * Opens the comic reader (com.elnonix.manga.comics_reader.ComicsReaderActivity, named so that the
 * callers build without it) at one chapter: manga_id, chapter_index (1-based) and chapter_id ("0"
 * lets the reader pick the chapter by its index), source_type, and the tapping screen's event
 * module and event id as the reader's previous module (extras_mdl, extras_mdl_id).
 */
object ReaderLauncher {

    private const val READER_ACTIVITY = "com.elnonix.manga.comics_reader.ComicsReaderActivity"

    @JvmStatic
    @JvmOverloads
    fun start(
        context: Context,
        bookId: String,
        chapterIndex: Int,
        chapterId: String,
        sourceType: Int = 0,
        mdl: String = "",
        dataType: String = "",
    ) {
        val intent = Intent().setClassName(context, READER_ACTIVITY)
            .putExtra("manga_id", bookId)
            .putExtra("chapter_index", chapterIndex)
            .putExtra("chapter_id", chapterId)
            .putExtra("source_type", sourceType)
        // The tap has already passed the click guard, so the launch is not checked again.
        ActivityNavigator.startActivity(context, intent, false, mdl, dataType)
    }
}
