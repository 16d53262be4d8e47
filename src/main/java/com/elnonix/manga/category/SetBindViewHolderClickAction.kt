/*
 * Click callback that reports position, mdl and page to the listener, but only when the position
 * is not already selected.
 */
package com.elnonix.manga.category

import android.view.View

class SetBindViewHolderClickAction(private val outer: CategoryComicFilterAdapter, private val position: Int, private val mdl: String, private val page: String) : (View) -> Unit {
    override fun invoke(p: View) {
        if (position != outer.selectedPosition) {
            outer.listener?.onItemClick(position, mdl, page)
        }
    }
}
