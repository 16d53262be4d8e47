/*
 * Relays a task click to the owning TaskAct: the item is cast to a task model, all three arguments
 * must be non-null, and onTaskItemClick receives them unchanged.
 */
package com.elnonix.manga.task;

import unnamed.ItemClickCallback;
import java.util.Objects;

public final class TaskItemClickListener implements ItemClickCallback {
    public final TaskAct taskAct;

    public TaskItemClickListener(TaskAct taskAct) {
        this.taskAct = taskAct;
    }

    @Override
    public final void onItemClick(Object item, String type, String id) {
        TaskVM.ModelTask data = (TaskVM.ModelTask) item;
        Objects.requireNonNull(data);
        Objects.requireNonNull(type);
        Objects.requireNonNull(id);
        taskAct.onTaskItemClick(data, type, id);
    }
}
