package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The premium page's hot picks row (view type 1): a title, a subtitle and a grid of books. item is set right after the
 * holder is made.
 */
public final class HotPicksViewHolder extends RecyclerView.ViewHolder {
    public ListBinding item;

    public HotPicksViewHolder(View itemView) {
        super(itemView);
    }
}
