/*
 * Abstract serializable base encoded through ListElementSerializer, with one shared companion
 * instance.
 */
package unnamed;

@Serializable(
        with = ListElementSerializer.class
)
public abstract class ValueSerializable {
    public static final ValueSerializableCompanion Companion = new ValueSerializableCompanion();
}
