/*
 * Wraps a reflected constructor: getMember returns the constructor itself, and getTypeParameters
 * wraps each declared type variable in a TypeParameterAnnotations in declaration order, giving an
 * empty list for a non-generic constructor.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.Member;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;

public final class ReflectConstructorElement extends MemberAccessor implements GenericDeclaration2 {

    public final Constructor constructor;

    public ReflectConstructorElement(Constructor constructor) {
        this.constructor = constructor;
    }

    @Override
    public final Member getMember() {
        return this.constructor;
    }

    @Override
    public final ArrayList getTypeParameters() {
        TypeVariable[] typeParameters = this.constructor.getTypeParameters();
        ArrayList arrayList = new ArrayList(typeParameters.length);
        for (TypeVariable typeVariable : typeParameters) {
            arrayList.add(new TypeParameterAnnotations(typeVariable));
        }
        return arrayList;
    }
}
