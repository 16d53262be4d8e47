/*
 * Touch listener whose behaviour is picked by mode. It can consume outside touches, consume every
 * touch, delegate to one of two library methods, or request focus.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.search.SearchView;

public final class MultiTouchListener implements View.OnTouchListener {

    public final int mode;

    public MultiTouchListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.mode) {
            case 0:
                float x = motionEvent.getX();
                float y = motionEvent.getY();
                // consumed only for a down press outside the view or an outside action
                if ((motionEvent.getAction() != 0 || (!(x < 0.0F) && !(x >= view.getMeasuredWidth()) && !(y < 0.0F) && !(y >= view.getMeasuredHeight()))) && motionEvent.getAction() != 4) {
                    // Example: in a 100×100 view, a down at (10, 10) returns false, while a down
                    // at (-5, 10) or any ACTION_OUTSIDE event returns true.
                    return false;
                }
                return true;
            case 1:
                int ignored = SearchView.G;
                // Every touch is consumed in this mode.
                return true;
            case 2:
                return com.applovin.impl.adview.b.c(view, motionEvent);
            case 3:
                return com.applovin.impl.c2.G(view, motionEvent);
            default:
                if (!view.hasFocus()) {
                    view.requestFocus();
                }
                // Returning false lets the view keep handling the event after focus is requested.
                return false;
        }
    }
}
