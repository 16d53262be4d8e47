/*
 * Handles three click actions of the comic reader's pay popup, picked by the kind given at
 * construction. Each branch reaches the reader activity through the popup's activityRef and skips
 * the activity-dependent work when that reference returns null. Kind 0 opens the detail page. Kind
 * 1 logs an event and starts the premium purchase screen. Any other kind logs an event flagged by
 * whether wait-for-free time remains, then shows the wait-for-free dialog. Every branch returns
 * the shared UnitValue.
 */
package unnamed;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.comics_reader.ComicsReaderActivity;
import com.elnonix.manga.comics_reader.ModelChapterDetail;
import com.elnonix.manga.comics_reader.pay.ComicsPayViewModel;
import com.elnonix.manga.comics_reader.pay.ComicsReaderPayPopup2;
import com.elnonix.manga.detail.DetailWait4FreeDialog;
import com.elnonix.manga.libbase.BaseActivity;
import com.elnonix.manga.payment.premium.PremiumPayActivity2;

import java.lang.ref.Reference;

public final class ComicsPayClickHandler implements ValueTransform {
    /**
     * Only 0 and 1 have their own branches; every other value runs the wait-for-free branch.
     */
    public final int kind;

    /**
     * Supplies activityRef and chapterDetail, which are read afresh on every invoke.
     */
    public final ComicsReaderPayPopup2 payPopup;

    public ComicsPayClickHandler(ComicsReaderPayPopup2 readerPayPopup, int i) {
        this.kind = i;
        this.payPopup = readerPayPopup;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        UnitValue unit = UnitValue.INSTANCE;
        ComicsReaderPayPopup2 readerPayPopup = this.payPopup;
        switch (i) {
            case 0:
                ComicsReaderActivity comicsReaderActivity = readerPayPopup.activityRef.get();
                if (comicsReaderActivity != null) {
                    comicsReaderActivity.openDetail();
                }
                return unit;
            case 1:
                // With no activity, nothing is logged and no screen starts.
                BaseActivity baseActivityAct = readerPayPopup.activityRef.get();
                if (baseActivityAct != null) {
                    String preMdl = baseActivityAct.getPreMdl();
                    String preMdlID = baseActivityAct.getPreMdlID();
                    EventLog eventLog = new EventLog(1, "2.8.44", preMdl, preMdlID, null, 0L, 0L, null, 240, null);
                    SideWalkLog.INSTANCE.logEvent(eventLog);
                    // The purchase screen receives the module and tag values from the event just
                    // logged.
                    PremiumPayActivity2.start(baseActivityAct, 2, eventLog.getMdl(), eventLog.getEt());
                }
                return unit;
            default:
                Reference reference = readerPayPopup.activityRef;
                ComicsReaderActivity comicsReaderActivity2 = (ComicsReaderActivity) reference.get();
                long budgeTime;
                if (comicsReaderActivity2 != null) {
                    // Prefers the countdown held in the activity-scoped view model;
                    // ViewModelProvider returns the same instance for the same activity, so this
                    // reads the live value.
                    Long storedBudgeTime = (new ViewModelProvider(comicsReaderActivity2, new ViewModelProvider.NewInstanceFactory()).get(ComicsPayViewModel.class)).getCountDownResult().getValue();
                    // No countdown value yet, so fall back to the chapter's wait-free time.
                    if (storedBudgeTime == null) {
                        ModelChapterDetail chapterDetail = readerPayPopup.chapterDetail;
                        storedBudgeTime = chapterDetail != null ? Long.valueOf(chapterDetail.getWaitFreeTime()) : null;
                    }
                    if (storedBudgeTime != null) {
                        budgeTime = storedBudgeTime;
                    } else {
                        // Reached only when chapterDetail is null, because otherwise
                        // storedBudgeTime would have been set, so this always yields 0.
                        ModelChapterDetail modelChapterDetail = readerPayPopup.chapterDetail;
                        budgeTime = modelChapterDetail != null ? modelChapterDetail.getWaitFreeTime() : 0L;
                    }
                } else {
                    ModelChapterDetail modelChapterDetail = readerPayPopup.chapterDetail;
                    budgeTime = modelChapterDetail != null ? modelChapterDetail.getWaitFreeTime() : 0L;
                }
                // Event flag: a budgeTime of 3600 gives 0, while 0 or a negative value gives 1.
                int noBudgeTime = budgeTime > 0 ? 0 : 1;
                SideWalkLog sideWalkLog = SideWalkLog.INSTANCE;
                // Each value re-reads the reference; a missing activity or a null value becomes an
                // empty string, so the log and the dialog get non-null text.
                ComicsReaderActivity comicsReaderActivity3 = (ComicsReaderActivity) reference.get();
                String preMdl2 = comicsReaderActivity3 != null ? comicsReaderActivity3.getPreMdl() : null;
                if (preMdl2 == null) {
                    preMdl2 = "";
                }
                ComicsReaderActivity comicsReaderActivity4 = (ComicsReaderActivity) reference.get();
                String preMdlID2 = comicsReaderActivity4 != null ? comicsReaderActivity4.getPreMdlID() : null;
                if (preMdlID2 == null) {
                    preMdlID2 = "";
                }
                sideWalkLog.logEvent(new EventLog(1, "2.8.86", preMdl2, preMdlID2, null, 0L, 0L, "p642=" + noBudgeTime, 112, null));
                // The argument must be the clicked CustomTextView or the cast throws; its context
                // hosts the dialog.
                Context context = ((CustomTextView) obj).getContext();
                ComicsReaderActivity comicsReaderActivity5 = (ComicsReaderActivity) reference.get();
                String preMdl3 = comicsReaderActivity5 != null ? comicsReaderActivity5.getPreMdl() : null;
                if (preMdl3 == null) {
                    preMdl3 = "";
                }
                ComicsReaderActivity comicsReaderActivity6 = (ComicsReaderActivity) reference.get();
                String preMdlID3 = comicsReaderActivity6 != null ? comicsReaderActivity6.getPreMdlID() : null;
                if (preMdlID3 == null) {
                    preMdlID3 = "";
                }
                UiUtils.showDialog(new DetailWait4FreeDialog(context, preMdl3, preMdlID3));
                return unit;
        }
    }
}
