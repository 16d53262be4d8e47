/*
 * Presents a type alias declaration as a ParameterizedMember2 and reads every answer from the
 * wrapped declaration.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

public final class TypeAliasTypeConstructor implements ParameterizedMember2 {

    public final TypeAliasDeclaration typeAliasDescriptor;

    public TypeAliasTypeConstructor(TypeAliasDeclaration typeAliasDescriptor) {
        this.typeAliasDescriptor = typeAliasDescriptor;
    }

    @Override
    public final TypeConstructor getOwner() {
        return kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.a.e(this.typeAliasDescriptor);
    }

    @Override
    public final Collection getExceptionTypes() {
        // The supertypes of the alias's underlying type, reached through its constructor, serve as
        // the result.
        Collection collection = this.typeAliasDescriptor.getUnderlyingType().getConstructor().getSupertypes();
        return collection;
    }

    @Override
    public final List getParameters() {
        TypeAliasDeclaration typeAlias = this.typeAliasDescriptor;
        List list = typeAlias.typeConstructorParameters;
        // The parameter list must be set on the declaration before this is called. A null list
        // goes to ObjectUtils.throwUninitialized, and throw null raises a NullPointerException if
        // that call returns.
        if (list != null) {
            return list;
        }
        ObjectUtils.throwUninitialized("typeConstructorParameters");
        throw null;
    }

    @Override
    public final ClassDescriptor getAnnotations() {
        // The declaration itself is returned as the annotations.
        return this.typeAliasDescriptor;
    }

    @Override
    public final boolean isSynthetic() {
        return true;
    }

    @Override
    public final String toString() {
        return "[typealias " + this.typeAliasDescriptor.getName().asString() + "]";
    }
}
