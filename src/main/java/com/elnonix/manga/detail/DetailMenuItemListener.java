/*
 * Handles toolbar clicks on the comic detail screen by reading the activity's current ModelDetail;
 * with no detail, a download click does nothing and a share click returns early. A download click
 * builds one event log, starts the download screen for result with request code 1, passes the
 * log's mdl and et, then sends the log. A share click hands off to ShareClickHandler with the
 * detail's grow model and then sends its own event. Every path returns false.
 */
package com.elnonix.manga.detail;

import android.content.Intent;
import android.view.MenuItem;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.elnonix.manga.model.detail.ModelAuthor;
import com.elnonix.manga.model.detail.ModelDetail;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import androidx.appcompat.widget.Toolbar;

import com.elnonix.manga.libbase.ActivityLauncher;

import unnamed.ViewIds2;

/**
 * Toolbar menu handler: download opens the chapter download screen and share fetches a short URL
 * (or opens the detail's grow link, see ShareClickHandler), each logging an event.
 */
public final class DetailMenuItemListener implements Toolbar.OnMenuItemClickListener {

    public final DetailActivity activity;

    /** The chapter download screen of the download part. */
    public static final String CHAPTER_DOWNLOAD = "com.elnonix.manga.detail.ChapterDownloadActivity";

    public DetailMenuItemListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == ViewIds2.menu_download) {
            ModelDetail detail = this.activity.getDetail();
            if (detail != null) {
                String name = detail.getName();
                // The "0" fallback is used only in the log text; the intent below still carries
                // the raw name, which may be null.
                String logName = name == null ? "0" : name;
                boolean isPlusCp = detail.isPlusCp();
                boolean serializing = detail.isStateOngoing();
                // Parameters are key=value pairs joined by "|||". For id "42", a null name, not
                // plus and ongoing, the text is
                // p14=42|||p16=0|||p18=comics|||p20=false|||p100=true.
                EventLog log = new EventLog(1, "2.5.12",
                        this.activity.getPreMdl(),
                        this.activity.getPreMdlID(), null, 0L, 0L,
                        "p14=" + this.activity.mangaId + "|||p16=" + logName + "|||p18=comics|||p20=" + isPlusCp
                                + "|||p100=" + serializing, 112, null);
                DetailActivity thisActivity = this.activity;
                String mangaId = thisActivity.mangaId;
                String coverUrl = detail.getCover();
                String picUrl = detail.getPic();
                String authorName = null;
                ModelAuthor author = detail.getAuthor();
                if (author != null) {
                    authorName = author.getName();
                }
                List<String> category = detail.getCategory();
                // The chapter download screen (download part), named so this builds without it.
                Intent intent = new Intent().setClassName(thisActivity, CHAPTER_DOWNLOAD);
                // A null id throws NullPointerException here, before anything is launched or
                // logged.
                Objects.requireNonNull(mangaId);
                intent.putExtra("manga_id", mangaId);
                intent.putExtra("manga_name", name);
                intent.putExtra("manga_cover", coverUrl);
                intent.putExtra("manga_pic", picUrl);
                intent.putExtra("author", authorName);
                intent.putExtra("source_type", "book_details");
                // Only an ArrayList instance can be passed as a string-array-list extra; any other
                // List type, or null, leaves the category extra null.
                if (category instanceof ArrayList) {
                    intent.putStringArrayListExtra("category", (ArrayList<String>) category);
                } else {
                    intent.putStringArrayListExtra("category", null);
                }
                String mdl = log.getMdl();
                String et = log.getEt();
                // Both values must be non-null before the launch, and the event is sent only after
                // startForResult returns.
                Objects.requireNonNull(mdl);
                Objects.requireNonNull(et);
                ActivityLauncher.startForResult(thisActivity, intent, 1, mdl, et);
                SideWalkLog.INSTANCE.logEvent(log);
            }
        } else if (itemId == ViewIds2.menu_share) {
            ModelDetail shared = this.activity.getDetail();
            if (shared == null) {
                return false;
            }
            DetailActivity thisActivity2 = this.activity;
            // The share button (the toolbar's item view) shares the short link, or opens the
            // detail's grow link when it has one.
            new ShareClickHandler(shared.getGrow(), thisActivity2).invoke(thisActivity2.findViewById(ViewIds2.menu_share));
            SideWalkLog.INSTANCE.logEvent(new EventLog(1, "2.5.1",
                    thisActivity2.getPreMdl(), thisActivity2.getPreMdlID(),
                    null, 0L, 0L, null, 240, null));
        }
        // Returning false reports the click to the Toolbar as not consumed.
        return false;
    }

}
