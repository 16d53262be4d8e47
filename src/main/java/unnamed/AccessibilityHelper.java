package unnamed;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Extra-data requests are otherwise ignored. They throw NullPointerException only when helper is
 * null.
 */
public final class AccessibilityHelper extends AccessibilityNodeProviderImpl {
    @Override
    public final void addExtraDataToAccessibilityNodeInfo(int i, AccessibilityNodeInfo accessibilityNodeInfo, String str, Bundle bundle) {
        // The wrapped provider adds no extra data; only its presence is checked.
        this.helper.getClass();
    }

    public AccessibilityHelper(NodeProviderDelegate provider) {
        super(provider);
    }
}
