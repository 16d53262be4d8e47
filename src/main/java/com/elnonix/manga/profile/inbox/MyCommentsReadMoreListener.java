package com.elnonix.manga.profile.inbox;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.ViewModelKt;
import unnamed.LoaderListener;

/**
 * Load-more listener that fetches the next page of the user's comments.
 */
public final class MyCommentsReadMoreListener implements LoaderListener {
    public final MyCommentsFragment fragment;

    public MyCommentsReadMoreListener(MyCommentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadMore() {
        MyCommentsViewModel model = this.fragment.getViewModel();
        kotlinx.coroutines.CoroutineScope scope = CoroutineScopes.viewModelScope(model);
        CoroutineDispatcher dispatcher = AppDispatchers.DEFAULT;
        // Stores the job in readMoreJob; a new call replaces the stored reference without
        // cancelling the earlier job.
        model.readMoreJob = CoroutineScopes.launch(scope, IoDispatcherHolder.INSTANCE, null,
                new MyCommentsViewModel$readMore$1(model, null), 2);
    }
}
