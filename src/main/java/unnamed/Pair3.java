package unnamed;

import java.util.Objects;

public final class Pair3 {
    public final Object first;
    public final Object second;

    public Pair3(Object obj, Object obj2) {
        this.first = obj;
        this.second = obj2;
    }

    /**
     * Formats as Pair{first second}; null components print as null.
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder("Pair{");
        sb.append(this.first);
        sb.append(" ");
        sb.append(this.second);
        sb.append("}");
        return sb.toString();
    }

    /**
     * Component-wise equality that allows nulls; both components must match.
     */
    public final boolean equals(Object obj) {
        if (!(obj instanceof Pair3)) {
            return false;
        }
        Pair3 pair3 = (Pair3) obj;
        boolean equals = Objects.equals(pair3.first, this.first);
        Object obj2 = pair3.second;
        Object obj3 = this.second;
        return equals && Objects.equals(obj2, obj3);
    }

    /**
     * XOR of the component hashes, with null counted as 0. Swapped pairs such as (a, b) and (b, a)
     * hash alike, and equal components hash to 0.
     */
    public final int hashCode() {
        Object obj = this.first;
        int hashCode;
        int i = 0;
        if (obj == null) {
            hashCode = 0;
        } else {
            hashCode = obj.hashCode();
        }
        Object obj2 = this.second;
        if (obj2 != null) {
            i = obj2.hashCode();
        }
        return hashCode ^ i;
    }
}
