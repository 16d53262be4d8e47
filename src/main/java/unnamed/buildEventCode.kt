package unnamed

/** The event id of the index-th item of a list: the list's prefix and the 1-based index, e.g. "2.123.4.3". */
fun buildEventCode(index: Int, prefix: String): String = prefix + index
