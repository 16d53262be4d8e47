/*
 * Contract for parsing an object from CodedInput with an extension lookup; malformed input throws
 * InvalidProtocolBufferException.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException;

public interface MessageParser {

    Object parse(CodedInput input, ExtensionLookup extensions) throws InvalidProtocolBufferException;
}
