/*
 * One PageChangeListener2 subclass handles ViewPager2 page events for several screens. It switches
 * on a type code fixed at construction and casts target to the owner that code expects. Type 0 is
 * a fan-out: the no-argument constructor makes target an empty ArrayList, and every event is
 * forwarded to each listener in it, in order. The other codes drive banner indicators and
 * auto-scroll, two-dot dialog indicators, tab colours with event logging, or a scroll view's
 * gesture state. A code only works with the target class its branches cast to; a mismatch throws
 * ClassCastException on the first event that reaches that branch.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.elnonix.manga.dailyfree.BannerHolder;
import com.elnonix.manga.explore.featured.FeaturedTemplateBannerHolder;
import com.elnonix.manga.explore.original.OriginalAct;
import com.elnonix.manga.libbase.view.ScrollViewInViewPager2;
import com.elnonix.manga.task.token.TokenRecordAct;
import com.dalvano.api.mall.home.HomeMallFragment;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;

public final class PageChangeDispatcher extends PageChangeListener2 {
    /**
     * Type 0 means target is a listener list. Codes 1 to 8 name the owner class cast in the
     * branches, and in onPageSelected any other code is treated as TokenRecordAct.
     */
    public final int type;
    /**
     * Either the listener list (type 0) or the owning holder, dialog, fragment, activity or view.
     */
    public final Object target;

    @Override // unnamed.PageChangeListener2
    public void onPageScrollStateChanged(final int state) {
        switch (this.type) {
            case 0:
                // A listener that adds to or removes from the list during iteration causes
                // ConcurrentModificationException. It is reported through Logger3, and the
                // remaining listeners miss this event.
                try {
                    Iterator it = ((ArrayList) this.target).iterator();
                    while (it.hasNext()) {
                        ((PageChangeListener2) it.next()).onPageScrollStateChanged(state);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    Logger3.report("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                    return;
                }
            case 4:
                // Auto-scroll reacts only when the pager has an adapter and the holder's scrolling
                // flag is false. Idle (0) restarts it, dragging (1) stops it, and settling (2)
                // changes nothing.
                FeaturedTemplateBannerHolder featuredTemplateBannerHolder = (FeaturedTemplateBannerHolder) this.target;
                if (featuredTemplateBannerHolder.binding.pager.getAdapter() != null && !featuredTemplateBannerHolder.scrolling) {
                    if (state == 0) {
                        featuredTemplateBannerHolder.startAutoScroll();
                        return;
                    } else if (state != 1) {
                        return;
                    } else {
                        featuredTemplateBannerHolder.stopAutoScroll();
                        return;
                    }
                }
                return;
            case 5:
                ((PageChangeHandler) this.target).onPageChanged(false);
                return;
            case 6:
                // Uses the same idle/drag rule as type 4 for the mall banner, but there is no
                // scrolling flag, and dragging calls cancel(null) on the fragment's job field if
                // it is set. A null binding or a missing adapter does nothing.
                final HomeMallFragment homeMallFragment = (HomeMallFragment) this.target;
                PagerHolder pagerHolder = (PagerHolder) homeMallFragment.binding;
                if ((pagerHolder != null ? pagerHolder.pager.getAdapter() : null) != null) {
                    if (state == 0) {
                        homeMallFragment.startAutoScroll();
                        return;
                    } else if (state != 1) {
                        return;
                    } else {
                        kotlinx.coroutines.c job = homeMallFragment.job;
                        if (job != null) {
                            job.cancel(null);
                            return;
                        }
                        return;
                    }
                } else {
                    return;
                }
            default:
                return;
        }
    }

    @Override // unnamed.PageChangeListener2
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
        switch (this.type) {
            case 0:
                try {
                    Iterator it = ((ArrayList) this.target).iterator();
                    while (it.hasNext()) {
                        ((PageChangeListener2) it.next()).onPageScrolled(position, positionOffset, positionOffsetPixels);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    Logger3.report("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                    return;
                }
            case 8:
                // While gestureState is 0, the first scroll event records which half of the page
                // the offset is in: an offset under 0.5 sets 1 and any other sets 2. Later scroll
                // events leave the value alone until onPageSelected resets it. For example, offset
                // 0.3 gives 1 and 0.5 gives 2.
                ScrollViewInViewPager2 scrollViewInViewPager2 = (ScrollViewInViewPager2) this.target;
                if (scrollViewInViewPager2.gestureState == 0) {
                    scrollViewInViewPager2.gestureState = ((double) positionOffset) < 0.5d ? 1 : 2;
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override // unnamed.PageChangeListener2
    public final void onPageSelected(final int position) {
        // Starts at 1 and becomes 0 only when position is 1, so in type 7 every position other
        // than 1 colours the first tab as selected.
        int firstTabSelected = 1;
        switch (this.type) {
            case 0:
                try {
                    Iterator it = ((ArrayList) this.target).iterator();
                    while (it.hasNext()) {
                        ((PageChangeListener2) it.next()).onPageSelected(position);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    Logger3.report("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                    return;
                }
            case 1:
                // One indicator child is selected by wrapping position modulo the child count; for
                // example, 5 children and position 7 select child 2. With no children nothing
                // runs, so the modulo never divides by zero.
                ViewGroup indicatorLayout = ((BannerHolder) this.target).binding.indicatorLayout;
                if (indicatorLayout.getChildCount() != 0) {
                    int selected = position % indicatorLayout.getChildCount();
                    int childCount = indicatorLayout.getChildCount();
                    for (int index = 0; index < childCount; index++) {
                        indicatorLayout.getChildAt(index).setSelected(index == selected);
                    }
                    return;
                }
                return;
            case 2:
                // Two-dot indicator. Page 0 gives the first dot the a18 background and the second
                // the a6 background; any other position swaps them. The binding is read again
                // before each dot, and a null binding skips that dot.
                TypedDialog dialog = (TypedDialog) this.target;
                SectionBinding sectionBinding = (SectionBinding) dialog.binding;
                if (position == 0) {
                    if (sectionBinding != null) {
                        sectionBinding.firstDot.setBackgroundResource(DrawableResourceIds.bg_corners_dot_black_a18);
                    }
                    SectionBinding sectionBinding2 = (SectionBinding) dialog.binding;
                    if (sectionBinding2 != null) {
                        sectionBinding2.secondDot.setBackgroundResource(DrawableResourceIds.bg_corners_dot_black_a6);
                        return;
                    }
                    return;
                }
                if (sectionBinding != null) {
                    sectionBinding.secondDot.setBackgroundResource(DrawableResourceIds.bg_corners_dot_black_a18);
                }
                SectionBinding sectionBinding3 = (SectionBinding) dialog.binding;
                if (sectionBinding3 != null) {
                    sectionBinding3.firstDot.setBackgroundResource(DrawableResourceIds.bg_corners_dot_black_a6);
                    return;
                }
                return;
            case 3:
                // Same two-dot logic as type 2, but the binding is read from the dialog's holder
                // field.
                ComicsDialog dialog2 = (ComicsDialog) this.target;
                SectionBinding sectionBinding4 = (SectionBinding) dialog2.holder;
                if (position == 0) {
                    if (sectionBinding4 != null) {
                        sectionBinding4.firstDot.setBackgroundResource(DrawableResourceIds.bg_corners_dot_black_a18);
                    }
                    SectionBinding sectionBinding5 = (SectionBinding) dialog2.holder;
                    if (sectionBinding5 != null) {
                        sectionBinding5.secondDot.setBackgroundResource(DrawableResourceIds.bg_corners_dot_black_a6);
                        return;
                    }
                    return;
                }
                if (sectionBinding4 != null) {
                    sectionBinding4.secondDot.setBackgroundResource(DrawableResourceIds.bg_corners_dot_black_a18);
                }
                SectionBinding sectionBinding6 = (SectionBinding) dialog2.holder;
                if (sectionBinding6 != null) {
                    sectionBinding6.firstDot.setBackgroundResource(DrawableResourceIds.bg_corners_dot_black_a6);
                    return;
                }
                return;
            case 4:
                FeaturedTemplateBannerHolder featuredTemplateBannerHolder = (FeaturedTemplateBannerHolder) this.target;
                BannerBinding bannerBinding = featuredTemplateBannerHolder.binding;
                RecyclerView.Adapter<?> adapter = bannerBinding.pager.getAdapter();
                BannerAdapter2 adapter2 = (BannerAdapter2) (!(adapter instanceof BannerAdapter2) ? null : adapter);
                // The loop handling applies only when the adapter has more than two items; with
                // two or fewer nothing changes.
                if (adapter2 != null && adapter2.getItemCount() > 2) {
                    // The first and last pages are loop copies; jump back to the matching real page.
                    if (position == adapter2.getItemCount() - 1) {
                        // Posting defers the jump until after this callback returns. The runnable
                        // gets 0 at the last page and 1 at the first.
                        bannerBinding.pager.post(new BannerLoopRunnable(featuredTemplateBannerHolder, adapter2, 0));
                        return;
                    }
                    if (position == 0) {
                        bannerBinding.pager.post(new BannerLoopRunnable(featuredTemplateBannerHolder, adapter2, 1));
                        return;
                    }
                    // Adapter positions are shifted by one and wrapped by the source list size.
                    // For example, with 3 source items, position 2 lights indicator 1 and position
                    // 4 lights indicator 0.
                    int selected = (position - 1) % adapter2.source.items.size();
                    ViewGroup bannerIndicators = bannerBinding.indicatorLayout;
                    // Only the selected child gets the selected background; every other child gets
                    // the normal one.
                    if (bannerIndicators.getChildCount() > 0) {
                        int childCount = bannerIndicators.getChildCount();
                        for (int index = 0; index < childCount; index++) {
                            if (index == selected) {
                                bannerIndicators.getChildAt(index).setBackgroundResource(DrawableResourceIds.bg_corners_dot_selected);
                            } else {
                                bannerIndicators.getChildAt(index).setBackgroundResource(DrawableResourceIds.bg_corners_dot_normal);
                            }
                        }
                        return;
                    }
                    return;
                }
                return;
            case 5:
                ((PageChangeHandler) this.target).onPageChanged(false);
                return;
            case 6:
                // Mall banner indicator. Position is wrapped modulo the child count, the selected
                // child gets a rounded drawable, and the others get a plain colour read from the
                // root view's context. A null binding or no children does nothing.
                PagerHolder pagerHolder = (PagerHolder) ((HomeMallFragment) this.target).binding;
                if (pagerHolder != null) {
                    ViewGroup mallIndicators = pagerHolder.indicatorLayout;
                    if (mallIndicators.getChildCount() > 0) {
                        int selected = position % mallIndicators.getChildCount();
                        int childCount = mallIndicators.getChildCount();
                        for (int index = 0; index < childCount; index++) {
                            if (index == selected) {
                                mallIndicators.getChildAt(index).setBackgroundResource(DrawableResources2.bg_corners_2121_round8);
                            } else {
                                mallIndicators.getChildAt(index).setBackgroundColor(pagerHolder.root.getContext().getColor(ColorResources2.black_2121_a10));
                            }
                        }
                        return;
                    }
                    return;
                }
                return;
            case 7:
                // Colours the two tabs and logs a tab event. The first selection while firstLoad
                // is set only clears the flag and does not log. For example, position 1 with
                // firstLoad false darkens the second tab and logs the second event id.
                final OriginalAct originalAct = (OriginalAct) this.target;
                if (position == 1) {
                    firstTabSelected = 0;
                }
                int defaultPos = OriginalAct.DEFAULT_TAB_POSITION;
                if (firstTabSelected != 0) {
                    ((OriginalActBinding) originalAct.getBinding()).firstTab.setTextColor(originalAct.getColor(ColorIds.text_color_2121));
                    ((OriginalActBinding) originalAct.getBinding()).secondTab.setTextColor(originalAct.getColor(ColorIds.text_color_aeae));
                    if (originalAct.firstLoad) {
                        originalAct.firstLoad = false;
                        return;
                    } else {
                        SideWalkLog.INSTANCE.logEvent(new EventLog(1, "2.76.1", null, null, null, 0L, 0L, null, 252, null));
                        return;
                    }
                }
                ((OriginalActBinding) originalAct.getBinding()).firstTab.setTextColor(originalAct.getColor(ColorIds.text_color_aeae));
                ((OriginalActBinding) originalAct.getBinding()).secondTab.setTextColor(originalAct.getColor(ColorIds.text_color_2121));
                if (originalAct.firstLoad) {
                    originalAct.firstLoad = false;
                    return;
                } else {
                    SideWalkLog.INSTANCE.logEvent(new EventLog(1, "2.76.2", null, null, null, 0L, 0L, null, 252, null));
                    return;
                }
            case 8:
                ((ScrollViewInViewPager2) this.target).gestureState = 0;
                return;
            default:
                // Any type code without its own case lands here and must have a TokenRecordAct
                // target. Page 0 logs one event id and any other page logs the other, each
                // carrying the activity's preMdl values.
                final TokenRecordAct tokenRecordAct = (TokenRecordAct) this.target;
                if (position == 0) {
                    SideWalkLog.INSTANCE.logEvent(new EventLog(1, "2.109.1", tokenRecordAct.getPreMdl(), tokenRecordAct.getPreMdlID(), null, 0L, 0L, null, 240, null));
                    return;
                } else {
                    SideWalkLog.INSTANCE.logEvent(new EventLog(1, "2.109.2", tokenRecordAct.getPreMdl(), tokenRecordAct.getPreMdlID(), null, 0L, 0L, null, 240, null));
                    return;
                }
        }
    }

    /**
     * Fan-out mode. Target starts as an empty list with capacity 3, and it is read afresh on every
     * event.
     */
    public PageChangeDispatcher() {
        this.type = 0;
        this.target = new ArrayList(3);
    }

    /**
     * The target must be an instance of the class that this type's branches cast to.
     */
    public PageChangeDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }
}
