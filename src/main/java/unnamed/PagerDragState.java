/*
 * Groups a ViewPager2, its scroll helper and its RecyclerView with mutable fields for tracking one
 * drag: pointer id, velocity tracker, scroll state, offset and down time.
 */
package unnamed;

import android.view.VelocityTracker;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public final class PagerDragState {
    public int pointerId;

    public VelocityTracker velocityTracker;
    public int scrollState;
    public final ViewPager2 viewPager;
    public final PagerScrollHelper scrollHelper;
    public final RecyclerView recyclerView;
    public float dragOffset;
    public long downTime;

    /**
     * Only the three views are set here; the drag fields keep their default zero or null values
     * until they are assigned.
     */
    public PagerDragState(ViewPager2 viewPager, PagerScrollHelper scrollHelper, RecyclerView recyclerView) {
        this.viewPager = viewPager;
        this.scrollHelper = scrollHelper;
        this.recyclerView = recyclerView;
    }
}
