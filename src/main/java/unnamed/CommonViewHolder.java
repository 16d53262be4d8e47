package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The premium page's common book section (view type 3): a title, a subtitle and a grid of books. item is set right after the
 * holder is made.
 */
public final class CommonViewHolder extends RecyclerView.ViewHolder {
    public ListBinding item;

    public CommonViewHolder(View itemView) {
        super(itemView);
    }
}
