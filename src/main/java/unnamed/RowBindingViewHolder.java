package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class RowBindingViewHolder extends RecyclerView.ViewHolder {
    public final RowBinding binding;

    /**
     * The binding's root becomes the item view, and the binding is kept so binding code can reach
     * its child views.
     */
    public RowBindingViewHolder(RowBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
