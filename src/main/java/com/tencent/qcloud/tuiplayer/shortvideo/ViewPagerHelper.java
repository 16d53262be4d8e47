/*
 * Reaches the RecyclerView inside a ViewPager2 by reflection so that page changes can use a
 * custom-speed LinearSmoothScroller and the item animator can be swapped. The constructor runs the
 * reflection once. If it fails, the error goes to ExceptionReporter, recyclerView stays null, and
 * getRecyclerView reports through MessageReporter and returns null. setCurrentPage first sets the
 * pager's item, then starts a smooth scroll to the same position through the RecyclerView's layout
 * manager. One scroller instance is reused across calls unless setSmoothScroller replaces it.
 */
package com.tencent.qcloud.tuiplayer.shortvideo;

import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.tencent.qcloud.tuiplayer.core.tools.TUIPlayerLog;

import java.lang.reflect.Field;

import unnamed.ExceptionReporter;
import unnamed.MessageReporter;

/**
 * ViewPager辅助类，用于管理ViewPager2及其关联的RecyclerView。
 * 提供了一些方法来控制ViewPager的滚动行为、设置当前页面、动画效果等。
 */
public class ViewPagerHelper {

    /**
     * 持有的ViewPager2实例。
     */
    private ViewPager2 pager;
    /**
     * 关联的RecyclerView实例，通过反射获取。
     */
    private RecyclerView recyclerView;
    /**
     * 指示ViewPagerHelper是否已成功关联到ViewPager2实例。
     */
    private boolean attached = false;
    /**
     * 平滑滚动器实例。
     */
    private RecyclerView.SmoothScroller smoothScroller;

    /**
     * 构造函数，创建ViewPagerHelper实例并关联到指定的ViewPager2。
     *
     * @param pager 需要关联的ViewPager2实例。
     */
    public ViewPagerHelper(ViewPager2 pager) {
        attachPager(pager);
    }

    /**
     * 将ViewPagerHelper关联到指定的ViewPager2实例，
     * 并通过反射获取其内部关联的RecyclerView。
     *
     * @param pager 需要关联的ViewPager2实例。
     */
    private void attachPager(ViewPager2 pager) {
        try {
            this.pager = pager;
            // Reads ViewPager2's declared field "mRecyclerView" reflectively and casts it to RecyclerView. If
            // the field is missing or inaccessible, the error is reported, recyclerView stays null
            // and attached stays false.
            Field f = ViewPager2.class.getDeclaredField("mRecyclerView");
            f.setAccessible(true);
            RecyclerView r = (RecyclerView) f.get(pager);
            this.recyclerView = r;
            this.attached = true;
        } catch (NoSuchFieldException | IllegalAccessException e) {
            ExceptionReporter.report(e);
        }
    }

    /**
     * 平滑滚动到指定位置。
     *
     * @param position 目标位置。
     */
    private void smoothScrollTo(int position) {
        // The returned speed is milliseconds per pixel, 25 divided by densityDpi. Example: at 480
        // dpi that is about 0.052 ms per pixel, so a 1920-pixel page takes about 100 ms.
        int durationPerPixel = 25;
        // Created lazily on the first scroll and kept, so later calls reuse it; the anonymous
        // class captures durationPerPixel at creation.
        if (smoothScroller == null) {
            smoothScroller = new LinearSmoothScroller(pager.getContext()) {
                @Override
                public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    // 增加每像素滚动时间
                    return (float) durationPerPixel / displayMetrics.densityDpi;
                }
            };
        }

        // The target is reset on every call because the same scroller instance is reused for
        // different positions.
        smoothScroller.setTargetPosition(position);
        // When there is no layout manager, the scroll is skipped and only an error is logged; the
        // pager's item has already been set by then.
        if (recyclerView.getLayoutManager() != null) {
            recyclerView.getLayoutManager().startSmoothScroll(smoothScroller);
        } else {
            TUIPlayerLog.e("ViewPagerHelper", "RecyclerView not have layerManager, please check params");
        }
    }

    /**
     * 设置当前页面位置，并平滑滚动到该位置。
     *
     * @param position 目标页面的位置。
     */
    public void setCurrentPage(int position) {
        // The pager's selected item changes first, then this helper's own scroller drives the
        // layout manager to the same position.
        pager.setCurrentItem(position);
        smoothScrollTo(position);
    }

    /**
     * 设置自定义的平滑滚动器。
     *
     * @param smoothScroller 自定义的平滑滚动器实例。
     */
    public void setSmoothScroller(LinearSmoothScroller smoothScroller) {
        // Takes effect on the next setCurrentPage, since smoothScrollTo creates its default
        // scroller only when this field is null.
        this.smoothScroller = smoothScroller;
    }

    /**
     * 设置RecyclerView的itemAnimator，用于控制项的动画效果。
     *
     * @param itemAnimator 需要设置的itemAnimator实例，可通过创建该类的子类实现自定义动画效果。
     */
    public void setItemAnimator(RecyclerView.ItemAnimator itemAnimator) {
        // Applies directly to the RecyclerView obtained by reflection in attachPager.
        recyclerView.setItemAnimator(itemAnimator);
    }

    /**
     * 获取ViewPager2关联的RecyclerView实例。
     *
     * @return 如果已获取到ViewPager2关联的RecyclerView，则返回该实例，否则返回null。
     */
    public RecyclerView getRecyclerView() {
        if (recyclerView != null) {
            return recyclerView;
        }
        MessageReporter.report("ViewPagerHelper is not attached, please attached first");
        return null;
    }
}
