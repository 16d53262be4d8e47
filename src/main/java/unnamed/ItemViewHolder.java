/*
 * Recycler view holder that adds only a mutable ItemData field to its item view.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.ViewHolder {

    public ItemData data;

    public ItemViewHolder(View view) {
        super(view);
    }
}
