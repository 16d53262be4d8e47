/*
 * View holder that wraps the root of a TabCategoryBinding and keeps the binding for later use.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;
import com.elnonix.manga.databinding.TabCategoryBinding;

public final class RowBindingViewHolder extends RecyclerView.ViewHolder {
    public final TabCategoryBinding binding;

    public RowBindingViewHolder(TabCategoryBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
