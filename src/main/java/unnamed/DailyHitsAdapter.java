/*
 * Shows a list of items as one full-width section row that contains a three-column grid. The outer
 * adapter holds the list. When the section is bound, it pushes that list into one shared child
 * adapter, which the section's inner RecyclerView displays. A newly assigned list therefore
 * reaches the grid only when the section is bound again.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.R;

import java.util.List;

import kotlin.collections.EmptyList;

public final class DailyHitsAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {

    /**
     * Starts empty, so getItemCount reports no section until a non-empty list is assigned.
     */
    public List items = EmptyList.INSTANCE;

    public final HitsItemAdapter hitsAdapter = new HitsItemAdapter("2.122.5", 56);

    // one section row that holds every item
    @Override
    public int getItemCount() {
        return !this.items.isEmpty() ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder viewHolder, int position) {
        // In a staggered grid the section spans every column; other layout managers keep their
        // params unchanged.
        ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
        }
        HitsItemAdapter hitsItemAdapter = this.hitsAdapter;
        // Offset, data and cache are all reset before notifying, so the inner grid rebuilds from
        // the current list instead of keeping anything from an earlier bind; the position argument
        // is unused because there is only one section.
        hitsItemAdapter.offset = 0;
        hitsItemAdapter.data = this.items;
        hitsItemAdapter.cache.clear();
        hitsItemAdapter.notifyDataSetChanged();
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_short_drama_daily_section, viewGroup, false);
        // id tracks the view being checked: if the grid is missing, the error names rv_daily_hits;
        // if only the title is missing, it names tv_daily_hits_title.
        int id = ViewIds2.rv_daily_hits;
        RecyclerView recyclerView = (RecyclerView) ViewUtils.findChildViewById(id, inflate);
        if (recyclerView != null) {
            id = ViewIds2.tv_daily_hits_title;
            if (((CustomTextView) ViewUtils.findChildViewById(id, inflate)) != null) {
                ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                RecyclerView recyclerView2 = recyclerView;
                recyclerView2.setLayoutManager(new GridLayoutManager(viewGroup.getContext(), 3));
                recyclerView2.setAdapter(this.hitsAdapter);
                // Spacing is added only when the grid has no decoration yet, so decorations never
                // stack.
                if (recyclerView.getItemDecorationCount() == 0) {
                    recyclerView2.addItemDecoration(new SpacingItemDecoration(3.0f, 3.0f, 12.0f));
                }
                return new RecyclerViewHolder(constraintLayout);
            }
        }
        // When a required view is absent, the error is logged and null is returned instead of a
        // holder.
        String message = "Missing required view with ID: ".concat(inflate.getResources().getResourceName(id));
        ErrorLogger.error(message);
        return null;
    }
}
