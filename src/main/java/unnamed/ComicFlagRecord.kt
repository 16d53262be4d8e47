package unnamed

/**
 * A comic's reader flags (table comics_flag, one row per comic_id): whether the reader's
 * add-to-shelf prompt has shown for it (is_show_reader_favorite) and when the saving-card prompt
 * last showed (saving_card_show_time), and when the user last hid the comic from the square feed
 * (square_delete_time; 0 when not hidden). The reader's ad unlocks keep here (as AdWatchState) how many
 * rewarded ads were watched for the comic (ad_count) and when the count last changed (ad_date).
 */
class ComicFlagRecord(
    var comicId: String = "",
    var hasShown: Boolean = false,
    var lastShowTime: Long = 0L,
    var id: Long? = null,
    var language: Int = if (AppPrefs.language >= 0) AppPrefs.language else 0,
    var squareDeleteTime: Long = 0L,
    var watchCount: Int = 0,
    var lastTime: Long = 0L,
    var dialogShowTime: Long = 0L,
    var autoUnlock: Boolean = false,
)
