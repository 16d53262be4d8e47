/*
 * Binds a RecyclerView row that shows a ViewPager2 banner and runs an auto-scroll coroutine only
 * while the row is attached to a window. The constructor turns off focus on the pager and on its
 * inner list, then registers an attach listener. Attaching calls startAutoScroll, and detaching
 * cancels and clears autoScrollJob. startAutoScroll cancels any running job before deciding
 * whether to launch, so the field holds at most one job per holder.
 */
package com.elnonix.manga.dailyfree;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import unnamed.BannerBinding;
import unnamed.BannerPagerAdapter;
import kotlinx.coroutines.Job;
import androidx.lifecycle.LifecycleOwner;

import android.view.View;

public final class BannerHolder extends RecyclerView.ViewHolder {
    public final BannerBinding binding;
    public final BannerPagerAdapter bannerItems;

    public Job autoScrollJob;
    public ViewPager2.OnPageChangeCallback pageChangeCallback;

    public BannerHolder(BannerBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        this.bannerItems = new BannerPagerAdapter();
        ViewPager2 vp = binding.viewPager;
        vp.setFocusable(false);
        vp.setFocusableInTouchMode(false);
        // ViewPager2 keeps its pages in an internal RecyclerView as its first child, and the
        // pager's own focus setting does not cover that child, so focus is switched off there as
        // well.
        View child = vp.getChildAt(0);
        RecyclerView recyclerView = null;
        if (child instanceof RecyclerView) {
            recyclerView = (RecyclerView) child;
        }
        if (recyclerView != null) {
            recyclerView.setFocusable(false);
            recyclerView.setFocusableInTouchMode(false);
        }
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                // Auto-scroll starts on every attach and stops on detach.
                startAutoScroll();
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                if (autoScrollJob != null) {
                    autoScrollJob.cancel(null);
                }
                // Cleared so that a later startAutoScroll or detach does not act on a job that has
                // already been cancelled.
                autoScrollJob = null;
            }
        });
    }

    public final void startAutoScroll() {
        Job autoScrollJob;
        Job job = this.autoScrollJob;
        if (job != null) {
            job.cancel(null);
        }
        this.autoScrollJob = null;
        // A banner with zero or one item never scrolls, and a detached row never starts a job;
        // both cases leave autoScrollJob null.
        if (!this.itemView.isAttachedToWindow() || this.bannerItems.items.size() <= 1) {
            return;
        }
        Context context = this.binding.getRoot().getContext();
        // Only a context that is itself a LifecycleOwner, such as a ComponentActivity, gets a job;
        // any other context leaves the field null.
        if (!(context instanceof LifecycleOwner)) {
            context = null;
        }
        LifecycleOwner owner = (LifecycleOwner) context;
        if (owner != null) {
            autoScrollJob = BannerAutoScrollKt.launchAutoScroll(this, owner);
        } else {
            autoScrollJob = null;
        }
        this.autoScrollJob = autoScrollJob;
    }

}
