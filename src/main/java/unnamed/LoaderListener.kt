package unnamed

/**
 * Called by the load-more adapters when the list is scrolled to its end and the next page should
 * be requested.
 */
fun interface LoaderListener {
    fun loadMore()
}
