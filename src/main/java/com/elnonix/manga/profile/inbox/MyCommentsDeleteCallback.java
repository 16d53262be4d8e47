/*
 * Reports the end of a comment deletion back to MyCommentsViewModel. Both outcomes post a
 * ModelCommentResult with a false first flag to the view model's comments LiveData. Success
 * carries the localized delete_success text and failure carries the server message.
 * MyCommentsDeleteListener sets that flag to true before calling deleteComment, and these posts
 * clear it.
 */
package com.elnonix.manga.profile.inbox;

import java.util.Objects;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import unnamed.ApiResultCode;
import unnamed.AppContext;
import unnamed.StringResourceIds;

public final class MyCommentsDeleteCallback extends ApiResultCode {
    public final MyCommentsViewModel viewModel;

    public MyCommentsDeleteCallback(MyCommentsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object success(String response, Continuation<? super Unit> continuation) {
        // postValue, unlike setValue, may be called from a background thread, which suits a
        // network result handler.
        this.viewModel.getComments().postValue(new MyCommentsViewModel.ModelCommentResult(
                false, 0L, Objects.requireNonNull(AppContext.INSTANCE.getContext().getString(StringResourceIds.delete_success)),
                0));
        return Unit.INSTANCE;
    }

    @Override
    public final Object failure(int code, String message, boolean cancel, Continuation<? super Unit> continuation) {
        this.viewModel.getComments().postValue(new MyCommentsViewModel.ModelCommentResult(
                false, 0L, message, 0));
        return Unit.INSTANCE;
    }
}
