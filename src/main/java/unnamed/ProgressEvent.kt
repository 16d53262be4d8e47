package unnamed

/**
 * A download's progress as the download service posts it: [action] (4 a book stopped), the book
 * [mangaId], its [status] (-2 failed, 0 and 4 paused, 1 downloaded, 2 downloading, else waiting),
 * the chapters done ([count]) and the bytes saved ([downloadedSize]).
 */
class ProgressEvent(
    val action: Int,
    val mangaId: String?,
    val status: Int = 0,
    val count: Int = 0,
    val downloadedSize: Long = 0L
)
