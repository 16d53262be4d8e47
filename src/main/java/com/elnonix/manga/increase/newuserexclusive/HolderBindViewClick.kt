package com.elnonix.manga.increase.newuserexclusive

import android.view.View

/**
 * Row type for the footer; EXCLUSIVE is for item rows.
 */
internal const val SEE_MORE = 1

internal const val EXCLUSIVE = 0

// Click handler for an item of the "more" exclusive list
internal class HolderBindViewClick(
    private val listener: NewUserExclusiveAdapter.OnExclusiveActionListener?,
    private val item: ModelExclusiveInfo
) : (View) -> Unit {
    /**
     * With a null listener the click does nothing.
     */
    override fun invoke(it: View) {
        listener?.onItemClick(item, "", "")
    }

}
