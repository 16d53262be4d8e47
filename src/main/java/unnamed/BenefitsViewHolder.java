package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One gift bag in the premium header's benefit strip. binding is set right after the holder is
 * made.
 */
public final class BenefitsViewHolder extends RecyclerView.ViewHolder {
    public ItemComicsReaderBinding binding;

    public BenefitsViewHolder(View itemView) {
        super(itemView);
    }
}
