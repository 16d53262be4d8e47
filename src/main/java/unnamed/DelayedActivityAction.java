/*
 * Runs one of two deferred actions on an activity, picked by the integer given at construction, so
 * the same Runnable type can be posted and run later. Action 0 recreates the activity unless it is
 * already finishing. Any other value treats the activity as a ComicsReaderActivity and reloads its
 * current chapter from that chapter's own index and id.
 */
package unnamed;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

import com.elnonix.manga.comics_reader.ComicsReaderActivity;
import com.elnonix.manga.comics_reader.ComicsReaderPresenter;
import com.elnonix.manga.comics_reader.ModelChapterDetail;

public final class DelayedActivityAction implements Runnable {
    /**
     * Selects the branch in run: 0 recreates the activity, and every other value, negative ones
     * included, reloads the reader chapter.
     */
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
                // androidx's ActivityCompat.recreate does the relaunch these lines copied (plain
                // recreate() from API 28, the reflective relaunch below it).
                if (!activity.isFinishing()) {
                    ActivityCompat.recreate(activity);
                }
                return;
            default:
                // The cast throws ClassCastException if a non-zero action was paired with an
                // activity of another type.
                ComicsReaderActivity comicsReaderActivity = (ComicsReaderActivity) activity;
                // Skips the reload once the activity reports itself destroyed, because the delayed
                // run can happen after teardown.
                if (!comicsReaderActivity.isDestroy()) {
                    ModelChapterDetail chapter = comicsReaderActivity.getCurrentChapter();
                    if (chapter != null) {
                        ComicsReaderPresenter comicsReaderPresenter = comicsReaderActivity.getPresenter();
                        if (comicsReaderPresenter != null) {
                            // Only the flag reset depends on the presenter; a null presenter skips
                            // this reset but the chapter still reloads.
                            comicsReaderPresenter.setPremiumToastShown(false);
                        }
                        String chapterId = chapter.getChapterId();
                        int chapterIndex = chapter.getChapterIndex();
                        comicsReaderActivity.reloadChapter(chapterIndex, chapterId, true);
                    }
                }
                return;
        }
    }
}
