/*
 * Forwards taps from comment rows to the screen that shows them. The adapter's click, praise,
 * report and load-more callbacks each call a helper here. Every helper except readMore casts the
 * held fragment to CommentDetailFragment, then shows the loading dialog, fills the reply box or
 * starts a view-model request. readMore uses kind to choose a fragment type: 1 means
 * CommentDetailFragment and anything else means CommentsFragment. A kind that does not match the
 * fragment's real class fails with a ClassCastException.
 */
package com.elnonix.manga.comment;

import android.content.Context;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.elnonix.manga.profile.personal.PersonalDetailActivity;

import java.util.ArrayList;
import java.util.Objects;

import com.elnonix.manga.R;
import com.elnonix.manga.databinding.ActivityCommentDetailBinding;
import com.elnonix.manga.libbase.BaseMoreAdapter;
import ab.NumberFormatter;
import com.jalralin.libstyle.ProgressDialog;
import unnamed.DialogBuilder;
import unnamed.ObjectUtils;
import unnamed.StringResourceIds;
import unnamed.ToastUtils;
import unnamed.UiUtils;

public final class CommentDetailCallbacks implements CommentDetailAdapter.OnActionListener, BaseMoreAdapter.LoadMoreListener {
    /**
     * Kind 1 sends paging to the comment detail path in readMore, and any other value sends it to
     * the comments-list path.
     */
    public final int kind;
    public final Fragment fragment;

    public CommentDetailCallbacks(Fragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    /** Blocks a reply's writer, as the first commit's sheet menu does (CommentMenuAction 0). */
    @Override
    public void onShieldUser(String userId) {
        ((CommentDetailFragment) fragment).getViewModel().shieldUser(userId);
        ToastUtils.showToast(R.string.user_blocked);
    }

    /** Blocks a comment, as the first commit's sheet menu does (CommentMenuAction 1). */
    @Override
    public void onShieldContent(String contentId) {
        ((CommentDetailFragment) fragment).getViewModel().shieldContent(contentId);
        ToastUtils.showToast(R.string.comment_blocked);
    }

    /**
     * A null commentId does nothing. The ProgressDialog is created on first use and kept in the
     * fragment's loadingHelper, so repeated taps reuse one dialog. Without a context the dialog is
     * skipped, but the row update and the request still run.
     */
    public void praiseComment(int position, String commentId, boolean isLike) {
        if (commentId != null) {
            CommentDetailFragment detailFragment = (CommentDetailFragment)fragment;
            Context context = detailFragment.getContext();
            if (context != null) {
                if (detailFragment.loadingHelper == null) {
                    detailFragment.loadingHelper = new ProgressDialog(context);
                }
                android.app.Dialog dialog = detailFragment.loadingHelper;
                if (dialog != null) {
                    UiUtils.showDialog(dialog);
                }
            }
            CommentDetailViewModel viewModel = detailFragment.getViewModel();
            // The row changes at once; a failed request puts it back (praiseData).
            detailFragment.adapter.changeCommentPraise(position, isLike);
            viewModel.praiseComment(isLike, commentId, position);
        }
    }

    /**
     * Sets up the reply that CommentSubmitAction later sends, using replyType and replyId.
     * replyType is 1 when the tapped id equals the fragment's commentId and 2 otherwise. For
     * example, with commentId "c1", tapping "c1" gives 1 and tapping "r7" gives 2.
     */
    public void reply(int position, String replyId, String userName) {
        CommentDetailFragment detailFragment = (CommentDetailFragment)fragment;
        detailFragment.replyType = ObjectUtils.areEqual(detailFragment.commentId, replyId) ? 1 : 2;
        ActivityCommentDetailBinding binding = detailFragment.binding;
        // A null binding means the view is not ready yet, so the method throws instead of setting
        // a hint.
        if (binding == null) {
            ObjectUtils.throwUninitialized("binding");
            throw null;
        }
        binding.etComment.setHint(detailFragment.getString(StringResourceIds.reply_hint, userName));
        detailFragment.replyId = replyId;
        ActivityCommentDetailBinding binding1 = detailFragment.binding;
        if (binding1 == null) {
            ObjectUtils.throwUninitialized("binding");
            throw null;
        }
        // Opens the keyboard, then scrolls the tapped row to the top with zero offset so it stays
        // visible above the input.
        NumberFormatter.showSoftInput(binding1.etComment);
        LinearLayoutManager layoutManager = detailFragment.layoutManager;
        if (layoutManager != null) {
            layoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    /**
     * No dialog is shown when commentId or reason is null, or when there is no context.
     * onReportClick passes mangaId as reason and passes the next six arguments as extra1 to
     * extra6. ReportCallback keeps them and sends the report only if the user confirms.
     */
    public void reportComment(String commentId, String reason, String extra1, String extra2, String extra3, String extra4, String extra5, String extra6) {
        if (commentId != null) {
            CommentDetailFragment detailFragment = (CommentDetailFragment)fragment;
            if (reason != null) {
                Context context = detailFragment.getContext();
                if (context != null) {
                    UiUtils.showDialog(DialogBuilder.createDialog(context, detailFragment.getString(R.string.report_comment), detailFragment.getString(R.string.report_comment_message), detailFragment.getString(R.string.report), detailFragment.getString(R.string.cancel), new ReportCallback(detailFragment, commentId, reason, extra1, extra2, extra3, extra4, extra5, extra6), true));
                }
            }
        }
    }

    /**
     * The last two profile arguments are always passed as empty strings.
     */
    public void openProfile(int userType, String userId) {
        Context context = ((CommentDetailFragment)fragment).getContext();
        if (context != null) {
            PersonalDetailActivity.Companion.openPersonalDetail(context, userId, userType, "", "");
        }
    }

    @Override
    public void onUserClick(String userId, int userType) {
        openProfile(userType, userId);
    }

    @Override
    public void onPraiseClick(int position, String id, boolean isPraise) {
        praiseComment(position, id, isPraise);
    }

    @Override
    public void onItemClick(int position, String id, String nickName) {
        // A null nickname becomes "" so the reply hint always gets a string to format.
        reply(position, id, nickName == null ? "" : nickName);
    }

    @Override
    public void onReportClick(String id, String mangaId, String mangaName, String content, String chapterId, String chapterName, String toUserId, String toNickName) {
        reportComment(id, mangaId, mangaName, content, chapterId, chapterName, toUserId, toNickName);
    }

    @Override
    public void onLoadMore() {
        readMore();
    }

    /**
     * Fetches the next page for whichever screen kind selects. onLoadMore calls it when the
     * adapter reaches the end of its list.
     */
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
                        // A null commentId skips the fetch.
                        viewModel.readMore(commentId);
                    }
                    return;
                }
            default:
                {
                    CommentsFragment commentsFragment = (CommentsFragment)fragment;
                    CommentsViewModel viewModel = commentsFragment.getViewModel();
                    String mangaId = commentsFragment.getMangaId();
                    String chapterId = commentsFragment.getChapterId();
                    int sortType = commentsFragment.getSortType();
                    // Unlike the kind 1 branch, a missing manga or chapter id here throws
                    // NullPointerException.
                    Objects.requireNonNull(mangaId);
                    Objects.requireNonNull(chapterId);
                    viewModel.readMore(mangaId, chapterId, sortType);
                    return;
                }
        }
    }
}
