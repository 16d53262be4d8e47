/*
 * Carries out the item the user picked in a comment popup menu; kind chooses the action. Kind 0
 * blocks a user and kind 1 blocks a comment. In both, target is an id string and owner is a
 * CommentReplyAdapter2. The block starts as a coroutine in the detail view model's scope, then the
 * popup closes and either the whole detail fragment is dismissed or one reply row is removed. Any
 * other kind toggles praise, with target as a ModelComment and owner as a CommentsAdapter. Every
 * path returns UnitValue.INSTANCE.
 */
package com.elnonix.manga.comment;

import android.widget.PopupWindow;

import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.model.comment.ModelComment;

import java.util.ArrayList;

import kotlinx.coroutines.Dispatchers;
import unnamed.CommentReplyAdapter2;
import com.elnonix.manga.comment.CommentsAdapter;
import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.ViewModelKt;
import unnamed.DispatcherRef;
import unnamed.LoadMoreAdapter;
import unnamed.ObjectUtils;
import unnamed.StringResourceIds;
import kotlin.text.StringsKt;
import unnamed.SwitchDelegate;
import unnamed.TaggedValue;
import unnamed.ToastUtils;
import unnamed.UiUtils;
import unnamed.UnitValue;
import unnamed.ValueTransform;

public final class CommentMenuAction implements ValueTransform {
    public final int kind;
    public final Object target;
    public final LoadMoreAdapter owner;
    /**
     * This is the adapter position. Replies start at adapter position 2, so the index in the
     * replies list is position - 2. For example, position 5 removes replies index 3.
     */
    public final int position;

    public CommentMenuAction(Object target, LoadMoreAdapter owner, int position, int kind) {
        this.kind = kind;
        this.target = target;
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final Object invoke(Object view) {
        int kind = this.kind;
        int position = this.position;
        UnitValue unit = UnitValue.INSTANCE;
        String nullValue = null;
        LoadMoreAdapter owner = this.owner;
        Object target = this.target;
        switch (kind) {
            case 0:
                {
                    String text = (String)target;
                    CommentReplyAdapter2 adapter = (CommentReplyAdapter2)owner;
                    ((CustomTextView)view).getClass();
                    // A blank id skips the block request and the toast, but the popup is still
                    // closed and the row is still handled below.
                    if (!StringUtils2.isBlank(text)) {
                        CommentDetailCallbacks callbacks = adapter.listener;
                        if (callbacks != null) {
                            CommentDetailViewModel viewModel = ((CommentDetailFragment)callbacks.fragment).getViewModel();
                            kotlinx.coroutines.CoroutineScope scope = CoroutineScopes.viewModelScope(viewModel);
                            DispatcherRef dispatcher = AppDispatchers.dispatcher;
                            CoroutineScopes.launch(scope, IoDispatcherHolder.io, null, new CommentDetailViewModel$shieldUser$1(text, viewModel, null), 2);
                            ToastUtils.showToast(StringResourceIds.user_blocked);
                        }
                    }
                    PopupWindow popup = adapter.reportPopup;
                    if (popup != null) {
                        UiUtils.dismissPopup(popup);
                    }
                    ModelComment comment = adapter.comment;
                    // If the blocked user wrote the comment shown in adapter.comment, the whole
                    // detail fragment closes. Otherwise only that user's reply row is removed.
                    // When adapter.comment is null, the comparison is against null.
                    if (ObjectUtils.areEqual(comment != null ? comment.userId : nullValue, text)) {
                        CommentDetailCallbacks callbacks = adapter.listener;
                        if (callbacks != null) {
                            ((CommentDetailFragment)callbacks.fragment).dismiss();
                        }
                    }
                     else {
                        // Removing from replies before notifyItemRemoved keeps the list and the
                        // adapter's item count in step.
                        adapter.replies.remove(position - 2);
                        adapter.notifyItemRemoved(position);
                    }
                    return unit;
                }
            case 1:
                {
                    String text = (String)target;
                    CommentReplyAdapter2 adapter = (CommentReplyAdapter2)owner;
                    ((CustomTextView)view).getClass();
                    // Unlike kind 0, this branch checks for null before checking for blank.
                    if (text != null && !StringUtils2.isBlank(text)) {
                        CommentDetailCallbacks callbacks = adapter.listener;
                        if (callbacks != null) {
                            CommentDetailViewModel viewModel = ((CommentDetailFragment)callbacks.fragment).getViewModel();
                            kotlinx.coroutines.CoroutineScope scope = CoroutineScopes.viewModelScope(viewModel);
                            DispatcherRef dispatcher = AppDispatchers.dispatcher;
                            CoroutineScopes.launch(scope, IoDispatcherHolder.io, null, new CommentDetailViewModel$shieldContent$1(text, viewModel, null), 2);
                            ToastUtils.showToast(StringResourceIds.comment_blocked);
                        }
                    }
                    PopupWindow popup = adapter.reportPopup;
                    if (popup != null) {
                        UiUtils.dismissPopup(popup);
                    }
                    // Positions 0 and 1 come before the replies, so blocking either one closes the
                    // fragment instead of removing a reply.
                    if (position < 2) {
                        CommentDetailCallbacks callbacks = adapter.listener;
                        if (callbacks != null) {
                            ((CommentDetailFragment)callbacks.fragment).dismiss();
                        }
                    }
                     else {
                        adapter.replies.remove(position - 2);
                        adapter.notifyItemRemoved(position);
                    }
                    return unit;
                }
            default:
                {
                    ModelComment comment = (ModelComment)target;
                    CommentsAdapter commentsAdapter = (CommentsAdapter)owner;
                    ((CustomTextView)view).getClass();
                    String id = comment.id;
                    if (id != null) {
                        SwitchDelegate delegate = commentsAdapter.delegate;
                        if (delegate != null) {
                            // isLike is the new state, the opposite of the current one. For
                            // example, a comment already liked sends false.
                            boolean isLike = !comment.isLike;
                            CommentsViewModel viewModel = ((CommentsFragment)delegate.target).getViewModel();
                            ArrayList<String> praisedIds = viewModel.praisedIds;
                            // praisedIds works as a guard. While an id is in the list, another tap
                            // on it posts nothing and starts no request.
                            if (!praisedIds.contains(id)) {
                                praisedIds.add(id);
                                int pos;
                                // The position, an empty string and the new state are posted to
                                // praiseState before the request starts.
                                viewModel.praiseState.post(new TaggedValue(pos = position, "", isLike));
                                kotlinx.coroutines.CoroutineScope scope = CoroutineScopes.viewModelScope(viewModel);
                                DispatcherRef dispatcher = AppDispatchers.dispatcher;
                                // The job is kept in the view model's praiseJob field.
                                viewModel.praiseJob = CoroutineScopes.launch(scope, IoDispatcherHolder.io, null, new CommentsViewModel$praiseComment$1(isLike, id, viewModel, pos, null), 2);
                            }
                        }
                    }
                    return unit;
                }
        }
    }
}
