/*
 * Abstract BaseComponent subtype that declares no members of its own.
 */
package unnamed;

public abstract class AbstractComponent extends BaseComponent {
}
