/*
 * Writes a file record as two named fields, filename then contents, through a TypedFormat output;
 * one shared INSTANCE and the static field descriptors serve every call.
 */
package unnamed;

import java.io.IOException;

public final class FileContentsEncoder implements RecordMarker {

    public static final FileContentsEncoder INSTANCE = new FileContentsEncoder();

    public static final FieldDescriptor FILENAME = FieldDescriptor.of("filename");

    public static final FieldDescriptor CONTENTS = FieldDescriptor.of("contents");

    @Override
    public final void encode(Object value, Object output) throws IOException {
        // The casts throw ClassCastException unless value is a FileEntry and output is a
        // TypedFormat.
        FileBase fileBase = (FileBase) value;
        TypedFormat typedFormat = (TypedFormat) output;
        String input = ((FileEntry) fileBase).filename;
        typedFormat.encodeObject(FILENAME, input);
        byte[] data = ((FileEntry) fileBase).contents;
        typedFormat.encodeObject(CONTENTS, data);
    }
}
