/*
 * Abstract subclass of ScopedTaskBase that declares no members of its own.
 */
package unnamed;

public abstract class AbstractScopedTask extends ScopedTaskBase {}
