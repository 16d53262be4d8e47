package unnamed

/**
 * The comic reader screen as its presenters see it (ComicsReaderActivity): besides its activity
 * (BaseView), the presenter can close it.
 */
interface ComicsReaderView : BaseView {

    /** Leaves the reader (callers that opened it with source type 8 get RESULT_OK). */
    fun exitReader()
}
