package com.elnonix.manga.task

import com.jalralin.libstyle.CustomTextView

internal class TaskItemClickAction(
    private val item: TaskVM.ModelTask,
    private val adapter: TaskAdapter,
    private val position: Int
) : (CustomTextView) -> Unit {
    override fun invoke(p1: CustomTextView) {
        // Taps do nothing for status 3, or for status 2 when the amount is zero.
        if ((item.status == 2 && item.amount.toLong() == 0L) || item.status == 3) {
            return
        }
        adapter.listener?.onItemClick(item, "2.108.10.${position + 1}", "p92=${item.tag}")
    }
}
