/*
 * Holds a protobuf message by passing it unchanged to the base constructor.
 */
package unnamed;

public final class ProtoMessageHolder extends ProtoHolderBase {
    public ProtoMessageHolder(androidx.datastore.preferences.protobuf.n proto) {
        super(proto);
    }
}
