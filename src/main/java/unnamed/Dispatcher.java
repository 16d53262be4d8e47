/*
 * Gathers many unrelated callback implementations in one class, with the kind field choosing the
 * branch where one interface method serves several uses. The static instances give each kind one
 * shared object. Static helpers build DetailActivity and MallHomeActivity intents, using defaults
 * bitmasks to replace omitted arguments, and upload up to five valid crash reports. The instance
 * methods cover byte-range copying, reading a whole stream as text, reflective parameter-name
 * lookup cached in a static field, a skipped analytics log, native library reunpacking, offer-wall
 * user-ID callbacks and mapping of Engage task results.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.soloader.SoLoaderDSONotFoundError;
import com.facebook.soloader.SoLoaderULError;
import com.google.android.engage.service.AppEngageException;
import com.google.android.gms.internal.engage.zzd;
import com.google.android.gms.internal.engage.zzp;
import com.google.android.gms.internal.measurement.zzpc;
import com.google.android.gms.internal.measurement.zzpu;
import com.google.android.gms.internal.measurement.zzqp;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.tapjoy.TJSetUserIDListener;
import com.elnonix.manga.detail.DetailActivity;
import com.elnonix.manga.task.TaskOfferCallbacks;
import com.dalvano.api.mall.home.MallHomeActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import com.elnonix.manga.libbase.ActivityLauncher;

public final class Dispatcher implements ByteRangeCopier, TJSetUserIDListener, EventLogger, LibraryLoadRecovery, StreamParser, StateRestorable, SuccessContinuation, ValueSupplier, Continuation {
    /**
     * Chooses the branch in provideValue: 16, 17, 18 and 20 each have their own branch, and every
     * other value falls to the default one.
     */
    public final int kind;
    /**
     * Built lazily by getParameterNames and shared by every instance; an accessor holding null
     * methods records that getParameters was not found, so the lookup is never repeated.
     */
    public static ParameterAccessor reflectionCache;
    public static boolean sInitialized;
    /**
     * One shared instance per kind; kinds 16, 17, 18 and 20 have their own provideValue branches,
     * and kind 21 uses the default one.
     */
    public static final Dispatcher typeZero = new Dispatcher(0);
    public static final Dispatcher typeOne = new Dispatcher(1);
    public static final Dispatcher typeTwo = new Dispatcher(2);
    public static final Dispatcher typeThree = new Dispatcher(3);
    public static final Dispatcher typeFour = new Dispatcher(4);
    public static final Dispatcher typeSixteen = new Dispatcher(16);
    public static final Dispatcher typeSeventeen = new Dispatcher(17);
    public static final Dispatcher typeEighteen = new Dispatcher(18);
    public static final Dispatcher typeTwenty = new Dispatcher(20);
    public static final Dispatcher typeTwentyOne = new Dispatcher(21);

    public Dispatcher(int type) {
        this.kind = type;
    }

    /**
     * Builds a DetailActivity intent without launching it; unlike openDetail, it puts no
     * select_chapter extra.
     */
    public static Intent createDetailIntent(Context context, String str, String contentValue, int contentType) {
        // Throws NullPointerException on a null str before any intent is built.
        str.getClass();
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra("manga_id", str);
        intent.putExtra("source_type", contentType);
        intent.putExtra("source_content", contentValue);
        return intent;
    }

    // Uploads at most five valid crash reports.
    public static void reportCrashes() {
        File[] reportFiles;
        // When this static check is true, nothing is read or sent.
        if (com.facebook.internal.a1.x()) {
            return;
        }
        // A missing directory or a null result from listFiles both become an empty array, so the
        // method still runs and sends an empty JSON array.
        File reportsDirectory = AppRuntime.getReportsDirectory();
        if (reportsDirectory == null) {
            reportFiles = new File[0];
        } else {
            reportFiles = reportsDirectory.listFiles(new ReportFileFilter(5));
            if (reportFiles == null) {
                reportFiles = new File[0];
            }
        }
        ArrayList arrayList = new ArrayList(reportFiles.length);
        for (File file : reportFiles) {
            // Every listed file is parsed before validation, so invalid reports are read too and
            // only dropped below.
            arrayList.add(DescriptionFormatter.readReport(file));
        }
        ArrayList validReports = new ArrayList();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            if (((CrashReportInfo) next).isValid()) {
                validReports.add(next);
            }
        }
        // Valid reports are sorted with the comparator from RankingViewModel(1); the first five of
        // this order are the ones sent.
        List sortedReports = kotlin.collections.a.v1(new RankingViewModel(1), validReports);
        JSONArray jSONArray = new JSONArray();
        // Walks indices from 0 up to but excluding min(size, 5); for example, 8 valid reports give
        // indices 0 to 4, and 3 give 0 to 2.
        Iterator indices = MathUtil.until(0, Math.min(sortedReports.size(), 5)).iterator();
        while (((RangeIterator) indices).hasMore) {
            jSONArray.put(sortedReports.get(((RangeIterator) indices).nextInt()));
        }
        // The callback receives the whole sorted list, not only the entries put into the JSON
        // array.
        AppRuntime.sendReports("crash_reports", jSONArray, new ReportUploadCallback(sortedReports, 1));
    }

    // Set bits of defaults mark the arguments that fall back to their default values.
    public static void openDetail(int sourceType, int defaults, Context context, String mangaId, String referrer, String referrerId, String sourceContent) {
        // Bit 4 resets referrer, 8 resets referrerId, 16 sets sourceType to 9 and 32 empties
        // sourceContent; no other bits are checked. Example: defaults 20 (4 plus 16) gives
        // referrer "" and sourceType 9, and keeps the rest as passed.
        if ((defaults & 4) != 0) {
            referrer = "";
        }
        if ((defaults & 8) != 0) {
            referrerId = "";
        }
        if ((defaults & 16) != 0) {
            sourceType = 9;
        }
        if ((defaults & 32) != 0) {
            sourceContent = "";
        }
        // Null checks run after defaulting, so a null referrer passes when bit 4 is set but throws
        // when it is not.
        context.getClass();
        mangaId.getClass();
        referrer.getClass();
        referrerId.getClass();
        sourceContent.getClass();
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra("manga_id", mangaId);
        intent.putExtra("source_type", sourceType);
        intent.putExtra("source_content", sourceContent);
        // This path always opens the detail screen with select_chapter false.
        intent.putExtra("select_chapter", false);
        ActivityLauncher.launch(context, intent, referrer, referrerId, 2);
    }

    // Set bits of defaults mark the arguments that fall back to their default values.
    public static void openMallHome(Context context, int mallType, int plateId, String referrer, String referrerId, int defaults) {
        int defaultValue = MallHomeActivity.DEFAULT_VALUE;
        boolean isSetting = true;
        // Bit 2 sets mallType to 1, 4 sets plateId to 0, 8 and 16 empty the referrer pair, and 32
        // turns isSetting off, which otherwise stays true. Example: defaults 34 (32 plus 2) gives
        // mallType 1 and isSetting false.
        if ((defaults & 2) != 0) {
            mallType = 1;
        }
        if ((defaults & 4) != 0) {
            plateId = 0;
        }
        if ((defaults & 8) != 0) {
            referrer = "";
        }
        if ((defaults & 16) != 0) {
            referrerId = "";
        }
        if ((defaults & 32) != 0) {
            isSetting = false;
        }
        // Only the reference arguments need null checks; the int extras cannot be null.
        context.getClass();
        referrer.getClass();
        referrerId.getClass();
        Intent intent = new Intent(context, MallHomeActivity.class);
        intent.putExtra("mall_type", mallType);
        intent.putExtra("plate_id", plateId);
        intent.putExtra("isSetting", isSetting);
        ActivityLauncher.launch(context, intent, referrer, referrerId, 2);
    }

    @Override
    public byte[] copyRange(int start, int length, byte[] bArr) {
        // Copies length bytes from start. Arrays.copyOfRange pads with zeros when start + length
        // passes the array's end, and throws when start is out of range or length is negative.
        return Arrays.copyOfRange(bArr, start, start + length);
    }

    @Override
    public String parse(InputStream inputStream) throws IOException {
        StringBuilder sb = new StringBuilder();
        BufferedReader bufferedReader = null;
        try {
            // Bytes are decoded as UTF-8.
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                // readLine strips line terminators and none are added back, so lines are joined
                // with no separator: "a\nb" becomes "ab".
                sb.append(readLine);
            }
        } catch (Throwable th) {
            if (bufferedReader != null) {
                bufferedReader.close();
            }
            throw th;
        }
        bufferedReader.close();
        return sb.toString();
    }

    // Parameter names come from java.lang.reflect.Parameter, looked up reflectively and cached once.
    public ArrayList getParameterNames(Member member) {
        try {
            member.getClass();
            // Double-checked read: once the cache is set, the lock is skipped, and the second read
            // inside the lock keeps two threads from both building it.
            ParameterAccessor targetAccessor = reflectionCache;
            if (targetAccessor == null) {
                synchronized (this) {
                    targetAccessor = reflectionCache;
                    if (targetAccessor == null) {
                        Class memberClass = member.getClass();
                        lookup: {
                            Method getParameters;
                            try {
                                // Without getParameters, an accessor with null methods is cached,
                                // so this and every later call return null.
                                getParameters = memberClass.getMethod("getParameters", new Class[0]);
                            } catch (NoSuchMethodException e) {
                                targetAccessor = new ParameterAccessor(null, null);
                                break lookup;
                            }
                            // Parameter is loaded through the member class's loader so that its
                            // getName method can be looked up reflectively.
                            Class<?> parameterClass = ReflectionUtils.getClassLoader(memberClass).loadClass("java.lang.reflect.Parameter");
                            targetAccessor = new ParameterAccessor(getParameters, parameterClass.getMethod("getName", new Class[0]));
                        }
                        reflectionCache = targetAccessor;
                    }
                }
            }
            // getterMethod holds getParameters and setterMethod holds Parameter.getName; if either
            // is null, the method returns null.
            Method method = targetAccessor.getterMethod;
            if (method != null) {
                Method method2 = targetAccessor.setterMethod;
                if (method2 != null) {
                    // getName is applied to each Parameter in array order, so the list follows the
                    // declared parameter order.
                    Object result = method.invoke(member, new Object[0]);
                    result.getClass();
                    Object[] objArr = (Object[]) result;
                    ArrayList<String> arrayList = new ArrayList<>(objArr.length);
                    for (Object obj2 : objArr) {
                        Object resultChecked = method2.invoke(obj2, new Object[0]);
                        resultChecked.getClass();
                        arrayList.add((String) resultChecked);
                    }
                    return arrayList;
                }
            }
            return null;
        } catch (Throwable th) {
            // Any throwable, reflection failures included, is rethrown unchanged and unchecked.
            throw sneakyThrow(th);
        }
    }

    @Override
    public void logEvent(Bundle bundle) {
        // The bundle is ignored; a notice is written only when the tag is loggable at DEBUG level
        // (3).
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null);
        }
    }

    // Unpacks the non-APK unpacking sources again so the library load can be retried.
    @Override
    public boolean recover(UnsatisfiedLinkError error, com.facebook.soloader.t[] sources) {
        // Only a SoLoaderULError that is not the DSO-not-found subtype is handled; any other error
        // returns false at once.
        if (!(error instanceof SoLoaderULError) || error instanceof SoLoaderDSONotFoundError) {
            return false;
        }
        String soName = ((SoLoaderULError) error).getSoName();
        Log.e("SoLoader",
                new StringBuilder("Reunpacking NonApk UnpackingSoSources due to ").append(error)
                .append(soName == null ? "" : ", retrying for specific library ".concat(soName)).toString());
        // Every source of type a0 that is not of type b is reunpacked; all other sources are left
        // alone.
        for (com.facebook.soloader.t source : sources) {
            if (source instanceof com.facebook.soloader.a0) {
                com.facebook.soloader.a0 unpackingSource = (com.facebook.soloader.a0) source;
                if (!(unpackingSource instanceof com.facebook.soloader.b)) {
                    try {
                        Log.e("SoLoader", "Runpacking " + unpackingSource.b());
                        unpackingSource.d(2);
                    } catch (Exception e) {
                        Log.e("SoLoader",
                                "Encountered an exception while reunpacking " + unpackingSource.b() + " for library " + soName + ": ",
                                e);
                        // The first failure ends the loop with false, and later sources stay
                        // untouched.
                        return false;
                    }
                }
            }
        }
        // True once every eligible source was reunpacked, including when there were none.
        return true;
    }

    @Override
    public void onSetUserIDFailure(String str) {
        // The callback is a static field that may be unset; both user-ID outcomes are dropped when
        // it is null.
        TaskOfferCallbacks taskOfferCallbacks = OfferWallManager.callback;
        if (taskOfferCallbacks != null) {
            taskOfferCallbacks.onSetUserFail();
        }
    }

    @Override
    public void onSetUserIDSuccess() {
        TaskOfferCallbacks taskOfferCallbacks = OfferWallManager.callback;
        if (taskOfferCallbacks != null) {
            taskOfferCallbacks.onSetUserSuccess();
        }
    }

    @Override
    public Object then(Task task) {
        zzd engageHelper = EngageClient.helper;
        // Cancellation becomes AppEngageException code 3, the same code used when a failed task
        // carries no exception.
        if (task.isCanceled()) {
            return Tasks.forException(new AppEngageException(3));
        }
        if (task.isSuccessful()) {
            Bundle bundle = (Bundle) task.getResult();
            // A service_error_code above 0 turns a successful task into a failure, and the message
            // is attached only when it is non-empty. For example, code 5 with an empty message
            // gives AppEngageException(5), while a missing code defaults to -1 and the bundle
            // passes through as the result.
            int errorCode = bundle.getInt("service_error_code", -1);
            String string = bundle.getString("service_error_message", "");
            return errorCode > 0 ? !TextUtils.isEmpty(string) ? Tasks.forException(new AppEngageException(errorCode, string)) : Tasks.forException(new AppEngageException(errorCode)) : Tasks.forResult(bundle);
        }
        Exception exception = task.getException();
        if (exception == null) {
            return Tasks.forException(new AppEngageException(3));
        }
        // A zzp failure maps to code 2; any other exception is forwarded as it is.
        return exception instanceof zzp ? Tasks.forException(new AppEngageException(2)) : Tasks.forException(exception);
    }

    @Override
    public Object provideValue() {
        // Kinds 16 and 18 cast their results to int before boxing, 17 and 20 return theirs as
        // given, and every other kind, 21 included, takes the default branch.
        switch (kind) {
            case 16:
                List emptyList = Flags.values;
                return Integer.valueOf((int) zzpc.zzak());
            case 17:
                List emptyList2 = Flags.values;
                return zzpc.zzI();
            case 18:
                List emptyList3 = Flags.values;
                return Integer.valueOf((int) zzpc.zzt());
            case 20:
                List emptyList4 = Flags.values;
                return zzpu.zzb();
            default:
                List emptyList5 = Flags.values;
                return zzqp.zzf();
        }
    }

    /**
     * This overload ignores the failure and never notifies the offer-wall callback, unlike the
     * single-argument one.
     */
    @Override
    public void onSetUserIDFailure(int code, String str) {
    }

    @Override
    public Task then(Object obj) {
        // Both branches cast the input to Bundle and complete with a null result, so every kind
        // returns an already successful task; a non-Bundle input throws ClassCastException.
        switch (this.kind) {
            case 15:
                Bundle reason = (Bundle) obj;
                return Tasks.forResult(null);
            default:
                Bundle empty = (Bundle) obj;
                return Tasks.forResult(null);
        }
    }

    /**
     * An unchecked generic cast lets a checked Throwable escape without a throws clause. The
     * method never returns; its RuntimeException return type only lets callers write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
