/*
 * Routes taps in the feedback chat either to navigation or to a re-upload. For a text tap, the
 * action type picks the route. Type 1 opens the reader from a comma-separated target, 13 opens the
 * target as a web address, and any other type goes to JumpHelper. Status taps re-upload a picture,
 * while picture and email taps are handed back to the activity.
 */
package com.elnonix.manga.profile.feedback;

import com.elnonix.manga.Feedback;
import com.elnonix.manga.util.JumpHelper;

import java.util.Collection;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.CancellationException;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.text.Regex;

import kotlin.text.StringsKt;
import unnamed.DailyFreeNavigator;
import unnamed.ReaderLauncher;

/** The chat's taps: a message's link, a picture, a not-sent marker (send again) and the email prompt. */
public final class FeedbackActionHandler implements FeedbackImAdapter.ActionListener {
    public final FeedbackImActivity activity;

    public FeedbackActionHandler(FeedbackImActivity feedbackImActivity) {
        this.activity = feedbackImActivity;
    }

    public final void onFeedbackClick(Feedback feedback) {
        int actionType = feedback.getActionType();
        String action = feedback.getAction();
        // A null action becomes an empty string, so the prefix checks and the split below never
        // see null.
        String target = action == null ? "" : action;
        int chapterIndex = 1;
        if (actionType != 1) {
            if (actionType != 13) {
                JumpHelper.INSTANCE.jump(this.activity, actionType, target, 0, "", "", 0L, "comic", 0);
                return;
            }
            String url = !StringsKt.startsWith(target, "http://", false) && !StringsKt.startsWith(target, "https://", false) ? "http://".concat(target) : target;
            DailyFreeNavigator.open(28, this.activity, url, null, null, null);
            return;
        }
        // The type 1 target is a book id, then optionally a chapter id and a chapter index. For
        // example "12,34,5" opens book 12 with chapter id 34 at index 5.
        List<String> list = new Regex(",").split(target, 0);
        Collection collection;
        // Drop trailing empty parts.
        trim: {
            // Kotlin's split with limit 0 keeps trailing empty strings, so this step drops them:
            // "12,5,," becomes ["12","5"]. If every part is empty the list ends up empty and the
            // method returns.
            if (!list.isEmpty()) {
                ListIterator<String> iterator = list.listIterator(list.size());
                while (iterator.hasPrevious()) {
                    if (iterator.previous().length() != 0) {
                        collection = CollectionsKt.take(list, iterator.nextIndex() + 1);
                        break trim;
                    }
                }
            }
            collection = EmptyList.INSTANCE;
        }
        String[] parts = (String[]) collection.toArray(new String[0]);
        if (parts.length == 0) {
            return;
        }
        String bookId = parts[0];
        String chapterId = "0";
        if (parts.length > 2) {
            try {
                chapterId = parts[1];
                // If parts[2] is not a number, chapterId is already parts[1] and the index stays
                // at its default of 1.
                chapterIndex = Integer.parseInt(parts[2]);
            } catch (Throwable th) {
                if (th instanceof CancellationException) {
                    throw th;
                }
                th.printStackTrace();
            }
        } else if (parts.length > 1) {
            try {
                chapterIndex = Integer.parseInt(parts[1]);
            } catch (Throwable th) {
                if (th instanceof CancellationException) {
                    throw th;
                }
                th.printStackTrace();
                // With two parts, the second is first tried as an index. "12,abc" fails to parse,
                // so the index stays 1 and "abc" becomes the chapter id.
                chapterId = parts[1];
            }
        }
        ReaderLauncher.start(this.activity, bookId, chapterIndex, chapterId, 9);
    }

    public final void uploadPic(Feedback feedback, int type) {
        if (feedback != null) {
            FeedbackImActivity activity = this.activity;
            // Nothing happens for a null feedback, so no progress is shown without an upload.
            activity.showProgress();
            // The picture is sent again from its local file (content keeps the path until it is up).
            activity.getViewModel().uploadPicture(feedback, feedback.getContent(), type);
        }
    }

    @Override
    public void onStatusClick(Feedback feedback, int position) {
        // The adapter position is passed on as the upload type argument.
        uploadPic(feedback, position);
    }

    @Override
    public void onTextClick(Feedback feedback) {
        onFeedbackClick(feedback);
    }

    @Override
    public void onPicClick(Feedback feedback) {
        activity.showPicture(feedback.getContent());
    }

    @Override
    public void onEmailClick(Feedback feedback, int position) {
        activity.askEmail(feedback);
    }
}
