/*
 * Reads one length-prefixed message from a stream and rejects messages that are not fully
 * initialized. parseDelimitedFrom decodes the varint length, parses the following bytes through a
 * CodedInput, checks that parsing stopped at the end of input, and then runs checkInitialized on
 * the result. Checked protobuf exceptions from any step are rethrown through sneakyThrow, so the
 * method declares none.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException;
import kotlin.reflect.jvm.internal.impl.protobuf.UninitializedMessageException;

public abstract class AbstractMessageParser implements MessageParser {
    static {
        ExtensionTable registry = ExtensionTable.DEFAULT;
    }

    /**
     * A null message passes. An uninitialized one becomes an InvalidProtocolBufferException that
     * carries the message as its unfinished message. BaseMessage instances build the underlying
     * exception themselves, and other messages get a plain UninitializedMessageException.
     */
    public static void checkInitialized(Message2 message2) throws InvalidProtocolBufferException {
        if (message2 == null) {
            return;
        } else {
            if (!message2.isInitialized()) {
                throw (message2 instanceof BaseMessage ? ((BaseMessage)message2).newUninitializedMessageException() :  new UninitializedMessageException(message2)).asInvalidProtocolBufferException().setUnfinishedMessage(message2);
            } else {
                return;
            }
        }
    }

    public final Message2 parseDelimitedFrom(InputStream inputStream, ExtensionTable bf) {
        try {
            Message2 message;
            parse: {
                int i;
                try {
                    i = inputStream.read();
                    // End of stream before the first prefix byte is not an error: the method
                    // returns null, and checkInitialized lets null through.
                    if (i == -1) {
                        message = null;
                        break parse;
                    }

                    // the message is prefixed by its length as a varint
                    if ((i & 0x80) != 0) {
                        // Keeps the low seven bits and adds each later byte's seven bits at shift
                        // k; for example, bytes 0xAC 0x02 give 0x2C | (0x02 << 7) = 300.
                        i &= 0x7F;
                        int k = 7;
                        varint: while (true) {
                            // From shift 32 on, bytes are only read and dropped until one lacks
                            // the continuation bit, so the length keeps its low 32 bits; if ten
                            // bytes in total still end with that bit set, the varint is malformed.
                            if (k >= 32) {
                                for (; k < 64; k += 7) {
                                    int l = inputStream.read();
                                    if (l == -1) {
                                        throw InvalidProtocolBufferException.truncatedMessage();
                                    }
                                    if ((l & 0x80) == 0) {
                                        break varint;
                                    }
                                }
                                throw InvalidProtocolBufferException.malformedVarint();
                            }
                            int l1 = inputStream.read();
                            // A stream that ends inside the prefix is reported as truncated, not
                            // as an empty result.
                            if (l1 == -1) {
                                throw InvalidProtocolBufferException.truncatedMessage();
                            }
                            i |= (l1 & 0x7F) << k;
                            if ((l1 & 0x80) == 0) {
                                break;
                            }
                            k += 7;
                        }
                    }
                } catch (IOException ioException) {
                    throw new InvalidProtocolBufferException(ioException.getMessage());
                }

                LimitedInputStream limitedInput = new LimitedInputStream(inputStream, i);
                CodedInput codedInput = new CodedInput(limitedInput);
                message = (Message2)parseFrom(codedInput, bf);
                try {
                    // A nonzero lastTag means parsing stopped on a tag rather than at the end of
                    // the prefixed bytes; the partly parsed message is attached to the exception.
                    if (codedInput.lastTag != 0) {
                        throw InvalidProtocolBufferException.invalidEndTag();
                    }
                } catch (InvalidProtocolBufferException invalidProtocolBufferException) {
                    throw invalidProtocolBufferException.setUnfinishedMessage(message);
                }
            }
            checkInitialized(message);
            return message;
        } catch (Throwable thrown) {
            // sneakyThrow never returns; its RuntimeException return type only lets this line be
            // written as a throw.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
