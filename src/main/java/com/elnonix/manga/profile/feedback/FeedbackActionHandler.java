package com.elnonix.manga.profile.feedback;

import com.elnonix.manga.Feedback;
import com.elnonix.manga.comics_reader.ComicsReaderActivity;
import com.elnonix.manga.main.WebViewActivity;
import com.elnonix.manga.util.TextUtil;

import java.util.Collection;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.CancellationException;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.text.Regex;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.ViewModelKt;
import unnamed.DefaultDispatcher;
import unnamed.ReaderLauncher;
import unnamed.StringChecks;
import unnamed.TaskScope;
import unnamed.WebViewLauncher;

public final class FeedbackActionHandler {
    public final FeedbackImActivity activity;

    public FeedbackActionHandler(FeedbackImActivity feedbackImActivity) {
        this.activity = feedbackImActivity;
    }

    /**
     * actionType 1 opens the reader from a comma list. actionType 13 opens a web page. All other
     * types go to the generic launcher.
     */
    public final void onFeedbackClick(Feedback feedback) {
        int actionType = feedback.actionType;
        String action = feedback.action;
        // A null action is treated as an empty string.
        String target = action == null ? "" : action;
        int chapterIndex = 1;
        if (actionType != 1) {
            if (actionType != 13) {
                TextUtil.launchWithParams(this.activity, actionType, target, 0, null, null, null, false, 0, 0, null, 0L, false, 8184);
                return;
            }
            String url = !StringChecks.startsWith(target, "http://", false) && !StringChecks.startsWith(target, "https://", false) ? "http://".concat(target) : target;
            int webRequestCode = WebViewActivity.webRequestCode;
            WebViewLauncher.openUrl(28, this.activity, url, null, null, null);
            return;
        }
        // A split with limit 0 keeps trailing empty parts. The block below drops them, so "12,,"
        // becomes ["12"] and an empty target leaves no parts.
        List<String> list = new Regex(",").split(target, 0);
        Collection collection;
        // Drop trailing empty parts.
        trim: {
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
        // Defaults: chapterId "0" and chapterIndex 1.
        String chapterId = "0";
        // Three or more parts are bookId, chapterId and chapterIndex, and extra parts are ignored.
        // A non-numeric index keeps 1, with chapterId already set.
        if (parts.length > 2) {
            try {
                chapterId = parts[1];
                chapterIndex = Integer.parseInt(parts[2]);
            } catch (Throwable th) {
                // Cancellation is rethrown so coroutine cancellation is not swallowed.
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
                chapterId = parts[1];
            }
        }
        int noValue = ComicsReaderActivity.NO_VALUE;
        ReaderLauncher.startReader(this.activity, bookId, chapterIndex, chapterId, 9, null, 0, 0, 0, 0L, null, null, false, 16352);
    }

    /**
     * A null feedback does nothing. Otherwise progress is shown and the upload runs on IO in the
     * view model's scope.
     */
    public final void uploadPic(Feedback feedback, int type) {
        if (feedback != null) {
            FeedbackImActivity activity = this.activity;
            activity.showProgress();
            int requestCode = FeedbackImActivity.requestCode;
            FeedbackChatViewModel viewModel = activity.getViewModel();
            TaskScope scope = CoroutineScopes.scopeOf(viewModel);
            // Read only so that the dispatcher class is initialised.
            DefaultDispatcher defaultDispatcher = AppDispatchers.defaultDispatcher;
            CoroutineScopes.launch(scope, IoDispatcherHolder.io, null, new FeedbackImViewModel$uploadPic$2(feedback, viewModel, type, null), 2);
        }
    }
}
