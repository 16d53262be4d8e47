/*
 * One tab listener reused by several screens, where kind picks how target is cast and what
 * selecting a tab does. Most kinds send an EventLog through SideWalkLog built from the tab
 * position, the screen's module ids and a "key=value" extras string joined with "|||". Kind 7 also
 * reloads ranking data, and kinds 8 and above only move a ViewPager or ViewPager2 to the tab. The
 * mall screens and MyFragment swallow one selection while a flag on the fragment is set, clearing
 * the flag so later selections count.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.elnonix.manga.explore.original.CategoryContentFragment;
import com.elnonix.manga.explore.original.CategoryFragment;
import com.elnonix.manga.explore.original.CreatorsFragment;
import com.elnonix.manga.explore.original.ModelCategoryTab;
import com.elnonix.manga.explore.ranking.RankingPageAct;
import com.elnonix.manga.explore.ranking.RankingSortAdapter;
import com.elnonix.manga.databinding.FragmentCreatorBinding;
import com.elnonix.manga.databinding.FragmentCreatorsCategoryBinding;
import com.elnonix.manga.libbase.BaseActivity;
import com.elnonix.manga.mine.MyFragment;
import com.elnonix.manga.wallet.cards.CardsPackageActivity;
import com.dalvano.api.mall.home.CoinsMallFragment;
import com.dalvano.api.mall.home.GemsMallFragment;
import com.dalvano.api.mall.home.HomeMallFragment;
import com.dalvano.api.mall.home.MallHomeActivity;
import java.util.Objects;

public final class TabSelectionHandler implements TabLayout.OnTabSelectedListener {
    /**
     * Chooses the branch in onTabSelected and the type target is cast to; a mismatch throws
     * ClassCastException.
     */
    public final int kind;
    public final Object target;

    public TabSelectionHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onTabReselected(TabLayout.Tab recordViewHolder) {
        // Nothing to do when a tab is reselected.
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab recordViewHolder) {
        // Nothing to do when a tab is unselected.
    }

    @Override
    public final void onTabSelected(TabLayout.Tab recordViewHolder) {
        // Fallback text for a tab name or item id that cannot be read; kind 1 uses it as is, and
        // kinds 2, 4 and 5 reassign it.
        String tabValue = "0";
        switch (this.kind) {
            case 0: {
                CardsPackageActivity cardsPackageActivity = (CardsPackageActivity) this.target;
                int position = recordViewHolder.getPosition();
                String cardType = position != 0 ? position != 1 ? position != 2 ? "Resupply" : "Free-to-read" : "Premium Trial" : "Pass Card";
                SideWalkLog sideWalkLog = SideWalkLog.INSTANCE;
                String itemId = "2.33.1." + position;
                String preMdl = cardsPackageActivity.getPreMdl();
                String preMdlID = cardsPackageActivity.getPreMdlID();
                StringBuilder stringBuilder = new StringBuilder("p126=");
                stringBuilder.append(cardType);
                sideWalkLog.logEvent(new EventLog(1, itemId, preMdl, preMdlID, null, 0, 0, stringBuilder.toString(), 112, null));
                return;
            }
            case 1: {
                CategoryFragment categoryFragment = (CategoryFragment) this.target;
                int position = recordViewHolder.getPosition();
                CategoryFragment.TabPagerAdapter pagerAdapter = categoryFragment.pagerAdapter;
                // Looks up the child fragment tagged "f" plus the adapter's item id for this
                // position. With no adapter, String.valueOf gives the tag "fnull".
                Fragment foundFragment = categoryFragment.getChildFragmentManager().findFragmentByTag("f" + String.valueOf(pagerAdapter != null ? Long.valueOf(pagerAdapter.getItemId(position)) : null));
                // A missing fragment, or one of another type, is treated as absent, and tab
                // selection is skipped.
                CategoryContentFragment categoryContentFragment = (CategoryContentFragment) (!(foundFragment instanceof CategoryContentFragment) ? null : foundFragment);
                if (categoryContentFragment != null) {
                    // The content fragment is switched to the screen's initialTab.
                    categoryContentFragment.selectTab(categoryFragment.initialTab);
                }
                FragmentCreatorsCategoryBinding binding = categoryFragment.getBinding();
                if (binding != null) {
                    // The app bar is expanded on every tab selection; a missing binding skips
                    // this.
                    binding.appbar.setExpanded(true);
                }
                binding = categoryFragment.getBinding();
                // Logging happens only with more than one tab, and a missing binding counts as
                // zero tabs.
                if ((binding != null ? binding.tlTitle.getTabCount() : 0) > 1) {
                    SideWalkLog sideWalkLog = SideWalkLog.INSTANCE;
                    // The item id is built from the one-based position and the prefix.
                    String itemId = EventCodeKt.build(position + 1, "2.77.1.");
                    String extrasMdl = categoryFragment.extrasMdl;
                    String extrasMdlId = categoryFragment.extrasMdlId;
                    CategoryFragment.TabPagerAdapter tabAdapter = categoryFragment.pagerAdapter;
                    ModelCategoryTab selectedTab;
                    String tabId;
                    // tabId falls back to "0" when the adapter, the tab at this position or its id
                    // is missing.
                    if (tabAdapter == null || (selectedTab = tabAdapter.getCategoryTab(position)) == null || (tabId = selectedTab.getTabId()) == null) {
                        tabId = "0";
                    }
                    tabAdapter = categoryFragment.pagerAdapter;
                    if (tabAdapter != null) {
                        ModelCategoryTab categoryTab = tabAdapter.getCategoryTab(position);
                        if (categoryTab != null) {
                            String tabName = categoryTab.getTabName();
                            if (tabName != null) {
                                tabValue = tabName;
                            }
                        }
                    }
                    // Extras read "p42=<id>|||p44=<name>", for example "p42=12|||p44=Action", with
                    // "0" for any part that could not be read.
                    StringBuilder stringBuilder = new StringBuilder("p42=");
                    stringBuilder.append(tabId);
                    stringBuilder.append("|||p44=");
                    stringBuilder.append(tabValue);
                    sideWalkLog.logEvent(new EventLog(1, itemId, extrasMdl, extrasMdlId, null, 0, 0, stringBuilder.toString(), 112, null));
                }
                return;
            }
            case 2: {
                CoinsMallFragment coinsMallFragment = (CoinsMallFragment) this.target;
                // The selection made while firstLoad is set is swallowed and the flag cleared, so
                // only later selections are logged.
                if (coinsMallFragment.firstLoad) {
                    coinsMallFragment.firstLoad = false;
                    return;
                }
                // A detached fragment (null activity) logs nothing; a host activity of another
                // type makes the cast throw.
                BaseActivity activity = (MallHomeActivity) coinsMallFragment.getActivity();
                if (activity != null) {
                    MallPagerAdapter pagerAdapter = coinsMallFragment.pagerAdapter;
                    String pageTitle;
                    // The page title for the tab, or "0" without an adapter or title.
                    if (pagerAdapter == null || (pageTitle = pagerAdapter.getPageTitle(recordViewHolder.getPosition())) == null) {
                        pageTitle = "0";
                    }
                    MallPagerAdapter itemAdapter = coinsMallFragment.pagerAdapter;
                    // tabValue becomes the adapter's item id as text, or "0" without an adapter.
                    if (itemAdapter == null || (tabValue = String.valueOf(itemAdapter.getItemId(recordViewHolder.getPosition()))) == null) {
                        tabValue = "0";
                    }
                    SideWalkLog sideWalkLog = SideWalkLog.INSTANCE;
                    String itemId = "2.26.5." + recordViewHolder.getPosition();
                    String preMdl = activity.getPreMdl();
                    String preMdlID = activity.getPreMdlID();
                    StringBuilder stringBuilder = new StringBuilder("p122=");
                    stringBuilder.append(pageTitle);
                    stringBuilder.append("|||p124=");
                    stringBuilder.append(tabValue);
                    sideWalkLog.logEvent(new EventLog(1, itemId, preMdl, preMdlID, null, 0, 0, stringBuilder.toString(), 112, null));
                }
                return;
            }
            case 3: {
                CreatorsFragment creatorsFragment = (CreatorsFragment) this.target;
                FragmentCreatorBinding binding = creatorsFragment.getBinding();
                // Logs only with more than one tab. The event carries just the id built from the
                // one-based position, with no module ids or extras.
                if ((binding != null ? binding.tlTitle.getTabCount() : 0) > 1) {
                    binding = creatorsFragment.getBinding();
                    if ((binding != null ? binding.tlTitle.getTabCount() : 0) > 1) {
                        int position = recordViewHolder.getPosition();
                        SideWalkLog sideWalkLog = SideWalkLog.INSTANCE;
                        sideWalkLog.logEvent(new EventLog(1, EventCodeKt.build(position + 1, "2.76.4."), null, null, null, 0, 0, null, 252, null));
                    }
                }
                return;
            }
            case 4: {
                GemsMallFragment gemsMallFragment = (GemsMallFragment) this.target;
                // Same flow as kind 2, but the swallow-once flag is initialized and the id prefix
                // is "2.25.2.".
                if (gemsMallFragment.initialized) {
                    gemsMallFragment.initialized = false;
                    return;
                }
                BaseActivity activity = (MallHomeActivity) gemsMallFragment.getActivity();
                if (activity != null) {
                    MallPagerAdapter pagerAdapter = gemsMallFragment.pagerAdapter;
                    String pageTitle;
                    if (pagerAdapter == null || (pageTitle = pagerAdapter.getPageTitle(recordViewHolder.getPosition())) == null) {
                        pageTitle = "0";
                    }
                    MallPagerAdapter itemAdapter = gemsMallFragment.pagerAdapter;
                    if (itemAdapter == null || (tabValue = String.valueOf(itemAdapter.getItemId(recordViewHolder.getPosition()))) == null) {
                        tabValue = "0";
                    }
                    SideWalkLog sideWalkLog = SideWalkLog.INSTANCE;
                    String itemId = "2.25.2." + recordViewHolder.getPosition();
                    String preMdl = activity.getPreMdl();
                    String preMdlID = activity.getPreMdlID();
                    StringBuilder stringBuilder = new StringBuilder("p122=");
                    stringBuilder.append(pageTitle);
                    stringBuilder.append("|||p124=");
                    stringBuilder.append(tabValue);
                    sideWalkLog.logEvent(new EventLog(1, itemId, preMdl, preMdlID, null, 0, 0, stringBuilder.toString(), 112, null));
                }
                return;
            }
            case 5: {
                HomeMallFragment homeMallFragment = (HomeMallFragment) this.target;
                // Same flow as kind 2, using containerAdapter and the prefix "2.24.5.".
                if (homeMallFragment.firstLoad) {
                    homeMallFragment.firstLoad = false;
                    return;
                }
                BaseActivity activity = (MallHomeActivity) homeMallFragment.getActivity();
                if (activity != null) {
                    MallPagerAdapter pagerAdapter = homeMallFragment.containerAdapter;
                    String pageTitle;
                    if (pagerAdapter == null || (pageTitle = pagerAdapter.getPageTitle(recordViewHolder.getPosition())) == null) {
                        pageTitle = "0";
                    }
                    MallPagerAdapter itemAdapter = homeMallFragment.containerAdapter;
                    if (itemAdapter == null || (tabValue = String.valueOf(itemAdapter.getItemId(recordViewHolder.getPosition()))) == null) {
                        tabValue = "0";
                    }
                    SideWalkLog sideWalkLog = SideWalkLog.INSTANCE;
                    String itemId = "2.24.5." + recordViewHolder.getPosition();
                    String preMdl = activity.getPreMdl();
                    String preMdlID = activity.getPreMdlID();
                    StringBuilder stringBuilder = new StringBuilder("p122=");
                    stringBuilder.append(pageTitle);
                    stringBuilder.append("|||p124=");
                    stringBuilder.append(tabValue);
                    sideWalkLog.logEvent(new EventLog(1, itemId, preMdl, preMdlID, null, 0, 0, stringBuilder.toString(), 112, null));
                }
                return;
            }
            case 6: {
                MyFragment myFragment = (MyFragment) this.target;
                // The selection made while isLoaded is set only clears the flag. Later selections
                // log only when isAutoRefresh is true.
                if (myFragment.isLoaded) {
                    myFragment.isLoaded = false;
                } else if (myFragment.isAutoRefresh()) {
                    int position = recordViewHolder.getPosition();
                    // Position 1 → "History", 2 → "Download", and 0 or any other → "Subscription".
                    String tabLabel = position == 1 ? "History" : position == 2 ? "Download" : "Subscription";
                    SideWalkLog sideWalkLog = SideWalkLog.INSTANCE;
                    String itemId = EventCodeKt.build(position + 1, "2.3.4.");
                    StringBuilder stringBuilder = new StringBuilder("p50=");
                    stringBuilder.append(tabLabel);
                    sideWalkLog.logEvent(new EventLog(1, itemId, null, null, null, 0, 0, stringBuilder.toString(), 124, null));
                }
                return;
            }
            case 7: {
                RankingPageAct rankingPageAct = (RankingPageAct) this.target;
                // Progress is shown before the category switch triggers a reload.
                rankingPageAct.showProgress();
                Objects.requireNonNull(AppSettings.INSTANCE);
                boolean genderOne = AppSettings.getGender2() == 1;
                int position = recordViewHolder.getPosition();
                // The rank type for a tab position depends on the gender setting.
                int rankType = 2;
                // Keyed on the one-based position. 1 → 1. 2 → 7, otherwise 2. 3 → 8, otherwise 3.
                // 4 → 9, otherwise 4. 5 → 5. 6 → 2, otherwise 6. 7 → 3, otherwise 7. 8 → 6,
                // otherwise 8. 9 → 4, otherwise 9. The first value applies when gender is 1.
                // Anything past 9 → 1. For example, the third tab with gender 1 gives 8.
                switch (position + 1) {
                    case 2:
                        if (genderOne) {
                            rankType = 7;
                        }
                        break;
                    case 3:
                        rankType = genderOne ? 8 : 3;
                        break;
                    case 4:
                        rankType = genderOne ? 9 : 4;
                        break;
                    case 5:
                        rankType = 5;
                        break;
                    case 6:
                        if (!genderOne) {
                            rankType = 6;
                        }
                        break;
                    case 7:
                        rankType = genderOne ? 3 : 7;
                        break;
                    case 8:
                        rankType = genderOne ? 6 : 8;
                        break;
                    case 9:
                        rankType = genderOne ? 4 : 9;
                        break;
                    default:
                        rankType = 1;
                        break;
                }
                rankingPageAct.rankType = rankType;
                String categoryName = rankingPageAct.getCategoryName(rankType);
                // The event is skipped while the ranking list is still empty.
                if (!rankingPageAct.rankingAdapter.getData().isEmpty()) {
                    SideWalkLog sideWalkLog = SideWalkLog.INSTANCE;
                    String itemId = EventCodeKt.build(position + 1, "2.124.1.");
                    String preMdl = rankingPageAct.getPreMdl();
                    String preMdlID = rankingPageAct.getPreMdlID();
                    StringBuilder stringBuilder = new StringBuilder("p54=");
                    stringBuilder.append(categoryName);
                    sideWalkLog.logEvent(new EventLog(1, itemId, preMdl, preMdlID, null, 0, 0, stringBuilder.toString(), 112, null));
                }
                // Every category change resets rankTab to 1 before the sort header is refreshed
                // and data is loaded.
                rankingPageAct.rankTab = 1;
                RankingSortAdapter sortAdapter = rankingPageAct.sortAdapter;
                // True only for rank type 1, which the first tab or any position past the ninth
                // gives.
                boolean isDefaultRank = rankingPageAct.rankType == 1;
                sortAdapter.setData(categoryName, rankingPageAct.getPreMdl(), rankingPageAct.getPreMdlID(), isDefaultRank);
                // Loads data for the new rank type with rankTab 1.
                rankingPageAct.getViewModel().loadData(rankingPageAct.rankType, rankingPageAct.rankTab);
                return;
            }
            // Kind 8 moves a ViewPager to the selected tab.
            case 8:
                ((ViewPager) this.target).setCurrentItem(recordViewHolder.getPosition());
                return;
            // Any kind from 9 up moves a ViewPager2 with an animated scroll.
            default:
                ((ViewPager2) this.target).setCurrentItem(recordViewHolder.getPosition(), true);
                return;
        }
    }
}
