/*
 * Starts a receive request for one free item from a fragment click. The fragment's progress
 * indicator is shown first. Then a coroutine built from the item and the fragment's FreeVm is
 * launched in that view model's scope on the IO dispatcher.
 */
package com.elnonix.manga.explore.free;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.ViewModelKt;

public abstract class FreeActivityHelper {

    public static void receiveActivity(FreeFragmentClickListener freeFragmentClickListener, FreeVm.ModelFreeItem modelFreeItem) {
        FreeFragment freeFragment = freeFragmentClickListener.fragment;
        freeFragment.showProgress();
        FreeVm viewModel = freeFragment.getViewModel();
        kotlinx.coroutines.CoroutineScope scope = CoroutineScopes.scopeOf(viewModel);
        CoroutineDispatcher defaultDispatcher = AppDispatchers.DEFAULT;
        CoroutineScopes.launch(scope, IoDispatcherHolder.IO, null, new FreeVm$receiveActivity$1(modelFreeItem, viewModel, null), 2);
    }
}
