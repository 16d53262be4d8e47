/*
 * Result value whose output data is always the shared default config instance set at construction.
 * Equality needs the exact same class and equal output data, and hashCode mixes the class name's
 * hash with the output data's hash so that equal instances hash alike.
 */
package unnamed;

public final class FailureResult extends LoaderFactory {
    public final DefaultConfig outputData;

    public FailureResult() {
        super();
        DefaultConfig defaultConfig = DefaultConfig.defaultInstance;
        this.outputData = defaultConfig;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            // A null argument maps to a null class, so the class comparison returns false instead
            // of throwing.
            Class otherClass = other != null ? other.getClass() : null;
            if (FailureResult.class == otherClass) {
                return this.outputData.equals(((FailureResult) other).outputData);
            } else {
                return false;
            }
        }
    }

    @Override
    public final int hashCode() {
        return FailureResult.class.getName().hashCode() * 31 + this.outputData.hashCode();
    }

    @Override
    public final String toString() {
        return "Failure {mOutputData=" + this.outputData + "}";
    }
}
