/*
 * Handles the comics reader's popup menu. The download item logs an event and opens the chapter
 * download screen with the current book's details. The report item logs an event, shows a report
 * dialog for the current chapter, and dismisses the daily-free popup and tip if they exist. The
 * method returns true for every item, handled or not, so each click is consumed.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.PopupMenu;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.elnonix.manga.R;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.elnonix.manga.comics_reader.ComicsReaderActivity;
import com.elnonix.manga.comics_reader.ComicsReaderBasePresenter;
import com.elnonix.manga.comics_reader.ModelBookDetail;
import com.elnonix.manga.comics_reader.ModelChapterDetail;
import com.elnonix.manga.model.detail.ModelAuthor;

import java.util.ArrayList;

public final class ReaderMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final ComicsReaderActivity activity;

    public ReaderMenuItemClickListener(ComicsReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_reader_download) {
            ComicsReaderBasePresenter presenter = this.activity.getPresenter();
            // If there is no presenter or no book detail, nothing is opened, but the click is
            // still consumed by the final return.
            if (presenter != null) {
                ModelBookDetail bookDetail = presenter.getBookDetail();
                if (bookDetail != null) {
                    // The log's extra field packs the manga ID and name as
                    // "p14=<id>|||p16=<name>". Its mdl and et values are read back below and
                    // passed along with the intent.
                    EventLog log = new EventLog(1, "2.8.1", this.activity.getPreMdl(), this.activity.getPreMdlID(), null, 0L, 0L, "p14=" + bookDetail.getMangaId() + "|||p16=" + bookDetail.getMangaName(), 112, null);
                    String mangaId = bookDetail.getMangaId();
                    String mangaName = bookDetail.getMangaName();
                    String mangaCover = bookDetail.getMangaCover();
                    String mangaPic = bookDetail.getMangaPic();
                    ModelAuthor author = bookDetail.getAuthor();
                    // authorName stays null for a book without an author, so the author extra is
                    // put as null.
                    String authorName = null;
                    if (author != null) {
                        authorName = author.getName();
                    }

                    // putStringArrayListExtra needs an ArrayList, so a category list of any other
                    // List type would fail this cast with ClassCastException.
                    ArrayList category = (ArrayList)bookDetail.getCategory();
                    String mdl = log.getMdl();
                    String et = log.getEt();
                    // The target activity is named by a string, so renaming that class only fails
                    // when the intent is launched, not at compile time.
                    Intent intent = new Intent().setClassName(this.activity, "com.elnonix.manga.detail.ChapterDownloadActivity");
                    intent.putExtra("manga_id", mangaId);
                    intent.putExtra("manga_name", mangaName);
                    intent.putExtra("manga_cover", mangaCover);
                    intent.putExtra("manga_pic", mangaPic);
                    intent.putExtra("author", authorName);
                    intent.putExtra("source_type", "reader");
                    intent.putStringArrayListExtra("category", category);
                    UiUtils.startContextWithDefaults(this.activity, intent, mdl, et, 2);
                    // The event is logged after the launch call, so a launch that throws skips the
                    // log.
                    SideWalkLog.INSTANCE.logEvent(log);
                    return true;
                }
            }
        } else if (itemId == R.id.menu_reader_report) {
            ModelChapterDetail chapter = this.activity.getCurrentChapter();
            // With no current chapter, neither the event nor the dialog is produced.
            if (chapter != null) {
                EventLog log = new EventLog(1, "2.8.6", this.activity.getPreMdl(), this.activity.getPreMdlID(), null, 0L, 0L, null, 240, null);
                SideWalkLog.INSTANCE.logEvent(log);
                FragmentManager fragmentManager = this.activity.getSupportFragmentManager();
                String mangaId = this.activity.getMangaId();
                int chapterIndex = chapter.getChapterIndex();
                String chapterId = chapter.getChapterId();
                DialogFragment reportFragment = new com.elnonix.manga.comics_reader.ComicsReaderReportFragment();
                Bundle arguments = new Bundle();
                arguments.putString("mangaId", mangaId);
                arguments.putInt("chapterIndex", chapterIndex);
                arguments.putString("chapterId", chapterId);
                reportFragment.setArguments(arguments);
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // Removing any existing dialog with the same tag in the same transaction stops
                // report dialogs from stacking. addToBackStack lets Back undo the whole
                // transaction.
                Fragment previous = fragmentManager.findFragmentByTag("dialog_feedback");
                if (previous != null) {
                    transaction.remove(previous);
                }

                transaction.addToBackStack(null);
                reportFragment.show(transaction, "dialog_feedback");
                // One variable is reused for both the daily-free popup and the tip; each is
                // dismissed only when present.
                android.widget.PopupWindow popup = this.activity.getDailyFreePopup();
                if (popup != null) {
                    ActivityHelper.dismissPopup(popup);
                }

                popup = this.activity.getDailyFreeTip();
                if (popup != null) {
                    ActivityHelper.dismissPopup(popup);
                }
            }
        }

        return true;
    }
}
