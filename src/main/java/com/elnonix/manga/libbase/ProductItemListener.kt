package com.elnonix.manga.libbase

/** A tap on a list item, with the item and the event mdl/p of the tap. */
interface ProductItemListener<T> {
    fun onItemClick(item: T, mdl: String, p: String)
}
