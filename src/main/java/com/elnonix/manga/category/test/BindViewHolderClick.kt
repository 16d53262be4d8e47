/*
 * Click callback that reports its captured position, not the clicked View, to the adapter's
 * listener; nothing happens when no listener is set.
 */
package com.elnonix.manga.category.test

import android.view.View

internal class BindViewHolderClick(val adapter: CategoryDailyAdapter, val position: Int) : (View) -> Unit {

    override fun invoke(it: View) {
        // item点击
        adapter.onItemClickListener?.onItemClick(position)
    }
}
