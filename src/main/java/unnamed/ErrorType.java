/*
 * Represents an error member whose text is built once, in the constructor: the kind's debug
 * message is formatted with the given arguments, and that result is then formatted into the
 * ERROR_TYPE debug text. toString returns that text. The other overrides give fixed answers: the
 * lazily created ErrorOwner, empty exception and parameter lists, shared annotations, and false
 * for synthetic.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.reflect.jvm.internal.impl.types.error.ErrorEntity;
import kotlin.reflect.jvm.internal.impl.types.error.ErrorTypeKind;

public final class ErrorType implements ParameterizedMember2 {

    public final String[] args;

    public final ErrorTypeKind errorKind;

    public final String message;

    public ErrorType(ErrorTypeKind kind, String... formatParams) {
        this.errorKind = kind;
        this.args = formatParams;

        String debugText = ErrorEntity.ERROR_TYPE.getDebugText();
        String debugMessage = kind.getDebugMessage();

        Object[] copyOf = Arrays.copyOf(formatParams, formatParams.length);
        // Too few arguments for the message's placeholders make String.format throw; extra
        // arguments are ignored.
        String format = java.lang.String.format(debugMessage, Arrays.copyOf(copyOf, copyOf.length));

        final java.lang.String format2 = java.lang.String.format(debugText, Arrays.copyOf(new Object[]{format}, 1));

        this.message = format2;
    }

    @Override
    public final TypeConstructor getOwner() {
        return (ErrorOwner) ErrorOwner.lazyInstance.getValue();
    }

    @Override
    public final Collection getExceptionTypes() {
        return EmptyList.INSTANCE;
    }

    @Override
    public final List getParameters() {
        return EmptyList.INSTANCE;
    }

    @Override
    public final Snapshot getAnnotations() {
        return ErrorScopeFactory.annotations;
    }

    @Override
    public final boolean isSynthetic() {
        return false;
    }

    @Override
    public final java.lang.String toString() {
        return this.message;
    }
}
