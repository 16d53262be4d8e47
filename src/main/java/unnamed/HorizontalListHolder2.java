/*
 * Holds one list row whose content is a nested, horizontally scrolling list. Each holder owns its
 * own DailyFreeAdapter3, wired to the row's RecyclerView once in the constructor, so binders only
 * need to give data to adapter.
 */
package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class HorizontalListHolder2 extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final ItemBinding2 binding;
    public final DailyFreeAdapter3 adapter = new DailyFreeAdapter3();

    public HorizontalListHolder2(ItemBinding2 itemBinding) {
        super(itemBinding.root);
        this.binding = itemBinding;
        RecyclerView recyclerView = itemBinding.recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(this.adapter);
    }
}
