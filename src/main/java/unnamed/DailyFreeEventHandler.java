/*
 * Adapts a three-argument callback into a click action for daily-free items, with the behavior
 * picked by a mode fixed at construction. Each mode casts the first argument to a book or banner
 * model and the other two to strings, which become the event's module and extra fields. It then
 * builds a click event with the activity's previous-module values and hands the item's ids to the
 * guide helper. Items with an empty manga id are ignored, and every call returns Unit.
 */
package unnamed;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.elnonix.manga.dailyfree.DailyFreeActivity;
import com.elnonix.manga.dailyfree.DailyFreeGuideHelper;
import com.elnonix.manga.dailyfree.ModelDailyFreeBanner;
import com.elnonix.manga.dailyfree.ModelDailyFreeBook;
import com.elnonix.manga.libbase.BaseActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class DailyFreeEventHandler implements Function3<Object, Object, Object, Object> {
    /**
     * Chooses the branch in invoke: 0 for a book, 1 for a banner, and any other value for a book
     * opened directly.
     */
    public final int mode;
    public final DailyFreeActivity activity;

    public DailyFreeEventHandler(DailyFreeActivity dailyFreeActivity, int n) {
        this.mode = n;
        this.activity = dailyFreeActivity;
    }

    @Override
    public final Object invoke(Object object, Object object2, Object object3) {
        String string3;
        int n;
        String string2;
        BaseActivity<?> baseActivity;
        // The arguments are cast without checks, so the caller must pass the model type that
        // matches the mode plus two strings; a mismatch throws ClassCastException.
        switch (this.mode) {
            case 0: {
                ModelDailyFreeBook modelDailyFreeBook = (ModelDailyFreeBook)object;
                string2 = (String)object2;
                string3 = (String)object3;
                n = DailyFreeActivity.REQUEST_CODE;
                if (modelDailyFreeBook.getMangaId().length() > 0) {
                    baseActivity = this.activity;
                    EventLog eventLog = new EventLog(1, string2, baseActivity.getPreMdl(), baseActivity.getPreMdlID(), null, 0L, 0L, string3, 112, null);
                    SideWalkLog.INSTANCE.logEvent(eventLog);
                    DailyFreeGuideHelper dailyFreeGuideHelper = DailyFreeGuideHelper.INSTANCE;
                    // Here the event is logged before the guide helper runs, and the book is
                    // wrapped in an action that is passed as the helper's last argument.
                    dailyFreeGuideHelper.executeWithGuide(baseActivity, modelDailyFreeBook.getMangaId(), modelDailyFreeBook.getChapterId(), modelDailyFreeBook.isActivated(), "", eventLog.getMdl(), eventLog.getEt(), null, new DailyFreeBookAction(modelDailyFreeBook, 0));
                }
                return Unit.INSTANCE;
            }
            case 1: {
                ModelDailyFreeBanner modelDailyFreeBanner = (ModelDailyFreeBanner)object;
                string2 = (String)object2;
                string3 = (String)object3;
                n = DailyFreeActivity.REQUEST_CODE;
                if (modelDailyFreeBanner.getMangaId().length() > 0) {
                    baseActivity = this.activity;
                    EventLog eventLog = new EventLog(1, string2, baseActivity.getPreMdl(), baseActivity.getPreMdlID(), null, 0L, 0L, string3, 112, null);
                    DailyFreeGuideHelper dailyFreeGuideHelper = DailyFreeGuideHelper.INSTANCE;
                    // Unlike the book branch, this branch logs the banner event only from the
                    // first callback given to the helper, and the chapter id is always "0".
                    dailyFreeGuideHelper.executeWithGuide(baseActivity, modelDailyFreeBanner.getMangaId(), "0", modelDailyFreeBanner.isActivated(), "", eventLog.getMdl(), eventLog.getEt(), () -> {
                        SideWalkLog.INSTANCE.logEvent(eventLog);
                        return Unit.INSTANCE;
                    }, () -> {
                        // The second callback marks the banner model itself as activated.
                        modelDailyFreeBanner.setActivated(true);
                        return Unit.INSTANCE;
                    });
                }
                return Unit.INSTANCE;
            }
            default: {
                ModelDailyFreeBook modelDailyFreeBook = (ModelDailyFreeBook)object;
                string2 = (String)object2;
                string3 = (String)object3;
                n = DailyFreeActivity.REQUEST_CODE;
                String mangaId = modelDailyFreeBook.getMangaId();
                if (mangaId.length() > 0) {
                    baseActivity = this.activity;
                    EventLog eventLog = new EventLog(1, string2, baseActivity.getPreMdl(), baseActivity.getPreMdlID(), null, 0L, 0L, string3, 112, null);
                    SideWalkLog.INSTANCE.logEvent(eventLog);
                    DailyFreeGuideHelper dailyFreeGuideHelper = DailyFreeGuideHelper.INSTANCE;
                    // Skips the guide step and passes the ids straight to openReaderIfValid, with
                    // no activated flag.
                    dailyFreeGuideHelper.openReaderIfValid(baseActivity, mangaId, modelDailyFreeBook.getChapterId(), eventLog.getMdl(), eventLog.getEt());
                }
                return Unit.INSTANCE;
            }
        }
    }
}
