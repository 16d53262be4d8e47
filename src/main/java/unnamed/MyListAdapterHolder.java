package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The premium page's last row (view type 100): the privileges list with the feedback entry. item
 * is set right after the holder is made.
 */
public final class MyListAdapterHolder extends RecyclerView.ViewHolder {
    public AdContainerBinding item;

    public MyListAdapterHolder(View itemView) {
        super(itemView);
    }
}
