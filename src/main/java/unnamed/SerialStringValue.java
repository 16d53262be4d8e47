/*
 * Base for values serialized through SerializerImpl, whose string form is always the subclass's
 * rawValue.
 */
package unnamed;

@SerializableWith(with = SerializerImpl.class)
public abstract class SerialStringValue extends ValueSerializable {
    public static final SerializerProvider Companion = new SerializerProvider();

    public abstract String rawValue();

    @Override
    public String toString() {
        return this.rawValue();
    }
}
