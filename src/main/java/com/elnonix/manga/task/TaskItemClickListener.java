package com.elnonix.manga.task;

import unnamed.ItemClickCallback;

public final class TaskItemClickListener implements ItemClickCallback {
    public final TaskAct taskAct;

    public TaskItemClickListener(TaskAct taskAct) {
        this.taskAct = taskAct;
    }

    @Override
    public final void onItemClick(Object item, String type, String id) {
        // The item must be a TaskVM.ModelTask. The getClass calls throw NullPointerException if
        // data, type or id is null.
        TaskVM.ModelTask data = (TaskVM.ModelTask) item;
        data.getClass();
        type.getClass();
        id.getClass();
        taskAct.onTaskItemClick(data, type, id);
    }
}
