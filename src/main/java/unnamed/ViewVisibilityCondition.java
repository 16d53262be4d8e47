/*
 * apply ignores its four arguments and returns the inherited shouldContinue value.
 */
package unnamed;

import android.view.View;

public final class ViewVisibilityCondition extends KeyCycle {

    @Override
    public final boolean apply(float t1, long t2, GreenCouponClickListener t3, View view) {
        return this.shouldContinue;
    }
}
