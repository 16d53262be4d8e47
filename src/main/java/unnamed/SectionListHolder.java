package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** The daily-free continue row: a horizontal list of the books being read, with its own adapter. */
public final class SectionListHolder extends RecyclerView.ViewHolder {
    public final ItemBinding2 binding;
    public final DailyFreeAdapter2 adapter = new DailyFreeAdapter2(0);

    public SectionListHolder(ItemBinding2 itemBinding) {
        super(itemBinding.root);
        this.binding = itemBinding;
        RecyclerView recyclerView = itemBinding.recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }
}
