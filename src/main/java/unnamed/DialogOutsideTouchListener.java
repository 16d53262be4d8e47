/*
 * Forwards touches that land outside a dialog's content area to the dialog itself. The content
 * bounds come from the android.R.id.content view, shifted by the left and top of the rect passed
 * in. Touches inside those bounds are left to normal handling. Outside touches are copied,
 * rewritten for the API level and handed to Dialog.onTouchEvent.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class DialogOutsideTouchListener implements View.OnTouchListener {
    public final Dialog dialog;
    /**
     * Only the rect's left and top are kept; the width and height of the bounds come from the
     * content view on each touch.
     */
    public final int insetLeft;
    public final int insetTop;
    public final int touchSlop;

    public DialogOutsideTouchListener(Dialog dialog, Rect rect) {
        this.dialog = dialog;
        this.insetLeft = rect.left;
        this.insetTop = rect.top;
        // The window touch slop is scaled for screen density and read once from the dialog's
        // context.
        this.touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        View contentView = view.findViewById(android.R.id.content);
        // Example: with content left 0, width 300 and an inset left of 16, the horizontal range is
        // 16 to 316.
        int left = contentView.getLeft() + this.insetLeft;
        int right = contentView.getWidth() + left;
        int top = contentView.getTop() + this.insetTop;
        int bottom = contentView.getHeight() + top;
        if (new RectF(left, top, right, bottom).contains(motionEvent.getX(), motionEvent.getY())) {
            // Returning false leaves touches inside the content to the view's normal handling.
            return false;
        }
        // The copy is rewritten so that the caller's MotionEvent keeps its original action and
        // position.
        MotionEvent obtain = MotionEvent.obtain(motionEvent);
        // An ACTION_UP outside the content becomes ACTION_OUTSIDE. Other actions keep their
        // action code.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            obtain.setAction(MotionEvent.ACTION_OUTSIDE);
        }
        // Before API 28, send a down event placed beyond the touch slop so the dialog sees an outside touch
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            // This replaces any action set above, including ACTION_OUTSIDE. Example: with a slop
            // of 16 the point becomes (-17, -17), one pixel past the slop.
            obtain.setAction(MotionEvent.ACTION_DOWN);
            int offset = -this.touchSlop;
            obtain.setLocation(offset - 1, offset - 1);
        }
        view.performClick();
        // The dialog's return value becomes the listener's result, so the dialog decides whether
        // the outside touch is consumed.
        return this.dialog.onTouchEvent(obtain);
    }
}
