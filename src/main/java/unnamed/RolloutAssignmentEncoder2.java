/*
 * Stateless singleton encoder that writes a rollout assignment through the supplied field encoder
 * as two named fields, rolloutId and then variantId.
 */
package unnamed;

import java.io.IOException;

public final class RolloutAssignmentEncoder2 implements RecordMarker {
    public static final RolloutAssignmentEncoder2 INSTANCE = new RolloutAssignmentEncoder2();
    public static final FieldDescriptor rolloutIdKey = FieldDescriptor.of("rolloutId");
    public static final FieldDescriptor variantIdKey = FieldDescriptor.of("variantId");

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // The value must be a RolloutAssignmentImpl and the context a FieldEncoder; any other type
        // throws ClassCastException.
        RolloutAssignment assignment = (RolloutAssignment) obj;
        FieldEncoder fieldEncoder = (FieldEncoder) obj2;
        fieldEncoder.encodeObject(rolloutIdKey, ((RolloutAssignmentImpl) assignment).rolloutId);
        fieldEncoder.encodeObject(variantIdKey, ((RolloutAssignmentImpl) assignment).variantId);
    }
}
