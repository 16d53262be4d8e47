/*
 * Starts the reader presenter's subscription for the current manga and logs a read event each time
 * this callback is invoked. When the dialog has no reader loaded, it only returns the unit value.
 * It takes the manga id, favorite flag and name from the dialog's ModelReader and the source and
 * module extras from the dialog itself. It launches the presenter's work in the view's lifecycle
 * scope on the IO dispatcher, then builds analytics parameters for an event log entry.
 */
package com.elnonix.manga.comics_reader.fast;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.elnonix.manga.comics_reader.ModelReader;

import kotlinx.coroutines.Dispatchers;
import unnamed.ComicUtils;
import kotlinx.coroutines.BuildersKt;
import unnamed.FastReaderView;
import unnamed.LifecycleScope;
import unnamed.UnitValue;
import unnamed.ValueTransform;

public final class PageReadLogAction implements ValueTransform {

    /**
     * The dialog whose reader, presenter, source fields and module extras are read on each
     * invocation.
     */
    public final FastReaderDialog fragment;

    public PageReadLogAction(FastReaderDialog fastReaderDialog) {
        this.fragment = fastReaderDialog;
    }


    /**
     * The argument is ignored, and the result is the unit value whether or not anything was
     * launched or logged.
     */
    @Override
    public Object invoke(Object object) {

        FastReaderDialog fastReaderDialog = fragment;
        if (fastReaderDialog.reader != null) {
            FastReaderPresenter fastReaderPresenter = fastReaderDialog.presenter;

            ModelReader reader = fastReaderDialog.reader;
            String mangaId = reader.mangaId;
            boolean isFavorites = reader.isFavorites;

            int sourceType = fragment.sourceType;
            String sourceContent = fragment.sourceContent;
            String mangaName = reader.mangaName;
            // A null manga name becomes an empty string for the coroutine, but the analytics call
            // below still receives the raw, possibly null reader.mangaName.
            if (mangaName == null) {
                mangaName = "";
            }

            String maStr = mangaName;
            String extrasMdl = fragment.extrasMdl;
            String extrasMdlId = fragment.extrasMdlId;

            // The presenter's view is cast to FastReaderDialog to get its lifecycle, which ties
            // the coroutine to that view. With no view attached, the subscription is skipped but
            // the event below is still logged.
            FastReaderView readerView = (FastReaderView) fastReaderPresenter.getView();
            if (readerView != null) {
                LifecycleScope scope = androidx.lifecycle.b.b(((FastReaderDialog) readerView).getLifecycle());
                kotlinx.coroutines.CoroutineDispatcher defaultDispatcher = AppDispatchers.dispatcher;
                CoroutineScopes.launch(scope, IoDispatcherHolder.io, null, new FastReaderPresenter$subscribe$1(fastReaderPresenter, isFavorites, mangaId, sourceType, sourceContent, maStr, extrasMdl, extrasMdlId, null), 2);

            }

            String analytics = ComicUtils.buildAnalyticsParams$default(reader.mangaId, reader.mangaName, null, null, 0L, null, null, Boolean.valueOf(reader.isWaitFree), 124);

            // Logs event "2.49.3" with type 1 and the module extras. It runs on every invocation
            // that has a reader, so repeated calls log repeatedly.
            SideWalkLog.INSTANCE.logEvent(new EventLog(1, "2.49.3", extrasMdl, extrasMdlId, null, 0L, 0L, analytics, 112, null));
        }
        return UnitValue.INSTANCE;
    }
}
