package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** A daily-free header-only row (the waterfall's title). */
public final class SectionHeaderHolder extends RecyclerView.ViewHolder {
    public final ItemBinding2 binding;

    public SectionHeaderHolder(ItemBinding2 itemBinding) {
        super(itemBinding.root);
        this.binding = itemBinding;
    }
}
