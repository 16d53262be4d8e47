package unnamed;

import com.elnonix.manga.comics_reader.ComicsReaderActivity;
import com.elnonix.manga.comics_reader.ComicsReaderPresenter;
import com.elnonix.manga.model.novel.ModelChapterDetail;

/**
 * Both kinds behave the same in every callback.
 */
public final class ChapterActionListener implements ActionCallback {

    public final int kind;
    public final ComicsReaderPresenter reader;
    public final ModelChapterDetail chapter;

    public ChapterActionListener(ComicsReaderPresenter reader, ModelChapterDetail chapter, int kind) {
        this.kind = kind;
        this.reader = reader;
        this.chapter = chapter;
    }

    @Override
    public final void onRetry() {
        switch (kind) {
            case 0:
                // The pay state is reset to 0 before the pay dialog is shown again.
                chapter.payState = 0;
                reader.showPayDialog(chapter, true);
                break;
            default:
                chapter.payState = 0;
                reader.showPayDialog(chapter, true);
                break;
        }
    }

    @Override
    public final void cancel() {
        switch (kind) {
            case 0: {
                // The weak target may be null; then nothing happens. A non-null target is assumed
                // to be a ComicsReaderActivity.
                ReaderView readerView = (ReaderView) reader.getWeakTarget();
                if (readerView != null) {
                    ((ComicsReaderActivity) readerView).exitReader();
                    return;
                }
                break;
            }
            default: {
                ReaderView readerView = (ReaderView) reader.getWeakTarget();
                if (readerView != null) {
                    ((ComicsReaderActivity) readerView).exitReader();
                    return;
                }
            }
        }
    }
}
