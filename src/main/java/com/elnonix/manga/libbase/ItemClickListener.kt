package com.elnonix.manga.libbase

/**
 * A tap on one item of a list: item is what was tapped (its id, position or model), mdl the
 * event code of the tap and p the event's parameters, so the screen can log the click and pass
 * them on to the screen it opens.
 */
interface ItemClickListener<T> {
    fun onItemClick(item: T, mdl: String, p: String)
}
