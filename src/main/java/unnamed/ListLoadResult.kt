package unnamed

/**
 * One answer of a paged list request as a list view model publishes it (in listData): refresh
 * tells a first page (replace the list) from a further page (append); code is the API code, 1000
 * for success; data the parsed page (null on failure); msg and shouldCheckNetWork describe a
 * failure; loadMore is 1 when the server has a next page, else 0.
 */
data class ListLoadResult(
    val refresh: Boolean,
    val code: Int,
    val data: Any?,
    val msg: String = "",
    val shouldCheckNetWork: Boolean = false,
    val loadMore: Int = 0,
) {
    /** Only code 1000 counts as success. */
    val isSuccess: Boolean
        get() = code == 1000
}
