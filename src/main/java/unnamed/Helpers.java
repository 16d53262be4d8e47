/*
 * Holds one shared image decoder, created when this class is first loaded.
 */
package unnamed;

public abstract class Helpers {
    public static final AppImageDecoder imageDecoder = new AppImageDecoder();
}
