package unnamed

/** The answer to the reader's add-to-shelf prompt on leaving: [type] 0 is "no", 1 is "yes". */
interface SubscribeListener {
    fun onSubscribeClick(type: Int)
}
