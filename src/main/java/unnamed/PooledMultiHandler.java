/*
 * Bundles many unrelated callbacks into one class. Each constructor stores an integer type and a
 * target object, and each interface method casts target to the object it acts on, such as a web
 * message dispatcher, a menu back-press handler, a content provider client, a settings file or a
 * key discovery client. Only onFinished, cancel, onItemClick and toString branch on type; the
 * other methods assume target already holds the right kind of object. An instance must therefore
 * only be used through the interface that matches its target. A small static pool, guarded by
 * poolLock, recycles instances by chaining them through target.
 */
package unnamed;

import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.Window;
import android.webkit.WebView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.datastore.core.CorruptionException;
import androidx.fragment.app.FragmentActivity;

import com.facebook.soloader.SoLoaderULError;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.recaptcha.RecaptchaAction;
import com.google.android.recaptcha.RecaptchaTasksClient;
import com.google.firebase.auth.internal.zzbu;
import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.ErrorCodeRouter;
import com.elnonix.manga.comics_reader.ExchangeBookFreeInReaderFragment;
import com.elnonix.manga.dailyfree.DailyFreeContinueActivity;
import com.elnonix.manga.explore.ranking.RankingPageAct;
import com.elnonix.manga.increase.free_code.ModelCodeDetail;
import com.elnonix.manga.libbase.BaseActivity;
import com.elnonix.manga.model.detail.ModelChapter;
import com.elnonix.manga.payment.RechargeHelperActivity;
import com.elnonix.manga.payment.premium.PremiumActivity;
import com.elnonix.manga.payment.premium.PremiumPayActivity2;
import com.dalvano.api.mall.benefits.BenefitsActivity;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.JwsHeader;
import io.jsonwebtoken.SignatureAlgorithm;
import io.jsonwebtoken.SigningKeyResolver;

import j$.util.Objects;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.InvocationHandler;
import java.math.BigInteger;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECPoint;
import java.security.spec.ECPublicKeySpec;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;

import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface;
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface;
import org.json.JSONObject;
import kotlin.reflect.jvm.internal.impl.name.ClassId;

/**
 * Implementing every interface lets one class serve as any of these callbacks; which ones work
 * depends on what target holds.
 */
public final class PooledMultiHandler implements WebMessageListenerBoundaryInterface, MenuActionListener, SelectionListener, ActionCallback, LibraryLoadRecovery, ResultHandler, SuccessContinuation, LoaderListener, ObjectFactory, SessionProvider, ItemClickListener, Defaults2, SigningKeyResolver, Cancellable2, ResourceHolder, ClosableResource, Provider, ListenerHolder, Listener2, Continuation {
    // Selects which of the callback behaviours this instance provides.
    public final int type;

    /**
     * Leaves target null; the type-1 instances made by obtain start this way too.
     */
    public PooledMultiHandler(int i) {
        this.type = i;
    }
    /**
     * Object each behaviour acts on; while the instance sits in the pool it instead points to the
     * next pooled instance.
     */
    public Object target;

    private final void resetState() {
    }

    private final void flushPending() {
    }

    private final void clearPending() {
    }

    // Head of the pool of recycled instances, linked through their target field.
    public static PooledMultiHandler instance;
    /**
     * Guards instance and poolSize so obtain and releaseToPool always see a consistent chain.
     */
    public static final Object poolLock;
    /**
     * Number of instances currently chained from instance; releaseToPool stops adding once it
     * reaches 5.
     */
    public static int poolSize;

    static {
        poolLock = new Object();
    }

    /**
     * Type 5: target becomes the cached settings file inside the root directory, which
     * readCachedSettings reads later.
     */
    public PooledMultiHandler(CrashlyticsFiles files) {
        this.type = 5;
        this.target = new File((File) files.rootDir, "com.crashlytics.settings.json");
    }

    // Takes an instance from the pool, or creates a new one when the pool is empty.
    public static PooledMultiHandler obtain() {
        synchronized (poolLock) {
            // A reused instance keeps the type it was first built with, because type is final.
            PooledMultiHandler poolHead = instance;
            if (poolHead != null) {
                // Pops the head: its target link becomes the new head and is then cleared, so the
                // caller never sees the chain. Example: with A -> B pooled, obtain returns A, B
                // becomes head and poolSize drops from 2 to 1.
                instance = (PooledMultiHandler) poolHead.target;
                poolHead.target = null;
                poolSize--;
                return poolHead;
            }
        }
        // Built outside the lock when the pool is empty; a fresh instance has type 1 and a null
        // target.
        return new PooledMultiHandler(1);
    }

    @Override
    public void onPostMessage(WebView webView, InvocationHandler invocationHandler, Uri uri, boolean z, InvocationHandler invocationHandler2) {
        // Adapts the raw boundary objects to typed wrappers before dispatching to the
        // WebMessageDispatcher held in target.
        WebMessageBoundaryInterface messageBoundary = (WebMessageBoundaryInterface) WindowUtils.castTo(WebMessageBoundaryInterface.class, invocationHandler);
        InvocationHandler[] boundaryPorts = messageBoundary.getPorts();
        // Each boundary port is wrapped in its own TaggedHolder2 with tag 6, in the same order, so
        // ports[i] matches getPorts()[i]; no ports give an empty array.
        TaggedHolder2[] ports = new TaggedHolder2[boundaryPorts.length];
        for (int i2 = 0; i2 < boundaryPorts.length; i2++) {
            InvocationHandler invocationHandler3 = boundaryPorts[i2];
            TaggedHolder2 taggedHolder2 = new TaggedHolder2(6, false);
            taggedHolder2.second = (WebMessagePortBoundaryInterface) WindowUtils.castTo(WebMessagePortBoundaryInterface.class, invocationHandler3);
            ports[i2] = taggedHolder2;
        }
        ReceivedWebMessage message;
        // When the WebView supports array-buffer payloads the typed payload is read; otherwise
        // only the legacy string data is available.
        if (WebViewFeatureFlags.arrayBufferPayload.isSupported()) {
            WebMessagePayloadBoundaryInterface payload = (WebMessagePayloadBoundaryInterface) WindowUtils.castTo(WebMessagePayloadBoundaryInterface.class,
                    messageBoundary.getMessagePayload());
            // 0: string payload, 1: array buffer payload
            int payloadType = payload.getType();
            if (payloadType != 0) {
                if (payloadType != 1) {
                    // Any other payload type leaves message null, so the dispatcher below is not
                    // called.
                    message = null;
                } else {
                    byte[] asArrayBuffer = payload.getAsArrayBuffer();
                    message = new ReceivedWebMessage(asArrayBuffer, ports);
                }
            } else {
                String asString = payload.getAsString();
                message = new ReceivedWebMessage(asString, ports);
            }
        } else {
            String data = messageBoundary.getData();
            message = new ReceivedWebMessage(data, ports);
        }
        if (message != null) {
            IsomorphicObjectBoundaryInterface replyProxyBoundary = (JsReplyProxyBoundaryInterface) WindowUtils.castTo(JsReplyProxyBoundaryInterface.class,
                    invocationHandler2);
            // The reply proxy comes from the boundary's getOrCreatePeer with a ReplyProxyFactory,
            // so the dispatcher receives a typed ReplyProxy rather than the raw handler.
            ReplyProxy replyProxy = (ReplyProxy) replyProxyBoundary.getOrCreatePeer(new ReplyProxyFactory(replyProxyBoundary, 0));
            ((WebMessageDispatcher) this.target).onPostMessage(webView, message, uri, z, replyProxy);
        }
    }

    @Override
    public boolean matches(MenuBuilder menuBuilder) {
        // Target is a BackPressHandler. Only the root menu, while isMenuOpen is set, triggers
        // onMenuOpened on the window callback, skipped when no callback exists or isDispatching is
        // set; every path returns true.
        BackPressHandler backPressHandler = (BackPressHandler) this.target;
        if (menuBuilder == menuBuilder.getRootMenu()) {
            if (backPressHandler.isMenuOpen) {
                Window.Callback callback = backPressHandler.window.getCallback();
                if (callback != null && !backPressHandler.isDispatching) {
                    MenuBuilder menu = menuBuilder;
                    callback.onMenuOpened(108, menu);
                }
                return true;
            }
        }
        return true;
    }

    @Override
    public void onPageSelected(int pageIndex) {
        // The event key is the fixed prefix joined with the 1-based page number; rankingList keeps
        // keys already logged, so a page's event is logged only the first time it is selected.
        String str = EventCodeKt.concatInt(pageIndex + 1, "2.124.1.");
        RankingPageAct rankingPageAct2 = (RankingPageAct) this.target;
        ArrayList arrayList = rankingPageAct2.rankingList;
        if (!arrayList.contains(str)) {
            arrayList.add(str);
            AppSettings.INSTANCE.getClass();
            // gender2 is true only when getGender2 returns 1; it remaps the category for pages 2
            // to 4 and 6 to 9.
            boolean gender2 = AppSettings.getGender2() == 1;
            int categoryIndex = 1;
            // Maps the 1-based page to a category index; page 1 and pages above 9 keep 1, and page
            // 5 is always 5. Example: pageIndex 5 is page 6, giving category 2 when gender2 is
            // true, else 6.
            switch (pageIndex + 1) {
                case 2:
                    categoryIndex = gender2 ? 7 : 2;
                    break;
                case 3:
                    categoryIndex = gender2 ? 8 : 3;
                    break;
                case 4:
                    categoryIndex = gender2 ? 9 : 4;
                    break;
                case 5:
                    categoryIndex = 5;
                    break;
                case 6:
                    categoryIndex = gender2 ? 2 : 6;
                    break;
                case 7:
                    categoryIndex = gender2 ? 3 : 7;
                    break;
                case 8:
                    categoryIndex = gender2 ? 6 : 8;
                    break;
                case 9:
                    categoryIndex = gender2 ? 4 : 9;
                    break;
            }
            // The event carries the activity's previous module and id, plus the chosen category's
            // name as its extra parameter.
            SideWalkLog.INSTANCE.logEvent(new EventLog(3, str, rankingPageAct2.getPreMdl(), rankingPageAct2.getPreMdlID(), null, 0L, 0L, "p54=".concat(rankingPageAct2.getCategoryName(categoryIndex)), 112, null));
        }
    }

    @Override
    public void removeItems(ArrayList arrayList, boolean z) {
        // Removes only when z is true; locking on the items list keeps the bulk removal from
        // interleaving with other code that synchronizes on it.
        if (z) {
            synchronized (((ListHolder) this.target).items) {
                ((ListHolder) this.target).items.removeAll(arrayList);
            }
        }
    }

    @Override
    public void onFinished() {
        // Type 4 targets a BenefitsActivity and type 19 a PremiumActivity; any other type does
        // nothing here.
        int i2 = this.type;
        if (i2 == 4) {
            // Shows the stored error code only when one has been set; a null router leaves the
            // screen unchanged.
            ErrorCodeRouter errorCodeRouter = AppUtils3.appSettings;
            if (errorCodeRouter != null) {
                ViewUtils.showErrorCode(errorCodeRouter, (BenefitsActivity) this.target, 2);
            }
        } else if (i2 == 19) {
            PremiumActivity premiumActivity = (PremiumActivity) this.target;
            try {
                // Opens the store's payment-methods page, first restricting the intent to the
                // store package.
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("https://play.google.com/store/paymentmethods"));
                intent.setPackage("com.android.vending");
                UiUtils.startActivityWithDefaults(premiumActivity, intent, null, null, 14);
            } catch (Throwable th) {
                // Cancellation is rethrown unchanged; any other failure is printed and the same
                // page is retried without a package, so any app that handles the URI may open it.
                if (th instanceof CancellationException) {
                    throw th;
                }
                th.printStackTrace();
                Intent intent2 = new Intent("android.intent.action.VIEW");
                intent2.setData(Uri.parse("https://play.google.com/store/paymentmethods"));
                UiUtils.startActivityWithDefaults(premiumActivity, intent2, null, null, 14);
            }
        }
    }

    @Override
    public void cancel() {
        int i2 = this.type;
        // Types 4 and 19 have no cancel action; every other type assumes target is a
        // PremiumPayActivity2 and opens RechargeHelperActivity from it.
        if (i2 == 4 || i2 == 19) {
            return;
        }
        PremiumPayActivity2 premiumPayActivity2 = (PremiumPayActivity2) this.target;
        UiUtils.startActivityWithDefaults(premiumPayActivity2, new Intent(premiumPayActivity2, RechargeHelperActivity.class), null, null, 14);
    }

    @Override
    public void close() {
        // Target is the client from the Context/Uri constructor, which is null when no provider
        // matched the Uri, hence the check.
        ContentProviderClient contentProviderClient = (ContentProviderClient) this.target;
        if (contentProviderClient != null) {
            contentProviderClient.release();
        }
    }

    @Override
    public Object handleCorruption(CorruptionException corruptionException) {
        // Delegates to the ValueTransform in target; whatever it returns is the handler's result
        // for the corrupted data.
        return ((ValueTransform) this.target).invoke(corruptionException);
    }

    @Override
    public void onSelectionChanged(MenuBuilder menuBuilder, boolean z) {
        BackPressHandler backPressHandler = (BackPressHandler) this.target;
        MenuBuilder rootMenu = menuBuilder.getRootMenu();
        // For a submenu the search uses the root menu instead, because the lookup below compares
        // each panel's menu against menuBuilder by identity.
        boolean z2 = rootMenu != menuBuilder;
        if (z2) {
            menuBuilder = rootMenu;
        }
        PanelState[] panelStateArr = backPressHandler.panels;
        // A null panels array counts as empty, so no panel is found and nothing is opened or
        // closed.
        int length = panelStateArr != null ? panelStateArr.length : 0;
        PanelState panelState = null;
        int i2 = 0;
        // Linear search for the first panel whose menu is the same object; null slots are skipped.
        while (true) {
            if (i2 >= length) {
                break;
            }
            PanelState panelState2 = panelStateArr[i2];
            if (panelState2 != null && panelState2.menu == menuBuilder) {
                panelState = panelState2;
                break;
            }
            i2++;
        }
        if (panelState != null) {
            // For a submenu the panel is reopened with the root menu and then closed with true;
            // for the root menu itself the caller's flag z is passed on.
            if (z2) {
                backPressHandler.openPanel(panelState.featureId, panelState, rootMenu);
                backPressHandler.closePanel(panelState, true);
            } else {
                backPressHandler.closePanel(panelState, z);
            }
        }
    }

    @Override
    public void onDailyFreeContinue() {
        // Refreshes the DailyFreeContinueActivity held in target, passing false.
        DailyFreeContinueActivity activity = (DailyFreeContinueActivity) this.target;
        activity.refreshState(false);
    }

    @Override
    public boolean handleLoadFailure(UnsatisfiedLinkError unsatisfiedLinkError, com.facebook.soloader.t[] soSources) {
        // Only SoLoader's own link error is handled; any other UnsatisfiedLinkError returns false
        // at once.
        if (!(unsatisfiedLinkError instanceof SoLoaderULError)) {
            return false;
        }
        Log.e("SoLoader", "Checking /data/app missing libraries.");
        // Target is a Context; its application's native library directory is where missing files
        // are looked for.
        File file = new File(((Context) this.target).getApplicationInfo().nativeLibraryDir);
        if (!file.exists()) {
            Log.e("SoLoader", "Native library directory " + file + " does not exist, exiting /data/app recovery.");
            return false;
        }
        ArrayList arrayList = new ArrayList();
        int length = soSources.length;
        int i2 = 0;
        // Scans sources in order and handles only the first one of type b: each f() entry whose
        // field a names no file in the directory is collected.
        while (true) {
            if (i2 >= length) {
                break;
            }
            com.facebook.soloader.t soSource = soSources[i2];
            i2++;
            if (soSource instanceof com.facebook.soloader.b) {
                com.facebook.soloader.b backupSource = (com.facebook.soloader.b) soSource;
                try {
                    for (com.facebook.soloader.y dso : backupSource.f()) {
                        if (!new File(file, dso.a).exists()) {
                            arrayList.add(dso.a);
                        }
                    }
                    // Nothing missing leaves nothing to recover, so false is returned and no flags
                    // change.
                    if (arrayList.isEmpty()) {
                        Log.e("SoLoader", "No libraries missing from " + file);
                        return false;
                    }
                    StringBuilder sb = new StringBuilder("Missing libraries from ");
                    sb.append(file);
                    sb.append(": ");
                    sb.append(arrayList.toString());
                    sb.append(", will run prepare on tbe backup so source");
                    Log.e("SoLoader", sb.toString());
                    // Calls d(0) on that source and stops scanning, so later b sources are not
                    // examined.
                    backupSource.d(0);
                    break;
                } catch (Exception e2) {
                    Log.e("SoLoader", "Encountered an exception while recovering from /data/app failure ", e2);
                    return false;
                }
            }
        }
        // Runs after the scan, also when no b source was present: each source of type e that is
        // not also a b gets bit 1 set in its b field.
        for (com.facebook.soloader.t soSource2 : soSources) {
            if (soSource2 instanceof com.facebook.soloader.e) {
                com.facebook.soloader.e directorySource = (com.facebook.soloader.e) soSource2;
                if (!(directorySource instanceof com.facebook.soloader.b)) {
                    directorySource.b |= 1;
                }
            }
        }
        Log.e("SoLoader", "Successfully recovered from /data/app disk failure.");
        return true;
    }

    @Override
    public Object get() {
        // Each call builds a new SessionLifecycleCallbacks around the d instance obtained from the
        // ViewController in target; nothing is cached.
        return new SessionLifecycleCallbacks(((com.google.firebase.sessions.d) ((ViewController) this.target).get()));
    }

    @Override
    public String[] getSupportedFeatures() {
        // Advertises only the web message listener feature, whose entry point is onPostMessage.
        return new String[]{"WEB_MESSAGE_LISTENER"};
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String[] selectionArgs) {
        // Target is the client from the Context/Uri constructor; a null client returns null
        // instead of querying.
        ContentProviderClient contentProviderClient = (ContentProviderClient) this.target;
        if (contentProviderClient == null) {
            return null;
        }
        try {
            // The selection is fixed to one placeholder filled from selectionArgs, with no sort
            // order and no cancellation signal.
            return contentProviderClient.query(uri, projection, "query = ?", selectionArgs, null, null);
        } catch (RemoteException e) {
            Log.w("FontsProvider", "Unable to query the content provider", e);
            return null;
        }
    }

    @Override
    public CreatedObject create(CreateRequest createRequest) {
        // Collects every source registered for the request's annotation, then asks each
        // FactoryHolder in list order; the first non-null object wins and other kinds of source
        // are skipped.
        FallbackComponentRegistry registry = (FallbackComponentRegistry) this.target;
        ClassIdAnnotation annId = createRequest.annotation;
        ArrayList result = new ArrayList();
        registry.collectInto(annId, result);
        for (FlowConfigSource source : (ArrayList<FlowConfigSource>) result) {
            if (source instanceof FactoryHolder) {
                CreatedObject factory = ((FactoryHolder) source).factory.create(createRequest);
                if (factory != null) {
                    return factory;
                }
            }
        }
        // Null when no source is a FactoryHolder or every factory returned null.
        return null;
    }

    public JSONObject readCachedSettings() {
        // Debug and verbose messages are emitted only when isLoggable reports that level enabled
        // for the tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null);
        }
        FileInputStream fis = null;
        try {
            // Target is the settings file set by the CrashlyticsFiles constructor.
            File settingsFile = (File) this.target;
            if (!settingsFile.exists()) {
                if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                    Log.v("FirebaseCrashlytics", "Settings file does not exist.", null);
                }
                // A missing file is not an error: null means no cached settings.
                return null;
            }
            fis = new FileInputStream(settingsFile);
            // Reads the whole file as text and parses it as one JSON object; unreadable or
            // malformed content falls into the catch and also yields null.
            String str2 = HashUtils2.readStream(fis);
            return new JSONObject(str2);
        } catch (Exception e) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e);
            return null;
        } finally {
            // Runs on every path, including the early return and when the stream was never opened.
            HashUtils2.closeStream(fis, "Error while closing settings cache file.");
        }
    }

    /**
     * General form used by most types: the caller picks both the type and the target.
     */
    public PooledMultiHandler(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    /**
     * Type 28 keeps only the action for then(Task); owner is checked for null but not stored.
     */
    public PooledMultiHandler(RecaptchaTaskOwner owner, RecaptchaAction action) {
        this.type = 28;
        this.target = action;
        Objects.requireNonNull(owner);
    }

    /**
     * Type 8 stores the crash reporter for then(Object); the string argument is not kept.
     */
    public PooledMultiHandler(CrashReporter crashReporter, String s) {
        this.type = 8;
        this.target = crashReporter;
    }

    /**
     * Type 13 acquires an unstable provider client for the Uri; close must be called to release
     * it.
     */
    public PooledMultiHandler(Context context, Uri uri) {
        this.type = 13;
        this.target = context.getContentResolver().acquireUnstableContentProviderClient(uri);
    }

    @Override
    public void onItemClick(Object obj, String str, String str2) {
        // Type 12 handles a code-detail click; every other type is treated as a selection-list
        // update on a PopupDialog.
        switch (this.type) {
            case 12:
                ModelCodeDetail modelCodeDetail = (ModelCodeDetail) obj;
                FragmentActivity activity = ((ExchangeBookFreeInReaderFragment) this.target).getActivity();
                // Logging and navigation need a BaseActivity; when the fragment has no activity or
                // its host is of another kind, the click is ignored.
                BaseActivity baseActivity = activity instanceof BaseActivity ? (BaseActivity) activity : null;
                if (baseActivity != null) {
                    EventLog eventLog = new EventLog(1, str, baseActivity.getPreMdl(), baseActivity.getPreMdlID(), null, 0L, 0L, str2, 112, null);
                    SideWalkLog.INSTANCE.logEvent(eventLog);
                    try {
                        // Opens the detail page for the code's bookId, passing the module and
                        // extra values of the event just logged.
                        BookNavigator.openDetail(0, 112, baseActivity, modelCodeDetail.bookId, eventLog.getMdl(), eventLog.getEt(), null);
                    } catch (Throwable th) {
                        // Cancellation is rethrown; any other failure is printed and the click is
                        // dropped.
                        if (th instanceof CancellationException) {
                            throw th;
                        }
                        th.printStackTrace();
                    }
                }
                return;
            default:
                List list = (List) obj;
                PopupDialog popupDialog = (PopupDialog) this.target;
                // The invite text shows how many items are selected and is enabled only for a
                // non-empty list. Example: 3 items format the string with 3 and enable it; an
                // empty list formats 0 and disables it.
                AwardBinding awardBinding = (AwardBinding) popupDialog.binding;
                ((CustomTextView) awardBinding.inviteText).setText(popupDialog.getContext().getString(StringResourceIds.invite_confirm, Integer.valueOf(list.size())));
                ((CustomTextView) awardBinding.inviteText).setEnabled(list.size() > 0);
                return;
        }
    }

    @Override
    public void onPrepareMenu(MenuBuilder menuBuilder) {
        // Forwards to the listener in the ActionMenuView's v field, doing nothing when none is
        // set.
        MenuActionListener menuActionListener = ((ActionMenuView) this.target).v;
        if (menuActionListener != null) {
            menuActionListener.onPrepareMenu(menuBuilder);
        }
    }

    // Returns this instance to the pool, which keeps at most five instances.
    public void releaseToPool() {
        synchronized (poolLock) {
            int i = poolSize;
            // A full pool of 5 drops the instance and leaves its target unchanged. Example:
            // poolSize 4 becomes 5 and this instance heads the chain; at 5 nothing happens.
            if (i < 5) {
                poolSize = i + 1;
                PooledMultiHandler poolHead = instance;
                // The released instance becomes the new head and links to the previous one
                // through target (null when the pool was empty).
                target = poolHead;
                instance = this;
            }
        }
    }

    public ECPublicKey resolvePublicKey(JwsHeader jwsHeader) {
        // Target is the discovery client. Fetch and key-building failures are logged and return
        // null, while a non-elliptic-curve algorithm throws instead.
        OpenIdDiscoveryClient discoveryClient = (OpenIdDiscoveryClient) this.target;
        DiscoveryResult discoveryResult2 = discoveryClient.fetchDiscoveryDocument();
        DiscoveryResult jwkSetResult;
        if (!discoveryResult2.isSuccess()) {
            // A failed discovery fetch is carried forward as a failed key-set result with the same
            // code and message.
            jwkSetResult = DiscoveryResult.failure(discoveryResult2.errorCode, discoveryResult2.errorMessage);
        } else {
            // The discovery document's location serves as the key set address, fetched with two
            // empty maps and parsed by jwkSetParser.
            Uri jwksUri = Uri.parse(((DiscoveryDocumentRef) discoveryResult2.getValue()).location);
            com.linecorp.linesdk.internal.nwclient.core.a networkClient = discoveryClient.networkClient;
            Map emptyMap = Collections.EMPTY_MAP;
            jwkSetResult = networkClient.a(jwksUri, emptyMap, emptyMap, OpenIdDiscoveryClient.jwkSetParser);
            if (!jwkSetResult.isSuccess()) {
                Log.e("LineAuthApiClient", "getJWKSet failed: " + jwkSetResult);
            }
        }
        if (!jwkSetResult.isSuccess()) {
            Log.e("OpenIdSignKeyResolver", "failed to get LINE JSON Web Key Set [JWK] document.");
            return null;
        }
        JwkSet jwkSet = (JwkSet) jwkSetResult.getValue();
        String keyId = jwsHeader.getKeyId();
        Iterator keyIterator = jwkSet.keys.iterator();
        Jwk jwkInfo;
        // Finds the first key whose keyId equals the header's key id; TextUtils.equals treats two
        // nulls as equal, so a header without an id matches a key without one.
        do {
            if (!keyIterator.hasNext()) {
                jwkInfo = null;
                break;
            }
            jwkInfo = (Jwk) keyIterator.next();
        } while (!TextUtils.equals(jwkInfo.keyId, keyId));
        // No key with that id returns null.
        if (jwkInfo == null) {
            Log.e("OpenIdSignKeyResolver", "failed to find Key by Id: " + keyId);
            return null;
        }
        String algorithm = jwsHeader.getAlgorithm();
        SignatureAlgorithm alg = SignatureAlgorithm.forName(algorithm);
        // Only elliptic-curve algorithms are accepted, because the key is rebuilt from its x and y
        // coordinates below.
        if (!alg.isEllipticCurve()) {
            throw new io.jsonwebtoken.security.SecurityException(EventCodeKt.concatChar('\'', "Unsupported signature algorithm '", algorithm));
        }
        String x = jwkInfo.x;
        String curve = jwkInfo.curve;
        // Each coordinate is Base64-decoded and read as an unsigned big-endian integer (signum 1),
        // so a set high bit is never taken as a sign.
        byte[] decodedX = Base64.decode(x, 8);
        BigInteger bigX = new BigInteger(1, decodedX);
        byte[] decodedY = Base64.decode(jwkInfo.y, 8);
        BigInteger bigY = new BigInteger(1, decodedY);
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("EC");
            ECPoint w = new ECPoint(bigX, bigY);
            // The key's curve name selects the curve, generator and order used for the key spec.
            CurveParams curveParams = AppUtils3.getNamedCurve(curve);
            NamedCurveSpec curveSpec = new NamedCurveSpec(curveParams.curve, curveParams.generator, curveParams.order);
            return (ECPublicKey) keyFactory.generatePublic(new ECPublicKeySpec(w, curveSpec));
        } catch (NoSuchAlgorithmException e) {
            Log.e("OpenIdSignKeyResolver", "failed to generate EC Public Key from JWK: " + jwkInfo, e);
            return null;
        } catch (InvalidKeySpecException e2) {
            Log.e("OpenIdSignKeyResolver", "failed to generate EC Public Key from JWK: " + jwkInfo, e2);
            return null;
        }
    }

    @Override
    public Key resolveSigningKey(JwsHeader jwsHeader, String str) {
        // Both overloads ignore the payload and resolve the key from the header alone.
        return resolvePublicKey(jwsHeader);
    }

    @Override
    public void onChapterLoaded(Object obj) {
        ModelChapter modelChapter = (ModelChapter) obj;
        ReaderWindowHolder readerWindowHolder = (ReaderWindowHolder) this.target;
        // A detached holder ignores late results; otherwise the popup is dismissed before the
        // chapter is passed to callbacks, when set.
        if (!readerWindowHolder.isDetached) {
            UiUtils.dismissPopup(readerWindowHolder);
            DelegatingCallbacks delegatingCallbacks2 = readerWindowHolder.callbacks;
            if (delegatingCallbacks2 != null) {
                delegatingCallbacks2.onUpdate(modelChapter);
            }
        }
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menuBuilder, MenuItem menuItem) {
        // Reads the A callback from the ActionMenuView; without it the selection is reported as
        // unhandled.
        MenuItemClickCallback clickCallback = ((ActionMenuView) this.target).A;
        if (clickCallback == null) {
            return false;
        }
        CallbackAdapter adapter = (CallbackAdapter) clickCallback;
        Toolbar toolbar = (Toolbar) adapter.host;
        boolean z = false;
        if (toolbar.G.a(menuItem)) {
            z = true;
        } else {
            MenuItemClickListener menuItemClickListener = toolbar.I;
            if (menuItemClickListener != null) {
                Boolean onMenuItemClick = Boolean.valueOf(menuItemClickListener.onMenuItemClick(menuItem));
                if (onMenuItemClick.booleanValue()) {
                    z = true;
                }
            }
        }
        return z;
    }

    @Override
    public Object then(Task task) {
        // On success the recaptcha action from target is executed on the ready client and that
        // task is returned.
        if (task.isSuccessful()) {
            return ((RecaptchaTasksClient) task.getResult()).executeTask((RecaptchaAction) this.target);
        }
        Exception exception2 = task.getException();
        NullChecks.checkNotNull(exception2);
        // A zzbu failure is logged at info level and turned into a task completed with an empty
        // string, so callers get a result instead of a failure.
        if (exception2 instanceof zzbu) {
            if (Log.isLoggable("RecaptchaHandler", 4)) {
                Log.i("RecaptchaHandler", "Ignoring error related to fetching recaptcha config - " + exception2.getMessage());
            }
            return Tasks.forResult("");
        }
        // Every other failure is passed on as a failed task.
        return Tasks.forException(exception2);
    }

    @Override
    public String toString() {
        switch (this.type) {
            case 16:
                // Type 16 prints the LookupTable followed by the keys of the map found under
                // KEYS[0] in its table; other types use the default.
                return ((LookupTable) this.target) + ": " + ((Map) ImageLoader2.lookup(((LookupTable) this.target).table, LookupTable.KEYS[0])).keySet();
            default:
                return super.toString();
        }
    }

    @Override
    public Task then(Object obj) {
        AppSettingsData appSettingsData = (AppSettingsData) obj;
        com.google.firebase.crashlytics.internal.common.a core = ((CrashReporter) this.target).core;
        // Null settings yield a task already completed with null instead of a failure.
        if (appSettingsData == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", null);
            return Tasks.forResult(null);
        }
        // Otherwise the returned task completes when both tasks built from core finish.
        return Tasks.whenAll(com.google.firebase.crashlytics.internal.common.a.a(core), core.m.l(null, core.e.a));
    }

    @Override
    public Key resolveSigningKey(JwsHeader jwsHeader, Claims claims) {
        // Same header-only resolution as the string overload, with the claims unused.
        return resolvePublicKey(jwsHeader);
    }
}
