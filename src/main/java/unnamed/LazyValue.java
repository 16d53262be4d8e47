/*
 * Declares two abstract methods: getValue returns an Object and isInitialized returns a boolean.
 */
package unnamed;

public interface LazyValue {
    Object getValue();

    boolean isInitialized();
}
