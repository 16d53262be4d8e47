/*
 * RecyclerView holder whose item view is the binding's root, keeping the binding public for later
 * data binding.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding view holder.
 */
public final class BindingViewHolder9
  extends RecyclerView.ViewHolder
{
  public final ItemBinding binding;

  public BindingViewHolder9(ItemBinding binding) {
    super(binding.root);
    this.binding = binding;
  }
}
