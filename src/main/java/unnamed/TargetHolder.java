/*
 * Wraps a non-null target so that two holders are equal when ObjectUtils.areEqual finds their
 * targets equal; the hash code is taken from the target.
 */
package unnamed;

public final class TargetHolder {
    public final TargetValue target;

    public TargetHolder(TargetValue heVar) {
        heVar.getClass();
        this.target = heVar;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof TargetHolder)) {
            return false;
        }
        return ObjectUtils.areEqual(((TargetHolder) obj).target, this.target);
    }

    @Override
    public final int hashCode() {
        return this.target.hashCode();
    }
}
