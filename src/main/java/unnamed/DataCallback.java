/*
 * A callback for a change to all the data, or to one item at an index together with its new data.
 */
package unnamed;

public interface DataCallback {
    void onDataChanged();

    void onItemChanged(int index, Object data);
}
