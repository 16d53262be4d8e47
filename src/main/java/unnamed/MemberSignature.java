/*
 * Value object wrapping one signature string. equals and hashCode both delegate to that string, so
 * instances with equal signatures act as the same map key. toString renders
 * MemberSignature(signature=...).
 */
package unnamed;

public final class MemberSignature {

    public final String signature;

    public MemberSignature(String signature) {
        this.signature = signature;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MemberSignature)) {
            return false;
        }
        return this.signature.equals(((MemberSignature) obj).signature);
    }

    @Override
    public final int hashCode() {
        return this.signature.hashCode();
    }

    @Override
    public final String toString() {
        return ViewUtils.appendAndClose(new StringBuilder("MemberSignature(signature="), this.signature, ')');
    }
}
