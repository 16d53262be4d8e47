/*
 * Abstract CoroutineScopes subclass adding no members of its own.
 */
package unnamed;

public abstract class AbstractBase extends CoroutineScopes {
}
