/*
 * Handles the notification switch. It logs the new state, and if the switch is turned on while
 * notifications are disabled, it unchecks the switch and shows a subscription dialog instead.
 * Otherwise it sends the new push setting to the view model, unless the loaded meal data already
 * holds that value. It cancels any earlier push job first, so only the latest one runs.
 */
package com.elnonix.manga.task.mealsubsidy;

import android.app.Dialog;
import android.widget.CompoundButton;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.elnonix.manga.util.NotificationHelper;

import kotlinx.coroutines.Job;

import unnamed.ActMealSubsidyBinding;
import kotlinx.coroutines.CoroutineDispatcher;
import unnamed.CacheManager;
import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.ViewModelKt;
import unnamed.DialogDismissListener;
import unnamed.DispatcherDefaults;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineScope;
import unnamed.LazyValue;
import unnamed.ResultInfo;
import unnamed.SubscribedNotificationDialog;
import unnamed.UiUtils;

public final class MealSubsidyCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final MealSubsidyAct act;

    public MealSubsidyCheckedListener(MealSubsidyAct mealSubsidyAct) {
        this.act = mealSubsidyAct;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, final boolean z) {
        int i = MealSubsidyAct.DEFAULT_INDEX;
        compoundButton.getClass();
        MealSubsidyAct act = this.act;
        SideWalkLog.INSTANCE.logEvent(new EventLog(1, "2.116.1", act.getPreMdl(), act.getPreMdlID(), null, 0L, 0L, "p813=" + z, 112, null));
        if (z) {
            LazyValue lazyInstance = NotificationHelper.lazyInstance;
            // Only turning the switch on checks whether notifications are enabled; turning it off
            // goes straight to the request below.
            if (!CacheManager.isNotificationEnabled()) {
                ((ActMealSubsidyBinding) act.getBinding()).switchNotify.setChecked(false);
                // The dialog is created once and reused on later taps.
                if (act.pendingAction == null) {
                    act.pendingAction = new SubscribedNotificationDialog(act, act.getPreMdl(), act.getPreMdlID(), 4);
                }
                Dialog dialog = act.pendingAction;
                if (dialog != null) {
                    // The dismiss listener is set again each time, before the dialog is shown.
                    dialog.setOnDismissListener(new DialogDismissListener(act, 9));
                }
                // isNotificationEnabled is read again here, after the dialog is set up, instead of
                // reusing the earlier check.
                act.pendingPushCheck = !CacheManager.isNotificationEnabled();
                SubscribedNotificationDialog subscribedNotificationDialog = act.pendingAction;
                if (subscribedNotificationDialog != null) {
                    UiUtils.showDialog(subscribedNotificationDialog);
                    return;
                }
                return;
            }
        }
        MealSubsidyVM viewModel = act.getViewModel();
        ResultInfo resultInfo = (ResultInfo) viewModel.mealData.getValue();
        // This returns early when loaded data already reports the same state; for example, turning
        // the switch off when pushEnabled is false. With no data or no payload yet, the request is
        // always sent.
        if (!(resultInfo == null || resultInfo.payload == null || ((MealSubsidyVM.ModelMeal) resultInfo.payload).pushEnabled != z)) {
            return;
        }
        // Cancelling the previous job means that quickly toggling on and off leaves only the job
        // for the last value running.
        Job pushJob = viewModel.pushJob;
        if (pushJob != null) {
            pushJob.cancel(null);
        }
        LaunchScope scope = CoroutineScopes.viewModelScope(viewModel);
        BaseDispatcher defaultDispatcher = DispatcherDefaults.defaultDispatcher;
        viewModel.pushJob = CoroutineScopes.launch(scope, IoDispatcherHolder.io, null, new MealSubsidyVM$setCheckInPush$1(z, viewModel, null), 2);
    }
}
