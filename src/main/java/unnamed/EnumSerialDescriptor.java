/*
 * Describes an enum for serialization. It reports the DEFAULT kind, answers element lookups from
 * an array built by EnumElementDescriptorsProvider, and compares by kind, serial name and element
 * names.
 */
package unnamed;

public final class EnumSerialDescriptor extends JsonPropertyWriter {

    public final DefaultBindingHolder kind = DefaultBindingHolder.DEFAULT;

    public final LazyValue elementDescriptors;

    public EnumSerialDescriptor(String name, int elementsCount) {
        super(name, null, elementsCount);
        elementDescriptors = kotlin.a.a(new EnumElementDescriptorsProvider(elementsCount, name, this));
    }

    @Override
    public BindingBase getKind() {
        return kind;
    }

    @Override
    public ElementCallback getElementDescriptor(int index) {
        // An index outside the array throws ArrayIndexOutOfBoundsException.
        return ((ElementCallback[]) elementDescriptors.getValue())[index];
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // Any ElementCallback can be equal, not only this class, as long as it has the DEFAULT
        // kind, the same serial name and equal element names.
        if (!(other instanceof ElementCallback)) return false;
        ElementCallback that = (ElementCallback) other;
        return that.getKind() == DefaultBindingHolder.DEFAULT &&
                name.equals(that.getSerialName()) &&
                ObjectChecks.areEqual(BindingBase.elementNames(this), BindingBase.elementNames(that));
    }

    @Override
    public int hashCode() {
        int result = name.hashCode();
        ElementNameIterator iterator = new ElementNameIterator(this);
        // Names are mixed like a list hash that starts at 1; with no elements the result is
        // name.hashCode() * 31 + 1.
        int namesHash = 1;
        while (iterator.hasNext()) {
            String elementName = (String) iterator.next();
            namesHash = namesHash * 31 + (elementName != null ? elementName.hashCode() : 0);
        }
        return result * 31 + namesHash;
    }

    @Override
    public String toString() {
        return kotlin.collections.a.g1(new IndexedIterable(this, 3), ", ", name.concat("("), ")", null, 56);
    }

}
