/*
 * Frame callback whose start hook refreshes the daily-free screen's continue section. When the
 * activity's adapter already holds data and no refresh is flagged as running, it sets the view
 * model's loadingContinue flag and launches refreshContinueSection in the view model's scope on
 * the IO dispatcher. Frame ticks are ignored.
 */
package com.elnonix.manga.dailyfree;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.ViewModelKt;
import unnamed.FrameCallback;

public final class ContinueSectionListener implements FrameCallback {

    public final DailyFreeActivity activity;

    public ContinueSectionListener(DailyFreeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFrame(long time) {
    }

    @Override
    public final void onStart() {
        DailyFreeActivity thisActivity = this.activity;
        // An empty list skips the refresh entirely and leaves the flag untouched.
        if (thisActivity.adapter.dataList.size() > 0) {
            DailyFreeViewModel viewModel = thisActivity.getViewModel();
            // only one continue-section refresh at a time
            if (!viewModel.loadingContinue) {
                // The flag is set before launching, so a second onStart that arrives before the
                // coroutine runs is already blocked; nothing here clears it.
                viewModel.loadingContinue = true;
                kotlinx.coroutines.CoroutineScope scope = CoroutineScopes.viewModelScope(viewModel);
                CoroutineDispatcher dispatcher = AppDispatchers.defaultDispatcher;
                CoroutineScopes.launch(scope, IoDispatcherHolder.dispatcher, null,
                        new DailyFreeViewModel$refreshContinueSection$1(viewModel, null), 2);
            }
        }
    }

}
