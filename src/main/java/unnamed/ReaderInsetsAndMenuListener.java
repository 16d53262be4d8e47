/*
 * Serves two callbacks of one comics reader activity. Toolbar menu clicks either open the more
 * menu or ask the presenter for a short share link of the current chapter. Window inset changes
 * reset a view's bottom padding so its content sits above the navigation bar.
 */
package unnamed;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.elnonix.manga.R;
import com.elnonix.manga.comics_reader.ComicsReaderActivity;
import com.elnonix.manga.comics_reader.ComicsReaderPresenter;
import com.elnonix.manga.comics_reader.ModelChapterDetail;

/**
 * The reader toolbar's menu (more, share) and the bottom bar's insets (the navigation bar's
 * height plus 12dp of bottom padding).
 */
public final class ReaderInsetsAndMenuListener implements Toolbar.OnMenuItemClickListener, OnApplyWindowInsetsListener {
    public final ComicsReaderActivity activity;

    public ReaderInsetsAndMenuListener(ComicsReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
        // The bottom padding is set outright rather than added to, so repeated inset passes do not
        // stack up. For example, if 12dp converts to 24px and the bar is 48px tall, the padding
        // becomes 72px. Left, top and right padding keep their current values.
        int bottom = AndroidViewUtils.dpToPx(activity, 12.0f) + bars.bottom;
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), bottom);
        // The insets are returned as received, without being consumed.
        return insets;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_reader_more) {
            activity.showMoreMenu();
        } else if (itemId == R.id.menu_reader_share) {
            // With no presenter attached, a share click does nothing.
            ComicsReaderPresenter presenter = activity.getPresenter();
            if (presenter != null) {
                ModelChapterDetail chapter = activity.getCurrentChapter();
                // Without a current chapter, index 1 is sent.
                presenter.getShortUrl(chapter != null ? chapter.getChapterIndex() : 1, activity.getMangaId());
            }
        }
        // Returns false for every item, handled ones included, so no click is reported as
        // consumed.
        return false;
    }
}
