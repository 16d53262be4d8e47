/*
 * RecyclerView holder that keeps a CategoryTabBinding and uses its root field as the item view.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class CategoryViewHolder2 extends RecyclerView.ViewHolder {

    public final CategoryTabBinding binding;

    public CategoryViewHolder2(CategoryTabBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
