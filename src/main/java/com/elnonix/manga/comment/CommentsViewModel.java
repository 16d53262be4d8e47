/*
 * Backs the comments list for a manga chapter: it holds id lists, a praise LiveData and the jobs.
 * loadData cancels whatever job readMoreJob holds and launches a new load on the IO dispatcher in
 * the view-model scope. It stores the new job in that same field, so a later load cancels it.
 * CommentMenuAction uses praisedIds as a guard against repeated praise requests.
 */
package com.elnonix.manga.comment;

import androidx.lifecycle.MutableLiveData;
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel;

import java.util.ArrayList;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.ViewModelKt;
import unnamed.DispatcherRef;
import kotlinx.coroutines.Job;

public final class CommentsViewModel extends BaseListViewModel {
    public String contentId;
    public LaunchedJob readMoreJob;
    public LaunchedJob praiseJob;
    public final ArrayList<String> praisedIds = new ArrayList<>();
    public final ArrayList<String> replyIds = new ArrayList<>();
    public final ArrayList<String> pendingIds = new ArrayList<>();
    public final MutableLiveData praiseState = new MutableLiveData();

    public final void loadData(int sortType, String mangaId, String chapterId) {
        // A null mangaId or chapterId throws NullPointerException here, before any job is
        // cancelled.
        mangaId.getClass();
        chapterId.getClass();
        kotlinx.coroutines.Job job = this.readMoreJob;
        if (job != null) {
            job.cancel(null);
        }
        kotlinx.coroutines.CoroutineScope scope = CoroutineScopes.viewModelScope(this);
        DispatcherRef dispatcher = AppDispatchers.dispatcher;
        this.readMoreJob = CoroutineScopes.launch(scope, IoDispatcherHolder.io, null, new CommentsViewModel$loadData$1(this, mangaId, chapterId, sortType, null), 2);
    }
}
