/*
 * Gives a transition a fixed epicenter rectangle. Mode 0 returns it as is; any other mode returns
 * null rather than an empty rectangle.
 */
package unnamed;

import android.graphics.Rect;
import android.transition.Transition;

public final class EpicenterCallbackImpl extends Transition.EpicenterCallback {
    public final int mode;
    public final Rect epicenterRect;

    public EpicenterCallbackImpl(int mode, Rect epicenterRect) {
        this.mode = mode;
        this.epicenterRect = epicenterRect;
    }

    @Override
    public final Rect onGetEpicenter(Transition transition) {
        switch (this.mode) {
            case 0:
                return this.epicenterRect;
            default:
                // For example, mode 1 with Rect(0, 0, 0, 0) yields null, while a non-empty
                // rectangle is returned as the same object.
                return this.epicenterRect.isEmpty() ? null : this.epicenterRect;
        }
    }
}
