/*
 * Immutable value holding four network flags, with field-by-field equals, hashCode and toString.
 */
package unnamed;

public final class NetworkState {

    public final boolean isConnected;
    public final boolean isValidated;
    public final boolean isMetered;
    public final boolean isNotRoaming;

    public NetworkState(boolean isConnected, boolean isValidated, boolean isMetered, boolean isNotRoaming) {
        this.isConnected  = isConnected;
        this.isValidated  = isValidated;
        this.isMetered    = isMetered;
        this.isNotRoaming = isNotRoaming;
    }

    /**
     * States are equal only when all four flags match.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } if (!(other instanceof NetworkState)) {
            return false;
        } else {
            NetworkState state = (NetworkState) other;

            if (this.isConnected != state.isConnected) {
                return false;
            } else if (this.isValidated != state.isValidated) {
                return false;
            } else if (this.isMetered != state.isMetered) {
                return false;
            } else {
                return this.isNotRoaming == state.isNotRoaming;
            }
        }
    }

    /**
     * Each flag counts as 1 or 0 and is folded in as ((c*31 + v)*31 + m)*31 + r. With all four
     * true, that gives ((31 + 1)*31 + 1)*31 + 1 = 30784. The conditionals leave each 0 or 1
     * unchanged.
     */
    public int hashCode() {
        int connected = this.isConnected ? 1 : 0;
        int result = (connected != 0 ? 1 : connected) * 31;
        int validated = this.isValidated ? 1 : 0;
        result = (result + (validated != 0 ? 1 : validated)) * 31;
        int metered = this.isMetered ? 1 : 0;
        result = (result + (metered != 0 ? 1 : metered)) * 31;
        int notRoaming = this.isNotRoaming ? 1 : 0;
        return result + (notRoaming == 0 ? notRoaming : 1);
    }

    public String toString() {
        // The builder gets the first three flags here. The helper receives it together with the
        // last flag and the closing ')'.
        return CoroutineAndStringHelpers.appendBoolAndChar(
            new StringBuilder("NetworkState(isConnected=").append(this.isConnected).append(", isValidated=")
                .append(this.isValidated).append(", isMetered=").append(this.isMetered).append(", isNotRoaming="),
        this.isNotRoaming, ')');
    }
}
