package com.elnonix.manga.search.search_result;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.elnonix.manga.libbase.BaseActivity;

import unnamed.DispatcherHolder;
import unnamed.SearchItemCallback;

/**
 * Click handler for search results that opens the reader and logs a click event with the mdl and
 * et supplied by the caller.
 */
public final class SearchItemClickListener implements SearchItemCallback {
    public final SearchComicFragment fragment;

    public SearchItemClickListener(SearchComicFragment fragment) {
        this.fragment = fragment;
    }

    public final void openReader(String bookId, String mdl, String et) {
        SearchComicFragment fragment = this.fragment;
        Context context = fragment.getContext();
        // Without a context nothing happens: no reader is opened and no event is logged.
        if (context != null) {
            FragmentActivity activity = fragment.getActivity();
            BaseActivity baseActivity;
            if (activity instanceof BaseActivity) {
                baseActivity = (BaseActivity) activity;
            } else {
                baseActivity = null;
            }
            String preMdl;
            // preMdl and preMdlID fall back to "" when the host is not a BaseActivity or returns
            // null.
            if (baseActivity == null || (preMdl = baseActivity.getPreMdl()) == null) {
                preMdl = "";
            }
            FragmentActivity activity2 = fragment.getActivity();
            BaseActivity baseActivity2;
            if (activity2 instanceof BaseActivity) {
                baseActivity2 = (BaseActivity) activity2;
            } else {
                baseActivity2 = null;
            }
            String preMdlID;
            if (baseActivity2 == null || (preMdlID = baseActivity2.getPreMdlID()) == null) {
                preMdlID = "";
            }
            EventLog eventLog = new EventLog(1, mdl, preMdl, preMdlID, null, 0L, 0L, et, 112, null);
            // The same EventLog instance goes to the reader launch and is then logged.
            fragment.launch(DispatcherHolder.dispatcher,
                    new SearchComicFragment$setListener$3$onItemClick$1$1(context, bookId, eventLog, null));
            SideWalkLog.INSTANCE.logEvent(eventLog);
        }
    }
}
