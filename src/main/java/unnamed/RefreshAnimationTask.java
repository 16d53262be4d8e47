/*
 * Animates a SmartRefreshLayout toward a target offset, but only while the layout's x0 equals
 * RefreshState.Refreshing. It first stops any earlier animator kept in J0 and passes
 * PullDownToRefresh to v0.o. It then builds a new ValueAnimator from b to the target and stores it
 * in J0, so a later run can cancel it.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

public final class RefreshAnimationTask implements Runnable {
    public final float targetPercent;
    public final int duration;
    public final SmartRefreshLayout refreshLayout;
    public final boolean smooth;

    public RefreshAnimationTask(SmartRefreshLayout refreshLayout, int duration, float targetPercent, boolean smooth) {
        this.refreshLayout = refreshLayout;
        this.duration = duration;
        this.targetPercent = targetPercent;
        this.smooth = smooth;
    }

    @Override
    public final void run() {
        SmartRefreshLayout smartRefreshLayout = this.refreshLayout;
        if (smartRefreshLayout.x0 != RefreshState.Refreshing) {
            return;
        }
        ValueAnimator valueAnimator = smartRefreshLayout.J0;
        if (valueAnimator != null) {
            // An earlier animator is cut short and dropped, so only one animator drives the
            // offset.
            valueAnimator.setDuration(0L);
            smartRefreshLayout.J0.cancel();
            smartRefreshLayout.J0 = null;
        }
        smartRefreshLayout.j = smartRefreshLayout.getMeasuredWidth() / 2.0f;
        smartRefreshLayout.v0.o(RefreshState.PullDownToRefresh);
        float endValue = smartRefreshLayout.f0;
        if (endValue == 0) {
            endValue = smartRefreshLayout.n0;
        }
        float f = this.targetPercent;
        // values below 10 are a ratio of the end value, larger ones are absolute
        if (f < 10.0f) {
            // With an end value of 200, a target of 0.5 becomes 100, while a target of 150 stays
            // 150.
            f *= endValue;
        }
        int startValue = smartRefreshLayout.b;
        // The target is truncated to int, so 100.7 animates to 100.
        ValueAnimator valueAnimator2 = ValueAnimator.ofInt(startValue, (int) f);
        smartRefreshLayout.J0 = valueAnimator2;
        valueAnimator2.setDuration(this.duration);
        smartRefreshLayout.J0.setInterpolator(new ScrollInterpolator());
        smartRefreshLayout.J0.addUpdateListener(new AnimatorUpdateDispatcher(this, 5));
        smartRefreshLayout.J0.addListener(new AnimatorEventDispatcher(this, 17));
        smartRefreshLayout.J0.start();
    }
}
