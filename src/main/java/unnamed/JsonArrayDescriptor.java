/*
 * Describes a JSON array to the serialization layer as a list whose single element descriptor
 * comes from the list element serializer. Name lookup, element annotations and element descriptors
 * are passed to a wrapped collection descriptor. Element count, names, kind, nullability and the
 * inline flag are fixed answers given here. One shared instance is built in the static block.
 */
package unnamed;

import java.util.List;
import java.util.Objects;

import kotlin.collections.EmptyList;

public final class JsonArrayDescriptor implements ElementCallback {
    public static final JsonArrayDescriptor instance;

    public static final String SERIAL_NAME;
    public final CollectionDescriptor delegate;

    static {
        JsonArrayDescriptor jsonArrayDescriptor = new JsonArrayDescriptor();
        instance = jsonArrayDescriptor;
        SERIAL_NAME = "kotlinx.serialization.json.JsonArray";
    }

    public JsonArrayDescriptor() {
        ListElementSerializer elementSerializer = ListElementSerializer.INSTANCE;
        this.delegate = new CollectionDescriptor(Objects.requireNonNull(elementSerializer.getDescriptor()), 1);
    }

    public final int indexOf(String str) {
        return this.delegate.indexOf(str);
    }

    public final boolean isOptionalAt(int index) {
        this.delegate.isOptionalAt(index);
        // The delegate is called, but false is returned whatever it answers, so no element is
        // reported as optional.
        return false;
    }

    public final int elementCount() {
        this.delegate.getClass();
        return 1;
    }

    public final String nameAt(int index) {
        this.delegate.getClass();
        // Element names are the decimal index, so index 3 is named "3".
        return String.valueOf(index);
    }

    public final List annotationsAt(int index) {
        return this.delegate.annotationsAt(index);
    }

    public final ElementCallback descriptorAt(int index) {
        return this.delegate.descriptorAt(index);
    }

    public final List getAnnotations() {
        this.delegate.getClass();
        return EmptyList.INSTANCE;
    }

    public final BindingBase getKind() {
        this.delegate.getClass();
        return DescriptorKinds.LIST;
    }

    public final String serialName() {
        return SERIAL_NAME;
    }

    public final boolean isNullable() {
        this.delegate.getClass();
        return false;
    }

    public final boolean isInline() {
        this.delegate.getClass();
        return false;
    }
}
