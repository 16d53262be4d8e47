/*
 * Holds one public, non-final static int named androidx_startup.
 */
package unnamed;

public abstract class StringIds {
    public static int androidx_startup = 2131886172;
}
