/*
 * Bundles many unrelated roles into one class: the int kind, fixed in each constructor, decides
 * how the two untyped fields primary and secondary are read. Depending on kind they hold maps,
 * list builders, a billing logger and its base info, activities with an application id, task
 * sources, insets state or type-erasure helpers. Each method casts the fields to the types its
 * role expects, so it assumes an instance built by the matching constructor; onComplete,
 * onApplyWindowInsets and toString switch on kind to serve several roles. Some instances work
 * together: a kind-16 instance removes its task source from the secondary map of an owning kind-13
 * instance when its task completes, and the kind-26 constructor builds its lists from another
 * instance's builders. Threads share state only through the held objects, which are locked (maps,
 * sparse arrays, tracker locks) where more than one thread may reach them.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.WindowInsetsAnimation;

import androidx.viewpager.widget.ViewPager;
import androidx.work.impl.WorkDatabase_Impl;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.internal.firebase_auth_api.zzac;
import com.google.android.gms.internal.firebase_auth_api.zzaer;
import com.google.android.gms.internal.firebase_auth_api.zzahs;
import com.google.android.gms.internal.firebase_auth_api.zzt;
import com.google.android.gms.internal.measurement.zzda;
import com.google.android.gms.internal.measurement.zzo;
import com.google.android.gms.internal.play_billing.zzc;
import com.google.android.gms.internal.play_billing.zzeg;
import com.google.android.gms.internal.play_billing.zziu;
import com.google.android.gms.internal.play_billing.zziw;
import com.google.android.gms.internal.play_billing.zziy;
import com.google.android.gms.internal.play_billing.zzja;
import com.google.android.gms.internal.play_billing.zzjp;
import com.google.android.gms.internal.play_billing.zzjr;
import com.google.android.gms.internal.play_billing.zzjz;
import com.google.android.gms.internal.play_billing.zzkf;
import com.google.android.gms.internal.play_billing.zzkh;
import com.google.android.gms.internal.play_billing.zzkn;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.zzoh;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.recaptcha.Recaptcha;
import com.google.android.recaptcha.RecaptchaException;
import com.google.android.recaptcha.RecaptchaTasksClient;
import com.google.common.collect.ImmutableList;
import com.google.firebase.auth.internal.GenericIdpActivity;
import com.google.firebase.auth.internal.RecaptchaActivity;
import com.google.firebase.auth.internal.zzbu;

import j$.util.DesugarCollections;
import j$.util.Objects;
import j$.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.collections.builders.SetBuilder;
import kotlin.reflect.jvm.internal.impl.types.Variance;
import com.elnonix.manga.libbase.http.ApiClient;

/**
 * Implements several callback interfaces at once; an interface method shared by roles branches on
 * kind, while the others read the fields without checking kind.
 */
public final class EventSubscription implements IdRegistry, InsetsListener, OnCompleteListener, Continuation, FailureListener, zzo, EventInterceptor {
    /**
     * Final, so the role never changes after construction; onComplete, onApplyWindowInsets and
     * toString dispatch on it.
     */
    public final int kind;
    /**
     * Role-dependent; for the billing logger (kind 21) it holds the base info, and logWithCode and
     * logWithCodeTimeFlag replace it with an updated copy.
     */
    public Object primary;
    /**
     * Role-dependent companion of primary, e.g. the LogSink for kind 21, the owning instance for
     * kind 16, the tenant string for kind 20.
     */
    public Object secondary;

    /**
     * Creates the state of the argument-free roles; any kind not listed gets the id registry pair
     * read by getOrCreateId, a concurrent map plus a counter starting at 0.
     */
    public EventSubscription(int i) {
        this.kind = i;
        switch (i) {
            case 10:
                StateStore stateStore = new StateStore();
                this.primary = stateStore;
                this.secondary = new StateStoreView(stateStore, 25);
                return;
            case 13:
                // Kind 13: primary maps pending results to a Boolean and secondary maps task
                // completion sources to a Boolean, both read by failPending; weak keys let an
                // entry drop out once its key is otherwise unreachable.
                this.primary = DesugarCollections.synchronizedMap(new WeakHashMap());
                this.secondary = DesugarCollections.synchronizedMap(new WeakHashMap());
                return;
            case 15:
                // Kind 15: an empty cache from minimum version to status, plus the checker
                // getErrorCode calls on a cache miss.
                ServicesAvailability availability = ServicesAvailability.INSTANCE;
                this.primary = new SparseIntArray();
                this.secondary = availability;
                return;
            case 25:
                // Kind 25: two empty list builders; nothing is added to them here.
                this.primary = ImmutableList.builder();
                this.secondary = ImmutableList.builder();
                return;
            default:
                this.primary = new ConcurrentHashMap();
                this.secondary = new AtomicInteger(0);
                return;
        }
    }

    /**
     * Returns the mean of the first count entries, so count must not exceed values.length.
     * Example: values {1, 2, 3} with count 2 sums 1 + 2 = 3 and returns 1.5.
     */
    public static float average(float[] values, int count) {
        float sum = 0.0f;
        for (int i = 0; i < count; i++) {
            sum += values[i];
        }
        // For count <= 0 the loop does not run and sum stays 0; returning here avoids the float
        // division 0/0, which would give NaN.
        if (count <= 0) {
            return 0.0f;
        }
        return sum / count;
    }

    /**
     * An empty list yields the shared EntryList.EMPTY instead of a new object, so callers may get
     * the same instance back for every empty input.
     */
    public static EntryList fromList(List list) {
        if (list.isEmpty()) {
            return EntryList.EMPTY;
        }
        return new EntryList(list);
    }

    /**
     * Kind-12 completion step: removes this instance's source from the tracker's pending set while
     * holding the tracker's lock, the same lock other users of pendingSources are expected to
     * take.
     */
    private final void removeFromPending(Task task) {
        ServiceTaskTracker tracker = (ServiceTaskTracker) this.primary;
        TaskCompletionSource source = (TaskCompletionSource) this.secondary;
        synchronized (tracker.lock) {
            tracker.pendingSources.remove(source);
        }
    }

    /**
     * Combines the base info and the purchase event into one record and sends it through the
     * LogSink in secondary; a null event logs nothing, and any failure while building or sending
     * is written to the billing log and swallowed.
     */
    public void logPurchase(zzja event, zzjr baseInfo) {
        if (event == null) {
            return;
        }
        try {
            zzkf builder = zzkh.zza();
            builder.zzd(baseInfo);
            builder.zzb(event);
            ((LogSink) this.secondary).send((zzkh) builder.zzi());
        } catch (Throwable th) {
            zzc.zzp("BillingLogger", "Unable to log.", th);
        }
    }

    /**
     * Case 4 lets a ViewPager hand the same insets to every page and reports to its parent only
     * what all pages left unconsumed; the default case passes a copy of the stored padding to a
     * listener.
     */
    @Override
    public InsetsSnapshot onApplyWindowInsets(View view, InsetsSnapshot insets) {
        switch (this.kind) {
            case 4:
                ViewPager viewPager = (ViewPager) this.secondary;
                // Applies the insets to the pager itself first; if that consumes them there is
                // nothing left to spread over the children.
                InsetsSnapshot applied = ViewInsets.applyInsets(view, insets);
                if (!applied.impl.isConsumed()) {
                    // The Rect is reused across calls (created once in the ViewPager constructor),
                    // so it starts from the applied values each time.
                    Rect rect = (Rect) this.primary;
                    rect.left = applied.getLeft();
                    rect.top = applied.getTop();
                    rect.right = applied.getRight();
                    rect.bottom = applied.getBottom();
                    int childCount = viewPager.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        // Every child receives the full applied insets, not what the previous
                        // child left; taking the minimum per side keeps only what every child left
                        // unused. Example: applied top 48, children return top 0 and 48, so the
                        // reported top is 0.
                        InsetsSnapshot childInsets = ViewInsets.dispatchInsets(viewPager.getChildAt(i), applied);
                        rect.left = Math.min(childInsets.getLeft(), rect.left);
                        rect.top = Math.min(childInsets.getTop(), rect.top);
                        rect.right = Math.min(childInsets.getRight(), rect.right);
                        rect.bottom = Math.min(childInsets.getBottom(), rect.bottom);
                    }
                    return applied.replaceInsets(rect.left, rect.top, rect.right, rect.bottom);
                }
                return applied;
            default:
                PaddingInsetsListener listener = (PaddingInsetsListener) this.primary;
                RelativePadding padding = (RelativePadding) this.secondary;
                // Copying means the listener can change the padding it receives without altering
                // the stored RelativePadding, so every call starts from the same values.
                RelativePadding paddingCopy = new RelativePadding();
                paddingCopy.start = padding.start;
                paddingCopy.top = padding.top;
                paddingCopy.end = padding.end;
                paddingCopy.bottom = padding.bottom;
                return listener.onApplyInsets(view, insets, paddingCopy);
        }
    }

    /**
     * Kind 22: keeps the callbacks, registers a ConnectionListener bound to this instance on the
     * connection's client, and then starts primary as an empty HashSet.
     */
    public EventSubscription(BillingConnection connection, BillingCallbacks callbacks) {
        this.kind = 22;
        this.secondary = callbacks;
        ConnectionListener connectionListener = new ConnectionListener(this, 0);
        connection.client.zzf(connectionListener);
        this.primary = new HashSet();
    }

    /**
     * Kind 3: primary is a lazily created error type read by resolveType, secondary a stored
     * function over ErasureKey used by expandType; the string only labels the storage.
     */
    public EventSubscription(ErasureOptions options) {
        this.kind = 3;
        LockedStorage storage = new LockedStorage("Type parameter upper bound erasure results");
        this.primary = kotlin.a.a(new BoundSupplier(this, 13));
        this.secondary = storage.memoize(new BoundFunction(this, 28));
    }

    /**
     * Kind 20: the site key cache must not be null; the tenant string becomes the key under which
     * then() stores the fetched client.
     */
    public EventSubscription(SiteKeyCache siteKeyCache, String tenant) {
        this.kind = 20;
        this.secondary = tenant;
        Objects.requireNonNull(siteKeyCache);
        this.primary = siteKeyCache;
    }

    /**
     * Kind 7: splits animation bounds into lower and upper insets, which toString prints.
     */
    public EventSubscription(WindowInsetsAnimation.Bounds bounds) {
        this.kind = 7;
        this.primary = AnimationBounds.lower(bounds);
        this.secondary = AnimationBounds.upper(bounds);
    }

    /**
     * Kind 26: builds both lists from the builders held in the given instance's primary and
     * secondary.
     */
    public EventSubscription(EventSubscription builders) {
        this.kind = 26;
        this.primary = ((ListBuilder) builders.primary).build();
        this.secondary = ((ListBuilder) builders.secondary).build();
    }

    /**
     * The getClass calls fail with a NullPointerException on a null argument before anything is
     * stored.
     */
    public EventSubscription(WorkProcessor processor, WorkExecutor executor) {
        this.kind = 8;
        processor.getClass();
        executor.getClass();
        this.primary = processor;
        this.secondary = executor;
    }

    /**
     * Kind 16: primary is the source to forget, secondary the owner whose secondary map holds it;
     * onComplete removes it there.
     */
    public EventSubscription(EventSubscription owner, TaskCompletionSource taskCompletionSource) {
        this.kind = 16;
        this.primary = taskCompletionSource;
        Objects.requireNonNull(owner);
        this.secondary = owner;
    }

    /**
     * Kind 1: registers this instance as the state's commitHandler; commitPending then works on
     * the same state object.
     */
    public EventSubscription(DoubleBufferedState state) {
        this.kind = 1;
        this.primary = state;
        state.commitHandler = this;
    }

    /**
     * Kind 9: keeps the database and an EntityAdapter created over it.
     */
    public EventSubscription(WorkDatabase_Impl database) {
        this.kind = 9;
        this.primary = database;
        this.secondary = new EntityAdapter(database, 3);
    }

    /**
     * Kind 21: sets up the transport for billing log records; if any step throws, the LogSink is
     * kept but marked disabled, so building the logger never fails. Each payload is cast to zzeg
     * and encoded by its zzQ method.
     */
    public EventSubscription(Context context, zzjr baseInfo) {
        this.kind = 21;
        LogSink logSink = new LogSink(10);
        try {
            TransportHost.initialize(context);
            logSink.transport = TransportHost.getInstance().newFactory(TransportTargets.DEFAULT).getTransport("PLAY_BILLING_LIBRARY", new PayloadEncoding("proto"), payload -> ((zzeg) payload).zzQ());
        } catch (Throwable th) {
            logSink.disabled = true;
        }
        this.secondary = logSink;
        this.primary = baseInfo;
    }

    /**
     * Prefers the attributes' default type with star arguments; when there is no default type or
     * that conversion returns null, falls back to the error type created lazily in primary.
     */
    public ResolvedType resolveType(ErasureAttributes attributes) {
        PlainType defaultType = attributes.defaultType;
        if (defaultType != null) {
            ResolvedType starred = TypeUtils.withStarArguments(defaultType);
            if (starred != null) {
                return starred;
            }
        }
        return (ErrorTypeValue) ((LazyValue) this.primary).getValue();
    }

    /**
     * Packs both inputs into one ErasureKey so the stored function in secondary is called with a
     * single argument; null inputs fail here through getClass.
     */
    public TypeRef expandType(TypeParameter parameter, ErasureAttributes attributes) {
        parameter.getClass();
        attributes.getClass();
        return (TypeRef) ((MemoFunction) this.secondary).invoke(new ErasureKey(parameter, attributes));
    }

    /**
     * Hands out one stable int per string: the lock-free get serves known strings, and the second
     * get under the lock keeps two threads that miss together from taking two numbers. Example
     * with the counter at 0: "a" gets 0, "b" gets 1, "a" again returns 0.
     */
    public int getOrCreateId(String str) {
        ConcurrentHashMap concurrentHashMap = (ConcurrentHashMap) this.primary;
        concurrentHashMap.getClass();
        Integer num = (Integer) concurrentHashMap.get(str);
        if (num != null) {
            return num.intValue();
        }
        synchronized (concurrentHashMap) {
            Integer existing = (Integer) concurrentHashMap.get(str);
            if (existing != null) {
                return existing.intValue();
            }
            int getAndIncrement = ((AtomicInteger) this.secondary).getAndIncrement();
            // Every writer holds the map's lock and the key was absent at the second check, so
            // putIfAbsent always stores the new number here.
            concurrentHashMap.putIfAbsent(str, Integer.valueOf(getAndIncrement));
            return getAndIncrement;
        }
    }

    /**
     * getIdentifier returns 0 when no string resource of that name exists in the package taken in
     * the Context constructor, which is turned into null.
     */
    public String getStringResourceByName(String str) {
        String packageName = (String) this.secondary;
        Resources resources = (Resources) this.primary;
        int identifier = resources.getIdentifier(str, "string", packageName);
        if (identifier == 0) {
            return null;
        }
        return resources.getString(identifier);
    }

    /**
     * Forwards the event to the zzda in primary; a RemoteException is not rethrown but logged as a
     * warning, and only when the host from the service in secondary exists.
     */
    public void dispatchEvent(Bundle bundle, String origin, String name, long timestamp) {
        try {
            ((zzda) this.primary).zze(origin, name, bundle, timestamp);
        } catch (RemoteException e) {
            MeasurementHost host = ((AppMeasurementDynamiteService) this.secondary).a;
            if (host != null) {
                MeasurementLogger logger = host.logger;
                MeasurementHost.ensureLogger(logger);
                logger.warning.logException(e, "Event interceptor threw exception");
            }
        }
    }

    /**
     * Sorts a trigger registration failure into one of three outcomes: retry later with a reset
     * delay counter, retry with a growing delay, or drop the trigger after recording it.
     */
    public void handleRegistrationFailure(Throwable th) {
        int i;
        zzoh trigger = (zzoh) this.primary;
        com.google.android.gms.measurement.internal.b registrar = (com.google.android.gms.measurement.internal.b) this.secondary;
        registrar.P0();
        registrar.j = false;
        MeasurementHost host = (MeasurementHost) registrar.b_3;
        MeasurementConfig config = host.config;
        MeasurementLogger logger = host.logger;
        // With the flag off, or when the throwable has no message, every failure takes the middle
        // outcome (i = 2).
        if (config.isFlagEnabled(null, MeasurementFlags.CLASSIFY_TRIGGER_ERRORS)) {
            String message = th.getMessage();
            registrar.o = false;
            if (message != null) {
                // IllegalStateException, "garbage collected" messages and a
                // ServiceUnavailableException count as retriable (i = 1); a message containing
                // "Background" additionally sets registrar.o.
                if (!(th instanceof IllegalStateException) && !message.contains("garbage collected") && !th.getClass().getSimpleName().equals("ServiceUnavailableException")) {
                    // A SecurityException is dropped (i = 3) unless its message ends with
                    // "READ_DEVICE_CONFIG", which falls to the middle outcome.
                    if ((th instanceof SecurityException) && !message.endsWith("READ_DEVICE_CONFIG")) {
                        i = 3;
                    } else {
                        i = 2;
                    }
                } else {
                    if (message.contains("Background")) {
                        registrar.o = true;
                    }
                    i = 1;
                }
            } else {
                i = 2;
            }
        } else {
            i = 2;
        }
        // Maps 1, 2, 3 to 0, 1, 2: 0 is the retriable path at the end, 1 the delayed retry,
        // anything else drops the trigger.
        int outcome = i - 1;
        if (outcome != 0) {
            if (outcome != 1) {
                MeasurementHost.ensureLogger(logger);
                logger.error.log("registerTriggerAsync failed. Dropping URI. App ID, Throwable", MeasurementLogger.sanitize(host.identity().getAppId()), th);
                // Dropping still records the trigger through sendUriSources before the counter is
                // reset to 1.
                sendUriSources();
                registrar.k = 1;
                registrar.o1();
                return;
            }
            // The trigger is queued again in every delayed-retry case, even when no retry is
            // scheduled below.
            registrar.n1().add(trigger);
            // Once the counter exceeds the MAX_TRIGGER_RETRY_DELAY flag value it is reset to 1 and
            // only a warning is logged, so the doubling restarts on the next failure.
            if (registrar.k > ((Integer) MeasurementFlags.MAX_TRIGGER_RETRY_DELAY.get(null)).intValue()) {
                registrar.k = 1;
                MeasurementHost.ensureLogger(logger);
                logger.warning.log("registerTriggerAsync failed. May try later. App ID, throwable", MeasurementLogger.sanitize(host.identity().getAppId()), MeasurementLogger.sanitize(th.toString()));
                return;
            }
            MeasurementHost.ensureLogger(logger);
            logger.warning.logDetailed("registerTriggerAsync failed. App ID, delay in seconds, throwable", MeasurementLogger.sanitize(host.identity().getAppId()), MeasurementLogger.sanitize(String.valueOf(registrar.k)), MeasurementLogger.sanitize(th.toString()));
            // The counter is read as seconds and doubled after scheduling. Example from 1: retries
            // after 1000 ms, 2000 ms, 4000 ms, until the counter passes the flag's limit.
            int delaySeconds = registrar.k;
            // The RetryTask is created once and reused for later retries.
            if (registrar.l == null) {
                registrar.l = new RetryTask(registrar, host, 1);
            }
            registrar.l.scheduleIn(delaySeconds * 1000L);
            int currentDelay = registrar.k;
            registrar.k = currentDelay + currentDelay;
            return;
        }
        // Retriable errors queue the trigger without scheduling a retry and reset the counter, so
        // a later delayed retry starts again at one second.
        MeasurementHost.ensureLogger(logger);
        logger.warning.log("registerTriggerAsync failed with retriable error. Will try later. App ID, throwable", MeasurementLogger.sanitize(host.identity().getAppId()), MeasurementLogger.sanitize(th.toString()));
        registrar.k = 1;
        registrar.n1().add(trigger);
    }

    /**
     * Does nothing unless the state is dirty; otherwise copies both two-element pending arrays
     * into the committed arrays between beforeCommit and afterCommit.
     */
    public void commitPending() {
        if (!((DoubleBufferedState) this.primary).dirty) {
            return;
        }
        DoubleBufferedState state = (DoubleBufferedState) this.primary;
        state.beforeCommit();
        for (int i = 0; i < 2; i++) {
            state.committedFirst[i] = state.pendingFirst[i];
            state.committedSecond[i] = state.pendingSecond[i];
        }
        state.afterCommit();
    }

    /**
     * Runs the start of the work on the serial executor so starts and stops for the processor are
     * queued rather than run on the caller's thread.
     */
    public void enqueueTask(WorkToken token, WorkExtras extras) {
        StartWorkTask startWorkTask = new StartWorkTask((WorkProcessor) this.primary, token, extras);
        ((SerialWorkExecutor) ((WorkExecutor) this.secondary)).execute(startWorkTask);
    }

    /**
     * Builds a StopWorkTask with false and the given count and queues it on the same serial
     * executor as enqueueTask, keeping start and stop in submission order.
     */
    public void enqueueWithCount(WorkToken token, int i) {
        token.getClass();
        WorkExecutor executor = (WorkExecutor) this.secondary;
        StopWorkTask stopWorkTask = new StopWorkTask((WorkProcessor) this.primary, token, false, i);
        ((SerialWorkExecutor) executor).execute(stopWorkTask);
    }

    /**
     * Erases a bound to the set of types that stand for it: a class bound keeps each argument that
     * is still usable and replaces the rest with star projections, a type parameter bound is
     * followed through its own upper bounds, and any other classifier yields an empty set.
     */
    public Set collectSupertypeBounds(kotlin.reflect.jvm.internal.impl.types.b erasure, List list, ErasureAttributes attributes) {
        Substitutor substitutor = erasure.a_3;
        SetBuilder builder = new SetBuilder();
        Iterator it = list.iterator();
        if (!it.hasNext()) {
            return builder.build();
        }
        // Only the first element of the list is examined; an empty list gives an empty set.
        TypeRef bound = (TypeRef) it.next();
        Classifier classifier = bound.getConstructor().getClassifier();
        if (classifier instanceof ClassDeclaration) {
            Set set = attributes.visitedParameters;
            ResolvedType unwrapped = bound.unwrap();
            ResolvedType erased = unwrapped;
            // A flexible type is erased in its lower and upper bounds separately, each by the same
            // argument rule, and then recombined.
            if (unwrapped instanceof FlexType) {
                PlainType lower = ((FlexType) unwrapped).lowerBound;
                if (!lower.getConstructor().getParameters().isEmpty() && lower.getConstructor().getClassifier() != null) {
                    Iterable lowerParameters = lower.getConstructor().getParameters();
                    ArrayList arrayList = new ArrayList(CollectionHelpers.collectionSizeOrDefault(lowerParameters, 10));
                    Iterator it2 = lowerParameters.iterator();
                    while (it2.hasNext()) {
                        TypeParameter parameter = (TypeParameter) it2.next();
                        List arguments = bound.getArguments();
                        // Each parameter's argument is taken from the bound's argument list by the
                        // parameter's index and becomes a star projection when the parameter is
                        // already in the visited set, when there is no argument, or when the
                        // substitutor returns null for its type.
                        TypeArgument argument = (TypeArgument) kotlin.collections.a.b1(parameter.getIndex(), arguments);
                        if (set == null || !set.contains(parameter)) {
                            if (argument == null) {
                                argument = null;
                            } else {
                                TypeRef argumentType = argument.getType();
                                argumentType.getClass();
                                if (substitutor.substitute(argumentType) == null) {
                                    argument = null;
                                }
                            }
                            if (argument == null) {
                                argument = new StarArgument(parameter);
                            }
                        } else {
                            argument = new StarArgument(parameter);
                        }
                        arrayList.add(argument);
                    }
                    // Only constructors with parameters and a classifier are rebuilt; otherwise
                    // the bound keeps its original arguments.
                    lower = TypeReplacer.replace(lower, arrayList, null, 2);
                }
                PlainType upper = ((FlexType) unwrapped).upperBound;
                if (!upper.getConstructor().getParameters().isEmpty() && upper.getConstructor().getClassifier() != null) {
                    Iterable upperParameters = upper.getConstructor().getParameters();
                    ArrayList arrayList2 = new ArrayList(CollectionHelpers.collectionSizeOrDefault(upperParameters, 10));
                    Iterator it3 = upperParameters.iterator();
                    while (it3.hasNext()) {
                        TypeParameter parameter = (TypeParameter) it3.next();
                        List arguments = bound.getArguments();
                        TypeArgument argument = (TypeArgument) kotlin.collections.a.b1(parameter.getIndex(), arguments);
                        if (set == null || !set.contains(parameter)) {
                            if (argument == null) {
                                argument = null;
                            } else {
                                TypeRef argumentType = argument.getType();
                                argumentType.getClass();
                                if (substitutor.substitute(argumentType) == null) {
                                    argument = null;
                                }
                            }
                            if (argument == null) {
                                argument = new StarArgument(parameter);
                            }
                        } else {
                            argument = new StarArgument(parameter);
                        }
                        arrayList2.add(argument);
                    }
                    upper = TypeReplacer.replace(upper, arrayList2, null, 2);
                }
                erased = TypeFactory.flexible(lower, upper);
            } else if (unwrapped instanceof PlainType) {
                PlainType plainType = (PlainType) unwrapped;
                if (!plainType.getConstructor().getParameters().isEmpty() && plainType.getConstructor().getClassifier() != null) {
                    Iterable plainParameters = plainType.getConstructor().getParameters();
                    ArrayList arrayList3 = new ArrayList(CollectionHelpers.collectionSizeOrDefault(plainParameters, 10));
                    Iterator it4 = plainParameters.iterator();
                    while (it4.hasNext()) {
                        TypeParameter parameter = (TypeParameter) it4.next();
                        List arguments = bound.getArguments();
                        TypeArgument argument = (TypeArgument) kotlin.collections.a.b1(parameter.getIndex(), arguments);
                        if (set == null || !set.contains(parameter)) {
                            if (argument == null) {
                                argument = null;
                            } else {
                                TypeRef argumentType = argument.getType();
                                argumentType.getClass();
                                if (substitutor.substitute(argumentType) == null) {
                                    argument = null;
                                }
                            }
                            if (argument == null) {
                                argument = new StarArgument(parameter);
                            }
                        } else {
                            argument = new StarArgument(parameter);
                        }
                        arrayList3.add(argument);
                    }
                    erased = TypeReplacer.replace(plainType, arrayList3, null, 2);
                }
            } else {
                WhenErrors.noBranchMatched();
                return null;
            }
            // TypeEnhancement.inherit pairs the erased type with the unwrapped original before it
            // is passed on with OUT_VARIANCE.
            builder.add(erasure.f(TypeEnhancement.inherit(erased, unwrapped), Variance.OUT_VARIANCE));
        } else if (classifier instanceof TypeParameter) {
            Set visited = attributes.visitedParameters;
            // A parameter already in the visited set is not expanded again; it resolves to the
            // default or error type from resolveType.
            if (visited != null && visited.contains(classifier)) {
                builder.add(resolveType(attributes));
            } else {
                List upperBounds = ((TypeParameter) classifier).getUpperBounds();
                upperBounds.getClass();
                // Otherwise the parameter's own upper bounds are erased recursively and all their
                // results are added.
                builder.addAll(collectSupertypeBounds(erasure, upperBounds, attributes));
            }
        }
        return builder.build();
    }

    /**
     * Returns 0 at once for clients that do not need the services; otherwise answers from the
     * cache by minimum version, then from any cached higher version that was 0, and only then asks
     * the checker, caching whatever it returns.
     */
    public int getErrorCode(Context context, ApiClient client) {
        Checks.notNull(context);
        Checks.notNull(client);
        if (!client.requiresGooglePlayServices()) {
            return 0;
        }
        int minApkVersion = client.getMinApkVersion();
        int cachedStatus = getCachedStatus(minApkVersion);
        // A status already cached for this exact version is returned without taking the lock a
        // second time.
        if (cachedStatus != -1) {
            return cachedStatus;
        }
        SparseIntArray sparseIntArray = (SparseIntArray) this.primary;
        synchronized (sparseIntArray) {
            int status = 0;
            int i = 0;
            while (true) {
                if (i >= sparseIntArray.size()) {
                    status = -1;
                    break;
                }
                int keyAt = sparseIntArray.keyAt(i);
                // A 0 cached for a higher required version means the installed services satisfy
                // this lower one too. Example: cache {200: 0} and minimum 150 gives 0 without a
                // check, and 150 is cached as 0.
                if (keyAt > minApkVersion && sparseIntArray.get(keyAt) == 0) {
                    break;
                }
                i++;
            }
            // No usable entry was found, so the checker decides and its result is cached even when
            // it is an error code.
            if (status == -1) {
                status = ((ServicesAvailability) this.secondary).checkAvailability(context, minApkVersion);
            }
            sparseIntArray.put(minApkVersion, status);
            return status;
        }
    }

    /**
     * Returns -1 when the version has no cached status, the value getErrorCode treats as a miss.
     */
    public int getCachedStatus(int i) {
        int status;
        SparseIntArray sparseIntArray = (SparseIntArray) this.primary;
        synchronized (sparseIntArray) {
            status = sparseIntArray.get(i, -1);
        }
        return status;
    }

    /**
     * Completion handler for several roles: kinds 12 and the default drop a source from a tracker,
     * kind 16 drops it from the owner's map, and kinds 18 and 19 open the sign-in or reCAPTCHA URL
     * carried by the task result.
     */
    @Override
    public void onComplete(Task task) {
        switch (this.kind) {
            case 12:
                removeFromPending(task);
                return;
            case 16:
                ((Map) ((EventSubscription) this.secondary).secondary).remove((TaskCompletionSource) this.primary);
                return;
            case 18:
                GenericIdpActivity genericIdpActivity = (GenericIdpActivity) this.primary;
                String applicationId = (String) this.secondary;
                AuthLog idpLog = GenericIdpActivity.c;
                Intent viewIntent = new Intent("android.intent.action.VIEW");
                // Opening a URL needs some activity able to handle VIEW; without one the activity
                // reports the failure through zzaer.zzb with the application id.
                if (genericIdpActivity.getPackageManager().resolveActivity(viewIntent, 0) != null) {
                    List<ResolveInfo> customTabServices = genericIdpActivity.getPackageManager().queryIntentServices(new Intent("android.support.customtabs.action.CustomTabsService"), 0);
                    // When any custom tabs service is installed the URL opens in a custom tab;
                    // otherwise a browser intent carrying the application id as an extra is
                    // started.
                    if (customTabServices != null && !customTabServices.isEmpty()) {
                        CustomTabLauncher launcher = new CustomTabLauncherBuilder().build();
                        Log.i("GenericIdpActivity", "Opening IDP Sign In link in a custom chrome tab.");
                        launcher.launchUrl(genericIdpActivity, (Uri) task.getResult());
                        return;
                    }
                    Intent browserIntent = new Intent("android.intent.action.VIEW", (Uri) task.getResult());
                    browserIntent.putExtra("com.android.browser.application_id", applicationId);
                    Log.i("GenericIdpActivity", "Opening IDP Sign In link in a browser window.");
                    browserIntent.addFlags(1073741824);
                    browserIntent.addFlags(268435456);
                    genericIdpActivity.startActivity(browserIntent);
                    return;
                }
                Log.e("GenericIdpActivity", "Device cannot resolve intent for: android.intent.action.VIEW");
                zzaer.zzb(genericIdpActivity, applicationId);
                return;
            // Same choice as kind 18, but here the two flags are also added to the custom tab's
            // intent and the success paths write no info log.
            case 19:
                RecaptchaActivity recaptchaActivity = (RecaptchaActivity) this.primary;
                String recaptchaApplicationId = (String) this.secondary;
                AuthLog recaptchaLog = RecaptchaActivity.c;
                Intent recaptchaViewIntent = new Intent("android.intent.action.VIEW");
                if (recaptchaActivity.getPackageManager().resolveActivity(recaptchaViewIntent, 0) != null) {
                    List<ResolveInfo> recaptchaCustomTabServices = recaptchaActivity.getPackageManager().queryIntentServices(new Intent("android.support.customtabs.action.CustomTabsService"), 0);
                    if (recaptchaCustomTabServices != null && !recaptchaCustomTabServices.isEmpty()) {
                        CustomTabLauncher recaptchaLauncher = new CustomTabLauncherBuilder().build();
                        recaptchaLauncher.intent.addFlags(1073741824);
                        recaptchaLauncher.intent.addFlags(268435456);
                        recaptchaLauncher.launchUrl(recaptchaActivity, (Uri) task.getResult());
                        return;
                    }
                    Intent recaptchaBrowserIntent = new Intent("android.intent.action.VIEW", (Uri) task.getResult());
                    recaptchaBrowserIntent.putExtra("com.android.browser.application_id", recaptchaApplicationId);
                    recaptchaBrowserIntent.addFlags(1073741824);
                    recaptchaBrowserIntent.addFlags(268435456);
                    recaptchaActivity.startActivity(recaptchaBrowserIntent);
                    return;
                }
                Log.e("RecaptchaActivity", "Device cannot resolve intent for: android.intent.action.VIEW");
                zzaer.zzb(recaptchaActivity, recaptchaApplicationId);
                return;
            // Default role: same removal as removeFromPending, but from a ClientTaskTracker under
            // its lock.
            default:
                ClientTaskTracker tracker = (ClientTaskTracker) this.primary;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.secondary;
                synchronized (tracker.lock) {
                    tracker.pendingSources.remove(taskCompletionSource);
                }
                return;
        }
    }

    /**
     * Fails outstanding results with the given status: with force every entry is failed, otherwise
     * only those whose Boolean value is true.
     */
    public void failPending(Status status, boolean force) {
        HashMap hashMap;
        Map map = (Map) this.primary;
        // Each map is copied under its own lock and the copies are walked afterwards, so failure
        // callbacks never run while a lock is held and entries removed meanwhile (as onComplete
        // kind 16 does) cannot disturb the loop.
        synchronized (map) {
            hashMap = new HashMap(map);
        }
        HashMap sourceMap;
        Map sources = (Map) this.secondary;
        synchronized (sources) {
            sourceMap = new HashMap(sources);
        }
        Iterator it = hashMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            if (force || ((Boolean) entry.getValue()).booleanValue()) {
                ((BasePendingResult) entry.getKey()).forceFailureUnlessReady(status);
            }
        }
        Iterator it2 = sourceMap.entrySet().iterator();
        while (it2.hasNext()) {
            Map.Entry sourceEntry = (Map.Entry) it2.next();
            if (force || ((Boolean) sourceEntry.getValue()).booleanValue()) {
                ((TaskCompletionSource) sourceEntry.getKey()).trySetException(new ApiException(status));
            }
        }
    }

    /**
     * Writes the primary list of cluster entries into a Bundle under short keys; each entry
     * becomes an entry bundle holding an entity bundle, which in turn holds the image set bundle.
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        // Key "A" on the top bundle is always written as false; "C" is added only when the list
        // has entries.
        bundle.putBoolean("A", false);
        if (!((ImmutableList) this.primary).isEmpty()) {
            ArrayList arrayList = new ArrayList();
            Iterator it = ((ImmutableList) this.primary).iterator();
            while (it.hasNext()) {
                ClusterEntry entry = (ClusterEntry) it.next();
                Bundle entryBundle = new Bundle();
                entryBundle.putInt("E_T", 8);
                EntityData entity = entry.entity;
                Bundle entityBundle = new Bundle();
                ImageSet imageSet = (ImageSet) entity.imageSet;
                Bundle imageSetBundle = new Bundle();
                if (!TextUtils.isEmpty(null)) {
                    imageSetBundle.putString("A", null);
                }
                List images = imageSet.images;
                // Every image writes width and height under "B" and "C" and zeros under "E" and
                // "F"; the URI under "A" only when present.
                if (!images.isEmpty()) {
                    ArrayList imageBundles = new ArrayList();
                    for (ImageInfo image : (List<ImageInfo>) images) {
                        Bundle imageBundle = new Bundle();
                        Uri imageUri = image.uri;
                        if (imageUri != null) {
                            imageBundle.putParcelable("A", imageUri);
                        }
                        imageBundle.putInt("B", image.width);
                        imageBundle.putInt("C", image.height);
                        imageBundle.putInt("E", 0);
                        imageBundle.putInt("F", 0);
                        if (!TextUtils.isEmpty(null)) {
                            imageBundle.putString("D", null);
                        }
                        imageBundles.add(imageBundle);
                    }
                    imageSetBundle.putParcelableArrayList("B", imageBundles);
                }
                entityBundle.putBundle("A", imageSetBundle);
                Uri actionUri = (Uri) entity.actionUri;
                // Optional entity fields (action URI, title, subtitle, labels, timestamp, count)
                // are written only when present, so a reader must handle missing keys.
                if (actionUri != null) {
                    entityBundle.putParcelable("C", actionUri);
                }
                String title = entity.title;
                if (!TextUtils.isEmpty(title)) {
                    entityBundle.putString("B", title);
                }
                entityBundle.putInt("E", 0);
                entityBundle.putBoolean("F", false);
                String subtitle = entity.subtitle;
                if (!TextUtils.isEmpty(subtitle)) {
                    entityBundle.putString("H", subtitle);
                }
                ImmutableList labels = (ImmutableList) entity.labels;
                if (!labels.isEmpty()) {
                    entityBundle.putStringArray("I", (String[]) labels.toArray(new String[0]));
                }
                Long timestamp = (Long) entity.timestamp;
                if (timestamp != null) {
                    entityBundle.putLong("J", timestamp);
                }
                Integer count = (Integer) entity.count;
                if (count != null) {
                    entityBundle.putInt("K", count);
                }
                entityBundle.putInt("L", entity.type);
                ImmutableList extras = (ImmutableList) entity.extras;
                // Extras are written under "G" only as an empty list; a non-empty extras list is
                // passed to BundleErrors.unsupportedItem and the method returns null.
                if (!extras.isEmpty()) {
                    ArrayList extraBundles = new ArrayList();
                    if (extras.size() > 0) {
                        extras.get(0).getClass();
                        BundleErrors.unsupportedItem();
                        return null;
                    }
                    entityBundle.putParcelableArrayList("G", extraBundles);
                }
                entryBundle.putBundle("A", entityBundle);
                List tags = entry.tags;
                if (!tags.isEmpty()) {
                    entryBundle.putStringArray("B", (String[]) tags.toArray(new String[0]));
                }
                Integer rank = entry.rank;
                if (rank != null) {
                    entryBundle.putInt("D", rank);
                }
                if (!TextUtils.isEmpty(null)) {
                    entryBundle.putString("F", null);
                }
                arrayList.add(entryBundle);
            }
            bundle.putParcelableArrayList("C", arrayList);
        }
        // An empty secondary list leaves the bundle as built; a non-empty one goes to
        // BundleErrors.unsupportedItem as the extras do.
        ImmutableList secondaryList = (ImmutableList) this.secondary;
        if (secondaryList.isEmpty()) {
            return bundle;
        }
        ArrayList arrayList2 = new ArrayList();
        if (secondaryList.size() <= 0) {
            bundle.putParcelableArrayList("D", arrayList2);
            return bundle;
        }
        secondaryList.get(0).getClass();
        BundleErrors.unsupportedItem();
        return null;
    }

    /**
     * Adds the failed trigger's pair to the stored sparse map and saves the whole map back as two
     * parallel arrays in one Bundle.
     */
    public void sendUriSources() {
        MeasurementHost host = (MeasurementHost) ((com.google.android.gms.measurement.internal.b) this.secondary).b_3;
        MeasurementPrefs prefs = host.prefs;
        MeasurementHost.ensurePrefs(prefs);
        SparseArray uriSources = prefs.getUriSources();
        zzoh trigger = (zzoh) this.primary;
        // SparseArray.put replaces any earlier value for the same key, so each key is stored once
        // with its latest value.
        uriSources.put(trigger.c, Long.valueOf(trigger.b));
        MeasurementPrefs storedPrefs = host.prefs;
        MeasurementHost.ensurePrefs(storedPrefs);
        // Index i of both arrays describes the same entry. Example: map {3: 100, 7: 200} is saved
        // as uriSources [3, 7] and uriTimestamps [100, 200].
        int[] sources = new int[uriSources.size()];
        long[] timestamps = new long[uriSources.size()];
        for (int i = 0; i < uriSources.size(); i++) {
            sources[i] = uriSources.keyAt(i);
            timestamps[i] = ((Long) uriSources.valueAt(i)).longValue();
        }
        Bundle bundle = new Bundle();
        bundle.putIntArray("uriSources", sources);
        bundle.putLongArray("uriTimestamps", timestamps);
        storedPrefs.uriSourcesPref.set(bundle);
    }

    /**
     * Logs the event with the current base info; any failure is written to the billing log and
     * swallowed.
     */
    public void logSimple(zziw event) {
        try {
            logWithData(event, (zzjr) this.primary);
        } catch (Throwable th) {
            zzc.zzp("BillingLogger", "Unable to log.", th);
        }
    }

    /**
     * The code is written into a new base info that replaces primary, so it also applies to every
     * later log call on this instance.
     */
    public void logWithCode(zziw event, int code) {
        try {
            zzjp infoBuilder = (zzjp) ((zzjr) this.primary).zzq();
            infoBuilder.zzc(code);
            this.primary = (zzjr) infoBuilder.zzi();
            logSimple(event);
        } catch (Throwable th) {
            zzc.zzp("BillingLogger", "Unable to log.", th);
        }
    }

    /**
     * Turns the site key lookup into a task for a reCAPTCHA client: a failed lookup or a site key
     * path that cannot be used becomes a failed task, and a usable key starts the client fetch,
     * which is cached per tenant and returned.
     */
    @Override
    public Object then(Task task) throws ApiException, RecaptchaException {
        Exception exception = null;
        if (task.isSuccessful()) {
            zzahs response = (zzahs) task.getResult();
            String siteKeyPath = response.zza();
            // When zzac.zzc accepts the returned path, the tenant is reported as having no site
            // key configured.
            if (zzac.zzc(siteKeyPath)) {
                exception = new zzbu(Texts.join("No Recaptcha Enterprise siteKey configured for tenant/project ", (String) this.secondary));
            } else {
                // The path must split on '/' into exactly four parts and the last one is the key.
                // Example: "projects/p/keys/k" gives ["projects", "p", "keys", "k"], so the key is
                // "k"; "keys/k" gives two parts and is rejected.
                List<String> parts = zzt.zza('/').zza((CharSequence) siteKeyPath);
                String siteKey = parts.size() != 4 ? null : parts.get(3);
                if (TextUtils.isEmpty(siteKey)) {
                    exception = new Exception(Texts.join("Invalid siteKey format ", siteKeyPath));
                } else {
                    if (Log.isLoggable("RecaptchaHandler", 4)) {
                        Log.i("RecaptchaHandler", "Successfully obtained site key for tenant " + ((String) this.secondary));
                    }
                    RecaptchaClientFactory clientFactory = (RecaptchaClientFactory) ((SiteKeyCache) this.primary).clientFactory;
                    AppHandle app = (AppHandle) ((SiteKeyCache) this.primary).app;
                    app.ensureActive();
                    Application application = (Application) app.context;
                    clientFactory.getClass();
                    Task<RecaptchaTasksClient> fetchTaskClient = Recaptcha.fetchTaskClient(application, siteKey);
                    SiteKeyCache siteKeyCache = (SiteKeyCache) this.primary;
                    String tenant = (String) this.secondary;
                    // Response and client task are stored together under the cache lock so readers
                    // see both for the same fetch; an earlier client for the tenant is replaced.
                    synchronized (siteKeyCache.lock) {
                        siteKeyCache.lastConfig = response;
                        ((HashMap) siteKeyCache.clients).put(tenant, fetchTaskClient);
                    }
                    // Returning the fetch task lets a continuation chain wait for the client
                    // itself.
                    return fetchTaskClient;
                }
            }
        } else {
            // The cause must carry a message; it is rewrapped as zzbu so both failure paths
            // produce the same kind of failed task.
            Throwable failure = task.getException();
            Checks.notNull(failure);
            String message = failure.getMessage();
            Checks.notNull(message);
            exception = new zzbu(message);
        }
        return Tasks.forException(exception);
    }

    @Override
    public String toString() {
        // Kind 7 prints its lower and upper insets; every other kind uses the default Object form.
        switch (this.kind) {
            case 7:
                return "Bounds{lower=" + ((InsetsValue) this.primary) + " upper=" + ((InsetsValue) this.secondary) + "}";
            default:
                return super.toString();
        }
    }

    /**
     * The code is kept in primary like logWithCode, but a non-zero timestamp is added only to the
     * copy for this event; 0 means no timestamp is set.
     */
    public void logWithTimestamp(zziw event, int code, long timestamp) {
        try {
            zzjp infoBuilder = (zzjp) ((zzjr) this.primary).zzq();
            infoBuilder.zzc(code);
            zzjr info = (zzjr) infoBuilder.zzi();
            this.primary = info;
            if (timestamp != 0) {
                zzjp timedBuilder = (zzjp) info.zzq();
                timedBuilder.zze(timestamp);
                info = (zzjr) timedBuilder.zzi();
            }
            logWithData(event, info);
        } catch (Throwable th) {
            zzc.zzp("BillingLogger", "Unable to log.", th);
        }
    }

    /**
     * Sets the flag in the event's details and logs it; primary is not changed, and a non-zero
     * timestamp applies to this record only.
     */
    public void logWithTimeAndFlag(zziw event, long timestamp, boolean flag) {
        zziw updatedEvent;
        try {
            zziu eventBuilder = (zziu) event.zzq();
            zzjz detailsBuilder = (zzjz) event.zze().zzq();
            detailsBuilder.zza(flag);
            eventBuilder.zzd(detailsBuilder);
            updatedEvent = (zziw) eventBuilder.zzi();
        } catch (Throwable th) {
            zzc.zzp("BillingLogger", "Unable to log.", th);
            return;
        }
        zzjr info = (zzjr) this.primary;
        try {
            if (timestamp != 0) {
                zzjp infoBuilder = (zzjp) info.zzq();
                infoBuilder.zze(timestamp);
                info = (zzjr) infoBuilder.zzi();
            }
            logWithData(updatedEvent, info);
        } catch (Throwable th) {
            zzc.zzp("BillingLogger", "Unable to log.", th);
        }
    }

    /**
     * Combines logWithCode and logWithTimeAndFlag: the code is stored in primary for later calls,
     * while the flag and a non-zero timestamp affect only this record.
     */
    public void logWithCodeTimeFlag(zziw event, int code, long timestamp, boolean flag) {
        zziw updatedEvent;
        try {
            zzjp codeBuilder = (zzjp) ((zzjr) this.primary).zzq();
            codeBuilder.zzc(code);
            this.primary = (zzjr) codeBuilder.zzi();
            zziu eventBuilder = (zziu) event.zzq();
            zzjz detailsBuilder = (zzjz) event.zze().zzq();
            detailsBuilder.zza(flag);
            eventBuilder.zzd(detailsBuilder);
            updatedEvent = (zziw) eventBuilder.zzi();
        } catch (Throwable th) {
            zzc.zzp("BillingLogger", "Unable to log.", th);
            return;
        }
        zzjr info = (zzjr) this.primary;
        try {
            if (timestamp != 0) {
                zzjp infoBuilder = (zzjp) info.zzq();
                infoBuilder.zze(timestamp);
                info = (zzjr) infoBuilder.zzi();
            }
            logWithData(updatedEvent, info);
        } catch (Throwable th) {
            zzc.zzp("BillingLogger", "Unable to log.", th);
        }
    }

    /**
     * Purchase variant of logWithTimeAndFlag: sets the flag in the purchase details and sends
     * through logPurchase, leaving primary unchanged.
     */
    public void logPurchaseWithFlag(zzja event, long timestamp, boolean flag) {
        zzja updatedEvent;
        try {
            zziy eventBuilder = (zziy) event.zzq();
            zzjz detailsBuilder = (zzjz) event.zzc().zzq();
            detailsBuilder.zza(flag);
            eventBuilder.zzc(detailsBuilder);
            updatedEvent = (zzja) eventBuilder.zzi();
        } catch (Throwable th) {
            zzc.zzp("BillingLogger", "Unable to log.", th);
            return;
        }
        zzjr info = (zzjr) this.primary;
        try {
            if (timestamp != 0) {
                zzjp infoBuilder = (zzjp) info.zzq();
                infoBuilder.zze(timestamp);
                info = (zzjr) infoBuilder.zzi();
            }
            logPurchase(updatedEvent, info);
        } catch (Throwable th) {
            zzc.zzp("BillingLogger", "Unable to log.", th);
        }
    }

    /**
     * Sends the given record together with the current base info; unlike logWithData there is no
     * null check before building.
     */
    public void logProto(zzkn proto) {
        try {
            LogSink logSink = (LogSink) this.secondary;
            zzkf builder = zzkh.zza();
            builder.zzd((zzjr) this.primary);
            builder.zze(proto);
            logSink.send((zzkh) builder.zzi());
        } catch (Throwable th) {
            zzc.zzp("BillingLogger", "Unable to log.", th);
        }
    }

    /**
     * Shared by the event log methods: a null event is skipped, otherwise the base info and event
     * are combined into one record and sent through the LogSink.
     */
    public void logWithData(zziw event, zzjr baseInfo) {
        if (event == null) {
            return;
        }
        try {
            zzkf builder = zzkh.zza();
            builder.zzd(baseInfo);
            builder.zza(event);
            ((LogSink) this.secondary).send((zzkh) builder.zzi());
        } catch (Throwable th) {
            zzc.zzp("BillingLogger", "Unable to log.", th);
        }
    }

    /**
     * Looks up the settings stored for the app id in secondary; returns null when the app has no
     * entries or the key is absent.
     */
    @Override
    public String zza(String str) {
        Map map = (Map) ((ConfigStore) this.primary).valuesByApp.get((String) this.secondary);
        if (map == null || !map.containsKey(str)) {
            return null;
        }
        return (String) map.get(str);
    }

    /**
     * Sets only the kind; both fields start as null and must be filled by the caller before any
     * method reads them.
     */
    public EventSubscription(int i, boolean marker) {
        this.kind = i;
    }

    /**
     * Sets the kind and secondary only; primary stays null.
     */
    public EventSubscription(Object obj, int i) {
        this.kind = i;
        this.secondary = obj;
    }

    /**
     * Unlike the three-argument form, the first object goes to secondary and the third to primary.
     */
    public EventSubscription(Object obj, int i, Object first, boolean marker) {
        this.kind = i;
        this.primary = first;
        this.secondary = obj;
    }

    public EventSubscription(int i, Object first, Object second) {
        this.kind = i;
        this.primary = first;
        this.secondary = second;
    }

    /**
     * Kind 0: keeps the Resources and the package name that owns a known string resource, so
     * getStringResourceByName looks names up in that package.
     */
    public EventSubscription(Context context) {
        this.kind = 0;
        Checks.notNull(context);
        Resources resources = context.getResources();
        this.primary = resources;
        this.secondary = resources.getResourcePackageName(CommonStrings.common_google_play_services_unknown_issue);
    }

    /**
     * Kind 4: the Rect is allocated once here and reused by every onApplyWindowInsets call.
     */
    public EventSubscription(ViewPager viewPager) {
        this.kind = 4;
        this.secondary = viewPager;
        this.primary = new Rect();
    }
}
