/*
 * Pager adapter whose tabs and fragments depend on which screen built it; each constructor sets
 * tabType and seeds the list with default tabs. getItemId gives each tab's key, a category tab's
 * hashCode in mode 0 and the page id otherwise, and containsItem checks a key against the same
 * field, so a saved fragment id matches its tab. createFragment turns the tab at a position into a
 * category, channel, featured, for-you or "my" fragment, with its arguments in a Bundle.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.elnonix.manga.explore.DiscoverFragment;
import com.elnonix.manga.explore.channel.ChannelFragment;
import com.elnonix.manga.fragments.explore.featured.FeaturedFragment;
import com.elnonix.manga.explore.featured.ModelPageTab;
import com.elnonix.manga.explore.original.CategoryContentFragment;
import com.elnonix.manga.explore.original.CategoryFragment;
import com.elnonix.manga.explore.original.CreatorsFragment;
import com.elnonix.manga.explore.original.ForyouFragment;
import com.elnonix.manga.explore.original.ModelCategoryTab;
import com.elnonix.manga.mine.MyFragment;
import com.elnonix.manga.mine.download.DownloadFragment;
import com.elnonix.manga.mine.history.HistoryFragment;
import com.elnonix.manga.mine.subscribe.SubscribeFragment;

import java.util.List;

public final class TabPagerAdapter extends FragmentStateAdapterBase {
    // 0: category tabs, 1: creators tabs, 2: discover tabs, 3: "my" tabs
    public final int tabType;
    /**
     * Holds the current tabs in items; each constructor submits the first list through it.
     */
    public final FragmentTabsHolder tabList;

    /**
     * "My" mode seeds three tabs with ids 0, 1 and 2 for favorites, history and downloads.
     * createFragment maps those ids to the subscribe, history and download fragments.
     */
    public TabPagerAdapter(MyFragment myFragment) {
        super(myFragment);
        this.tabType = 3;
        this.tabList = new FragmentTabsHolder(this, new TabItemCallback(14));
        this.tabList.submitList(PlaybackMetrics2.listOf(new ModelPageTab[]{
                new ModelPageTab(0L, AppContext.get().getString(StringIds.favorites)),
                new ModelPageTab(1L, AppContext.get().getString(StringIds.history)),
                new ModelPageTab(2L, AppContext.get().getString(StringIds.download_title))}), null);
    }

    /**
     * An id of 0 counts as present in every mode without a search; any other id is present only if
     * some tab's key equals it. Example in mode 3 with page ids 0, 1, 2: 2 is found and 7 is not.
     * Mode 0 compares the int hashCode widened to long.
     */
    @Override
    public final boolean containsItem(long l) {
        List items = this.tabList.items;
        switch (this.tabType) {
            case 0:
                if (l != 0L) {
                    Object found = null;
                    for (Object item : items) {
                        if (((ModelCategoryTab) item).hashCode() == l) {
                            found = item;
                            break;
                        }
                    }
                    if (found == null) {
                        return false;
                    }
                }
                return true;
            case 1:
                if (l != 0L) {
                    Object found = null;
                    for (Object item : items) {
                        if (((ModelPageTab) item).pageId == l) {
                            found = item;
                            break;
                        }
                    }
                    if (found == null) {
                        return false;
                    }
                }
                return true;
            case 2:
                if (l != 0L) {
                    Object found = null;
                    for (Object item : items) {
                        if (((ModelPageTab) item).pageId == l) {
                            found = item;
                            break;
                        }
                    }
                    if (found == null) {
                        return false;
                    }
                }
                return true;
            default:
                if (l != 0L) {
                    Object found = null;
                    for (Object item : items) {
                        if (((ModelPageTab) item).pageId == l) {
                            found = item;
                            break;
                        }
                    }
                    if (found == null) {
                        return false;
                    }
                }
                return true;
        }
    }

    @Override
    public final Fragment createFragment(int i) {
        switch (this.tabType) {
            case 0: {
                ModelCategoryTab tab = getTab(i);
                String tabId;
                // A missing tab or a null field falls back to an empty string, so the fragment
                // always gets both keys.
                if (tab == null || (tabId = tab.id) == null) {
                    tabId = "";
                }
                String tabName;
                if (tab == null || (tabName = tab.name) == null) {
                    tabName = "";
                }
                Fragment fragment = new CategoryContentFragment();
                Bundle bundle = new Bundle();
                bundle.putString("tabId", tabId);
                bundle.putString("tabName", tabName);
                bundle.putString("extras_mdl", "");
                bundle.putString("extras_mdl_id", "");
                fragment.setArguments(bundle);
                return fragment;
            }
            case 1: {
                Fragment fragment;
                // Position 0 always shows the for-you page, whatever its id. Other positions open
                // a channel for the tab's page id, under the parent page id from ChannelPages.
                if (i == 0) {
                    fragment = new ForyouFragment();
                } else {
                    long itemId = getItemId(i);
                    long parentPageId = ChannelPages.parentPageId();
                    fragment = new ChannelFragment();
                    Bundle bundle = new Bundle();
                    bundle.putLong("pageId", itemId);
                    bundle.putLong("parentPageId", parentPageId);
                    bundle.putString("extras_mdl", "");
                    bundle.putString("extras_mdl_id", "");
                    bundle.putString("tabChannel", "comic");
                    fragment.setArguments(bundle);
                }
                return fragment;
            }
            case 2: {
                Fragment fragment;
                // Works like the creators mode, except position 0 is the featured page and
                // channels use parent page id 0.
                if (i == 0) {
                    fragment = new FeaturedFragment();
                } else {
                    long itemId = getItemId(i);
                    fragment = new ChannelFragment();
                    Bundle bundle = new Bundle();
                    bundle.putLong("pageId", itemId);
                    bundle.putLong("parentPageId", 0L);
                    bundle.putString("extras_mdl", "");
                    bundle.putString("extras_mdl_id", "");
                    bundle.putString("tabChannel", "comic");
                    fragment.setArguments(bundle);
                }
                return fragment;
            }
            default: {
                // Chooses by page id, not position: 0 gives subscriptions, 1 history, and any
                // other id downloads.
                long pageId = ((ModelPageTab) this.tabList.items.get(i)).pageId;
                return pageId == 0L ? new SubscribeFragment() : pageId == 1L ? new HistoryFragment() : new DownloadFragment();
            }
        }
    }

    @Override
    public final int getItemCount() {
        // Every mode counts the same list.
        switch (this.tabType) {
            case 0:
                return this.tabList.items.size();
            case 1:
                return this.tabList.items.size();
            case 2:
                return this.tabList.items.size();
            default:
                return this.tabList.items.size();
        }
    }

    @Override
    public final long getItemId(int i) {
        // When the looked-up tab is null, mode 0 returns 0 and the other modes return fallback,
        // -1. A 0 is an id that containsItem always accepts.
        long fallback = -1L;
        switch (this.tabType) {
            case 0: {
                ModelCategoryTab tab = getTab(i);
                return tab != null ? tab.hashCode() : 0L;
            }
            case 1: {
                List items = this.tabList.items;
                ModelPageTab tab = (ModelPageTab) kotlin.collections.a.b1(i, items);
                return tab != null ? tab.pageId : fallback;
            }
            case 2: {
                List items = this.tabList.items;
                ModelPageTab tab = (ModelPageTab) kotlin.collections.a.b1(i, items);
                return tab != null ? tab.pageId : fallback;
            }
            default: {
                List items = this.tabList.items;
                ModelPageTab tab = (ModelPageTab) kotlin.collections.a.b1(i, items);
                return tab != null ? tab.pageId : fallback;
            }
        }
    }

    /**
     * Casts to ModelCategoryTab, which only the category mode's list holds.
     */
    public ModelCategoryTab getTab(int i) {
        List items = this.tabList.items;
        return (ModelCategoryTab) kotlin.collections.a.b1(i, items);
    }

    /**
     * Category mode starts with one "all" tab whose id is an empty string.
     */
    public TabPagerAdapter(CategoryFragment categoryFragment) {
        super(categoryFragment);
        this.tabType = 0;
        this.tabList = new FragmentTabsHolder(this, new TabItemCallback(1));
        this.tabList.submitList(PlaybackMetrics2.listOf(new ModelCategoryTab[]{
                new ModelCategoryTab(AppContext.get().getString(StringIds.all), "")}), null);
    }

    /**
     * Discover mode starts with one for-you tab of page id 0, which createFragment shows at
     * position 0 as the featured page.
     */
    public TabPagerAdapter(DiscoverFragment discoverFragment) {
        super(discoverFragment);
        this.tabType = 2;
        this.tabList = new FragmentTabsHolder(this, new TabItemCallback(4));
        this.tabList.submitList(PlaybackMetrics2.listOf(new ModelPageTab[]{
                new ModelPageTab(0L, AppContext.get().getString(StringIds.for_u))}), null);
    }

    /**
     * Creators mode starts with one popular tab of page id 0, which createFragment shows at
     * position 0 as the for-you page.
     */
    public TabPagerAdapter(CreatorsFragment creatorsFragment) {
        super(creatorsFragment);
        this.tabType = 1;
        this.tabList = new FragmentTabsHolder(this, new TabItemCallback(3));
        this.tabList.submitList(PlaybackMetrics2.listOf(new ModelPageTab[]{
                new ModelPageTab(0L, AppContext.get().getString(StringIds.popular))}), null);
    }
}
