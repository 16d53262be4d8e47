/*
 * Passes the comments list adapter's load-more signal on to the fragment's view model, holding
 * only the fragment and no paging state of its own.
 */
package com.elnonix.manga.profile.inbox;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.ViewModelKt;
import unnamed.LoaderListener;
import com.elnonix.manga.libbase.BaseMoreAdapter;

public final class MyCommentsReadMoreListener implements LoaderListener, BaseMoreAdapter.LoadMoreListener {
    public final MyCommentsFragment fragment;

    public MyCommentsReadMoreListener(MyCommentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void loadMore() {
        // The view model is looked up on each call rather than stored when the listener is built.
        MyCommentsViewModel model = this.fragment.getViewModel();
        // The view model's readMore loads the next page of the user's comments.
        model.readMore();
    }
}
