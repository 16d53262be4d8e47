/*
 * Presents a one-row RecyclerView section holding a ViewPager2 banner carousel, with a dot
 * indicator and auto-scroll on the main looper. onCreateViewHolder inflates and sizes the pager
 * and wires the page adapter and page transformers. onBindViewHolder passes a new list to the
 * inner BannerAdapter only when it differs from the list stored in the pager's tag. Attach and
 * detach toggle the attached flag that gates auto-scroll. The runnable reschedules itself every
 * 3000 ms, and startAutoScroll cancels the queued one first, so at most one is pending.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import com.elnonix.manga.libbase.view.NestedScrollableHostInRecyclerView;

import java.util.ArrayList;
import java.util.List;

import androidx.viewpager2.widget.CompositePageTransformer;

import kotlin.collections.EmptyList;

public final class BannerSectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts empty, so getItemCount returns 0 until a list is assigned.
     */
    public List items = EmptyList.INSTANCE;
    public ViewPager2 pager;
    public final BannerAdapter pageAdapter;
    /**
     * True only between onViewAttachedToWindow and onViewDetachedFromWindow; both startAutoScroll
     * and the runnable check it before scrolling.
     */
    public boolean attached;
    public final Handler handler;
    public final Runnable autoScrollRunnable;

    public BannerSectionAdapter() {
        pageAdapter = new BannerAdapter();
        handler = new Handler(Looper.getMainLooper());
        autoScrollRunnable = new Runnable() {
            @Override
            public void run() {
                // One step to the next page, then the next step is scheduled; a pager that is
                // gone or a list of one stops it.
                ViewPager2 pager = BannerSectionAdapter.this.pager;
                if (pager == null || !attached || items.size() <= 1) {
                    return;
                }
                // Advances one page with smooth scrolling.
                pager.setCurrentItem(pager.getCurrentItem() + 1, true);
                handler.postDelayed(this, 3000);
            }
        };
    }

    public final void startAutoScroll() {
        // Cancelling first keeps at most one callback queued, so calls from both attach and bind
        // do not stack into faster scrolling.
        stopAutoScroll();
        if (items.size() <= 1 || !attached || pager == null) {
            return;
        }
        handler.postDelayed(autoScrollRunnable, 3000);
    }

    public final void stopAutoScroll() {
        handler.removeCallbacks(autoScrollRunnable);
    }

    /**
     * Rebuilds the dots only when the child count differs from count, then highlights
     * selectedIndex. With count 3 it makes three 4 dp dots, the first with no left margin and the
     * other two with 4 dp. A count of 0 or 1 hides and empties the layout.
     */
    public static void updateIndicator(LinearLayout linearLayout, int selectedIndex, int count) {
        Context context = linearLayout.getContext();
        linearLayout.getChildCount();
        if (count <= 1) {
            linearLayout.setVisibility(View.GONE);
            linearLayout.removeAllViews();
            return;
        }
        linearLayout.setVisibility(View.VISIBLE);
        if (linearLayout.getChildCount() != count) {
            linearLayout.removeAllViews();
            for (int index = 0; index < count; index++) {
                View view = new View(context);
                float f = index == 0 ? 0.0f : 4.0f;
                int size = AndroidViewUtils.dpToPx(context, 4.0f);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
                layoutParams.leftMargin = AndroidViewUtils.dpToPx(context, f);
                view.setLayoutParams(layoutParams);
                linearLayout.addView(view);
            }
        }
        int childCount = linearLayout.getChildCount();
        for (int childIndex = 0; childIndex < childCount; childIndex++) {
            // Every dot other than selectedIndex gets the normal background; an index outside the
            // range leaves all dots normal.
            linearLayout.getChildAt(childIndex).setBackgroundResource(childIndex == selectedIndex ? DrawableResourceIds.bg_corners_dot_selected : DrawableResourceIds.bg_corners_dot_normal);
        }
        linearLayout.requestLayout();
    }

    @Override
    public int getItemCount() {
        // The whole banner is one row, present whenever there is at least one item.
        return !items.isEmpty() ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BannerViewHolder2 bannerViewHolder = (BannerViewHolder2) holder;
        BannerBinding layShortDramaBannerSectionBinding = bannerViewHolder.binding;
        ViewGroup.LayoutParams lp = bannerViewHolder.itemView.getLayoutParams();
        // Full span makes the banner cross every column of a staggered grid.
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
        if (!items.isEmpty()) {
            ViewPager2 vpBanner = layShortDramaBannerSectionBinding.viewPager;
            pager = vpBanner;
            Object tag = vpBanner.getTag();
            boolean sameItems;
            // The tag holds the last bound list. An equal list skips the reset, so rebinding does
            // not jump the pager back or restart the indicator.
            if (tag == null) {
                sameItems = false;
            } else {
                sameItems = tag.equals(items);
            }

            if (!sameItems) {
                vpBanner.setTag(items);
                pageAdapter.items = items;
                // The pages logged for the previous list are forgotten before the refresh.
                pageAdapter.loggedIds.clear();
                pageAdapter.notifyDataSetChanged();
                if (items.size() > 1) {
                    // The start position is a multiple of the list size, for example 200 with 4
                    // items, and the indicator is set to dot 0 at the same time.
                    int startPosition = items.size() * 50;
                    // Deferred with post, so the jump and auto-scroll start happen after the
                    // current bind rather than inside it.
                    vpBanner.post(() -> {
                        vpBanner.setCurrentItem(startPosition, false);
                        updateIndicator(layShortDramaBannerSectionBinding.indicatorLayout, 0, items.size());
                        startAutoScroll();
                    });
                } else {
                    // With a single item there is no scrolling, and updateIndicator hides the dots
                    // because the count is 1.
                    stopAutoScroll();
                    updateIndicator(layShortDramaBannerSectionBinding.indicatorLayout, 0, items.size());
                }
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.layout_short_drama_banner_section, parent, false);
        int ll_indicator = ViewIds2.ll_indicator;
        // Each required view is checked in turn. ll_indicator is reassigned to the id being
        // checked, so the failure message below names the first view that was not found.
        LinearLayout indicatorView = (LinearLayout) ViewLookup.INSTANCE.findChild(ll_indicator, inflate);
        if (indicatorView != null) {
            ll_indicator = ViewIds2.nsh_banner;
            if ((NestedScrollableHostInRecyclerView) ViewLookup.INSTANCE.findChild(ll_indicator, inflate) != null) {
                ll_indicator = ViewIds2.vp_banner;
                ViewPager2 vpBanner = (ViewPager2) ViewLookup.INSTANCE.findChild(ll_indicator, inflate);
                if (vpBanner != null) {
                    ConstraintLayout root = (ConstraintLayout) inflate;
                    BannerBinding binding = new BannerBinding(root, indicatorView, vpBanner);
                    Context context = parent.getContext();
                    ViewGroup.LayoutParams lp = root.getLayoutParams();
                    if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                        ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
                    }

                    float screenWidth = AndroidViewUtils.getScreenWidth(context);
                    // Sizes are designed for a 375-wide screen and scaled to the actual width
                    float unitRate = screenWidth / 375.0F;
                    // On a 750-wide screen unitRate is 2, the height is 548, and the padding is
                    // (750 - 412) / 2 = 169 on each side. That is half of the width left over
                    // after a page 206 units wide.
                    vpBanner.getLayoutParams().height = (int) (274.0F * unitRate);
                    int padding = (int) ((screenWidth - 206.0F * unitRate) / 2.0F);
                    UiUtils.applyPagerPadding(vpBanner, padding, padding, 0);
                    vpBanner.setClipChildren(false);
                    vpBanner.setOffscreenPageLimit(3);
                    vpBanner.setAdapter(pageAdapter);
                    // The pager's first child, when it is a RecyclerView, gets no item animator,
                    // so data refreshes do not animate the pages.
                    View firstChild = vpBanner.getChildAt(0);
                    RecyclerView innerList;
                    if (firstChild instanceof RecyclerView) {
                        innerList = (RecyclerView) firstChild;
                    } else {
                        innerList = null;
                    }

                    if (innerList != null) {
                        innerList.setItemAnimator(null);
                    }

                    CompositePageTransformer transformer = new CompositePageTransformer();
                    ScalePageTransformer scaleTransformer = new ScalePageTransformer(0.83495146F);
                    transformer.addTransformer(scaleTransformer);
                    transformer.addTransformer(new PagePeekTransformer((int) (unitRate * 10.0F)));
                    vpBanner.setPageTransformer(transformer);
                    vpBanner.registerOnPageChangeCallback(new BannerPageCallback(this, binding));
                    return new BannerViewHolder2(binding);
                }
            }
        }

        // Reached only when a lookup returned null; the resource name of the missing id goes into
        // the message.
        ErrorUtils.fail("Missing required view with ID: ".concat(inflate.getResources().getResourceName(ll_indicator)));
        return null;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        BannerViewHolder2 bannerViewHolder = (BannerViewHolder2) holder;
        super.onViewAttachedToWindow(bannerViewHolder);
        // The pager is taken from the attached holder, so auto-scroll drives the pager that is
        // actually on screen.
        pager = bannerViewHolder.binding.viewPager;
        attached = true;
        startAutoScroll();
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        BannerViewHolder2 bannerViewHolder = (BannerViewHolder2) holder;
        super.onViewDetachedFromWindow(bannerViewHolder);
        attached = false;
        stopAutoScroll();
    }
}
