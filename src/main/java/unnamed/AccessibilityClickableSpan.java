/*
 * Turns a click on a text span into an accessibility action performed on a stored node, handing
 * the span's id over in the argument bundle so the receiving side can tell which span was clicked.
 */
package unnamed;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class AccessibilityClickableSpan extends ClickableSpan {

    public final int spanId;
    public final AccessibilityNodeInfoCompat node;
    public final int action;

    public AccessibilityClickableSpan(int spanId, AccessibilityNodeInfoCompat node, int action) {
        this.spanId = spanId;
        this.node = node;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", this.spanId);
        this.node.performAction(this.action, bundle);
    }
}
