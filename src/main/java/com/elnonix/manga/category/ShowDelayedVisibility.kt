/*
 * Shows the sort bar 300 ms after the grid stops, but only if the grid is still idle by then.
 */
package com.elnonix.manga.category

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.delay

internal suspend fun showDelayedVisibility(fragment: CategoryFragment) {
    delay(300)
    if (fragment.binding?.rvContainer?.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
        fragment.binding?.flSort?.visibility = View.VISIBLE
    }
}
