package com.elnonix.manga.main;

import android.content.ClipboardManager;

import com.elnonix.manga.libbase.BaseAppCompanion;

import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.Dispatchers;

public final class ClipChangeListener implements ClipboardManager.OnPrimaryClipChangedListener {

    public final MainViewModel viewModel;

    public ClipChangeListener(MainViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onPrimaryClipChanged() {
        // Clipboard changes are ignored while the app is in the background. Otherwise the handling
        // is launched on IO in the view model's scope.
        if (!BaseAppCompanion.getInstance().inBackground) {
            MainViewModel viewModel = this.viewModel;
            CoroutineScopes.launch(CoroutineScopes.scopeOf(viewModel), IoDispatcherHolder.INSTANCE, null, new MainViewModel$primaryClipChangeListener$1$1(viewModel, null), 2);
        }
    }
}
