/*
 * Immutable holder of two values with null-tolerant value equality, a matching hash and a
 * "Pair{first second}" string form.
 */
package unnamed;

import java.util.Objects;

public final class Pair3 {
    public final Object first;
    public final Object second;

    public Pair3(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("Pair{");
        sb.append(this.first);
        sb.append(" ");
        sb.append(this.second);
        sb.append("}");
        return sb.toString();
    }

    /**
     * Equal only to another Pair3 whose slots match under Objects.equals, so two nulls in the same
     * slot count as equal.
     */
    public final boolean equals(Object obj) {
        if (!(obj instanceof Pair3)) {
            return false;
        }
        Pair3 pair3 = (Pair3) obj;
        boolean equals = Objects.equals(pair3.first, this.first);
        Object otherSecond = pair3.second;
        Object second = this.second;
        return equals && Objects.equals(otherSecond, second);
    }

    public final int hashCode() {
        Object first = this.first;
        int firstHash;
        int secondHash = 0;
        if (first == null) {
            firstHash = 0;
        } else {
            firstHash = first.hashCode();
        }
        Object second = this.second;
        if (second != null) {
            secondHash = second.hashCode();
        }
        // A null slot hashes as 0, and XOR makes swapped pairs collide: (a, b) and (b, a) hash
        // alike, and (x, x) always hashes to 0.
        return firstHash ^ secondHash;
    }
}
