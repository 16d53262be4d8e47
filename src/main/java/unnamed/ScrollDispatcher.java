/*
 * Dispatches RecyclerView scroll callbacks for many screens; kind decides what type target is cast
 * to and what each callback does. onScrollStateChanged always runs the base handler first. Then,
 * depending on kind, it reports the state with a page type to a parent's updateOnlineTime,
 * restores a floating view, loads more feedback messages or relayouts a grid. Kinds 0, 1, 6 and 7
 * share one floating-view cycle. Dragging (state 1) sets the host's isDragging flag; the next
 * nonzero vertical scroll clears it and slides the view 56 dp right. Returning to idle (state 0)
 * slides it back. Kind 3 keeps scrollbar thumbs on an ExpandableView, and kind 10 moves a premium
 * header as content scrolls.
 */
package unnamed;

import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateInterpolator;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.elnonix.manga.explore.DiscoverFragment;
import com.elnonix.manga.explore.channel.ChannelActivity;
import com.elnonix.manga.explore.channel.ChannelFragment;
import com.elnonix.manga.fragments.explore.featured.FeaturedFragment;
import com.elnonix.manga.explore.free.FreeAct;
import com.elnonix.manga.explore.free.FreeFragment;
import com.elnonix.manga.explore.original.ForyouFragment;
import com.elnonix.manga.explore.premium.PremiumPageFragment;
import com.elnonix.manga.mine.MyFragment;
import com.elnonix.manga.mine.download.DownloadFragment;
import com.elnonix.manga.mine.history.HistoryFragment;
import com.elnonix.manga.profile.feedback.FeedbackImActivity;
import com.elnonix.manga.activities.search.SearchActivity;
import com.elnonix.manga.search.search_home.SearchHomeFragment;
import com.elnonix.manga.search.search_recommend.SearchRecommendFragment;
import com.elnonix.manga.search.search_result.SearchComicFragment;
import com.elnonix.manga.short_drama.anime.ShortDramaListFragment;
import com.dalvano.api.mall.home.MallItemFragment;

import java.lang.ref.Reference;

public final class ScrollDispatcher extends BaseScrollListener {
    /**
     * Chooses the branch in both callbacks. In onScrollStateChanged, 3, 10 and unlisted values
     * only get the base call. In onScrolled, 2, 5, 8, 11, 12, 13 and unlisted values do nothing.
     */
    public final int kind;
    /**
     * Each branch casts this to the type its kind expects, so a mismatched pair throws
     * ClassCastException on the first callback that uses it.
     */
    public final Object target;

    public ScrollDispatcher(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    /**
     * newState uses RecyclerView's codes: 0 idle, 1 dragging, 2 settling. Branches return quietly
     * when a binding, parent or host is missing.
     */
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        SearchActivity comicSearchActivity;
        switch (this.kind) {
            case 0:
                super.onScrollStateChanged(recyclerView, newState);
                ChannelActivity channelActivity = (ChannelActivity) this.target;
                int initMarker = ChannelActivity.INIT_MARKER;
                // Visibility 0 is View.VISIBLE. A hidden floating view keeps its translation and
                // the drag flag is not touched.
                if (((ActivityPtrRecyclerviewWhiteBinding) channelActivity.getBinding()).floatingView.getVisibility() == 0) {
                    // Remember a drag so the next scroll slides the floating view out; slide it back in once idle
                    channelActivity.isDragging = newState == 1;
                    // On idle the view returns to translationX 0 over 300 ms with an accelerating
                    // curve, undoing the slide-out done in onScrolled. States 1 and 2 only update
                    // the flag.
                    if (newState == 0) {
                        ViewPropertyAnimator animate = ((ActivityPtrRecyclerviewWhiteBinding) channelActivity.getBinding()).floatingView.animate();
                        if (animate != null) {
                            ViewPropertyAnimator translationX = animate.translationX(0.0f);
                            if (translationX != null) {
                                ViewPropertyAnimator duration = translationX.setDuration(300L);
                                if (duration != null) {
                                    ViewPropertyAnimator interpolator = duration.setInterpolator(new AccelerateInterpolator());
                                    if (interpolator != null) {
                                        interpolator.start();
                                        return;
                                    }
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 1:
                super.onScrollStateChanged(recyclerView, newState);
                // Same floating-view cycle as kind 0, but the fragment's binding is null once its
                // view is gone. Unlike kind 0, this branch then goes on to report time.
                ChannelFragment channelFragment = (ChannelFragment) this.target;
                FragmentExploreBinding fragmentExploreBinding = (FragmentExploreBinding) channelFragment.binding;
                if (fragmentExploreBinding != null && fragmentExploreBinding.floatingView.getVisibility() == 0) {
                    channelFragment.isDragging = newState == 1;
                    if (newState == 0) {
                        FragmentExploreBinding fragmentExploreBinding2 = (FragmentExploreBinding) channelFragment.binding;
                        if (fragmentExploreBinding2 != null) {
                            ViewPropertyAnimator animate2 = fragmentExploreBinding2.floatingView.animate();
                            if (animate2 != null) {
                                ViewPropertyAnimator translationX2 = animate2.translationX(0.0f);
                                if (translationX2 != null) {
                                    ViewPropertyAnimator duration2 = translationX2.setDuration(300L);
                                    if (duration2 != null) {
                                        ViewPropertyAnimator interpolator2 = duration2.setInterpolator(new AccelerateInterpolator());
                                        if (interpolator2 != null) {
                                            interpolator2.start();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reports the state with the view model's page type to a DiscoverFragment parent
                // and to a SearchActivity host. Each report is made only when that kind of host
                // exists, so both or neither may run.
                Fragment parentFragment = channelFragment.getParentFragment();
                DiscoverFragment discoverFragment = parentFragment instanceof DiscoverFragment ? (DiscoverFragment) parentFragment : null;
                if (discoverFragment != null) {
                    discoverFragment.updateOnlineTime(newState, channelFragment.getViewModel().pageType);
                }
                FragmentActivity activity = channelFragment.getActivity();
                SearchActivity searchActivity = activity instanceof SearchActivity ? (SearchActivity) activity : null;
                if (searchActivity != null) {
                    searchActivity.updateOnlineTime(newState, channelFragment.getViewModel().pageType);
                    return;
                }
                return;
            case 2:
                super.onScrollStateChanged(recyclerView, newState);
                // Downloads under MyFragment report with page type 3, the same value history uses
                // in kind 8.
                Fragment parentFragment2 = ((DownloadFragment) this.target).getParentFragment();
                MyFragment myFragment = parentFragment2 instanceof MyFragment ? (MyFragment) parentFragment2 : null;
                if (myFragment != null) {
                    myFragment.updateOnlineTime(newState, 3);
                    return;
                }
                return;
            case 3:
            case 10:
            default:
                // Kind 3 and kind 10 do their work only in onScrolled.
                super.onScrollStateChanged(recyclerView, newState);
                return;
            case 4:
                super.onScrollStateChanged(recyclerView, newState);
                // Featured list reports to a DiscoverFragment parent with page type 47.
                Fragment parentFragment3 = ((FeaturedFragment) this.target).getParentFragment();
                DiscoverFragment discoverFragment2 = parentFragment3 instanceof DiscoverFragment ? (DiscoverFragment) parentFragment3 : null;
                if (discoverFragment2 != null) {
                    discoverFragment2.updateOnlineTime(newState, 47);
                    return;
                }
                return;
            case 5:
                super.onScrollStateChanged(recyclerView, newState);
                FeedbackImActivity feedbackImActivity = (FeedbackImActivity) this.target;
                // Checked before the binding or view model is touched, so a destroyed activity
                // ignores late scroll events.
                if (feedbackImActivity.isDestroy()) {
                    return;
                }
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // The cast assumes a LinearLayoutManager. The next check passes only when idle
                // with the first visible position at most 2; for example, position 3 returns.
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                // Load older messages once the list is scrolled back near its top
                if (newState != 0 || linearLayoutManager.findFirstVisibleItemPosition() > 2) {
                    return;
                }
                RecyclerView.Adapter adapter = ((ActivityFeedbackImBinding) feedbackImActivity.getBinding()).recyclerView.getAdapter();
                // Loading starts only with a FeedbackListAdapter attached, no refresh already in
                // the Refreshing state and the view model reporting more pages. This keeps
                // repeated idle events from stacking loads.
                if (adapter != null && (adapter instanceof FeedbackListAdapter) && ((ActivityFeedbackImBinding) feedbackImActivity.getBinding()).refreshLayout.w0 != RefreshState.Refreshing && feedbackImActivity.getViewModel().hasMore) {
                    // The destroy state is checked again before the refresh layout is touched.
                    // loadMore runs either way.
                    if (!feedbackImActivity.isDestroy()) {
                        ((ActivityFeedbackImBinding) feedbackImActivity.getBinding()).refreshLayout.o();
                    }
                    feedbackImActivity.loadMore();
                    return;
                }
                return;
            case 6:
                super.onScrollStateChanged(recyclerView, newState);
                // Same floating-view cycle as kind 1 for ForyouFragment, without any time
                // reporting.
                ForyouFragment foryouFragment = (ForyouFragment) this.target;
                FragmentExploreBinding fragmentExploreBinding3 = (FragmentExploreBinding) foryouFragment.binding;
                if (fragmentExploreBinding3 != null && fragmentExploreBinding3.floatingView.getVisibility() == 0) {
                    foryouFragment.isDragging = newState == 1;
                    if (newState == 0) {
                        FragmentExploreBinding fragmentExploreBinding4 = (FragmentExploreBinding) foryouFragment.binding;
                        if (fragmentExploreBinding4 != null) {
                            ViewPropertyAnimator animate3 = fragmentExploreBinding4.floatingView.animate();
                            if (animate3 != null) {
                                ViewPropertyAnimator translationX3 = animate3.translationX(0.0f);
                                if (translationX3 != null) {
                                    ViewPropertyAnimator duration3 = translationX3.setDuration(300L);
                                    if (duration3 != null) {
                                        ViewPropertyAnimator interpolator3 = duration3.setInterpolator(new AccelerateInterpolator());
                                        if (interpolator3 != null) {
                                            interpolator3.start();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                return;
            case 7:
                super.onScrollStateChanged(recyclerView, newState);
                // The floating view and drag flag belong to the FreeAct host, not the fragment.
                // Any other host activity means nothing happens.
                FragmentActivity activity3 = ((FreeFragment) this.target).getActivity();
                FreeAct freeAct = activity3 instanceof FreeAct ? (FreeAct) activity3 : null;
                if (freeAct != null && ((ActivityFreeBinding) freeAct.getBinding()).floatingView.getVisibility() == 0) {
                    freeAct.isDragging = newState == 1;
                    if (newState == 0) {
                        ViewPropertyAnimator animate4 = ((ActivityFreeBinding) freeAct.getBinding()).floatingView.animate();
                        if (animate4 != null) {
                            ViewPropertyAnimator translationX4 = animate4.translationX(0.0f);
                            if (translationX4 != null) {
                                ViewPropertyAnimator duration4 = translationX4.setDuration(300L);
                                if (duration4 != null) {
                                    ViewPropertyAnimator interpolator4 = duration4.setInterpolator(new AccelerateInterpolator());
                                    if (interpolator4 != null) {
                                        interpolator4.start();
                                    }
                                }
                            }
                        }
                    }
                }
                return;
            case 8:
                super.onScrollStateChanged(recyclerView, newState);
                // History under MyFragment reports with page type 3.
                Fragment parentFragment4 = ((HistoryFragment) this.target).getParentFragment();
                MyFragment myFragment2 = parentFragment4 instanceof MyFragment ? (MyFragment) parentFragment4 : null;
                if (myFragment2 != null) {
                    myFragment2.updateOnlineTime(newState, 3);
                    return;
                }
                return;
            case 9:
                super.onScrollStateChanged(recyclerView, newState);
                // Only idle is forwarded here, as setScrollState(0, -1). Movement is reported from
                // onScrolled.
                if (newState == 0) {
                    UserViewModel userViewModel = ((MallItemFragment) this.target).userViewModel;
                    if (userViewModel != null) {
                        userViewModel.setScrollState(newState, -1);
                        return;
                    }
                    return;
                }
                return;
            case 11:
                super.onScrollStateChanged(recyclerView, newState);
                // The activity is reached through a Reference. A missing or cleared reference
                // skips the report with page type 57.
                Reference activityRef = ((SearchComicFragment) this.target).activityRef;
                if (activityRef != null && (comicSearchActivity = (SearchActivity) activityRef.get()) != null) {
                    comicSearchActivity.updateOnlineTime(newState, 57);
                    return;
                }
                return;
            case 12:
                super.onScrollStateChanged(recyclerView, newState);
                // Search home reports to its SearchActivity host with page type 58.
                FragmentActivity activity2 = ((SearchHomeFragment) this.target).getActivity();
                SearchActivity searchActivity2 = activity2 instanceof SearchActivity ? (SearchActivity) activity2 : null;
                if (searchActivity2 != null) {
                    searchActivity2.updateOnlineTime(newState, 58);
                    return;
                }
                return;
            case 13:
                super.onScrollStateChanged(recyclerView, newState);
                SearchRecommendFragment searchRecommendFragment = (SearchRecommendFragment) this.target;
                // Only the start of a drag on a live fragment turns the search input off. Idle and
                // settling are ignored.
                if (!searchRecommendFragment.isDestroy() && newState == 1) {
                    Reference recommendActivityRef = searchRecommendFragment.activityRef;
                    if (recommendActivityRef != null) {
                        SearchActivity searchActivity3 = (SearchActivity) recommendActivityRef.get();
                        if (searchActivity3 != null) {
                            searchActivity3.setInputActive(false);
                        }
                    }
                }
                return;
            case 14:
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager2 = recyclerView.getLayoutManager();
                // The cast assumes a StaggeredGridLayoutManager, or it throws.
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager2;
                staggeredGridLayoutManager.m.b();
                // requestLayout follows the call on m so the grid is laid out again. The floating
                // history is then updated on every state change.
                staggeredGridLayoutManager.requestLayout();
                ((ShortDramaListFragment) this.target).updateFloatingHistory();
                return;
        }
    }

    /**
     * Positive dy is a scroll toward later items. needHorizontalScrollbar starts true and only
     * kind 3 reads it.
     */
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        boolean needHorizontalScrollbar = true;
        switch (this.kind) {
            case 0:
                ChannelActivity channelActivity = (ChannelActivity) this.target;
                int initMarker = ChannelActivity.INIT_MARKER;
                // A scroll after a drag slides the floating view out to the side
                if (((ActivityPtrRecyclerviewWhiteBinding) channelActivity.getBinding()).floatingView.getVisibility() == 0 && Math.abs(dy) > 0 && channelActivity.isDragging) {
                    // Clearing the flag first means one drag causes at most one slide-out. Later
                    // scrolls wait for the next drag.
                    channelActivity.isDragging = false;
                    ViewPropertyAnimator animate = ((ActivityPtrRecyclerviewWhiteBinding) channelActivity.getBinding()).floatingView.animate();
                    if (animate != null) {
                        // A positive translationX moves the view right, here by 56 dp, converted
                        // with the app context.
                        ViewPropertyAnimator translationX = animate.translationX(AndroidViewUtils.dpToPx(AppContext.get(), 56.0f));
                        if (translationX != null) {
                            ViewPropertyAnimator duration = translationX.setDuration(300L);
                            if (duration != null) {
                                ViewPropertyAnimator interpolator = duration.setInterpolator(new AccelerateInterpolator());
                                if (interpolator != null) {
                                    interpolator.start();
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 1:
                ChannelFragment channelFragment = (ChannelFragment) this.target;
                FragmentExploreBinding fragmentExploreBinding = (FragmentExploreBinding) channelFragment.binding;
                // Same slide-out as kind 0, read through the fragment's nullable binding.
                if (fragmentExploreBinding != null && fragmentExploreBinding.floatingView.getVisibility() == 0 && Math.abs(dy) > 0 && channelFragment.isDragging) {
                    channelFragment.isDragging = false;
                    FragmentExploreBinding fragmentExploreBinding2 = (FragmentExploreBinding) channelFragment.binding;
                    if (fragmentExploreBinding2 != null) {
                        ViewPropertyAnimator animate2 = fragmentExploreBinding2.floatingView.animate();
                        if (animate2 != null) {
                            ViewPropertyAnimator translationX2 = animate2.translationX(AndroidViewUtils.dpToPx(AppContext.get(), 56.0f));
                            if (translationX2 != null) {
                                ViewPropertyAnimator duration2 = translationX2.setDuration(300L);
                                if (duration2 != null) {
                                    ViewPropertyAnimator interpolator2 = duration2.setInterpolator(new AccelerateInterpolator());
                                    if (interpolator2 != null) {
                                        interpolator2.start();
                                        return;
                                    }
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 3:
                // Recompute which scrollbars are needed and where their thumbs sit
                ExpandableView expandableView = (ExpandableView) this.target;
                // The offsets come from the recyclerView passed in, while the ranges come from the
                // ExpandableView's own recyclerView.
                int computeHorizontalScrollOffset = recyclerView.computeHorizontalScrollOffset();
                int computeVerticalScrollOffset = recyclerView.computeVerticalScrollOffset();
                int minimumRange = expandableView.scrollbarMinimumRange;
                int computeVerticalScrollRange = expandableView.recyclerView.computeVerticalScrollRange();
                int viewHeight = expandableView.viewHeight;
                // A vertical bar is needed only when the content is taller than the view and the
                // view is at least scrollbarMinimumRange tall. Example: range 1500, height 500 and
                // minimum 100 give true.
                expandableView.needVerticalScrollbar = computeVerticalScrollRange - viewHeight > 0 && viewHeight >= minimumRange;
                int computeHorizontalScrollRange = expandableView.recyclerView.computeHorizontalScrollRange();
                int viewWidth = expandableView.viewWidth;
                // Same rule for width. Content no wider than the view, or a view narrower than the
                // minimum, turns the horizontal bar off.
                if (computeHorizontalScrollRange - viewWidth <= 0 || viewWidth < minimumRange) {
                    needHorizontalScrollbar = false;
                }
                expandableView.needHorizontalScrollbar = needHorizontalScrollbar;
                // With neither bar needed, the state is driven to 0. setState is called only when
                // the state differs.
                if (!expandableView.needVerticalScrollbar && !needHorizontalScrollbar) {
                    if (expandableView.state != 0) {
                        expandableView.setState(0);
                        return;
                    }
                    return;
                }
                if (expandableView.needVerticalScrollbar) {
                    float height = viewHeight;
                    // Maps the viewport centre onto the view's height. Example: height 500, offset
                    // 250 and range 1500 give (250 + 250) * 500 / 1500 = 166.
                    expandableView.verticalThumbCenterY = (int) ((height / 2.0f + computeVerticalScrollOffset) * height / computeVerticalScrollRange);
                    // Thumb length is the visible share of the content, in integer math. Example:
                    // 500 * 500 / 1500 = 166. It is capped at the view height.
                    expandableView.verticalThumbHeight = Math.min(viewHeight, viewHeight * viewHeight / computeVerticalScrollRange);
                }
                if (expandableView.needHorizontalScrollbar) {
                    float width = viewWidth;
                    expandableView.horizontalThumbCenterX = (int) ((width / 2.0f + computeHorizontalScrollOffset) * width / computeHorizontalScrollRange);
                    expandableView.horizontalThumbWidth = Math.min(viewWidth, viewWidth * viewWidth / computeHorizontalScrollRange);
                }
                // Only states 0 and 1 are moved to 1. Any other state is left as it is.
                int state = expandableView.state;
                if (state == 0 || state == 1) {
                    expandableView.setState(1);
                }
                return;
            case 4:
                ((FeaturedFragment) this.target).getParentFragment();
                return;
            case 6:
                ForyouFragment foryouFragment = (ForyouFragment) this.target;
                FragmentExploreBinding fragmentExploreBinding3 = (FragmentExploreBinding) foryouFragment.binding;
                // Same slide-out as kind 1, applied to ForyouFragment.
                if (fragmentExploreBinding3 != null && fragmentExploreBinding3.floatingView.getVisibility() == 0 && Math.abs(dy) > 0 && foryouFragment.isDragging) {
                    foryouFragment.isDragging = false;
                    FragmentExploreBinding fragmentExploreBinding4 = (FragmentExploreBinding) foryouFragment.binding;
                    if (fragmentExploreBinding4 != null) {
                        ViewPropertyAnimator animate3 = fragmentExploreBinding4.floatingView.animate();
                        if (animate3 != null) {
                            ViewPropertyAnimator translationX3 = animate3.translationX(AndroidViewUtils.dpToPx(AppContext.get(), 56.0f));
                            if (translationX3 != null) {
                                ViewPropertyAnimator duration3 = translationX3.setDuration(300L);
                                if (duration3 != null) {
                                    ViewPropertyAnimator interpolator3 = duration3.setInterpolator(new AccelerateInterpolator());
                                    if (interpolator3 != null) {
                                        interpolator3.start();
                                        return;
                                    }
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 7:
                FragmentActivity activity = ((FreeFragment) this.target).getActivity();
                FreeAct freeAct = activity instanceof FreeAct ? (FreeAct) activity : null;
                // Slide-out on the FreeAct host's floating view, under the same drag rule as kind
                // 0.
                if (freeAct != null && ((ActivityFreeBinding) freeAct.getBinding()).floatingView.getVisibility() == 0 && Math.abs(dy) > 0 && freeAct.isDragging) {
                    freeAct.isDragging = false;
                    ViewPropertyAnimator animate4 = ((ActivityFreeBinding) freeAct.getBinding()).floatingView.animate();
                    if (animate4 != null) {
                        ViewPropertyAnimator translationX4 = animate4.translationX(AndroidViewUtils.dpToPx(AppContext.get(), 56.0f));
                        if (translationX4 != null) {
                            ViewPropertyAnimator duration4 = translationX4.setDuration(300L);
                            if (duration4 != null) {
                                ViewPropertyAnimator interpolator4 = duration4.setInterpolator(new AccelerateInterpolator());
                                if (interpolator4 != null) {
                                    interpolator4.start();
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 9:
                UserViewModel userViewModel = ((MallItemFragment) this.target).userViewModel;
                if (userViewModel != null) {
                    // A scroll toward later items (dy > 0) reports 1. Zero or a scroll back
                    // reports 0; for example, dy = -12 gives 0.
                    userViewModel.setScrollState(dy <= 0 ? 0 : 1, -1);
                    return;
                }
                return;
            case 10:
                // Move the header up with the accumulated scroll until it is fully hidden
                PremiumPageFragment premiumPageFragment = (PremiumPageFragment) this.target;
                // scrollOffset sums dy across calls, so it holds the net scroll so far. Example:
                // 30 then 40 gives 70.
                int scrollOffset = premiumPageFragment.scrollOffset + dy;
                premiumPageFragment.scrollOffset = scrollOffset;
                FragmentPremiumPageBinding fragmentPremiumPageBinding = (FragmentPremiumPageBinding) premiumPageFragment.binding;
                // While |offset| exceeds the header's measured height, the last translation stays.
                // Example: with a 120 px header, offset 70 sets translationY to -70 and offset 150
                // changes nothing.
                if (fragmentPremiumPageBinding == null || Math.abs(scrollOffset) > fragmentPremiumPageBinding.headerView.getMeasuredHeight()) {
                    return;
                }
                FragmentPremiumPageBinding fragmentPremiumPageBinding2 = (FragmentPremiumPageBinding) premiumPageFragment.binding;
                if (fragmentPremiumPageBinding2 == null) {
                    return;
                }
                fragmentPremiumPageBinding2.headerView.setTranslationY(-(float) premiumPageFragment.scrollOffset);
                return;
            // The floating history is updated on every scroll step as well as on each state
            // change.
            case 14:
                ((ShortDramaListFragment) this.target).updateFloatingHistory();
                return;
            default:
                return;
        }
    }
}
