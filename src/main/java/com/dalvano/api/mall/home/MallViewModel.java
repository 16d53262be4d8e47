/*
 * Loads the mall data for one int argument by launching MallViewModel$loadData$1 on the IO
 * dispatcher within this view model's scope.
 */
package com.dalvano.api.mall.home;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import com.elnonix.manga.libbase.viewmodel.BaseViewModel;
import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.ViewModelKt;

public final class MallViewModel extends BaseViewModel {

    public final void loadData(final int i3) {
        kotlinx.coroutines.CoroutineScope CoroutineViewModelScope = CoroutineScopes.scopeOf(this);
        AppDispatcher coroutineDispatcher = AppDispatchers.defaultDispatcher;
        // The launched job is not stored, so this view model keeps no handle on it.
        CoroutineScopes.launch(CoroutineViewModelScope, IoDispatcherHolder.IO, null, new MallViewModel$loadData$1(i3, this, null), 2);
    }
}
