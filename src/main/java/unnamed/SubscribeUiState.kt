package unnamed

/**
 * The outcome of adding a book to the shelf from a list, or taking it off: the row ([position]),
 * [state] 9 when the server agreed and 4 when it refused (with its [msg]), and which way the book
 * went ([isSubscribe]).
 */
data class SubscribeUiState(
    val position: Int,
    val state: Int,
    val msg: String?,
    val isSubscribe: Boolean
)
