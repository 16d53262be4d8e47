/*
 * Searches a view tree depth-first for the view that should receive an unhandled key event,
 * limited to views recorded in a weak map of pending views.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.WeakHashMap;

public final class UnhandledKeyDispatcher {
    public static final ArrayList unhandledKeyListeners = new ArrayList();
    public WeakReference activityRef;
    /**
     * Weak keys let recorded views be collected once nothing else references them; while the map
     * is null, no view is searched.
     */
    public WeakHashMap pendingViews;
    public SparseArray tagHolder;

    public final View findUnhandledKeyTarget(View view) {
        WeakHashMap pendingViews = this.pendingViews;
        // A view that is not in the map ends the search on that branch, even if some of its
        // descendants are in the map.
        if (pendingViews != null && pendingViews.containsKey(view)) {
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup)view;
                int childCount = group.getChildCount();

                // Children are visited last to first, so the child drawn on top is tried before
                // those beneath it, and the first non-null result wins.
                for(int i = childCount - 1; i >= 0; --i) {
                    View target = this.findUnhandledKeyTarget(group.getChildAt(i));
                    if (target != null) {
                        return target;
                    }
                }
            }

            // Each view's listener list is read from its tag under the unhandled-key-listeners id.
            ArrayList listeners = (ArrayList)view.getTag(CoreViewIds.tag_unhandled_key_listeners);
            if (listeners != null) {
                int last = listeners.size() - 1;
                if (last >= 0) {
                    throw EventCodeKt.elementError(listeners, last);
                }
            }
        }

        return null;
    }
}
