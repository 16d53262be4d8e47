/*
 * Abstract type-model value that holds an optional lazily cached producer and takes its equality,
 * hash and text form from shared helpers instead of its own fields. Subclasses supply the base
 * type, descriptor, flags and the copy methods that return adjusted instances.
 */
package unnamed;

public abstract class AbstractTemporalValue implements Annotatable, ComparableType, DescribedType, RenderableType, ReflectType {
    public final CachedSupplier delegateEntry;

    public abstract ReflectType baseType();

    public abstract ReflectDescriptor descriptor();

    public abstract boolean isLenient();

    public abstract boolean hasOffset();

    public abstract boolean isNormalized();

    public AbstractTemporalValue(ObjectSupplier producer) {
        // A producer that is already a CachedSupplier is kept as is, any other non-null producer
        // is wrapped by CachedValues.create, and null stays null.
        CachedSupplier entry = producer instanceof CachedSupplier ? (CachedSupplier) producer : null;
        CachedSupplier resolvedEntry;
        if (entry == null) {
            if (producer == null) {
                resolvedEntry = null;
            } else {
                resolvedEntry = CachedValues.create(null, producer);
            }
        } else {
            resolvedEntry = entry;
        }
        this.delegateEntry = resolvedEntry;
    }

    @Override
    public boolean equals(Object other) {
        // Anything that is not an AbstractTemporalValue is unequal; otherwise the comparison is
        // structural, through DescriptionFormatter.areEqual with the default checker.
        return other instanceof AbstractTemporalValue && DescriptionFormatter.areEqual(TypeCheckers.DEFAULT, this, (TypeModel) other);
    }

    @Override
    public int hashCode() {
        ClassifierRef classifier = getClassifier();
        int hashCode = classifier == null ? 0 : classifier.hashCode();
        int i = hashCode * 31;
        int hashCode2 = getArguments().hashCode();
        // 1231 and 1237 are what Boolean.hashCode gives for true and false; e.g. classifier hash
        // 2, argument hash 5, nullable gives ((2*31)+5)*31+1231 = 3308, and a null classifier
        // counts as 0.
        return (hashCode2 + i) * 31 + (isNullable() ? 1231 : 1237);
    }

    public abstract boolean isStrict();

    @Override
    public String toString() {
        return TypeRenderer.render(this, false);
    }

    public abstract AbstractTemporalValue normalized();

    public abstract AbstractTemporalValue withStrict(boolean strict);

    public abstract AbstractTemporalValue withLenient(boolean lenient);

    public abstract AbstractTemporalValue withoutOffset();
}
