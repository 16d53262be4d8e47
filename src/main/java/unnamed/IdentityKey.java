/*
 * Key that equals only another key holding the very same object, compared with ==, and the same
 * identityHash number.
 */
package unnamed;

public final class IdentityKey {
    public final Object reference;
    public final int identityHash;

    public IdentityKey(Object reference, int identityHash) {
        this.reference = reference;
        this.identityHash = identityHash;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof IdentityKey)) return false;
        IdentityKey that = (IdentityKey) other;
        return this.reference == that.reference && this.identityHash == that.identityHash;
    }

    @Override
    public final int hashCode() {
        int hash = System.identityHashCode(reference);
        // Combines the object's identity hash with the stored number. For example, identity hash
        // 10 and identityHash 3 give 10*65535+3 = 655353; large values wrap in int arithmetic.
        return (hash * 65535) + identityHash;
    }
}
