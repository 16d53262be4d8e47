/*
 * Annotation that carries a protobuf field tag and its integer encoding, which is DEFAULT unless
 * set.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf;

public abstract @interface ProtoField
{

    public abstract Protobuf.IntEncoding intEncoding() default Protobuf.IntEncoding.DEFAULT;

    public abstract int tag();
}
