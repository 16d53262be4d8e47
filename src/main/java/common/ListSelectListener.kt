package common

/**
 * A pick from a list: the item, its position and the event (mdl, et) logged for the pick, which
 * the screen it opens takes as its source.
 */
interface ListSelectListener<T> {
    fun onItemSelected(item: T, position: Int, mdl: String, et: String)
}
