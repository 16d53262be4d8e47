/*
 * Represents one side or center anchor of a layout widget that can be linked to a target anchor on
 * another widget. connectTo stores the target and adds this anchor to the target's dependents set,
 * so links can be walked from either end; reset removes it again. The margin normally applies, but
 * resolvedOffset replaces it when the target's widget is gone (visibility 8). A value set through
 * setResolvedValue reads as 0 until it is set and again after reset.
 */
package unnamed;

import androidx.constraintlayout.core.SolverVariable$Type;
import androidx.constraintlayout.core.widgets.ConstraintAnchor$Type;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public final class WidgetAnchor {
    public final WidgetBase owner;
    public final ConstraintAnchor$Type type;
    /**
     * The set is created lazily on the first incoming link, so null means no anchor targets this
     * one.
     */
    public HashSet dependents = null;
    public WidgetAnchor target;
    public int margin = 0;
    /**
     * Integer.MIN_VALUE means no gone-target offset is set; see getAnchorMargin.
     */
    public int resolvedOffset = Integer.MIN_VALUE;
    public SolverVariableHolder solverVariable;
    public int value;
    public boolean hasValue;

    public WidgetAnchor(WidgetBase widgetBase, ConstraintAnchor$Type constraintAnchor$Type) {
        this.owner = widgetBase;
        this.type = constraintAnchor$Type;
    }

    public final void connect(WidgetAnchor widgetAnchor, int i) {
        // Passes Integer.MIN_VALUE so no gone-target offset is set, and does not force the link,
        // so the type rules in isValidConnection apply.
        connectTo(widgetAnchor, i, Integer.MIN_VALUE, false);
    }

    /**
     * A null target clears this anchor and still returns true. An incompatible target, when not
     * forced by z, returns false and leaves the current link and margins unchanged.
     */
    public final boolean connectTo(WidgetAnchor widgetAnchor, int i, int i2, boolean z) {
        if (widgetAnchor == null) {
            reset();
            return true;
        } else if (z || isValidConnection(widgetAnchor)) {
            this.target = widgetAnchor;
            if (widgetAnchor.dependents == null) {
                widgetAnchor.dependents = new HashSet();
            }
            HashSet hashSet = this.target.dependents;
            if (hashSet != null) {
                hashSet.add(this);
            }
            this.margin = i;
            this.resolvedOffset = i2;
            return true;
        } else {
            return false;
        }
    }

    public final void addDependents(int i, DependencyGroup dependencyGroup, ArrayList arrayList) {
        HashSet hashSet = this.dependents;
        if (hashSet != null) {
            Iterator it = hashSet.iterator();
            while (it.hasNext()) {
                // Each anchor that targets this one hands its owning widget to findDependents,
                // along with the same group and output list.
                WindowUtils.findDependents(((WidgetAnchor) it.next()).owner, i, arrayList, dependencyGroup);
            }
        }
    }

    public final int getResolvedValue() {
        // Returns 0 before setResolvedValue is called and after reset.
        return !this.hasValue ? 0 : this.value;
    }

    public final int getAnchorMargin() {
        // Example with margin 16 and resolvedOffset 4: a visible target gives 16, a target whose
        // owner is gone gives 4, and a gone owner gives 0 whatever the offsets.
        if (this.owner.visibility == 8) {
            return 0;
        }
        WidgetAnchor widgetAnchor;
        int i = this.resolvedOffset;
        if (i != Integer.MIN_VALUE && (widgetAnchor = this.target) != null && widgetAnchor.owner.visibility == 8) {
            return i;
        }
        return this.margin;
    }

    // Returns the anchor on the opposite side of the owner, or null for non-side anchors.
    public final WidgetAnchor resolveAnchor() {
        WidgetAnchor widgetAnchor2;
        // Ordinals 1 to 4 are LEFT, TOP, RIGHT and BOTTOM, as the labels in isValidConnection
        // show. Each maps to the opposite anchor of the same widget.
        switch (this.type.ordinal()) {
            case 0:
            case 5:
            case 6:
            case 7:
            case 8:
                return null;
            case 1:
                return this.owner.rightAnchor;
            case 2:
                widgetAnchor2 = this.owner.bottomAnchor;
                break;
            case 3:
                return this.owner.leftAnchor;
            case 4:
                return this.owner.topAnchor;
            default:
                Logger3.e(this.type.name());
                return null;
        }
        return widgetAnchor2;
    }

    public final boolean hasResolvedDependents() {
        HashSet hashSet = this.dependents;
        if (hashSet == null) {
            return false;
        }
        for (Iterator it = hashSet.iterator(); it.hasNext(); ) {
            // A dependent counts as resolved when the anchor opposite it on its own widget is
            // itself connected.
            if (((WidgetAnchor) it.next()).resolveAnchor().isConnected()) {
                return true;
            }
        }
        return false;
    }

    public final boolean isConnected() {
        return this.target != null;
    }

    public final boolean isValidConnection(WidgetAnchor target) {
        if (target == null) return false;
        WidgetBase owner = target.owner;
        ConstraintAnchor$Type type = target.type;
        ConstraintAnchor$Type thisType = this.type;
        // Same-type links are always allowed, except BASELINE, which needs both widgets to have a
        // baseline.
        if (type == thisType) {
            if (thisType == ConstraintAnchor$Type.BASELINE && (!owner.hasBaseline || !this.owner.hasBaseline)) return false;
            return true;
        }

        switch (thisType.ordinal()) {
            case 1: // LEFT
            case 3: // RIGHT
                boolean isValidType = (type == ConstraintAnchor$Type.LEFT || type == ConstraintAnchor$Type.RIGHT);
                // A Guideline target also accepts its center anchor on the same axis.
                if (owner instanceof Guideline) {
                    return isValidType || type == ConstraintAnchor$Type.CENTER_X;
                }
                return isValidType;

            case 2: // TOP
            case 4: // BOTTOM
                boolean isValidType2 = (type == ConstraintAnchor$Type.TOP || type == ConstraintAnchor$Type.BOTTOM);
                if (owner instanceof Guideline) {
                    return isValidType2 || type == ConstraintAnchor$Type.CENTER_Y;
                }
                return isValidType2;

            case 5: // BASELINE
                // BASELINE accepts any other type except LEFT and RIGHT.
                return !(type == ConstraintAnchor$Type.LEFT || type == ConstraintAnchor$Type.RIGHT);

            case 6: // CENTER
                return !(type == ConstraintAnchor$Type.BASELINE || type == ConstraintAnchor$Type.CENTER_X || type == ConstraintAnchor$Type.CENTER_Y);

            case 0: // NONE
            case 7: // CENTER_X
            case 8: // CENTER_Y
                return false;

            default:
                Logger3.e(thisType.name());
                return false;
        }
    }

    public final void reset() {
        HashSet hashSet;
        WidgetAnchor widgetAnchor = this.target;
        if (widgetAnchor != null && (hashSet = widgetAnchor.dependents) != null) {
            hashSet.remove(this);
            // An emptied set is set back to null, matching the lazy creation in connectTo.
            if (this.target.dependents.size() == 0) {
                this.target.dependents = null;
            }
        }
        // This anchor's own dependents set is dropped as well, along with all resolved and margin
        // state.
        this.dependents = null;
        this.target = null;
        this.margin = 0;
        this.resolvedOffset = Integer.MIN_VALUE;
        this.hasValue = false;
        this.value = 0;
    }

    public final void ensureSolverVariable() {
        // An existing solver variable is reset and reused instead of being replaced.
        SolverVariableHolder solverVariableHolder = this.solverVariable;
        if (solverVariableHolder == null) {
            this.solverVariable = new SolverVariableHolder(SolverVariable$Type.UNRESTRICTED);
        } else {
            solverVariableHolder.reset();
        }
    }

    public final void setResolvedValue(int i) {
        this.value = i;
        this.hasValue = true;
    }

    @Override
    public final String toString() {
        // Produces text such as "debugName:LEFT", using the owner's debugName and the anchor type.
        StringBuilder sb = new StringBuilder();
        sb.append(this.owner.debugName);
        sb.append(":");
        sb.append(this.type.toString());
        return sb.toString();
    }
}
