package com.elnonix.manga.increase.invite;

import java.util.ArrayList;

import kotlinx.coroutines.Dispatchers;
import unnamed.BaseScopes;
import com.elnonix.manga.libbase.viewmodel.BaseViewModel;
import unnamed.LiveState;
import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Invite page state. Both loaders launch on the IO dispatcher and keep no job handle, so a
 * repeated call starts another job and earlier ones are not cancelled.
 */
public final class InviteViewModel extends BaseViewModel {

    public final LiveState bookData = new LiveState();
    public final LiveState loadingState = new LiveState();
    public ArrayList selectedBooks;

    public final void getBook(String guideBooks) {
        kotlinx.coroutines.CoroutineScope scope = BaseScopes.viewModelScope(this);
        TaskDispatcher dispatcher = AppDispatchers.dispatcher;
        BaseScopes.launch(scope, IoDispatcherHolder.io, null, new InviteVM$getBook$1(guideBooks, this, null), 2);
    }

    /**
     * page is passed to the job unchanged.
     */
    public final void loadData(int page) {
        kotlinx.coroutines.CoroutineScope scope = BaseScopes.viewModelScope(this);
        TaskDispatcher dispatcher = AppDispatchers.dispatcher;
        BaseScopes.launch(scope, IoDispatcherHolder.io, null, new InviteVM$loadData$1(page, this, null), 2);
    }
}
