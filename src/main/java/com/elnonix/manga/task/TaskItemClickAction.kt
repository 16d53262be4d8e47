package com.elnonix.manga.task

import com.jalralin.libstyle.CustomTextView

internal class TaskItemClickAction(
    private val item: TaskVM.ModelTask,
    private val adapter: TaskAdapter,
    private val position: Int
) : (CustomTextView) -> Unit {
    override fun invoke(p1: CustomTextView) {
        // Taps do nothing for state 3, or for state 2 when no time is left (earn tomorrow).
        if ((item.state == 2 && item.tms == 0L) || item.state == 3) {
            return
        }
        adapter.itemClickListener?.onItemClick(item, "2.108.10.${position + 1}", "p92=${item.title}")
    }
}
