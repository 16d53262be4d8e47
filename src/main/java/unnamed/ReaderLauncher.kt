package unnamed

import android.content.Context
import android.content.Intent

/**
 * Opens the comics reader (com.elnonix.manga.comics_reader.ComicsReaderActivity, started by
 * class name) on a book, with the extras the reader reads.
 */
object ReaderLauncher {

    const val READER_ACTIVITY = "com.elnonix.manga.comics_reader.ComicsReaderActivity"

    /**
     * [chapterIndex] and [chapterId] pick the chapter (the reader's defaults are 1 and "0");
     * [sourcePage] is the reader's source page (4 opens it in insert mode), [sourceContent] and
     * [sourceType] where the read comes from (4 the premium channel), [freeCps], [freeType] and
     * [freeTimestamp] a free-reading grant, [preMdl]/[preMdlID] the event-log source, and
     * [fromDeepLink] whether a link opened it.
     */
    @JvmStatic
    fun start(
        context: Context,
        mangaId: String,
        chapterIndex: Int,
        chapterId: String,
        sourcePage: Int,
        sourceContent: String?,
        sourceType: Int,
        freeCps: Int,
        freeType: Int,
        freeTimestamp: Long,
        preMdl: String?,
        preMdlID: String?,
        fromDeepLink: Boolean
    ) {
        val intent = Intent().setClassName(context, READER_ACTIVITY)
        intent.putExtra("manga_id", mangaId)
        intent.putExtra("chapter_index", chapterIndex)
        intent.putExtra("chapter_id", chapterId)
        intent.putExtra("reader_source_page", sourcePage)
        intent.putExtra("source_content", sourceContent ?: "")
        intent.putExtra("source_type", sourceType)
        intent.putExtra("freeCps", freeCps)
        intent.putExtra("freeType", freeType)
        intent.putExtra("freeTimestamp", freeTimestamp)
        intent.putExtra("is_from_deep_link", fromDeepLink)
        ActivityNavigator.startActivity(context, intent, true, preMdl ?: "", preMdlID ?: "")
    }

    /**
     * Opens the reader at one chapter with the source type, and the tapping screen's event module
     * and event id as the reader's previous module (extras_mdl, extras_mdl_id); chapter_id "0" lets
     * the reader pick the chapter by its (1-based) index. The tap has already passed the click
     * guard, so the launch is not checked again.
     */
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
        ActivityNavigator.startActivity(context, intent, false, mdl, dataType)
    }
}
