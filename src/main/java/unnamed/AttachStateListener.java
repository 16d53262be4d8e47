/*
 * Runs per-kind setup when a view attaches to a window and the matching teardown when it detaches,
 * for one target object whose type depends on kind. On attach it starts banner auto-scroll,
 * registers reward or daily-free listeners, or adds a touch-exploration listener. On detach it
 * undoes these, and also removes popup global-layout listeners or behavior touch listeners. Kind 7
 * is one-shot: on attach it unregisters itself and requests insets for its target view.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityManager;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.behavior.HideViewOnScrollBehavior;

import java.util.WeakHashMap;

import com.elnonix.manga.dailyfree.BannerHolder;
import com.elnonix.manga.dailyfree.DailyFreeGuideHelper;
import com.elnonix.manga.explore.featured.FeaturedTemplateBannerHolder;
import com.elnonix.manga.explore.featured.FeaturedTemplateCommonHolder;

public final class AttachStateListener implements View.OnAttachStateChangeListener {

    /**
     * Selects the branch in both callbacks: attach acts on 1 to 7, and detach has explicit cases 0
     * to 9.
     */
    public final int kind;
    /**
     * Cast to the type that kind expects; a mismatched pair fails with ClassCastException when the
     * callback runs.
     */
    public final Object target;

    public AttachStateListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    private final void onAttachedCascadingPopup(View view) {
    }

    private final void onAttachedBottomBehavior(View view) {
    }

    private final void onAttachedViewBehavior(View view) {
    }

    private final void onAttachedStandardPopup(View view) {
    }

    private final void onDetachedInsets(View view) {
    }

    /**
     * Branches 3 and 6 do nothing when their precondition fails, and kind 0 or any kind outside 1
     * to 7 does nothing at attach.
     */
    public final void onViewAttachedToWindow(View view) {
        switch (this.kind) {
            case 0:
                break;
            case 1:
                // view.getClass() throws NullPointerException for a null view, acting as a null
                // check before the target is used; the same pattern recurs in the other branches.
                view.getClass();
                ((BannerHolder) this.target).startAutoScroll();
                return;
            case 2:
                view.getClass();
                AdRewardManager.INSTANCE.register(((AdRewardHolder) this.target).rewardListener);
                return;
            case 3:
                AccessibleIconLayout iconLayout = (AccessibleIconLayout) this.target;
                AccessibilityManager accessibilityManager = iconLayout.accessibilityManager;
                // Needs both the listener and the manager, and also re-checks isAttachedToWindow
                // before adding; detach removes the same listener under the same null checks.
                if (!(iconLayout.touchExplorationListener == null || accessibilityManager == null)) {
                    if (iconLayout.isAttachedToWindow()) {
                        accessibilityManager.addTouchExplorationStateChangeListener(iconLayout.touchExplorationListener);
                        return;
                    }
                    return;
                }
                return;
            case 4:
                view.getClass();
                AdRewardManager.INSTANCE.register(((RecentHolder) this.target).rewardListener);
                return;
            case 5:
                view.getClass();
                ((FeaturedTemplateBannerHolder) this.target).startAutoScroll();
                return;
            case 6:
                view.getClass();
                FeaturedTemplateCommonHolder featuredTemplateCommonHolder = (FeaturedTemplateCommonHolder) this.target;
                // The daily-free listener joins the shared DailyFreeGuideHelper.listeners only
                // when the holder has detail data, but detach removes it regardless.
                if (featuredTemplateCommonHolder.detail != null) {
                    DailyFreeGuideHelper dailyFreeGuideHelper = DailyFreeGuideHelper.INSTANCE;
                    StringArraySequence listener = featuredTemplateCommonHolder.dailyFreeListener;
                    listener.getClass();
                    DailyFreeGuideHelper.listeners.add(listener);
                    return;
                }
                return;
            case 7:
                View view2 = (View) this.target;
                // Removing itself first makes this a one-time action, so later re-attaches of
                // view2 do not request insets again.
                view2.removeOnAttachStateChangeListener(this);
                WeakHashMap weakHashMap = ViewRegistry.weakViews;
                ViewInsetsHelper.requestInsets(view2);
                return;
            default:
                return;
        }
    }

    public final void onViewDetachedFromWindow(View view) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                // Kind 0 and the default branch share one shape. A dead ViewTreeObserver throws
                // IllegalStateException on removal, so a stored observer that is no longer alive
                // is replaced with the view's current one before the global layout listener is
                // removed.
                CascadingPopupHelper popup = (CascadingPopupHelper) target;
                ViewTreeObserver viewTreeObserver = popup.treeObserver;
                if (viewTreeObserver != null) {
                    if (!viewTreeObserver.isAlive()) {
                        popup.treeObserver = view.getViewTreeObserver();
                    }
                    popup.treeObserver.removeGlobalOnLayoutListener(popup.globalLayoutListener);
                }
                // Also detaches this listener from the view, so the popup teardown runs once per
                // registration.
                view.removeOnAttachStateChangeListener(this);
                return;
            case 1:
                view.getClass();
                BannerHolder bannerHolder = (BannerHolder) target;
                kotlinx.coroutines.c job = bannerHolder.autoScrollJob;
                // Cancels any running auto-scroll job and nulls the field, so a second detach
                // finds nothing to cancel.
                if (job != null) {
                    job.cancel(null);
                }
                bannerHolder.autoScrollJob = null;
                return;
            case 2:
                view.getClass();
                AdRewardManager.INSTANCE.unregister(((AdRewardHolder) target).rewardListener);
                return;
            case 3:
                AccessibleIconLayout iconLayout = (AccessibleIconLayout) target;
                AccessibilityManager.TouchExplorationStateChangeListener touchExplorationStateChangeListener = iconLayout.touchExplorationListener;
                if (touchExplorationStateChangeListener != null) {
                    AccessibilityManager accessibilityManager = iconLayout.accessibilityManager;
                    if (accessibilityManager != null) {
                        accessibilityManager.removeTouchExplorationStateChangeListener(touchExplorationStateChangeListener);
                        return;
                    }
                    return;
                }
                return;
            case 4:
                view.getClass();
                AdRewardManager.INSTANCE.unregister(((RecentHolder) target).rewardListener);
                return;
            case 5:
                view.getClass();
                ((FeaturedTemplateBannerHolder) target).stopAutoScroll();
                return;
            case 6:
                view.getClass();
                DailyFreeGuideHelper dailyFreeGuideHelper = DailyFreeGuideHelper.INSTANCE;
                StringArraySequence listener = ((FeaturedTemplateCommonHolder) target).dailyFreeListener;
                listener.getClass();
                DailyFreeGuideHelper.listeners.remove(listener);
                return;
            // Kind 7 does all its work on attach.
            case 7:
                return;
            case 8:
                // Kinds 8 and 9 remove the behavior's stored touch-exploration listener from its
                // stored manager, then clear the listener field so a repeat detach skips removal.
                // If the manager is null, the field stays set.
                HideBottomViewOnScrollBehavior hideBottomViewOnScrollBehavior = (HideBottomViewOnScrollBehavior) target;
                BehaviorTouchListener behaviorTouchListener = hideBottomViewOnScrollBehavior.h;
                if (behaviorTouchListener != null) {
                    AccessibilityManager accessibilityManager2 = hideBottomViewOnScrollBehavior.g;
                    if (accessibilityManager2 != null) {
                        accessibilityManager2.removeTouchExplorationStateChangeListener(behaviorTouchListener);
                        hideBottomViewOnScrollBehavior.h = null;
                        return;
                    }
                    return;
                }
                return;
            case 9:
                HideViewOnScrollBehavior hideViewOnScrollBehavior = (HideViewOnScrollBehavior) target;
                BehaviorTouchListener behaviorTouchListener2 = hideViewOnScrollBehavior.c;
                if (behaviorTouchListener2 != null) {
                    AccessibilityManager accessibilityManager3 = hideViewOnScrollBehavior.b;
                    if (accessibilityManager3 != null) {
                        accessibilityManager3.removeTouchExplorationStateChangeListener(behaviorTouchListener2);
                        hideViewOnScrollBehavior.c = null;
                        return;
                    }
                    return;
                }
                return;
            default:
                // Any kind outside 0 to 9 lands here and expects a StandardPopupHelper.
                StandardPopupHelper standardPopup = (StandardPopupHelper) target;
                ViewTreeObserver viewTreeObserver2 = standardPopup.treeObserver;
                if (viewTreeObserver2 != null) {
                    if (!viewTreeObserver2.isAlive()) {
                        standardPopup.treeObserver = view.getViewTreeObserver();
                    }
                    standardPopup.treeObserver.removeGlobalOnLayoutListener(standardPopup.globalLayoutListener);
                }
                view.removeOnAttachStateChangeListener(this);
                return;
        }
    }
}
