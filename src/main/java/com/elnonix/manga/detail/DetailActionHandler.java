/*
 * One handler type serves two hosts: confirm starts a chapter download from a
 * ChapterDownloadActivity, and loadMore fetches the next page of a TagDetailFragment's list. Each
 * method casts host to its own type, so an instance must only receive the calls that match the
 * host it was built with; the other cast throws ClassCastException. cancel does nothing.
 */
package com.elnonix.manga.detail;

import java.util.LinkedHashSet;

import unnamed.ActionCallback;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.ViewModelKt;
import unnamed.LoaderListener;

public final class DetailActionHandler implements ActionCallback, LoaderListener {

    public final Object host;

    public DetailActionHandler(Object host) {
        this.host = host;
    }

    @Override
    public void cancel() {
    }

    @Override
    public void confirm() {
        ChapterDownloadActivity thisActivity = (ChapterDownloadActivity) this.host;
        thisActivity.showProgress();
        int i = ChapterDownloadActivity.DEFAULT_INT;
        // Selected chapters are passed in the set's insertion order, and progress is shown before
        // the download coroutine starts.
        LinkedHashSet selectedChapters = thisActivity.getAdapter().selectedChapters;
        CoroutineDispatcher dispatcher = AppDispatchers.defaultDispatcher;
        thisActivity.launch(IoDispatcherHolder.dispatcher, new ChapterDownloadActivity$download$1$confirm$1(thisActivity, selectedChapters, null));
    }

    @Override
    public void loadMore() {
        TagDetailFragment thisFragment = (TagDetailFragment) this.host;
        TagDetailViewModel viewModel = thisFragment.getViewModel();
        long tagId = thisFragment.tagId;
        int filterType = thisFragment.filterType;
        kotlinx.coroutines.CoroutineScope scope = CoroutineScopes.viewModelScope(viewModel);
        CoroutineDispatcher dispatcher = AppDispatchers.defaultDispatcher;
        // The job is stored so that TagDetailViewModel.loadData can cancel this page load when a
        // fresh load begins.
        viewModel.job = CoroutineScopes.launch(scope, IoDispatcherHolder.dispatcher, null,
                new TagDetailViewModel$readMore$1(viewModel, tagId, filterType, null), 2);
    }

}
