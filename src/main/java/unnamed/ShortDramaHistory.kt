package unnamed

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Where the user is in one short drama (table short_drama_history, one row per anime_id): the
 * episode (1-based episodeIndex and its id), the seconds played in it, when it was watched and
 * the drama's episode count.
 */
@Entity(
    tableName = "short_drama_history",
    indices = [Index(value = ["anime_id"], unique = true)],
)
data class ShortDramaHistory(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") val id: Long? = null,
    @ColumnInfo(name = "anime_id") val animeId: Int,
    @ColumnInfo(name = "name") val title: String,
    @ColumnInfo(name = "cover") val cover: String,
    @ColumnInfo(name = "category") val category: String,
    @ColumnInfo(name = "episode_index") val episodeIndex: Int,
    @ColumnInfo(name = "episode_id") val episodeId: String,
    @ColumnInfo(name = "last_read_time") val readTime: Long,
    @ColumnInfo(name = "total_episode_count") val episodes: Int,
    @ColumnInfo(name = "play_time") val playTime: Float,
    @ColumnInfo(name = "language") val lang: Int,
)
