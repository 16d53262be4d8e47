/*
 * After a 200 ms pause, logs impression events for task list items once a list item has been
 * scrolled far enough. Every item from the first through the visible one is visited, and codes
 * already held in the adapter's placeholderList are skipped.
 */
package com.elnonix.manga.task

import android.view.View
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import kotlinx.coroutines.delay
import unnamed.ExploreLayoutBinding
import unnamed.buildEventCode as formatEventCode

internal class ListItemVisibilityReporter(
    private val view: View?,
    private val topY: Int,
    private val taskAct: TaskAct
) {
    suspend fun run() {
        delay(200L)
        val listItemView = view
        // Integer math: a view with bottom 300 needs a topY of at least 300 * 2 / 3 = 200.
        if (listItemView != null && topY >= listItemView.bottom * 2 / 3) {
            val act = taskAct
            val position = act.binding.listThird.getChildAdapterPosition(listItemView)
            // A negative adapter position stops here without logging anything.
            if (position < 0) return
            // log each task item up to the visible one, once per event code
            for (i in 0..position) {
                val adapter = act.taskAdapter
                val placeholderCode = adapter.placeholderList
                val itemBean = adapter.getTask(i)
                if (itemBean == null) {
                    continue
                }
                val targetEvent = formatEventCode(i + 1, "2.108.10.")
                if (placeholderCode.contains(targetEvent) || targetEvent.isEmpty()) {
                    continue
                }
                // The code is recorded before the event is sent, so a later run skips it.
                placeholderCode.add(targetEvent)
                SideWalkLog.logEvent(EventLog(3, targetEvent, adapter.titleText, adapter.subtitleText,
                    p = "p92=${itemBean.title}"))
            }
        }
    }
}
