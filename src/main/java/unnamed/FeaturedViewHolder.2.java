/*
 * Row holder that keeps its binding, listener, column count, selection set and tab key. It
 * configures the binding's nested RecyclerView once, in the constructor.
 */
package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnonix.manga.explore.featured.FeaturedActionListener;

import java.util.LinkedHashSet;
import java.util.Set;

public final class FeaturedViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final Template4Binding binding;
    public final FeaturedActionListener adapter;
    public final int spanCount;
    public final Set selectedIds;
    public final String tabKey;

    public FeaturedViewHolder(
            Template4Binding binding,
            FeaturedActionListener adapter,
            int spanCount,
            LinkedHashSet selectedIds,
            String tabKey) {
        // super must run first: it sets itemView, whose Context the grid below needs.
        super(binding.root);
        this.binding = binding;
        this.adapter = adapter;
        this.spanCount = spanCount;
        // Stores the caller's set itself, not a copy, so selection changes made elsewhere are seen
        // here.
        this.selectedIds = selectedIds;
        this.tabKey = tabKey;

        RecyclerView recyclerView = binding.recyclerView;
        recyclerView.setFocusable(false);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setHasFixedSize(true);
        // The nested grid is built with two columns.
        recyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 2));
        // With a null item animator, item changes appear without animation.
        recyclerView.setItemAnimator(null);
    }
}
