/*
 * Holds the state for one comment's detail screen: lists of ids, two LiveData streams, and the
 * load and praise jobs. loadData cancels any earlier load job before it launches a new coroutine
 * on the IO dispatcher in the view-model scope. Starting a new load therefore cancels the one
 * already running.
 */
package com.elnonix.manga.comment;

import androidx.lifecycle.MutableLiveData;
import java.util.ArrayList;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.ViewModelKt;
import unnamed.DispatcherRef;
import kotlinx.coroutines.Job;
import unnamed.TimestampedBuffer;

public final class CommentDetailViewModel extends TimestampedBuffer {
    public LaunchedJob loadJob;
    public LaunchedJob praiseJob;
    public final ArrayList<String> praisedIds = new ArrayList<>();
    public final ArrayList<String> commentIds = new ArrayList<>();
    public final ArrayList<String> replyIds = new ArrayList<>();
    public final MutableLiveData dataState = new MutableLiveData();
    public final MutableLiveData praiseState = new MutableLiveData();

    public final void loadData(String commentId) {
        // A null commentId throws NullPointerException here, before any job is cancelled.
        commentId.getClass();
        kotlinx.coroutines.Job job = this.loadJob;
        if (job != null) {
            job.cancel(null);
        }
        kotlinx.coroutines.CoroutineScope scope = CoroutineScopes.viewModelScope(this);
        DispatcherRef dispatcher = AppDispatchers.dispatcher;
        this.loadJob = CoroutineScopes.launch(scope, IoDispatcherHolder.io, null, new CommentDetailViewModel$loadData$1(this, commentId, null), 2);
    }
}
