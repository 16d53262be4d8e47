/*
 * Callback for insert, move, remove and change events on a list, each carrying two ints.
 */
package unnamed;

public interface ListUpdateListener {
    void onInserted(int i, int i2);

    void onMoved(int i, int i2);

    void onRemoved(int i, int i2);

    void onChanged(int i, int i2);
}
