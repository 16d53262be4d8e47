/*
 * Runs a comment deletion once the user confirms it. onConfirm marks the comments LiveData busy,
 * picks the delete type and hands the comment to the fragment's view model, while cancel does
 * nothing.
 */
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
        // A reply always uses type 3 and other comments keep their own type. For example,
        // replyType 2 gives 3, while replyType 0 with type 1 gives 1.
        int type = comment.getReplyType() > 0 ? 3 : comment.getType();
        MyCommentsViewModel model = this.fragment.getViewModel();
        // setValue notifies observers at once, so the busy state shows before deleteComment is
        // called.
        model.getComments().setValue(new MyCommentsViewModel.ModelCommentResult(true, 0L, "", 0));
        model.deleteComment(type, comment);
    }

    @Override
    public final void cancel() {
    }
}
