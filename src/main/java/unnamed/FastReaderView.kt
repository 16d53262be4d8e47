package unnamed

import androidx.lifecycle.LifecycleCoroutineScope
import com.elnonix.manga.comics_reader.ModelReader

/** The quick preview sheet as its presenter (FastReaderPresenter) drives it. */
interface FastReaderView {
    /** True once the sheet is going or gone: the presenter then tells it nothing. */
    fun isViewInvalid(): Boolean
    fun unsupportedOperation()
    /** A chapter's pages are in. */
    fun onReaderLoaded(reader: ModelReader)
    fun onFirstChapter()
    fun onLastChapter()
    /** The chapter is over the free reading limit. */
    fun onLimitReached()
    /** The book has been taken down. */
    fun showUnderCarriageDialog(mangaId: String)
    fun onSubscribeSuccess()
    fun onUnfavoriteSuccess()
    fun onError(msg: String)
    /** Opens the full reader at a chapter; [bookLoc] is the reader's source type. */
    fun startReader(bookLoc: Int, mangaId: String, chapterLoc: Int, chapterId: String, mangaName: String?)
    /** The page read so far in the loaded chapter. */
    fun getCurrentPosition(): Int
    fun getScope(): LifecycleCoroutineScope?
}
