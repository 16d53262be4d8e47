package com.elnonix.manga.mine.download;

import java.util.LinkedHashMap;

import unnamed.ActionCallback;
import kotlinx.coroutines.Dispatchers;
import unnamed.ArrayMap2;
import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.ViewModelKt;

public final class DownloadDeleteAction implements ActionCallback {
    public final DownloadFragment fragment;

    public DownloadDeleteAction(DownloadFragment downloadFragment) {
        this.fragment = downloadFragment;
    }

    @Override // unnamed.ActionCallback
    public final void confirm() {
        DownloadFragment downloadFragment = this.fragment;
        DownloadViewModel viewModel = downloadFragment.getViewModel();
        ArrayMap2 arrayMap = new ArrayMap2(this.fragment.getAdapter().selectedItems);
        // The selected map is copied into a new LinkedHashMap, so the delete on the default
        // dispatcher sees a fixed selection even if the adapter's map changes afterwards.
        LinkedHashMap map = new LinkedHashMap(this.fragment.getAdapter().selectedMap);
        CoroutineScopes.launch(CoroutineScopes.viewModelScope(viewModel), AppDispatchers.DEFAULT, null, new DownloadViewModel$delete$1(arrayMap, map, viewModel, null), 2);
    }

    @Override // unnamed.ActionCallback
    public final void cancel() {
    }
}
