/*
 * Passes a tapped recommendation to the activity. It checks that the item, event id and params are
 * not null, then starts a block with them on the activity on the main dispatcher.
 */
package com.elnonix.manga.task.mealsubsidy;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineDispatcher;
import unnamed.DispatcherDefaults;
import unnamed.ItemClickListener;

public final class MealSubsidyRecommendClickListener implements ItemClickListener {
    public final MealSubsidyAct act;

    public MealSubsidyRecommendClickListener(MealSubsidyAct mealSubsidyAct) {
        this.act = mealSubsidyAct;
    }

    @Override
    public final void onItemClick(Object obj, String str, String str2) {
        MealSubsidyVM.ModelMealRecommend modelMealRecommend = (MealSubsidyVM.ModelMealRecommend) obj;
        // getClass() works as a null check here: a null item, id or params throws a
        // NullPointerException before anything is started.
        modelMealRecommend.getClass();
        str.getClass();
        str2.getClass();
        BaseDispatcher defaultDispatcher = DispatcherDefaults.defaultDispatcher;
        MealSubsidyAct act = this.act;
        MealSubsidyAct$setListener$3$onItemClick$1 block = new MealSubsidyAct$setListener$3$onItemClick$1(str, str2, act, modelMealRecommend, null);
        act.launch(AppDispatchers.main, block);
    }
}
