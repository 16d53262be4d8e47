/*
 * Click callback that passes its stored position to the daily-free adapter's listener, if one is
 * set.
 */
package com.elnonix.manga.category

import android.view.View

class DailyFreeBindClickAction(private val outer: CategoryDailyFreeAdapter, private val position: Int) : (View) -> Unit {

    override fun invoke(p: View) {
        outer.listener?.onItemClick(position)
    }
}
