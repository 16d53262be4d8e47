/*
 * Handles clicks on receive-list entries in FreeReceiveAct by casting the clicked object to
 * FreeReceiveVM.ModelFreeReceive. It then launches a coroutine through the activity with the IO
 * context, carrying the two click strings, the activity and the entry.
 */
package com.elnonix.manga.explore.free;

import kotlinx.coroutines.Dispatchers;
import unnamed.CoroutineContext2;
import kotlinx.coroutines.CoroutineDispatcher;
import unnamed.ItemClickListener;

public final class FreeReceiveClickListener implements ItemClickListener {

    public final FreeReceiveAct freeReceiveAct;

    public FreeReceiveClickListener(FreeReceiveAct freeReceiveAct) {
        this.freeReceiveAct = freeReceiveAct;
    }

    @Override
    public final void onItemClick(Object item, String mdl, String p3) {
        // A list bound to another item type would fail here with ClassCastException.
        FreeReceiveVM.ModelFreeReceive receive = (FreeReceiveVM.ModelFreeReceive) item;
        CoroutineDispatcher defaultDispatcher = AppDispatchers.DEFAULT;
        CoroutineContext2 context = IoDispatcher.CONTEXT;
        FreeReceiveAct freeReceiveAct = this.freeReceiveAct;
        freeReceiveAct.launch(context, new FreeReceiveAct$setListener$3$onItemClick$1(mdl, freeReceiveAct, p3, receive, null));
    }
}
