/*
 * Checks the text in a comment box and sends it. Kind 0 reads the reply box of
 * CommentDetailFragment and sends a reply through its view model, using the replyId and replyType
 * that CommentDetailCallbacks.reply stored earlier. Any other kind reads the input box of
 * CommentsActivity and posts a new comment. Both paths trim the text and reject it with a toast if
 * it is blank or longer than 900 characters. Otherwise they show progress before sending.
 */
package com.elnonix.manga.comment;

import android.content.Context;
import android.text.Editable;
import android.widget.EditText;

import com.jalralin.libstyle.CustomTextView;

import com.elnonix.manga.databinding.ActivityCommentDetailBinding;
import com.jalralin.libstyle.ProgressDialog;
import kotlin.text.StringsKt;
import unnamed.ObjectUtils;
import unnamed.StringResourceIds;
import unnamed.ToastUtils;
import unnamed.UiUtils;
import unnamed.UnitValue;
import unnamed.ValueTransform;

public final class CommentSubmitAction implements ValueTransform {
    public final int kind;
    public final Object host;

    public CommentSubmitAction(Object host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final Object invoke(Object view) {
        int kind = this.kind;
        UnitValue unit = UnitValue.INSTANCE;
        String content = "";
        Object host = this.host;
        switch (kind) {
            case 0:
                {
                    CommentDetailFragment fragment = (CommentDetailFragment)host;
                    ((CustomTextView)view).getClass();
                    ActivityCommentDetailBinding binding = fragment.binding;
                    if (binding == null) {
                        ObjectUtils.throwUninitialized("binding");
                        throw null;
                    }
                    // The text can be null, and in that case trimmed ends up as "".
                    Editable text = binding.etComment.getText();
                    String trimmed;
                    if (text != null) {
                        String raw = text.toString();
                        if (raw != null) {
                            // Trim leading and trailing characters up to and including ' '
                            int end = raw.length() - 1;
                            // flag 0 moves start past leading characters at or below ' ', and flag
                            // 1 moves end back past trailing ones. For example, "  hi \n" ends
                            // with start at 2 and end at 3, giving "hi". For "   ", start passes
                            // end and the result is "".
                            int start = 0;
                            int flag = 0;
                            while (start <= end) {
                                int isSpace;
                                if (raw.charAt(flag == 0 ? start : end) <= ' ') {
                                    isSpace = 1;
                                } else {
                                    isSpace = 0;
                                }
                                if (flag == 0) {
                                    if (isSpace == 0) {
                                        flag = 1;
                                    } else {
                                        start++;
                                    }
                                } else if (isSpace == 0) {
                                    break;
                                } else {
                                    end--;
                                }
                            }
                            trimmed = raw.subSequence(start, end + 1).toString();
                            if (trimmed == null) {
                                trimmed = "";
                            }
                        } else {
                            trimmed = "";
                        }
                    } else {
                        trimmed = "";
                    }
                    // Length is checked after trimming, so 900 characters pass and 901 are
                    // rejected.
                    if (StringsKt.isBlank(trimmed)) {
                        ToastUtils.showToast(StringResourceIds.comment_submit_empty);
                    } else if (trimmed.length() > 900) {
                        ToastUtils.showToast(StringResourceIds.hint_content_long);
                    } else {
                        String replyId = fragment.replyId;
                        // With no replyId, meaning no row was tapped for reply, nothing is sent
                        // and no toast is shown.
                        if (replyId != null) {
                            Context context = fragment.getContext();
                            if (context != null) {
                                // This is the same lazily created loadingHelper dialog that
                                // praiseComment uses.
                                if (fragment.loadingHelper == null) {
                                    fragment.loadingHelper = new ProgressDialog(context);
                                }
                                android.app.Dialog dialog = fragment.loadingHelper;
                                if (dialog != null) {
                                    UiUtils.showDialog(dialog);
                                }
                            }
                            CommentDetailViewModel viewModel = fragment.getViewModel();
                            int replyType = fragment.replyType;
                            // replyType comes from CommentDetailCallbacks.reply: 1 means the
                            // fragment's own comment and 2 means another reply.
                            viewModel.reply(replyId, trimmed, replyType);
                        }
                    }
                    return unit;
                }
            default:
                {
                    // The activity path trims the same way, but a null text leaves content at its
                    // starting value "".
                    CommentsActivity activity = (CommentsActivity)host;
                    ((CustomTextView)view).getClass();
                    Editable text = activity.getBinding().etCommentsInput.getText();
                    if (text != null) {
                        String raw = text.toString();
                        if (raw != null) {
                            // Trim leading and trailing characters up to and including ' '
                            int end = raw.length() - 1;
                            int start = 0;
                            int flag = 0;
                            while (start <= end) {
                                int isSpace;
                                if (raw.charAt(flag == 0 ? start : end) <= ' ') {
                                    isSpace = 1;
                                } else {
                                    isSpace = 0;
                                }
                                if (flag == 0) {
                                    if (isSpace == 0) {
                                        flag = 1;
                                    } else {
                                        start++;
                                    }
                                } else if (isSpace == 0) {
                                    break;
                                } else {
                                    end--;
                                }
                            }
                            String trimmed = raw.subSequence(start, end + 1).toString();
                            if (trimmed != null) {
                                content = trimmed;
                            }
                        }
                    }
                    if (StringsKt.isBlank(content)) {
                        ToastUtils.showToast(StringResourceIds.comment_submit_empty);
                    } else if (content.length() > 900) {
                        ToastUtils.showToast(StringResourceIds.hint_content_long);
                    } else {
                        // Progress is shown before comment() is called, so it is already visible
                        // while the comment is sent.
                        activity.showProgress();
                        activity.comment(content);
                    }
                    return unit;
                }
        }
    }
}
