package repository.download

import com.elnonix.manga.download.DownloadManager
import com.elnonix.manga.model.download.BookDetail

/** The downloaded books, as the download manager keeps them on disk. */
object DownloadStore {

    /** The one download manager of the app: the shelf, the chapter picker and the download service share it. */
    val manager by lazy { DownloadManager() }

    /** Every downloaded book by its id, the most recently changed first. */
    suspend fun getDownloadedBooks(): LinkedHashMap<String, BookDetail> {
        val books = LinkedHashMap<String, BookDetail>()
        manager.loadAllBookDetail().forEach { book ->
            book.mangaId?.takeIf { it.isNotEmpty() }?.let { books[it] = book }
        }
        return books
    }
}
