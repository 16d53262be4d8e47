/*
 * Computes a value on demand for a reflected method, chosen by kind. Kind 0 returns the method's
 * type parameters. Kind 1 resolves its generic return type in the owner's type context. Any other
 * kind builds a caller object, which is supported only for static methods.
 */
package unnamed;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;

public final class ReflectionCallable implements ObjectSupplier {
    public final int kind;
    public final ReflectedMember member;

    public ReflectionCallable(ReflectedMember member, int kind) {
        this.kind = kind;
        this.member = member;
    }

    @Override
    public final Object invoke() {
        switch(kind) {
            case 0: {
                return this.member.getMethod().getTypeParameters();
            }
            case 1: {
                Type returnType = this.member.getMethod().getGenericReturnType();
                return Annotations.resolveType(returnType, kotlin.collections.b.T(), null, Annotations.typeContextOf(this.member.owner), false, null, 26);
            }
            default: {
                EmptySuspendFunction caller;
                // For a non-static method, the owner and message go to
                // throwIllegalArgumentWithMessage. The null assignment after it is reached only if
                // that call returns.
                if (Modifier.isStatic(this.member.getMethod().getModifiers())) {
                    Method method = this.member.getMethod();
                    // Members with an extra argument get a SpecialStaticCaller carrying that
                    // argument; all other static methods get a StaticMethodCaller.
                    if (Annotations.hasExtraArgument(this.member)) {
                        caller = new SpecialStaticCaller(method, false, Annotations.extraArgument(this.member));
                    } else {
                        caller = new StaticMethodCaller(method, false, 6, 2);
                    }
                } else {
                    ActionDispatcher.throwIllegalArgumentWithMessage(this.member.owner, "Only static Java methods are supported for now: ");
                    caller = null;
                }

                return caller;
            }
        }
    }
}
