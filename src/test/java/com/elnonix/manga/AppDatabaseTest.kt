/*
 * Exercises the app's single Room database through its DAOs under Robolectric: each test writes
 * rows with the calls the app makes, then reads them back through the queries its screens and jobs
 * use. Suspend DAO calls run inside runBlocking; the history list is LiveData, observed without a
 * lifecycle owner and polled with waitUntil. Because the tables outlive each test, ids come from
 * unique() and languages from System.nanoTime in separate ranges, keeping one test's rows out of
 * another's queries. The last test checks the schema validation on its own in-memory connection.
 */
package com.elnonix.manga

import androidx.lifecycle.Observer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import androidx.sqlite.driver.AndroidSQLiteDriver
import androidx.sqlite.execSQL
import org.robolectric.RobolectricTestRunner
import unnamed.ChapterReadRecord
import unnamed.ComicHistory
import unnamed.SchemaOpenDelegate
import unnamed.SearchHistory
import java.util.UUID

/**
 * The app database ("offline", Room on real SQLite) through the DAOs that the jobs use: reading
 * history, read chapters, the shelf of favourites, cached values, search keywords and the event
 * modules' experiments. The database is the app's one instance (AppDatabase.INSTANCE), so each test
 * works on its own comic ids, users, names and languages.
 */
@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {

    /**
     * Prefix plus the first 8 characters of a random UUID, such as "old-" followed by 8 hex
     * digits.
     */
    private fun unique(prefix: String) = prefix + "-" + UUID.randomUUID().toString().take(8)

    /**
     * chapterId follows readSpeed (3 gives "c3"); with the default lastChapterCount of 10,
     * readSpeed 10 is how these tests mark a finished book.
     */
    private fun history(comicId: String, time: Long, language: Int, readSpeed: Int = 1, lastChapterCount: Int = 10) =
        ComicHistory(
            comicId = comicId, name = "Book $comicId", category = listOf("Action", "Romance"),
            chapterId = "c$readSpeed", readSpeed = readSpeed, lastReadChapterTime = time,
            canShowLastReadTag = true, lastChapterCount = lastChapterCount, language = language,
        )

    @Test
    fun readingHistoryListsHidesAndKeepsProgress() {
        // Between 40 and 1039 for a positive nanoTime; language + 1 holds a row that this
        // language's list must leave out.
        val language = 40 + (System.nanoTime() % 1000).toInt()
        val older = unique("old")
        val newer = unique("new")
        val finished = unique("done")
        runBlocking {
            val dao = AppDatabase.historyDao()
            dao.insert(history(older, 1_000, language))
            dao.insert(history(newer, 2_000, language))
            dao.insert(history(finished, 1_500, language, readSpeed = 10))
            dao.insert(history(unique("other"), 3_000, language + 1))
            // Saving a comic again replaces its row (one row per comic).
            dao.insert(history(older, 1_200, language, readSpeed = 3))
        }

        // The history screen observes the list: newest first, this language only.
        val live = AppDatabase.historyDao().getAll(language)
        var shown: List<ComicHistory>? = null
        val observer = Observer<List<ComicHistory>> { shown = it }
        // observeForever needs no lifecycle owner, so the list emits without an activity; the
        // finally block removes the observer so it doesn't outlive the test.
        live.observeForever(observer)
        try {
            assertTrue(waitUntil { shown?.size == 3 })
            // Ordered by read time, newest first: 2000, 1500, then 1200 for older, whose second
            // insert replaced its 1000.
            assertEquals(listOf(newer, finished, older), shown!!.map { it.comicId })
            val first = shown.first { it.comicId == older }
            assertEquals(3, first.readSpeed)
            assertEquals(listOf("Action", "Romance"), first.category)
            // getLastRead picks the newest row of this language, newer at 2000; the 3000 row
            // belongs to language + 1.
            assertEquals(newer, runBlocking { AppDatabase.historyDao().getLastRead(language) }!!.comicId)

            // Deleting from the history hides the comic; the list follows.
            runBlocking { AppDatabase.historyDao().updateHistory(listOf(newer)) }
            // updateHistory with newer's id removes it from the observed list while the others
            // keep their order.
            assertTrue(waitUntil { shown.map { it.comicId } == listOf(finished, older) })

            // "Clear all" hides the whole language; the rows keep their progress.
            runBlocking { AppDatabase.historyDao().clearHistory(language) }
            assertTrue(waitUntil { shown.isEmpty() == true })
        } finally {
            live.removeObserver(observer)
        }
        // After clear-all the row still exists, only marked hidden, with its read progress intact.
        val kept = runBlocking { AppDatabase.historyDao().findByMangaId(older) }
        assertNotNull(kept)
        assertFalse(kept!!.isShow)
        assertEquals(3, kept.readSpeed)
        // Clearing one language leaves the other language's row visible.
        assertEquals(1, runBlocking { AppDatabase.historyDao().getHistory(language + 1) }.size)
    }

    @Test
    fun aComicSavedWithoutCategoriesReadsBackWithNone() {
        val comicId = unique("nocat")
        runBlocking { AppDatabase.historyDao().insert(history(comicId, 1_000, 7).copy(category = emptyList())) }
        // An empty category list must read back as an empty list.
        assertEquals(emptyList<String>(), runBlocking { AppDatabase.historyDao().findByMangaId(comicId) }!!.category)
    }

    @Test
    fun readChaptersAreRecordedOncePerChapterAndFeedTheContinueList() {
        val language = 2_000 + (System.nanoTime() % 1000).toInt()
        val reading = unique("reading")
        val notStarted = unique("opened")
        val finished = unique("finished")
        runBlocking {
            AppDatabase.historyDao().insert(history(reading, 3_000, language, readSpeed = 2))
            AppDatabase.historyDao().insert(history(notStarted, 2_000, language, readSpeed = 0))
            AppDatabase.historyDao().insert(history(finished, 1_000, language, readSpeed = 10))
            // The reader records the chapters it reports read, as ComicsReaderPresenter does.
            val records = listOf(0, 1, 1).map { index -> ChapterReadRecord().apply { bookId = reading; chapterIndex = index; this.language = language } } +
                ChapterReadRecord().apply { bookId = finished; chapterIndex = 9; this.language = language }
            // Chapter 1 of reading appears twice in this one insert.
            AppDatabase.chapterReadDao().insert(records)
        }

        // Sorted because only the set of chapters is checked; the duplicate index 1 yields a
        // single entry.
        assertEquals(listOf(0, 1), runBlocking { AppDatabase.chapterReadDao().getReadChapterIndex(reading) }.sorted())
        assertTrue(runBlocking { AppDatabase.chapterReadDao().getReadChapterIndex(notStarted) }.isEmpty())
        // Continue reading: unfinished books that have read chapters.
        assertEquals(listOf(reading), runBlocking { AppDatabase.historyDao().getRecentHistory(language) }.map { it.comicId })
    }

    @Test
    fun shelfKeepsOneRowPerComicAndFiltersByUserAndLanguage() {
        val user = unique("user")
        val a = unique("a")
        val b = unique("b")
        val c = unique("c")
        runBlocking {
            val dao = AppDatabase.favoriteComicsDao()
            // c gets language 1; a and b take FavoriteComics' default language, which the
            // language-0 queries below find.
            dao.insertAll(
                listOf(
                    FavoriteComics(mangaId = a, name = "A", userId = user, isSub = true, readSpeed = 2, lastPlusChapterCount = 5),
                    FavoriteComics(mangaId = b, name = "B", userId = user, upSign = 1, readSpeed = 5, lastPlusChapterCount = 5),
                    FavoriteComics(mangaId = c, name = "C", userId = user, language = 1),
                )
            )
            // A fresh copy of a comic from the server replaces its row.
            dao.insert(FavoriteComics(mangaId = a, name = "A2", userId = user, isSub = true, readSpeed = 3, lastPlusChapterCount = 5))
        }
        val dao = AppDatabase.favoriteComicsDao()
        runBlocking {
            // c is left out by language, not by user.
            assertEquals(setOf(a, b), dao.getFavorites(user, 0).map { it.mangaId }.toSet())
            val stored = dao.getFavorite(a, user)!!
            assertEquals("A2", stored.name)
            assertEquals(3, stored.readSpeed)
            assertEquals(99, stored.updateState)
            // getFavorite matches on both comic and user, so another user gets null.
            assertNull(dao.getFavorite(a, unique("someone-else")))
            // Only a has isSub set, and only b has upSign 1.
            assertEquals(listOf(a), dao.getNotifiableFavorites(user, 0).map { it.mangaId })
            assertEquals(listOf(b), dao.getUpdatedFavorites(user, 0).map { it.mangaId })
            assertEquals(1, dao.countUnread(user, 0))

            // Setting a's subscription to 0 leaves no notifiable comic.
            dao.updateSubscribe(0, a)
            assertTrue(dao.getNotifiableFavorites(user, 0).isEmpty())
            dao.deleteFavorite(b, user)
            // getComicIds filters by user only, so c from language 1 is included.
            assertEquals(setOf(a, c), dao.getComicIds(user).toSet())
            dao.deleteAll(user)
            assertTrue(dao.getComicIds(user).isEmpty())
        }
    }

    @Test
    fun cacheKeepsOneValuePerNameAndLanguage() {
        val name = unique("config")
        val dao = AppDatabase.INSTANCE.cacheDao()
        runBlocking {
            dao.insert(Cache(name = name, data = "first", language = 0))
            // Same name and language: this replaces "first".
            dao.insert(Cache(name = name, data = "second", language = 0))
            dao.insert(Cache(name = name, data = "other language", language = 1))

            assertEquals("second", dao.getCache(name, 0)!!.data)
            assertEquals("other language", dao.getCache(name, 1)!!.data)
            dao.deleteCache(name, 0)
            assertNull(dao.getCache(name, 0))
            // getByKey looks up by name alone; with language 0 deleted, the language-1 row is the
            // one left.
            assertEquals("other language", dao.getByKey(name)!!.data)
            dao.deleteByKey(name)
            assertNull(dao.getByKey(name))
        }
    }

    @Test
    fun searchKeywordsComeBackNewestFirstAndCanBeRemoved() {
        val language = 3_000 + (System.nanoTime() % 1000).toInt()
        val dao = AppDatabase.searchHistoryDao()
        runBlocking {
            // As SearchViewModel saves a keyword: the returned id goes onto the entry.
            val saved = listOf("romance", "isekai", "villainess").map { keyword ->
                SearchHistory(keyword = keyword, langIndex = language).also { it.id = dao.add(it) }
            }
            // Newest first, the reverse of insertion order.
            assertEquals(listOf("villainess", "isekai", "romance"), dao.queryByTime(language).map { it.keyword })
            assertEquals(saved[2].id, dao.queryByTime(language).first().id)

            dao.del(saved[1])
            assertEquals(listOf("villainess", "romance"), dao.queryByTime(language).map { it.keyword })
            // delAll takes no language, so it empties the whole table.
            dao.delAll()
            assertTrue(dao.queryByTime(language).isEmpty())
        }
    }

    @Test
    fun eventModuleExperimentIsTheNewestPositiveRowOfItsLanguage() {
        val mdl = unique("9.9")
        val now = System.currentTimeMillis()
        val dao = AppDatabase.eventDao()
        runBlocking {
            assertNull(dao.runQueryForKey(mdl, 0))
            dao.insert(
                listOf(
                    OperateLibra(mdl = mdl, libraId = 11, clickTimestamp = now - 1_000, language = 0),
                    OperateLibra(mdl = mdl, libraId = 12, clickTimestamp = now, language = 0),
                    // Rows without an experiment or a click time don't count.
                    OperateLibra(mdl = mdl, libraId = 0, clickTimestamp = now + 1_000, language = 0),
                    OperateLibra(mdl = mdl, libraId = 13, clickTimestamp = 0, language = 0),
                    OperateLibra(mdl = mdl, libraId = 14, clickTimestamp = now, language = 1),
                )
            )
            // 12 beats 11 by its later click time; the still later row with libraId 0 and the row
            // with clickTimestamp 0 are both skipped.
            assertEquals(12, dao.runQueryForKey(mdl, 0))
            // Language 1 is chosen on its own, giving 14.
            assertEquals(14, dao.runQueryForKey(mdl, 1))
        }
    }

    @Test
    fun schemaCheckAcceptsTheTablesItCreatesAndNamesAChangedOne() {
        // Builds the open delegate from the app's database instance but runs it on a separate
        // in-memory connection.
        val delegate = SchemaOpenDelegate(AppDatabase.INSTANCE as AppDatabase_Impl)
        val connection = AndroidSQLiteDriver().open(":memory:")
        try {
            delegate.createAllTables(connection)
            val fresh = delegate.onValidateSchema(connection)
            // The validation message is the assertion's message, so a mismatch names the table.
            assertTrue(fresh.expectedFoundMsg, fresh.isValid)

            // A search_history left from an older schema without its language column.
            connection.execSQL("DROP TABLE search_history")
            connection.execSQL("CREATE TABLE search_history (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL DEFAULT '')")
            val changed = delegate.onValidateSchema(connection)
            assertFalse(changed.isValid)
            // The message begins with the changed table's name and an opening parenthesis.
            assertTrue(changed.expectedFoundMsg!!.startsWith("search_history("))
        } finally {
            // Closed in finally so a failed assertion still closes the in-memory database.
            connection.close()
        }
    }
}
