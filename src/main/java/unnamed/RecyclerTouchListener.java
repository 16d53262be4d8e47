/*
 * Touch hooks for a RecyclerView: an intercept check that returns a boolean, and an event handler.
 */
package unnamed;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public interface RecyclerTouchListener {
    boolean onInterceptTouch(RecyclerView recycler, MotionEvent event);

    void onTouchEvent(RecyclerView recycler, MotionEvent event);
}
