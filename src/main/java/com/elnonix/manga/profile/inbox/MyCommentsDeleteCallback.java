package com.elnonix.manga.profile.inbox;

import java.util.Objects;

import unnamed.ApiResultCode;
import unnamed.AppContext;
import unnamed.Continuation2;
import unnamed.StringResourceIds;
import unnamed.UnitValue;

/**
 * Result handler for a comment delete. Both outcomes post to comments with the first flag false.
 */
public final class MyCommentsDeleteCallback extends ApiResultCode {
    public final MyCommentsViewModel viewModel;

    public MyCommentsDeleteCallback(MyCommentsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object success(String response, Continuation2 continuation) {
        // On success the message is the localized delete_success string; requireNonNull throws if
        // getString gives null.
        this.viewModel.comments.setValue(new MyCommentsViewModel.ModelCommentResult(
                false, 0L, Objects.requireNonNull(AppContext.getInstance().getString(StringResourceIds.delete_success)),
                0, 10, null));
        return UnitValue.INSTANCE;
    }

    @Override
    public final Object failure(int code, String message, boolean cancel, Continuation2 continuation) {
        // On failure the server's message is passed through unchanged.
        this.viewModel.comments.setValue(new MyCommentsViewModel.ModelCommentResult(
                false, 0L, message, 0, 10, null));
        return UnitValue.INSTANCE;
    }
}
