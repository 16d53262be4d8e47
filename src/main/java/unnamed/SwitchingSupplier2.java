/*
 * Supplies one object per providerId: each invoke switches on the id and either builds a new
 * instance, returns a shared one, or looks one up. Most ids create a fresh adapter or helper on
 * every call, ids 17 to 20 return UnitValue.INSTANCE, id 10 goes through a ViewModelProvider, and
 * ids 22 and 23 resolve database methods by reflection. Ids outside 0 to 28, including negative
 * ones, fall to the default branch.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.lifecycle.ViewModelProvider;

import com.facebook.imagepipeline.common.BytesRange;
import com.unity3d.ads.core.data.datasource.AppForegroundDurationObserver;
import com.unity3d.ads.core.data.repository.AccelerometerRepository;
import com.unity3d.ads.core.domain.HandleInvocationsFromAdViewer;
import com.elnonix.manga.AppDatabase_Impl;
import com.elnonix.manga.detail.ChapterDownloadActivity;
import com.elnonix.manga.libbase.view.event.EventConstraintLayout;
import com.elnonix.manga.libbase.view.event.EventImageView;
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView;
import com.elnonix.manga.libbase.view.event.EventTextView;
import com.elnonix.manga.payment.discount_gift.DiscountGiftActivity;
import com.elnonix.manga.profile.feedback.FeedbackImActivity;
import com.elnonix.manga.task.checkin.CheckInConfigVM;
import com.elnonix.manga.task.checkin.CheckInDialogAct;
import com.dalvano.api.mall.benefits.BenefitsActivity;

import java.lang.reflect.Method;
import com.elnonix.manga.libbase.AppViewModelStore;

public final class SwitchingSupplier2 implements ObjectSupplier {
    public final int providerId;

    public SwitchingSupplier2(int providerId) {
        this.providerId = providerId;
    }

    @Override
    public final Object invoke() {
        int providerId = this.providerId;
        Method method = null;
        switch (providerId) {
            case 0:
                // Ids 0, 4, 5, 8, 25 to 28 and the default branch return whatever the named static
                // calls produce, with nothing cached here.
                return AccelerometerRepository.a();
            case 1:
                // Every call starts a new thread. start must come before getLooper, which returns
                // null for a thread that is not yet running.
                HandlerThread thread = new HandlerThread("FrescoAnimationWorker");
                thread.start();
                return new Handler(thread.getLooper());
            case 2:
                int version = AppDatabase_Impl.VERSION;
                // Ids 2, 3, 6, 7, 9, 11 to 16, 21 and 24 return a new object on each call, so
                // nothing is shared between callers.
                return new ReaderLauncher(0);
            case 3:
                int version1 = AppDatabase_Impl.VERSION;
                return new MiscHelper(0);
            case 4:
                return AppForegroundDurationObserver.a();
            case 5:
                return AppForegroundDurationObserver.b();
            case 6:
                int stateNone = BenefitsActivity.STATE_NONE;
                return new SpecialActivityAdapter();
            case 7:
                int stateNone1 = BenefitsActivity.STATE_NONE;
                return new ProductAdapter();
            case 8:
                return BytesRange.a();
            case 9:
                int defaultInt = ChapterDownloadActivity.DEFAULT_INT;
                return new ChapterDownloadAdapter();
            case 10:
                int initialValue = CheckInDialogAct.INITIAL_VALUE;
                AppViewModelStore viewModelStore = AppContext.store;
                com.elnonix.manga.libbase.BaseAppCompanion companion = com.elnonix.manga.libbase.BaseApp.companion;
                // The view model comes from the app-wide AppContext.store, so calls share one
                // CheckInConfigVM while the store keeps it; the factory is built from the base
                // application instance.
                ViewModelProvider.AndroidViewModelFactory factory = ComicUtils.getInstance(com.elnonix.manga.libbase.BaseAppCompanion.getInstance());
                return (CheckInConfigVM) new ViewModelProvider(AppContext.store, factory, 0).get(CheckInConfigVM.class);
            case 11:
                int initialValue1 = CheckInDialogAct.INITIAL_VALUE;
                return new com.elnonix.manga.task.checkin.CheckInStepListAdapter(true);
            case 12:
                int initialValue2 = CheckInDialogAct.INITIAL_VALUE;
                return new com.elnonix.manga.task.checkin.CheckInStepAdapter(true);
            case 13:
                int defaultCode = DiscountGiftActivity.DEFAULT_CODE;
                return new DiscountGiftAdapter();
            case 14:
                return new com.elnonix.manga.libbase.http.DnsCache();
            case 15:
                return new DownloadAdapter();
            case 16:
                DownloadEventBusHolder busHolder = DownloadEventBusHolder.INSTANCE;
                // A new FlagState with all four flags set false explicitly on each call.
                FlagState flags = new FlagState();
                flags.first = false;
                flags.second = false;
                flags.third = false;
                flags.fourth = false;
                return flags;
            case 17:
                int stateIdle = EventConstraintLayout.STATE_IDLE;
                // Ids 17 to 20 all return the same UnitValue.INSTANCE.
                return UnitValue.INSTANCE;
            case 18:
                int stateIdle1 = EventImageView.STATE_IDLE;
                return UnitValue.INSTANCE;
            case 19:
                int stateIdle2 = EventSimpleDraweeView.STATE_IDLE;
                return UnitValue.INSTANCE;
            case 20:
                int stateIdle3 = EventTextView.STATE_IDLE;
                return UnitValue.INSTANCE;
            case 21:
                int requestCode = FeedbackImActivity.requestCode;
                return new FeedbackListAdapter();
            case 22:
                try {
                    // getDeclaredMethod finds the method whatever its access, and setAccessible
                    // lets it be invoked; any failure is swallowed and null is returned.
                    Method declaredMethod = SQLiteDatabase.class.getDeclaredMethod("getThreadSession");
                    declaredMethod.setAccessible(true);
                    method = declaredMethod;
                } catch (Throwable th) {
                }
                return method;
            case 23:
                try {
                    String[] values = DatabaseReflection.stringValues;
                    // The beginTransaction lookup uses the return type of the method held by
                    // getThreadSessionMethod; a null method or return type, or any exception,
                    // leaves the result null.
                    Method value = (Method) ((DatabaseReflection.getThreadSessionMethod).getValue());
                    if (value != null) {
                        Class returnType = value.getReturnType();
                        if (returnType != null) {
                            // Parameter types in order are int, SQLiteTransactionListener, int,
                            // CancellationSignal; c1 supplies the int for both int slots.
                            Class[] cs = new Class[4];
                            Class c1 = cs[0] = int.class;
                            cs[1] = SQLiteTransactionListener.class;
                            cs[2] = c1;
                            cs[3] = CancellationSignal.class;
                            method = returnType.getDeclaredMethod("beginTransaction", cs);
                        }
                    }
                } catch (Throwable th2) {
                }
                return method;
            case 24:
                // Builds a new AdapterRegistry over a holder preloaded with a single
                // RegistryEntry.
                ArrayHolder holder = new ArrayHolder();
                RegistryEntry entry = new RegistryEntry(3);
                holder.items.add(entry);
                return new AdapterRegistry(holder);
            case 25:
                return HandleInvocationsFromAdViewer.H();
            case 26:
                return HandleInvocationsFromAdViewer.m();
            case 27:
                return HandleInvocationsFromAdViewer.j();
            case 28:
                return HandleInvocationsFromAdViewer.p();
            default:
                return HandleInvocationsFromAdViewer.g();
        }
    }

    public SwitchingSupplier2(AppDatabase_Impl impl, int providerId) {
        this.providerId = providerId;
    }
}
