/*
 * Reacts to a task dialog closing by what kind was given: kind 0 reloads the activity's task list
 * and balance, and any other kind only clears the activity's pending login check-in flag.
 */
package unnamed;

import android.content.DialogInterface;

import com.elnonix.manga.task.TaskAct;

public final class TaskDismissListener implements DialogInterface.OnDismissListener {

    public final int kind;
    public final TaskAct activity;

    public TaskDismissListener(TaskAct activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        int kind = this.kind;
        TaskAct activity = this.activity;
        switch (kind) {
            case 0: {
                // The task list and the balance are loaded again (the built TaskVM's loadTask and
                // loadBalance).
                activity.getTaskViewModel().loadTask();
                activity.getTaskViewModel().loadBalance();
                return;
            }
            default:
                // Clearing the flag is the only effect for any kind other than 0.
                activity.loginCheckInPending = false;
                return;
        }
    }
}
