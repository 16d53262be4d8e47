/*
 * Handles a tap on the check-in text view. It first logs a click event indexed by the view model's
 * current day. It then treats an alpha of exactly 1.0 as meaning check-in is available. In that
 * case it shows progress and starts the view model's check-in coroutine for that day on the IO
 * dispatcher; otherwise it starts a block on the activity on the main dispatcher.
 */
package com.elnonix.manga.task.mealsubsidy;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.jalralin.libstyle.CustomTextView;

import unnamed.ActMealSubsidyBinding;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.ViewModelKt;
import unnamed.DispatcherDefaults;
import unnamed.EventCodeKt;
import kotlinx.coroutines.CoroutineScope;
import unnamed.UnitValue;
import unnamed.ValueTransform;

public final class MealSubsidyCheckInListener implements ValueTransform {
    public final MealSubsidyAct act;

    public MealSubsidyCheckInListener(MealSubsidyAct mealSubsidyAct) {
        this.act = mealSubsidyAct;
    }

    @Override
    public final Object invoke(Object obj) {
        CustomTextView customTextView = (CustomTextView) obj;
        int i = MealSubsidyAct.DEFAULT_INDEX;
        customTextView.getClass();
        MealSubsidyAct act = this.act;
        // p819 records the same alpha test that chooses the branch below, so the logged value
        // matches the path that is taken.
        SideWalkLog.INSTANCE.logEvent(new EventLog(1, EventCodeKt.withIndex(act.getViewModel().currentDay, "2.116.2."), act.getPreMdl(), act.getPreMdlID(), null, 0L, 0L, "p819=" + (((ActMealSubsidyBinding) act.getBinding()).tvCheckIn.getAlpha() == 1.0f), 112, null));
        if (((ActMealSubsidyBinding) act.getBinding()).tvCheckIn.getAlpha() == 1.0f) {
            act.showProgress();
            MealSubsidyVM viewModel = act.getViewModel();
            // The day is read at tap time and passed into the coroutine, so later changes to
            // currentDay do not affect this check-in.
            int day = act.getViewModel().currentDay;
            LaunchScope scope = CoroutineScopes.viewModelScope(viewModel);
            BaseDispatcher defaultDispatcher = DispatcherDefaults.defaultDispatcher;
            CoroutineScopes.launch(scope, IoDispatcherHolder.io, null, new MealSubsidyVM$checkIn$1(day, viewModel, null), 2);
        } else {
            BaseDispatcher defaultDispatcher = DispatcherDefaults.defaultDispatcher;
            // An alpha other than 1.0, such as a dimmed button, takes this path and shows no
            // progress.
            act.launch(AppDispatchers.main, new MealSubsidyAct$setListener$2$1(act, null));
        }
        return UnitValue.INSTANCE;
    }
}
