/*
 * Bundles many small one-argument callbacks into a single ValueTransform, choosing the behaviour
 * by the kind fixed at construction. invoke casts the argument to whatever type the chosen case
 * expects, so each kind must be paired with a matching argument type or a ClassCastException
 * follows. Cases run for their side effects (opening search, saving timestamps, switching topic
 * subscriptions, clearing tables, showing toasts) return UnitValue.INSTANCE. The others return a
 * computed value such as an iterator, a Boolean or a serializer.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.unity3d.services.core.di.ServiceProvider;
import com.unity3d.services.core.di.ServicesRegistry;
import com.elnonix.manga.explore.original.OriginalAct;
import com.elnonix.manga.libbase.util.FcmUtilsKt;
import com.elnonix.manga.payment.recharge.RechargeDiscountActivity;
import com.elnonix.manga.activities.search.SearchActivity;
import com.elnonix.manga.short_drama.player.ShortDramaPlayerActivity;
import com.elnonix.manga.task.TaskAct;
import com.elnonix.manga.task.TaskVM;
import com.elnonix.manga.libbase.ActivityLauncher;

public final class FunctionDispatcher implements ValueTransform {
    /**
     * Chosen once and final, so each instance always runs the same branch.
     */
    public final int kind;

    public FunctionDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            boolean b;
            // Kinds 0 to 28 have their own branches; 29, any larger value and any negative value
            // all reach the default branch.
            switch (kind) {
                case 0:
                    View view = (ImageView) obj;
                    int i = OriginalAct.DEFAULT_TAB_POSITION;
                    // The event log supplies the module and tag passed to the launcher, and is
                    // logged only after the launch call returns.
                    EventLog eventLog = new EventLog(1, "2.76.3", null, null, null, 0L, 0L, null, 252, null);
                    Context context = view.getContext();
                    String mdl = eventLog.getMdl();
                    String eventTag = ReaderUtils.getEventTag(eventLog, mdl);
                    Intent intent = new Intent(context, SearchActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
                    intent.addFlags(603979776);
                    // The keyword extra is explicitly null, so the search screen gets no preset
                    // query.
                    intent.putExtra("keyword", (String) null);
                    ActivityLauncher.start(context, intent, mdl, eventTag, 2);
                    SideWalkLog.INSTANCE.logEvent(eventLog);
                    return UnitValue.INSTANCE;
                case 1:
                    // Saves the current epoch milliseconds in the install-time setting held by
                    // delegated property slot 10; the argument is ignored.
                    AppSettings.installTime$delegate.set(AppSettings.$$delegatedProperties[10], System.currentTimeMillis());
                    return UnitValue.INSTANCE;
                case 2:
                    int intValue = ((Integer) obj).intValue();
                    // Topics change only when the activity-push setting is non-zero. With push on,
                    // 1 moves the subscription from "male" to "female", and any other value (for
                    // example 0 or 2) moves it the other way.
                    if (AppSettings.getActivityPush() != 0) {
                        if (intValue == 1) {
                            FcmUtilsKt.unsubscribeTopic("male");
                            FcmUtilsKt.subscribeTopic("female");
                        } else {
                            FcmUtilsKt.unsubscribeTopic("female");
                            FcmUtilsKt.subscribeTopic("male");
                        }
                    }
                    return UnitValue.INSTANCE;
                // Cases 3 to 7 only unbox or type-check the argument and discard it, so a wrong
                // type or a null throws; otherwise nothing happens.
                case 3:
                    ((Boolean) obj).booleanValue();
                    return UnitValue.INSTANCE;
                case 4:
                    ((Float) obj).floatValue();
                    return UnitValue.INSTANCE;
                case 5:
                    ((Integer) obj).intValue();
                    return UnitValue.INSTANCE;
                case 6:
                    ((Long) obj).longValue();
                    return UnitValue.INSTANCE;
                case 7:
                    ((String) obj).getClass();
                    return UnitValue.INSTANCE;
                // The Integer argument is unboxed and dropped; only the current time is stored in
                // the last-chapter ad-unlock preference.
                case 8:
                    ((Integer) obj).intValue();
                    CoinPreferences.lastChapterAdUnlockTimePref$delegate.set(CoinPreferences.$$delegatedProperties[13], System.currentTimeMillis());
                    return UnitValue.INSTANCE;
                // Same pattern as case 8, writing to the last-video-episode ad-unlock preference
                // instead.
                case 9:
                    ((Integer) obj).intValue();
                    long currentTimeMillis = System.currentTimeMillis();
                    CoinPreferences.lastVideoEpAdUnlockTimePref$delegate.set(CoinPreferences.$$delegatedProperties[15], currentTimeMillis);
                    return UnitValue.INSTANCE;
                // Case 10, like cases 20 to 24, only checks the argument's type and null-ness and
                // then returns.
                case 10:
                    ((ConstraintLayout) obj).getClass();
                    return UnitValue.INSTANCE;
                case 11:
                    View view2 = (ConstraintLayout) obj;
                    int i2 = RechargeDiscountActivity.DEFAULT_STATE;
                    // The ConstraintLayout argument plays no part; only a fixed string resource is
                    // shown as a toast.
                    ToastUtils.showResToast(StringResourceIds.get_after_purchase);
                    return UnitValue.INSTANCE;
                case 12:
                    // Clears every row of reward_gift; the finally block closes the statement even
                    // when step throws.
                    SqlStatement statement = ((Database) obj).compileStatement("DELETE FROM reward_gift");
                    try {
                        statement.step();
                    } finally {
                        statement.close();
                    }
                    return UnitValue.INSTANCE;
                case 13:
                    String str = (String) obj;
                    ToastUtils.showToast(str);
                    return UnitValue.INSTANCE;
                case 14:
                    // Same delete-all pattern as case 12, applied to search_history.
                    SqlStatement statement2 = ((Database) obj).compileStatement("DELETE FROM search_history");
                    try {
                        statement2.step();
                    } finally {
                        statement2.close();
                    }
                    return UnitValue.INSTANCE;
                case 15:
                    return ((ItemIterable) obj).iterator();
                case 16:
                    return obj;
                case 17:
                    // True only for a null argument.
                    return Boolean.valueOf(obj == null);
                case 18:
                    KClassifier kClassifier = (KClassifier) obj;
                    // A cached serializer wins. An interface type with no cache entry gets a new
                    // InterfaceSerializer, and any other miss returns null.
                    KSerializer findCachedSerializer = CacheManager.findCachedSerializer(kClassifier);
                    if (findCachedSerializer == null && ScopedTaskBase.toJavaClass(kClassifier).isInterface()) {
                        return new InterfaceSerializer(kClassifier);
                    }
                    return findCachedSerializer;
                case 19:
                    KClassifier kClassifier2 = (KClassifier) obj;
                    // Same lookup as case 18, but a found serializer is returned through
                    // DeferredUtils.wrap, and a miss for a non-interface type yields null rather
                    // than a wrapped value.
                    KSerializer findCachedSerializer2 = CacheManager.findCachedSerializer(kClassifier2);
                    if (findCachedSerializer2 == null && ScopedTaskBase.toJavaClass(kClassifier2).isInterface()) {
                        findCachedSerializer2 = new InterfaceSerializer(kClassifier2);
                    }
                    if (findCachedSerializer2 != null) {
                        return DeferredUtils.wrap(findCachedSerializer2);
                    }
                    return null;
                // Cases 20 to 24 throw only on null or a non-String argument and otherwise do
                // nothing.
                case 20:
                    ((String) obj).getClass();
                    return UnitValue.INSTANCE;
                case 21:
                    ((String) obj).getClass();
                    return UnitValue.INSTANCE;
                case 22:
                    ((String) obj).getClass();
                    return UnitValue.INSTANCE;
                case 23:
                    ((String) obj).getClass();
                    return UnitValue.INSTANCE;
                case 24:
                    ((String) obj).getClass();
                    return UnitValue.INSTANCE;
                case 25:
                    return ServiceProvider.D1((ServicesRegistry) obj);
                case 26:
                    return ShortDramaPlayerActivity.ignoreAutoPayChange((Boolean) obj);
                case 27:
                    TaskVM.ModelTask modelTask = (TaskVM.ModelTask) obj;
                    int i4 = TaskAct.DEFAULT_SOURCE;
                    // Cases 27 and 28 run the same test: true exactly when the task's type is 9.
                    return Boolean.valueOf(modelTask.type == 9);
                case 28:
                    TaskVM.ModelTask modelTask2 = (TaskVM.ModelTask) obj;
                    int i5 = TaskAct.DEFAULT_SOURCE;
                    return Boolean.valueOf(modelTask2.type == 9);
                default:
                    TaskVM.ModelTask modelTask3 = (TaskVM.ModelTask) obj;
                    int i7 = modelTask3.type;
                    // True only for task types 12 or 13 whose state is at least 2. For example,
                    // type 12 with state 1 gives false, and type 9 with state 5 gives false.
                    if (i7 == 12 || i7 == 13) {
                        if (modelTask3.state >= 2) {
                            b = true;
                            return Boolean.valueOf(b);
                        }
                    }
                    b = false;
                    return Boolean.valueOf(b);
            }
        } catch (Throwable thrown) {
            // Any failure from a branch, including a ClassCastException from a mismatched
            // argument, leaves invoke as the same throwable object.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown as is and the
        // declared RuntimeException is never returned; callers write "throw rethrow(...)" only to
        // satisfy the compiler.
        throw (T) thrown;
    }
}
