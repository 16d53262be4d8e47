/*
 * Exposes the Kotlin function object that an implementation delegates to.
 */
package unnamed;

public interface FunctionDelegateProvider {
    kotlin.Function<?> getFunctionDelegate();
}
