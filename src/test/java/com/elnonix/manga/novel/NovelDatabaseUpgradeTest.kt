package com.elnonix.manga.novel

import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.ChapterReadRecord
import com.elnonix.manga.ReadRecord
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * An app database installed at version 55 (before the novel tables) is brought to 57 by the
 * app's migrations: its data stays and the novel history and read chapters can be written (56 to 57
 * adds the payments' order store).
 */
@RunWith(RobolectricTestRunner::class)
class NovelDatabaseUpgradeTest {

    @Test
    fun aVersion55DatabaseGainsTheNovelTables() {
        val context = RuntimeEnvironment.getApplication()
        val name = "offline-upgrade"
        // Room writes today's schema; the file is then put back to what version 55 held.
        Room.databaseBuilder(context, AppDatabase::class.java, name).build().apply {
            openHelper.writableDatabase.execSQL("INSERT INTO search_history (name, language) VALUES ('kept', 0)")
            close()
        }
        SQLiteDatabase.openDatabase(context.getDatabasePath(name).path, null, SQLiteDatabase.OPEN_READWRITE).use { db ->
            db.execSQL("DROP TABLE novel_history")
            db.execSQL("DROP TABLE novel_read_chapter")
            db.execSQL("DROP TABLE pay_orders")
            db.execSQL("UPDATE room_master_table SET identity_hash = 'b7a7176ed7d45d4dbcb31a7552c92806'")
            db.version = 55
        }

        val upgraded = Room.databaseBuilder(context, AppDatabase::class.java, name)
            .addMigrations(AppDatabase.NOVEL_TABLES, AppDatabase.PAY_ORDERS).build()
        runBlocking {
            upgraded.novelHistoryDao().insert(ReadRecord(7L, "Moon", "", listOf("Drama"), 3, 40, "", "", false, 1L, true, 0, 703L, 9))
            upgraded.novelReadChapterDao().insert(listOf(ChapterReadRecord(7L, 3)))
            val saved = upgraded.novelHistoryDao().queryByNovelId(7L)!!
            assertEquals(listOf(3, 40, 703L, listOf("Drama")), listOf(saved.chapterIndex, saved.readPos, saved.chapterId, saved.category))
            assertEquals(listOf("kept"), upgraded.searchHistoryDao().queryByTime(0).map { it.keyword })
        }
        assertEquals(57, upgraded.openHelper.readableDatabase.version)
        upgraded.close()
    }
}
