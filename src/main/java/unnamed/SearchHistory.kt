package unnamed

/**
 * One keyword the user searched (table search_history), stored per content language. [id] is null
 * until the row is saved; the newest keyword has the highest id.
 */
data class SearchHistory(
    val keyword: String,
    val langIndex: Int = 0,
    var id: Long? = null,
) : BaseModel(0)
