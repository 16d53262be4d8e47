/*
 * RecyclerView holder for a recent-read item; it keeps the binding and uses the binding's
 * RelativeLayout root as the item view.
 */
package unnamed;

import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class RelativeViewHolder extends RecyclerView.ViewHolder
{
    public final ItemRecentReadBinding binding;
    
    public RelativeViewHolder(final ItemRecentReadBinding binding) {
        super((RelativeLayout)binding.root);
        this.binding = binding;
    }
}
