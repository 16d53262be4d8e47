/*
 * Row holder that keeps its ItemBinding and uses that binding's root view as the item view.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class BindingViewHolder2 extends RecyclerView.ViewHolder {
    public final ItemBinding binding;

    public BindingViewHolder2(ItemBinding adapterData) {
        super(adapterData.root);
        this.binding = adapterData;
    }
}
