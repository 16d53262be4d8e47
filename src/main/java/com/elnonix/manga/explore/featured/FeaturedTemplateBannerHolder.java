/*
 * Holds a banner pager and runs its automatic paging. startAutoScroll launches a coroutine job,
 * kept in autoScrollJob, in the view's lifecycle scope when one can be found, and stopAutoScroll
 * cancels that job. Each start first stops any earlier job, so at most one job is held. Auto
 * scrolling is skipped unless the pager's adapter is a BannerAdapter2 with more than two pages,
 * and the scrolling flag is true only while autoScrollNext changes the page.
 */
package com.elnonix.manga.explore.featured;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.LinkedHashSet;
import java.util.Set;

import unnamed.AndroidViewUtils;
import unnamed.AttachStateListener;
import unnamed.BannerAdapter2;
import unnamed.BannerBinding;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.BuildersKt;
import unnamed.HashUtils;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import androidx.lifecycle.LifecycleOwner;
import unnamed.PageChangeListener2;

public final class FeaturedTemplateBannerHolder extends RecyclerView.ViewHolder {
    public final BannerBinding binding;
    public final FeaturedActionListener listener;
    public final int position;
    public final Set<String> loggedKeys;
    public final String source;
    public final int screenWidth;
    public ModelTemplate template;
    public PageChangeListener2 bannerState;
    public boolean scrolling;
    public Job autoScrollJob;

    public FeaturedTemplateBannerHolder(
        BannerBinding binding,
        FeaturedActionListener listener,
        int position,
        LinkedHashSet<String> loggedKeys,
        String source
    ) {
        super(binding.root);

        this.binding = binding;
        this.listener = listener;
        this.position = position;
        this.loggedKeys = loggedKeys;
        this.source = source;

        Context context = itemView.getContext();
        // Read once at construction; later changes to the display size are not picked up.
        this.screenWidth = AndroidViewUtils.screenWidth(context);

        itemView.addOnAttachStateChangeListener(new AttachStateListener(this, 5));
    }

    public static final int viewType = 0;

    public final void autoScrollNext() {
        BannerBinding bannerBinding = binding;
        ViewPager2 viewPager = bannerBinding.viewPager;

        RecyclerView.Adapter adapter = viewPager.getAdapter();
        BannerAdapter2 bannerAdapter = (BannerAdapter2) (adapter instanceof BannerAdapter2 ? adapter : null);
        if (bannerAdapter == null) return;

        int itemCount = bannerAdapter.getItemCount();
        // Two or fewer pages never move automatically.
        if (itemCount <= 2) return;

        int currentItem = viewPager.getCurrentItem();

        // Marks the page change as made by the auto scroll
        scrolling = true;
        // Stops at the last page instead of wrapping: with 5 pages, page 3 moves to 4 and page 4
        // stays put.
        if (currentItem < itemCount - 1) {
            viewPager.setCurrentItem(currentItem + 1);
        }
        scrolling = false;
    }

    public final void startAutoScroll() {
        // Cancels any running job first, so repeated starts do not stack jobs.
        stopAutoScroll();

        BannerBinding bannerBinding = binding;
        ViewPager2 viewPager = bannerBinding.viewPager;

        RecyclerView.Adapter adapter = viewPager.getAdapter();
        BannerAdapter2 bannerAdapter = (BannerAdapter2) (adapter instanceof BannerAdapter2 ? adapter : null);
        if (bannerAdapter == null) return;

        int itemCount = bannerAdapter.getItemCount();
        if (itemCount <= 2) return;

        LifecycleOwner lifecycleOwner = androidx.lifecycle.b.a(itemView);
        // Falls back to the context when the view gives no lifecycle owner.
        if (lifecycleOwner == null) {
            Context ctx = itemView.getContext();
            lifecycleOwner = ctx instanceof LifecycleOwner ? (LifecycleOwner) ctx : null;
        }

        // With no owner, the job runs in a new scope on the IO dispatcher that is not tied to a
        // lifecycle, so ending it relies on stopAutoScroll.
        CoroutineScope scope = lifecycleOwner != null
                ? androidx.lifecycle.b.b(lifecycleOwner.getLifecycle())
                : HashUtils.createScope(IoDispatcher.INSTANCE);

        autoScrollJob = CoroutineScopes.launch(
                scope,
                IoDispatcher.INSTANCE,
                null,
                new FeaturedTemplateBannerHolder$startAutoScroll$1(this, null),
                2
        );
    }

    public final void stopAutoScroll() {
        kotlinx.coroutines.c job = autoScrollJob;
        if (job != null) {
            job.cancel(null);
        }
        // Cleared so that a second stop does nothing and a later start begins with no job.
        autoScrollJob = null;
    }
}
