package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnonix.manga.comics_reader.ComicsReaderActivity;
import com.elnonix.manga.comics_reader.ModelChapterDetail;

/**
 * The chapter drawer: while open it is locked open (LOCK_MODE_LOCKED_OPEN; LOCKED_CLOSED closed it
 * again as soon as it opened) and the list centres the current chapter; closing unlocks it again.
 */
public final class ReaderDrawerListener implements DrawerLayout.DrawerListener {
    public final ComicsReaderActivity activity;

    public ReaderDrawerListener(ComicsReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
    }

    @Override
    public final void onDrawerClosed(@NonNull View view) {
        activity.getBinding().drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    @Override
    public final void onDrawerOpened(@NonNull View view) {
        ChapterListAdapter adapter = activity.getChapterAdapter();
        activity.getBinding().drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
        ModelChapterDetail current = activity.getCurrentChapter();
        if (current != null) {
            int index = current.getChapterIndex();
            // chapterIndex is 1-based; the list scrolls only for an index from 1 through itemCount.
            if (index > 0 && index <= adapter.getItemCount()) {
                int position = index - 1;
                // A descending list mirrors the position.
                if (adapter.isDescending) {
                    position = adapter.getItemCount() - 1 - position;
                }
                RecyclerView list = activity.getBinding().rvChapters;
                RecyclerView.LayoutManager layoutManager = list.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    // Half the measured height places the current chapter about mid-panel.
                    ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, list.getMeasuredHeight() / 2);
                }
            }
        }
        // The flag is read and cleared before reporting, so each set flag reports once.
        boolean pending = activity.getHasAd();
        activity.setHasAd(false);
        if (pending) {
            activity.reportScrollPosition();
        }
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }
}
