package com.elnonix.manga.profile.inbox;

import com.elnonix.manga.model.interaction.ModelUserComment;

import unnamed.ActionCallback;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.ViewModelKt;

public final class MyCommentsDeleteListener implements ActionCallback {
    public final ModelUserComment comment;
    public final MyCommentsFragment fragment;

    public MyCommentsDeleteListener(ModelUserComment comment, MyCommentsFragment fragment) {
        this.comment = comment;
        this.fragment = fragment;
    }

    @Override
    public final void onConfirm() {
        ModelUserComment comment = this.comment;
        // Replies are deleted with type 3 whenever replyType is positive; otherwise the comment's
        // own type is passed unchanged.
        int type = comment.replyType > 0 ? 3 : comment.type;
        MyCommentsViewModel model = this.fragment.getViewModel();
        // Posts a result with the first flag true before launching, as the submit path does; the
        // delete callback replaces it with one whose flag is false.
        model.comments.setValue(new MyCommentsViewModel.ModelCommentResult(true, 0L, null, 0, 14, null));
        kotlinx.coroutines.CoroutineScope scope = CoroutineScopes.viewModelScope(model);
        CoroutineDispatcher dispatcher = AppDispatchers.DEFAULT;
        CoroutineScopes.launch(scope, IoDispatcherHolder.INSTANCE, null,
                new MyCommentsViewModel$deleteComment$1(type, comment, model, null), 2);
    }

    /**
     * Dismissing the dialog does nothing.
     */
    @Override
    public final void cancel() {
    }
}
