/*
 * Handles the two buttons of the meal-success dialog: confirm shows progress and calls the view
 * model's receiveExtra with the type passed in at construction, and cancel only calls back on the
 * dialog activity.
 */
package com.elnonix.manga.task.mealsubsidy;

import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.ViewModelKt;
import unnamed.ActionCallback;

public final class EatMealSuccessCallback implements ActionCallback {
    public final EatMealSuccessDialogAct act;

    public EatMealSuccessCallback(EatMealSuccessDialogAct eatMealSuccessDialogAct, int i) {
        this.act = eatMealSuccessDialogAct;
        this.type = i;
    }

    public final int type;

    @Override
    public final void onConfirm() {
        EatMealSuccessDialogAct eatMealSuccessDialogAct = this.act;
        // Progress is shown before the request starts, so it stays visible while the request is in
        // flight.
        eatMealSuccessDialogAct.showProgress();
        MealSubsidyVM viewModel = eatMealSuccessDialogAct.getViewModel();
        viewModel.receiveExtra(this.type);
    }

    @Override
    public final void cancel() {
        this.act.back();
    }
}
