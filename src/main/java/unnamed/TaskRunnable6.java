/*
 * Packs many small deferred actions into one Runnable. run() switches on id and casts owner and
 * payload to the types that branch expects, so each creator must pair an id with matching objects
 * or the cast throws ClassCastException. Ids 0 to 28 have their own branches, and any other id
 * falls to the default, which registers a callback on a continuation handler. Branches 14 and 18
 * delegate to private helpers, and the transition constructor selects branch 21. Most branches
 * forward to another object, while a few keep their own locks, counters or exception routing.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.util.Property;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.strictmode.Violation;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.adjust.sdk.ActivityHandler;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustThirdPartySharing;
import com.applovin.adview.AppLovinFullscreenActivity;
import com.applovin.impl.sdk.AppLovinAdServiceImpl;
import com.applovin.mediation.adapters.AppLovinAdapterAdViewListener;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.facebook.FacebookSdk;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.messaging.FirebaseMessaging;
import com.vungle.ads.internal.persistence.FilePreferences;
import com.elnonix.manga.comment.CommentDetailFragment;
import com.elnonix.manga.libbase.BaseActivity;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicMarkableReference;
import com.elnonix.manga.libbase.ActivityLauncher;

public final class TaskRunnable6 implements Runnable {
    /**
     * Chooses the branch in run(); owner and payload must match the types that branch casts them
     * to.
     */
    public final int id;
    public final Object owner;
    public final Object payload;

    /**
     * Fixes id at 21, so run() fills the payload Rect with the owner View's bounds on screen.
     */
    public TaskRunnable6(FragmentTransitionBase transition, View owner, Rect payload) {
        this.id = 21;
        this.owner = owner;
        this.payload = payload;
    }

    /**
     * While values is null, the supplier is queued in pendingProviders; once values exists,
     * supplier.get() runs at once and its result is added. Holding the providerSet lock keeps
     * values from changing between the null check and the add.
     */
    private final void deliverValue() {
        final ProviderSet providerSet = (ProviderSet) this.owner;
        final Supplier supplier = (Supplier) this.payload;
        synchronized (providerSet) {
            if (providerSet.values == null) {
                providerSet.pendingProviders.add(supplier);
            } else {
                providerSet.values.add(supplier.get());
            }
        }
    }

    private final void setCustomKey() {
        final CrashReporter reporter = (CrashReporter) this.owner;
        final String str = (String) this.payload;
        final UserMetadata metadata = reporter.controller.userMetadata;
        // The string sanitized with the 1024 argument is what gets compared and stored.
        final String sanitized = KeySanitizer.sanitizeString(1024, str);
        // The comparison and the set happen under the reference's lock, so two callers cannot both
        // act on the old value. An equal value, including null against null, returns without
        // marking or queuing work.
        synchronized ((AtomicMarkableReference) metadata.userId) {
            final String current = (String) ((AtomicMarkableReference) metadata.userId).getReference();
            if (sanitized == null ? current == null : sanitized.equals(current)) {
                return;
            }
            ((AtomicMarkableReference) metadata.userId).set(sanitized, true);
        }
        ((com.google.firebase.crashlytics.internal.concurrency.a) metadata.workers).b.a(new TaskRunnable5(metadata, 13));
    }

    @Override
    public final void run() {
        switch (this.id) {
            case 0: {
                final ActivityHandler activityHandler = (ActivityHandler) this.owner;
                final AdjustThirdPartySharing adjustThirdPartySharing = (AdjustThirdPartySharing) this.payload;
                ActivityHandler.U(adjustThirdPartySharing, activityHandler);
                return;
            }
            case 1:
                ActivityHandler.g((ActivityHandler) this.owner, (AdjustConfig) this.payload);
                return;
            case 2: {
                final ResourceHandle resourceHandle = (ResourceHandle) this.owner;
                final Runnable runnable = (Runnable) this.payload;
                // finally makes sure scheduleNext runs even if runnable throws.
                try {
                    runnable.run();
                    return;
                } finally {
                    resourceHandle.scheduleNext();
                }
            }
            case 3: {
                final Integer num = (Integer) this.owner;
                final List list = (List) this.payload;
                // Acts only on ids that T0 reports as absent from excludedIds and present in
                // includedIds.
                if (!kotlin.collections.a.T0(ItemCache.excludedIds, num) && kotlin.collections.a.T0(ItemCache.includedIds, num)) {
                    // refillCount caps prepending: after five prepends, the sixth qualifying run
                    // clears items and resets the count to 0 instead.
                    if (ItemCache.refillCount >= 5) {
                        ItemCache.getItems().clear();
                        ItemCache.refillCount = 0;
                        return;
                    } else {
                        ItemCache.getItems().addAll(0, list);
                        ++ItemCache.refillCount;
                        return;
                    }
                }
                return;
            }
            case 4:
                AppLovinAdServiceImpl.e((AppLovinAdLoadListener) this.owner, (com.applovin.impl.sdk.ad.b) this.payload);
                return;
            case 5:
                AppLovinAdapterAdViewListener.a((AppLovinAdapterAdViewListener) this.owner, (AppLovinAd) this.payload);
                return;
            case 6:
                AppLovinFullscreenActivity.e((AppLovinFullscreenActivity) this.owner, (Long) this.payload);
                return;
            case 7:
                AppLovinFullscreenActivity.f((AppLovinFullscreenActivity) this.owner, (com.applovin.impl.p2) this.payload);
                return;
            case 8: {
                final BaseActivity baseActivity = (BaseActivity) this.owner;
                final AppViewModel appViewModel = (AppViewModel) this.payload;
                try {
                    // Any failure while building or showing the snackbar is printed and swallowed,
                    // except CancellationException, which is rethrown.
                    final View root = baseActivity.getBinding().getRoot();
                    final AppSnackbar snackbar = AppSnackbar.make(StringResources.elnonix_downloaded, root);
                    final int install = StringResources.install;
                    final ClickDispatcher3 clickDispatcher3 = new ClickDispatcher3(appViewModel, 0);
                    final CharSequence text = snackbar.context.getText(install);
                    final Button actionView = ((SnackbarContentLayout) snackbar.snackbarView.getChildAt(0)).getActionView();
                    // With empty action text, the button is hidden (8 is GONE) and hasAction is
                    // cleared; otherwise the button is shown (0) with a listener that wraps
                    // snackbar and clickDispatcher3.
                    if (TextUtils.isEmpty(text)) {
                        actionView.setVisibility(8);
                        actionView.setOnClickListener(null);
                        snackbar.hasAction = false;
                    }
                    else {
                        snackbar.hasAction = true;
                        actionView.setVisibility(0);
                        actionView.setText(text);
                        actionView.setOnClickListener(new ClickDispatcher2(5, snackbar, clickDispatcher3));
                    }
                    snackbar.show();
                } catch (Throwable e) {
                    if (e instanceof CancellationException) {
                        throw e;
                    }
                    e.printStackTrace();
                }
                return;
            }
            case 9: {
                final CategoryAdapter categoryAdapter = (CategoryAdapter) this.owner;
                final CategoryViewHolder holder = (CategoryViewHolder) this.payload;
                final DailyInfoAdapter countdownAdapter = categoryAdapter.countdownAdapter;
                // Scrolls by one item width less the margin; e.g. width 300 and margin 16 scroll
                // 284 pixels, and a null countdownAdapter gives width 0, so -16.
                final int i = ((countdownAdapter != null) ? countdownAdapter.itemWidth : 0);
                holder.binding.recyclerView.scrollBy(i - categoryAdapter.itemMarginPx, 0);
                return;
            }
            case 10: {
                final String s = (String) this.owner;
                final Bundle bundle = (Bundle) this.payload;
                // Skipped once ActivityLauncher is recorded in crashingObjects; any throwable
                // inside goes to CrashShield instead of leaving run().
                if (!CrashShield.crashingObjects.contains(ActivityLauncher.class)) {
                    try {
                        final Context applicationContext = FacebookSdk.getApplicationContext();
                        new com.facebook.appevents.j(applicationContext, null).d(bundle, s);
                    } catch (Throwable e) {
                        CrashShield.handleThrowable(ActivityLauncher.class, e);
                    }
                }
                return;
            }
            case 11: {
                final CommentDetailFragment fragment = (CommentDetailFragment) this.owner;
                final Context context = (Context) this.payload;
                final CommentDetailBinding binding = fragment.binding;
                // binding is read twice and checked each time; a null value goes to
                // throwUninitializedProperty.
                if (binding == null) {
                    KotlinChecks.throwUninitializedProperty("binding");
                    throw null;
                }
                ViewGroup.LayoutParams layoutParams = ((LinearLayout) binding.llBottom).getLayoutParams();
                // The bottom panel height is the screen height minus 90 dp converted to pixels.
                layoutParams.height = AndroidViewUtils.getScreenHeight(context) - AndroidViewUtils.dpToPx(context, 90.0f);
                final CommentDetailBinding binding2 = fragment.binding;
                if (binding2 == null) {
                    KotlinChecks.throwUninitializedProperty("binding");
                    throw null;
                }
                ((LinearLayout) binding2.llBottom).setLayoutParams(layoutParams);
                return;
            }
            case 12: {
                final androidx.activity.a dispatcher = (androidx.activity.a) this.owner;
                final androidx.activity.d callback = (androidx.activity.d) this.payload;
                androidx.activity.a._access$addObserverForBackInvoker(dispatcher, callback);
                return;
            }
            case 13: {
                final OptionalProvider provider = (OptionalProvider) this.owner;
                final Supplier supplier = (Supplier) this.payload;
                // The delegate can be provided only once. Only while delegate is still EMPTY are
                // the handler and delegate swapped under the lock, and handler is called after the
                // lock is released. A later call reaches throwIllegalState.
                if (provider.delegate == OptionalProvider.EMPTY) {
                    DeferredHandler handler;
                    synchronized (provider) {
                        handler = provider.handler;
                        provider.handler = null;
                        provider.delegate = supplier;
                    }
                    handler.handle(supplier);
                    return;
                }
                ThrowHelper2.throwIllegalState("provide() can be called only once.");
                return;
            }
            case 14:
                this.deliverValue();
                return;
            case 15: {
                final Iterable listeners = (List) this.owner;
                final StateHolder holder = (StateHolder) this.payload;
                for (final StateListener listener : (Iterable<StateListener>) listeners) {
                    // Each listener receives holder.state as it stands at the moment of its own
                    // call.
                    listener.onStateChanged(holder.state);
                }
                return;
            }
            case 16:
                ConstraintTrackingWorker.c((ConstraintTrackingWorker) this.owner, (ListenableFutureHolder) this.payload);
                return;
            case 17:
                ((com.google.firebase.crashlytics.internal.common.a) this.owner).c((String) this.payload, Boolean.FALSE);
                return;
            case 18:
                this.setCustomKey();
                return;
            case 19: {
                final PriorityThreadFactory factory = (PriorityThreadFactory) this.owner;
                final Runnable runnable2 = (Runnable) this.payload;
                // The priority and the optional StrictMode policy apply to the current thread
                // before runnable2 runs on it.
                android.os.Process.setThreadPriority(factory.priority);
                final StrictMode.ThreadPolicy threadPolicy = factory.threadPolicy;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                runnable2.run();
                return;
            }
            case 20: {
                final com.google.android.material.datepicker.g formatWatcher = (com.google.android.material.datepicker.g) this.owner;
                final String pattern = (String) this.payload;
                final TextInputLayout layout = formatWatcher.a;
                final DateFormat dateFormat = formatWatcher.c;
                final Context context2 = layout.getContext();
                // Builds a three-line error: the invalid-format text, the expected pattern, and
                // today's date as an example in dateFormat. Spaces become non-breaking spaces so
                // neither the pattern nor the example breaks across lines.
                layout.setError(context2.getString(MaterialStringResources.mtrl_picker_invalid_format) + "\n"
                        + String.format(context2.getString(MaterialStringResources.mtrl_picker_invalid_format_use),
                        pattern.replace(' ', '\u00a0')) + "\n"
                        + String.format(context2.getString(MaterialStringResources.mtrl_picker_invalid_format_example),
                        dateFormat.format(new Date(UtcDates.getTodayCalendar().getTimeInMillis())).replace(' ', '\u00a0')));
                formatWatcher.a();
                return;
            }
            case 21:
                FragmentTransitionBase.getBoundsOnScreen((Rect) this.payload, (View) this.owner);
                return;
            case 22: {
                final androidx.fragment.app.g controller = (androidx.fragment.app.g) this.owner;
                final ViewGroup viewGroup = (ViewGroup) this.payload;
                for (final EffectInfo info : (ArrayList<EffectInfo>) controller.c) {
                    final androidx.fragment.app.f0 operation = info.operation;
                    final View view = operation.c.getView();
                    // Operations whose fragment has no view are skipped.
                    if (view != null) {
                        operation.a_3.applyState(view, viewGroup);
                    }
                }
                return;
            }
            case 23: {
                final Callable callable = (Callable) this.owner;
                final FutureBase future = (SettableFuture) ((SwitchDelegate) this.payload).target;
                // Completes the future with the callable's result or with the Exception it throws;
                // Errors are not caught and escape run().
                try {
                    future.set(callable.call());
                    return;
                }
                catch (Exception ex) {
                    future.setException(ex);
                    return;
                }
            }
            case 24: {
                final ExtraOrderOffBinding binding = (ExtraOrderOffBinding) this.owner;
                final ExtraOrderOffDialog dialog = (ExtraOrderOffDialog) this.payload;
                final ConstraintLayout content = binding.layoutContent;
                final Property property = View.ALPHA;
                // The content and background fade from 1 to 0 while the popup scales from 0 to 1
                // and fades in; all five animations play together on the dialog's AnimatorSet.
                final ObjectAnimator contentFade = ObjectAnimator.ofFloat(content, property, new float[]{1.0F, 0.0F});
                final ObjectAnimator backgroundFade = ObjectAnimator.ofFloat(binding.viewBackground, property, new float[]{1.0F, 0.0F});
                final ConstraintLayout popup = binding.layoutPopup;
                final ObjectAnimator popupScaleX = ObjectAnimator.ofFloat(popup, View.SCALE_X, new float[]{0.0F, 1.0F});
                final ObjectAnimator popupScaleY = ObjectAnimator.ofFloat(popup, View.SCALE_Y, new float[]{0.0F, 1.0F});
                final ObjectAnimator popupFade = ObjectAnimator.ofFloat(popup, property, new float[]{0.0F, 1.0F});
                final AnimatorSet animatorSet = dialog.animatorSet;
                animatorSet.playTogether(contentFade, backgroundFade, popupScaleX, popupScaleY, popupFade);
                animatorSet.start();
                return;
            }
            case 25:
                ((IntentReceiver) this.owner).onIntent((Intent) this.payload);
                return;
            case 26:
                FilePreferences.a((File) this.owner, (HashMap) this.payload);
                return;
            case 27: {
                final FirebaseMessaging messaging = (FirebaseMessaging) this.owner;
                final TaskCompletionSource source = (TaskCompletionSource) this.payload;
                try {
                    // source is completed with the result of messaging.a(), or with the Exception
                    // it throws.
                    source.setResult(messaging.a());
                } catch (Exception e) {
                    source.setException(e);
                }
                return;
            }
            case 28: {
                final String fragmentName = (String) this.owner;
                final Violation violation = (Violation) this.payload;
                // Logs first, then throws violation, which ends run() with an unchecked exception.
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in ".concat(fragmentName), violation);
                throw violation;
            }
            // Any id not matched above, including negative ones, registers payload as a callback
            // on owner.
            default:
                ((ContinuationHandler) this.owner).registerHandler((ContinuationCallback) this.payload);
                return;
        }
    }

    /**
     * General constructor; the caller must pair id with an owner and payload of the types that
     * branch in run() expects.
     */
    public TaskRunnable6(int id, Object owner, Object payload) {
        this.id = id;
        this.owner = owner;
        this.payload = payload;
    }
}
