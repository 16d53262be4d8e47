package unnamed

/** Told when a popup's list has arrived (the reader's read-ahead popup calls it after filling its chapters). */
fun interface DataLoadedListener {
    fun onLoaded()
}
