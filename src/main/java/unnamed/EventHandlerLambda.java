/*
 * Packs several three-argument callbacks into one CallbackInterface class, choosing the behaviour
 * from the variant number fixed at construction and acting on the single target object. Variants
 * 0, 3 and 4 call into the target. Variants 1 and 2 handle a daily-free book: they log an event
 * and then open the reader from the category activity or the more activity. Any other variant
 * starts short-drama episode playback. Every branch except the last returns UnitValue.INSTANCE.
 */
package unnamed;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.elnonix.manga.dailyfree.DailyFreeCategoryActivity;
import com.elnonix.manga.dailyfree.DailyFreeGuideHelper;
import com.elnonix.manga.dailyfree.DailyFreeMoreActivity;
import com.elnonix.manga.dailyfree.ModelDailyFreeBook;
import com.elnonix.manga.short_drama.player.ShortDramaPlayerActivity;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class EventHandlerLambda implements CallbackInterface {

    /**
     * Selects the switch branch in invoke: values 0 to 4 have their own cases, and every other
     * value reaches the default.
     */
    public final int variant;

    /**
     * The object the chosen branch casts and acts on; its runtime type must match the variant, or
     * invoke throws ClassCastException.
     */
    public final Object target;

    /**
     * Always sets variant 3, so the target is the kotlinx.coroutines.sync.a instance; the second
     * argument is not stored.
     */
    public EventHandlerLambda(kotlinx.coroutines.sync.a aVar, MutexContinuation mutexContinuation) {
        this.variant = 3;

        this.target = aVar;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.variant) {
            case 0:
                // Forwards only the throwable from the first argument to the target's invoke.
                ResultDispatcher resultDispatcher = (ResultDispatcher) this.target;

                Throwable th = (Throwable) obj;

                CoroutineContext coroutineContext = (CoroutineContext) obj3;

                resultDispatcher.invoke(th);

                return UnitValue.INSTANCE;
            case 1:
                DailyFreeCategoryActivity dailyFreeCategoryActivity = (DailyFreeCategoryActivity) this.target;

                ModelDailyFreeBook modelDailyFreeBook = (ModelDailyFreeBook) obj;

                String str = (String) obj2;

                String str2 = (String) obj3;

                int i = DailyFreeCategoryActivity.INITIAL_VALUE;

                // These getClass calls throw NullPointerException if the book or either string is
                // null, before anything is logged.
                modelDailyFreeBook.getClass();

                str.getClass();

                str2.getClass();

                // A book with an empty mangaId is skipped: nothing is logged and no reader opens,
                // but Unit is still returned.
                if (modelDailyFreeBook.mangaId.length() > 0) {

                    String preMdl = dailyFreeCategoryActivity.getPreMdl();

                    String preMdlID = dailyFreeCategoryActivity.getPreMdlID();

                    preMdl.getClass();

                    preMdlID.getClass();

                    // The event carries type 1, the second argument as its name, the activity's
                    // previous module and id, and the third argument as its last string; the
                    // numeric values are passed through as written.
                    EventLog eventLog = new EventLog(1, str, preMdl, preMdlID, null, 0L, 0L, str2, 112, null);

                    SideWalkLog.INSTANCE.logEvent(eventLog);

                    DailyFreeGuideHelper dailyFreeGuideHelper = DailyFreeGuideHelper.INSTANCE;

                    String str3 = modelDailyFreeBook.mangaId;

                    String str4 = modelDailyFreeBook.chapterId;

                    boolean z10 = modelDailyFreeBook.isActivated;

                    String str5 = modelDailyFreeBook.name;

                    String str6 = eventLog.getMdl();

                    String str7 = eventLog.getEt();

                    DailyFreeBookAction dailyFreeBookAction = new DailyFreeBookAction(modelDailyFreeBook, 1);

                    // The reader receives the book's ids, activation flag and name, plus the mdl
                    // and et read back from the logged event, so the log and the reader share the
                    // same values.
                    DailyFreeGuideHelper.openReader(

                            dailyFreeCategoryActivity,

                            str3,

                            str4,

                            z10,

                            str5,

                            str6,

                            str7,

                            (String) null,

                            dailyFreeBookAction,

                            260);

                }

                return UnitValue.INSTANCE;
            case 2:
                DailyFreeMoreActivity dailyFreeMoreActivity = (DailyFreeMoreActivity) this.target;

                ModelDailyFreeBook modelDailyFreeBook2 = (ModelDailyFreeBook) obj;

                String str8 = (String) obj2;

                String str9 = (String) obj3;

                int i2 = DailyFreeMoreActivity.defaultOffset;

                modelDailyFreeBook2.getClass();

                str8.getClass();

                str9.getClass();

                // Same flow as the category branch, except that DailyFreeMoreActivity supplies the
                // context and previous module, and the action is built with 2 instead of 1.
                if (modelDailyFreeBook2.mangaId.length() > 0) {

                    String preMdl2 = dailyFreeMoreActivity.getPreMdl();

                    String preMdlID2 = dailyFreeMoreActivity.getPreMdlID();

                    preMdl2.getClass();

                    preMdlID2.getClass();

                    EventLog eventLog2 = new EventLog(1, str8, preMdl2, preMdlID2, null, 0L, 0L, str9, 112, null);

                    SideWalkLog.INSTANCE.logEvent(eventLog2);

                    DailyFreeGuideHelper dailyFreeGuideHelper2 = DailyFreeGuideHelper.INSTANCE;

                    String str10 = modelDailyFreeBook2.mangaId;

                    String str11 = modelDailyFreeBook2.chapterId;

                    boolean z11 = modelDailyFreeBook2.isActivated;

                    String str12 = modelDailyFreeBook2.name;

                    String str13 = eventLog2.getMdl();

                    String str14 = eventLog2.getEt();

                    DailyFreeBookAction dailyFreeBookAction2 = new DailyFreeBookAction(modelDailyFreeBook2, 2);

                    DailyFreeGuideHelper.openReader(

                            dailyFreeMoreActivity,

                            str10,

                            str11,

                            z11,

                            str12,

                            str13,

                            str14,

                            (String) null,

                            dailyFreeBookAction2,

                            260);

                }

                return UnitValue.INSTANCE;
            case 3:
                kotlinx.coroutines.sync.a aVar = (kotlinx.coroutines.sync.a) this.target;

                AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = kotlinx.coroutines.sync.a.j;

                // Sets the field managed by updater j on the target to null, then calls the
                // target's d with null.
                atomicReferenceFieldUpdater.set(aVar, null);

                aVar.d(null);

                return UnitValue.INSTANCE;
            case 4:
                kotlinx.coroutines.sync.b bVar = (kotlinx.coroutines.sync.b) this.target;
                bVar.c();
                return UnitValue.INSTANCE;
            default:
                // Reached by any variant outside 0 to 4; the target must be a
                // ShortDramaPlayerActivity, the arguments must be an Integer and two Strings, and
                // startEpisodePlayback's result is returned unchanged.
                return ShortDramaPlayerActivity.startEpisodePlayback((ShortDramaPlayerActivity) this.target, (Integer) obj, (String) obj2, (String) obj3);
        }
    }

    /**
     * General constructor: the caller must pair each variant with a target of the matching type,
     * and nothing here checks that they agree.
     */
    public EventHandlerLambda(Object obj, int i) {
        this.variant = i;

        this.target = obj;
    }
}
