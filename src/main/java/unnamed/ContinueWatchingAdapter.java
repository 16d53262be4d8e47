/*
 * Adapter for a "continue watching" section that shows at most one row. The row hosts a horizontal
 * RecyclerView, which is driven by a single PosterListAdapter created with this adapter.
 * onCreateViewHolder looks up the section's child views, sizes the posters from the screen width,
 * and attaches the shared poster adapter. onBindViewHolder copies the current items list into that
 * poster adapter and sets up the "more" click. The section is present only while items is
 * non-empty.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.jalralin.libstyle.CustomTextView;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;

public final class ContinueWatchingAdapter extends RecyclerView.Adapter {

    /** Opens the full watch history (the continue-watching row's "more"). */
    public final Function0<Unit> navigator;
    /**
     * One instance serves every row this adapter creates, so its itemWidth and items are shared.
     */
    public final PosterListAdapter adapter;

    public ContinueWatchingAdapter(Function0<Unit> navigator) {
        this.navigator = navigator;
        items = EmptyList.INSTANCE;
        adapter = new PosterListAdapter();

    }

    /**
     * Starts as the empty list; after replacing it, the owner must notify this adapter so the row
     * appears, disappears or rebinds.
     */
    public List items;

    @Override
    public int getItemCount() {
        if (!items.isEmpty()) {
            return 1;
        }
        // Zero items removes the whole section from the host list.
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ContinueWatchingViewHolder viewHolder = (ContinueWatchingViewHolder) holder;
        ViewGroup.LayoutParams lp = viewHolder.itemView.getLayoutParams();
        // the section spans the full width in a staggered grid
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }

        viewHolder.binding.ivImage.setOnClickListener(v -> navigator.invoke());

        List newItems = this.items;
        PosterListAdapter posterAdapter = this.adapter;
        // Pushes the items into the nested list, clears its pendingItems, and redraws the whole
        // nested list.
        posterAdapter.items = newItems;
        posterAdapter.pendingItems.clear();
        posterAdapter.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.layout_short_drama_continue_section, parent, false);
        // i always holds the id being looked up, so a failure reports the first view that is
        // missing.
        int i = ViewIds2.iv_continue_more;
        ImageView ivMore = (ImageView) ViewUtils.findChildViewById(i, view);
        if (ivMore != null) {
            i = ViewIds2.rv_continue_watching;
            RecyclerView recyclerView = (RecyclerView) ViewUtils.findChildViewById(i, view);
            if (recyclerView != null) {
                i = ViewIds2.tv_continue_title;
                CustomTextView tvDes = (CustomTextView) ViewUtils.findChildViewById(i, view);
                // tvDes is checked only for presence; the binding receives the root, ivMore and
                // recyclerView.
                if (tvDes != null) {
                    SwitchableBinding SwitchableBinding = new SwitchableBinding((ConstraintLayout) view, ivMore, recyclerView);

                    Context context = parent.getContext();
                    var decorationSpace = AndroidViewUtils.dpToPx(context, 8.0f);
                    var pandding = AndroidViewUtils.dpToPx(context, 12.0f);
                    var totalWidth = context.getResources().getDisplayMetrics().widthPixels;
                    // about 3.4 items are visible at once
                    int itemWidth = (int) ((totalWidth - pandding - (decorationSpace * 3)) / 3.4f);
                    PosterListAdapter posterAdapter = this.adapter;
                    posterAdapter.itemWidth = itemWidth;
                    recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                    recyclerView.setAdapter(posterAdapter);
                    // Adds the spacing decoration only if none is there, so the gaps do not stack.
                    if (recyclerView.getItemDecorationCount() == 0) {
                        recyclerView.addItemDecoration(new HorizontalSpacingDecoration(0.0F, 8.0F, 12.0F));
                    }
                    return new ContinueWatchingViewHolder(SwitchableBinding);
                }
            }
        }
        // Reached only when a lookup returned null; the message names that view's resource.
        ErrorUtils.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        return null;
    }
}
