/*
 * Lets one object serve many unrelated callback interfaces: the int kind chosen at construction
 * decides what target holds and which interface methods are meaningful, and each method casts
 * target to the type its branch expects. The one-argument constructor makes kind 12 start with a
 * concurrent map, kind 29 with a RequestResult, and every other kind with a state flow seeded with
 * IdleState. Other constructors either take target from the caller or leave it null. Calling a
 * method whose cast does not match the current target throws ClassCastException, so each instance
 * must only be registered for the interface that fits its kind. sharedInstance starts with a null
 * target that loadCreator fills with a cached remote sign-in button creator, which
 * createSignInButton then uses for every button.
 */
package unnamed;

import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.credentials.exceptions.ClearCredentialException;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.profileinstaller.ProfileInstallReceiver;

import com.google.android.gms.common.GooglePlayServicesUtilLight;
import com.google.android.gms.common.internal.zaac;
import com.google.android.gms.dynamic.RemoteCreator$RemoteCreatorException;
import com.google.android.gms.internal.base.zaa;
import com.google.android.gms.internal.base.zac;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingtoolbar.FloatingToolbarLayout;
import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import unnamed.AppSettings;
import com.elnonix.manga.comics_reader.ComicsReaderActivity;
import com.elnonix.manga.model.novel.ModelChapterDetail;
import com.elnonix.manga.explore.original.CategoryFragment;
import com.elnonix.manga.explore.original.OriginalAct;
import com.elnonix.manga.increase.free_code.FreeCodeRecordAct;
import com.elnonix.manga.libbase.BaseActivity;
import com.elnonix.manga.libbase.BaseApp;
import com.elnonix.manga.libbase.BaseAppCompanion;
import com.elnonix.manga.libbase.login.LoginActivity;
import com.elnonix.manga.libbase.viewmodel.UserViewModel;
import com.elnonix.manga.model.detail.ModelChapter;
import com.elnonix.manga.payment.discount_gift.DiscountGiftActivity;
import com.elnonix.manga.payment.plus.SubscriptionActivity;
import com.elnonix.manga.payment.premium.PremiumActivity;
import com.elnonix.manga.payment.premium.PremiumPayActivity2;
import com.elnonix.manga.payment.recharge.RechargeGuideToPremiumActivity;
import com.elnonix.manga.profile.setting.AccountEditActivity;
import com.dalvano.api.mall.benefits.BenefitsActivity;

import j$.util.Objects;
import j$.util.concurrent.ConcurrentHashMap;

import java.util.Iterator;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Result;

import org.json.JSONException;
import org.json.JSONObject;

public final class DelegatingCallbacks implements SelectionListener, TaskMapper, ActionCallback, InsetsListener, Callback2, ReceiverHolder, AnalyticsEventListener, ResultCallback2, LayoutParamsFactory, DialogCallback, UpdateListener, SizeSource, ScrollHandler, Cancellable, DataCallback, Provider {
    /**
     * Kind 1 with target left null, so the first loadCreator call stores the binder client here
     * and later createSignInButton calls reuse it.
     */
    public static final DelegatingCallbacks sharedInstance = new DelegatingCallbacks(1, false);
    /**
     * Picks the branch taken by switch-based methods such as cancel, onFinished, onItemClick,
     * onUpdate, get and onApplyWindowInsets; being final, an instance never changes role.
     */
    public final int kind;
    /**
     * Its type depends on kind; accept and loadCreator reassign it after construction.
     */
    public Object target;

    public DelegatingCallbacks(int kind) {
        this.kind = kind;
        switch (kind) {
            case 12:
                this.target = new ConcurrentHashMap(16);
                return;
            case 29:
                // Backs cancelTask, setException and setResult, which all cast target to
                // RequestResult.
                this.target = new RequestResult();
                return;
            default:
                // Read by getState and changed only through the compare-and-set loop in
                // updateState.
                this.target = FabAnimationBehavior.createFlow(IdleState.INSTANCE);
                return;
        }
    }

    private final void emptyHook() {}

    private final void emptyStep() {}

    private final void emptyTask() {}

    private final void emptyAction() {}

    @Override
    public void accept(AnalyticsReceiver analyticsReceiver) {
        this.target = analyticsReceiver;
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null);
        }
    }

    /**
     * Valid only for instances whose target is the state flow made by the default branch of the
     * one-argument constructor.
     */
    public UiState getState() {
        return (UiState) ((kotlinx.coroutines.flow.y) this.target).getValue();
    }

    // Replaces the current state unless it is completed or a progress state of at least the same order.
    public void updateState(UiState state) {
        kotlinx.coroutines.flow.y flow = (kotlinx.coroutines.flow.y) this.target;
        Object expected;
        UiState next;
        // Compare-and-set loop: read the current value, choose the value to store, and retry if
        // another thread changed the flow in between.
        do {
            Object value;
            expected = value = flow.getValue();
            next = (UiState) value;
            // A failed or idle current state is always replaced, because control falls through to
            // the assignment of the new state.
            if (next instanceof FailedState ? false : !ObjectUtils.areEqual(next, IdleState.INSTANCE)) {
                if (!(next instanceof ProgressState)) {
                    if (next instanceof CompletedState) {
                        // Inside a do-while, continue jumps to the loop condition with next still
                        // equal to the current value, so the same value is written back and the
                        // completed state stays.
                        continue;
                    }
                    // Any UiState that is not failed, idle, progress or completed is treated as
                    // impossible here.
                    ThrowHelper2.throwUnreachable();
                    return;
                }
                // For example, a current progress state of order 2 is kept when the new state has
                // order 2 or 1, and replaced when it has order 3.
                if (state.order <= next.order) {
                    continue;
                }
            }
            next = state;
        } while (!flow.i(expected, next));
    }

    /**
     * Used when target is an activity, fragment, view, presenter or other object the callbacks act
     * on.
     */
    public DelegatingCallbacks(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public boolean matches(MenuBuilder menuBuilder) {
        androidx.appcompat.widget.b presenter = (androidx.appcompat.widget.b) this.target;
        if (menuBuilder == presenter.c) {
            return false;
        }
        // The cast assumes every menu other than the root is a SubMenuBuilder; any other menu type
        // throws here.
        presenter.y = ((SubMenuBuilder) menuBuilder).item.itemId;
        SelectionListener selectionListener = presenter.e;
        if (selectionListener != null) {
            return selectionListener.matches(menuBuilder);
        }
        return false;
    }

    /**
     * Leaves target null; sharedInstance relies on this so that loadCreator knows it has not
     * loaded yet.
     */
    public DelegatingCallbacks(int kind, boolean z) {
        this.kind = kind;
    }

    public DelegatingCallbacks(Uri uri, ClipDescription clipDescription, Uri uri2) {
        this.kind = 18;
        // On API 25 and later the content is wrapped in the platform-backed type; older versions
        // use a plain holder.
        if (Build.VERSION.SDK_INT >= 25) {
            this.target = new InputContentWrapper(uri, clipDescription, uri2);
        } else {
            this.target = new MapEntryMetadata(uri, 19, clipDescription, uri2);
        }
    }

    @Override
    public final Task3 wrapTask(Task3 task3) {
        if (task3 instanceof ShapeTransformation) {
            return task3;
        }
        return new OffsetTask(-((TintedShapeDrawable) this.target).getInset(), task3);
    }

    /**
     * Throws when the task has already completed, whether by result, error or an earlier cancel.
     */
    public void cancelTask() {
        if (!((RequestResult) this.target).trySetCanceled()) {
            ThrowHelper2.throwIllegalState("Cannot cancel a completed task.");
        }
    }

    public void setException(Exception exc) {
        RequestResult requestResult = (RequestResult) this.target;
        // Completion is checked and set under the lock, so only the first completing call wins; a
        // later call leaves the block and throws below.
        synchronized (requestResult.lock) {
            if (!requestResult.complete) {
                requestResult.complete = true;
                requestResult.exception = exc;
                // Wakes any thread blocked waiting on the lock before listeners are run.
                requestResult.lock.notifyAll();
                requestResult.flushListeners();
                return;
            }
        }
        ThrowHelper2.throwIllegalState("Cannot set the error on a completed task.");
    }

    public void setResult(Object obj) {
        if (!((RequestResult) this.target).trySetResult(obj)) {
            ThrowHelper2.throwIllegalState("Cannot set the result of a completed task.");
        }
    }

    @Override
    public void logBreadcrumbEvent(Bundle bundle, String str) {
        AnalyticsReceiver analyticsReceiver = (AnalyticsReceiver) this.target;
        if (analyticsReceiver != null) {
            try {
                String event = "$A$:" + bundleToJson(bundle, str);
                LogSession session = analyticsReceiver.session;
                long currentTimeMillis = System.currentTimeMillis() - session.startTime;
                session.worker.executor.submit(new BreadcrumbTask(session, currentTimeMillis, event, 0));
            } catch (JSONException unused) {
                // A bundle value that JSONObject rejects drops only this breadcrumb; the failure
                // is logged and not thrown.
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null);
            }
        }
    }

    @Override
    public void cancel() {
        switch (this.kind) {
            case 5:
            case 22:
                return;
            case 24:
                ((PremiumPayActivity2) this.target).finish();
                return;
            default:
                return;
        }
    }

    @Override
    public void onFinished() {
        switch (this.kind) {
            case 5:
                AppSettings appSettings = AppUtils3.appSettings;
                // Settings may not be loaded yet; in that case nothing happens.
                if (appSettings != null) {
                    ViewUtils.dispatch(appSettings, (BenefitsActivity) this.target, 1);
                    return;
                }
                return;
            case 22:
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                BaseActivity baseActivity = (BaseActivity) this.target;
                // The package URI is built from this app's own package name, so the settings page
                // shows this app.
                intent.setData(Uri.fromParts("package", baseActivity.getPackageName(), null));
                UiUtils.startActivityWithDefaults(baseActivity, intent, null, null, 14);
                return;
            case 24:
                PremiumPayActivity2 premiumPayActivity2 = (PremiumPayActivity2) this.target;
                EventLog eventLog = new EventLog(1, "2.20.6", premiumPayActivity2.getPreMdl(), premiumPayActivity2.getPreMdlID(), null, 0L, 0L, null, 240, null);
                SideWalkLog.INSTANCE.logEvent(eventLog);
                int defaultCode = DiscountGiftActivity.DEFAULT_CODE;
                ActivityNavigator.startDiscountGift(premiumPayActivity2, eventLog.getMdl(), eventLog.getEt());
                // Finishing after the new screen starts removes the payment screen from the back
                // stack.
                premiumPayActivity2.finish();
                return;
            case 26:
                RechargeGuideToPremiumActivity rechargeGuideToPremiumActivity = (RechargeGuideToPremiumActivity) this.target;
                try {
                    // The first attempt is pinned to the store app package; if starting it throws,
                    // the catch block retries with no package so any handler of the URL can open
                    // it.
                    Intent storeIntent = new Intent("android.intent.action.VIEW");
                    storeIntent.setData(Uri.parse("https://play.google.com/store/paymentmethods"));
                    storeIntent.setPackage("com.android.vending");
                    UiUtils.startActivityWithDefaults(rechargeGuideToPremiumActivity, storeIntent, null, null, 14);
                } catch (Throwable th) {
                    // Coroutine cancellation is rethrown rather than turned into the fallback
                    // launch.
                    if (th instanceof CancellationException) {
                        throw th;
                    }
                    th.printStackTrace();
                    Intent intent2 = new Intent("android.intent.action.VIEW");
                    intent2.setData(Uri.parse("https://play.google.com/store/paymentmethods"));
                    UiUtils.startActivityWithDefaults(rechargeGuideToPremiumActivity, intent2, null, null, 14);
                }
                return;
            default:
                // Any kind not listed above lands here, so target must then be a
                // SubscriptionActivity.
                SubscriptionActivity subscriptionActivity = (SubscriptionActivity) this.target;
                try {
                    Intent storeIntent = new Intent("android.intent.action.VIEW");
                    storeIntent.setData(Uri.parse("https://play.google.com/store/paymentmethods"));
                    storeIntent.setPackage("com.android.vending");
                    UiUtils.startActivityWithDefaults(subscriptionActivity, storeIntent, null, null, 14);
                } catch (Throwable th) {
                    if (th instanceof CancellationException) {
                        throw th;
                    }
                    th.printStackTrace();
                    Intent intent3 = new Intent("android.intent.action.VIEW");
                    intent3.setData(Uri.parse("https://play.google.com/store/paymentmethods"));
                    UiUtils.startActivityWithDefaults(subscriptionActivity, intent3, null, null, 14);
                }
                return;
        }
    }

    @Override
    public void onError(Object obj) {
        ClearCredentialException exception = (ClearCredentialException) obj;
        ContinuationHandler continuationHandler = (ContinuationHandler) this.target;
        if (continuationHandler.getStateValue() instanceof PendingState) {
            continuationHandler.resumeWith(Result.constructor_impl(new Result.Failure(exception)));
        }
    }

    @Override
    public void onResult(Object obj) {
        ContinuationHandler continuationHandler = (ContinuationHandler) this.target;
        if (continuationHandler.getStateValue() instanceof PendingState) {
            continuationHandler.resumeWith(Result.constructor_impl(UnitValue.INSTANCE));
        }
    }

    @Override
    public ViewGroup.LayoutParams createLayoutParams() {
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both width and height.
        return new ViewGroup.LayoutParams(-2, -2);
    }

    @Override
    public void onItemClick(Object obj, String str, String str2) {
        switch (this.kind) {
            case 7:
                int intValue = ((Number) obj).intValue();
                CategoryFragment categoryFragment = (CategoryFragment) this.target;
                // The binding is read again before each use and each step is skipped when it is
                // null, as it is when the fragment has no view.
                FragmentCategoryBinding binding = (FragmentCategoryBinding) categoryFragment.binding;
                if (binding != null) {
                    binding.tabLayout.selectTab(intValue, true);
                }
                FragmentCategoryBinding binding2 = (FragmentCategoryBinding) categoryFragment.binding;
                if (binding2 != null) {
                    // 8 is View.GONE, so the category popup is hidden after a choice.
                    binding2.popupLayout.container.setVisibility(8);
                }
                FragmentCategoryBinding binding3 = (FragmentCategoryBinding) categoryFragment.binding;
                if (binding3 != null) {
                    binding3.arrowView.setSelected(false);
                }
                FragmentActivity activity = categoryFragment.getActivity();
                OriginalAct originalAct = activity instanceof OriginalAct ? (OriginalAct) activity : null;
                // Swiping in the host pager is turned back on only when the fragment sits in
                // OriginalAct.
                if (originalAct != null) {
                    ((ActivityOriginalBinding) originalAct.getBinding()).viewPager.setUserInputEnabled(true);
                }
                // The logged id joins str, "." and the one-based position, so index 0 is reported
                // as position 1.
                SideWalkLog.INSTANCE.logEvent(new EventLog(1, ApiUtils.concatWithInt(intValue + 1, str, "."), categoryFragment.extrasMdl, categoryFragment.extrasMdlId, null, 0L, 0L, str2, 112, null));
                return;
            default:
                int intValue2 = ((Number) obj).intValue();
                LoginActivity loginActivity = (LoginActivity) this.target;
                // Codes 1, 14, 6, 7, 10 and 11 each start a different login flow on the activity;
                // any other code is ignored.
                if (intValue2 != 1) {
                    if (intValue2 != 14) {
                        if (intValue2 != 6) {
                            if (intValue2 != 7) {
                                if (intValue2 != 10) {
                                    if (intValue2 == 11) {
                                        int defaultCode = LoginActivity.DEFAULT_CODE;
                                        loginActivity.lineLogin(str);
                                        return;
                                    }
                                    return;
                                }
                                int defaultCode = LoginActivity.DEFAULT_CODE;
                                loginActivity.appleLogin(str);
                                return;
                            }
                            // For code 7 the event is built before the login flow starts but sent
                            // only after it.
                            EventLog eventLog = new EventLog(1, "2.16.2", loginActivity.getPreMdl(), loginActivity.getPreMdlID(), null, 0L, 0L, null, 240, null);
                            loginActivity.emailLogin();
                            SideWalkLog.INSTANCE.logEvent(eventLog);
                            return;
                        }
                        int defaultCode = LoginActivity.DEFAULT_CODE;
                        loginActivity.twitterLogin(str);
                        return;
                    }
                    int defaultCode = LoginActivity.DEFAULT_CODE;
                    loginActivity.facebookLogin(str);
                    return;
                }
                int defaultCode = LoginActivity.DEFAULT_CODE;
                loginActivity.googleLogin(str);
                return;
        }
    }

    @Override
    public void onUpdate(Object obj) {
        String currentId = null;
        switch (this.kind) {
            case 9:
                ModelChapter modelChapter = (ModelChapter) obj;
                String chapterId = modelChapter.chapterId;
                ComicsReaderActivity comicsReaderActivity = (ComicsReaderActivity) this.target;
                int noValue = ComicsReaderActivity.NO_VALUE;
                ModelChapterDetail currentChapter = comicsReaderActivity.getCurrentChapter();
                if (currentChapter != null) {
                    currentId = currentChapter.chapterId;
                }
                // Nothing happens when the picked chapter is already shown, e.g. current id "12"
                // and picked id "12"; a null picked id is sent as "0".
                if (!ObjectUtils.areEqual(currentId, chapterId)) {
                    if (chapterId == null) {
                        chapterId = "0";
                    }
                    comicsReaderActivity.reloadChapter(modelChapter.index, chapterId, false);
                    return;
                }
                return;
            case 17:
                String code = (String) obj;
                FreeCodeRecordAct freeCodeRecordAct = (FreeCodeRecordAct) this.target;
                // Progress is shown before the code is submitted so the user sees the request is
                // running.
                freeCodeRecordAct.showProgress();
                int defaultValue = FreeCodeRecordAct.DEFAULT_VALUE;
                freeCodeRecordAct.getViewModel().submitCode(code, false);
                return;
            default:
                VipFrame vipFrame = (VipFrame) obj;
                PremiumActivity premiumActivity = (PremiumActivity) this.target;
                SharedViewModelStore store = AppContext.viewModelStore;
                BaseAppCompanion companion = BaseApp.Companion;
                ViewModelFactory factory = ComicUtils.getInstance(BaseAppCompanion.getInstance());
                // The provider uses the app-wide store, so this reads the same UserViewModel
                // instance other screens use; coinInfo may still be empty, which leads to payment
                // below.
                UserSubInfo userSubInfo = (UserSubInfo) ((UserViewModel) new ViewModelProvider(AppContext.viewModelStore, factory, 0).a(UserViewModel.class)).coinInfo.d();
                if (userSubInfo != null && userSubInfo.hasFlag4()) {
                    // With the flag set, source type 3 just closes the screen, while other sources
                    // open account editing marked as coming from a subscription.
                    if (premiumActivity.sourceType == 3) {
                        premiumActivity.finish();
                        return;
                    }
                    Intent intent = new Intent(premiumActivity, (Class<?>) AccountEditActivity.class);
                    intent.putExtra("is_from_subscription", true);
                    UiUtils.startActivityWithDefaults(premiumActivity, intent, null, null, 14);
                    return;
                }
                int sourceNone = PremiumActivity.SOURCE_NONE;
                // Without coin info or without the flag, payment starts with empty arguments.
                premiumActivity.startPayment("", "");
                return;
        }
    }

    public Object loadCreator(Context context) throws RemoteCreator$RemoteCreatorException {
        // Loads once: a null target means no creator yet, and after success the cached client is
        // returned without reloading.
        if (((BinderClient2) this.target) == null) {
            ViewBindings.checkNotNull(context);
            AtomicBoolean atomicBoolean = GooglePlayServicesUtilLight.a;
            Context context2 = null;
            try {
                // The package context is needed for its class loader; a missing package leaves
                // context2 null, which is reported just below.
                context2 = context.createPackageContext("com.google.android.gms", 3);
            } catch (PackageManager.NameNotFoundException unused) {
            }
            if (context2 == null) {
                throw new RemoteCreator$RemoteCreatorException("Could not get remote context.");
            }
            try {
                // The loaded creator object must also be an IBinder; it is wrapped into a client
                // and cached in target.
                this.target = asSignInButtonCreator((IBinder) context2.getClassLoader().loadClass("com.google.android.gms.common.ui.SignInButtonCreatorImpl").newInstance());
            } catch (ClassNotFoundException e) {
                throw new RemoteCreator$RemoteCreatorException("Could not load creator class.", e);
            } catch (InstantiationException e2) {
                throw new RemoteCreator$RemoteCreatorException("Could not instantiate creator.", e2);
            } catch (IllegalAccessException e3) {
                throw new RemoteCreator$RemoteCreatorException("Could not access creator.", e3);
            }
        }
        return (BinderClient2) this.target;
    }

    public static BinderClient2 asSignInButtonCreator(IBinder iBinder) {
        // Returns null for a null binder; a binder from the same process already holding a
        // BinderClient2 is reused, otherwise a new proxy is made with the interface descriptor.
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.ISignInButtonCreator");
        if (queryLocalInterface instanceof BinderClient2) {
            return (BinderClient2) queryLocalInterface;
        }
        return new BinderClient2(iBinder, "com.google.android.gms.common.internal.ISignInButtonCreator");
    }

    /**
     * Builds {"name": str, "parameters": {...}}; e.g. a bundle with a=1 and name "x" gives
     * {"name":"x","parameters":{"a":1}}.
     */
    public static String bundleToJson(Bundle bundle, String str) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        JSONObject jSONObject2 = new JSONObject();
        Iterator it = bundle.keySet().iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            // JSONObject.put throws JSONException for values it cannot hold, such as non-finite
            // doubles, which the caller turns into a dropped breadcrumb.
            jSONObject2.put(key, bundle.get(key));
        }
        jSONObject.put("name", str);
        jSONObject.put("parameters", jSONObject2);
        return jSONObject.toString();
    }

    public static View createSignInButton(Context context, int size, int color) throws RemoteCreator$RemoteCreatorException {
        // Loads or reuses the creator, writes the wrapped context and button config into a request
        // parcel, calls transaction 2, and unwraps the returned binder into a View.
        DelegatingCallbacks delegatingCallbacks = sharedInstance;
        try {
            zaac buttonConfig = new zaac(1, size, color, null);
            ObjectWrapper objectWrapper = new ObjectWrapper(context);
            zaa binderClient = (BinderClient2) delegatingCallbacks.loadCreator(context);
            Parcel request = binderClient.zaa();
            zac.zac(request, objectWrapper);
            zac.zab(request, buttonConfig);
            Parcel reply = binderClient.zab(2, request);
            RemoteBinder remoteBinder = ObjectWrapper.asRemote(reply.readStrongBinder());
            // The reply is recycled only after its binder has been read out of it.
            reply.recycle();
            return (View) ObjectWrapper.unwrap(remoteBinder);
        } catch (Exception e) {
            // 42 is the combined length of the two fixed text pieces, 31 for the first and 11 for
            // the second, so the builder is sized exactly for the message.
            int length = String.valueOf(size).length() + 42 + String.valueOf(color).length();
            String message = new StringBuilder(length).append("Could not get button with size ").append(size).append(" and color ")
                    .append(color).toString();
            // Any failure, including one from loadCreator, is rethrown with the size and color in
            // the message.
            throw new RemoteCreator$RemoteCreatorException(message, e);
        }
    }

    @Override
    public int getWidth() {
        ExtendedFloatingActionButton extendedFloatingActionButton = (ExtendedFloatingActionButton) this.target;
        return extendedFloatingActionButton.getMeasuredWidth() - extendedFloatingActionButton.getPaddingStart() - extendedFloatingActionButton.getPaddingEnd() + extendedFloatingActionButton.c0 + extendedFloatingActionButton.d0;
    }

    @Override
    public int getPaddingStart() {
        // Stored start padding, which getWidth adds back in place of the current padding.
        return ((ExtendedFloatingActionButton) this.target).c0;
    }

    @Override
    public int getPaddingEnd() {
        // Stored end padding, the counterpart of c0 in getWidth.
        return ((ExtendedFloatingActionButton) this.target).d0;
    }

    @Override
    public int getHeight() {
        // Measured height is used as is, with no padding adjustment.
        return ((ExtendedFloatingActionButton) this.target).getMeasuredHeight();
    }

    @Override
    public Object getResult() {
        return this;
    }

    // Marks a glyph whose text equals the target string and stops the scan there.
    @Override
    public boolean onMatch(CharSequence sequence, int start, int end, GlyphInfo glyph) {
        if (TextUtils.equals(sequence.subSequence(start, end), (String) this.target)) {
            // Keeps the two low bits, clears the rest and sets bit 4; e.g. state 11 becomes 11 & 3
            // | 4 = 7.
            glyph.state = glyph.state & 3 | 4;
            // Returning false ends the scan at the first match; true keeps scanning.
            return false;
        }
        return true;
    }

    @Override
    public boolean onScroll(float f) {
        if (f == 0.0f) {
            return false;
        }
        reset();
        ((NestedScrollView) this.target).k((int) f);
        return true;
    }

    @Override
    public float getOffset() {
        return -((NestedScrollView) this.target).getVerticalScrollFactorCompat();
    }

    @Override
    public void reset() {
        ((NestedScrollView) this.target).d.abortAnimation();
    }

    @Override
    public void onDataChanged() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public void onSelectionChanged(MenuBuilder menuBuilder, boolean z) {
        if (menuBuilder instanceof SubMenuBuilder) {
            ((SubMenuBuilder) menuBuilder).parentMenu.getRootMenu().close(false);
        }
        SelectionListener selectionListener = ((androidx.appcompat.widget.b) this.target).e;
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(menuBuilder, z);
        }
    }

    @Override
    public void onItemChanged(int resultCode, Object data) {
        String diagnostic;
        switch (resultCode) {
            case 1:
                diagnostic = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                diagnostic = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                diagnostic = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                diagnostic = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                diagnostic = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                diagnostic = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                diagnostic = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                diagnostic = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                diagnostic = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                diagnostic = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            // Code 9 and any unknown code are logged with an empty message.
            default:
                diagnostic = "";
                break;
        }
        // Codes 6, 7 and 8 are logged as errors with data as the cause, so data must be a
        // Throwable or null for them; other codes are debug lines.
        if (resultCode == 6 || resultCode == 7 || resultCode == 8) {
            Log.e("ProfileInstaller", diagnostic, (Throwable) data);
        } else {
            Log.d("ProfileInstaller", diagnostic);
        }
        ((ProfileInstallReceiver) this.target).setResultCode(resultCode);
    }

    @Override
    public Object get() {
        switch (this.kind) {
            case 13:
                Context context = ((ContextHolder) this.target).context;
                return context.getApplicationContext().getCacheDir();
            default:
                SessionStore sessionStore = (SessionStore) ((InstanceSource) this.target).get();
                return new SessionDataSerializer2(sessionStore);
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        switch (this.kind) {
            case 3:
                AppBarLayout appBarLayout = (AppBarLayout) this.target;
                // Insets are kept only when the app bar fits system windows; otherwise null is
                // stored.
                WindowInsetsCompat windowInsetsCompat2 = appBarLayout.getFitsSystemWindows() ? windowInsetsCompat : null;
                // Layout work happens only when the stored insets change; drawing stays on only
                // while x is set and the top inset is above zero.
                if (!Objects.equals(appBarLayout.g, windowInsetsCompat2)) {
                    appBarLayout.g = windowInsetsCompat2;
                    appBarLayout.setWillNotDraw(!(appBarLayout.x != null && appBarLayout.getTopInset() > 0));
                    appBarLayout.requestLayout();
                }
                return windowInsetsCompat;
            default:
                FloatingToolbarLayout floatingToolbarLayout = (FloatingToolbarLayout) this.target;
                // Insets are recorded only when one of the flags a, b, c or d is set; then all
                // four sides are stored before a() applies them.
                if (floatingToolbarLayout.a || floatingToolbarLayout.c || floatingToolbarLayout.b || floatingToolbarLayout.d) {
                    InsetsValue insets = windowInsetsCompat.impl.getInsets(655);
                    floatingToolbarLayout.f = insets.bottom;
                    floatingToolbarLayout.g = insets.top;
                    floatingToolbarLayout.i = insets.right;
                    floatingToolbarLayout.h = insets.left;
                    floatingToolbarLayout.a();
                }
                return windowInsetsCompat;
        }
    }
}
