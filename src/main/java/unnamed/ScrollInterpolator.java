/*
 * Supplies an exponential ease curve, scaled so that t = 1 lands on 1, together with static
 * hit-testing helpers for pull gestures. canPullDown and canPullUp descend from a view to the
 * topmost visible child under a touch point. They use isPointInChild to shift the point into that
 * child's coordinates and undo the shift after each recursive call, so the caller's point comes
 * back unchanged. Children tagged "fixed" stop the descent. measureChildHeight measures a view
 * against an open height.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.viewpager.widget.ViewPager;

/**
 * Scroll curve {@link Interpolator}, plus helpers that check whether views can scroll.
 */
public final class ScrollInterpolator implements Interpolator {

    /**
     * The density of virtual pixels on the current device.
     */
    public static final float density = Resources.getSystem().getDisplayMetrics().density;
    /**
     * Scroller curve scaling.
     */
    public static final float normalizeScale;
    /**
     * Scroller curve offset.
     */
    public static final float normalizeOffset;
    
    static {   //Initialize the remaining static constants.
        // Scale is the reciprocal of the raw curve at t = 1, so the offset below is 1 − 1, zero up
        // to float rounding; the raw curve at 1 must not be 0.
        normalizeScale = 1f / computeCurve(1f);
        normalizeOffset = 1f - normalizeScale * computeCurve(1f);
    }
    
    /**
     * 判断{@code pt}所在位置内容是否可以拉动
     *
     * @param view            视图对象
     * @param pt              屏幕中的一个点
     */
    public static boolean canPullDown(View view, PointF pt, boolean nestedScrolling) {
        // A visible view that can still scroll in the positive direction answers false at once,
        // before any child is checked.
        if (view.canScrollVertically(1) && view.getVisibility() == View.VISIBLE) {
            return false;
        }
        if (view instanceof ViewGroup && pt != null && !isScrollableView(view)) {
            ViewGroup vp = (ViewGroup) view;
            PointF point = new PointF();
            // Children are walked last to first, so the topmost drawn child under the point is the
            // one tested; only that first hit decides the result.
            for (int i = vp.getChildCount(); i > 0; i--) {
                View child = vp.getChildAt(i - 1);
                if (isPointInChild(vp, child, pt.x, pt.y, point)) {   //找到点中的子视图
                    Object tag = child.getTag(SmartRefreshIds.srl_tag);
                    if ("fixed".equals(tag) || "fixed-top".equals(tag)) {//固定的视图
                        return false;
                    }
                    pt.offset(point.x, point.y);
                    boolean result = canPullDown(child, pt, nestedScrolling);
                    pt.offset(-point.x, -point.y);
                    return result;
                }
            }
        }
        // Reached when no child contains the point, or when the view is a leaf or a scrollable
        // view; nestedScrolling forces true.
        return nestedScrolling || view.canScrollVertically(-1);
    }
    
    /**
     * 判断{@code pt}所在位置内容是否可以拉动
     *
     * @param pt 屏幕中的一个点
     */
    public static boolean canPullUp(View view, PointF pt) {
        if (view.canScrollVertically(-1) && view.getVisibility() == View.VISIBLE) {
            return false;
        }
        if (view instanceof ViewGroup && pt != null) {
            ViewGroup vp = (ViewGroup) view;
            PointF offset = new PointF();
            for (int i = vp.getChildCount(); i > 0; i--) {
                View child = vp.getChildAt(i - 1);
                if (isPointInChild(vp, child, pt.x, pt.y, offset)) {
                    Object tag = child.getTag(SmartRefreshIds.srl_tag);
                    if ("fixed".equals(tag) || "fixed-bottom".equals(tag)) {
                        return false;
                    }
                    pt.offset(offset.x, offset.y);
                    boolean result = canPullUp(child, pt);
                    pt.offset(-offset.x, -offset.y);
                    return result;
                }
            }
        }
        // With no child hit, the pull is allowed.
        return true;
    }
    
    /**
     * 判断是否可滚动的容器
     *
     * @param view 视图对象
     */
    public static boolean isScrollableContainer(View view) {
        // A refresh header is never treated as scrollable, even when it is also a list, scroll or
        // pager type.
        if (view instanceof RefreshHeader) {
            return false;
        }
        return isScrollableView(view) || view instanceof ViewPager || view instanceof PagerScrollContainer;
    }
    
    /**
     * 判断是否可滚动的视图
     *
     * @param view 视图对象
     */
    public static boolean isScrollableView(View view) {
        if (view instanceof RefreshHeader) {
            return false;
        }
        return view instanceof AbsListView
                || view instanceof ScrollView
                || view instanceof NestedScrollTarget
                || view instanceof WebView
                || view instanceof ScrollableWidget;
    }
    
    /**
     * 判断点是否在指定视图内
     */
    public static boolean isPointInChild(View parent, View child, float x, float y, PointF outOffset) {
        if (child.getVisibility() != View.VISIBLE) {
            return false;
        }
        float[] point = new float[]{x, y};
        // The point moves into the child's frame: with parent scroll 0, a child at (10, 20) and a
        // touch at (15, 25), the result is (5, 5) with an offset of (−10, −20).
        point[0] = parent.getScrollX() - child.getLeft() + x;
        point[1] += parent.getScrollY() - child.getTop();
        boolean isIn = point[0] >= 0 && point[1] >= 0 //在左边/上边
                && point[0] < child.getWidth() && point[1] < child.getHeight(); //在右边/下边
        if (isIn) {
            outOffset.set(point[0] - x, point[1] - y);
        }
        return isIn;
    }
    
    /**
     * 计算子视图高度
     */
    public static int measureChildHeight(View child) {
        
        ViewGroup.LayoutParams prams = child.getLayoutParams();
        // Missing params default to full width and wrapped height.
        if (prams == null) {
            prams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        
        int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, prams.width);
        int height = prams.height;
        int heightSpec;
        // Only a positive height is measured exactly; 0, MATCH_PARENT and WRAP_CONTENT all measure
        // unbounded.
        if (height > 0) {
            heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        } else {
            heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        child.measure(widthSpec, heightSpec);
        return child.getMeasuredHeight();
    }
    
    /**
     * Computes the position/time relationship of the {@link ScrollInterpolator}.
     *
     * @param t The time.
     * @return The position on the curve.
     */
    public static float computeCurve(final float t) {
        float offset = t * 8;
        // This is the early part of the curve, for t below 0.125: t = 0.0625 gives 0.5 − (1 −
        // e^−0.5) ≈ 0.5 − 0.393 = 0.107.
        if (offset < 1) {
            offset = offset - (1f - (float) Math.exp(-offset));
        } else {
            offset = CurveMath.combine(1f, (float) Math.exp(1f - offset), 0.63212055f, 0.36787945f);
        }
        return offset;
    }
    
    /**
     * Returns the interpolation value for {@code t} according to the {@code ScrollInterpolator}.
     *
     * @param t The time.
     * @return The interpolation value.
     */
    @Override
    public final float getInterpolation(final float t) {
        float value = normalizeScale * computeCurve(t);
        // Only positive values get the offset, so t = 0 maps to exactly 0.
        return value > 0 ? value + normalizeOffset : value;
    }
}
