/*
 * List backed by the given array, where get reads elements[index] directly; EMPTY wraps a
 * zero-length array.
 */
package unnamed;

public final class ObjectArrayList extends BaseList {
    public static final ObjectArrayList EMPTY = new ObjectArrayList(new Object[0]);

    public final Object[] elements;

    public ObjectArrayList(Object[] objArr) {
        super(0, 0);
        this.elements = objArr;
    }

    @Override
    public final Object get(int index) {
        return this.elements[index];
    }
}
