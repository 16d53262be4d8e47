/*
 * Implements a single callback type that the featured screen uses for several different events.
 * The id chosen at construction selects which branch invoke runs. The branches cover: replacing
 * the pending template list; attaching special-tag details to the first type-3 template and
 * marking some of their tags shown; applying init data to the host activity's premium banner and
 * the parent DiscoverFragment's gender guide and tabs; storing new-user tags after a request; and
 * switching display mode. Every branch acts on the bound fragment's fields and adapter and returns
 * the same unit value.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.elnonix.manga.explore.DiscoverFragment;
import com.elnonix.manga.explore.featured.FeaturedAdapter;
import com.elnonix.manga.fragments.explore.featured.FeaturedFragment;
import com.elnonix.manga.explore.featured.FeaturedViewModel;
import com.elnonix.manga.explore.featured.ModelPageTab;
import com.elnonix.manga.explore.featured.ModelPremiumPage;
import com.elnonix.manga.explore.featured.ModelSpecialTagObj;
import com.elnonix.manga.explore.featured.ModelTemplate;
import com.elnonix.manga.explore.featured.ModelTemplateDetail;
import com.elnonix.manga.libbase.BaseActivity;
import com.elnonix.manga.main.MainActivity;
import com.elnonix.manga.model.featured.ModelSpecialTag;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;

/**
 * The id never changes after construction, so each instance always runs the same branch with the
 * argument cast to that branch's expected type.
 */
public final class FeaturedFragmentLambda implements ValueTransform {
    public final int id;
    public final FeaturedFragment fragment;

    public FeaturedFragmentLambda(FeaturedFragment featuredFragment, int i) {
        this.id = i;
        this.fragment = featuredFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        // The unit value is returned from every branch, so callers get no data back.
        UnitValue unit = UnitValue.INSTANCE;
        FeaturedFragment featuredFragment = this.fragment;
        switch (this.id) {
            case 0:
                List list = (List) obj;
                // A null list is stored as an empty list, so applyPendingTemplates never sees
                // null.
                featuredFragment.pendingTemplates = list == null ? EmptyList.INSTANCE : list;
                featuredFragment.applyPendingTemplates();
                return unit;
            case 1:
                List list2 = (List) obj;
                FeaturedAdapter featuredAdapter = featuredFragment.adapter;
                // A linear scan finds the index of the first template whose serverDataType is 3,
                // and position is left at -1 when there is none.
                Iterator iterator = featuredAdapter.differ.currentList.iterator();
                int position = 0;
                while (true) {
                    if (!iterator.hasNext()) {
                        position = -1;
                        break;
                    }
                    if (((ModelTemplate) iterator.next()).serverDataType == 3) {
                        break;
                    }
                    position++;
                }
                if (position >= 0) {
                    ModelTemplate modelTemplate = (ModelTemplate) kotlin.collections.a.b1(position, featuredAdapter.differ.currentList);
                    // The template at that position is read again and checked for type 3 before
                    // its details are replaced.
                    if (modelTemplate != null && modelTemplate.serverDataType == 3) {
                        // The new details are attached first, so the loop below walks the same
                        // list that the template now holds.
                        modelTemplate.detailList = list2;
                        ModelSpecialTagObj specialTagObj = modelTemplate.specialTagObj;
                        // A missing specialTagObj counts as maxCount 0, which makes every tagged
                        // detail have its first tag marked.
                        int maxCount = specialTagObj != null ? specialTagObj.maxCount : 0;
                        int size = list2 != null ? list2.size() : 0;
                        ArrayList candidates = new ArrayList();
                        // When the incoming list is null or empty, no tag is marked, but the row
                        // is still refreshed below.
                        if (size > 0) {
                            Iterable detailList = modelTemplate.detailList;
                            if (detailList != null) {
                                int index = 0;
                                for (Object item : detailList) {
                                    int next = index + 1;
                                    ModelTemplateDetail templateDetail = (ModelTemplateDetail) item;
                                    Collection specialTags = templateDetail.specialTags;
                                    // Only details with at least one special tag take part, and
                                    // only the first tag of each is ever marked.
                                    if (specialTags != null && !specialTags.isEmpty()) {
                                        // With maxCount 0, tags are marked right away; otherwise
                                        // the detail's index is only collected for the random pick
                                        // below.
                                        if (maxCount == 0) {
                                            List firstTags = templateDetail.specialTags;
                                            if (firstTags != null) {
                                                ModelSpecialTag specialTag = (ModelSpecialTag) firstTags.get(0);
                                                if (specialTag != null) {
                                                    specialTag.markShown();
                                                }
                                            }
                                        } else {
                                            candidates.add(Integer.valueOf(index));
                                        }
                                    }
                                    index = next;
                                }
                            }
                            // Only a random subset of at most maxCount details gets its tag shown.
                            if (!candidates.isEmpty() && maxCount > 0) {
                                // pickCount is min(candidates, maxCount). Example: 5 details with
                                // tags at indexes 0, 2 and 4, and maxCount 2, give candidates
                                // [0,2,4] and pickCount 2, so two of the three details get their
                                // tag marked; with maxCount 5, pickCount is 3 and all three are
                                // marked.
                                int pickCount = candidates.size() <= maxCount ? candidates.size() : maxCount;
                                List shuffled = kotlin.collections.a.E1(candidates);
                                Collections.shuffle(shuffled);
                                Iterator picked = kotlin.collections.a.w1(shuffled, pickCount).iterator();
                                while (picked.hasNext()) {
                                    int intValue = ((Number) picked.next()).intValue();
                                    List details = modelTemplate.detailList;
                                    if (details != null) {
                                        // Candidate indexes come from iterating this same
                                        // detailList, so each index is within its bounds.
                                        ModelTemplateDetail pickedDetail = (ModelTemplateDetail) details.get(intValue);
                                        if (pickedDetail != null) {
                                            List pickedTags = pickedDetail.specialTags;
                                            if (pickedTags != null) {
                                                ((ModelSpecialTag) pickedTags.get(0)).markShown();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Only the row at the found position is refreshed, and this happens
                        // whether or not any tag was marked.
                        featuredAdapter.notifyItemChanged(position);
                    }
                }
                return unit;
            case 2:
                FeaturedViewModel.ModelFeaturedInit modelFeaturedInit = (FeaturedViewModel.ModelFeaturedInit) obj;
                ModelPremiumPage modelPremiumPage = modelFeaturedInit.premiumPage;
                // The banner is left untouched when the init data has no premium page or the host
                // activity is not a MainActivity.
                if (modelPremiumPage != null) {
                    FragmentActivity activity = featuredFragment.getActivity();
                    BaseActivity activity2 = activity instanceof MainActivity ? (MainActivity) activity : null;
                    if (activity2 != null) {
                        long id = modelPremiumPage.id;
                        if (modelPremiumPage.show) {
                            // The banner is shown (visibility 0) only when the page asks for it
                            // and the stored premium guide id differs from this page's id. The id
                            // is kept as the banner's tag; every other case hides both views
                            // (visibility 8).
                            if (AppSettings.premiumGuideId.getValue(AppSettings.delegatedProperties[69]) != id) {
                                ((MainBinding) activity2.getBinding()).premiumBannerBg.setVisibility(0);
                                ((MainBinding) activity2.getBinding()).premiumBanner.setVisibility(0);
                                ((MainBinding) activity2.getBinding()).premiumBanner.setTag(Long.valueOf(id));
                            } else {
                                ((MainBinding) activity2.getBinding()).premiumBanner.setVisibility(8);
                                ((MainBinding) activity2.getBinding()).premiumBannerBg.setVisibility(8);
                            }
                        } else {
                            ((MainBinding) activity2.getBinding()).premiumBanner.setVisibility(8);
                            ((MainBinding) activity2.getBinding()).premiumBannerBg.setVisibility(8);
                        }
                    }
                }
                Fragment parentFragment = featuredFragment.getParentFragment();
                DiscoverFragment discoverFragment = parentFragment instanceof DiscoverFragment ? (DiscoverFragment) parentFragment : null;
                if (discoverFragment != null) {
                    // The flag is stored on the DiscoverFragment and also sets the gender guide's
                    // visibility, 0 when true and 8 when false.
                    boolean z = modelFeaturedInit.canShowGenderGuide;
                    discoverFragment.canShowGenderGuide = z;
                    DiscoverBinding discoverBinding = (DiscoverBinding) discoverFragment.binding;
                    if (discoverBinding != null) {
                        discoverBinding.genderGuide.setVisibility(z ? 0 : 8);
                    }
                    DiscoverBinding discoverBinding2 = (DiscoverBinding) discoverFragment.binding;
                    if (discoverBinding2 != null) {
                        discoverBinding2.genderGuide.post(new PopupRunnable(discoverFragment, 0));
                    }
                    Collection list3 = modelFeaturedInit.pageTabs;
                    // Null page tabs are treated as an empty list, which hides the tab layout
                    // below and leaves the pager with only the fixed first tab.
                    if (list3 == null) {
                        list3 = new ArrayList();
                    }
                    Collection list4 = list3;
                    // itemList is cleared and showOnlineTimeEntry is called only while this
                    // fragment is user-visible.
                    if (featuredFragment.userVisible) {
                        discoverFragment.itemList.clear();
                        discoverFragment.showOnlineTimeEntry();
                    }
                    if (!list4.isEmpty()) {
                        DiscoverBinding discoverBinding3 = (DiscoverBinding) discoverFragment.binding;
                        if (discoverBinding3 != null) {
                            discoverBinding3.tabLayout.setVisibility(0);
                        }
                    } else {
                        DiscoverBinding discoverBinding4 = (DiscoverBinding) discoverFragment.binding;
                        if (discoverBinding4 != null) {
                            discoverBinding4.tabLayout.setVisibility(8);
                        }
                    }
                    TabPagerAdapter tabPagerAdapter = discoverFragment.pagerAdapter;
                    if (tabPagerAdapter != null) {
                        // The pager list always starts with a tab of id 0 whose title comes from
                        // the for_u string, followed by the server tabs. For example, 3 server
                        // tabs give 4 pager entries.
                        ArrayList tabs = ListUtils.arrayListOf(new ModelPageTab[]{new ModelPageTab(0L, AppContext.get().getString(StringResourceIds.for_u))});
                        tabs.addAll(list4);
                        tabPagerAdapter.differ.submitList(tabs, null);
                    }
                }
                return unit;
            case 3:
                FeaturedViewModel.ModelNewTagDetail modelNewTagDetail = (FeaturedViewModel.ModelNewTagDetail) obj;
                // Progress is hidden before the success check, so it is dismissed on failure too.
                featuredFragment.hideProgress();
                if (modelNewTagDetail.isSuccess()) {
                    FeaturedViewModel.ModelNewTagDetail modelNewTagDetail2 = featuredFragment.adapter.newTagDetail;
                    if (modelNewTagDetail2 != null) {
                        List tags = modelNewTagDetail.tags;
                        // The tags are copied only if the adapter already holds a newTagDetail,
                        // and null tags are stored as an empty list.
                        modelNewTagDetail2.tags = tags == null ? new ArrayList() : tags;
                    }
                    int findItemPosition = featuredFragment.adapter.findItemPosition(16);
                    if (findItemPosition >= 0) {
                        // The payload string asks RecyclerView for a partial rebind of that item.
                        // It is sent only when findItemPosition(16) finds the item.
                        featuredFragment.adapter.notifyItemChanged(findItemPosition, "UPDATE_NEW_USER_TAGS");
                    }
                }
                return unit;
            case 4:
                Integer num = (Integer) obj;
                // The Integer argument is not used; the display mode is always toggled with false.
                featuredFragment.toggleDisplayMode(false);
                return unit;
            default:
                Integer num2 = (Integer) obj;
                featuredFragment.toggleDisplayMode(false);
                return unit;
        }
    }
}
