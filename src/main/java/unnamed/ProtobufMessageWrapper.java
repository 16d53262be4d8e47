/*
 * Final class that passes a protobuf message straight to ProtobufWrapperBase and adds nothing
 * else.
 */
package unnamed;

public final class ProtobufMessageWrapper extends ProtobufWrapperBase {

    public ProtobufMessageWrapper(androidx.datastore.preferences.protobuf.n protoMessage) {
        super(protoMessage);
    }
}
