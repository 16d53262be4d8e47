/*
 * Mutable record of a RecyclerView with a position, scroll offsets and a pending flag, holding no
 * behaviour of its own.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerViewState {

    public RecyclerView recyclerView;
    public int position;
    public int scrollX;
    public int scrollY;
    public boolean pending;
}
