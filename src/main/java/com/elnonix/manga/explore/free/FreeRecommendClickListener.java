package com.elnonix.manga.explore.free;

import com.elnonix.manga.libbase.ItemClickListener;

public final class FreeRecommendClickListener implements ItemClickListener<Object> {

    public final FreeAct freeAct;

    public FreeRecommendClickListener(FreeAct freeAct) {
        this.freeAct = freeAct;
    }

    @Override
    public final void onItemClick(Object item, String mdl, String params) {
        FreeVm.ModelFreeRecommend model = (FreeVm.ModelFreeRecommend) item;
        FreeAct freeAct = this.freeAct;
        // Progress is shown before the request starts. The coroutine runs on IO in the view
        // model's scope, not the activity's, and receives mdl and params unchanged.
        freeAct.showProgress();
        FreeVm viewModel = freeAct.getViewModel();
        viewModel.receiveRecommend(model, mdl, params);
    }
}
