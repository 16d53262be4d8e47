/*
 * Runs one of many small UI and lifecycle tasks, chosen by an integer action code and applied to a
 * single target object given at construction. Most codes read the status-bar and navigation-bar
 * insets from a screen's root view. They write those insets into toolbar margins, container
 * padding, spacer heights or bottom margins, often adding a fixed dp base. Other codes do
 * different work: they pass the target to a static helper, re-post a pending layout update while
 * an animation runs, send pause and stop lifecycle events, trim a search history list by its flex
 * lines, or write a string queue into SharedPreferences. The target's runtime type must match what
 * the chosen case casts it to.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.impl.communicator.CommunicatorMessageImpl;
import com.applovin.impl.communicator.MessagingServiceImpl;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpNetworkFetcher$fetchWithRequest$1;
import com.google.android.flexbox.FlexLine;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.listitem.ListItemLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.unity3d.ads.InitializationListener;
import com.unity3d.services.core.properties.SdkProperties;
import com.elnonix.libstyle.rolling_text.RollingTextView;
import com.elnonix.manga.explore.ranking.RankingActivity;
import com.elnonix.manga.explore.ranking.RankingPageAct;
import com.elnonix.manga.increase.newuser5.NewUserRec5Act;
import com.elnonix.manga.libbase.BaseActivity;
import com.elnonix.manga.libbase.view.ScratchTextView;
import com.elnonix.manga.main.MainActivity;
import com.elnonix.manga.main.MainPresenter;
import com.elnonix.manga.payment.premium.PremiumActivity;
import com.elnonix.manga.payment.premium.PremiumPayActivity;
import com.elnonix.manga.payment.premium.PremiumPayActivity2;
import com.elnonix.manga.payment.recharge.RechargeDiscountActivity;
import com.elnonix.manga.payment.recharge.RechargeGuideToPremiumActivity;
import com.elnonix.manga.activities.search.SearchActivity;
import com.elnonix.manga.short_drama.anime.ShortDramaListFragment;
import com.elnonix.manga.task.mealsubsidy.MealSubsidyAct;

import java.io.ByteArrayInputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;

import okhttp3.Call;

/**
 * Each instance is a fixed pair of code and target, so the same object can be posted or run more
 * than once; every run repeats its case against the target's current state.
 */
public final class InsetsApplier implements Runnable {
    /**
     * Selects the branch in run(). Codes 0 to 28 each have a case, and every other value, negative
     * ones included, goes to the default branch.
     */
    public final int action;
    /**
     * Held as Object and cast inside the chosen case. A target whose class does not fit that cast
     * fails with ClassCastException when run() executes, not when the instance is built.
     */
    public final Object target;

    /**
     * The target comes first and the code second, the reverse of the field order, so callers must
     * pass arguments in this order.
     */
    public InsetsApplier(Object object, int n) {
        this.action = n;
        this.target = object;
    }

    @Override
    public final void run() {
        int action = this.action;
        // expandable is set only in case 26. frameParams and params start as null and are filled
        // only by the toolbar handling in cases 7, 13, 15, 16, 18 and 19.
        boolean expandable = false;
        FrameLayout.LayoutParams frameParams = null;
        ViewGroup.MarginLayoutParams params = null;
        Object target = this.target;
        switch (action) {
            case 0:
                {
                    PendingLayoutState state = (PendingLayoutState) target;
                    // Cleared first so that the check below can post the task again. While the
                    // flag stays true, no second copy of the task is queued.
                    state.posted = false;
                    ListItemLayout layout = state.layout;
                    LayoutAnimator animator = layout.a;
                    // While an animation is running, re-post instead of applying right away
                    if (animator != null && animator.isRunning()) {
                        // pendingFrom and pendingTo are written back unchanged, so the deferred
                        // run sees the same range this run saw.
                        int from = state.pendingFrom;
                        int to = state.pendingTo;
                        state.pendingFrom = from;
                        state.pendingTo = to;
                        if (!state.posted) {
                            // The task goes onto the layout's message queue, so it runs again on a
                            // later pass and repeats the animation check each time until
                            // isRunning() returns false.
                            layout.post(state.task);
                            state.posted = true;
                        }
                    } else if (layout.k == 2) {
                        layout.h(state.pendingFrom, state.pendingTo);
                    }
                    return;
                }
            case 1:
                // Like the other single-call codes, this does no inset work and only hands the
                // cast target to one call.
                StreamCloser.closeStream((ByteArrayInputStream) target);
                return;
            case 2:
                ((ScheduledCallback) target).invoke();
                return;
            case 3:
                {
                    // The presenter field is read when the task runs, not when it is built, so
                    // registration uses whichever presenter the activity holds at that moment.
                    MainPresenter presenter = ((MainActivity) target).presenter;
                    DownloadEventBus.register(presenter);
                    return;
                }
            case 4:
                MaterialButton.a((MaterialButton) target);
                return;
            case 5:
                MaxAdPlacer.c((MaxAdPlacer) target);
                return;
            case 6:
                MaxNativeAdView.c((MaxNativeAdView) target);
                return;
            case 7:
                {
                    BaseActivity activity = (MealSubsidyAct) target;
                    int defaultIndex = MealSubsidyAct.DEFAULT_INDEX;
                    ConstraintLayout root = ((ActMealSubsidyBinding) activity.getBinding()).root;
                    // The status-bar inset is read once from the root and reused for the toolbar
                    // margin, the header height and the top padding below.
                    int topInset = AndroidViewUtils.getStatusBarInset(root);
                    View toolbar = activity.getToolbar();
                    ViewGroup.LayoutParams layoutParams;
                    if (toolbar != null) {
                        layoutParams = toolbar.getLayoutParams();
                    } else {
                        layoutParams = null;
                    }
                    // Only FrameLayout parameters receive the inset as a top margin; for any other
                    // type, params stays null.
                    if (layoutParams instanceof FrameLayout.LayoutParams) {
                        frameParams = (FrameLayout.LayoutParams) layoutParams;
                        params = frameParams;
                    }
                    if (params != null) {
                        frameParams.topMargin = topInset;
                    }
                    View toolbarView = activity.getToolbar();
                    if (toolbarView != null) {
                        // setLayoutParams is what makes the new margin take effect, because
                        // changing topMargin on the params object does not by itself request a new
                        // layout.
                        toolbarView.setLayoutParams(params);
                    }
                    ViewGroup.LayoutParams headerParams = ((ActMealSubsidyBinding) activity.getBinding()).headerBackground.getLayoutParams();
                    // The height is set to 56dp plus the inset, not added to the old height, so
                    // running this case twice gives the same result. For example, if dpToPx
                    // returns 168 and the inset is 72 px, the height becomes 240 px.
                    headerParams.height = AndroidViewUtils.dpToPx(activity, 56.0F) + topInset;
                    ((ActMealSubsidyBinding) activity.getBinding()).headerBackground.setLayoutParams(headerParams);
                    View topContainer = ((ActMealSubsidyBinding) activity.getBinding()).topContainer;
                    // setPaddingRelative keeps the start, end and bottom padding and replaces the
                    // top padding with the inset. Any top padding from the layout file is
                    // overwritten, not added to.
                    topContainer.setPaddingRelative(topContainer.getPaddingStart(), topInset, topContainer.getPaddingEnd(), topContainer.getPaddingBottom());
                    ConstraintLayout rootLayout = ((ActMealSubsidyBinding) activity.getBinding()).root;
                    int bottomInset = AndroidViewUtils.getNavigationBarInset(rootLayout);
                    View bottomContainer = ((ActMealSubsidyBinding) activity.getBinding()).bottomContainer;
                    // The bottom padding is 16dp plus the navigation-bar inset. For example, 48 px
                    // from dpToPx plus a 63 px inset gives 111 px, and an inset of 0 leaves just
                    // the 16dp base.
                    int bottomPadding = AndroidViewUtils.dpToPx(activity, 16.0F) + bottomInset;
                    bottomContainer.setPaddingRelative(bottomContainer.getPaddingStart(), bottomContainer.getPaddingTop(), bottomContainer.getPaddingEnd(), bottomPadding);
                    return;
                }
            case 8:
                MessagingServiceImpl.d((CommunicatorMessageImpl) target);
                return;
            case 9:
                ((MapEntryMetadata) target).setActive(true);
                return;
            case 10:
                {
                    BaseActivity activity = (NewUserRec5Act) target;
                    int defaultFlag = NewUserRec5Act.DEFAULT_FLAG;
                    ViewGroup.LayoutParams layoutParams = ((NewUserRec5Binding) activity.getBinding()).topBar.getLayoutParams();
                    // This cast assumes topBar's parameters are ConstraintLayout.LayoutParams; any
                    // other type throws ClassCastException here. The toolbar handling in other
                    // cases checks the type instead of casting.
                    ViewGroup.MarginLayoutParams topBarParams = (ConstraintLayout.LayoutParams) layoutParams;
                    ConstraintLayout root = ((NewUserRec5Binding) activity.getBinding()).root;
                    topBarParams.topMargin = AndroidViewUtils.getStatusBarInset(root);
                    ((NewUserRec5Binding) activity.getBinding()).topBar.setLayoutParams(topBarParams);
                    View bottomContainer = ((NewUserRec5Binding) activity.getBinding()).bottomContainer;
                    ConstraintLayout rootLayout = ((NewUserRec5Binding) activity.getBinding()).root;
                    int bottomInset = AndroidViewUtils.getNavigationBarInset(rootLayout);
                    // This screen uses a 60dp base plus the navigation-bar inset. For example, 180
                    // px from dpToPx plus a 48 px inset gives 228 px of bottom padding.
                    int bottomPadding = AndroidViewUtils.dpToPx(activity, 60.0F) + bottomInset;
                    bottomContainer.setPaddingRelative(bottomContainer.getPaddingStart(), bottomContainer.getPaddingTop(), bottomContainer.getPaddingEnd(), bottomPadding);
                    return;
                }
            case 11:
                OkHttpNetworkFetcher$fetchWithRequest$1.a((Call) target);
                return;
            case 12:
                {
                    RefreshLayoutHolder holder = (RefreshLayoutHolder) target;
                    View contentView = holder.contentView;
                    SmartRefreshLayout refreshLayout = holder.refreshLayout;
                    // The inset is measured on the refresh layout but applied as bottom padding to
                    // its content view, replacing whatever bottom padding that view had.
                    int bottomInset = AndroidViewUtils.getNavigationBarInset(refreshLayout);
                    contentView.setPaddingRelative(contentView.getPaddingStart(), contentView.getPaddingTop(), contentView.getPaddingEnd(), bottomInset);
                    return;
                }
            case 13:
                {
                    BaseActivity activity = (PremiumActivity) target;
                    int sourceNone = PremiumActivity.SOURCE_NONE;
                    ConstraintLayout root = ((LayoutBinding2) activity.getBinding()).root;
                    int topInset = AndroidViewUtils.getStatusBarInset(root);
                    ConstraintLayout rootLayout = ((LayoutBinding2) activity.getBinding()).root;
                    // Both insets are read before any view is changed, so the toolbar, the spacer
                    // and the bottom container all use values taken at the same moment.
                    int bottomInset = AndroidViewUtils.getNavigationBarInset(rootLayout);
                    View toolbar = activity.getToolbar();
                    ViewGroup.LayoutParams layoutParams;
                    if (toolbar != null) {
                        layoutParams = toolbar.getLayoutParams();
                    } else {
                        layoutParams = null;
                    }
                    // Here the toolbar must have ConstraintLayout parameters to get the margin.
                    // FrameLayout parameters, which the meal and ranking cases accept, are skipped
                    // in this case.
                    if (layoutParams instanceof ConstraintLayout.LayoutParams) {
                        params = (ConstraintLayout.LayoutParams) layoutParams;
                    }
                    if (params != null) {
                        params.topMargin = topInset;
                    }
                    View toolbarView = activity.getToolbar();
                    if (toolbarView != null) {
                        toolbarView.setLayoutParams(params);
                    }
                    ViewGroup.LayoutParams spacerLayoutParams = ((LayoutBinding2) activity.getBinding()).spacerMiddle.getLayoutParams();
                    ViewGroup.MarginLayoutParams spacerParams = (ConstraintLayout.LayoutParams) spacerLayoutParams;
                    // The spacer height is the bare navigation-bar inset with no dp base, so it
                    // becomes zero when the inset is zero.
                    spacerParams.height = bottomInset;
                    ((LayoutBinding2) activity.getBinding()).spacerMiddle.setLayoutParams(spacerParams);
                    ViewGroup.LayoutParams bottomLayoutParams = ((LayoutBinding2) activity.getBinding()).bottomContainer.getLayoutParams();
                    ViewGroup.MarginLayoutParams bottomParams = (ConstraintLayout.LayoutParams) bottomLayoutParams;
                    // The inset goes into the bottom container's margin, not its padding, so the
                    // whole view, background included, moves up by 16dp plus the inset.
                    bottomParams.bottomMargin = AndroidViewUtils.dpToPx(activity, 16.0F) + bottomInset;
                    ((LayoutBinding2) activity.getBinding()).bottomContainer.setLayoutParams(bottomParams);
                    return;
                }
            case 14:
                {
                    View toolbar = ((ToolbarHolder) target).binding.toolbar;
                    int topInset = AndroidViewUtils.getStatusBarInset(toolbar);
                    // Only the toolbar changes: its own status-bar inset replaces its top padding,
                    // so its content sits below that inset while its other padding is kept.
                    toolbar.setPaddingRelative(toolbar.getPaddingStart(), topInset, toolbar.getPaddingEnd(), toolbar.getPaddingBottom());
                    return;
                }
            case 15:
                {
                    BaseActivity activity = (PremiumPayActivity) target;
                    int defaultCode = PremiumPayActivity.DEFAULT_CODE;
                    ConstraintLayout root = ((PremiumPayBinding) activity.getBinding()).root;
                    int topInset = AndroidViewUtils.getStatusBarInset(root);
                    ConstraintLayout rootLayout = ((PremiumPayBinding) activity.getBinding()).root;
                    int bottomInset = AndroidViewUtils.getNavigationBarInset(rootLayout);
                    View toolbar = activity.getToolbar();
                    ViewGroup.LayoutParams layoutParams;
                    if (toolbar != null) {
                        layoutParams = toolbar.getLayoutParams();
                    } else {
                        layoutParams = null;
                    }
                    if (layoutParams instanceof ConstraintLayout.LayoutParams) {
                        params = (ConstraintLayout.LayoutParams) layoutParams;
                    }
                    if (params != null) {
                        params.topMargin = topInset;
                    }
                    View toolbarView = activity.getToolbar();
                    if (toolbarView != null) {
                        toolbarView.setLayoutParams(params);
                    }
                    ViewGroup.LayoutParams spaceLayoutParams = ((PremiumPayBinding) activity.getBinding()).bottomSpace.getLayoutParams();
                    ViewGroup.MarginLayoutParams spaceParams = (ConstraintLayout.LayoutParams) spaceLayoutParams;
                    // Same steps as code 13, but the bottom margin below uses a 20dp base.
                    spaceParams.height = bottomInset;
                    ((PremiumPayBinding) activity.getBinding()).bottomSpace.setLayoutParams(spaceParams);
                    ViewGroup.LayoutParams bottomLayoutParams = ((PremiumPayBinding) activity.getBinding()).bottomContainer.getLayoutParams();
                    ViewGroup.MarginLayoutParams bottomParams = (ConstraintLayout.LayoutParams) bottomLayoutParams;
                    // For example, 60 px from dpToPx plus a 48 px inset gives a 108 px bottom
                    // margin.
                    bottomParams.bottomMargin = AndroidViewUtils.dpToPx(activity, 20.0F) + bottomInset;
                    ((PremiumPayBinding) activity.getBinding()).bottomContainer.setLayoutParams(bottomParams);
                    return;
                }
            case 16:
                {
                    BaseActivity activity = (PremiumPayActivity2) target;
                    int defaultCode = PremiumPayActivity2.DEFAULT_CODE;
                    ConstraintLayout root = ((PremiumPay2Binding) activity.getBinding()).root;
                    int topInset = AndroidViewUtils.getStatusBarInset(root);
                    ConstraintLayout rootLayout = ((PremiumPay2Binding) activity.getBinding()).root;
                    int bottomInset = AndroidViewUtils.getNavigationBarInset(rootLayout);
                    View toolbar = activity.getToolbar();
                    ViewGroup.LayoutParams layoutParams;
                    if (toolbar != null) {
                        layoutParams = toolbar.getLayoutParams();
                    } else {
                        layoutParams = null;
                    }
                    if (layoutParams instanceof ConstraintLayout.LayoutParams) {
                        params = (ConstraintLayout.LayoutParams) layoutParams;
                    }
                    if (params != null) {
                        params.topMargin = topInset;
                    }
                    View toolbarView = activity.getToolbar();
                    if (toolbarView != null) {
                        toolbarView.setLayoutParams(params);
                    }
                    View topContainer = ((PremiumPay2Binding) activity.getBinding()).topContainer;
                    // Unlike code 15, this case also pads the top container by the status-bar
                    // inset, in addition to the toolbar margin set above.
                    topContainer.setPaddingRelative(topContainer.getPaddingStart(), topInset, topContainer.getPaddingEnd(), topContainer.getPaddingBottom());
                    ViewGroup.LayoutParams spaceLayoutParams = ((PremiumPay2Binding) activity.getBinding()).bottomSpace.getLayoutParams();
                    ViewGroup.MarginLayoutParams spaceParams = (ConstraintLayout.LayoutParams) spaceLayoutParams;
                    spaceParams.height = bottomInset;
                    ((PremiumPay2Binding) activity.getBinding()).bottomSpace.setLayoutParams(spaceParams);
                    ViewGroup.LayoutParams bottomLayoutParams = ((PremiumPay2Binding) activity.getBinding()).bottomContainer.getLayoutParams();
                    ViewGroup.MarginLayoutParams bottomParams = (ConstraintLayout.LayoutParams) bottomLayoutParams;
                    bottomParams.bottomMargin = AndroidViewUtils.dpToPx(activity, 20.0F) + bottomInset;
                    ((PremiumPay2Binding) activity.getBinding()).bottomContainer.setLayoutParams(bottomParams);
                    return;
                }
            case 17:
                {
                    AppVisibilityTracker tracker = (AppVisibilityTracker) target;
                    AppLifecycleRegistry registry = tracker.registry;
                    // When resumedCount is zero, pauseSent is set before ON_PAUSE is passed to the
                    // registry.
                    if (tracker.resumedCount == 0) {
                        tracker.pauseSent = true;
                        registry.handleEvent(Lifecycle.Event.ON_PAUSE);
                    }
                    // ON_STOP needs both a zero startedCount and pauseSent being true, whether it
                    // was set in this run or an earlier one. Within this method, STOP therefore
                    // always follows a PAUSE. For example, resumedCount 1 and startedCount 0 with
                    // no earlier pause sends nothing.
                    if (tracker.startedCount == 0 && tracker.pauseSent) {
                        registry.handleEvent(Lifecycle.Event.ON_STOP);
                        // stopSent is recorded only after the event is handled, the reverse of the
                        // order used for the pause flag above.
                        tracker.stopSent = true;
                    }
                    return;
                }
            case 18:
                {
                    BaseActivity activity = (RankingActivity) target;
                    int defaultTab = RankingActivity.DEFAULT_TAB;
                    ConstraintLayout root = ((RankingBinding) activity.getBinding()).root;
                    int topInset = AndroidViewUtils.getStatusBarInset(root);
                    View toolbar = activity.getToolbar();
                    ViewGroup.LayoutParams layoutParams;
                    if (toolbar != null) {
                        layoutParams = toolbar.getLayoutParams();
                    } else {
                        layoutParams = null;
                    }
                    if (layoutParams instanceof FrameLayout.LayoutParams) {
                        frameParams = (FrameLayout.LayoutParams) layoutParams;
                        params = frameParams;
                    }
                    if (params != null) {
                        // Ranking screens follow the meal screen's FrameLayout toolbar handling;
                        // they differ only in what gets the bottom inset below.
                        frameParams.topMargin = topInset;
                    }
                    View toolbarView = activity.getToolbar();
                    if (toolbarView != null) {
                        toolbarView.setLayoutParams(params);
                    }
                    ConstraintLayout rootLayout = ((RankingBinding) activity.getBinding()).root;
                    int bottomInset = AndroidViewUtils.getNavigationBarInset(rootLayout);
                    View content = ((RankingBinding) activity.getBinding()).content;
                    // The content view's bottom padding becomes the bare navigation-bar inset,
                    // with no dp base, replacing its earlier bottom padding.
                    content.setPaddingRelative(content.getPaddingStart(), content.getPaddingTop(), content.getPaddingEnd(), bottomInset);
                    return;
                }
            case 19:
                {
                    BaseActivity activity = (RankingPageAct) target;
                    // Same steps as code 18, applied to the ranking page's binding.
                    int defaultValue = RankingPageAct.DEFAULT_VALUE;
                    ConstraintLayout root = ((RankingPageBinding) activity.getBinding()).root;
                    int topInset = AndroidViewUtils.getStatusBarInset(root);
                    View toolbar = activity.getToolbar();
                    ViewGroup.LayoutParams layoutParams;
                    if (toolbar != null) {
                        layoutParams = toolbar.getLayoutParams();
                    } else {
                        layoutParams = null;
                    }
                    if (layoutParams instanceof FrameLayout.LayoutParams) {
                        frameParams = (FrameLayout.LayoutParams) layoutParams;
                        params = frameParams;
                    }
                    if (params != null) {
                        frameParams.topMargin = topInset;
                    }
                    View toolbarView = activity.getToolbar();
                    if (toolbarView != null) {
                        toolbarView.setLayoutParams(params);
                    }
                    ConstraintLayout rootLayout = ((RankingPageBinding) activity.getBinding()).root;
                    int bottomInset = AndroidViewUtils.getNavigationBarInset(rootLayout);
                    View content = ((RankingPageBinding) activity.getBinding()).content;
                    content.setPaddingRelative(content.getPaddingStart(), content.getPaddingTop(), content.getPaddingEnd(), bottomInset);
                    return;
                }
            case 20:
                UiUtils.dismissDialog((DailyTaskDialog) target);
                return;
            case 21:
                {
                    BaseActivity activity = (RechargeDiscountActivity) target;
                    int defaultState = RechargeDiscountActivity.DEFAULT_STATE;
                    ConstraintLayout root = ((ActivityRechargeDiscountABinding) activity.getBinding()).root;
                    // Both insets drive every step below: the top container's padding, the title
                    // margin (24dp plus top), the spacer height (30dp plus bottom), the content
                    // container's bottom padding, and the card's top margin (52dp plus top).
                    int topInset = AndroidViewUtils.getStatusBarInset(root);
                    ConstraintLayout rootLayout = ((ActivityRechargeDiscountABinding) activity.getBinding()).root;
                    int bottomInset = AndroidViewUtils.getNavigationBarInset(rootLayout);
                    View topContainer = ((ActivityRechargeDiscountABinding) activity.getBinding()).topContainer;
                    topContainer.setPaddingRelative(topContainer.getPaddingStart(), topInset, topContainer.getPaddingEnd(), topContainer.getPaddingBottom());
                    ViewGroup.LayoutParams titleLayoutParams = ((ActivityRechargeDiscountABinding) activity.getBinding()).titleView.getLayoutParams();
                    ViewGroup.MarginLayoutParams titleParams = (ConstraintLayout.LayoutParams) titleLayoutParams;
                    titleParams.topMargin = AndroidViewUtils.dpToPx(activity, 24.0F) + topInset;
                    ((ActivityRechargeDiscountABinding) activity.getBinding()).titleView.setLayoutParams(titleParams);
                    ViewGroup.LayoutParams spaceLayoutParams = ((ActivityRechargeDiscountABinding) activity.getBinding()).bottomSpace.getLayoutParams();
                    ViewGroup.MarginLayoutParams spaceParams = (ConstraintLayout.LayoutParams) spaceLayoutParams;
                    // For example, with dpToPx giving 90 px for 30dp and a 48 px inset, the spacer
                    // is 138 px tall; the content container below also gets the bare 48 px as its
                    // bottom padding.
                    spaceParams.height = AndroidViewUtils.dpToPx(activity, 30.0F) + bottomInset;
                    ((ActivityRechargeDiscountABinding) activity.getBinding()).bottomSpace.setLayoutParams(spaceParams);
                    View contentContainer = ((ActivityRechargeDiscountABinding) activity.getBinding()).contentContainer;
                    contentContainer.setPaddingRelative(contentContainer.getPaddingStart(), contentContainer.getPaddingTop(), contentContainer.getPaddingEnd(), bottomInset);
                    ViewGroup.LayoutParams cardLayoutParams = ((ActivityRechargeDiscountABinding) activity.getBinding()).card.topView.getLayoutParams();
                    ViewGroup.MarginLayoutParams cardParams = (ConstraintLayout.LayoutParams) cardLayoutParams;
                    // Each value here is set, not added, so running this case again gives the same
                    // margins and padding instead of growing them.
                    cardParams.topMargin = AndroidViewUtils.dpToPx(activity, 52.0F) + topInset;
                    ((ActivityRechargeDiscountABinding) activity.getBinding()).card.topView.setLayoutParams(cardParams);
                    return;
                }
            case 22:
                {
                    BaseActivity activity = (RechargeGuideToPremiumActivity) target;
                    int zero = RechargeGuideToPremiumActivity.ZERO;
                    ConstraintLayout root = ((RechargeGuideBinding) activity.getBinding()).root;
                    int topInset = AndroidViewUtils.getStatusBarInset(root);
                    ConstraintLayout rootLayout = ((RechargeGuideBinding) activity.getBinding()).root;
                    int bottomInset = AndroidViewUtils.getNavigationBarInset(rootLayout);
                    View topContainer = ((RechargeGuideBinding) activity.getBinding()).topContainer;
                    topContainer.setPaddingRelative(topContainer.getPaddingStart(), topInset, topContainer.getPaddingEnd(), topContainer.getPaddingBottom());
                    ViewGroup.LayoutParams titleLayoutParams = ((RechargeGuideBinding) activity.getBinding()).titleView.getLayoutParams();
                    ViewGroup.MarginLayoutParams titleParams = (ConstraintLayout.LayoutParams) titleLayoutParams;
                    titleParams.topMargin = AndroidViewUtils.dpToPx(activity, 24.0F) + topInset;
                    ((RechargeGuideBinding) activity.getBinding()).titleView.setLayoutParams(titleParams);
                    View bottomContainer = ((RechargeGuideBinding) activity.getBinding()).bottomContainer;
                    // A 38dp base plus the inset; for example, 114 px from dpToPx plus a 48 px
                    // inset gives 162 px of bottom padding.
                    int bottomPadding = AndroidViewUtils.dpToPx(activity, 38.0F) + bottomInset;
                    bottomContainer.setPaddingRelative(bottomContainer.getPaddingStart(), bottomContainer.getPaddingTop(), bottomContainer.getPaddingEnd(), bottomPadding);
                    return;
                }
            case 23:
                ScratchTextView.clearScratch((ScratchTextView) ((ItemBinding4) target).badgeText);
                return;
            case 24:
                RollingTextView.startAnimator((ValueAnimator) target);
                return;
            case 25:
                SdkProperties.e((InitializationListener) target);
                return;
            case 26:
                {
                    SearchActivity activity = (SearchActivity) target;
                    int sourceType = SearchActivity.sourceType;
                    // Runs only when historyContainer is VISIBLE (0). A hidden or gone container
                    // leaves the focus flag, the adapter and the list untouched.
                    if (((SearchBinding) activity.getBinding()).historyContainer.getVisibility() == 0) {
                        activity.shouldFocusOnShow = false;
                        RecyclerView.LayoutManager layoutManager = ((SearchBinding) activity.getBinding()).tagRecyclerView.getLayoutManager();
                        FlexboxLayoutManager manager;
                        // Any other layout manager type, or none, skips the trimming step.
                        if (layoutManager instanceof FlexboxLayoutManager) {
                            manager = (FlexboxLayoutManager) layoutManager;
                        } else {
                            manager = null;
                        }
                        if (manager != null) {
                            // Count the history items that fit in the first two lines
                            int count;
                            // getFlexLines() is called again for each check and cast to ArrayList
                            // each time. An empty result gives a count of 0 and no footer.
                            if (!((ArrayList) manager.getFlexLines()).isEmpty()) {
                                count = ((FlexLine) ((ArrayList) manager.getFlexLines()).get(0)).h;
                            } else {
                                count = 0;
                            }
                            // With more than two lines, count is the first line's h plus the
                            // second line's h minus one, and expandable becomes true. For example,
                            // h values 4, 3 and 2 give 6; two lines with 4 and 3 give 7 and no
                            // footer; a single line of 4 gives 4.
                            if (((ArrayList) manager.getFlexLines()).size() > 2) {
                                count += ((FlexLine) ((ArrayList) manager.getFlexLines()).get(1)).h - 1;
                                expandable = true;
                            } else if (((ArrayList) manager.getFlexLines()).size() > 1) {
                                count += ((FlexLine) ((ArrayList) manager.getFlexLines()).get(1)).h;
                            }
                            SearchHistoryAdapter adapter = activity.historyAdapter;
                            // A null adapter means the computed count and flag are dropped for
                            // this run.
                            if (adapter != null) {
                                // The one subtracted for a third line always goes with hasFooter
                                // set to true; both come from this run.
                                adapter.loadOffset = count;
                                adapter.hasFooter = expandable;
                                // The submitted list is the result of w1 on the adapter's items
                                // and the count, and submitList gets null as its second argument.
                                adapter.helper.submitList(kotlin.collections.a.w1(adapter.items, count), null);
                            }
                        }
                    }
                    return;
                }
            case 27:
                {
                    ((EditText) target).requestFocus();
                    return;
                }
            case 28:
                {
                    PreferenceBuffer buffer = (PreferenceBuffer) target;
                    // Locks on the queue so its entries cannot change while they are joined, as
                    // long as writers use the same lock.
                    synchronized ((ArrayDeque) buffer.queue) {
                        SharedPreferences.Editor editor = ((SharedPreferences) buffer.preferences).edit();
                        String key = (String) buffer.key;
                        // Every entry is followed by the separator, the last one included. For
                        // example, entries a and b with the separator ; become a;b; .
                        StringBuilder builder = new StringBuilder();
                        for (String s : (ArrayDeque<String>) buffer.queue) {
                            builder.append(s);
                            builder.append((String) buffer.separator);
                        }
                        // commit() writes synchronously and its boolean result is ignored. The
                        // write runs while the queue lock is held, so other code locking the queue
                        // waits for it.
                        editor.putString(key, builder.toString()).commit();
                        return;
                    }
                }
            // Any code other than 0 to 28 lands here, so a wrong code paired with a target that is
            // not this fragment throws ClassCastException.
            default:
                ((ShortDramaListFragment) target).updateFloatingHistory();
                return;
        }
    }
}
