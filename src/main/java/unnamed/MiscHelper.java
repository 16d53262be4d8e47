/*
 * Bundles unrelated callbacks in one class: shared static instances implement many small
 * interfaces, and the int type is read only by get(). Static helpers start the recharge screen
 * with source-dependent extras, run JavaScript in a WebView, and fill a Bundle from view text
 * found by path. Instance methods parse settings JSON with defaults, encode a character run as
 * length-prefixed, scrambled codewords, call into a WebView bridge on its handler thread, and
 * lazily create a shared PageState under CrashShield. Several interface methods do nothing or
 * always throw.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import androidx.core.widget.NestedScrollView;

import com.google.android.gms.internal.measurement.zzpc;
import com.google.android.gms.internal.measurement.zzqy;
import com.google.android.gms.internal.measurement.zzrh;
import com.elnonix.manga.payment.RechargeActivity;

import j$.util.DesugarCollections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;
import app.common.core.model.novel.ChapterItem2;

public final class MiscHelper implements ComponentFactory, HierarchyErrorReporter, NeighborProvider, SymbolEncoder, TaskCallback, ContextKey, SettingsJsonParser, ScrollChangeListener, FlagSupplier, ModuleVersionPolicy {
    public final static MiscHelper typeOne = new MiscHelper(1);
    public final static MiscHelper typeTwo = new MiscHelper(2);
    public final static MiscHelper typeThree = new MiscHelper(3);
    public final static MiscHelper typeFour = new MiscHelper(4);

    public final static MiscHelper typeFifteen = new MiscHelper(15);
    public final static MiscHelper typeSixteen = new MiscHelper(16);
    public final static MiscHelper typeSeventeen = new MiscHelper(17);
    public final static MiscHelper typeEighteen = new MiscHelper(18);
    public final static MiscHelper typeNineteen = new MiscHelper(19);
    public final static MiscHelper typeTwenty = new MiscHelper(20);

    public final int type;

    public MiscHelper(int type) {
        this.type = type;
    }

    public static void runJavascript(WebView webView, String statement) {
        if (webView != null && !TextUtils.isEmpty(statement)) {
            try {
                webView.evaluateJavascript(statement, null);
            } catch (IllegalStateException e) {
                // Fall back to running the script through a javascript: URL
                webView.loadUrl("javascript: " + statement);
            }
        }
    }

    public static Bundle collectBundle(CodelessBinding dc, View currentView, View rootView) {
        Bundle parameters = new Bundle();
        if (dc == null) {
            return parameters;
        }

        List<ParameterComponent> conditions = DesugarCollections.unmodifiableList(dc.parameterComponents);
        for (ParameterComponent pm : conditions) {
            List<MatchedView> nodes = pm.path;
            String path = pm.name;
            String value = pm.value;
            // A literal value on the component wins and its path is not searched; otherwise a
            // non-empty path is resolved against the views.
            if (value != null && value.length() > 0) {
                parameters.putString(path, pm.value);
            } else if (nodes.size() > 0) {
                List<MatchedView> viewNodes;
                // Paths marked "relative" start from rootView and all others from currentView; the
                // start view's simple class name is passed along.
                if (ObjectUtils.areEqual(pm.pathType, "relative")) {
                    viewNodes = WindowUtils.findViewsByPath(rootView, nodes, 0, -1, rootView.getClass().getSimpleName());
                } else {
                    viewNodes = WindowUtils.findViewsByPath(currentView, nodes, 0, -1, currentView.getClass().getSimpleName());
                }
                // Uses the text of the first matched view whose text is non-empty, then stops.
                // Null views and empty text are skipped, and if none qualify the name is left out.
                // A later component with the same name replaces an earlier entry.
                for (MatchedView vn : viewNodes) {
                    if (vn.getView() == null) {
                        continue;
                    }
                    String text = ViewTextUtils.getTextOfView(vn.getView());
                    if (text.length() > 0) {
                        parameters.putString(path, text);
                        break;
                    }
                }
            }
        }

        return parameters;
    }

    public static void startRecharge(int sourceType, Context context, String mangaId, String chapterId, String trackEventTag, String trackEventCode) {
        Intent intent = new Intent(context, RechargeActivity.class);
        intent.putExtra("source_type", sourceType);
        // Source types 2 and 7 also carry the manga and chapter ids; any other type sends only
        // source_type.
        if (sourceType == 2 || sourceType == 7) {
            intent.putExtra("manga_id", mangaId);
            intent.putExtra("chapter_id", chapterId);
        }
        UiUtils.startContextWithDefaults(context, intent, trackEventTag, trackEventCode, 2);
    }

    public static void startRechargeWithDefaults(int sourceType, int mask, Context context, String mangaId, String chapterId, String trackEventTag, String trackEventCode) {
        // Each mask bit replaces one argument with "": 4 clears mangaId, 8 chapterId, 16
        // trackEventTag and 32 trackEventCode, and other bits are ignored. Example: mask 12 clears
        // both ids and keeps the tracking values.
        if ((mask & 4) != 0) {
            mangaId = "";
        }

        if ((mask & 8) != 0) {
            chapterId = "";
        }

        if ((mask & 16) != 0) {
            trackEventTag = "";
        }

        if ((mask & 32) != 0) {
            trackEventCode = "";
        }

        startRecharge(sourceType, context, mangaId, chapterId, trackEventTag, trackEventCode);
    }

    public static void startProductRecharge(Activity activity, String productId, int requestCode, String trackEventTag, String trackEventCode) {
        Intent intent = new Intent(activity, RechargeActivity.class);
        // Product purchases always use source_type 0 and pass the product id, and the activity is
        // started for a result under requestCode.
        intent.putExtra("source_type", 0);
        intent.putExtra("productId", productId);
        UiUtils.startActivityForResultWithDefaults(activity, intent, requestCode, trackEventTag, trackEventCode, 4);
    }

    @Override
    public String getKey() {
        return null;
    }

    @Override
    public void flush() {
    }

    @Override
    public SettingsData parseSettings(EventLogger eventLogger, JSONObject json) throws JSONException {
        // Each missing key falls back to a default: version 0, cache 3600 seconds, upload rate
        // 10.0 per minute, backoff base 1.2 and 60-second steps.
        int settingsVersion = json.optInt("settings_version", 0);
        int cacheDuration = json.optInt("cache_duration", 3600);
        double onDemandUploadRatePerMinute = json.optDouble("on_demand_upload_rate_per_minute", 10.0d);
        double onDemandBackoffBase = json.optDouble("on_demand_backoff_base", 1.2d);
        int onDemandBackoffStepDurationSeconds = json.optInt("on_demand_backoff_step_duration_seconds", 60);
        LogManager logManager;
        // Without a session object, optInt on an empty JSONObject always yields the default of 8.
        if (json.has("session")) {
            logManager = new LogManager(json.getJSONObject("session").optInt("max_custom_exception_events", 8));
        } else {
            logManager = new LogManager(new JSONObject().optInt("max_custom_exception_events", 8));
        }
        // features is required, because getJSONObject throws JSONException when it is missing.
        // Within it, reports default to on, and ANRs and build ids default to off.
        JSONObject features = json.getJSONObject("features");
        boolean collectReportsEnabled = features.optBoolean("collect_reports", true);
        boolean collectAnrsEnabled = features.optBoolean("collect_anrs", false);
        boolean collectBuildIdsEnabled = features.optBoolean("collect_build_ids", false);
        FeatureFlagSettings featureFlags = new FeatureFlagSettings(collectReportsEnabled, collectAnrsEnabled, collectBuildIdsEnabled);
        long expiresAtMillis;
        // An explicit expires_at is taken as-is; otherwise expiry is now plus cacheDuration
        // seconds. The duration is widened to long before multiplying, so it cannot overflow int.
        // Example: 3600 gives now + 3,600,000 ms.
        if (json.has("expires_at")) {
            expiresAtMillis = json.optLong("expires_at");
        } else {
            expiresAtMillis = System.currentTimeMillis() + (((long) cacheDuration) * 1000L);
        }
        return new SettingsData(expiresAtMillis, logManager, featureFlags, onDemandUploadRatePerMinute, onDemandBackoffBase, onDemandBackoffStepDurationSeconds);
    }

    @Override
    public Object create(ComponentContainer container) {
        // Looks up the Executor registered under ExecutorQualifier and wraps it as a dispatcher.
        Object executor = container.get(new QualifiedType(ExecutorQualifier.class, Executor.class));
        return DispatcherUtils.fromExecutor((Executor) executor);
    }

    @Override
    public void logEvent(long time, String event) {

    }

    @Override
    public void encode(EncoderContext context) {
        StringBuilder msgBuf = new StringBuilder();

        msgBuf.append('\0');

        // Copies characters until input ends, or until the lookahead from the advanced position
        // names a mode other than 5. In that case newEncoding becomes 0 and the loop stops, with
        // the current character already copied.
        while (context.hasMoreCharacters()) {
            msgBuf.append(context.getCurrentChar());
            context.pos ++;
            final int newMode = EncodingLookahead.lookAheadTest(context.message, context.pos, 5);
            if (newMode != 5) {
                context.newEncoding = 0;
                break;
            }
        }

        // msgCount leaves out the placeholder header at index 0. minSizeRequired adds the
        // codewords already written and one header byte, and the symbol info is updated for it
        // before its capacity is read.
        final int msgCount = msgBuf.length() - 1;
        final int minSizeRequired = msgCount + context.codewords.length() + 1;
        context.updateSymbolInfo(minSizeRequired);
        boolean shift = context.symbolInfo.dataCapacity - minSizeRequired > 0;
        // The length is written only when more input follows or capacity remains past this run;
        // otherwise the header stays 0.
        if (context.hasMoreCharacters() || shift) {
            // Up to 249 fits in one byte. Up to 1555 takes two: first msgCount / 250 + 249, then
            // msgCount % 250, so 300 gives 250 then 50. Anything longer throws.
            if (msgCount <= 249) {
                msgBuf.setCharAt(0, (char) msgCount);
            } else if (msgCount <= 1555) {
                // We need two bytes
                msgBuf.setCharAt(0, (char) (msgCount / 250 + 249));
                msgBuf.insert(1, (char) (msgCount % 250));
            } else {
                ThrowHelper2.throwIllegalState("Message length not in valid ranges: "+ msgCount);
                return;
            }
        }


        final int msgLen = msgBuf.length();
        // Every byte, header included, is scrambled using codewords.length(), which is reread on
        // each pass: c + (149 * (length + 1)) % 255 + 1, minus 256 if above 255. Example: c = 5 at
        // length 0 gives 5 + 149 + 1 = 155.
        for (int i = 0; i < msgLen; i++) {
            char c = msgBuf.charAt(i);
            int randomized = c + (149 * (context.codewords.length() + 1)) % 255 + 1;
            if (randomized > 255) {
                randomized -= 256;
            }
            context.writeCodeword((char) randomized);
        }
    }

    public void sendOmidCommand(WebView webView, String method, Object... rawParams) {
        if (webView != null) {
            StringBuilder sb = new StringBuilder(128);
            sb.append("if(window.omidBridge!==undefined){"); // Safe if omidBridge is not loaded into the web page
            // Example: method init with "a", 3 and null builds omidBridge.init("a",3,null) inside
            // the undefined check.
            sb.append("omidBridge.").append(method).append("(");

            if (rawParams.length > 0) {
                for (Object obj : rawParams) {
                    if (obj == null) {
                        sb.append("null");
                    } else {
                        if (obj instanceof String) {
                            String stringParam = obj.toString();

                            if (!stringParam.startsWith("{")) {
                                sb.append('"').append(stringParam).append('"'); // strings that are not serialized json objects must be wrapped in quotes
                            } else {
                                sb.append(stringParam);
                            }
                        } else {
                            sb.append(obj); // We have something that is not a string, e.g. a number
                        }
                    }

                    sb.append(",");
                }

                sb.setLength(sb.length() - 1); // remove trailing comma
            }

            sb.append(")}");

            String js = sb.toString();
            Handler handler = webView.getHandler();

            // Runs at once when the view has no handler or the caller is already on its looper;
            // otherwise it posts an OmidScriptTask so the script runs on the view's handler
            // thread.
            if ((handler == null) || (Looper.myLooper() == handler.getLooper())) {
                runJavascript(webView, js);
            } else {
                handler.post(new OmidScriptTask(this, webView, js));
            }
        }
    }

    public synchronized PageState getSharedInstance() {
        PageState instance;
        // Each read of PageState.instance is skipped while CrashShield lists PageState as
        // crashing. Any Throwable from the read goes to CrashShield and is treated as null.
        if (CrashShield.crashingClasses.contains(PageState.class)) {
            instance = null;
        } else {
            try {
                instance = PageState.instance;
            } catch (Throwable e) {
                CrashShield.handleThrowable(PageState.class, e);
                instance = null;
            }
        }

        // A PageState is created and stored only when none was found, and the store is skipped
        // while the class is flagged.
        if (instance == null) {
            instance = new PageState();
            if (!CrashShield.crashingClasses.contains(PageState.class)) {
                try {
                    PageState.instance = instance;
                } catch (Throwable e) {
                    CrashShield.handleThrowable(PageState.class, e);
                }
            }
        }

        // The shared value is read back; if PageState is flagged by now, instance is null and
        // requireNonNull throws NullPointerException.
        if (CrashShield.crashingClasses.contains(PageState.class)) {
            instance = null;
        } else {
            try {
                instance = PageState.instance;
            } catch (Throwable e) {
                CrashShield.handleThrowable(PageState.class, e);
                instance = null;
            }
        }

        Objects.requireNonNull(instance);
        return instance;
    }

    /**
     * Never returns normally: it always throws IllegalStateException naming the node and its
     * unresolved classes.
     */
    @Override
    public void reportIncompleteHierarchy(Node node, ArrayList unresolvedClasses) {
        throw new IllegalStateException("Incomplete hierarchy for class " + node.getName() + ", unresolved classes " + unresolvedClasses);
    }

    @Override
    public void reportCannotInferVisibility(ChapterItem2 direct) {
        throw new IllegalStateException("Cannot infer visibility for " + direct);
    }

    @Override
    public ModuleSelection selectModule(Context context, String moduleName, VersionSource loader) {
        ModuleSelection result = new ModuleSelection();
        // A non-zero remote version selects 1, and then the local version is never queried. Only
        // when remote is 0 is local read, and a non-zero local selects -1. If both are 0,
        // selection keeps the value the new object started with.
        result.remoteVersion = loader.getRemoteVersion(context, moduleName, true);
        if (result.remoteVersion != 0) {
            result.selection = 1;
        } else {
            result.localVersion = loader.getLocalVersion(context, moduleName);
            if (result.localVersion != 0) {
                result.selection = -1;
            }
        }

        return result;
    }

    @Override
    public void onScrollChanged(NestedScrollView scrollView, int scrollY) {
    }

    @Override
    public Iterable getNeighbors(Object obj) {
        Node record = (Node) obj;
        int mode = ReflectionConstants.mode;
        // obj must be a CarDemo; the supertypes of its constructor are collected.
        final Collection recordComponents = ((CarDemo) record).getConstructor().getSupertypes();
        // The supertypes go into an IterableSequence, pass with
        // ReflectionMapper.CLASS_OF_DECLARATION to kotlin.sequences.a.Z, and come back wrapped as
        // a SequenceIterable.
        return new SequenceIterable(kotlin.sequences.a.Z(new IterableSequence(recordComponents, 1), ReflectionMapper.CLASS_OF_DECLARATION), 2);
    }

    @Override
    public Object get() {
        List flags;
        // Types 15 to 19 each return a different static measurement value, with 18 and 19 cast to
        // int; every other type, such as 20, takes the default branch.
        switch (type) {
            case 15:
                flags = Flags.all;
                return zzqy.zza();
            case 16:
                flags = Flags.all;
                return zzpc.zzL();
            case 17:
                flags = Flags.all;
                return zzpc.zzag();
            case 18:
                flags = Flags.all;
                return (int) zzpc.zzq();
            case 19:
                flags = Flags.all;
                return (int) zzpc.zzX();
            default:
                flags = Flags.all;
                return zzrh.zza();
        }
    }

}
