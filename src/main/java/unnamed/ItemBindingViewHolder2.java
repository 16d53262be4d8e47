/*
 * View holder keeping the item binding whose root view it wraps.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemBindingViewHolder2 extends RecyclerView.ViewHolder {
    public final ItemComicsReaderBinding binding;

    public ItemBindingViewHolder2(ItemComicsReaderBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
