package unnamed

/**
 * One page of a list load as the list view models publish it to their screens.
 *
 * firstPage tells a refresh (replace the list) from a further page (append). loadMoreStatus is 1
 * when the server has a next page and 0 when it has not. code is the API result code; 1000, the
 * default, is success. On failure errorMsg carries the server's message and shouldCheckNetWork
 * asks the screen to offer the network check.
 */
class BaseListModel<T>(
    @JvmField val firstPage: Boolean = true,
    @JvmField val loadMoreStatus: Int = 0,
    @JvmField val code: Int = 1000,
    @JvmField val list: List<T> = emptyList(),
    @JvmField val errorMsg: String? = null,
    @JvmField val shouldCheckNetWork: Boolean = false,
) {
    /** Only code 1000 counts as success. */
    val isSuccessCode: Boolean
        get() = code == 1000
}
