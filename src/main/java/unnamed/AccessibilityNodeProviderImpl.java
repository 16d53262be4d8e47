/*
 * Hands the platform's accessibility queries for virtual child views to a SwitchDelegate. Node
 * creation and focus lookup return the AccessibilityNodeInfo held by the wrapper that the delegate
 * gives back, and actions are passed on unchanged.
 */
package unnamed;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;

public class AccessibilityNodeProviderImpl extends AccessibilityNodeProvider {
    public final SwitchDelegate helper;

    public AccessibilityNodeProviderImpl(SwitchDelegate helper) {
        this.helper = helper;
    }

    @Override
    public final AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
        // When the delegate has no wrapper for the id, null is returned as the node.
        AccessibilityNodeWrapper f = helper.getItemAt(virtualViewId);
        if (f == null) {
            return null;
        }
        return f.info;
    }

    @Override
    public final List findAccessibilityNodeInfosByText(String text, int virtualViewId) {
        // Text search is not handled here: every query returns null.
        return null;
    }

    @Override
    public final AccessibilityNodeInfo findFocus(int virtualViewId) {
        AccessibilityNodeWrapper f = helper.getAnchor(virtualViewId);

        if (f == null) {
            return null;
        }

        return f.info;
    }

    @Override
    public final boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return helper.onPerformAction(virtualViewId, action, arguments);
    }
}
