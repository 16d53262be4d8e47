package com.elnonix.manga.task;

import android.app.Dialog;
import android.widget.CompoundButton;

import androidx.lifecycle.ViewModelProvider;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.elnonix.manga.libbase.BaseAppCompanion;
import com.elnonix.manga.task.checkin.CheckInConfigVM;

import kotlinx.coroutines.Job;

import unnamed.AppContext;
import unnamed.ComicUtils;
import unnamed.CommonUtils;
import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.ViewModelKt;
import unnamed.ExploreLayoutBinding;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineScope;
import unnamed.NotificationUtils;
import unnamed.SubscribedNotificationDialog;
import unnamed.TaskDismissListener;
import unnamed.UiHelpers;

/**
 * Toggles the check-in push reminder. Turning it on requires system notifications to be enabled.
 */
public final class CheckInPushSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final TaskAct taskAct;

    public CheckInPushSwitchListener(TaskAct taskAct) {
        this.taskAct = taskAct;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        TaskAct taskAct = this.taskAct;
        // Logged on every change, whether on or off.
        EventLog eventLog = new EventLog(1, "2.108.7", taskAct.getPreMdl(), taskAct.getPreMdlID(), null, 0L, 0L, null,
                240, null);
        SideWalkLog.INSTANCE.logEvent(eventLog);
        // Turning on without notification permission reverts the switch and shows the subscribe
        // dialog instead of sending a request.
        if (z && !NotificationUtils.isNotificationEnabled()) {
            ((ExploreLayoutBinding) taskAct.getBinding()).switchView.setChecked(false);
            // The dialog is created once and reused on later toggles.
            if (taskAct.pendingDialog == null) {
                taskAct.pendingDialog = new SubscribedNotificationDialog(taskAct, taskAct.getPreMdl(), taskAct.getPreMdlID(), 4);
            }
            Dialog dialog = taskAct.pendingDialog;
            if (dialog != null) {
                dialog.setOnDismissListener(new TaskDismissListener(taskAct, 1));
            }
            // Taken from a fresh check at the moment the dialog is about to show.
            taskAct.waitingForOffer = !NotificationUtils.isNotificationEnabled();
            SubscribedNotificationDialog subscribedNotificationDialog = taskAct.pendingDialog;
            if (subscribedNotificationDialog != null) {
                UiHelpers.showSafely(subscribedNotificationDialog);
            }
        } else {
            TaskVM taskViewModel = taskAct.getTaskViewModel();
            ViewModelProvider.AndroidViewModelFactory factory = ComicUtils.getViewModelFactory(BaseAppCompanion.getInstance());
            CheckInConfigVM.ModelCheckInList checkInList = (CheckInConfigVM.ModelCheckInList) ((CheckInConfigVM) new ViewModelProvider(AppContext.viewModelOwner,
                    factory, 0).get(CheckInConfigVM.class)).checkInData.getValue();
            // A request is sent only when no check-in data is loaded or the stored pushEnabled
            // differs from the new state.
            if (checkInList == null || !CommonUtils.areEqual(checkInList.pushEnabled, Boolean.valueOf(z))) {
                // The previous push job is cancelled so the last toggle wins.
                Job pushJob = taskViewModel.pushJob;
                if (pushJob != null) {
                    pushJob.cancel(null);
                }
                LaunchScope scope = CoroutineScopes.viewModelScope(taskViewModel);
                taskViewModel.pushJob = CoroutineScopes.launch(scope, IoDispatcherHolder.io, null,
                        new TaskVM$checkInPush$1(z, taskViewModel, null), 2);
            }
        }
    }
}
