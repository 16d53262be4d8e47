/*
 * Stands in as a member scope that resolves every lookup to error placeholders. Name sets are
 * empty, descriptor queries give an empty list, and named function, variable and classifier
 * queries yield error stubs. The only state is message, formatted once in the constructor from the
 * scope kind's debug template and the given arguments, and shown by toString.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;
import java.util.Set;

import kotlin.collections.EmptyList;
import kotlin.collections.EmptySet;
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor$Kind;
import kotlin.reflect.jvm.internal.impl.descriptors.Modality;
import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation;
import kotlin.reflect.jvm.internal.impl.types.error.ErrorEntity;
import kotlin.reflect.jvm.internal.impl.types.error.ErrorScopeKind;
import kotlin.reflect.jvm.internal.impl.types.error.ErrorTypeKind;
import com.elnonix.manga.libbase.util.ImageLoader;

public class ErrorScope implements DescriptorScope {

    public final String message;

    public ErrorScope(ErrorScopeKind kind, String... arguments) {
        // Calling getClass() on null throws NullPointerException, so a null kind fails here before
        // any formatting; the other methods check their arguments the same way.
        if (kind == null) {
            kind.getClass();
        }

        String template = kind.getDebugMessage();
        Object[] argumentsAsObjects = Arrays.copyOf(arguments, arguments.length);
        // Each argument fills the template's next format specifier in order. For example, a
        // template "%s in %s" with "foo" and "Bar" gives "foo in Bar". Too few arguments for the
        // specifiers makes String.format throw MissingFormatArgumentException.
        this.message = String.format(template, Arrays.copyOf(argumentsAsObjects, argumentsAsObjects.length));
    }

    @Override
    public Set getFunctionNames() {
        return EmptySet.INSTANCE;
    }

    @Override
    public Collection getContributedVariables(
            SymbolName name,
            NoLookupLocation location) {

        if (name == null) {
            name.getClass();
        }

        if (location == null) {
            location.getClass();
        }

        // Variables reuse the classifier result, so this returns the static ERROR_CLASSIFIER_NAMES
        // set rather than anything built for name.
        return createErrorClassifiers(name, location);
    }

    @Override
    public Snapshot getContributedClassifier(SymbolName name,
                                             NoLookupLocation location) {

        if (name == null) {
            name.getClass();
        }

        if (location == null) {
            location.getClass();
        }

        String debugMessage = ErrorEntity.ERROR_CLASS.getDebugText();
        // A new ErrorClassStub is made on each call, named by putting name into the ERROR_CLASS
        // debug text template.
        return new ErrorClassStub(
                SymbolName.of(String.format(debugMessage, name)));
    }

    @Override
    public Collection getContributedDescriptors(
            ScopeKindFilter kindFilter,
            ValueTransform nameFilter) {

        // Only kindFilter is null-checked; the answer is an empty list for any filters.
        if (kindFilter == null) {
            kindFilter.getClass();
        }

        return EmptyList.INSTANCE;
    }

    @Override
    public Set getClassifierNames() {
        return EmptySet.INSTANCE;
    }

    @Override
    public Set getVariableNames() {
        return EmptySet.INSTANCE;
    }

    @Override
    public Collection getContributedFunctions(
            SymbolName name,
            NoLookupLocation location) {

        if (name == null) {
            name.getClass();
        }

        if (location == null)  {
            location.getClass();
        }

        return createErrorFunctions(name, location);
    }

    public Set createErrorFunctions(
            SymbolName name,
            NoLookupLocation location) {

        if (name == null) {
            name.getClass();
        }

        if (location == null) {
            location.getClass();
        }

        // Each call builds a fresh function stub; requireNonNull throws if
        // ErrorScopeFactory.errorModule is null.
        FunctionStub errorFunction = new ErrorFunctionStub(
                Objects.requireNonNull(ErrorScopeFactory.errorModule),
                null,
                ImageLoader.EMPTY,
                SymbolName.of(ErrorEntity.ERROR_FUNCTION.getDebugText()),
                CallableMemberDescriptor$Kind.DECLARATION,
                Defaults2.DEFAULT_INSTANCE);

        EmptyList emptyList = EmptyList.INSTANCE;
        // initialize gets empty lists for its three list arguments, the RETURN_TYPE_FOR_FUNCTION
        // error type, OPEN modality and Visibility2.DEFAULT.
        errorFunction.initialize(
                null, null, emptyList, emptyList, emptyList,
                ErrorScopeFactory.createErrorType(ErrorTypeKind.RETURN_TYPE_FOR_FUNCTION),
                Modality.OPEN,
                Visibility2.DEFAULT);

        return AppRuntime.setOf(errorFunction);
    }

    public Set createErrorClassifiers(
            SymbolName name,
            NoLookupLocation location) {

        if (name == null) {
            name.getClass();
        }

        if (location == null) {
            location.getClass();
        }

        return ErrorScopeFactory.ERROR_CLASSIFIER_NAMES;
    }

    @Override
    public String toString() {
        return "ErrorScope{" + message + "}";
    }
}
