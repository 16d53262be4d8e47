/*
 * Implements a single supplier type whose invoke runs one of 30 branches (ids 0 to 28 plus a
 * default), chosen by the id given at construction, on the stored argument. Most branches read one
 * value from a SharedPreferences store, using the key held in arg. Some use the holder's own
 * default and others use a fixed 0 or false. Other branches build serialization descriptors, run a
 * Runnable or Callable, set flags on a fragment or adapter, or return a fresh UUID string. Any
 * throwable from a branch is rethrown unchanged.
 */
package unnamed;

import android.content.SharedPreferences;

import com.elnonix.manga.profile.inbox.MyCommentsFragment;
import com.elnonix.manga.search.search_recommend.SearchRecommendFragment;
import com.elnonix.manga.short_drama.player.ReportVideoDlg;
import com.elnonix.manga.view.LoopScrollAvatar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.Callable;

public final class SwitchCallable implements ObjectSupplier {
    public final int id;
    public final Object arg;

    public SwitchCallable(Object obj, int i) {
        this.id = i;
        this.arg = obj;
    }

    @Override
    public Object invoke() {
        // Every branch runs inside this try, so checked exceptions, such as those from
        // Callable.call, reach the caller without being wrapped.
        try {
            int id = this.id;
            Object arg = this.arg;
            switch (id) {
                case 0:
                    // Returns null when the held value is not a JavaDeclarable.
                    Object obj = ((DeclarationHolder) arg).value;
                    JavaDeclarable declarable = obj instanceof JavaDeclarable ? (JavaDeclarable) obj : null;
                    return declarable != null ? declarable.findJavaDeclaration() : null;

                case 1: {
                    AvatarRef avatarRef = new AvatarRef();
                    // The avatar view is held only through a WeakReference, so this holder does
                    // not keep it from garbage collection.
                    avatarRef.ref = new WeakReference<>((LoopScrollAvatar) arg);
                    return avatarRef;
                }
                case 2:
                    CommentAdapter adapter = (CommentAdapter) arg;
                    ActionHandler reportHandler = adapter.listener;
                    if (reportHandler != null) {
                        // The listener's target is cast to MyCommentsFragment and its comments are
                        // reloaded. reloadRequested is set afterwards even when there is no
                        // listener.
                        MyCommentsFragment fragment = (MyCommentsFragment) reportHandler.target;
                        MyCommentsFragment.reloadComments(fragment, true, 1);
                    }
                    adapter.reloadRequested = true;
                    return UnitValue.INSTANCE;

                // Builds a class descriptor named "kotlin.Unit" of object kind with no element
                // callbacks.
                case 3: return ObjectUtils.buildClassSerialDescriptor("kotlin.Unit", StructureKinds.OBJECT, new ElementCallback[0], new ResultDispatcher((EnumFieldHolder) arg, 21));
                case 4: {
                    androidx.room.coroutines.d coroutineStatement = (androidx.room.coroutines.d) arg;
                    return coroutineStatement.a_3.h(coroutineStatement.b);
                }

                case 5: {
                    PolymorphicHolder holder = (PolymorphicHolder) arg;
                    BuiltSerialDescriptor genSchema = ObjectUtils.buildClassSerialDescriptor("kotlinx.serialization.Polymorphic", PolymorphicKinds.OPEN, new ElementCallback[0], new ResultDispatcher(holder, 23));
                    // Wraps the built descriptor together with the holder's baseClass.
                    return new KClassDescriptor(genSchema, holder.baseClass);
                }

                // AppSettings reads in cases 6 to 9 fall back to each preference holder's own
                // default value.
                case 6: return Boolean.valueOf(AppSettings.preferences().getBoolean((String) ((BooleanPreference) arg).key, ((BooleanPreference) arg).defaultValue));
                case 7: return Integer.valueOf(AppSettings.preferences().getInt(((IntPref) arg).key, ((IntPref) arg).defaultValue));

                case 8: return Long.valueOf(AppSettings.preferences().getLong((String) ((HealthMonitorCounter) arg).key, ((HealthMonitorCounter) arg).defaultValue));

                case 9: {
                    StringPreference option = (StringPreference) arg;
                    String result = AppSettings.preferences().getString(option.key, option.defaultValue);
                    return result != null ? result : option.defaultValue;
                }

                // CoinPreferences reads in cases 10 to 12 use fixed 0 defaults and ignore any
                // default on the holder.
                case 10: return Float.valueOf(CoinPreferences.preferences().getFloat((String) ((BoolPref) arg).key, 0f));
                case 11: return Integer.valueOf(CoinPreferences.preferences().getInt((String) ((BoolPref) arg).key, 0));

                case 12: return Long.valueOf(CoinPreferences.preferences().getLong(((LongPreference) arg).key, 0));

                // Each store in cases 13 to 16 is created lazily on first getValue, and each read
                // defaults to 0.
                case 13: return Long.valueOf(((SharedPreferences) PagePreferences.preferencesLazy.getValue()).getLong(((LongPreference) arg).key, 0));
                case 14: return Long.valueOf(((SharedPreferences) GpRateSettings.preferencesLazy.getValue()).getLong(((LongPreference) arg).key, 0));
                case 15: return Long.valueOf(((SharedPreferences) ConfigPrefs.preferencesLazy.getValue()).getLong(((LongPreference) arg).key, 0));
                case 16: return Long.valueOf(((SharedPreferences) ReaderAdConstants.preferencesLazy.getValue()).getLong(((LongPreference) arg).key, 0));

                case 17: {
                    ((PremiumBookAdapter2) arg).versions.add("2.99.30");
                    return UnitValue.INSTANCE;
                }
                case 18: {
                    // A new random UUID is generated on every call, so repeated invocations return
                    // different strings.
                    UUID uuid = UUID.randomUUID();
                    String s = uuid.toString();
                    return s;
                }

                case 19: return ReportVideoDlg.createAdapter((ReportVideoDlg) arg);

                case 20: {
                    ((Runnable) arg).run();
                    return UnitValue.INSTANCE;
                }

                // Checked exceptions from call propagate through the catch below unchanged.
                case 21: return ((Callable) arg).call();
                case 22: {
                    ((SearchRecommendFragment) arg).logSent = true;
                    return UnitValue.INSTANCE;
                }

                // Returns the argument itself.
                case 23: return arg;
                case 24: return BindingBase.withTypeParameters((BuiltSerialDescriptor) arg, ((BuiltSerialDescriptor) arg).typeParameterDescriptors);
                // Only the first element of the list is used.
                case 25: return ((ProviderCall) ((ArrayList) arg).get(0)).get();
                // ServerPrefs boolean and long reads default to false and 0, while the int and
                // string reads use the holder's default.
                case 26: return Boolean.valueOf(ServerPrefs.preferences().getBoolean((String) ((BoolPref) arg).key, false));
                case 27: return Integer.valueOf(ServerPrefs.preferences().getInt(((IntPref) arg).key, ((IntPref) arg).defaultValue));

                case 28: return Long.valueOf(ServerPrefs.preferences().getLong(((LongPreference) arg).key, 0));
                // Every id above 28 lands here, so arg must then be a StoredStringPreference.
                default: {
                    StoredStringPreference option = (StoredStringPreference) arg;
                    String result = ServerPrefs.preferences().getString(option.key, option.defaultValue);
                    return result != null ? result : option.defaultValue;
                }
            }
        } catch (Throwable th) {
            // rethrow never returns; the throw keyword here only satisfies the compiler's flow
            // check.
            throw rethrow(th);
        }
    }

    // Rethrows any throwable unchanged, including checked ones.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // The cast to the type variable is unchecked and erased, so no ClassCastException occurs,
        // and the declared RuntimeException return type is what lets callers write throw
        // rethrow(th).
        throw (T) th;
    }
}
