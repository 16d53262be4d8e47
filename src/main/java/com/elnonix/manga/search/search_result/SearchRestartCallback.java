/*
 * Confirm handler for the change-language dialog built after a search exchange. On confirm it logs
 * the event, stops the download service by class name, and asks the search fragment to restart
 * with the book's app type and the book itself. It keeps the activity, fragment and book captured
 * when the dialog was built; cancel does nothing.
 */
package com.elnonix.manga.search.search_result;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.elnonix.manga.libbase.BaseActivity;
import com.elnonix.manga.libbase.view.CustomDialog;
import com.elnonix.manga.search.SearchActivity;

import java.lang.ref.Reference;


public final class SearchRestartCallback implements CustomDialog.DialogListener {
    /**
     * Class name used with Intent.setClassName to target the service for stopService.
     */
    public static final String DOWNLOAD_SERVICE = "com.elnonix.manga.download.DownLoadService";

    public final FragmentActivity activity;
    public final SearchComicFragment fragment;
    public final ModelExchangeBook book;

    public SearchRestartCallback(FragmentActivity activity, SearchComicFragment fragment, ModelExchangeBook book) {
        this.activity = activity;
        this.fragment = fragment;
        this.book = book;
    }

    @Override
    public final void onConfirm() {
        // The activity captured at dialog time supplies both the log context and the Context for
        // stopService.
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
        // Same mdl as the dialog's show event, distinguished by type 1 instead of 4.
        EventLog eventLog = new EventLog(1, "2.58.24", preMdl, preMdlID, null, 0L, 0L, null, 240, null);
        SideWalkLog.INSTANCE.logEvent(eventLog);
        // Downloads belong to the old language: the download service (by class name) is stopped
        // before the restart.
        context.stopService(new Intent().setClassName(context, DOWNLOAD_SERVICE));
        ModelExchangeBook book = this.book;
        int language = book.getAppType();
        SearchComicFragment fragment = this.fragment;
        Reference ref = fragment.activityRef;
        // fragment.restart runs only while the SearchActivity weak reference is set; if it is
        // cleared, the service is still stopped but no restart follows.
        if (ref != null) {
            BaseActivity searchActivity = (SearchActivity) ref.get();
            if (searchActivity != null) {
                fragment.restart(language, book);
            }
        }
    }

    /**
     * Declining does nothing and logs nothing.
     */
    @Override
    public final void cancel() {
    }
}
