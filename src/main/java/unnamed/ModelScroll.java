/*
 * A mutable pair of scroll state and vertical offset, with equality, hash and text form built from
 * both fields.
 */
package unnamed;

public final class ModelScroll {
    public int newState;
    public int verticalOffset;

    public ModelScroll() {
    }

    @Override // java.lang.Object
    public final String toString() {
        return StringConcat.join(this.newState, "ModelScroll(newState=", this.verticalOffset, ", verticalOffset=", ")");
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // For state 2 and offset 10 the hash is 2*31+10 = 72. The fields are public and mutable,
        // so the hash changes whenever they do.
        return (this.newState * 31) + this.verticalOffset;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ModelScroll)) {
            return false;
        }
        ModelScroll modelScroll = (ModelScroll) obj;
        if (this.newState != modelScroll.newState) {
            return false;
        }
        return this.verticalOffset == modelScroll.verticalOffset;
    }
}
