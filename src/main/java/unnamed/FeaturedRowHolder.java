/*
 * Holds one featured section row whose inner RecyclerView scrolls horizontally. The constructor
 * keeps the binding, listener, position, title and expanded-id set, and configures the list once.
 */
package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnonix.manga.explore.featured.FeaturedActionListener;

import java.util.LinkedHashSet;
import java.util.Set;

public final class FeaturedRowHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final TabBinding binding;
    public final Set expandedIds;
    public final FeaturedActionListener listener;
    public final int position;
    public final String sectionTitle;

    public FeaturedRowHolder(TabBinding binding, FeaturedActionListener listener, int position, LinkedHashSet expandedIds, String sectionTitle) {
        super(binding.root);
        this.binding = binding;
        this.listener = listener;
        this.position = position;
        // Kept by reference, so additions made elsewhere to this set are seen here.
        this.expandedIds = expandedIds;
        this.sectionTitle = sectionTitle;
        // 6 dp and 16 dp are converted into pixels for this view's display before going to the
        // spacing decoration.
        int innerSpace = ViewUtils.dp2px(this.itemView, 6.0f);
        int edgeSpace = ViewUtils.dp2px(this.itemView, 16.0f);
        RecyclerView recyclerView = binding.recyclerView;
        // The nested list cannot take focus, either by key or by touch.
        recyclerView.setFocusable(false);
        recyclerView.setFocusableInTouchMode(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.itemView.getContext());
        // 0 is LinearLayoutManager.HORIZONTAL.
        linearLayoutManager.setOrientation(0);
        recyclerView.setLayoutManager(linearLayoutManager);
        // With no item animator, changes are applied without animation.
        recyclerView.setItemAnimator(null);
        recyclerView.addItemDecoration(new SpacingItemDecoration(innerSpace, edgeSpace, 1));
    }
}
