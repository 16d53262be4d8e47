/*
 * An abstract base that adds nothing to CallbackInterface; concrete subclasses implement its
 * abstract methods.
 */
package unnamed;

public abstract class ListenerBase implements CallbackInterface {
}
