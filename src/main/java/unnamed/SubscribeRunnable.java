/*
 * Runs one job selected by the task id, casting the single target to the type that branch needs,
 * so a wrong id and target pairing fails with ClassCastException when run. Several jobs fit views
 * to the system bars by turning status- and navigation-bar heights into margins or padding. Others
 * hand pending values or maps to a storage writer, wrap SDK calls in a crash guard, scan an
 * activity's views, time out an intent or trim a file cache. Ids 0 to 28 have their own branches;
 * any other id runs the cache trim.
 */
package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;

import com.facebook.LoggingBehavior;
import com.facebook.appevents.FlushReason;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.tapjoy.TJOfferwallDiscoverView;
import com.unity3d.ads.core.domain.InternalLoadListener;
import com.unity3d.services.ads.UnityAdsImplementation;
import com.elnonix.manga.libbase.BaseActivity;
import com.elnonix.manga.main.SplashActivity;
import com.elnonix.manga.mine.subscribe.SubscribeFragment;
import com.elnonix.manga.mine.subscribe.SubscribePageState;
import com.elnonix.manga.payment.plus.SubscriptionActivity;
import com.elnonix.manga.task.TaskAct;
import com.elnonix.manga.task.token.TokenRecordAct;

import java.io.File;
import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.PriorityQueue;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public final class SubscribeRunnable implements Runnable {
    /**
     * Selects the branch in run; ids without a case fall to the cache trim in the default branch.
     */
    public final int taskId;
    /**
     * Object the chosen branch acts on; its runtime type must match what that branch casts it to.
     */
    public final Object target;

    public SubscribeRunnable(Object target, int taskId) {
        this.taskId = taskId;
        this.target = target;
    }

    /**
     * Writes the holder's pending map only when its mark is set. The queued-task reference is
     * cleared before the map is read, and the snapshot and clearing of the mark happen together
     * under the holder's monitor, so no other block synchronized on the holder runs between them.
     */
    private final void deliverPendingMap() {
        MapHolder holder = (MapHolder) this.target;
        AtomicReference queuedTask = (AtomicReference) holder.queuedTask;
        Map map = null;
        queuedTask.set(null);
        synchronized (holder) {
            if (((AtomicMarkableReference) holder.pendingMap).isMarked()) {
                map = ((MapSupplier) ((AtomicMarkableReference) holder.pendingMap).getReference()).snapshot();
                AtomicMarkableReference pendingMap = (AtomicMarkableReference) holder.pendingMap;
                // Keeps the same supplier but clears the mark, so a later run writes nothing until
                // the mark is set again.
                pendingMap.set((MapSupplier) pendingMap.getReference(), false);
            }
        }

        // map stays null when nothing was marked, so no write happens; the writer call runs after
        // the lock is released, with the holder's isInternal flag.
        if (map != null) {
            KeyedHolder metadata = (KeyedHolder) holder.metadata;
            ((StorageWriter) metadata.writer).writeMap((String) metadata.key, map, holder.isInternal);
        }
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 0: {
                BottomSheetTask task = (BottomSheetTask) this.target;
                task.isPosted = false;
                SideSheetBehavior behavior = (SideSheetBehavior) task.behavior;
                LayoutAnimator animator = behavior.i;
                // While the animator reports more settling, the same target state goes back to
                // settleTo; otherwise the target state is passed to x only when the behavior's
                // field h equals 2.
                if (animator != null && animator.continueSettling()) {
                    task.settleTo(task.targetState);
                } else if (behavior.h == 2) {
                    behavior.x(task.targetState);
                }
                return;
            }
            case 1: {
                AwardBinding binding = (AwardBinding) this.target;
                int source = SplashActivity.DEFAULT_SOURCE;
                ViewGroup.LayoutParams layoutParams = ((Space) binding.statusBarSpace).getLayoutParams();
                // The cast requires the space's layout params to be ConstraintLayout.LayoutParams;
                // any other type throws ClassCastException.
                ViewGroup.MarginLayoutParams params = (ConstraintLayout.LayoutParams) layoutParams;
                View space = (Space) binding.statusBarSpace;
                // The status-bar height becomes the spacer's top margin; setLayoutParams below is
                // what applies the change.
                params.topMargin = AndroidViewUtils.getStatusBarHeight(space);
                space.setLayoutParams(params);
                return;
            }
            case 2:
                ((SubscribePageState) this.target).resortList();
                return;
            case 3: {
                ChapterRowBinding binding = (ChapterRowBinding) this.target;
                ((ImageView) binding.arrow).clearAnimation();
                // Rotates 0 to 180 degrees around the arrow's centre, since pivot type 1 is
                // Animation.RELATIVE_TO_SELF at 0.5 and 0.5. clearAnimation above stops any
                // earlier rotation, and fill-after keeps the arrow turned once the 300 ms end.
                Animation animation = new RotateAnimation(0.0F, 180.0F, 1, 0.5F, 1, 0.5F);
                animation.setFillAfter(true);
                animation.setDuration(300L);
                ((ImageView) binding.arrow).startAnimation(animation);
                return;
            }
            case 4:
                ((SubscribeFragment) this.target).getSubscribeViewModel().refresh(false, true, true);
                return;
            case 5: {
                BaseActivity activity = (SubscriptionActivity) this.target;
                int source = SubscriptionActivity.DEFAULT_SOURCE_TYPE;
                View toolbar = activity.getToolbar();
                // A missing toolbar, or layout params of any type other than
                // FrameLayout.LayoutParams, leaves params null, so the top-margin step is skipped.
                ViewGroup.LayoutParams layoutParams = toolbar != null ? toolbar.getLayoutParams() : null;
                FrameLayout.LayoutParams params = null;
                if (layoutParams instanceof FrameLayout.LayoutParams) {
                    params = (FrameLayout.LayoutParams) layoutParams;
                }

                if (params != null) {
                    FrameLayout root = ((ActivitySubscriptionBinding) activity.getBinding()).root;
                    params.topMargin = AndroidViewUtils.getStatusBarHeight(root);
                    View currentToolbar = activity.getToolbar();
                    if (currentToolbar != null) {
                        currentToolbar.setLayoutParams(params);
                    }
                }

                View bottomSpace = ((ActivitySubscriptionBinding) activity.getBinding()).bottomSpace;
                FrameLayout root = ((ActivitySubscriptionBinding) activity.getBinding()).root;
                int navigationBarHeight = AndroidViewUtils.getNavigationBarHeight(root);
                // Bottom padding becomes the navigation-bar height while start, top and end
                // padding are kept; this runs even when the toolbar step was skipped.
                bottomSpace.setPaddingRelative(bottomSpace.getPaddingStart(), bottomSpace.getPaddingTop(), bottomSpace.getPaddingEnd(), navigationBarHeight);
                return;
            }
            case 6: {
                View overlayView = ((OverlayHolder) this.target).overlayView;
                // A detached view has no parent, so the instanceof check skips removal.
                ViewParent parent = overlayView.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(overlayView);
                }
                return;
            }
            case 7:
                ((TJOfferwallDiscoverView) this.target).a();
                return;
            case 8: {
                BaseActivity activity = (TaskAct) this.target;
                int source = TaskAct.DEFAULT_SOURCE;
                ConstraintLayout rootLayout = ((ExploreLayoutBinding) activity.getBinding()).rootLayout;
                int statusBarHeight = AndroidViewUtils.getStatusBarHeight(rootLayout);
                // A height of zero or less leaves the empty layout's top padding unchanged.
                if (statusBarHeight > 0) {
                    View emptyLayout = ((ExploreLayoutBinding) activity.getBinding()).emptyLayout;
                    emptyLayout.setPaddingRelative(emptyLayout.getPaddingStart(), statusBarHeight, emptyLayout.getPaddingEnd(), emptyLayout.getPaddingBottom());
                }

                ConstraintLayout root = ((ExploreLayoutBinding) activity.getBinding()).rootLayout;
                int navigationBarHeight = AndroidViewUtils.getNavigationBarHeight(root);
                // Only a navigation-bar height above zero raises the three bottom margins, each to
                // the 50 dp value from dpToPx plus the bar height: 100 + 48 = 148 px when dpToPx
                // returns 100 and the bar is 48 px. Each cast requires
                // ConstraintLayout.LayoutParams.
                if (navigationBarHeight > 0) {
                    ViewGroup.LayoutParams animationLayoutParams = ((ExploreLayoutBinding) activity.getBinding()).animationFourth.getLayoutParams();
                    ViewGroup.MarginLayoutParams animationParams = (ConstraintLayout.LayoutParams) animationLayoutParams;
                    animationParams.bottomMargin = AndroidViewUtils.dpToPx(activity, 50.0F) + navigationBarHeight;
                    ((ExploreLayoutBinding) activity.getBinding()).animationFourth.setLayoutParams(animationParams);
                    ViewGroup.LayoutParams thirdLayoutParams = ((ExploreLayoutBinding) activity.getBinding()).iconThird.getLayoutParams();
                    ViewGroup.MarginLayoutParams thirdParams = (ConstraintLayout.LayoutParams) thirdLayoutParams;
                    thirdParams.bottomMargin = AndroidViewUtils.dpToPx(activity, 50.0F) + navigationBarHeight;
                    ((ExploreLayoutBinding) activity.getBinding()).iconThird.setLayoutParams(thirdParams);
                    ViewGroup.LayoutParams fourthLayoutParams = ((ExploreLayoutBinding) activity.getBinding()).iconFourth.getLayoutParams();
                    ViewGroup.MarginLayoutParams fourthParams = (ConstraintLayout.LayoutParams) fourthLayoutParams;
                    fourthParams.bottomMargin = AndroidViewUtils.dpToPx(activity, 50.0F) + navigationBarHeight;
                    ((ExploreLayoutBinding) activity.getBinding()).iconFourth.setLayoutParams(fourthParams);
                }
                return;
            }
            case 9:
                ((TextInputLayout) this.target).e.requestLayout();
                return;
            case 10: {
                TokenRecordAct activity = (TokenRecordAct) this.target;
                int tab = TokenRecordAct.DEFAULT_TAB;
                ((ActivityTokenRecordBinding) activity.getBinding()).pager.setCurrentItem(activity.turnPosition);
                return;
            }
            case 11: {
                RunnableWrapper wrapper = (RunnableWrapper) this.target;
                // Same guard as in cases 15 and 26: once CrashShield lists the class as crashing
                // the call is skipped; otherwise any Throwable goes to CrashShield.handleThrowable
                // instead of leaving run.
                if (!CrashShield.crashingClasses.contains(RunnableWrapper.class)) {
                    try {
                        wrapper.execute();
                    } catch (Throwable e) {
                        CrashShield.handleThrowable(RunnableWrapper.class, e);
                    }
                }
                return;
            }
            case 12:
                UnityAdsImplementation.a((InternalLoadListener) this.target);
                return;
            case 13: {
                KeyedHolder holder = (KeyedHolder) this.target;
                boolean changed = false;
                String value = null;
                // Reading the value and clearing the mark happen under one lock on the reference,
                // so they act as one step for any code that also locks it; an unmarked reference
                // means nothing is written.
                synchronized ((AtomicMarkableReference) holder.pendingValue) {
                    if (((AtomicMarkableReference) holder.pendingValue).isMarked()) {
                        changed = true;
                        value = (String) ((AtomicMarkableReference) holder.pendingValue).getReference();
                        ((AtomicMarkableReference) holder.pendingValue).set(value, false);
                    }
                }

                // The write runs after the lock is released; a marked null value is still passed
                // to writeValue.
                if (changed) {
                    ((StorageWriter) holder.writer).writeValue((String) holder.key, value);
                }
                return;
            }
            case 14:
                this.deliverPendingMap();
                return;
            case 15: {
                ActivityLayoutListener listener = (ActivityLayoutListener) this.target;
                if (!CrashShield.crashingClasses.contains(ActivityLayoutListener.class)) {
                    try {
                        Reference activityRef = listener.activityRef;
                        // The referenced activity may be gone; the null check below skips the scan
                        // when either the root view or the activity is missing.
                        View rootView = ActivityNavigator.getRootView((Activity) activityRef.get());
                        Activity activity = (Activity) activityRef.get();
                        if (rootView != null && activity != null) {
                            for (View view : (ArrayList<View>) ViewHierarchy.getAllViews(rootView)) {
                                if (ProfileCodec.isSensitiveInput(view)) {
                                    continue;
                                }
                                String text = ViewHierarchy.getTextOf(view);
                                // Only texts of 1 to 300 characters reach processView; an empty
                                // label or a 301-character text is skipped.
                                if (text.length() > 0 && text.length() <= 300) {
                                    HashSet trackedEntries = ThreadPools.trackedEntries;
                                    String localClassName = activity.getLocalClassName();
                                    EventLogger.processView(view, rootView, localClassName);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // failures while scanning the views are ignored
                    } catch (Throwable e) {
                        // Exceptions are swallowed above, so only other Throwables, such as
                        // Errors, reach the crash guard.
                        CrashShield.handleThrowable(ActivityLayoutListener.class, e);
                    }
                }
                return;
            }
            case 16: {
                IntentTimeoutTask task = (IntentTimeoutTask) this.target;
                Log.w("FirebaseMessaging", "Service took too long to process intent: " + task.intent.getAction() + " finishing.");
                task.completionSource.trySetResult(null);
                return;
            }
            case 17: {
                TaskResultTask task = (TaskResultTask) this.target;
                ((SerialExecutor) task.executor).execute(new MultiDispatchListener(task, 13));
                return;
            }
            case 18:
                com.applovin.impl.sdk.b.a((com.applovin.impl.sdk.b) this.target);
                return;
            case 19:
                com.applovin.impl.sdk.network.b.d((com.applovin.impl.sdk.network.b) this.target);
                return;
            case 20:
                com.vungle.ads.internal.session.b.b((File) this.target);
                return;
            case 21:
                com.vungle.ads.internal.omsdk.c.a((com.vungle.ads.internal.omsdk.c) this.target);
                return;
            case 22:
                ((com.tapjoy.c0) this.target).a();
                return;
            case 23:
                ((com.applovin.impl.a) this.target).b();
                return;
            case 24:
                ((SharedPreferences.Editor) this.target).commit();
                return;
            case 25:
                ((com.facebook.g) this.target).a();
                return;
            case 26: {
                FlushReason reason = (FlushReason) this.target;
                if (!CrashShield.crashingClasses.contains(com.facebook.appevents.h.class)) {
                    try {
                        com.facebook.appevents.h.d(reason);
                    } catch (Throwable e) {
                        CrashShield.handleThrowable(com.facebook.appevents.h.class, e);
                    }
                }
                return;
            }
            case 27:
                com.facebook.internal.o.g((com.facebook.internal.o) this.target);
                return;
            case 28: {
                com.facebook.internal.t task = (com.facebook.internal.t) this.target;
                task.a.a(com.facebook.internal.u.b(task.b));
                return;
            }
            default: {
                // Clearing field c under the lock comes first; the trim then runs without the
                // lock, and the finally block signals the condition even if the trim throws, so
                // threads waiting on it wake.
                com.facebook.internal.f0 cache = (com.facebook.internal.f0) this.target;
                Condition condition = cache.e;
                ReentrantLock lock = cache.d;
                lock.lock();
                try {
                    cache.c = false;
                } finally {
                    lock.unlock();
                }

                try {
                    com.facebook.internal.q0.d.w(LoggingBehavior.CACHE, "f0", "trim started");
                    PriorityQueue queue = new PriorityQueue<>();
                    long totalSize = 0L;
                    long fileCount = 0L;
                    // listFiles returns null for a missing directory or an I/O error, leaving both
                    // totals at zero, so nothing is deleted.
                    File[] files = cache.b.listFiles(com.facebook.internal.i.b_3);
                    if (files != null) {
                        for (File file : files) {
                            // Each file is wrapped and queued; the queue's ordering of these
                            // entries decides which files are deleted first.
                            com.facebook.internal.d0 entry = new com.facebook.internal.d0(Objects.requireNonNull(file));
                            queue.add(entry);
                            com.facebook.internal.q0.d.w(LoggingBehavior.CACHE, "f0",
                                    "  trim considering time=" + entry.b + " name=" + file.getName());
                            totalSize += file.length();
                            fileCount += 1L;
                        }
                    }

                    // remove entries in queue order until the cache holds at most 1 MiB and 1024 files
                    while (totalSize > 1048576L || fileCount > 1024L) {
                        // Example: 1100 files totalling 600 KiB exceed only the file count, so the
                        // first 76 entries from the queue are removed.
                        File file = ((com.facebook.internal.d0) queue.remove()).a;
                        com.facebook.internal.q0.d.w(LoggingBehavior.CACHE, "f0", "  trim removing " + file.getName());
                        // Length is read before delete, since a deleted file reports length 0; the
                        // totals fall even if delete returns false.
                        totalSize -= file.length();
                        fileCount -= 1L;
                        file.delete();
                    }
                } finally {
                    lock.lock();
                    try {
                        // signalAll requires holding the lock, so the lock is taken again just for
                        // the signal.
                        condition.signalAll();
                    } finally {
                        lock.unlock();
                    }
                }
                return;
            }
        }
    }
}
