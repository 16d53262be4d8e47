package com.elnonix.manga.search.search_result;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.elnonix.manga.download.DownLoadService;
import com.elnonix.manga.libbase.BaseActivity;
import com.elnonix.manga.activities.search.SearchActivity;

import java.lang.ref.Reference;

import unnamed.ActionCallback;
import unnamed.CancelDownloadEvent;
import unnamed.DispatcherHolder;
import unnamed.DownloadEventBus;

/**
 * Confirm and cancel actions of the language-change dialog. Confirm stops downloads and restarts
 * search in the book's language; cancel does nothing.
 */
public final class SearchRestartCallback implements ActionCallback {
    public final FragmentActivity activity;
    public final SearchComicFragment fragment;
    public final ModelExchangeBook book;

    public SearchRestartCallback(FragmentActivity activity, SearchComicFragment fragment, ModelExchangeBook book) {
        this.activity = activity;
        this.fragment = fragment;
        this.book = book;
    }

    @Override
    public final void confirm() {
        // The activity captured when the dialog was built is used both for logging and to stop the
        // service.
        Context context = this.activity;
        boolean isBaseActivity = context instanceof BaseActivity;
        BaseActivity activityForMdl;
        if (isBaseActivity) {
            activityForMdl = (BaseActivity) context;
        } else {
            activityForMdl = null;
        }
        String preMdl;
        if (activityForMdl == null || (preMdl = activityForMdl.getPreMdl()) == null) {
            preMdl = "";
        }
        BaseActivity activityForMdlId;
        if (isBaseActivity) {
            activityForMdlId = (BaseActivity) context;
        } else {
            activityForMdlId = null;
        }
        String preMdlID;
        if (activityForMdlId == null || (preMdlID = activityForMdlId.getPreMdlID()) == null) {
            preMdlID = "";
        }
        // Same mdl as the dialog's display event, but first argument 1 marks the confirm.
        EventLog eventLog = new EventLog(1, "2.58.24", preMdl, preMdlID, null, 0L, 0L, null, 240, null);
        SideWalkLog.INSTANCE.logEvent(eventLog);
        // Pending downloads are cancelled through the event bus before the download service is
        // stopped, and both happen before the restart.
        DownloadEventBus.post(new CancelDownloadEvent());
        context.stopService(new Intent(context, DownLoadService.class));
        ModelExchangeBook book = this.book;
        int language = book.language;
        SearchComicFragment fragment = this.fragment;
        // If the SearchActivity is no longer held, downloads are still stopped but no restart
        // runs.
        Reference ref = fragment.activityRef;
        if (ref != null) {
            BaseActivity searchActivity = (SearchActivity) ref.get();
            if (searchActivity != null) {
                searchActivity.launch(DispatcherHolder.dispatcher,
                        new SearchComicFragment$restart$1(fragment, language, book, null));
            }
        }
    }

    @Override
    public final void cancel() {
    }
}
