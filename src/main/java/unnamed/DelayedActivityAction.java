package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Handler;

import com.elnonix.manga.comics_reader.ComicsReaderActivity;
import com.elnonix.manga.comics_reader.ComicsReaderPresenter;
import com.elnonix.manga.model.novel.ModelChapterDetail;

import java.lang.reflect.Method;

/**
 * Action 0 recreates the activity. Any other value reloads the current chapter and requires a
 * ComicsReaderActivity, or the cast throws.
 */
public final class DelayedActivityAction implements Runnable {
    public final int action;
    public final Activity activity;

    public DelayedActivityAction(Activity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Activity activity = this.activity;
        switch (this.action) {
            case 0:
                if (!activity.isFinishing()) {
                    Handler handler = RecreateHelper.handler;
                    Method method = RecreateHelper.relaunchMethod;
                    int i = Build.VERSION.SDK_INT;
                    // From API 28 a plain recreate() is used. Below that, the reflective path runs
                    // only if a relaunch method exists on API 26 and 27 and at least one of the
                    // activity or session fields exists. Otherwise recreate() is used.
                    if (i >= 28) {
                        activity.recreate();
                    } else {
                        if (((i != 26 && i != 27) || method != null) && (RecreateHelper.activityField != null || RecreateHelper.sessionField != null)) {
                            try {
                                Object recordObject = RecreateHelper.recordField.get(activity);
                                if (recordObject != null) {
                                    Object threadObject = RecreateHelper.threadField.get(activity);
                                    if (threadObject != null) {
                                        Application application = activity.getApplication();
                                        LifecycleCallback lifecycleCallback = new LifecycleCallback(activity);
                                        application.registerActivityLifecycleCallbacks(lifecycleCallback);
                                        handler.post(new ActionRunnable(3, lifecycleCallback, recordObject));
                                        boolean needsRelaunch = i == 26 || i == 27;
                                        try {
                                            if (needsRelaunch) {
                                                method.invoke(threadObject, recordObject, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                                            } else {
                                                activity.recreate();
                                            }
                                        } finally {
                                            // This post is in finally, so it runs even when the
                                            // relaunch throws. The exception then reaches the
                                            // outer catch and falls through to recreate().
                                            handler.post(new ActionRunnable(4, application, lifecycleCallback));
                                        }
                                        // The fallback recreate() is skipped only when the
                                        // reflective path completes.
                                        return;
                                    }
                                }
                            } catch (Throwable ignored) {
                            }
                        }
                        activity.recreate();
                    }
                }
                return;
            default:
                ComicsReaderActivity comicsReaderActivity = (ComicsReaderActivity) activity;
                // Nothing happens when the activity is destroyed or has no current chapter. The
                // premium toast flag is reset before the reload.
                if (!comicsReaderActivity.isDestroy()) {
                    ModelChapterDetail chapter = comicsReaderActivity.getCurrentChapter();
                    if (chapter != null) {
                        ComicsReaderPresenter comicsReaderPresenter = comicsReaderActivity.presenter;
                        if (comicsReaderPresenter != null) {
                            comicsReaderPresenter.premiumToastShown = false;
                        }
                        String lang = chapter.lang;
                        int chapterIndex = chapter.chapterIndex;
                        comicsReaderActivity.reloadChapter(lang, chapterIndex, true);
                    }
                }
                return;
        }
    }
}
