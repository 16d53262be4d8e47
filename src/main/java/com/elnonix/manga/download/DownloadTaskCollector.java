/*
 * Receives chapter download events for the detail page and turns each one into a row update on the
 * page's adapter. If the adapter does not list the chapter yet, the view model's data is reloaded
 * on the IO dispatcher instead of updating a row.
 */
package com.elnonix.manga.download;

import unnamed.Continuation2;
import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.BuildersKt;
import unnamed.DownloadDetailAdapter;
import unnamed.EventChapterResponse;
import unnamed.EventCollector;
import kotlinx.coroutines.Dispatchers;
import unnamed.UnitValue;

public final class DownloadTaskCollector implements EventCollector {

    public final DownloadDetailActivity activity;

    public DownloadTaskCollector(DownloadDetailActivity downloadDetailActivity) {
        this.activity = downloadDetailActivity;
    }

    @Override
    public final Object emit(Object obj, Continuation2 continuation) {
        EventChapterResponse entry = (EventChapterResponse) obj;
        DownloadDetailActivity downloadDetailActivity = this.activity;
        DownloadDetailAdapter adapter = downloadDetailActivity.adapter;
        // With no adapter yet, the event is dropped.
        if (adapter != null) {
            if (!adapter.itemMap.containsKey(entry.chapterId)) {
                DownloadDetailViewModel viewModel = downloadDetailActivity.getViewModel();
                kotlinx.coroutines.CoroutineScope scope = CoroutineScopes.getViewModelScope(viewModel);
                CoroutineScopes.launch(scope, IoDispatcherHolder.INSTANCE, null, new DownloadDetailViewModel$resetData$1(viewModel, false, null), 2);
            } else {
                int totalCount = entry.totalCount;
                int downloadedCount = entry.downloadedCount;
                int state = entry.state;
                // Event states are renumbered into the adapter's codes: 1 becomes 2, 2 becomes 3,
                // 3 becomes 0, 4 stays 4, 5 becomes 1, 6 becomes -2 and 8 becomes -3; 7 and any
                // other value change nothing. Only state 1 passes its progress, and every other
                // state passes -1.0f. For example, an event with state 1, downloadedCount 3,
                // totalCount 10 and progress 0.3 updates the row to code 2 with 3, 10 and 0.3.
                if (state == 1) {
                    adapter.updateState(entry.chapterId, 2, downloadedCount, totalCount, entry.progress);
                } else if (state == 2) {
                    adapter.updateState(entry.chapterId, 3, downloadedCount, totalCount, -1.0f);
                } else if (state == 3) {
                    adapter.updateState(entry.chapterId, 0, downloadedCount, totalCount, -1.0f);
                } else if (state == 4) {
                    adapter.updateState(entry.chapterId, 4, downloadedCount, totalCount, -1.0f);
                } else if (state == 5) {
                    adapter.updateState(entry.chapterId, 1, downloadedCount, totalCount, -1.0f);
                } else if (state == 6) {
                    adapter.updateState(entry.chapterId, -2, downloadedCount, totalCount, -1.0f);
                } else if (state == 8) {
                    adapter.updateState(entry.chapterId, -3, downloadedCount, totalCount, -1.0f);
                }
            }
        }
        return UnitValue.INSTANCE;
    }
}
