/*
 * Base handler whose availability and key-match checks both answer false until overridden.
 */
package unnamed;

public abstract class InputHandler {
    public boolean isAvailable() {
        return false;
    }

    @SuppressWarnings("unused")
    public boolean matchesKeys(int[] keyEvents) {
        return false;
    }

}
