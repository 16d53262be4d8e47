package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds a row binding whose nested RecyclerView shows a new ItemListAdapter in a three-column
 * GridLayoutManager. Both are created for each holder, attached in the constructor and kept in
 * fields for later use.
 */
public final class GridHolder extends RecyclerView.ViewHolder {
    public final ItemBinding2 binding;
    public final ItemListAdapter adapter;
    public final GridLayoutManager layoutManager;

    public GridHolder(ItemBinding2 itemBinding2) {
        super(itemBinding2.root);
        this.binding = itemBinding2;
        this.adapter = new ItemListAdapter();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(itemBinding2.root.getContext(), 3);
        this.layoutManager = gridLayoutManager;
        RecyclerView recyclerView = itemBinding2.recyclerView;
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
    }
}
