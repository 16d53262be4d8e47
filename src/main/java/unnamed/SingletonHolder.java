/*
 * Exposes a shared instance of itself and one shared HeldValue, both created when the class
 * initialises.
 */
package unnamed;

public final class SingletonHolder {

    public static final SingletonHolder INSTANCE = new SingletonHolder();

    public static final HeldValue valueInstance = new HeldValue();
}
