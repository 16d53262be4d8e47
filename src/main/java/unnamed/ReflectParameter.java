/*
 * Fixed description of one function parameter for Kotlin reflection. The constructor stores its
 * arguments in final fields, each getter returns its field unchanged, and vararg and noinline are
 * always false.
 */
package unnamed;

import kotlin.reflect.KParameter;

import org.jetbrains.annotations.NotNull;

public final class ReflectParameter extends ParameterBase {

    /**
     * No argument is checked: position goes out through getIndex as given, and the name carries no
     * null annotation.
     */
    public ReflectParameter(CallableDescriptor callable, String paramName, @NotNull KotlinType type, int position, @NotNull KParameter.Kind kind, boolean optional) {
        super();
        this.callable = callable;
        this.paramName = paramName;
        this.type = type;
        this.position = position;
        this.kind = kind;
        this.optional = optional;
    }

    /**
     * The stored CallableDescriptor is returned under its CallableBase type.
     */
    @Override
    public final CallableBase getCallable() {
        return callable;
    }

    @Override
    public final int getIndex() {
        return position;
    }


    @Override
    public final String getName() {
        return paramName;
    }

    @NotNull
    @Override
    public final KParameter.Kind getKind() {
        return kind;
    }

    @NotNull
    @Override
    public final KotlinType getType() {
        return type;
    }

    @Override
    public final boolean isOptional() {
        return optional;
    }

    @Override
    public final boolean isVararg() {
        return false;
    }

    @Override
    public final boolean isNoinline() {
        return false;
    }

    public final CallableDescriptor callable;

    public final String paramName;
    @NotNull
    public final KotlinType type;
    public final int position;
    @NotNull
    public final KParameter.Kind kind;
    public final boolean optional;
}
