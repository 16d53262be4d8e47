package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The premium page's explore-free row (view type 4): category tabs over a grid of free books.
 * content is set right after the holder is made.
 */
public final class ExploreFreeViewHolder extends RecyclerView.ViewHolder {
    public WaitForFreeDetailBinding content;

    public ExploreFreeViewHolder(View itemView) {
        super(itemView);
    }
}
