/*
 * Holds a banner item binding for a RecyclerView, using its root view as the item view.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class BannerViewHolder extends RecyclerView.ViewHolder {
    public final BannerItemBinding binding;

    public BannerViewHolder(BannerItemBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
