package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.PopupMenu;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.elnonix.manga.comics_reader.ComicsReaderActivity;
import com.elnonix.manga.comics_reader.ComicsReaderBasePresenter;
import com.elnonix.manga.comics_reader.ComicsReaderReportFragment;
import com.elnonix.manga.comics_reader.ModelBookDetail;
import com.elnonix.manga.model.novel.ModelChapterDetail;
import com.elnonix.manga.detail.ChapterDownloadActivity;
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
        if (itemId == MenuIds.menu_reader_download) {
            ComicsReaderBasePresenter presenter = this.activity.presenter;
            // Download needs both a presenter and loaded book detail; otherwise nothing is started
            // or logged.
            if (presenter != null) {
                ModelBookDetail bookDetail = presenter.bookDetail;
                if (bookDetail != null) {
                    // The event is built first so its mdl and et can be forwarded to the started
                    // activity. It is logged only after the start call.
                    EventLog log = new EventLog(1, "2.8.1", this.activity.getPreMdl(), this.activity.getPreMdlID(), null, 0L, 0L, ComicUtils.buildAnalyticsParams$default(bookDetail.mangaId, bookDetail.mangaName, null, null, 0L, null, Boolean.valueOf(bookDetail.state ^ true), null, 188), 112, null);
                    String mangaId = bookDetail.mangaId;
                    String mangaName = bookDetail.mangaName;
                    String mangaCover = bookDetail.mangaCover;
                    String mangaPic = bookDetail.mangaPic;
                    ModelAuthor author = bookDetail.author;
                    // With no author, the author extra is put as null.
                    String authorName = null;
                    if (author != null) {
                        authorName = author.name;
                    }

                    // putStringArrayListExtra takes an ArrayList. A non-null category of any other
                    // List type fails this cast with ClassCastException.
                    ArrayList category = (ArrayList)bookDetail.category;
                    String mdl = log.getMdl();
                    String et = log.getEt();
                    Intent intent = new Intent(this.activity, ChapterDownloadActivity.class);
                    intent.putExtra("manga_id", mangaId);
                    intent.putExtra("manga_name", mangaName);
                    intent.putExtra("manga_cover", mangaCover);
                    intent.putExtra("manga_pic", mangaPic);
                    intent.putExtra("author", authorName);
                    intent.putExtra("source_type", "reader");
                    intent.putStringArrayListExtra("category", category);
                    UiUtils.startContextWithDefaults(this.activity, intent, mdl, et, 2);
                    SideWalkLog.INSTANCE.logEvent(log);
                    return true;
                }
            }
        } else if (itemId == MenuIds.menu_reader_report) {
            ModelChapterDetail chapter = this.activity.getCurrentChapter();
            // Report needs a current chapter. Without one, nothing is logged or shown.
            if (chapter != null) {
                // Logged before the dialog is built, so the event is recorded even if showing
                // fails.
                EventLog log = new EventLog(1, "2.8.6", this.activity.getPreMdl(), this.activity.getPreMdlID(), null, 0L, 0L, null, 240, null);
                SideWalkLog.INSTANCE.logEvent(log);
                FragmentManager fragmentManager = this.activity.getSupportFragmentManager();
                String mangaId = this.activity.mangaId;
                int chapterIndex = chapter.chapterIndex;
                String chapterId = chapter.chapterId;
                ComicsReaderReportFragment reportFragment = new ComicsReaderReportFragment();
                Bundle arguments = new Bundle();
                arguments.putString("mangaId", mangaId);
                arguments.putInt("chapterIndex", chapterIndex);
                arguments.putString("chapterId", chapterId);
                reportFragment.setArguments(arguments);
                androidx.fragment.app.a transaction = new androidx.fragment.app.a(fragmentManager);
                // The same tag is used to find a previous dialog and to show the new one. Keep
                // both strings identical, or old dialogs are not found.
                Fragment previous = fragmentManager.D("dialog_feedback");
                if (previous != null) {
                    transaction.m(previous);
                }

                transaction.c();
                reportFragment.show(transaction, "dialog_feedback");
                // Both daily-free popups are dismissed after the dialog is shown, each only if
                // present.
                ReaderPopupHolder popup = this.activity.dailyFreePopup;
                if (popup != null) {
                    UiUtils.dismissPopup(popup);
                }

                popup = this.activity.dailyFreeTip;
                if (popup != null) {
                    UiUtils.dismissPopup(popup);
                }
            }
        }

        return true;
    }
}
