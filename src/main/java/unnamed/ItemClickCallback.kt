package unnamed

/** A list's row tap: the row's item, the event code it is logged under and the event's extra. */
interface ItemClickCallback {
    fun onItemClick(item: Any, type: String, id: String)
}
