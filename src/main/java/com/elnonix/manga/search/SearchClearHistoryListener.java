/*
 * Clears search history when the dialog is confirmed. The view model clears its stored history,
 * the in-memory list is emptied, and an empty list model is posted so observers redraw. Cancel
 * does nothing.
 */
package com.elnonix.manga.search;

import java.util.ArrayList;

import com.elnonix.manga.libbase.view.CustomDialog;
import unnamed.BaseListModel;
import unnamed.SearchHistory;

public final class SearchClearHistoryListener implements CustomDialog.DialogListener {
    public final SearchActivity activity;

    public SearchClearHistoryListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public final void cancel() {
    }

    @Override
    public final void onConfirm() {
        SearchViewModel viewModel = this.activity.getViewModel();
        viewModel.clearSearchHistory();
        ArrayList<SearchHistory> arrayList = viewModel.getSearchHistory();
        arrayList.clear();
        // postValue can be called from any thread. The same list object, now empty, is posted
        // rather than a new one.
        viewModel.getListData().postValue(new BaseListModel<>(true, 0, 1000, arrayList, null, false));
    }
}
