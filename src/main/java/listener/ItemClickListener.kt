package listener

/** A tap on a list row, told with the row's [T] (for the splash age list, the row index). */
fun interface ItemClickListener<T> {
    fun onItemClick(item: T)

    operator fun invoke(item: T) = onItemClick(item)
}
