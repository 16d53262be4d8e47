package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The premium page's free-access row (view type 2): a title, a subtitle and a grid of books. item is set right after the
 * holder is made.
 */
public final class FreeAccessViewHolder extends RecyclerView.ViewHolder {
    public ListBinding item;

    public FreeAccessViewHolder(View itemView) {
        super(itemView);
    }
}
