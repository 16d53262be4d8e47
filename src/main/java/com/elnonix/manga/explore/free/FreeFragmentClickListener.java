/*
 * Handles clicks on free items inside one FreeFragment by casting the clicked object to
 * FreeVm.ModelFreeItem. It then launches a coroutine through the fragment with the IO context,
 * carrying the two click strings, the fragment and the item.
 */
package com.elnonix.manga.explore.free;

import kotlinx.coroutines.Dispatchers;
import unnamed.CoroutineContext2;
import kotlinx.coroutines.CoroutineDispatcher;
import unnamed.ItemClickListener;

public final class FreeFragmentClickListener implements ItemClickListener {

    public final FreeFragment fragment;

    public FreeFragmentClickListener(FreeFragment freeFragment) {
        this.fragment = freeFragment;
    }

    @Override
    public final void onItemClick(Object item, String mdl, String p3) {
        // Any other item type throws ClassCastException.
        FreeVm.ModelFreeItem model = (FreeVm.ModelFreeItem) item;
        CoroutineDispatcher defaultDispatcher = AppDispatchers.DEFAULT;
        CoroutineContext2 context = IoDispatcher.CONTEXT;
        FreeFragment freeFragment = this.fragment;
        freeFragment.launch(context, new FreeFragment$setListener$2$onItemClick$1(mdl, freeFragment, p3, model, null));
    }
}
