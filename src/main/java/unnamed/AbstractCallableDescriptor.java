/*
 * Base for callable descriptors that supply their original, return type, value parameters,
 * extension flag and annotation target. It also defines annotation lookup, equality and a cached
 * hash on top of them. Equality looks only at the extension flag and the return type. The hash
 * mixes the original, the parameter list and the extension flag.
 */
package unnamed;

import java.util.List;

public abstract class AbstractCallableDescriptor implements HasAnnotations, TypeMarker {
    // Cached hash code; 0 until first computed.
    public int cachedHashCode;

    public abstract ParameterizedMember2 getOriginal();

    public abstract e13 getSource();

    public abstract AnnotationSet getAnnotationsTarget();

    public abstract TypeRefiner getReturnType();

    public abstract AbstractCallableDescriptor substitute(om2 value);

    public abstract boolean isExtension();

    public abstract List getValueParameters();

    @Override
    public final AnnotationGroup getAnnotations() {
        return AnnotationsAttributes.getAnnotationsOrEmpty(getAnnotationsTarget());
    }

    @Override
    public final boolean equals(Object obj) {
        boolean equal = true;
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AbstractCallableDescriptor)) {
            return false;
        }
        // Identity and type were handled above; any other descriptor is unequal if the extension
        // flags differ or the return types differ under the default equality context.
        if (isExtension() != ((AbstractCallableDescriptor) obj).isExtension() || !DescriptionFormatter.typesEqual(EqualityContext.DEFAULT, getReturnType(), ((AbstractCallableDescriptor) obj).getReturnType())) {
            equal = false;
        }
        return equal;
    }

    @Override
    public final int hashCode() {
        // Zero means not yet computed, so a hash that really comes out as 0 is recomputed on every
        // call.
        int i = this.cachedHashCode;
        if (i != 0) {
            return i;
        }
        // When k62.o accepts this descriptor, the identity-based Object hash is used instead of
        // the structural one.
        if (k62.o(this)) {
            i = super.hashCode();
        } else {
            // Structural hash is ((original * 31) + parameters) * 31 + 1 for an extension, or + 0
            // otherwise; e.g. original 2 and parameters 5 on an extension give (62 + 5) * 31 + 1 =
            // 2078.
            int hashCode = getOriginal().hashCode() * 31;
            int hashCode2 = getValueParameters().hashCode() + hashCode;
            i = (hashCode2 * 31) + (isExtension() ? 1 : 0);
        }
        this.cachedHashCode = i;
        return i;
    }
}
