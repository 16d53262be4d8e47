/*
 * A static lookup table from KeyTrigger styleable attribute indices to small integer codes, built
 * once when the class loads. A reader of these attributes can look up the code for each index and
 * then branch on that code.
 */
package unnamed;

import android.util.SparseIntArray;

public abstract class TriggerAttributeMap {

    /**
     * Keys are attribute indices and values are codes. The codes are all distinct and lie from 1
     * to 14, with 3 unused, so a missing key, for which SparseIntArray.get returns 0 by default,
     * never matches a real code.
     */
    public static final SparseIntArray TRIGGER_ATTRIBUTES = new SparseIntArray();

    static {
        // append is fastest when keys arrive in increasing order and otherwise falls back to a
        // regular insert, so the order of these lines doesn't affect the resulting map.
        TRIGGER_ATTRIBUTES.append(androidx.constraintlayout.widget.R.styleable.KeyTrigger_framePosition, 8);
        TRIGGER_ATTRIBUTES.append(androidx.constraintlayout.widget.R.styleable.KeyTrigger_onCross, 4);
        TRIGGER_ATTRIBUTES.append(androidx.constraintlayout.widget.R.styleable.KeyTrigger_onNegativeCross, 1);
        TRIGGER_ATTRIBUTES.append(androidx.constraintlayout.widget.R.styleable.KeyTrigger_onPositiveCross, 2);
        TRIGGER_ATTRIBUTES.append(androidx.constraintlayout.widget.R.styleable.KeyTrigger_motionTarget, 7);
        TRIGGER_ATTRIBUTES.append(androidx.constraintlayout.widget.R.styleable.KeyTrigger_triggerId, 6);
        TRIGGER_ATTRIBUTES.append(androidx.constraintlayout.widget.R.styleable.KeyTrigger_triggerSlack, 5);
        TRIGGER_ATTRIBUTES.append(androidx.constraintlayout.widget.R.styleable.KeyTrigger_motion_triggerOnCollision, 9);
        TRIGGER_ATTRIBUTES.append(androidx.constraintlayout.widget.R.styleable.KeyTrigger_motion_postLayoutCollision, 10);
        TRIGGER_ATTRIBUTES.append(androidx.constraintlayout.widget.R.styleable.KeyTrigger_triggerReceiver, 11);
        TRIGGER_ATTRIBUTES.append(androidx.constraintlayout.widget.R.styleable.KeyTrigger_viewTransitionOnCross, 12);
        TRIGGER_ATTRIBUTES.append(androidx.constraintlayout.widget.R.styleable.KeyTrigger_viewTransitionOnNegativeCross, 13);
        TRIGGER_ATTRIBUTES.append(androidx.constraintlayout.widget.R.styleable.KeyTrigger_viewTransitionOnPositiveCross, 14);
    }
}
