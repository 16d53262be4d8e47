/*
 * Adds RecyclerView accessibility support on top of ViewAccessibilityDelegate. Events, node info
 * and actions are passed to the RecyclerView's layout manager, but only while the adapter has no
 * pending updates and a layout manager is set.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewAccessibilityDelegate extends ViewAccessibilityDelegate {
    public ItemAccessibilityDelegate accessibilityDelegate;
    public final RecyclerView recyclerView;

    /**
     * Keeps an item delegate already present in the field; otherwise it creates one that refers
     * back to this delegate.
     */
    public RecyclerViewAccessibilityDelegate(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        ItemAccessibilityDelegate a = this.accessibilityDelegate;
        if (a != null) {
            this.accessibilityDelegate = a;
        } else {
            this.accessibilityDelegate = new ItemAccessibilityDelegate(this);
        }
    }


    @Override
    public final void onInitializeAccessibilityEvent2(View host, AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent2(host, event);
        // The event is forwarded only when the host itself is a RecyclerView, while the
        // pending-update check reads the stored recyclerView.
        if ((host instanceof RecyclerView) && !this.recyclerView.hasPendingAdapterUpdates()) {
            RecyclerView rv = (RecyclerView) host;
            if (rv.getLayoutManager() != null) {
                rv.getLayoutManager().onInitializeAccessibilityEvent(event);
            }
        }
    }

    @Override
    public void onInitializeAccessibilityNodeInfo2(View host, AccessibilityNodeInfoWrapper info) {
        // Node info starts from defaultDelegate rather than the superclass method, and then the
        // layout manager adds to it.
        defaultDelegate.onInitializeAccessibilityNodeInfo(host, info.nodeInfo);
        RecyclerView rv = this.recyclerView;
        if (!rv.hasPendingAdapterUpdates() && rv.getLayoutManager() != null) {
            RecyclerView.LayoutManager lm = rv.getLayoutManager();
            lm.onInitializeAccessibilityNodeInfo(info);
        }
    }

    @Override
    public final boolean performAccessibilityAction2(View host, int action, Bundle args) {
        // The layout manager is asked only when the superclass did not already handle the action.
        if (super.performAccessibilityAction2(host, action, args)) {
            return true;
        }
        RecyclerView rv = this.recyclerView;
        if (!rv.hasPendingAdapterUpdates() && rv.getLayoutManager() != null) {
            RecyclerView.LayoutManager lm = rv.getLayoutManager();
            return lm.performAccessibilityAction(action, args);
        }
        return false;
    }
}
