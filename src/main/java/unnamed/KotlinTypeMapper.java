/*
 * Function object whose branch is chosen by a kind fixed at construction; both branches draw on
 * the owner's built-ins. Kind 0 turns a context's type into an invariant projection of the owner's
 * default type. Any other kind looks up a name as a class in the built-in package scope and
 * returns it as a class descriptor.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation;
import kotlin.reflect.jvm.internal.impl.types.Variance;

public final class KotlinTypeMapper implements ValueTransform {
    public final int kind;
    public final BuiltInsOwner owner;

    @Override
    public final Object invoke(Object value) {
        int kind = this.kind;
        BuiltInsOwner owner = this.owner;
        switch(kind) {
            case 0:
                RequestContext context = (RequestContext)value;
                return context.getType().createProjection(owner.getDefaultType(), Variance.INVARIANT);
            default:
                SimpleName name = (SimpleName)value;
                BuiltInModule module = owner.getModule();
                PackagePath path = BuiltInNames.BUILT_IN;
                // Classifiers are resolved in the member scope of the built-in package, and a
                // missing scope is reported through the owner's failure hook.
                ClassifierScope scope = module.resolvePackage(path).memberScope;
                Node result = null;
                if (scope == null) {
                    BuiltInsOwner.fail(11);
                    throw null;
                }

                // The lookup is tagged as coming from built-ins rather than from a tracked source
                // location.
                Snapshot classifier = scope.getContributedClassifier(name, NoLookupLocation.FROM_BUILTINS);
                if (classifier != null) {
                    // A classifier that is found but is not a class descriptor raises an assertion
                    // failure instead of giving a null result.
                    if (!(classifier instanceof Node)) {
                        throw new AssertionError("Must be a class descriptor " + name + ", but was " + classifier);
                    }

                    result = (Node)classifier;
                } else {
                    // A name absent from the scope is reported together with its full built-in
                    // path.
                    ThrowHelper.throwAssertionPair("Built-in class ", path.child(name), " is not found");
                }

                return result;
        }
    }

    public KotlinTypeMapper(BuiltInsOwner owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
