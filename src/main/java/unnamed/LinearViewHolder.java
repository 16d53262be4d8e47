package unnamed;

import android.widget.LinearLayout;

public final class LinearViewHolder extends androidx.recyclerview.widget.y {
    public final ItemComicsReaderInfoBinding binding;

    public LinearViewHolder(ItemComicsReaderInfoBinding itemComicsReaderInfoBinding) {
        // The binding's root must be a LinearLayout, or the cast throws.
        super((LinearLayout) itemComicsReaderInfoBinding.root);
        this.binding = itemComicsReaderInfoBinding;
    }
}
