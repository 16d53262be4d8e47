package unnamed;

import android.view.MenuItem;
import android.view.View;

import com.elnonix.manga.comics_reader.ComicsReaderActivity;
import com.elnonix.manga.comics_reader.ComicsReaderBasePresenter;
import com.elnonix.manga.model.novel.ModelChapterDetail;

public final class ReaderInsetsAndMenuListener implements MenuItemClickListener, WindowInsetsListener {
    public final ComicsReaderActivity activity;

    public ReaderInsetsAndMenuListener(ComicsReaderActivity activity) {
        this.activity = activity;
    }

    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // Bottom padding is this bottom inset plus AndroidViewUtils.dpToPx(12); the other sides
        // keep their current padding.
        int bottomInset = insets.a.f(2).d;
        ComicsReaderActivity comicsReaderActivity = this.activity;
        int dpToPx = AndroidViewUtils.dpToPx(comicsReaderActivity, 12.0f) + bottomInset;
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), dpToPx);
        // The insets are returned unchanged so they stay available to other listeners.
        return insets;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        int noValue = ComicsReaderActivity.NO_VALUE;
        int itemId = item.getItemId();
        ComicsReaderActivity comicsReaderActivity = this.activity;
        if (itemId == ViewIds2.menu_reader_more) {
            comicsReaderActivity.showMoreMenu();
        } else if (itemId == ViewIds2.menu_reader_share) {
            ComicsReaderBasePresenter comicsReaderBasePresenter = comicsReaderActivity.presenter;
            if (comicsReaderBasePresenter != null) {
                String str = comicsReaderActivity.mangaId;
                ModelChapterDetail chapterDetail = comicsReaderActivity.getCurrentChapter();
                // Without a current chapter, index 1 is sent. With no presenter, share does
                // nothing.
                comicsReaderBasePresenter.getShortUrl(chapterDetail != null ? chapterDetail.chapterIndex : 1, str);
            }
        }
        // Always returns false, for both handled and unhandled items.
        return false;
    }
}
