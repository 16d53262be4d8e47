package com.elnonix.manga.search.search_result;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.elnonix.base.common.data.TagInfo;
import com.elnonix.manga.detail.TagDetailActivity;
import com.elnonix.manga.libbase.BaseActivity;
import com.elnonix.manga.search.SearchViewModel;

import unnamed.ActivityNavigator;
import unnamed.DownloadEventBus;
import unnamed.EventCategory;

/**
 * Click handler for search results that opens the reader and logs a click event with the mdl and
 * et supplied by the caller; the "more" of a tag section opens the tag's page and the "more" of a
 * category section hands the genre to the category tab.
 */
public final class SearchItemClickListener {
    public final SearchComicFragment fragment;

    public SearchItemClickListener(SearchComicFragment fragment) {
        this.fragment = fragment;
    }

    /** A result row or a cell of the top grid: the book opens in the reader. */
    public final void onItemClick(String bookId, String mdl, String et) {
        openReader(bookId, mdl, et);
    }

    /** A book of the guess-you-like ranking. */
    public final void onRankCategoryItemClick(SearchViewModel.ModelSearchHomeBookItem item, String mdl, String p) {
        openReader(item.getMangaId(), mdl, p);
    }

    /** The "more" of the tag section: the tag's page. */
    public final void onTagMoreClick(TagInfo tag) {
        Context context = fragment.getContext();
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, TagDetailActivity.class)
                .putExtra("tag_id", tag.getId())
                .putExtra("tag_name", tag.getName());
        ActivityNavigator.startActivity(context, intent, false, preMdl(), preMdlID());
    }

    /** The "more" of the category section: the category tab takes the genre; the search closes. */
    public final void onCategoryMoreClick(String categoryName) {
        EventCategory event = new EventCategory();
        event.categoryName = categoryName;
        DownloadEventBus.post(event);
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    private String preMdl() {
        FragmentActivity activity = fragment.getActivity();
        String preMdl = activity instanceof BaseActivity ? ((BaseActivity<?>) activity).getPreMdl() : null;
        // preMdl and preMdlID fall back to "" when the host is not a BaseActivity or returns
        // null.
        return preMdl == null ? "" : preMdl;
    }

    private String preMdlID() {
        FragmentActivity activity = fragment.getActivity();
        String preMdlID = activity instanceof BaseActivity ? ((BaseActivity<?>) activity).getPreMdlID() : null;
        return preMdlID == null ? "" : preMdlID;
    }

    public final void openReader(String bookId, String mdl, String et) {
        SearchComicFragment fragment = this.fragment;
        Context context = fragment.getContext();
        // Without a context nothing happens: no reader is opened and no event is logged.
        if (context != null) {
            EventLog eventLog = new EventLog(1, mdl, preMdl(), preMdlID(), null, 0L, 0L, et, 112, null);
            // The same EventLog instance goes to the reader launch and is then logged.
            fragment.startReader(bookId, eventLog);
            SideWalkLog.INSTANCE.logEvent(eventLog);
        }
    }
}
