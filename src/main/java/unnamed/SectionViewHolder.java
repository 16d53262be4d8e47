/*
 * View holder whose item view is the binding's root layout, keeping the binding for later binding.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class SectionViewHolder extends RecyclerView.ViewHolder {

    public final ItemBinding4 binding;

    public SectionViewHolder(ItemBinding4 binding) {
        super(binding.rootLayout);
        this.binding = binding;
    }
}
