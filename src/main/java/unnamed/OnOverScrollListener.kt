package unnamed

/**
 * Told by OverScrollLayout when the finger lifts after dragging its list up past the last item.
 */
fun interface OnOverScrollListener {
    fun onOverScrolled()
}
