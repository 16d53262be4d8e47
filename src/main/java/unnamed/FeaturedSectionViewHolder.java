/*
 * A RecyclerView view holder for one featured section whose content scrolls sideways in a nested
 * list. The constructor stores the binding, the action listener, the span count, the selected-id
 * set and the title. It then sets up the inner RecyclerView once: horizontal layout, no focus, no
 * item animator, and a fixed spacing decoration.
 */
package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnonix.manga.explore.featured.FeaturedActionListener;

import java.util.LinkedHashSet;
import java.util.Set;

public final class FeaturedSectionViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {

    /**
     * Starts null; nothing in this class assigns it.
     */
    public ListAdapter2 adapter;
    
    public final Template4Binding binding;
    public final FeaturedActionListener callback;
    public final int spanCount;
    /**
     * The caller's LinkedHashSet is stored by reference, so the caller's later changes show
     * through here.
     */
    public final Set selectedIds;
    public final String title;


    public FeaturedSectionViewHolder(Template4Binding template4Binding,
                                      FeaturedActionListener featuredActionListener,
                                      int spanCount,
                                      LinkedHashSet selectedIds,
                                      String title) {
        super(template4Binding.root);
        this.binding = template4Binding;
        this.callback = featuredActionListener;
        this.spanCount = spanCount;
        this.selectedIds = selectedIds;
        this.title = title;
        // A spacing of 6dp converted to pixels for this view's display density, then used by the
        // item decoration.
        int spacing = ViewUtils.dpToPx(this.itemView, 6.0f);
        RecyclerView recyclerView = template4Binding.recyclerView;
        // Neither kind of focus is allowed on the inner list, so it can't take focus from the
        // outer list.
        recyclerView.setFocusable(false);
        recyclerView.setFocusableInTouchMode(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.itemView.getContext());
        // 0 is LinearLayoutManager.HORIZONTAL.
        linearLayoutManager.setOrientation(0);
        // When this list is nested in another RecyclerView, three of its items are prefetched
        // ahead of time.
        linearLayoutManager.setInitialPrefetchItemCount(3);
        recyclerView.setLayoutManager(linearLayoutManager);
        // With no item animator, data changes take effect without change animations.
        recyclerView.setItemAnimator(null);
        recyclerView.addItemDecoration(new SpacingDecoration(spacing, 1));
    }
}
