package app.comic.reader.data

import app.comic.reader.helper.db.ConfigStore
import com.elnonix.manga.libbase.model.GsonUtil

/** The books of the current issue, kept per content language ("issue_books"). */
object BookRepository {
    @JvmStatic
    fun saveIssueBooks(books: List<HomeBookRecord>) {
        val lang = books.firstOrNull()?.language ?: return
        ConfigStore.saveByLanguage(GsonUtil.toJson(books.map { it.bookId }), "issue_books", true, lang)
    }
}
