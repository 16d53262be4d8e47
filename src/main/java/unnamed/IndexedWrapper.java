/*
 * Final IndexHolder subclass that forwards index upward and adds nothing else.
 */
package unnamed;

public final class IndexedWrapper extends IndexHolder {

    public IndexedWrapper(int index) {
        super(index);
    }
}
