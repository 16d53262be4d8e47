/*
 * Scroll callback for the fast reader list that toggles two header views on the dialog's binding
 * and logs reading progress. Once the last visible position is 2 or more, the views show when the
 * final item is visible and hide otherwise. While the adapter is not complete, it logs a one-time
 * event. After the time since the dialog's resumeTime reaches a span based on page count, it
 * clears that time, launches a coroutine and logs a second one-time event. The dialog's items list
 * holds the event codes already sent, so each goes out once.
 */
package com.elnonix.manga.comics_reader.fast;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.comics_reader.ModelReader;
import com.elnonix.manga.libbase.BaseApp;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.Dispatchers;
import unnamed.ChapterRowBinding;
import unnamed.ComicUtils;
import unnamed.RecyclerScrollListener;

public final class ReaderScrollListener extends RecyclerScrollListener {
    /**
     * The dialog whose binding, reader, adapter, items list and resumeTime this listener reads and
     * updates.
     */
    public final FastReaderDialog fragment;

    public ReaderScrollListener(FastReaderDialog fastReaderDialog) {
        this.fragment = fastReaderDialog;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        // Nothing to do when the scroll state changes
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        FastReaderDialog fastReaderDialog = fragment;

        // Nothing runs once the dialog reports itself destroyed.
        if (!fastReaderDialog.isDestroy()) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

            // Precondition: the RecyclerView's layout manager is a LinearLayoutManager.
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();

            // Positions 0 and 1 are ignored, so nothing toggles or logs until at least the third
            // item is visible.
            if (lastVisibleItemPosition >= 2) {

                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                // itemCount here is the last adapter position; with no adapter it is 0, so any
                // visible position counts as the end. E.g. ReaderAdapter with 5 pages has 7 items,
                // so the views show once position 6, the footer, is visible.
                int itemCount = (adapter != null ? adapter.getItemCount() : 1) - 1;

                ChapterRowBinding chapterRowBinding;

                if (lastVisibleItemPosition >= itemCount) {

                    // The binding is re-read and null-checked before each view change.
                    chapterRowBinding = fragment.binding;
                    if (chapterRowBinding != null) {
                        chapterRowBinding.textView.setVisibility(View.VISIBLE);
                    }

                    chapterRowBinding = fragment.binding;
                    if (chapterRowBinding != null) {
                        ((CustomTextView) chapterRowBinding.actionView).setVisibility(View.VISIBLE);
                    }
                } else {
                    chapterRowBinding = fragment.binding;
                    if (chapterRowBinding != null) {
                        chapterRowBinding.textView.setVisibility(View.GONE);
                    }

                    chapterRowBinding = fragment.binding;
                    if (chapterRowBinding != null) {
                        ((CustomTextView) chapterRowBinding.actionView).setVisibility(View.GONE);
                    }
                }

                ModelReader reader = fragment.reader;

                if (reader != null) {
                    boolean isWaitFree = reader.isWaitFree;
                    ArrayList items = fragment.items;

                    String recommendIn = "2.49.4";

                    // The code is added before logging, so this event goes out at most once per
                    // items list. It is sent only when the adapter exists and is not complete.
                    if (!items.contains(recommendIn)) {
                        ReaderAdapter readerAdapter = fragment.adapter;

                        if (readerAdapter != null && !readerAdapter.isComplete) {
                            items.add(recommendIn);

                            SideWalkLog.INSTANCE.logEvent(new EventLog(2, recommendIn, fragment.extrasMdl, fragment.extrasMdlId, null, 0L, 0L, ComicUtils.buildAnalyticsParams$default(reader.mangaId, reader.mangaName, null, null, 0L, null, null, Boolean.valueOf(isWaitFree), 124), 112, null));
                        }
                    }

                    // A resumeTime of 0 means no timed report is pending. It is reset to 0 once
                    // the span passes, even when "2.8.8" was already sent.
                    if (fragment.resumeTime > 0) {
                        // Report once enough time has passed for the page count (2 s per page, at most 10 s)
                        List pages = reader.pages;
                        int pageCount = pages != null ? pages.size() : 0;
                        // E.g. 3 pages wait 6000 ms, while 6 or more wait 10000 ms. With no pages
                        // the span is 0, so the first qualifying scroll reports.
                        int timeSpan = pageCount > 5 ? 10000 : pageCount * 2000;
                        if (System.currentTimeMillis() - fragment.resumeTime >= timeSpan) {
                            fragment.resumeTime = 0L;
                            if (!items.contains("2.8.8")) {
                                items.add("2.8.8");
                                kotlinx.coroutines.CoroutineDispatcher defaultDispatcher = AppDispatchers.dispatcher;
                                BaseApp.Companion.getInstance().launch(IoDispatcherHolder.io, new FastReaderFragment$setListener$5$onScrolled$1$1(fragment, reader, null));

                                String analytics = ComicUtils.buildAnalyticsParams$default(reader.mangaId, reader.mangaName, null, null, 0L, null, null, Boolean.valueOf(isWaitFree), 124);

                                // The chapter index and free type are appended to the analytics
                                // string as p114 and p618 fields, each preceded by "|||".
                                String analtx = analytics + "|||p114=" + reader.chapterIndex + "|||p618=" + reader.freeType;

                                SideWalkLog.INSTANCE.logEvent(new EventLog(3, "2.49.5", fragment.extrasMdl, fragment.extrasMdlId, null, 0L, 0L, analtx, 112, null));
                            }
                        }
                    }
                }
            }
        }
    }
}
