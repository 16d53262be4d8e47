/*
 * Value object holding a rollout variant, a parameter key and value, and a template version, with
 * equality, hashing and text built from all four fields.
 */
package unnamed;

public final class RolloutAssignmentData extends Assignment {
    public final ParameterKey variant;
    public final String parameterKey;
    public final String parameterValue;
    public final long templateVersion;

    public RolloutAssignmentData(DefaultParameterKey rolloutVariant, String parameterKey, String parameterValue, long templateVersion) {
        this.variant = rolloutVariant;
        this.parameterKey = parameterKey;
        this.parameterValue = parameterValue;
        this.templateVersion = templateVersion;
    }

    @Override
    public final boolean equals(Object object) {
        // All fields must be non-null, because equals and hashCode call methods on them directly.
        if(object == this) {
            return true;
        }
        if(object instanceof Assignment) {
            RolloutAssignmentData rolloutAssignment = (RolloutAssignmentData)(Assignment)object;
            return this.variant.equals(rolloutAssignment.variant) && this.parameterKey.equals(rolloutAssignment.parameterKey) && this.parameterValue.equals(rolloutAssignment.parameterValue) && this.templateVersion == rolloutAssignment.templateVersion;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long version = this.templateVersion;
        // The hash is folded in the order variant, key, value, each step an XOR followed by a
        // multiply by 1000003; the version is folded to 32 bits by XORing its high half into its
        // low half, so 0x100000002 gives 1 ^ 2 = 3, and that result is XORed in last.
        return (int)(version ^ version >>> 0x20) ^ (((this.variant.hashCode() ^ 1000003) * 1000003 ^ this.parameterKey.hashCode()) * 1000003 ^ this.parameterValue.hashCode()) * 1000003;
    }

    @Override
    public final String toString() {
        // Only the fields' text forms are shown here, so two unequal objects can print alike when
        // their variants print the same.
        StringBuilder stringBuilder = new StringBuilder("RolloutAssignment{rolloutVariant=");
        stringBuilder.append(this.variant);
        stringBuilder.append(", parameterKey=");
        stringBuilder.append(this.parameterKey);
        stringBuilder.append(", parameterValue=");
        stringBuilder.append(this.parameterValue);
        stringBuilder.append(", templateVersion=");
        return BuilderUtils.finishWith(stringBuilder, this.templateVersion, "}");
    }
}
