/*
 * Value object that wraps a list of rollout assignments; its equality, hash and string form all
 * come from that list.
 */
package unnamed;

import java.util.List;

public final class RolloutsState extends RolloutsStateBase {
    public final List assignments;

    public RolloutsState(List list) {
        this.assignments = list;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof RolloutsStateBase) {
            // Uses the list's equals, so element order and element equality both matter.
            return this.assignments.equals(((RolloutsState) ((RolloutsStateBase) obj)).assignments);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Example: an empty list hashes to 1, giving 1 ^ 1000003 = 1000002.
        return this.assignments.hashCode() ^ 1000003;
    }

    @Override
    public final String toString() {
        return "RolloutsState{rolloutAssignments=" + this.assignments + "}";
    }
}
