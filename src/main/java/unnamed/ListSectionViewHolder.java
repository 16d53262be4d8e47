/*
 * Holder for a list section whose nested RecyclerView is set up at construction: it cannot take
 * focus, is laid out vertically, and shares a recycled view pool supplied by the caller.
 */
package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnonix.manga.comics_reader.ReaderActionDelegate;

public final class ListSectionViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final ListItemBinding binding;
    public final ReaderActionDelegate adapter;

    public ListSectionViewHolder(ListItemBinding binding, ViewStateStore pool, ReaderActionDelegate adapter) {
        super(binding.rootLayout);
        this.binding = binding;
        this.adapter = adapter;
        // Both focus flags are cleared so that the nested list cannot take focus, even in touch
        // mode.
        binding.recyclerView.setFocusable(false);
        binding.recyclerView.setFocusableInTouchMode(false);
        RecyclerView recyclerView = binding.recyclerView;
        LinearLayoutManager manager = new LinearLayoutManager(binding.rootLayout.getContext());
        // Orientation 1 is LinearLayoutManager.VERTICAL.
        manager.setOrientation(1);
        recyclerView.setLayoutManager(manager);
        // Sharing the pool lets sections reuse each other's item views instead of inflating new
        // ones.
        binding.recyclerView.setRecycledViewPool(pool);
    }
}
