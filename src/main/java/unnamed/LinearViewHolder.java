package unnamed;


import com.elnonix.manga.databinding.ItemComicsReaderInfoBinding;
import android.widget.LinearLayout;

/**
 * RecyclerView holder that keeps the reader-info item binding, so its child views can be reached
 * when binding data.
 */
public final class LinearViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final ItemComicsReaderInfoBinding binding;

    public LinearViewHolder(ItemComicsReaderInfoBinding itemComicsReaderInfoBinding) {
        // The cast requires the binding's root to be a LinearLayout. Any other root type throws
        // ClassCastException.
        super((LinearLayout) itemComicsReaderInfoBinding.root);
        this.binding = itemComicsReaderInfoBinding;
    }
}
