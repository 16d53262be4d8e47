package com.elnonix.manga.libbase

/** Called with the item of a list row that was tapped. */
fun interface OnItemClickListener<T> {
    fun onItemClick(item: T)
}
