package com.elnonix.manga.mine.subscribe;

import java.util.ArrayList;

import unnamed.ActionCallback;
import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.Dispatchers;

public final class UnlikeBooksAction implements ActionCallback {
    public final SubscribeFragment fragment;

    public UnlikeBooksAction(SubscribeFragment subscribeFragment) {
        this.fragment = subscribeFragment;
    }

    @Override // unnamed.ActionCallback
    public final void confirm() {
        ArrayList comicsList = this.fragment.getAdapter().comicsList;
        this.fragment.showProgress();
        SubscribeViewModel viewModel = this.fragment.getSubscribeViewModel();
        ArrayList selectedList = this.fragment.getAdapter().selectedList;
        // The adapter's selectedList and comicsList go to the IO coroutine as they are, with no
        // copy made here. Progress is shown before the launch.
        CoroutineScopes.launch(CoroutineScopes.viewModelScope(viewModel), IoDispatcherHolder.IO, null, new SubscribeViewModel$unlikeBooks$1(selectedList, comicsList, viewModel, null), 2);
    }

    @Override // unnamed.ActionCallback
    public final void cancel() {
    }
}
