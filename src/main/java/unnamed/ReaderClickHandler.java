/*
 * Click handler for a premium-free receive popup. Kind 0 only dismisses the popup. Any other kind
 * also dismisses it, and if the popup's activity is a comics reader, it logs an event, turns
 * scrolling back on, and reports the scroll position.
 */
package unnamed;

import android.app.Activity;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.comics_reader.ComicsReaderActivity;

public final class ReaderClickHandler implements ValueTransform {

    public final int kind;

    public final PremiumFreeReceivePopup reader;

    public ReaderClickHandler(PremiumFreeReceivePopup reader, int kind) {

        super();

        this.kind = kind;

        this.reader = reader;

    }

    @Override
    public final Object invoke(Object view) {

        UnitValue unit = UnitValue.INSTANCE;

        switch(this.kind) {

        // The casts and getClass calls require a non-null view of the expected type, or an
        // exception is thrown.
        case 0: {

            ((ConstraintLayout)view).getClass();

            UiUtils.dismissPopup(this.reader);

            break;

        }

        default: {

            ((CustomTextView)view).getClass();

            UiUtils.dismissPopup(this.reader);

            Activity activity = this.reader.activityRef.get();

            // instanceof is false for null, so the logging and scroll steps are skipped when no
            // reader activity is available.
            if(activity instanceof ComicsReaderActivity) {

                SideWalkLog log = SideWalkLog.INSTANCE;

                // The event carries the popup's stored preMdl and preMdlId, so the log ties back
                // to where the popup was opened.
                log.logEvent(new EventLog(1, "2.8.111", this.reader.preMdl, this.reader.preMdlId, null, 0L, 0L, null, 240, null));

                ((ComicsReaderActivity)activity).setScrollEnabled(true);

                ((ComicsReaderActivity)activity).reportScrollPosition();

            }

        }

        }

        return unit;

    }

}
