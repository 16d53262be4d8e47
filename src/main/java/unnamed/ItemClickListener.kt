package unnamed

/**
 * A tap on an item of a list: its position, and the event (mdl, et) logged for the tap, which the
 * screen it opens takes as its source.
 */
interface ItemClickListener<T> {
    fun onItemClick(position: T, mdl: String, et: String)
}
