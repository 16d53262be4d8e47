/*
 * Handles two TaskAct callbacks: activity results and toolbar menu clicks. A RESULT_OK result
 * reads three int extras, then chooses its work from act.resultType. Type 1 updates the progress
 * of the task whose type matches lastTaskId and then updates the balance. Type 2 plays a reward
 * animation. Type 3 reloads the balance and the task list. The info menu item logs an event and
 * shows the rules dialog.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.activity.result.ActivityResult;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.elnonix.manga.libbase.CustomRuleDialog;
import com.elnonix.manga.task.TaskAct;
import com.elnonix.manga.task.TaskAdapter;
import com.elnonix.manga.task.TaskVM;

import java.util.Iterator;

import kotlin.collections.CollectionsKt;

public final class TaskResultHandler implements androidx.activity.result.ActivityResultCallback<ActivityResult>, androidx.appcompat.widget.Toolbar.OnMenuItemClickListener {

    public final TaskAct taskAct;

    public TaskResultHandler(TaskAct taskAct) {
        this.taskAct = taskAct;
    }

    @Override
    public void onActivityResult(ActivityResult activityResult) {
        Object candidate;
        int source = TaskAct.DEFAULT_SOURCE;
        Intent data = activityResult.getData();
        // Only RESULT_OK is handled
        if (activityResult.getResultCode() != Activity.RESULT_OK) {
            return;
        }
        // A missing intent or a missing extra gives 0, so a bare RESULT_OK has tokens 0 and skips
        // every step that needs tokens above 0.
        int tokens = data != null ? data.getIntExtra("tokens", 0) : 0;
        int current = data != null ? data.getIntExtra("current", 0) : 0;
        int target = data != null ? data.getIntExtra("target", 0) : 0;
        TaskAct act = this.taskAct;
        int resultType = act.resultType;
        // resultType values other than 1, 2 or 3 do nothing.
        if (resultType != 1) {
            if (resultType != 2) {
                // Type 3 with tokens 0 returns without reloading anything.
                if (resultType == 3 && tokens > 0) {
                    act.getTaskViewModel().loadBalance();
                    act.getTaskViewModel().loadTask();
                    return;
                }
                return;
            }
            if (tokens > 0) {
                act.showRewardAnim(tokens, false);
                return;
            }
            return;
        }
        TaskAdapter adapter = act.getTaskAdapter();
        int taskId = act.lastTaskId;
        // Searches the secondary tasks before the primary ones and stops at the first task whose
        // type equals lastTaskId. If no task matches, candidate stays null.
        Iterator it = CollectionsKt.plus(adapter.secondaryTasks, adapter.primaryTasks).iterator();
        while (true) {
            if (!it.hasNext()) {
                candidate = null;
                break;
            }
            candidate = it.next();
            if (((TaskVM.ModelTask) candidate).getType() == taskId) {
                break;
            }
        }
        TaskVM.ModelTask modelTask = (TaskVM.ModelTask) candidate;
        // When no task matches, the stored count is taken as 0. If current equals that count, for
        // example 3 against a stored n of 3, nothing below runs, including any balance update.
        if (current != (modelTask != null ? modelTask.getN() : 0)) {
            TaskAdapter adapter2 = act.getTaskAdapter();
            int taskId2 = act.lastTaskId;
            // Repeats the lookup to find the task that will be changed in place.
            Iterator it2 = CollectionsKt.plus(adapter2.secondaryTasks, adapter2.primaryTasks).iterator();
            Object match;
            while (true) {
                if (!it2.hasNext()) {
                    match = null;
                    break;
                }
                Object next = it2.next();
                if (((TaskVM.ModelTask) next).getType() == taskId2) {
                    match = next;
                    break;
                }
            }
            TaskVM.ModelTask modelTask2 = (TaskVM.ModelTask) match;
            if (modelTask2 != null) {
                modelTask2.setN(current);
                modelTask2.setTotal(target);
                // A task is marked state 2 once current reaches target, for example 5 of 5. A
                // missing target extra reads as 0, so any current of 0 or more meets this test.
                if (current >= target) {
                    modelTask2.setState(2);
                }
            }
            // The adapter is refreshed even when no task matched, so the lists are redrawn after
            // every count change.
            adapter2.refreshTaskLists();
            // For task 7 with tokens, the tokens are added to the cached balance. Calling setValue
            // republishes the object to observers without a reload. If nothing is cached yet, the
            // balance is fetched instead.
            if (act.lastTaskId == 7 && tokens > 0) {
                TaskVM taskViewModel = act.getTaskViewModel();
                androidx.lifecycle.MutableLiveData<TaskVM.ModelBalance> balanceData = taskViewModel.getBalanceData();
                TaskVM.ModelBalance modelBalance = balanceData.getValue();
                if (modelBalance != null) {
                    modelBalance.setCoin(modelBalance.getCoin() + (long) tokens);
                    balanceData.setValue(modelBalance);
                    return;
                }
                taskViewModel.loadBalance();
                return;
            }
            // Every other count change reloads the balance from the view model.
            act.getTaskViewModel().loadBalance();
        }
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        int source = TaskAct.DEFAULT_SOURCE;
        if (menuItem.getItemId() == com.elnonix.manga.R.id.menu_info) {
            TaskAct act = this.taskAct;
            SideWalkLog.INSTANCE.logEvent(new EventLog(1, "2.108.6", act.getPreMdl(), act.getPreMdlID()));
            FragmentManager supportFragmentManager = act.getSupportFragmentManager();
            String string = act.getString(com.elnonix.manga.R.string.free_event_rules_title);
            String string2 = act.getString(com.elnonix.manga.R.string.task_rule_detail);
            CustomRuleDialog customRuleDialog = new CustomRuleDialog();
            Bundle bundle = new Bundle();
            bundle.putString("title", string);
            bundle.putString("content", string2);
            customRuleDialog.setArguments(bundle);
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            // Any dialog already shown under the same tag is removed in the same transaction, so
            // repeated taps leave only one rules dialog.
            Fragment previous = supportFragmentManager.findFragmentByTag("task_rule");
            if (previous != null) {
                transaction.remove(previous);
            }
            // Putting the transaction on the back stack lets Back undo it. show commits the
            // transaction under the "task_rule" tag.
            transaction.addToBackStack(null);
            customRuleDialog.show(transaction, "task_rule");
            // The method returns false for the info item as well as for every other item.
            return false;
        }
        return false;
    }
}
