/*
 * Stateless singleton encoder that writes a rollout assignment as four named fields, always in
 * this order: the variant, the parameter key and the parameter value as objects, then the template
 * version as a long. The descriptors are shared static keys created once.
 */
package unnamed;

import java.io.IOException;

public final class RolloutAssignmentEncoder implements RecordMarker {

    public static final RolloutAssignmentEncoder INSTANCE = new RolloutAssignmentEncoder();

    public static final FieldDescriptor rolloutVariantKey = FieldDescriptor.of("rolloutVariant");
    public static final FieldDescriptor parameterKeyKey = FieldDescriptor.of("parameterKey");
    public static final FieldDescriptor parameterValueKey = FieldDescriptor.of("parameterValue");
    public static final FieldDescriptor templateVersionKey = FieldDescriptor.of("templateVersion");

    @Override
    public final void encode(Object obj, Object objectEncoderContext) throws IOException {
        // The casts require obj to be a RolloutAssignment and the context to be a FieldEncoder;
        // any other type throws ClassCastException before anything is written.
        Assignment assignment = (Assignment) obj;
        FieldEncoder fieldEncoderVar = (FieldEncoder) objectEncoderContext;
        ParameterKey parameterKey = ((RolloutAssignment) assignment).variant;
        fieldEncoderVar.encodeObject(rolloutVariantKey, parameterKey);
        RolloutAssignment rolloutAssignment = (RolloutAssignment) assignment;
        String str = rolloutAssignment.parameterKey;
        fieldEncoderVar.encodeObject(parameterKeyKey, str);
        fieldEncoderVar.encodeObject(parameterValueKey, rolloutAssignment.parameterValue);
        // The template version is the only field written with encodeLong; the other three go
        // through encodeObject.
        fieldEncoderVar.encodeLong(templateVersionKey, rolloutAssignment.templateVersion);
    }
}
