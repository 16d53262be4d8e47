/*
 * A mutable pair of status and round-trip time, both starting at -1, with value-based equals,
 * hashCode and toString.
 */
package unnamed;

public final class PingResult {
    
    public int status = -1;
    public int rtt = -1;
    
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PingResult)) {
            return false;
        }
        PingResult pingResult = (PingResult) obj;
        if (this.status != pingResult.status) {
            return false;
        }
        if (this.rtt == pingResult.rtt) {
            return true;
        }
        return false;
    }
    
    /**
     * For example, status 200 and rtt 15 give 200*31+15 = 6215, and the defaults give -31-1 = -32.
     */
    @Override
    public final int hashCode() {
        return (this.status * 31) + this.rtt;
    }
    
    @Override
    public final String toString() {
        // The arguments are passed to StringConcat.join in its own order, which is expected to
        // produce "PingResult(status=…, rtt=…)".
        return StringConcat.join(this.status, "PingResult(status=", this.rtt, ", rtt=", ")");
    }
}
