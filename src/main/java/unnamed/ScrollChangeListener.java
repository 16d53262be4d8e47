/*
 * Callback for scroll changes of a NestedScrollView, given the view and its new vertical offset
 * scrollY.
 */
package unnamed;

import androidx.core.widget.NestedScrollView;

public interface ScrollChangeListener {
    public void onScrollChanged(NestedScrollView view, int scrollY);
}
