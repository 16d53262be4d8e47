/*
 * Forwards many UI and library callbacks to the object it was created for. Each instance holds a
 * fixed target and an integer kind. Every callback method casts the target to the class that its
 * kind implies and calls into it, so the constructor's kind must match both the target's type and
 * the callback it is registered for, or the cast throws ClassCastException. Kinds not named in a
 * method's switch go to that method's default branch. updateIconDescription, onCompleted and
 * onMenuItemClick ignore the kind entirely.
 */
package unnamed;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.applovin.sdk.AppLovinCmpError;
import com.applovin.sdk.AppLovinCmpService;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.internal.CheckableImageButton;
import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.elnonix.manga.detail.TagDetailActivity;
import com.elnonix.manga.detail.TagDetailFragment;
import com.elnonix.manga.detail.TagDetailViewModel;
import com.elnonix.manga.explore.premium.PremiumBookshelfActivity;
import com.elnonix.manga.explore.premium.PremiumBookshelfViewModel;
import com.elnonix.manga.explore.premium.PremiumFreeMoreActivity;
import com.elnonix.manga.explore.premium.PremiumFreeMoreViewModel;
import com.elnonix.manga.explore.ranking.RankingActivity;
import com.elnonix.manga.libbase.BaseActivity;
import com.elnonix.manga.payment.plus.SubscriptionActivity;
import com.elnonix.manga.payment.plus.SubscriptionRestoreAction;
import com.elnonix.manga.payment.premium.PremiumActivity;
import com.elnonix.manga.payment.premium.PremiumAdvanceMoreActivity;
import com.elnonix.manga.activities.pay.PremiumFreeComicsMoreActivity;
import com.elnonix.manga.payment.premium.PremiumFreeComicsMoreFragment;
import com.elnonix.manga.activities.pay.PremiumFreeComicsRecordActivity;
import com.elnonix.manga.payment.premium.PremiumPayActivity2;
import com.elnonix.manga.payment.premium.PremiumPayDialogAct;
import com.elnonix.manga.payment.RechargeActivity;
import com.elnonix.manga.payment.recharge.RechargeGracePeriodCallback;
import com.elnonix.manga.activities.setting.SettingActivity;
import com.elnonix.manga.activities.search.SearchActivity;
import com.elnonix.manga.search.SearchViewModel;
import com.elnonix.manga.search.search_home.SearchHomeFragment;
import com.elnonix.manga.short_drama.anime.ShortDramaListFragment;
import com.elnonix.manga.short_drama.favorite.ShortDramaFavoriteFragment;
import com.elnonix.manga.short_drama.player.ShortDramaPlayerActivity;
import com.elnonix.manga.wallet.cards.premiumtrial.PremiumTrialFragment;
import com.elnonix.manga.wallet.cards.premiumtrial.PremiumTrialRecordFragment;
import com.elnonix.manga.wallet.cards.premiumtrial.PremiumTrialRecordViewModel;
import com.elnonix.manga.wallet.cards.resupply.ResupplyFragment;
import com.elnonix.manga.wallet.cards.resupply.ResupplyRecordActivity;
import com.elnonix.manga.wallet.cards.resupply.ResupplyRecordViewModel;
import com.elnonix.manga.wallet.cards.save.SaveCardPrivilegeActivity;
import com.elnonix.manga.wallet.cards.save.SaveCardRecordUnlockActivity;
import com.elnonix.manga.wallet.purchaserecords.PurchaseRecordFragment;
import com.elnonix.manga.wallet.purchaserecords.PurchaseRecordViewModel;

import java.util.ArrayList;

public final class SwitchCallback implements ScrollChangeListener, WindowInsetsListener, MenuItemClickListener, ListEventListener, OnSuccessListener, AppLovinCmpService.OnCompletedListener, FileCallback, Task2 {
    /**
     * Each value pairs a target type with a callback; for example, 8 expects a PremiumPayDialogAct
     * target for window insets.
     */
    public final int kind;
    /**
     * The target is held as Object and cast on every call, so a wrong type only shows up when the
     * callback first fires.
     */
    public final Object target;

    public SwitchCallback(Object object, int n) {
        this.kind = n;
        this.target = object;
    }

    @Override
    public final WindowInsetsState onApplyWindowInsets(View view, WindowInsetsState insets) {
        int kind = this.kind;
        Object target = this.target;
        // Kind 24 returns whatever ShortDramaPlayerActivity.applyInsets returns; every other
        // branch returns the incoming insets object as it is.
        switch (kind) {
            case 8: {
                BaseActivity activity = (PremiumPayDialogAct) target;
                int marker = PremiumPayDialogAct.INIT_MARKER;
                // The bottom edge of the insets for type mask 2 becomes the root's bottom padding
                // while the other three paddings are kept, so the content ends above that inset.
                int bottom = insets.impl.getInsets(2).bottom;
                View root = ((PremiumPayDialogBinding) activity.getBinding()).root;
                root.setPadding(root.getPaddingLeft(), root.getPaddingTop(), root.getPaddingRight(), bottom);
                return insets;
            }
            case 19: {
                BaseActivity activity = (SearchActivity) target;
                int marker = SearchActivity.INIT_MARKER;
                WindowInsetsImpl impl = insets.impl;
                // The top inset for mask 519 becomes the placeholder view's height. The layout
                // params are set again because changing the height field alone does not trigger a
                // new layout.
                int top = impl.getInsets(519).top;
                ViewGroup.LayoutParams layoutParams = ((SearchActivityBinding) activity.getBinding()).statusBarView.getLayoutParams();
                layoutParams.height = top;
                ((SearchActivityBinding) activity.getBinding()).statusBarView.setLayoutParams(layoutParams);
                // Both containers take the same bottom padding; the relative setters keep their
                // start and end paddings in either layout direction.
                int bottom = impl.getInsets(2).bottom;
                View mainContainer = ((SearchActivityBinding) activity.getBinding()).mainContainer;
                mainContainer.setPaddingRelative(mainContainer.getPaddingStart(), mainContainer.getPaddingTop(), mainContainer.getPaddingEnd(), bottom);
                View extraContainer = ((SearchActivityBinding) activity.getBinding()).extraContainer;
                extraContainer.setPaddingRelative(extraContainer.getPaddingStart(), extraContainer.getPaddingTop(), extraContainer.getPaddingEnd(), bottom);
                return insets;
            }
            case 24:
                return ShortDramaPlayerActivity.applyInsets((ShortDramaPlayerActivity) target, view, insets);
            default: {
                OverlayHolder holder = (OverlayHolder) target;
                ArrayList entries = holder.entries;
                WindowInsetsImpl impl = insets.impl;
                // EdgeInsets.max combines masks 519 and 64 into one value twice: once for the
                // insets as currently visible and once ignoring visibility.
                EdgeInsets visibleInsets = EdgeInsets.max(impl.getInsets(519), impl.getInsets(64));
                EdgeInsets stableInsets = EdgeInsets.max(impl.getInsetsIgnoringVisibility(519), impl.getInsetsIgnoringVisibility(64));
                // The work runs only when either combined value differs from what the holder last
                // stored, so repeated identical dispatches skip the entries.
                if (!visibleInsets.equals(holder.lastInsets) || !stableInsets.equals(holder.lastStableInsets)) {
                    // Both values are stored before the loop, so even if the loop throws they stay
                    // recorded and the next identical dispatch skips the loop.
                    holder.lastInsets = visibleInsets;
                    holder.lastStableInsets = stableInsets;
                    for (int i = entries.size() - 1; i >= 0; i--) {
                        ArrayList items = ((InsetsEntry) entries.get(i)).items;
                        int last = items.size() - 1;
                        // a non-empty item list ends in an exception
                        if (last >= 0) {
                            throw ThrowHelper.fromListElement(items, last);
                        }
                    }
                }
                return insets;
            }
        }
    }

    @Override
    public final void handleEvent(RefreshTarget refreshTarget) {
        int kind = this.kind;
        Object target = this.target;
        // Every branch reloads data on its target. Any kind not listed here reaches the default
        // branch and must carry a TagDetailFragment target.
        switch (kind) {
            case 1: {
                PremiumAdvanceMoreActivity activity = (PremiumAdvanceMoreActivity) target;
                int marker = PremiumAdvanceMoreActivity.INIT_MARKER;
                activity.loadData();
                return;
            }
            case 2: {
                PremiumBookshelfActivity activity = (PremiumBookshelfActivity) target;
                int marker = PremiumBookshelfActivity.INIT_MARKER;
                // An adapter that was never set ends in KotlinChecks.throwUninitialized naming the
                // field, so this refresh must not fire before the adapter is assigned.
                CategoryAdapter adapter = activity.categoryAdapter;
                if (adapter == null) {
                    KotlinChecks.throwUninitialized("categoryAdapter");
                    throw null;
                }
                ArrayList categories = adapter.categories;
                // The category comes from the adapter's category list and selected index. When
                // that lookup gives null, the whole shelf is reloaded through loadAll instead of a
                // single category.
                String category = (String) kotlin.collections.a.b1(adapter.selectedIndex, categories);
                if (category != null) {
                    PremiumBookshelfViewModel.loadCategoryDefault(activity.getViewModel(), category, true, 4);
                } else {
                    activity.getViewModel().loadAll();
                }
                return;
            }
            case 4:
                ((PremiumFreeComicsMoreFragment) target).loadData();
                return;
            case 5: {
                PremiumFreeComicsRecordActivity activity = (PremiumFreeComicsRecordActivity) target;
                int marker = PremiumFreeComicsRecordActivity.INIT_MARKER;
                activity.loadData(true);
                return;
            }
            case 6: {
                PremiumFreeMoreActivity activity = (PremiumFreeMoreActivity) target;
                int marker = PremiumFreeMoreActivity.INIT_MARKER;
                ((PremiumFreeMoreViewModel) activity.viewModel.getValue()).loadData();
                return;
            }
            case 9:
                ((PremiumTrialFragment) target).getViewModel().loadData();
                return;
            case 10: {
                PremiumTrialRecordFragment fragment = (PremiumTrialRecordFragment) target;
                ((PremiumTrialRecordViewModel) fragment.viewModel.getValue()).loadData(fragment.recordType);
                return;
            }
            case 12: {
                PurchaseRecordFragment fragment = (PurchaseRecordFragment) target;
                ((PurchaseRecordViewModel) fragment.viewModel.getValue()).loadData(fragment.recordType);
                return;
            }
            case 13: {
                RankingActivity activity = (RankingActivity) target;
                int marker = RankingActivity.INIT_MARKER;
                activity.getViewModel().loadData(activity.rankingType);
                return;
            }
            case 15:
                ((ResupplyFragment) target).getViewModel().loadData();
                return;
            case 16: {
                ResupplyRecordActivity activity = (ResupplyRecordActivity) target;
                int marker = ResupplyRecordActivity.INIT_MARKER;
                ((ResupplyRecordViewModel) activity.viewModel.getValue()).loadData();
                return;
            }
            case 17: {
                SaveCardPrivilegeActivity activity = (SaveCardPrivilegeActivity) target;
                int marker = SaveCardPrivilegeActivity.INIT_MARKER;
                activity.loadData();
                return;
            }
            case 18: {
                SaveCardRecordUnlockActivity activity = (SaveCardRecordUnlockActivity) target;
                int marker = SaveCardRecordUnlockActivity.INIT_MARKER;
                activity.loadData();
                return;
            }
            case 20: {
                FragmentActivity activity = ((SearchHomeFragment) target).getActivity();
                // A fragment detached from its activity skips the refresh. Otherwise the view
                // model comes from a ViewModelProvider built on the host activity, so the home
                // data loads into the activity-scoped instance rather than one owned by the
                // fragment.
                if (activity != null) {
                    SearchViewModel.loadHomeData((SearchViewModel) new ViewModelProvider(activity, new androidx.lifecycle.h())
                            .a(SearchViewModel.class));
                }
                return;
            }
            case 23:
                ((ShortDramaListFragment) target).getViewModel().refresh();
                return;
            default: {
                TagDetailFragment fragment = (TagDetailFragment) target;
                TagDetailViewModel viewModel = fragment.getViewModel();
                long tagId = fragment.tagId;
                // The filter type and the tag id are both read from the fragment's fields at the
                // moment the event arrives.
                viewModel.loadData(fragment.filterType, tagId);
                return;
            }
        }
    }

    @Override
    public final void bindViewHolder(NestedViewHolder holder, int position) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            // tabTitles holds string resource ids as Numbers indexed by tab position, and each id
            // is resolved through the fragment's getString.
            case 22: {
                ShortDramaFavoriteFragment fragment = (ShortDramaFavoriteFragment) target;
                holder.setText(fragment.getString(((Number) fragment.tabTitles.get(position)).intValue()));
                return;
            }
            default: {
                TagDetailActivity activity = (TagDetailActivity) target;
                int defaultValue = TagDetailActivity.DEFAULT_VALUE;
                TagPagerAdapter pagerAdapter = activity.pagerAdapter;
                String title;
                // Without a pager adapter the tab gets null text. With one, the title is the
                // string resource at filterTypes[position], resolved through the app context
                // rather than the activity.
                if (pagerAdapter != null) {
                    title = AppContext.get().getString(pagerAdapter.filterTypes[position]);
                } else {
                    title = null;
                }
                holder.setText(title);
                holder.view.setLongClickable(false);
                holder.view.setOnLongClickListener(new KeepAliveLongClickListener(13));
                return;
            }
        }
    }

    @Override
    public final void updateIconDescription() {
        // Kind is ignored and the target must be a ButtonHolder. The button's current content
        // description goes with iconState to CompatHelper.setButtonTooltip, so the tooltip follows
        // whichever description was set last.
        ButtonHolder holder = (ButtonHolder) this.target;
        CheckableImageButton iconButton = holder.iconButton;
        CompatHelper.setButtonTooltip(iconButton, holder.iconState, iconButton.getContentDescription());
    }

    @Override
    public final void onScrollChanged(NestedScrollView nestedScrollView, int n) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0: {
                BaseActivity activity = (PremiumActivity) target;
                int marker = PremiumActivity.INIT_MARKER;
                // The floating view is managed only while AppSettings.hasLoginSettingValue() is
                // false; otherwise scrolling leaves it untouched.
                if (!AppSettings.hasLoginSettingValue()) {
                    // Once the offset reaches the anchor's top, the view becomes visible (0);
                    // above the anchor it goes to 4, View.INVISIBLE, which keeps its layout space.
                    // Each change happens only from the opposite state, so a view set to GONE
                    // elsewhere is never changed here.
                    if (n >= ((PremiumActivityBinding) activity.getBinding()).anchorView.getTop()) {
                        if (((PremiumActivityBinding) activity.getBinding()).floatingView.getVisibility() == 4) {
                            ((PremiumActivityBinding) activity.getBinding()).floatingView.setVisibility(0);
                        }
                    } else if (((PremiumActivityBinding) activity.getBinding()).floatingView.getVisibility() == 0) {
                        ((PremiumActivityBinding) activity.getBinding()).floatingView.setVisibility(4);
                    }
                }
                return;
            }
            // The title bar fades in linearly over the scroll view's top padding. With padding
            // 200, an offset of 50 gives alpha 0.25 and an offset of 300 gives 1. Offsets at or
            // below 0 give 0, and a padding of 0 with a positive offset gives 1 without dividing.
            default: {
                BaseActivity activity = (PremiumPayActivity2) target;
                int marker = PremiumPayActivity2.INIT_MARKER;
                ((PremiumPayActivity2Binding) activity.getBinding()).titleBar
                        .setAlpha(n > 0 ? n <= nestedScrollView.getPaddingTop() ? (float) n / nestedScrollView.getPaddingTop() : 1.0F
                        : 0.0F);
                return;
            }
        }
    }

    @Override
    public final void onCompleted(AppLovinCmpError appLovinCmpError) {
        // Kind is ignored and the target must be a SettingActivity. Progress is hidden on success
        // and failure alike, and only a non-null error shows its message as a toast.
        SettingActivity settingActivity = (SettingActivity) this.target;
        settingActivity.hideProgress();
        if (appLovinCmpError != null) {
            String message = appLovinCmpError.getMessage();
            ToastUtils.showToast(message);
        }
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        BaseActivity activity = (PremiumFreeComicsMoreActivity) this.target;
        int marker = PremiumFreeComicsMoreActivity.INIT_MARKER;
        // Only the item with id AppIds.menu_text acts; any other item goes straight to the false
        // return.
        if (menuItem.getItemId() == AppIds.menu_text) {
            // The log event is built first because its mdl value and the tag derived from it go
            // into the launch of PremiumFreeComicsRecordActivity. The event is logged only after
            // the launch call returns.
            EventLog eventLog = new EventLog(1, "2.21.1", activity.getPreMdl(), activity.getPreMdlID(), null, 0L, 0L, null, 240, null);
            String mdl = eventLog.getMdl();
            String eventTag = ReaderUtils.getEventTag(eventLog, mdl);
            UiUtils.startContextWithDefaults(activity, new Intent(activity, PremiumFreeComicsRecordActivity.class), mdl, eventTag, 2);
            SideWalkLog.INSTANCE.logEvent(eventLog);
        }
        // Returns false for every item, the handled one included, so the click is never reported
        // as consumed.
        return false;
    }

    @Override
    public final void onSuccess(Object object) {
        int kind = this.kind;
        Object target = this.target;
        // Both branches pass the result through unchanged: kind 14 goes to a
        // RechargeGracePeriodCallback and every other kind to a SubscriptionRestoreAction.
        switch (kind) {
            case 14: {
                RechargeGracePeriodCallback callback = (RechargeGracePeriodCallback) target;
                int marker = RechargeActivity.INIT_MARKER;
                callback.invoke(object);
                return;
            }
            default: {
                SubscriptionRestoreAction action = (SubscriptionRestoreAction) target;
                int marker = SubscriptionActivity.INIT_MARKER;
                action.invoke(object);
                return;
            }
        }
    }
}
