package unnamed

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * One book in the reading history (table comics_history, one row per comic_id). category is kept
 * in the table as one comma-separated text; last_read_chapter_time orders the history, newest
 * first; is_show = 0 hides a book the user removed from the history without losing its progress.
 */
@Entity(
    tableName = "comics_history",
    indices = [Index(value = ["comic_id"], unique = true)],
)
data class ComicHistory(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") var id: Long? = null,
    @ColumnInfo(name = "comic_id", defaultValue = "") var comicId: String = "",
    @ColumnInfo(name = "name", defaultValue = "") var name: String = "",
    @ColumnInfo(name = "cover", defaultValue = "") var cover: String = "",
    @ColumnInfo(name = "pic", defaultValue = "") var pic: String = "",
    @ColumnInfo(name = "category", defaultValue = "") var category: List<String> = emptyList(),
    @ColumnInfo(name = "chapter_id", defaultValue = "0") var chapterId: String = "0",
    @ColumnInfo(name = "read_speed", defaultValue = "0") var readSpeed: Int = 0,
    @ColumnInfo(name = "read_speed_pos", defaultValue = "0") var readSpeedPos: Int = 0,
    @ColumnInfo(name = "last_read_chapter", defaultValue = "") var lastReadChapter: String = "",
    @ColumnInfo(name = "last_read_chapter_info", defaultValue = "") var lastReadChapterInfo: String = "",
    @ColumnInfo(name = "can_show_last_read_tag", defaultValue = "0") var canShowLastReadTag: Boolean = false,
    @ColumnInfo(name = "last_read_chapter_time", defaultValue = "0") var lastReadChapterTime: Long = 0L,
    @ColumnInfo(name = "is_show", defaultValue = "1") var isShow: Boolean = true,
    @ColumnInfo(name = "update_state", defaultValue = "0") var updateState: Int = 0,
    @ColumnInfo(name = "update_is_irregular", defaultValue = "0") var updateIsIrregular: Boolean = false,
    @ColumnInfo(name = "last_chapter_count") var lastChapterCount: Int = 0,
    @ColumnInfo(name = "last_plus_cp_name_info", defaultValue = "") var lastPlusCpNameInfo: String = "",
    @ColumnInfo(name = "language", defaultValue = "0") var language: Int = 0,
    @ColumnInfo(name = "is_wait_free", defaultValue = "0") var isWaitFree: Boolean = false,
    @ColumnInfo(name = "daily_free_num", defaultValue = "0") var dailyFreeNum: Int = 0,
    @ColumnInfo(name = "is_activated", defaultValue = "0") var isActivated: Boolean = false,
) {
    /** The index of the chapter read last (kept in read_speed), where the reader resumes. */
    val chapterIndex: Int
        get() = readSpeed
}
