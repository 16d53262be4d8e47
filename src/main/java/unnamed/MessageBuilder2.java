/*
 * Builder contract for protobuf-style messages: merge fields from coded input using an extension
 * lookup, then build.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException;

public interface MessageBuilder2 extends Cloneable, Initializable {
    MessageBuilder2 mergeFrom(CodedInput codedInput, ExtensionLookup extensionLookup) throws InvalidProtocolBufferException;

    Message2 build();
}
