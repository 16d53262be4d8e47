package com.elnonix.manga.explore.free;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.ViewModelKt;
import unnamed.ItemClickListener;

public final class FreeRecommendClickListener implements ItemClickListener {

    public final FreeAct freeAct;

    public FreeRecommendClickListener(FreeAct freeAct) {
        this.freeAct = freeAct;
    }

    @Override
    public final void onItemClick(Object obj, String mdl, String p3) {
        FreeVm.ModelFreeRecommend model = (FreeVm.ModelFreeRecommend) obj;
        FreeAct freeAct = this.freeAct;
        // Progress is shown before the request starts. The coroutine runs on IO in the view
        // model's scope, not the activity's, and receives mdl and p3 unchanged.
        freeAct.showProgress();
        int companionId = FreeAct.companionId;
        FreeVm viewModel = freeAct.getViewModel();
        kotlinx.coroutines.CoroutineScope scope = CoroutineScopes.scopeOf(viewModel);
        CoroutineDispatcher defaultDispatcher = AppDispatchers.DEFAULT;
        CoroutineScopes.launch(scope, IoDispatcherHolder.IO, null, new FreeVm$receiveRecommend$1(model, mdl, p3, viewModel, null), 2);
    }
}
