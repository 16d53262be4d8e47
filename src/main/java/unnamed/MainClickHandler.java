/*
 * Implements one ValueTransform per case id on behalf of the main activity, reading or updating
 * the activity, its presenter, its binding and its child fragments, and every branch returns the
 * shared UnitValue. Ids 0 and 6 to 9 switch to tabs 0 to 4, 1 and 2 apply init and CPM data to the
 * presenter, 3 and 4 update the shared badge, and 5 closes the popup. Id 10 toggles select-all in
 * edit mode, and any other id asks to delete the current selection.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.elnonix.manga.FavoriteComics;
import com.elnonix.manga.libbase.BaseApp;
import com.elnonix.manga.libbase.BaseAppCompanion;
import com.elnonix.manga.libbase.model.init.ModelInit;
import com.elnonix.manga.libbase.model.init.ModelInviteCode;
import com.elnonix.manga.libbase.model.init.ModelShowCPM;
import com.elnonix.manga.main.MainActivity;
import com.elnonix.manga.main.MainPresenter;
import com.elnonix.manga.mine.MyFragment;
import com.elnonix.manga.mine.download.DownloadDeleteAction;
import com.elnonix.manga.mine.download.DownloadFragment;
import com.elnonix.manga.mine.history.HistoryDeleteAction;
import com.elnonix.manga.mine.history.HistoryFragment;
import com.elnonix.manga.mine.subscribe.SubscribeFragment;
import com.elnonix.manga.mine.subscribe.UnlikeBooksAction;
import com.elnonix.manga.short_drama.ModelShortDramaItem;
import com.elnonix.manga.short_drama.ShortDramaFragment;
import com.elnonix.manga.short_drama.ShortDramaViewModel;
import com.elnonix.manga.short_drama.favorite.ShortDramaFavoriteFragment;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import kotlin.text.StringsKt;
import com.elnonix.manga.libbase.AppViewModelStore;

/**
 * Binds a fixed case id to one activity so that a single class can serve as many different
 * callbacks; the id is final, so an instance always runs the same branch.
 */
public final class MainClickHandler implements ValueTransform {
    public final int caseId;
    public final MainActivity activity;

    public MainClickHandler(MainActivity mainActivity, int i) {
        this.caseId = i;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        String str;
        int i = this.caseId;
        // The badge cases start from GONE and switch to VISIBLE (0) only when one of the two badge
        // flags is set.
        int i2 = View.GONE;
        // Used only by case 10: assumed true until the short-drama selection is found not to cover
        // the total.
        boolean z = true;
        UnitValue unitValue = UnitValue.INSTANCE;
        MainActivity mainActivity = this.activity;
        switch (i) {
            // Tab presses are ignored while the edit bar is visible (visibility 0 is VISIBLE), so
            // tabs cannot change in the middle of editing; otherwise an event is logged and the
            // presenter selects tab 0.
            case 0:
                int i3 = MainActivity.staticState;
                if (((MainBinding) mainActivity.getBinding()).editBar.getVisibility() != 0) {
                    SideWalkLog.INSTANCE.logEvent(new EventLog(1, "2.68.27", null, null, null, 0L, 0L, null, 252, null));
                    MainPresenter.selectTab(mainActivity.presenter, 0, -1);
                }
                return unitValue;
            case 1:
                // The payload must be a ModelInit; any other type fails the cast with a
                // ClassCastException.
                ModelInit it2 = (ModelInit) obj;
                MainPresenter mainPresenter = mainActivity.presenter;
                List list = it2.giftBags;
                ModelInviteCode modelInviteCode = it2.inviteCode;
                // An invite code is submitted only if present, not yet used and not blank; e.g. a
                // used code or a code of spaces is skipped.
                if (modelInviteCode != null) {
                    String str4 = modelInviteCode.code;
                    if (!modelInviteCode.used && str4 != null && !StringUtils2.isBlank(str4)) {
                        AppViewModelStore store = AppContext.store;
                        BaseAppCompanion companion = BaseApp.Companion;
                        // The provider is built on AppContext.store rather than on this activity,
                        // with a factory taken from the base application instance.
                        ViewModelProvider.AndroidViewModelFactory factory = ComicUtils.getInstance(BaseAppCompanion.getInstance());
                        ((DiscountViewModel) new ViewModelProvider(AppContext.store, factory, 0).a(DiscountViewModel.class)).submitInviteCode(str4);
                    }
                }
                // A null or empty gift-bag list leaves the presenter's previous list in place, and
                // in every case the presenter is then told the init data has loaded.
                if (list != null && (!list.isEmpty())) {
                    mainPresenter.giftBags = list;
                }
                mainPresenter.onInitDataLoaded();
                return unitValue;
            case 2:
                ModelShowCPM modelShowCPM = (ModelShowCPM) obj;
                // A null payload is ignored.
                if (modelShowCPM != null) {
                    MainPresenter mainPresenter2 = mainActivity.presenter;
                    // Once the presenter has marked CPM as handled, new data is not stored, yet
                    // popups are still refreshed.
                    if (!mainPresenter2.cpmHandled) {
                        mainPresenter2.showCpm = modelShowCPM;
                    }
                    mainPresenter2.refreshPopups();
                    mainActivity.getMainViewModel().showCpmData.l(null);
                } else {
                    int i4 = MainActivity.staticState;
                }
                return unitValue;
            case 3:
                // A count above zero marks unread messages; unboxing a null count would throw.
                Integer it3 = (Integer) obj;
                int i5 = MainActivity.staticState;
                mainActivity.hasMessageBadge = it3.intValue() > 0;
                MainBinding mainBinding = (MainBinding) mainActivity.getBinding();
                // The single badge reflects both flags; e.g. messages 0 and tasks 3 gives VISIBLE,
                // while both 0 gives GONE.
                if (mainActivity.hasMessageBadge || mainActivity.hasTaskBadge) {
                    i2 = 0;
                }
                mainBinding.badge.setVisibility(i2);
                return unitValue;
            case 4:
                Integer it4 = (Integer) obj;
                int i6 = MainActivity.staticState;
                // Same rule as case 3 but for the task flag; the message flag set by case 3 is
                // kept as is.
                mainActivity.hasTaskBadge = it4.intValue() > 0;
                MainBinding mainBinding2 = (MainBinding) mainActivity.getBinding();
                if (mainActivity.hasMessageBadge || mainActivity.hasTaskBadge) {
                    i2 = 0;
                }
                mainBinding2.badge.setVisibility(i2);
                return unitValue;
            case 5:
                int i7 = MainActivity.staticState;
                // Closing the popup logs an event, dismisses and forgets the dialog, lets the
                // presenter pick the next popup, then cancels and drops the countdown tied to it.
                SideWalkLog.INSTANCE.logEvent(new EventLog(1, "2.69.1", null, null, null, 0L, 0L, null, 252, null));
                Dialog dialog2 = mainActivity.popupDialog;
                if (dialog2 != null) {
                    UiUtils.dismissDialog(dialog2);
                }
                // The field is cleared even when it was already null, so the activity never keeps
                // a dismissed dialog.
                mainActivity.popupDialog = null;
                mainActivity.presenter.refreshPopups();
                BaseCountdownTimer baseCountdownTimer = mainActivity.popupTimer;
                if (baseCountdownTimer != null) {
                    baseCountdownTimer.cancel();
                }
                mainActivity.popupTimer = null;
                return unitValue;
            // Same edit-bar guard as case 0, logging its own event code and selecting tab 1.
            case 6:
                int i8 = MainActivity.staticState;
                if (((MainBinding) mainActivity.getBinding()).editBar.getVisibility() != 0) {
                    SideWalkLog.INSTANCE.logEvent(new EventLog(1, "2.68.28", null, null, null, 0L, 0L, null, 252, null));
                    MainPresenter.selectTab(mainActivity.presenter, 1, -1);
                }
                return unitValue;
            // Same guard, selecting tab 2.
            case 7:
                int i9 = MainActivity.staticState;
                if (((MainBinding) mainActivity.getBinding()).editBar.getVisibility() != 0) {
                    SideWalkLog.INSTANCE.logEvent(new EventLog(1, "2.68.39", null, null, null, 0L, 0L, null, 252, null));
                    MainPresenter.selectTab(mainActivity.presenter, 2, -1);
                }
                return unitValue;
            // Same guard, selecting tab 3.
            case 8:
                int i10 = MainActivity.staticState;
                if (((MainBinding) mainActivity.getBinding()).editBar.getVisibility() != 0) {
                    SideWalkLog.INSTANCE.logEvent(new EventLog(1, "2.68.30", null, null, null, 0L, 0L, null, 252, null));
                    MainPresenter.selectTab(mainActivity.presenter, 3, -1);
                }
                return unitValue;
            // Same guard, selecting tab 4.
            case 9:
                int i11 = MainActivity.staticState;
                if (((MainBinding) mainActivity.getBinding()).editBar.getVisibility() != 0) {
                    SideWalkLog.INSTANCE.logEvent(new EventLog(1, "2.68.31", null, null, null, 0L, 0L, null, 252, null));
                    MainPresenter.selectTab(mainActivity.presenter, 4, -1);
                }
                return unitValue;
            case 10:
                int i12 = MainActivity.staticState;
                // The fragment is looked up by its class name as tag; no fragment, or one of
                // another type under that tag, is treated as absent.
                Fragment D = mainActivity.getSupportFragmentManager().findFragmentByTag(MyFragment.class.getName());
                if (!(D instanceof MyFragment)) {
                    D = null;
                }
                MyFragment myFragment = (MyFragment) D;
                if (myFragment != null) {
                    Fragment currentFragment = myFragment.getCurrentFragment();
                    // Only the child page currently shown on the mine screen reacts: subscriptions
                    // run subscribeTopBooks, history flips its select state and downloads flip
                    // select-all.
                    if (currentFragment instanceof SubscribeFragment) {
                        ((SubscribeFragment) currentFragment).subscribeTopBooks();
                    } else if (currentFragment instanceof HistoryFragment) {
                        HistoryFragment historyFragment = (HistoryFragment) currentFragment;
                        // The history select state alternates: 0 becomes 1 and any non-zero value
                        // goes back to 0.
                        if (historyFragment.getAdapter().selectState == 0) {
                            historyFragment.getAdapter().setSelectState(1);
                        } else {
                            historyFragment.getAdapter().setSelectState(0);
                        }
                    } else if (currentFragment instanceof DownloadFragment) {
                        DownloadFragment downloadFragment = (DownloadFragment) currentFragment;
                        // A select-all state of 0 clears the selection and moves to 1; any other
                        // state copies every entry of allItems into the selection and moves back
                        // to 0, each followed by a full adapter refresh.
                        if (downloadFragment.getAdapter().selectAllState == 0) {
                            DownloadAdapter adapter = downloadFragment.getAdapter();
                            SelectionMap map = adapter.selectedItems;
                            adapter.selectAllState = 1;
                            map.clear();
                            adapter.notifyDataSetChanged();
                        } else {
                            DownloadAdapter adapter2 = downloadFragment.getAdapter();
                            BaseSelectionMap arrayMap2 = adapter2.selectedItems;
                            adapter2.selectAllState = 0;
                            arrayMap2.putAll(adapter2.allItems);
                            adapter2.notifyDataSetChanged();
                        }
                    }
                }
                // The short-drama check runs after and independently of the mine-screen block, so
                // both screens can react to the same press.
                Fragment D2 = mainActivity.getSupportFragmentManager().findFragmentByTag(ShortDramaFragment.class.getName());
                if (!(D2 instanceof ShortDramaFragment)) {
                    D2 = null;
                }
                ShortDramaFragment shortDramaFragment = (ShortDramaFragment) D2;
                if (shortDramaFragment != null) {
                    Fragment fragment = shortDramaFragment.currentFragment;
                    ShortDramaFavoriteFragment shortDramaFavoriteFragment = (ShortDramaFavoriteFragment) (fragment instanceof ShortDramaFavoriteFragment ? fragment : null);
                    if (shortDramaFavoriteFragment != null) {
                        Set set = (Set) shortDramaFavoriteFragment.getViewModel().selectedIds.d();
                        // z stays true only when the selected set exists and its size equals the
                        // favorite fragment's total; e.g. 5 of 5 selected gives true, while 3 of 5
                        // or no set gives false.
                        if (set == null || set.size() != shortDramaFavoriteFragment.getTotalCount()) {
                            z = false;
                        }
                        ShortDramaViewModel viewModel = shortDramaFavoriteFragment.getViewModel();
                        FavoriteHolder favoriteHolder = (FavoriteHolder) shortDramaFavoriteFragment.binding;
                        // The ids come from the list for the favorite pager page: page 0 uses
                        // dramaList and any other page homeData, with page 0 assumed when there is
                        // no binding.
                        List<ModelShortDramaItem> d = (List<ModelShortDramaItem>) ((favoriteHolder != null ? favoriteHolder.viewPager.getCurrentItem() : 0) == 0 ? viewModel.dramaList : viewModel.homeData).d();
                        // The LinkedHashSet keeps list order and drops repeated anime ids; when
                        // everything was already selected it stays empty, so the press deselects
                        // all, otherwise it holds every id of the chosen list.
                        Set<String> linkedHashSet = new LinkedHashSet<>();
                        if (!z && d != null) {
                            for (ModelShortDramaItem modelShortDramaItem : d) {
                                linkedHashSet.add(modelShortDramaItem.getAnimeId());
                            }
                        }
                        // A new set is passed each time, not a change to the old one.
                        viewModel.selectedIds.l(linkedHashSet);
                    }
                }
                return unitValue;
            // Every id above 10, and any negative id, lands here: with an empty selection the
            // press leaves or refreshes edit mode, otherwise it shows a confirmation dialog that
            // carries the matching delete action.
            default:
                int i13 = MainActivity.staticState;
                Fragment D3 = mainActivity.getSupportFragmentManager().findFragmentByTag(MyFragment.class.getName());
                if (!(D3 instanceof MyFragment)) {
                    D3 = null;
                }
                MyFragment myFragment2 = (MyFragment) D3;
                if (myFragment2 != null) {
                    Fragment currentFragment2 = myFragment2.getCurrentFragment();
                    if (currentFragment2 instanceof SubscribeFragment) {
                        SubscribeFragment subscribeFragment = (SubscribeFragment) currentFragment2;
                        ArrayList arrayList = subscribeFragment.getAdapter().selectedComics;
                        // With nothing selected the parent tab is refreshed instead of asking to
                        // delete nothing.
                        if (arrayList.isEmpty()) {
                            subscribeFragment.refreshParentTab();
                        } else {
                            Context context = subscribeFragment.getContext();
                            // No dialog is shown when the fragment has no context, as happens once
                            // it is detached.
                            if (context != null) {
                                // The prompt uses the count for several comics and the name for
                                // one; e.g. 3 selected fills the count message with 3, while 1
                                // selected uses the first comic's name.
                                if (arrayList.size() > 1) {
                                    str = context.getString(StringResourceIds.subscribe_delete_trips, Integer.valueOf(arrayList.size()));
                                } else {
                                    str = context.getString(StringResourceIds.subscribe_delete_one_trips, ((FavoriteComics) arrayList.get(0)).name);
                                }
                                UiUtils.showDialog(FormatUtil.buildConfirmDialog(context, DrawableResourceIds.ic_delete_popup, "", str, context.getString(StringResourceIds.delete), context.getString(StringResourceIds.dlg_cancel), new UnlikeBooksAction(subscribeFragment), true, false, 0, 768));
                            }
                        }
                    } else if (currentFragment2 instanceof HistoryFragment) {
                        HistoryFragment historyFragment2 = (HistoryFragment) currentFragment2;
                        if (historyFragment2.getAdapter().selectedItems.isEmpty()) {
                            historyFragment2.refreshMyFragment();
                        } else {
                            Context context2 = historyFragment2.getContext();
                            if (context2 != null) {
                                int i14 = DrawableResourceIds.ic_delete_popup;
                                String string = context2.getString(StringResourceIds.history_delete_trips);
                                UiUtils.showDialog(FormatUtil.buildConfirmDialog(context2, i14, "", string, context2.getString(StringResourceIds.delete), context2.getString(StringResourceIds.dlg_cancel), new HistoryDeleteAction(historyFragment2), true, false, 0, 768));
                            }
                        }
                    } else if (currentFragment2 instanceof DownloadFragment) {
                        DownloadFragment downloadFragment2 = (DownloadFragment) currentFragment2;
                        SelectionMap arrayMap3 = downloadFragment2.getAdapter().selectedItems;
                        // An empty download selection asks the parent mine fragment to leave edit
                        // mode, passing false.
                        if (arrayMap3.isEmpty()) {
                            Fragment parentFragment = downloadFragment2.getParentFragment();
                            ((MyFragment) parentFragment).confirmExitEdit(false);
                        } else {
                            Context context3 = downloadFragment2.getContext();
                            if (context3 != null) {
                                int i15 = DrawableResourceIds.ic_delete_popup;
                                String string2 = context3.getString(StringResourceIds.download_delete_trips);
                                UiUtils.showDialog(FormatUtil.buildConfirmDialog(context3, i15, "", string2, context3.getString(StringResourceIds.delete), context3.getString(StringResourceIds.dlg_cancel), new DownloadDeleteAction(downloadFragment2), true, false, 0, 768));
                            }
                        }
                    }
                }
                Fragment D4 = mainActivity.getSupportFragmentManager().findFragmentByTag(ShortDramaFragment.class.getName());
                if (!(D4 instanceof ShortDramaFragment)) {
                    D4 = null;
                }
                ShortDramaFragment shortDramaFragment2 = (ShortDramaFragment) D4;
                if (shortDramaFragment2 != null) {
                    Fragment fragment2 = shortDramaFragment2.currentFragment;
                    ShortDramaFavoriteFragment shortDramaFavoriteFragment2 = (ShortDramaFavoriteFragment) (fragment2 instanceof ShortDramaFavoriteFragment ? fragment2 : null);
                    if (shortDramaFavoriteFragment2 != null) {
                        ShortDramaViewModel viewModel2 = shortDramaFavoriteFragment2.getViewModel();
                        FavoriteHolder favoriteHolder2 = (FavoriteHolder) shortDramaFavoriteFragment2.binding;
                        // Removal is scoped to the favorite pager page currently shown, with page
                        // 0 assumed when the binding is gone.
                        viewModel2.batchRemoveSelected(favoriteHolder2 != null ? favoriteHolder2.viewPager.getCurrentItem() : 0);
                    }
                }
                return unitValue;
        }
    }
}
