package com.elnonix.manga.download;

import java.util.LinkedHashMap;

import unnamed.ActionCallback;
import unnamed.ArrayMap2;
import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.BuildersKt;
import unnamed.DownloadDetailAdapter;
import kotlinx.coroutines.Dispatchers;
import unnamed.PageCallback;

public final class DownloadDetailCallback implements ActionCallback, PageCallback {

    public final DownloadDetailActivity activity;

    public DownloadDetailCallback(DownloadDetailActivity downloadDetailActivity) {
        this.activity = downloadDetailActivity;
    }

    @Override
    public void deleteSelected() {
        DownloadDetailActivity downloadDetailActivity = this.activity;
        DownloadDetailAdapter adapter = downloadDetailActivity.adapter;
        if (adapter != null) {
            DownloadDetailViewModel viewModel = downloadDetailActivity.getViewModel();
            int selectMode = adapter.selectMode;
            ArrayMap2 items = adapter.items;
            LinkedHashMap map = new LinkedHashMap<>(adapter.itemMap);
            kotlinx.coroutines.CoroutineScope scope = CoroutineScopes.getViewModelScope(viewModel);
            CoroutineScopes.launch(scope, IoDispatcherHolder.INSTANCE, null, new DownloadDetailViewModel$delete$1(selectMode, viewModel, items, map, null), 2);
        }
    }

    @Override
    public void loadData() {
        DownloadDetailActivity downloadDetailActivity = this.activity;
        DownloadDetailViewModel viewModel = downloadDetailActivity.getViewModel();
        String str = downloadDetailActivity.mangaId;
        viewModel.mangaId = str == null ? "" : str;
        kotlinx.coroutines.CoroutineScope scope = CoroutineScopes.getViewModelScope(viewModel);
        CoroutineScopes.launch(scope, IoDispatcherHolder.INSTANCE, null, new DownloadDetailViewModel$initData$1(viewModel, null), 2);
    }

    @Override
    public void closePage() {
        this.activity.finish();
    }

    @Override
    public void cancel() {
    }
}
