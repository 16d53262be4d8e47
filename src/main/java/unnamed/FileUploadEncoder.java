/*
 * Writes a files payload through a field encoder as two named fields, files and then orgId, both
 * read from the payload cast to FilesPayloadValue.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

public final class FileUploadEncoder implements RecordMarker {
    public static final FileUploadEncoder INSTANCE = new FileUploadEncoder();
    public static final FieldDescriptor FILES_KEY = FieldDescriptor.of("files");
    public static final FieldDescriptor ORG_ID_KEY = FieldDescriptor.of("orgId");

    @Override
    public final void encode(Object value, Object context) throws IOException {
        // Throws ClassCastException when value or context is of another type.
        FilesPayload payload = (FilesPayload) value;
        FieldEncoder fieldEncoder = (FieldEncoder) context;
        List files = ((FilesPayloadValue) payload).files;
        fieldEncoder.encodeObject(FILES_KEY, files);
        String orgId = ((FilesPayloadValue) payload).orgId;
        fieldEncoder.encodeObject(ORG_ID_KEY, orgId);
    }
}
