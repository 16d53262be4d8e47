/*
 * Exposes an annotation's value arguments as descriptorsWithName, computed once on first access
 * through LazyValue backed by the components' storage.
 */
package unnamed

public class ResolvedArgumentsScope(compilerNode: AnnotationInstance, info: Info) : ArgumentsScope(info, compilerNode, Modifier.FINAL) {
    private val allValueArguments: Map<*, *> by LazyValue((info.components as ScopeComponents).storage, ValueInitializer(this, 25))

    override val descriptorsWithName: Map<*, *>
        get() = allValueArguments
}
