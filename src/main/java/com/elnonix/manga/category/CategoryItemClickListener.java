/*
 * Handles clicks from the category comic list for a fragment. A comic click logs its event and
 * opens the chapter reader, a retry reloads through the fragment, and the free entry logs a fixed
 * event and starts the free explore screen.
 */
package com.elnonix.manga.category;

import android.content.Context;
import android.content.Intent;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;

import unnamed.ActivityNavigator;
import unnamed.EventCodeKt;

public final class CategoryItemClickListener implements CategoryComicAdapter.ActionListener {

    public final CategoryFragment fragment;

    public CategoryItemClickListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(String data, String et, String param) {
        EventCodeKt.requireArgs(data, et, param);
        CategoryFragment categoryFragment = this.fragment;
        Context context = categoryFragment.getContext();
        // A fragment without a context is detached, so the click is dropped before anything is
        // logged.
        if (context != null) {
            EventLog log = new EventLog(1, et, null, null, null, 0, 0, param, 124, null);
            SideWalkLog.INSTANCE.logEvent(log);
            // The same EventLog passed on lets the reader reuse its event code and parameters.
            OpenChapterReaderKt.launchChapterReader(categoryFragment, context, data, log);
        }
    }

    /**
     * A failed page is asked again with the same category, filters and sort.
     */
    @Override
    public final void onRetry() {
        fragment.onActivityResultOk();
    }

    @Override
    public final void onFreeClick() {
        openFreeExplore();
    }

    public final void openFreeExplore() {
        CategoryFragment categoryFragment = this.fragment;
        Context context = categoryFragment.getContext();
        if (context != null) {
            EventLog log = new EventLog(1, "2.2.22", null, null, null, 0, 0, null, 252, null);
            SideWalkLog.INSTANCE.logEvent(log);
            // The screen is named by a class-name string, so a renamed or moved class fails only
            // at runtime, when it is started.
            Intent intent = new Intent().setClassName(context, "com.elnonix.manga.explore.free.FreeAct");
            // The navigator gets the module and event code of the log that was just sent.
            ActivityNavigator.startActivity(context, intent, false, log.getMdl(), log.getEt());
        }
    }
}
