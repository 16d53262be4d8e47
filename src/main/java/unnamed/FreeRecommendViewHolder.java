package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A row of the free page's recommended books, with its binding. */
public final class FreeRecommendViewHolder extends RecyclerView.ViewHolder {
    public ItemFreeRecommendBinding binding;

    public FreeRecommendViewHolder(View itemView) {
        super(itemView);
    }
}
