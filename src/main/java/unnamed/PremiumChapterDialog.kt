package unnamed

import android.content.Context
import com.elnonix.manga.R
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import com.elnonix.manga.comics_reader.ModelChapterDetail

/**
 * Shown to a Premium member on a chapter limited in their region: the chapter's limit notice, and
 * the way back to the book's detail page.
 */
class PremiumChapterDialog(activity: ComicsReaderActivity, chapter: ModelChapterDetail) :
    androidx.appcompat.app.AlertDialog(activity) {

    init {
        val context: Context = activity
        setMessage(chapter.limitInfo?.takeIf { it.isNotBlank() } ?: context.getString(R.string.region_unauthorized))
        setButton(BUTTON_POSITIVE, context.getString(R.string.ok)) { _, _ -> dismissSafely() }
        setButton(BUTTON_NEGATIVE, context.getString(R.string.reader_book_detail)) { _, _ ->
            activity.openDetail()
        }
        setCancelable(false)
    }
}
