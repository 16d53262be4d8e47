package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** One card of the daily-free continue list. */
public final class DailyFreeViewHolder extends RecyclerView.ViewHolder {
    public final ItemViewBinding binding;

    public DailyFreeViewHolder(ItemViewBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
