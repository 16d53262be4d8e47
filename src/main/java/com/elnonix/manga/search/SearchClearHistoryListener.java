package com.elnonix.manga.search;

import java.util.ArrayList;

import unnamed.ActionCallback;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineDispatcher;
import unnamed.BaseListModel;
import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

public final class SearchClearHistoryListener implements ActionCallback {
    public final SearchActivity activity;

    public SearchClearHistoryListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public final void cancel() {
    }

    @Override
    public final void confirm() {
        int sourceType = SearchActivity.sourceType;
        SearchViewModel viewModel = this.activity.getViewModel();
        LaunchScope scope = CoroutineScopes.getViewModelScope(viewModel);
        BaseDispatcher defaultDispatcher = AppDispatchers.DEFAULT;
        // Stored history is cleared on IO in the background. The in-memory list is emptied and
        // posted at once, so the UI empties without waiting.
        CoroutineScopes.launch(scope, IoDispatcherHolder.IO, null, new SearchViewModel$clearSearchHistory$1(null), 2);
        ArrayList arrayList = viewModel.searchHistory;
        arrayList.clear();
        // The same list instance is posted, now empty.
        viewModel.historyData.post(new BaseListModel(false, 0, 0, arrayList, null, false, 55));
    }
}
