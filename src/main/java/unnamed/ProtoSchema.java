/*
 * Contract for per-message protobuf lite operations. These are creating, merging, freezing and
 * checking messages, parsing them from a field reader, a stream or a byte range, and measuring and
 * comparing them.
 */
package unnamed;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;

import java.io.IOException;

public interface ProtoSchema {
    /**
     * Combines the fields of two message objects.
     */
    public void mergeFields(Object msg1, Object msg2);

    public void makeImmutable(Object msg);

    public boolean isInitialized(Object msg);

    public Object newInstance();

    public void mergeFromReader(MessageLite message, FieldReader input) throws IOException;

    public int getSerializedSize(AbstractMessageLite message);

    public void mergeFromStream(Object message, com.google.protobuf.s input, ExtensionRegistryLite extensionRegistry) throws IOException;

    public int getSerializedSizeLite(GeneratedMessageLite message);

    boolean equalsMessage(GeneratedMessageLite first, GeneratedMessageLite second);

    /**
     * Parses len bytes of data starting at off into message, and reports malformed input as
     * InvalidProtocolBufferException.
     */
    void parseFrom(Object message, byte[] data, int off, int len, ParseState state) throws InvalidProtocolBufferException;
}
