package com.elnonix.manga.main;

import android.app.ActivityManager;
import android.content.ClipboardManager;

public final class ClipChangeListener implements ClipboardManager.OnPrimaryClipChangedListener {

    public final MainViewModel viewModel;

    public ClipChangeListener(MainViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onPrimaryClipChanged() {
        // Clipboard changes are ignored while the app is in the background (the process is not
        // the foreground one). Otherwise the handling is launched on IO in the view model's scope.
        ActivityManager.RunningAppProcessInfo state = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(state);
        if (state.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
            viewModel.onPrimaryClipChanged();
        }
    }
}
