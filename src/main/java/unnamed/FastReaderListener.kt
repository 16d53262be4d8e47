package unnamed

/** Taps on the quick preview's title row (FastReaderAdapter). */
interface FastReaderListener {
    /** The book's detail link. */
    fun onDetailClick(mangaId: String)
    /** The close button. */
    fun onClose()
}
