/*
 * Handles clicks for two screens, chosen by the kind passed to the constructor. Kind 0 submits a
 * chapter comment from a ChapterCommentActivity, and any other kind runs the action of a
 * ReaderAdvanceDialog. The comment path trims the input and rejects blank text, or text over 900
 * characters, with a toast. Otherwise it shows progress and launches the comment coroutine on the
 * IO dispatcher. Both paths return the unit value.
 */
package com.elnonix.manga.comics_reader;

import android.text.Editable;
import android.view.View;

import com.jalralin.libstyle.CustomTextView;

import kotlinx.coroutines.Dispatchers;
import unnamed.ChapterCommentBinding;
import unnamed.ReaderAdvanceDialog;
import unnamed.StringResourceIds;
import kotlin.text.StringsKt;
import unnamed.ToastUtils;
import unnamed.UnitValue;
import unnamed.ValueTransform;

public final class CommentClickHandler implements ValueTransform {
    public final int kind;
    public final Object target;

    /**
     * target must match kind: a ChapterCommentActivity for 0 and a ReaderAdvanceDialog for any
     * other value, or the casts in invoke throw ClassCastException.
     */
    public CommentClickHandler(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // unnamed.ValueTransform
    public final Object invoke(Object obj) {
        int kind = this.kind;
        UnitValue unit = UnitValue.INSTANCE;
        Object target = this.target;
        switch (kind) {
            case 0: {
                ChapterCommentActivity activity = (ChapterCommentActivity) target;
                View view = (View) obj;
                int defaultIndex = ChapterCommentActivity.defaultIndex;
                view.getClass();
                Editable text = ((ChapterCommentBinding) activity.getBinding()).commentInput.getText();
                String content;
                if (text != null) {
                    String raw = text.toString();
                    if (raw != null) {
                        // Trims leading and trailing whitespace and control characters.
                        int end = raw.length() - 1;
                        int start = 0;
                        int startFound = 0;
                        // start moves past characters at or below ' ', then startFound flips and
                        // end moves back. For "  hi \n", start stops at 2 and end at 3, giving
                        // "hi". An all-whitespace or empty string leaves start past end and yields
                        // "".
                        while (start <= end) {
                            int isSpace;
                            if (raw.charAt(startFound == 0 ? start : end) <= ' ') {
                                isSpace = 1;
                            } else {
                                isSpace = 0;
                            }
                            if (startFound == 0) {
                                if (isSpace == 0) {
                                    startFound = 1;
                                    continue;
                                }
                                start++;
                                continue;
                            }
                            if (isSpace == 0) {
                                break;
                            }
                            end--;
                        }
                        content = raw.subSequence(start, end + 1).toString();
                        if (content == null) {
                            content = "";
                        }
                    } else {
                        content = "";
                    }
                } else {
                    content = "";
                }
                // Both checks run on the trimmed text. Exactly 900 characters passes, while 901
                // shows the too-long toast and nothing is sent.
                if (StringUtils2.isBlank(content)) {
                    ToastUtils.show(StringResourceIds.comment_submit_empty);
                } else if (content.length() > 900) {
                    ToastUtils.show(StringResourceIds.hint_content_long);
                } else {
                    // Progress is shown before the IO coroutine is launched, and the click returns
                    // without waiting for the coroutine to finish.
                    activity.showProgress();
                    kotlinx.coroutines.CoroutineDispatcher defaultDispatcher = AppDispatchers.DEFAULT;
                    activity.launch(IoDispatcherHolder.IO, new ChapterCommentActivity$comment$1(activity, content, null));
                }
                return unit;
            }
            default: {
                ReaderAdvanceDialog dialog = (ReaderAdvanceDialog) target;
                ((CustomTextView) obj).getClass();
                // The dialog holds the reader activity weakly. If the activity is gone, the click
                // does nothing but still returns unit.
                ComicsReaderActivity activity = (ComicsReaderActivity) dialog.activityRef.get();
                if (activity != null) {
                    activity.showProgress();
                    kotlinx.coroutines.CoroutineDispatcher defaultDispatcher = AppDispatchers.DEFAULT;
                    activity.launch(IoDispatcherHolder.IO, new ComicsReaderAdvanceDialog$onCreate$4$1$1(dialog, activity, null));
                }
                return unit;
            }
        }
    }
}
