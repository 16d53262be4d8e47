/*
 * Row holder that keeps the row's view binding together with a listener, the row index, a string
 * key and a set, so code given the holder can reach all of them.
 */
package unnamed;


import com.elnonix.manga.databinding.ItemComicsReaderInfoBinding;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elnonix.manga.explore.featured.FeaturedActionListener;

import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;

public final class FeaturedViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final ItemComicsReaderInfoBinding binding;
    public final FeaturedActionListener item;
    public final int position;
    public final String key;
    /**
     * The set is stored by reference, not copied, so changes made by the creator or through this
     * field are visible to both.
     */
    public final Set selected;

    public FeaturedViewHolder(ItemComicsReaderInfoBinding itemComicsReaderInfoBinding0, FeaturedActionListener featuredActionListener0, int index, String key, LinkedHashSet linkedHashSet0) {
        super(itemComicsReaderInfoBinding0.getRoot());
        // Only the key and the set are null-checked. The listener may be null, and the binding is
        // dereferenced by getRoot before this line.
        Objects.requireNonNull(key);
        Objects.requireNonNull(linkedHashSet0);
        this.binding = itemComicsReaderInfoBinding0;
        this.item = featuredActionListener0;
        this.position = index;
        this.key = key;
        this.selected = linkedHashSet0;
    }
}
