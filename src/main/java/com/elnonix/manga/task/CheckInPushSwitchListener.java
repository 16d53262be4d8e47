/*
 * Reacts to the check-in reminder switch on the task screen. Every toggle is logged first. If the
 * switch is turned on while notifications are disabled, it is set back off and the
 * subscribed-notification dialog is shown instead. Any other change goes to the task view model
 * only if it differs from the cached check-in config.
 */
package com.elnonix.manga.task;

import android.app.Dialog;
import android.widget.CompoundButton;

import androidx.lifecycle.ViewModelProvider;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.elnonix.manga.task.checkin.CheckInConfigVM;

import unnamed.AppContext;
import unnamed.ObjectUtils;
import unnamed.ExploreLayoutBinding;
import unnamed.CacheManager;
import unnamed.SubscribedNotificationDialog;
import unnamed.TaskDismissListener;
import com.elnonix.manga.libbase.DialogUtils;

public final class CheckInPushSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final TaskAct taskAct;

    public CheckInPushSwitchListener(TaskAct taskAct) {
        this.taskAct = taskAct;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        TaskAct taskAct = this.taskAct;
        EventLog eventLog = new EventLog(1, "2.108.7", taskAct.getPreMdl(), taskAct.getPreMdlID(), null, 0L, 0L, null,
                240, null);
        SideWalkLog.INSTANCE.logEvent(eventLog);
        // setChecked(false) reverts the switch; the dialog is created once and reused across
        // toggles through pendingDialog.
        if (isChecked && !CacheManager.isNotificationEnabled()) {
            taskAct.getBinding().switchView.setChecked(false);
            if (taskAct.pendingDialog == null) {
                taskAct.pendingDialog = new SubscribedNotificationDialog(taskAct, taskAct.getPreMdl(), taskAct.getPreMdlID(), 4);
            }
            Dialog dialog = taskAct.pendingDialog;
            if (dialog != null) {
                dialog.setOnDismissListener(new TaskDismissListener(taskAct, 1));
            }
            // loginCheckInPending stores whether notifications are still off, read again at this
            // point instead of reusing the earlier check.
            taskAct.loginCheckInPending = !CacheManager.isNotificationEnabled();
            SubscribedNotificationDialog subscribedNotificationDialog = taskAct.pendingDialog;
            if (subscribedNotificationDialog != null) {
                DialogUtils.showSafely(subscribedNotificationDialog);
            }
        } else {
            TaskVM taskViewModel = taskAct.getTaskViewModel();
            CheckInConfigVM.ModelCheckInList checkInList = AppContext.viewModel(CheckInConfigVM.class).getCheckInList().getValue();
            // The request is skipped only when the cached list exists and its enable already
            // equals isChecked; with no cached list, the request is always sent.
            if (checkInList == null || !ObjectUtils.areEqual(checkInList.getEnable(), Boolean.valueOf(isChecked))) {
                taskViewModel.checkInPush(isChecked);
            }
        }
    }
}
