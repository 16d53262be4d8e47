package unnamed

import androidx.lifecycle.LiveData
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.elnonix.manga.FavoriteComics

/**
 * The user's shelf of favourite comics (table favorite_comics, entity [FavoriteComics]) in the app
 * database: a local copy of the server's favourites (api/new/user/favorite/list), one row per
 * comic_id, kept per user id and content language.
 */
@Suppress("UNCHECKED_CAST")
class FavoriteComicsDao(private val __db: RoomDatabase) {

    /** One row per comic_id: saving a comic that is already on the shelf replaces its row. */
    private val __insertAdapter = object : EntityInsertAdapter<FavoriteComics>() {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `favorite_comics` (`id`,`comic_id`,`name`,`cover`,`img`,`pic`,`last_cp_name_info`,`up_sign`,`is_top`,`read_speed`,`chapter_id`,`read_cp_name_info`,`read_chapter_time`,`last_chapter_update_time`,`last_chapter_count`,`last_plus_chapter_count`,`user_id`,`update_state`,`update_is_irregular`,`last_plus_cp_name_info`,`language`,`is_wait_free`,`wait_free_state`,`wait_free_left_time`,`wait_free_interval_time`,`wait_free_type`,`state_type`,`is_sub`,`next_chapter_update_time`,`last_plus_chapter_update_time`,`favorites_id`,`exp_time`,`free_card_exp_time`,`daily_free_num`,`is_activated`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: FavoriteComics) {
            val id = entity.id
            if (id == null) statement.bindNull(1) else statement.bindLong(1, id)
            statement.bindText(2, entity.mangaId)
            statement.bindText(3, entity.name)
            statement.bindText(4, entity.cover)
            statement.bindText(5, entity.img)
            statement.bindText(6, entity.pic)
            statement.bindText(7, entity.lastCpNameInfo)
            statement.bindLong(8, entity.upSign.toLong())
            statement.bindLong(9, flag(entity.isTop))
            statement.bindLong(10, entity.readSpeed.toLong())
            statement.bindText(11, entity.chapterId)
            statement.bindText(12, entity.readCpNameInfo)
            statement.bindLong(13, entity.readChapterTime)
            statement.bindLong(14, entity.lastChapterUpdateTime)
            statement.bindLong(15, entity.lastChapterCount.toLong())
            statement.bindLong(16, entity.lastPlusChapterCount.toLong())
            statement.bindText(17, entity.userId)
            statement.bindLong(18, entity.updateState.toLong())
            statement.bindLong(19, flag(entity.updateIsIrregular))
            statement.bindText(20, entity.lastPlusCpNameInfo)
            statement.bindLong(21, entity.language.toLong())
            statement.bindLong(22, flag(entity.isWaitFree))
            statement.bindLong(23, flag(entity.waitFreeState))
            statement.bindLong(24, entity.waitFreeLeftTime)
            statement.bindLong(25, entity.waitFreeIntervalTime)
            statement.bindLong(26, entity.waitFreeType.toLong())
            statement.bindLong(27, entity.stateType.toLong())
            statement.bindLong(28, flag(entity.isSub))
            statement.bindLong(29, entity.nextChapterUpdateTime)
            statement.bindLong(30, entity.lastPlusChapterUpdateTime)
            statement.bindText(31, entity.favoritesId)
            statement.bindLong(32, entity.expTime)
            statement.bindLong(33, entity.freeCardExpTime)
            statement.bindLong(34, entity.dailyFreeNum.toLong())
            statement.bindLong(35, flag(entity.isActivated))
        }

        private fun flag(value: Boolean) = if (value) 1L else 0L
    }

    /** Puts one comic on the shelf; returns its row id. */
    suspend fun insert(favorite: FavoriteComics): Long =
        performSuspending(__db, false, true) { __insertAdapter.insertAndReturnId(it, favorite) }

    /** Puts several comics on the shelf in one transaction. */
    suspend fun insertAll(favorites: List<FavoriteComics>) {
        performSuspending(__db, false, true) { __insertAdapter.insert(it, favorites) }
    }

    /** The user's shelf row for a comic, or null. */
    suspend fun getFavorite(comicId: String, userId: String): FavoriteComics? =
        performSuspending(__db, true, false) { FavoriteComicsQuery(comicId, userId, 0).invoke(it) as FavoriteComics? }

    /** Takes a comic off the user's shelf. */
    suspend fun deleteFavorite(comicId: String, userId: String) {
        performSuspending(__db, false, true) { FavoriteComicsQuery(comicId, userId, 1).invoke(it) }
    }

    /** Every shelf row of the user in a language. */
    suspend fun getFavorites(userId: String, language: Int): List<FavoriteComics> =
        queryList("SELECT * FROM favorite_comics WHERE user_id = ? AND language = ?", userId, language)

    /** The user's comics in a language that have an update sign (up_sign > 0). */
    suspend fun getUpdatedFavorites(userId: String, language: Int): List<FavoriteComics> =
        queryList("SELECT * FROM favorite_comics WHERE user_id = ? AND language = ? AND up_sign > 0", userId, language)

    /**
     * The user's comics in a language that can be read free now: wait-for-free comics, and
     * comics whose limited-free time or free card runs past [now] (the server's clock).
     */
    suspend fun getFavoritesByTime(userId: String, language: Int, now: Long): List<FavoriteComics> =
        performSuspending(__db, true, false) { connection ->
            val statement = connection.prepare("SELECT * FROM favorite_comics WHERE user_id = ? AND language = ? AND (is_wait_free = 1 OR exp_time > ? OR free_card_exp_time > ?)")
            try {
                statement.bindText(1, userId)
                statement.bindLong(2, language.toLong())
                statement.bindLong(3, now)
                statement.bindLong(4, now)
                readAll(statement)
            } finally {
                statement.close()
            }
        }

    /** The user's wait-for-free comics in a language (the wait-free shelf's "all" list). */
    suspend fun getWaitFree(userId: String, language: Int): List<FavoriteComics> =
        queryList("SELECT * FROM favorite_comics WHERE user_id = ? AND language = ? AND is_wait_free = 1", userId, language)

    /** The user's wait-for-free comics in a language with chapters not read yet. */
    suspend fun getWaitFreeNotRead(userId: String, language: Int): List<FavoriteComics> =
        queryList("SELECT * FROM favorite_comics WHERE user_id = ? AND language = ? AND is_wait_free = 1 AND read_speed < last_chapter_count", userId, language)

    /** The user's comics in a language whose update notices are subscribed (is_sub = 1). */
    suspend fun getNotifiableFavorites(userId: String, language: Int): List<FavoriteComics> =
        queryList("SELECT * FROM favorite_comics WHERE user_id = ? AND language = ? AND is_sub = 1", userId, language)

    /** Every shelf row of the user in a language; follows every change of the table. */
    fun getAll(userId: String, language: Int): LiveData<List<FavoriteComics>> =
        __db.invalidationTracker.createLiveData(arrayOf("favorite_comics"), false) { connection ->
            val statement = connection.prepare("SELECT * FROM favorite_comics WHERE user_id = ? AND language = ?")
            try {
                statement.bindText(1, userId)
                statement.bindLong(2, language.toLong())
                readAll(statement)
            } finally {
                statement.close()
            }
        }

    /** Stores the latest-chapter name and count and the picture of a comic (every user's row of it). */
    suspend fun updateInfo(comicId: String, lastPlusCpNameInfo: String, lastPlusChapterCount: Int, img: String) {
        performSuspending(__db, false, true) { connection ->
            val statement = connection.prepare("UPDATE favorite_comics SET last_plus_cp_name_info=?, last_plus_chapter_count=?, img=? WHERE comic_id=?")
            try {
                statement.bindText(1, lastPlusCpNameInfo)
                statement.bindLong(2, lastPlusChapterCount.toLong())
                statement.bindText(3, img)
                statement.bindText(4, comicId)
                statement.step()
            } finally {
                statement.close()
            }
        }
    }

    /** Tags the shelf rows of a comic with [userId] (a shelf synced from the server joins the user's). */
    suspend fun updateByMangaId(comicId: String, userId: String) {
        performSuspending(__db, false, true) { connection ->
            val statement = connection.prepare("UPDATE favorite_comics SET user_id=? WHERE comic_id=?")
            try {
                statement.bindText(1, userId)
                statement.bindText(2, comicId)
                statement.step()
            } finally {
                statement.close()
            }
        }
    }

    /** Sets the update-notice subscription of a comic (every user's row of it). */
    suspend fun updateSubscribe(isSub: Int, comicId: String) {
        performSuspending(__db, false, true) { connection ->
            val statement = connection.prepare("UPDATE favorite_comics SET is_sub=? WHERE comic_id=?")
            try {
                statement.bindLong(1, isSub.toLong())
                statement.bindText(2, comicId)
                statement.step()
            } finally {
                statement.close()
            }
        }
    }

    /** How many of the user's comics in a language have chapters the user has not read yet. */
    suspend fun countUnread(userId: String, language: Int): Int =
        performSuspending(__db, true, false) { connection ->
            val statement = connection.prepare("SELECT COUNT(id) FROM favorite_comics WHERE user_id = ? AND language = ? AND read_speed < last_plus_chapter_count LIMIT 1")
            try {
                statement.bindText(1, userId)
                statement.bindLong(2, language.toLong())
                if (statement.step()) statement.getLong(0).toInt() else 0
            } finally {
                statement.close()
            }
        }

    /**
     * Up to three of the user's comics in a language, other than [exceptComicId], with chapters
     * newer than the last one counted, most recently read first.
     */
    suspend fun getUpdatedExcept(userId: String, language: Int, exceptComicId: String): List<FavoriteComics> =
        performSuspending(__db, true, false) { connection ->
            val statement = connection.prepare("SELECT * FROM favorite_comics WHERE user_id = ? AND language = ? AND last_plus_chapter_count > last_chapter_count AND comic_id != ? ORDER BY read_chapter_time DESC LIMIT 3")
            try {
                statement.bindText(1, userId)
                statement.bindLong(2, language.toLong())
                statement.bindText(3, exceptComicId)
                readAll(statement)
            } finally {
                statement.close()
            }
        }

    /** The comic ids on the user's shelf, every language. */
    suspend fun getComicIds(userId: String): List<String> =
        performSuspending(__db, true, false) { connection ->
            val statement = connection.prepare("SELECT comic_id FROM favorite_comics WHERE user_id = ?")
            try {
                statement.bindText(1, userId)
                val ids = ArrayList<String>()
                while (statement.step()) {
                    ids.add(statement.getText(0))
                }
                ids
            } finally {
                statement.close()
            }
        }

    /** Empties the user's shelf, every language (before a fresh copy from the server). */
    suspend fun deleteAll(userId: String) {
        performSuspending(__db, false, true) { connection ->
            val statement = connection.prepare("DELETE FROM favorite_comics WHERE user_id = ?")
            try {
                statement.bindText(1, userId)
                statement.step()
            } finally {
                statement.close()
            }
        }
    }

    private suspend fun queryList(sql: String, userId: String, language: Int): List<FavoriteComics> =
        performSuspending(__db, true, false) { connection: SQLiteConnection ->
            val statement = connection.prepare(sql)
            try {
                statement.bindText(1, userId)
                statement.bindLong(2, language.toLong())
                readAll(statement)
            } finally {
                statement.close()
            }
        }

    private fun readAll(statement: SQLiteStatement): List<FavoriteComics> {
        val list = ArrayList<FavoriteComics>()
        while (statement.step()) {
            list.add(readFavorite(statement))
        }
        return list
    }

    private fun readFavorite(statement: SQLiteStatement): FavoriteComics {
        fun col(name: String) = getColumnIndexOrThrow(statement, name)
        fun long(name: String) = statement.getLong(col(name))
        fun int(name: String) = long(name).toInt()
        fun bool(name: String) = int(name) != 0
        fun text(name: String) = statement.getText(col(name))
        val idIndex = col("id")
        return FavoriteComics(
            if (statement.isNull(idIndex)) null else statement.getLong(idIndex),
            text("comic_id"), text("name"), text("cover"), text("img"), text("pic"),
            text("last_cp_name_info"), int("up_sign"), bool("is_top"), int("read_speed"),
            text("chapter_id"), text("read_cp_name_info"), long("read_chapter_time"),
            long("last_chapter_update_time"), int("last_chapter_count"), int("last_plus_chapter_count"),
            text("user_id"), int("update_state"), bool("update_is_irregular"),
            text("last_plus_cp_name_info"), int("language"), bool("is_wait_free"),
            bool("wait_free_state"), long("wait_free_left_time"), long("wait_free_interval_time"),
            int("wait_free_type"), int("state_type"), bool("is_sub"), long("next_chapter_update_time"),
            long("last_plus_chapter_update_time"), text("favorites_id"), long("exp_time"),
            long("free_card_exp_time"), int("daily_free_num"), bool("is_activated"),
        )
    }
}
