/*
 * RecyclerView holder that keeps a CategoryTabBinding and uses the binding's root view as its item
 * view.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class BindingViewHolder6 extends RecyclerView.ViewHolder {
    public final CategoryTabBinding binding;

    public BindingViewHolder6(CategoryTabBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
