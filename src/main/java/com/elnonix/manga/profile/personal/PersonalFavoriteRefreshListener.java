/*
 * Pull-to-refresh handler for the favorites list. Each refresh launches a new loadData coroutine
 * through the fragment's launch helper on IoDispatcherHolder's dispatcher, and the refresh layout
 * argument goes unread.
 */
package com.elnonix.manga.profile.personal;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import unnamed.RefreshLayout;
import unnamed.RefreshListener;

public final class PersonalFavoriteRefreshListener implements RefreshListener {
    public final PersonalFavoriteFragment fragment;

    public PersonalFavoriteRefreshListener(PersonalFavoriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh(RefreshLayout refreshLayout) {
        CoroutineDispatcher dispatcher = AppDispatchers.DEFAULT;
        IoDispatcherHolder io = IoDispatcherHolder.INSTANCE;
        PersonalFavoriteFragment fragment = this.fragment;
        // loadData receives only the fragment, so the load is driven by the fragment's own state.
        fragment.launch(io, new PersonalFavoriteFragment$loadData$1(fragment, null));
    }
}
