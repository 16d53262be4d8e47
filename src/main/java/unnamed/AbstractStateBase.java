/*
 * Abstract subclass of CoroutineScopes that adds no members of its own.
 */
package unnamed;

public abstract class AbstractStateBase extends CoroutineScopes {
}
