package unnamed;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnonix.manga.comics_reader.ComicsReaderActivity;
import com.elnonix.manga.model.novel.ModelChapterDetail;

public final class ReaderDrawerListener implements DrawerStateListener {
    public final ComicsReaderActivity activity;

    public ReaderDrawerListener(ComicsReaderActivity comicsReaderActivity) {
        this.activity = comicsReaderActivity;
    }

    @Override
    public final void onDrawerClosed(View view) {
        ComicsReaderActivity comicsReaderActivity;
        comicsReaderActivity = this.activity;
        ((ReaderBinding) comicsReaderActivity.getBinding()).drawerLayout.setDrawerLockMode(0);
    }

    @Override
    public final void onDrawerOpened(View view) {
        ComicsReaderActivity comicsReaderActivity;
        LinearLayoutManager linearLayoutManager;
        ChapterListAdapter chapterListAdapter;
        comicsReaderActivity = this.activity;
        chapterListAdapter = comicsReaderActivity.chapterAdapter;
        ((ReaderBinding) comicsReaderActivity.getBinding()).drawerLayout.setDrawerLockMode(1);
        ModelChapterDetail currentChapter = comicsReaderActivity.getCurrentChapter();
        if (currentChapter != null) {
            int i = currentChapter.chapterIndex;
            // chapterIndex is treated as 1-based. The list scrolls only for an index from 1
            // through itemCount.
            if (i > 0 && i <= chapterListAdapter.getItemCount()) {
                int i2 = currentChapter.chapterIndex - 1;
                // Reversed lists mirror the position. With 10 items and chapterIndex 3, i2 goes
                // from 2 to 8.
                if (chapterListAdapter.reversed) {
                    i2 = chapterListAdapter.getItemCount() - i2;
                }
                RecyclerView.LayoutManager layoutManager = ((RecyclerView) ((ReaderBinding) comicsReaderActivity.getBinding()).chapterPanel.recyclerView).getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    linearLayoutManager = (LinearLayoutManager) layoutManager;
                } else {
                    linearLayoutManager = null;
                }
                if (linearLayoutManager != null) {
                    // An offset of half the measured height places the current chapter's row about
                    // mid-panel.
                    linearLayoutManager.scrollToPositionWithOffset(i2, ((RecyclerView) ((ReaderBinding) comicsReaderActivity.getBinding()).chapterPanel.recyclerView).getMeasuredHeight() / 2);
                }
            }
        }
        // The flag is read and cleared before reporting, so each set flag causes only one report.
        boolean z = comicsReaderActivity.hasAd;
        comicsReaderActivity.hasAd = false;
        if (z) {
            comicsReaderActivity.reportScrollPosition();
        }
    }

    @Override
    public final void onDrawerStateChanged(View view) {
    }
}
