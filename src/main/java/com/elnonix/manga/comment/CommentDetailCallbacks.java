package com.elnonix.manga.comment;

import android.content.Context;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.elnonix.manga.profile.personal.PersonalDetailActivity;

import java.util.ArrayList;

import kotlinx.coroutines.Dispatchers;
import unnamed.AppUtils2;
import unnamed.ChapterRowBinding;
import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.ViewModelKt;
import unnamed.DialogBuilder;
import unnamed.DispatcherRef;
import unnamed.LoaderListener;
import unnamed.ObjectUtils;
import unnamed.PraiseUpdate;
import unnamed.ReaderLauncher;
import unnamed.StringResourceIds;
import unnamed.StyleResourceIds;
import unnamed.TypedDialog;
import unnamed.UiUtils;

/**
 * Listener for both comment screens. readMore treats kind 1 as a CommentDetailFragment and any
 * other kind as a CommentsFragment. The remaining methods always cast to CommentDetailFragment.
 */
public final class CommentDetailCallbacks implements LoaderListener {
    public final int kind;
    public final Fragment fragment;

    public CommentDetailCallbacks(Fragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    /**
     * A null commentId is ignored.
     */
    public void praiseComment(int position, String commentId, boolean isLike) {
        if (commentId != null) {
            CommentDetailFragment detailFragment = (CommentDetailFragment)fragment;
            Context context = detailFragment.getContext();
            if (context != null) {
                // The loading dialog is created once and reused on later praises.
                if (detailFragment.loadingHelper == null) {
                    detailFragment.loadingHelper = new TypedDialog(context, StyleResourceIds.dlg_transparent, 3);
                }
                TypedDialog dialog = detailFragment.loadingHelper;
                if (dialog != null) {
                    UiUtils.showDialog(dialog);
                }
            }
            CommentDetailViewModel viewModel = detailFragment.getViewModel();
            ArrayList<String> praisedIds = viewModel.praisedIds;
            // Each comment id is sent at most once per view model, and repeats are ignored. The
            // new state is posted before the request so the row updates at once.
            if (!praisedIds.contains(commentId)) {
                praisedIds.add(commentId);
                viewModel.praiseState.post(new PraiseUpdate(position, "", isLike));
                kotlinx.coroutines.CoroutineScope scope = CoroutineScopes.viewModelScope(viewModel);
                DispatcherRef dispatcher = AppDispatchers.dispatcher;
                viewModel.praiseJob = CoroutineScopes.launch(scope, IoDispatcherHolder.io, null, new CommentDetailViewModel$praiseComment$1(isLike, commentId, viewModel, position, null), 2);
            }
        }
    }

    public void reply(int position, String replyId, String userName) {
        CommentDetailFragment detailFragment = (CommentDetailFragment)fragment;
        // Replying to the main comment's id gives type 1. Any other id, meaning a reply, gives
        // type 2.
        detailFragment.replyType = ObjectUtils.areEqual(detailFragment.commentId, replyId) ? 1 : 2;
        ChapterRowBinding binding = detailFragment.binding;
        if (binding == null) {
            ObjectUtils.throwUninitialized("binding");
            throw null;
        }
        ((EditText)binding.commentInput).setHint(detailFragment.getString(StringResourceIds.reply_hint, userName));
        // The send button reads this id. Until it is set, a detail submit does nothing.
        detailFragment.replyId = replyId;
        ChapterRowBinding binding1 = detailFragment.binding;
        if (binding1 == null) {
            ObjectUtils.throwUninitialized("binding");
            throw null;
        }
        AppUtils2.showKeyboard((EditText)binding1.commentInput);
        LinearLayoutManager layoutManager = detailFragment.layoutManager;
        if (layoutManager != null) {
            // Puts the replied row at the top of the list, at offset 0.
            layoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    /**
     * The dialog needs a non-null id and reason and an attached context. The request waits for
     * confirmation in ReportCallback.
     */
    public void reportComment(String commentId, String reason, String extra1, String extra2, String extra3, String extra4, String extra5, String extra6) {
        if (commentId != null) {
            CommentDetailFragment detailFragment = (CommentDetailFragment)fragment;
            if (reason != null) {
                Context context = detailFragment.getContext();
                if (context != null) {
                    UiUtils.showDialog(DialogBuilder.createDialog(context, detailFragment.getString(StringResourceIds.report_content), detailFragment.getString(StringResourceIds.report_content_hint), detailFragment.getString(StringResourceIds.report), detailFragment.getString(StringResourceIds.dlg_cancel), new ReportCallback(detailFragment, commentId, reason, extra1, extra2, extra3, extra4, extra5, extra6), true));
                }
            }
        }
    }

    public void openProfile(int userType, String userId) {
        Context context = ((CommentDetailFragment)fragment).getContext();
        if (context != null) {
            int initialState = PersonalDetailActivity.INITIAL_STATE;
            // The last two arguments are passed as empty strings.
            ReaderLauncher.openPersonalDetail(context, userId, userType, "", "");
        }
    }

    @Override
    public void readMore() {
        int kind = this.kind;
        Fragment fragment = this.fragment;
        switch (kind) {
            case 1:
                {
                    CommentDetailFragment detailFragment = (CommentDetailFragment)fragment;
                    String commentId = detailFragment.commentId;
                    if (commentId != null) {
                        CommentDetailViewModel viewModel = detailFragment.getViewModel();
                        kotlinx.coroutines.CoroutineScope scope = CoroutineScopes.viewModelScope(viewModel);
                        DispatcherRef dispatcher = AppDispatchers.dispatcher;
                        // This shares loadJob with loadData, so a fresh load cancels a pending
                        // page fetch. A null commentId skips the fetch.
                        viewModel.loadJob = CoroutineScopes.launch(scope, IoDispatcherHolder.io, null, new CommentDetailViewModel$readMore$1(commentId, viewModel, null), 2);
                    }
                    return;
                }
            default:
                {
                    CommentsFragment commentsFragment = (CommentsFragment)fragment;
                    CommentsViewModel viewModel = commentsFragment.getViewModel();
                    String mangaId = commentsFragment.mangaId;
                    String chapterId = commentsFragment.chapterId;
                    int sortType = commentsFragment.sortType;
                    // mangaId and chapterId must be non-null, or getClass throws
                    // NullPointerException.
                    mangaId.getClass();
                    chapterId.getClass();
                    kotlinx.coroutines.CoroutineScope scope = CoroutineScopes.viewModelScope(viewModel);
                    DispatcherRef dispatcher = AppDispatchers.dispatcher;
                    // This shares readMoreJob with CommentsViewModel.loadData, so a reload cancels
                    // it.
                    viewModel.readMoreJob = CoroutineScopes.launch(scope, IoDispatcherHolder.io, null, new CommentsViewModel$readMore$1(mangaId, chapterId, sortType, viewModel, null), 2);
                    return;
                }
        }
    }
}
