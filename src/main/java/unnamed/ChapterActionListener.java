package unnamed;

import com.elnonix.manga.comics_reader.ComicsReaderActivity;
import com.elnonix.manga.comics_reader.ComicsReaderPresenter;
import com.elnonix.manga.comics_reader.ModelChapterDetail;
import com.elnonix.manga.libbase.view.CustomDialog;

/**
 * The retry prompt after a failed ad unlock. Both kinds behave the same in every callback.
 */
public final class ChapterActionListener implements CustomDialog.DialogListener {

    public final int kind;
    public final ComicsReaderPresenter reader;
    public final ModelChapterDetail chapter;

    public ChapterActionListener(ComicsReaderPresenter reader, ModelChapterDetail chapter, int kind) {
        this.kind = kind;
        this.reader = reader;
        this.chapter = chapter;
    }

    @Override
    public final void onConfirm() {
        switch (kind) {
            case 0:
                // The failed ad unlocks are forgotten before the pay dialog is shown again.
                chapter.setAdUnlockErrorCount(0);
                reader.showPayDialog(chapter, true);
                break;
            default:
                chapter.setAdUnlockErrorCount(0);
                reader.showPayDialog(chapter, true);
                break;
        }
    }

    @Override
    public final void cancel() {
        // The target may be gone; then nothing happens.
        ComicsReaderActivity activity = reader.getActivityRef();
        if (activity != null) {
            activity.exitReader();
        }
    }
}
