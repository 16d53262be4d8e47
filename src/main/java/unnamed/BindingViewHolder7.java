/*
 * RecyclerView holder that keeps an ItemBinding3 and uses its rootView as the item view.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class BindingViewHolder7 extends RecyclerView.ViewHolder {
    public final ItemBinding3 binding;

    public BindingViewHolder7(ItemBinding3 itemBinding) {
        super(itemBinding.rootView);
        this.binding = itemBinding;
    }
}
