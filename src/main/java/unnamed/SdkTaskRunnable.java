/*
 * Runs one of many SDK background jobs, picked by taskType in a switch. The jobs cover analytics
 * session restore, counter and registry sweeps, purchase tracking, event subscriptions, model
 * loading, feature setup, event flushes, and plain delegations to ad and Tapjoy classes. Many
 * cases follow one pattern: skip when the class is in CrashShield.crashingObjects, otherwise run
 * and hand any Throwable to CrashShield.handleThrowable. Cases 5 and 6 re-post ViewportHelper
 * tasks on its main handler. The jobs share static state such as SessionStore, ViewportHelper,
 * ExpiringRegistry and PurchaseTracker.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AccessTokenAppIdPair;
import com.facebook.appevents.AppEventsLogger$FlushBehavior;
import com.facebook.appevents.FlushReason;
import com.facebook.internal.FeatureManager$Feature;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;
import com.tapjoy.TJPrivacyPolicy;
import com.tapjoy.TapjoyLog;
import com.tapjoy.TapjoyPluginAPI;
import com.vungle.ads.internal.AnalyticsClient;

import j$.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public final class SdkTaskRunnable implements Runnable {

    /**
     * Selects the job; 13 and 14 do nothing, and any unlisted value, negative ones included, runs
     * the AppLovin default.
     */
    public final int taskType;

    public SdkTaskRunnable(int taskType) {
        this.taskType = taskType;
    }

    private final void flush() {
    }

    private final void reset() {
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                if (!CrashShield.crashingObjects.contains(ProcessStateChecker.class)) {
                    // Only a non-Exception Throwable reaches CrashShield here, because the
                    // Exception catch comes first and returns silently.
                    try {
                        // The application context's activity service is cast to ActivityManager
                        // before the process check.
                        Object service = FacebookSdk.getApplicationContext().getSystemService("activity");
                        service.getClass();
                        ProcessStateChecker.check((ActivityManager) service);
                        return;
                    } catch (Exception ignored) {
                        return;
                    } catch (Throwable throwable) {
                        CrashShield.handleThrowable(ProcessStateChecker.class, throwable);
                    }
                }
                return;
            case 1:
                BackgroundJobs.execute();
                return;
            case 2:
                // Restores a session from preferences only when none is loaded; a non-null current
                // session makes this case a no-op.
                if (SessionStore.currentSession == null) {
                    SessionInfo session = null;
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(FacebookSdk.getApplicationContext());
                    long sessionStartTime = preferences.getLong("com.facebook.appevents.SessionInfo.sessionStartTime", 0);
                    long sessionEndTime = preferences.getLong("com.facebook.appevents.SessionInfo.sessionEndTime", 0);
                    String sessionIdRaw = preferences.getString("com.facebook.appevents.SessionInfo.sessionId", null);
                    // All three stored values must be present, with a start or end time of 0
                    // counting as missing; otherwise currentSession is set to null.
                    if (!(sessionStartTime == 0 || sessionEndTime == 0 || sessionIdRaw == null)) {
                        SessionInfo sessionInfo = new SessionInfo(Long.valueOf(sessionStartTime), Long.valueOf(sessionEndTime));
                        sessionInfo.interruptionCount = preferences.getInt("com.facebook.appevents.SessionInfo.interruptionCount", 0);
                        SharedPreferences preferences2 = PreferenceManager.getDefaultSharedPreferences(FacebookSdk.getApplicationContext());
                        SourceApplicationInfo sourceInfo = null;
                        // Source info is attached only when the calling package key exists, and
                        // openedByApplink defaults to false.
                        if (preferences2.contains("com.facebook.appevents.SourceApplicationInfo.callingApplicationPackage")) {
                            sourceInfo = new SourceApplicationInfo(preferences2.getString("com.facebook.appevents.SourceApplicationInfo.callingApplicationPackage", null), preferences2.getBoolean("com.facebook.appevents.SourceApplicationInfo.openedByApplink", false));
                        }
                        sessionInfo.sourceApplicationInfo = sourceInfo;
                        // The last event time is set to now rather than read from storage.
                        sessionInfo.lastEventTime = System.currentTimeMillis();
                        // A malformed stored id makes UUID.fromString throw
                        // IllegalArgumentException, which is not caught in this method and leaves
                        // currentSession unset.
                        UUID sessionId = UUID.fromString(sessionIdRaw);
                        sessionId.getClass();
                        sessionInfo.sessionId = sessionId;
                        session = sessionInfo;
                    }
                    SessionStore.currentSession = session;
                    return;
                }
                return;
            case 3:
                int ignoredValue = AlarmManagerSchedulerBroadcastReceiver.a;
                return;
            case 4:
                AnalyticsClient.a();
                return;
            case 5:
                ConcurrentHashMap concurrentHashMap = ViewportHelper.cache;
                // getAndSet(0) reads and resets each counter atomically, so every count falls in
                // exactly one window.
                float requests = ViewportHelper.activeRequests.getAndSet(0);
                float completed = ViewportHelper.completedCount.getAndSet(0);
                float failed = ViewportHelper.failedCount.getAndSet(0);
                float total = requests + completed + failed;
                // With nothing counted the cache is kept; either way cleanupTask is re-posted on
                // the main handler after 2000 ms.
                if (total > 0.0f) {
                    // The three rates are shares of one total and sum to 1, so the completed and
                    // failed checks come first and the active check runs only if both fail.
                    float activeRate = requests / total;
                    float completedRate = completed / total;
                    float failedRate = failed / total;
                    // With 10 active, 5 completed and 1 failed, the total is 16 and completedRate
                    // is 0.3125, above 0.25, so every cached count is applied negated. With 99
                    // active, 1 completed and 0 failed, activeRate is 0.99 and the counts are
                    // applied as stored.
                    if (completedRate > 0.25f || failedRate > 0.1f) {
                        for (Map.Entry<CounterKey, Number> entry : (Set<Map.Entry<CounterKey, Number>>) concurrentHashMap.entrySet()) {
                            ViewportHelper.applyDelta(entry.getKey(), (-entry.getValue().intValue()));
                        }
                    } else if (activeRate > 0.98f) {
                        for (Map.Entry<CounterKey, Number> entry2 : (Set<Map.Entry<CounterKey, Number>>) concurrentHashMap.entrySet()) {
                            ViewportHelper.applyDelta(entry2.getKey(), entry2.getValue().intValue());
                        }
                    }
                    // Cleared after any non-empty window, whichever branch ran or if neither did.
                    concurrentHashMap.clear();
                }
                ((Handler) ViewportHelper.mainHandler.getValue()).postDelayed(ViewportHelper.cleanupTask, 2000);
                return;
            case 6:
                // Entries timestamped strictly before now minus 10000 ms expire: at now = 50000
                // the cutoff is 40000, so 39999 goes and 40000 stays. After the sweep, flushTask
                // is re-posted for 10000 ms later.
                long activeExpiration = System.currentTimeMillis() - 10000;
                Date date = new Date(activeExpiration);
                ConcurrentHashMap aSrcMap = ExpiringRegistry.entries;
                // The map's monitor is held for the whole sweep, so other code synchronizing on
                // ExpiringRegistry.entries waits until it finishes.
                synchronized (aSrcMap) {
                    Map<Object, TimedEntry> map = new LinkedHashMap<>();
                    for (Map.Entry<Object, TimedEntry> entry3 : (Set<Map.Entry<Object, TimedEntry>>) aSrcMap.entrySet()) {
                        if (entry3.getValue().timestamp.compareTo(date) < 0) {
                            map.put(entry3.getKey(), entry3.getValue());
                        }
                    }
                    // Expired entries are collected first; then each value is released before its
                    // key is removed.
                    for (Map.Entry<Object, TimedEntry> entry4 : map.entrySet()) {
                        entry4.getValue().value.release();
                        ExpiringRegistry.entries.remove(entry4.getKey());
                    }
                }
                ((Handler) ViewportHelper.mainHandler.getValue()).postDelayed(ViewportHelper.flushTask, 10000);
                return;
            case 7:
                Context context = FacebookSdk.getApplicationContext();
                // In-app purchases are queried first, and purchase history is used only when that
                // list is empty.
                ArrayList purchases = PurchaseQueries.queryInAppPurchases(context, PurchaseTracker.billingService);
                if (purchases.isEmpty()) {
                    Object loggingReceiver = PurchaseTracker.billingService;
                    ArrayList listData = null;
                    if (!CrashShield.crashingObjects.contains(PurchaseQueries.class)) {
                        try {
                            context.getClass();
                            ArrayList emptyList = new ArrayList();
                            // History is read only with a non-null billing service and when
                            // reflection finds IInAppBillingService with getPurchaseHistory;
                            // otherwise the result is an empty list.
                            if (loggingReceiver != null) {
                                PurchaseQueries billingClientManager = PurchaseQueries.INSTANCE;
                                Class<?> clazz = billingClientManager.findClass(context, "com.android.vending.billing.IInAppBillingService");
                                if (!(clazz == null || billingClientManager.findMethod(clazz, "getPurchaseHistory") == null)) {
                                    listData = billingClientManager.collectResults(billingClientManager.queryPurchaseHistory(context, loggingReceiver));
                                } else {
                                    listData = emptyList;
                                }
                            } else {
                                listData = emptyList;
                            }
                        } catch (Throwable throwable2) {
                            CrashShield.handleThrowable(PurchaseQueries.class, throwable2);
                        }
                    }
                    // listData stays null when PurchaseQueries is in crashingObjects or the query
                    // throws, so trackPurchases can receive null.
                    purchases = listData;
                }
                AtomicBoolean isRunning = PurchaseTracker.running;
                // Passes false here, as in case 8's in-app call, where true is passed only for the
                // subs query.
                PurchaseTracker.trackPurchases(context, purchases, false);
                return;
            case 8:
                Context context2 = FacebookSdk.getApplicationContext();
                ArrayList iaps = PurchaseQueries.queryInAppPurchases(context2, PurchaseTracker.billingService);
                AtomicBoolean isRunning2 = PurchaseTracker.running;
                // In-app purchases are tracked first with false, then the subs query is tracked
                // separately with true.
                PurchaseTracker.trackPurchases(context2, iaps, false);
                ArrayList iaps2 = null;
                Object g2 = PurchaseTracker.billingService;
                if (!CrashShield.crashingObjects.contains(PurchaseQueries.class)) {
                    try {
                        context2.getClass();
                        PurchaseQueries purchaseQueries = PurchaseQueries.INSTANCE;
                        iaps2 = purchaseQueries.collectResults(purchaseQueries.queryPurchases(context2, g2, "subs"));
                    } catch (Throwable throwable3) {
                        CrashShield.handleThrowable(PurchaseQueries.class, throwable3);
                    }
                }
                // If the guard skips or the subs query throws, iaps2 stays null and is still
                // passed to trackPurchases.
                AtomicBoolean isRunning3 = PurchaseTracker.running;
                PurchaseTracker.trackPurchases(context2, iaps2, true);
                return;
            case 9:
                if (!CrashShield.crashingObjects.contains(SubscriptionDispatcher.class)) {
                    try {
                        Context appContext = FacebookSdk.getApplicationContext();
                        appContext.getClass();
                        com.facebook.internal.c info = com.facebook.internal.n0.a(appContext);
                        // Subscriptions load only when no app info is found or its e flag is
                        // false; when e is true the case returns without setting sInitialized.
                        if (info == null || !info.e) {
                            if (!CrashShield.crashingObjects.contains(SubscriptionDispatcher.typeZero)) {
                                try {
                                    com.facebook.internal.y settings = com.facebook.internal.a0.k(FacebookSdk.getApplicationId(), false);
                                    if (settings != null) {
                                        String subscriptionJson = settings.l;
                                        if (subscriptionJson != null) {
                                            try {
                                                // Existing subscriptions are cleared before parsing
                                                // and a JSONException is swallowed afterwards, so
                                                // bad JSON does not bring back the old list.
                                                EventSubscription.getSubscriptions().clear();
                                                MiscUtils.loadFromJson(new JSONObject(subscriptionJson));
                                            } catch (JSONException json) {
                                            }
                                        }
                                    }
                                } catch (Throwable throwable4) {
                                    CrashShield.handleThrowable(SubscriptionDispatcher.typeZero, throwable4);
                                }
                            }
                            // Set even when the settings or JSON are absent, or when a Throwable
                            // from the inner block was handled.
                            SubscriptionDispatcher.sInitialized = true;
                            return;
                        }
                        return;
                    } catch (Throwable throwable5) {
                        CrashShield.handleThrowable(SubscriptionDispatcher.class, throwable5);
                        return;
                    }
                } else {
                    return;
                }
            case 10:
                ModelManager modelManager = ModelManager.INSTANCE;
                if (!CrashShield.crashingObjects.contains(ModelManager.class)) {
                    try {
                        Context context3 = FacebookSdk.getApplicationContext();
                        SharedPreferences preferences3 = context3.getSharedPreferences("com.facebook.internal.MODEL_STORE", 0);
                        String str = preferences3.getString("models", null);
                        // An absent or empty stored string becomes an empty JSONObject, which
                        // never qualifies for the cache.
                        JSONObject models = (str == null || str.length() == 0) ? new JSONObject() : new JSONObject(str);
                        long timestamp = preferences3.getLong("model_request_timestamp", 0);
                        boolean loadFromCache = false;
                        // The cache is used only with the ModelRequest feature on, a non-empty
                        // model set, a nonzero timestamp and an age under the limit; in any other
                        // case fresh models are requested.
                        if (com.facebook.internal.u.b(FeatureManager$Feature.ModelRequest)) {
                            if (models.length() != 0 && !CrashShield.crashingObjects.contains(modelManager)) {
                                // A timestamp 100000000 ms old qualifies, while one 300000000 ms
                                // old does not.
                                if (timestamp != 0) {
                                    try {
                                        // cached models are reused for three days
                                        if (System.currentTimeMillis() - timestamp < 259200000) {
                                            loadFromCache = true;
                                        }
                                    } catch (Throwable t) {
                                        CrashShield.handleThrowable(modelManager, t);
                                    }
                                }
                            }
                        }
                        if (loadFromCache) {
                            modelManager.loadModels(models);
                        } else {
                            // A null response ends the case without saving anything or calling
                            // enableModels.
                            JSONObject modelsJson = modelManager.requestModels();
                            if (modelsJson != null) {
                                // Fresh models are stored with the current time before loading, so
                                // the next run measures age from this fetch.
                                preferences3.edit().putString("models", modelsJson.toString()).putLong("model_request_timestamp", System.currentTimeMillis()).apply();
                                modelManager.loadModels(modelsJson);
                            } else {
                                return;
                            }
                        }
                        // Reached only after models were loaded, either from the cache or from a
                        // fresh response.
                        modelManager.enableModels();
                        return;
                    } catch (Exception ignored2) {
                        return;
                    } catch (Throwable throwable6) {
                        CrashShield.handleThrowable(ModelManager.class, throwable6);
                        return;
                    }
                } else {
                    return;
                }
            case 11:
                // Both the guard and the failure record use ModelManager, not FeatureInitializer.
                if (!CrashShield.crashingObjects.contains(ModelManager.class)) {
                    try {
                        FeatureInitializer.enable();
                        return;
                    } catch (Throwable throwable7) {
                        CrashShield.handleThrowable(ModelManager.class, throwable7);
                        return;
                    }
                } else {
                    return;
                }
            case 12:
                if (!CrashShield.crashingObjects.contains(ModelManager.class)) {
                    try {
                        // Two guards apply: ModelManager outside and FeatureDispatcher inside; a
                        // Throwable from the inner block is recorded against FeatureDispatcher.
                        if (!CrashShield.crashingObjects.contains(FeatureDispatcher.class)) {
                            try {
                                // sInitialized is set before the lookup, so it stays true even
                                // when the lookup throws.
                                FeatureDispatcher.sInitialized = true;
                                FeatureDispatcher.sLoaded = com.facebook.internal.w.b("FBSDKFeatureIntegritySample", FacebookSdk.getApplicationId(), false);
                                return;
                            } catch (Throwable throwable2) {
                                CrashShield.handleThrowable(FeatureDispatcher.class, throwable2);
                                return;
                            }
                        } else {
                            return;
                        }
                    } catch (Throwable throwable8) {
                        CrashShield.handleThrowable(ModelManager.class, throwable8);
                        return;
                    }
                } else {
                    return;
                }
            case 13:
            case 14:
                return;
            case 15:
                if (!CrashShield.crashingObjects.contains(FeatureInitializer.class)) {
                    try {
                        AtomicBoolean started = FeatureInitializer.started;
                        // started is set before initialize runs, so a throwing initialize is not
                        // retried by later runs of this case.
                        if (!started.get()) {
                            started.set(true);
                            FeatureInitializer.INSTANCE.initialize();
                            return;
                        }
                        return;
                    } catch (Throwable throwable9) {
                        CrashShield.handleThrowable(FeatureInitializer.class, throwable9);
                        return;
                    }
                } else {
                    return;
                }
            case 16:
                TJPrivacyPolicy.a();
                return;
            case 17:
                TapjoyLog.a();
                return;
            case 18:
                TapjoyPluginAPI.a();
                return;
            case 19:
                com.facebook.appevents.h.d(FlushReason.EAGER_FLUSHING_EVENT);
                return;
            case 20:
                com.facebook.appevents.c.a();
                return;
            case 21:
                if (!CrashShield.crashingObjects.contains(com.facebook.appevents.h.class)) {
                    try {
                        // h.c_3 is cleared first, so it is reset even when flush behavior is
                        // EXPLICIT_ONLY and no flush follows.
                        com.facebook.appevents.h.c_3 = null;
                        String ignoredTag = com.facebook.appevents.j.c_3;
                        // Any flush behavior other than EXPLICIT_ONLY triggers a flush tagged
                        // TIMER.
                        if (com.facebook.c.n() != AppEventsLogger$FlushBehavior.EXPLICIT_ONLY) {
                            com.facebook.appevents.h.d(FlushReason.TIMER);
                            return;
                        }
                        return;
                    } catch (Throwable throwable10) {
                        CrashShield.handleThrowable(com.facebook.appevents.h.class, throwable10);
                        return;
                    }
                } else {
                    return;
                }
            case 22:
                if (!CrashShield.crashingObjects.contains(com.facebook.appevents.h.class)) {
                    try {
                        // The current h.a is handed to i.f before it is replaced by a fresh b0, so
                        // the old instance is the one passed.
                        com.facebook.appevents.i.f(com.facebook.appevents.h.a);
                        com.facebook.appevents.h.a = new com.facebook.b0();
                        return;
                    } catch (Throwable throwable11) {
                        CrashShield.handleThrowable(com.facebook.appevents.h.class, throwable11);
                        return;
                    }
                } else {
                    return;
                }
            case 23:
                Set<String> applicationIds = new HashSet<>();
                com.facebook.b0 persistedEvents = com.facebook.appevents.h.a;
                Set<AccessTokenAppIdPair> keysSet = new HashSet<>();
                if (!CrashShield.crashingObjects.contains(com.facebook.appevents.h.class)) {
                    try {
                        // keysSet keeps its empty default if the guard skips or g() throws, which
                        // leaves nothing to fetch.
                        keysSet = com.facebook.appevents.h.a.g();
                    } catch (Throwable throwable12) {
                        CrashShield.handleThrowable(com.facebook.appevents.h.class, throwable12);
                    }
                }
                // Collecting into a HashSet means each application id is looked up once, however
                // many pairs share it; three pairs over two apps cause two a0.k calls.
                for (AccessTokenAppIdPair accessTokenAppId : keysSet) {
                    applicationIds.add(accessTokenAppId.getApplicationId());
                }
                for (String applicationId : applicationIds) {
                    // Passes true here, unlike the false passed in case 9.
                    com.facebook.internal.a0.k(applicationId, true);
                }
                return;
            case 24:
                AtomicBoolean loading = com.facebook.internal.t0.c;
                if (!CrashShield.crashingObjects.contains(com.facebook.internal.t0.class)) {
                    try {
                        // The finally resets loading to false even when a callback throws; the
                        // Throwable then goes to CrashShield.
                        try {
                            Iterator<com.facebook.internal.r0> it = com.facebook.internal.t0.b.iterator();
                            while (it.hasNext()) {
                                it.next().a(true);
                            }
                        } finally {
                            loading.set(false);
                        }
                        return;
                    } catch (Throwable throwable13) {
                        CrashShield.handleThrowable(com.facebook.internal.t0.class, throwable13);
                        return;
                    }
                } else {
                    return;
                }
            default:
                // Reached for every taskType above 24 and for any negative value.
                com.applovin.impl.q7.c();
                return;
        }
    }

    public SdkTaskRunnable(KeyEvent.Callback callback, int taskType) {
        this.taskType = taskType;
    }
}
