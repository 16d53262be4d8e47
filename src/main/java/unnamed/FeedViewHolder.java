/*
 * Row holder that keeps the item's binding and uses its root as the item view.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class FeedViewHolder extends RecyclerView.ViewHolder {
	public final FeedItemBinding binding;

	public FeedViewHolder(FeedItemBinding itemBinding) {
		super(itemBinding.root);
		this.binding = itemBinding;
	}
}
