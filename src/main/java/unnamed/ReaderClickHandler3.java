/*
 * Click callbacks for a popup about chapters ahead. They reach the reader screen through the
 * popup's activity reference, so a click after get() yields null does nothing. The non-zero branch
 * needs the activity, its presenter and its book detail before it logs anything or opens the pay
 * screen. Both branches return the shared unit value whatever the input.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.comics_reader.ComicsReaderActivity;
import com.elnonix.manga.comics_reader.ComicsReaderBasePresenter;
import com.elnonix.manga.comics_reader.ModelBookDetail;

// Click handlers of AheadChapterPopup: kind 0 calls back into the reader,
// other kinds log event 2.8.35 and hand the click to PremiumPayLauncher.
public final class ReaderClickHandler3 implements ValueTransform {

    /**
     * Any value other than 0 takes the default branch.
     */
    public final int kind;
    public final AheadChapterPopup holder;

    public ReaderClickHandler3(AheadChapterPopup holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }


    @Override
    public final Object invoke(Object value) {
        int kind = this.kind;
        UnitValue unit = UnitValue.INSTANCE;
        AheadChapterPopup holder = this.holder;
        switch (kind) {


            case 0: {
                // A null activity from the reference turns the click into a no-op.
                ComicsReaderActivity activity = (ComicsReaderActivity) holder.activityRef.get();
                if (activity != null) {
                    activity.onAheadChapterClick();
                }

                return unit;
            }

            default: {
                // In the default branch the clicked value must be a CustomTextView; its context is
                // used to start the pay screen.
                View view = (CustomTextView) value;
                ComicsReaderActivity activity = (ComicsReaderActivity) holder.activityRef.get();
                if (activity != null) {
                    ComicsReaderBasePresenter presenter = activity.presenter;
                    if (presenter != null) {
                        ModelBookDetail bookDetail = presenter.bookDetail;
                        // Nothing is logged or launched unless activity, presenter and book detail
                        // are all non-null.
                        if (bookDetail != null) {
                            // The log is built before the launch so that its mdl and et values can
                            // be passed to PremiumPayLauncher; the analytics params pass the
                            // inverse of state and the wait-free flag as Boolean values.
                            EventLog log = new EventLog(
                                    1, "2.8.35", activity.getPreMdl(),
                                    activity.getPreMdlID(), null, 0L, 0L,
                                    ComicUtils.buildAnalyticsParams(bookDetail.mangaId, bookDetail.mangaName, null, null,
                                    0L, null, Boolean.valueOf(!bookDetail.state), Boolean.valueOf(bookDetail.isWaitFree), 60
                                    ), 112, null);
                            Context context = view.getContext();
                            String mdl = log.getMdl();
                            String et = log.getEt();
                            String mangaId = bookDetail.mangaId;
                            String cover = bookDetail.mangaCover;
                            // A missing cover is passed on as an empty string.
                            if (cover == null) {
                                cover = "";
                            }
                            PremiumPayLauncher.start(8, holder.premiumParams, context, mdl, et, mangaId, cover);
                            // The event is logged after the launch call, using the same log object
                            // whose mdl and et were handed to it.
                            SideWalkLog.INSTANCE.logEvent(log);
                        }
                    }
                }
                return unit;
            }
        }

    }
}
