package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** A book card of FreeBookAdapter, holding its binding. */
public final class FreeBookViewHolder extends RecyclerView.ViewHolder {
    public final FeedItemBinding binding;

    public FreeBookViewHolder(FeedItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
