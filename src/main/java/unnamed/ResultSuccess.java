/*
 * A success result carrying a DefaultConfig; equality and hash code depend only on the exact class
 * and outputData.
 */
package unnamed;

public final class ResultSuccess extends LoaderFactory {
    /**
     * Must be non-null, since equals and hashCode call methods on it.
     */
    public final DefaultConfig outputData;

    public ResultSuccess(DefaultConfig outputData) {
        this.outputData = outputData;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other != null && ResultSuccess.class == other.getClass()) {
            ResultSuccess that = (ResultSuccess) other;
            return this.outputData.equals(that.outputData);
        } else {
            return false;
        }
    }

    public final int hashCode() {
        return ResultSuccess.class.getName().hashCode() * 31 + this.outputData.hashCode();
    }

    public final String toString() {
        return "Success {mOutputData=" + this.outputData + '}';
    }
}
