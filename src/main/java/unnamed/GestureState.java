/*
 * Tracks the pointers of a gesture, up to two at a time, and informs a zoom controller when a
 * gesture begins and ends. beginGesture and endGesture are both guarded by gestureActive, so each
 * takes effect once per gesture no matter how often it is called. The controller is reached
 * through gestureHolder's content, and either of these may be null; then only the flag changes.
 */
package unnamed;

import android.graphics.RectF;

public final class GestureState {
    /**
     * Each slot holds a pointer id, and reset sets both slots to -1 to mark them empty.
     */
    public final int[] pointerIds = new int[2];
    public final float[] downPos = new float[2];
    public final float[] lastPos = new float[2];
    public final float[] startPos = new float[2];
    public final float[] currentPos = new float[2];
    public int activePointers;
    public boolean gestureActive;
    public TaggedHolder2 gestureHolder;

    public GestureState() {
        reset();
    }

    /**
     * Clears the flags and pointer ids but leaves the position arrays untouched.
     */
    public final void reset() {
        gestureActive = false;
        activePointers = 0;
        for (int i = 0; i < 2; i++) {
            this.pointerIds[i] = -1;
        }
    }

    public final void beginGesture() {
        if (!this.gestureActive) {
            TaggedHolder2 holder = this.gestureHolder;
            if (holder != null) {
                ControllerLink link = (ControllerLink) holder.content;
                if (link != null) {
                    AnimatedZoomController controller = (AnimatedZoomController) link.controller;
                    DebugLog.verbose(AnimatedZoomController.class, "onGestureBegin");
                    // Any running animation is stopped before the active transform is saved as the
                    // previous one.
                    controller.stopAnimation();
                    DebugLog.verbose(ZoomController.class, "onGestureBegin");
                    controller.previousTransform.set(controller.activeTransform);
                    RectF bounds = controller.transformedBounds;
                    // Because of the 0.001 margin, a side must pass the view by more than that to
                    // count as extending past it. An exact fit with rounding noise therefore still
                    // counts as at an edge.
                    RectF viewBounds = controller.viewBounds;
                    // True unless the transformed bounds extend past the view on every side.
                    controller.atEdge = !(bounds.left < viewBounds.left - 0.001f && bounds.top < viewBounds.top - 0.001f
                            && bounds.right > viewBounds.right + 0.001f && bounds.bottom > viewBounds.bottom + 0.001f);
                }
            }
            // The flag is set even without a holder, so a later endGesture still clears it.
            this.gestureActive = true;
        }
    }

    public final void endGesture() {
        if (this.gestureActive) {
            this.gestureActive = false;
            TaggedHolder2 holder = this.gestureHolder;
            // Ending a gesture only logs; no controller state changes.
            if (holder != null && holder.content != null) {
                DebugLog.verbose(ZoomController.class, "onGestureEnd");
            }
        }
    }
}
