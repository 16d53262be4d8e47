/*
 * An immutable value saying that constraints are not met, for one integer reason; two instances
 * are equal exactly when their reasons match.
 */
package unnamed;

public final class ConstraintsNotMet extends ConstraintsState {
    
    public final int reason;
    
    public ConstraintsNotMet(int reason){
        this.reason = reason;
    }
    
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConstraintsNotMet)) {
            return false;
        }
        ConstraintsNotMet constraintsNotMet = (ConstraintsNotMet) obj;
        if (this.reason == constraintsNotMet.reason) {
            return true;
        }
        return false;
    }
    
    @Override
    public final int hashCode() {
        // Using the reason itself as the hash keeps equal objects hashing alike, as equals
        // requires.
        return this.reason;
    }
    
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ConstraintsNotMet(reason=");
        // For reason 3 the result is expected to read "ConstraintsNotMet(reason=3)", with
        // ViewUtils.appendAndClose adding the number and the closing parenthesis.
        return ViewUtils.appendAndClose(sb, this.reason, ')');
    }
}
