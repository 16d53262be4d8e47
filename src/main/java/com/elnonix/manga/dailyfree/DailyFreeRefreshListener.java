/*
 * Receives login-state values and stores each one on the activity. When a value differs from a
 * previously stored one, it hides the activity's loading/error view and relaunches the view
 * model's refreshData on the IO dispatcher. The first value, arriving while the stored state is
 * null, is only recorded.
 */
package com.elnonix.manga.dailyfree;

import android.view.View;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.ViewModelKt;
import unnamed.ErrorViewBinding;
import unnamed.UnitValue;
import unnamed.ValueTransform;

public final class DailyFreeRefreshListener implements ValueTransform {

    public final DailyFreeActivity activity;

    public DailyFreeRefreshListener(DailyFreeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        Boolean isLoggedIn = (Boolean) obj;
        DailyFreeActivity thisActivity = this.activity;
        Boolean oldLoggedIn = thisActivity.isLoggedIn;
        // Example: null then true records true with no refresh; true then false refreshes; true
        // then true does nothing. A null input after a stored value also counts as a change.
        boolean loginChanged = oldLoggedIn != null && !oldLoggedIn.equals(isLoggedIn);
        thisActivity.isLoggedIn = isLoggedIn;
        if (loginChanged) {
            ErrorViewBinding loadingHolder = thisActivity.loadingHolder;
            if (loadingHolder != null) {
                View rootView = loadingHolder.rootView;
                if (rootView != null) {
                    // 8 is View.GONE.
                    rootView.setVisibility(8);
                }
            }
            DailyFreeViewModel viewModel = thisActivity.getViewModel();
            kotlinx.coroutines.CoroutineScope scope = CoroutineScopes.viewModelScope(viewModel);
            CoroutineDispatcher dispatcher = AppDispatchers.defaultDispatcher;
            CoroutineScopes.launch(scope, IoDispatcherHolder.dispatcher, null,
                    new DailyFreeViewModel$refreshData$1(viewModel, null), 2);
        }
        return UnitValue.INSTANCE;
    }

}
