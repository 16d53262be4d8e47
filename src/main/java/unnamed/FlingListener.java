/*
 * Abstract fling hook that takes two int arguments and returns a boolean.
 */
package unnamed;

public abstract class FlingListener {
    public abstract boolean onFling(int i, int i10);
}
