package unnamed

/**
 * A comic's reader flags (table comics_flag, one row per comic_id): whether the reader's
 * add-to-shelf prompt has shown for it (is_show_reader_favorite) and when the saving-card prompt
 * last showed (saving_card_show_time).
 */
class ComicFlagRecord(
    var comicId: String = "",
    var hasShown: Boolean = false,
    var lastShowTime: Long = 0L,
    var id: Long? = null,
    var language: Int = if (AppPrefs.language >= 0) AppPrefs.language else 0,
)
