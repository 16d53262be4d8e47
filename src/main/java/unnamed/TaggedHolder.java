/*
 * Wraps one object in value and tags it with an integer kind, so that a single class can act as
 * many unrelated callbacks, listeners and small holders. Each constructor decides what value
 * holds: the int constructor builds a counter, a main-thread Handler, a Stack, a LinkedHashMap or
 * a Vector; the Context constructor keeps an application context or loads a preferences store; the
 * other constructors wrap a stream, a consent setting or a chain of providers. Most methods cast
 * value to the type their kind implies, so calling a method when value has another type throws
 * ClassCastException. A shared instance of kind 0 sits in a static field and is built lazily under
 * the class lock.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.google.android.engage.service.AppEngagePublishTaskWorker;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.measurement.internal.zzji;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.chip.ChipGroup;
import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.elnonix.manga.ErrorCodeRouter;
import com.elnonix.manga.comics_reader.ComicsReaderActivity;
import com.elnonix.manga.comics_reader.pay.ComicsPayViewModel;
import com.elnonix.manga.detail.DetailActivity;
import com.elnonix.manga.explore.original.CategoryContentFragment;
import com.elnonix.manga.explore.premium.PremiumBookshelfActivity;
import com.elnonix.manga.explore.premium.PremiumBookshelfViewModel;
import com.elnonix.manga.libbase.login.LoginActivity;
import com.elnonix.manga.libbase.payment.BillingPresenter;
import com.elnonix.manga.model.detail.ModelChapter;
import com.elnonix.manga.model.detail.ModelDetail;
import com.elnonix.manga.payment.RechargeHelperActivity;
import com.elnonix.manga.payment.discount_gift.DiscountGiftActivity;
import com.elnonix.manga.payment.plus.SubscriptionActivity;
import com.elnonix.manga.payment.premium.PremiumPayDialogAct;
import com.elnonix.manga.payment.RechargeActivity;
import com.dalvano.api.mall.benefits.BenefitsActivity;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Stack;
import java.util.Vector;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.Result;

import org.json.JSONException;

public final class TaggedHolder implements ActionCallback, Listener, ResultCallback, SavingCardCallback, ClickListener, ItemListener, ScrollListener, TaskListener, LoaderListener, Cancellable2, Cancellable, CompletionListener, OnCompleteListener, ChannelProvider, ConnectionCallbacks, ScreenListener {

    /**
     * Shared instance, set only by getOrCreate. Both static accessors are synchronized on the
     * class, so two threads cannot each build one.
     */
    public static TaggedHolder instance;

    /**
     * Chooses the branch in the constructors and in switching methods such as cancel, onFinished
     * and onItemClick; it never changes after construction.
     */
    public final int kind;
    /**
     * Wrapped object whose runtime type depends on the constructor and the kind. The reference is
     * final, but the object can be mutable, such as the Stack that addRope uses.
     */
    public final Object value;

    public TaggedHolder(Object obj, int i) {
        this.kind = i;
        this.value = obj;
    }

    private final void flush() {}

    /**
     * Kind 14 wraps the stream in a UTF-8 CodedInput, which is the form of value that recycle
     * expects.
     */
    public TaggedHolder(InputStream inputStream) {
        this.kind = 14;
        this.value = new CodedInput(inputStream, TextCharsets.UTF_8);
    }

    private final void release() {}

    private final void reset() {}

    /**
     * Needs a PreferencesStore value, which the Context constructor stores for every kind except
     * 10. The store's own lock is held around the clear, so the clear cannot interleave with other
     * code that holds that lock; the method's monitor only serialises calls on this holder.
     */
    public synchronized void clearPreferences() {
        PreferencesStore preferencesStore = (PreferencesStore) this.value;
        ReentrantLock reentrantLock = preferencesStore.lock;
        reentrantLock.lock();
        try {
            preferencesStore.preferences.edit().clear().apply();
        } finally {
            reentrantLock.unlock();
        }
    }

    /**
     * The context is used only on the first call. Later calls return the existing instance
     * whatever context they pass. Kind 0 takes the preferences branch of the Context constructor.
     */
    public static synchronized TaggedHolder getOrCreate(Context context) {
        TaggedHolder current = instance;
        if (current != null) {
            return current;
        }
        return instance = new TaggedHolder(context, 0);
    }

    @Override
    public void cancel() {
        int i = this.kind;
        Object obj2 = this.value;
        // Kinds 3 and 16 do nothing here. Kind 18 opens the recharge helper screen from the
        // premium pay dialog. Any other kind finishes the RechargeActivity held in value.
        switch (i) {
            case 3:
            case 16:
                break;
            case 18:
                PremiumPayDialogAct premiumPayDialogAct = (PremiumPayDialogAct) obj2;
                IntentLauncher.start(premiumPayDialogAct, new Intent(premiumPayDialogAct, RechargeHelperActivity.class), null, null, 14);
                break;
            default:
                ((RechargeActivity) obj2).finish();
                return;
        }
    }

    /**
     * Forwards the failure unchanged to the wrapped ConnectionResultListener.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        ((ConnectionResultListener) this.value).onConnectionResult(connectionResult);
    }

    @Override
    public FileChannel openChannel() throws IOException {
        ParcelFileDescriptor parcelFileDescriptor = (ParcelFileDescriptor) this.value;
        // A stat size of -1 means the descriptor is not a regular file. In that case it is closed,
        // reported through a helper with the prefix Not a file:, and no channel is returned.
        if (parcelFileDescriptor.getStatSize() == -1L) {
            parcelFileDescriptor.close();
            com.facebook.appevents.k.g(parcelFileDescriptor, "Not a file: ");
            return null;
        }
        // From here the auto-close stream owns the descriptor, so closing the stream also closes
        // the descriptor.
        return new ParcelFileDescriptor.AutoCloseInputStream(parcelFileDescriptor).getChannel();
    }

    @Override
    public void onCheckedChanged(ChipGroup chipGroup, ArrayList arrayList) {
        ChipGroup chipGroup2 = (ChipGroup) this.value;
        if (chipGroup2.h.a_3) {
            chipGroup2.getCheckedChipId();
            throw null;
        }
    }

    @Override
    public void onCategorySelected() {
        PremiumBookshelfActivity premiumBookshelfActivity = (PremiumBookshelfActivity) this.value;
        ItemCollectionHolder itemCollectionHolder = premiumBookshelfActivity.categoryAdapter;
        // categoryAdapter must be set, or throwUninitialized reports it. The name comes from a
        // lookup over the adapter's names and ids, and no load starts when that lookup gives null.
        if (itemCollectionHolder == null) {
            ObjectUtils.throwUninitialized("categoryAdapter");
            throw null;
        }
        ArrayList arrayList = itemCollectionHolder.ids;
        String str = (String) kotlin.collections.a.b1(itemCollectionHolder.names, arrayList);
        if (str != null) {
            PremiumBookshelfViewModel.loadBooks(premiumBookshelfActivity.getViewModel(), str, false, 4);
        }
    }

    public static synchronized TaggedHolder getInstance(Context context) {
        // Passes the application context, so the shared instance is built from it and not from the
        // caller's own context.
        return getOrCreate(context.getApplicationContext());
    }

    /**
     * Value is the Vector made by the default branch of the int constructor. Vector methods are
     * synchronized, so pushes from several threads are not lost.
     */
    public void push(AutoUnlockSwitchListener autoUnlockSwitchListener) {
        ((Vector) this.value).addElement(autoUnlockSwitchListener);
    }

    @Override
    public void initialize(BindingBase bindingBase) {
        NamedThreadFactory namedThreadFactory = new NamedThreadFactory("EmojiCompatInitializer");
        // With core size 0, at most one thread and an unbounded queue, tasks run one at a time in
        // order. allowCoreThreadTimeOut lets that single thread end after 15 idle seconds.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(), namedThreadFactory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        // The runnable also receives the executor, along with this holder and the binding.
        threadPoolExecutor.execute(new DispatchingRunnable(this, 9, bindingBase, threadPoolExecutor));
    }

    @Override
    public Object apply(Object obj) {
        int i = this.kind;
        Object p1 = this.value;
        // Kind 12 returns value itself, cast to the result type; every other kind asks the wrapped
        // worker for its b() result.
        switch (i) {
            case 12:
                return (androidx.activity.result.a) p1;
            default:
                return ((AppEngagePublishTaskWorker) p1).b();
        }
    }

    @Override
    public void onFinished() {
        int i = this.kind;
        Object p0 = this.value;
        // Uses the same kind numbers as cancel. Kind 3 reports through the error router when one
        // is set, 16 asks the fragment for write-storage permission with request code 39321, 18
        // does nothing, and the default closes the recharge screen.
        switch (i) {
            case 3:
                ErrorCodeRouter errorCodeRouter = AppUtils3.appSettings;
                if (errorCodeRouter != null) {
                    ViewUtils.dispatchError(errorCodeRouter, (BenefitsActivity) p0, 0);
                    break;
                }
                break;
            case 16:
                ((Fragment) p0).requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 39321);
                break;
            case 18:
                break;
            default:
                RechargeActivity rechargeActivity = (RechargeActivity) p0;
                // The mdl and et of this event are later passed to the discount gift screen.
                EventLog rechargeLog = new EventLog(1, "2.15.50", rechargeActivity.getPreMdl(), rechargeActivity.getPreMdlID(), null, 0L, 0L, null, 240, null);
                SideWalkLog.INSTANCE.logEvent(rechargeLog);
                BillingPresenter billingPresenter = rechargeActivity.billingPresenter;
                // A presenter that was never created is skipped.
                if (billingPresenter != null) {
                    billingPresenter.active = false;
                }
                int i2 = DiscountGiftActivity.DEFAULT_CODE;
                DiscountGiftStarter.start(rechargeActivity, rechargeLog.getMdl(), rechargeLog.getEt());
                rechargeActivity.finish();
                break;
        }
    }

    @Override
    public void onItemClick(Object obj, String mdl, String et) {
        int i = this.kind;
        Object p0 = this.value;
        switch (i) {
            // Kind 4: the item is a content id. The click is tracked even when the fragment has no
            // context, but the event log and the detail screen only follow when it has one.
            case 4:
                String it = (String) obj;
                EventCodeKt.trackClick(it, mdl, et);
                CategoryContentFragment categoryContentFragment = (CategoryContentFragment) p0;
                Context context = categoryContentFragment.getContext();
                if (context != null) {
                    EventLog categoryLog = new EventLog(1, mdl, categoryContentFragment.extrasMdl, categoryContentFragment.extrasMdlId, null, 0L, 0L, et, 112, null);
                    int i2 = DetailActivity.defaultIndex;
                    DetailStarter.start(0, 112, context, it, categoryLog.getMdl(), categoryLog.getEt(), null);
                    SideWalkLog.INSTANCE.logEvent(categoryLog);
                }
                return;
            // Kind 9: the item is a chapter. The analytics params come from the loaded detail
            // payload and are empty when there is no result or payload yet; the completed flag is
            // passed as the negation of isStateOngoing.
            case 9:
                ModelChapter chapter = (ModelChapter) obj;
                DetailActivity detailActivity = (DetailActivity) p0;
                int i3 = DetailActivity.defaultIndex;
                ResultInfo resultInfo = (ResultInfo) detailActivity.getViewModel().detailResult.getValue();
                ModelDetail modelDetail;
                String params;
                if (resultInfo != null && (modelDetail = (ModelDetail) resultInfo.payload) != null) {
                    params = ComicUtils.buildAnalyticsParams(detailActivity.mangaId, modelDetail.getName(), modelDetail.isPlusCp(), null, 0L, null, !modelDetail.isStateOngoing(), modelDetail.isWaitFree(), 56);
                } else {
                    params = "";
                }
                EventLog chapterLog = new EventLog(1, mdl, detailActivity.getPreMdl(), detailActivity.getPreMdlID(), null, 0L, 0L, params, 112, null);
                SideWalkLog.INSTANCE.logEvent(chapterLog);
                int readerIndex = ComicsReaderActivity.defaultIndex;
                String mangaId = detailActivity.mangaId;
                int chapterIndex = chapter.getIndex();
                String chapterId = chapter.getId();
                // A chapter with a null id opens with id "0"; the remaining numeric arguments go
                // to ReaderLauncher unchanged.
                ReaderLauncher.launch(detailActivity, mangaId, chapterIndex, chapterId == null ? "0" : chapterId, detailActivity.sourceType, detailActivity.sourceContent, 0, 0, 0, 0L, chapterLog.getMdl(), chapterLog.getEt(), false, 10176);
                // If the screen was opened to pick a chapter, it finishes after launching the
                // reader; otherwise it stays open.
                if (detailActivity.selectChapter) {
                    detailActivity.finish();
                    return;
                }
                return;
            // Default kind: the item is a number that picks a login method. 1, 14, 6, 10 and 11
            // call the matching login with mdl, 7 starts the email login and then logs an event,
            // and any other number does nothing.
            default:
                int intValue = ((Number) obj).intValue();
                LoginActivity loginActivity = (LoginActivity) p0;
                if (intValue != 1) {
                    if (intValue != 14) {
                        if (intValue != 6) {
                            if (intValue != 7) {
                                if (intValue != 10) {
                                    if (intValue == 11) {
                                        int i4 = LoginActivity.DEFAULT_CODE;
                                        loginActivity.lineLogin(mdl);
                                        return;
                                    }
                                    return;
                                }
                                int i5 = LoginActivity.DEFAULT_CODE;
                                loginActivity.appleLogin(mdl);
                                return;
                            }
                            EventLog loginLog = new EventLog(1, "2.16.2", loginActivity.getPreMdl(), loginActivity.getPreMdlID(), null, 0L, 0L, null, 240, null);
                            loginActivity.emailLogin();
                            SideWalkLog.INSTANCE.logEvent(loginLog);
                            return;
                        }
                        int i6 = LoginActivity.DEFAULT_CODE;
                        loginActivity.twitterLogin(mdl);
                        return;
                    }
                    int i7 = LoginActivity.DEFAULT_CODE;
                    loginActivity.facebookLogin(mdl);
                    return;
                }
                int i8 = LoginActivity.DEFAULT_CODE;
                loginActivity.googleLogin(mdl);
                return;
        }
    }

    /**
     * The event object is ignored; every event refreshes the subscription plans.
     */
    @Override
    public void onEvent(Object obj) {
        SubscriptionActivity subscriptionActivity = (SubscriptionActivity) this.value;
        int i = SubscriptionActivity.DEFAULT_SOURCE_TYPE;
        subscriptionActivity.refreshPlans();
    }

    /**
     * Kind 10 keeps only the application context. Every other kind, including the shared kind 0,
     * loads the preferences store and reads the default sign-in account; when one exists, the
     * options stored under a key built from it are parsed. The parsed options are not kept, and a
     * JSONException is caught so the constructor still completes.
     */
    public TaggedHolder(Context context, int i) {
        this.kind = i;
        switch (i) {
            case 10:
                this.value = context.getApplicationContext();
                return;
            default:
                PreferencesStore preferencesStore = PreferencesStore.getInstance(context);
                this.value = preferencesStore;
                preferencesStore.load();
                String string = preferencesStore.getString("defaultGoogleSignInAccount");
                if (!TextUtils.isEmpty(string)) {
                    String string2 = preferencesStore.getString(PreferencesStore.buildKey("googleSignInOptions", string));
                    if (string2 != null) {
                        try {
                            GoogleSignInOptions.v0(string2);
                            return;
                        } catch (JSONException unused) {
                            return;
                        }
                    }
                    return;
                }
                return;
        }
    }

    /**
     * Resumes the continuation from a finished Task. An exception resumes it as a failure, a
     * cancelled task without an exception resumes it as cancelled, and otherwise the task's result
     * resumes it as a success.
     */
    @Override
    public void onComplete(Task task) {
        ContinuationHandler continuationHandler = (ContinuationHandler) this.value;
        Exception exception = task.getException();
        // The exception is checked before isCanceled, so a task that reports an exception always
        // resumes as a failure.
        if (exception == null) {
            if (task.isCanceled()) {
                continuationHandler.resumeCancelled(null);
                return;
            } else {
                continuationHandler.resumeWith(Result.constructor_impl(task.getResult()));
                return;
            }
        }
        continuationHandler.resumeWith(Result.constructor_impl(new Result.Failure(exception)));
    }

    /**
     * Kind 28 holds the last provider of a small graph built from the analytics sink. Each
     * provider is wrapped by SingletonFactory.wrap, and later factories receive earlier providers,
     * so the build order follows those dependencies.
     */
    public TaggedHolder(AnalyticsEventSink analyticsEventSink) {
        this.kind = 28;
        ModuleHolder moduleHolder = new ModuleHolder(analyticsEventSink);
        ScopedProvider provider = SingletonFactory.wrap(new FirstFactory(moduleHolder));
        ScopedProvider wrap = SingletonFactory.wrap(new SecondFactory(moduleHolder, provider));
        ScopedProvider wrap2 = SingletonFactory.wrap(new Registry(moduleHolder, 8));
        ScopedProvider wrap3 = SingletonFactory.wrap(new SkeletonScreen(wrap, 21, wrap2, moduleHolder));
        this.value = SingletonFactory.wrap(new Registry(wrap3, 9));
    }

    /**
     * Exactly one character is mapped through ConsentSettings.fromChar; null, empty or longer
     * strings give UNINITIALIZED. Example: "ab" has length 2, so it yields UNINITIALIZED.
     */
    public static TaggedHolder fromString(String str) {
        zzji fromChar;
        if (!TextUtils.isEmpty(str) && str.length() <= 1) {
            fromChar = ConsentSettings.fromChar(str.charAt(0));
        } else {
            fromChar = zzji.UNINITIALIZED;
        }
        return new TaggedHolder(fromChar, 26);
    }

    @Override
    public Object get() {
        // Needs value to be a CollectionInfoHolder whose own value is a Context. A new
        // MapEntryMetadata is built on every call, and nothing is cached.
        Context context = (Context) ((CollectionInfoHolder) this.value).value;
        return new MapEntryMetadata(context, new IapStoreCache(14), new JsonParser(14), false, 11);
    }

    @Override
    public void markPaid() {
        // A null value is allowed here and makes the call do nothing.
        ComicsPayViewModel comicsPayViewModel = (ComicsPayViewModel) this.value;
        if (comicsPayViewModel != null) {
            comicsPayViewModel.isAutoPay = true;
        }
    }

    public TaggedHolder(int i) {
        this.kind = i;
        switch (i) {
            // Kinds 2, 8, 20 and 21 build a counter starting at 0, a main-thread Handler, a Stack
            // for addRope and a LinkedHashMap; any other kind gets a Vector for push.
            case 2:
                this.value = new AtomicInteger(0);
                return;
            case 8: {
                Looper mainLooper = Looper.getMainLooper();
                Handler handler;
                // From API 28, AsyncHandlers.create builds the handler on the main looper.
                if (Build.VERSION.SDK_INT >= 28) {
                    handler = AsyncHandlers.create(mainLooper);
                } else {
                    // Older platforms reach the async Handler constructor through reflection
                    try {
                        handler = (Handler) Handler.class
                                .getDeclaredConstructor(Looper.class, Handler.Callback.class, boolean.class)
                                .newInstance(mainLooper, null, Boolean.TRUE);
                    } catch (IllegalAccessException | InstantiationException | NoSuchMethodException e) {
                        // If the constructor cannot be reached, a plain Handler on the main looper
                        // is used instead, without the async flag.
                        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e);
                        handler = new Handler(mainLooper);
                    } catch (InvocationTargetException e) {
                        // An exception thrown by the constructor itself is rethrown unchanged:
                        // runtime exceptions and errors directly, and checked ones through
                        // sneakyThrow.
                        Throwable cause = e.getCause();
                        if (cause instanceof RuntimeException) {
                            throw (RuntimeException) cause;
                        }
                        if (cause instanceof Error) {
                            throw (Error) cause;
                        }
                        UncheckedThrower.sneakyThrow(cause);
                        throw null;
                    }
                }
                this.value = handler;
                return;
            }
            case 20:
                this.value = new Stack<>();
                return;
            case 21:
                this.value = new LinkedHashMap<>();
                return;
            default:
                this.value = new Vector<>();
                return;
        }
    }

    /**
     * Adds one piece to the rope stack held in value. Balanced pieces are either pushed or merged
     * with shorter pieces on top. Unbalanced ropes are split, and their halves are added left then
     * right, which keeps the byte order.
     */
    public void addRope(ByteString byteString) {
        if (byteString.isBalanced()) {
            int size = byteString.size();
            int[] iArr = RopeByteString.minLengths;
            int binarySearch = Arrays.binarySearch(iArr, size);
            if (binarySearch < 0) {
                // A negative result encodes the insertion point as -(point+1), and this turns it
                // into the index just below that point. Example: a result of -4 means insertion
                // point 3, which gives index 2. An exact match keeps its own index. The entry
                // after that index must exist for the read below.
                binarySearch = (-(binarySearch + 1)) - 1;
            }
            int i = iArr[binarySearch + 1];
            Stack stack = (Stack) this.value;
            // If the top piece is shorter than the next bound, pieces are merged instead of
            // pushed. First, every top shorter than the current bound is folded into one; popped
            // pieces always go on the left, which keeps the byte order.
            if (!stack.isEmpty() && ((ByteString) stack.peek()).size() < i) {
                int i2 = iArr[binarySearch];
                ByteString byteString2 = (ByteString) stack.pop();
                while (!stack.isEmpty() && ((ByteString) stack.peek()).size() < i2) {
                    byteString2 = new RopeByteString((ByteString) stack.pop(), byteString2);
                }
                // The new piece joins on the right. The merged rope then keeps absorbing stack
                // tops while each one is shorter than the bound computed from the rope's growing
                // total length.
                RopeByteString ropeByteString = new RopeByteString(byteString2, byteString);
                while (!stack.isEmpty()) {
                    int[] iArr2 = RopeByteString.minLengths;
                    int binarySearch2 = Arrays.binarySearch(iArr2, ropeByteString.totalLength);
                    if (binarySearch2 < 0) {
                        binarySearch2 = (-(binarySearch2 + 1)) - 1;
                    }
                    if (((ByteString) stack.peek()).size() >= iArr2[binarySearch2 + 1]) {
                        break;
                    }
                    ropeByteString = new RopeByteString((ByteString) stack.pop(), ropeByteString);
                }
                stack.push(ropeByteString);
                return;
            }
            // The stack is empty or its top is long enough, so the piece becomes a new stack
            // entry.
            stack.push(byteString);
            return;
        }
        if (byteString instanceof RopeByteString) {
            RopeByteString ropeByteString2 = (RopeByteString) byteString;
            addRope(ropeByteString2.left);
            addRope(ropeByteString2.right);
            return;
        }
        String valueOf = String.valueOf(byteString.getClass());
        // An unbalanced piece that is not a RopeByteString is only reported and is not added to
        // the stack.
        Logger3.warn(ViewUtils.concat(new StringBuilder(valueOf.length() + 49), "Has a new type of ByteString been created? Found ", valueOf));
    }

    /**
     * Expects the CodedInput value of kind 14 and offers its backing array to the shared
     * BufferPool while holding the pool's lock.
     */
    public void recycle() {
        CodedInput codedInput = (CodedInput) this.value;
        BufferPool bufferPool = BufferPool.instance;
        byte[] array = codedInput.buffer.array();
        synchronized (bufferPool) {
            int i = bufferPool.size;
            // The array is kept only while the pool's counted size plus the array length stays
            // below MAX_POOL_SIZE; otherwise it is dropped.
            if (array.length + i < BufferLimits.MAX_POOL_SIZE) {
                bufferPool.size = i + array.length / 2;
                bufferPool.buffers.addLast(array);
            }
        }
    }
}
