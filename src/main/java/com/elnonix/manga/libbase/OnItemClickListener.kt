package com.elnonix.manga.libbase

/** Called with the item of a list row that was tapped. */
fun interface OnItemClickListener<T> {
    fun onItemClick(item: T)

    /** The same tap with the row's event module and parameters (the square feed's lists log them). */
    fun onItemClick(item: T, mdl: String, p: String) = onItemClick(item)
}
