/*
 * Outer RecyclerView adapter in which each row shows one ModelSearchHomeRank from rankList: its
 * name, its cover and a nested RecyclerView driven by a SearchHomeRankAdapter. onCreateViewHolder
 * inflates the row and checks that its three child views exist. onBindViewHolder fills those views
 * and pushes the rank's items into the nested adapter, along with this adapter's click listener,
 * childItems and page source values. The fields are public and set from outside; rankList,
 * childItems, pageSource and pageSourceId must be non-null before binding.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.search.SearchViewModel;

import java.util.ArrayList;
import java.util.List;

public final class SearchHomeRankAdapter2 extends RecyclerView.Adapter
{
    public ClickListener2 clickListener;
    public ArrayList childItems;
    public String pageSource;
    public String pageSourceId;
    public ArrayList rankList;
    
    @Override
    public final int getItemCount() {
        // rankList must be set before the RecyclerView asks for a count, or this throws.
        return this.rankList.size();
    }
    
    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder y, final int n) {
        final RecyclerViewHolder2 recyclerViewHolder2 = (RecyclerViewHolder2)y;
        recyclerViewHolder2.getClass();
        final WaitForFreeDetailBinding binding = recyclerViewHolder2.binding;
        final SearchViewModel.ModelSearchHomeRank modelSearchHomeRank = (SearchViewModel.ModelSearchHomeRank)this.rankList.get(n);
        final TextView tvTitle = (CustomTextView)binding.labelView;
        final RecyclerView rvContainer = (RecyclerView)binding.fingerView;
        tvTitle.setText(modelSearchHomeRank.listName);
        final SimpleDraweeView ivCover = (SimpleDraweeView)binding.coverView;
        String cover;
        // A missing cover becomes an empty string, so the loader always receives a non-null
        // string.
        if ((cover = modelSearchHomeRank.cover) == null) {
            cover = "";
        }
        final ConstraintLayout root = (ConstraintLayout)binding.root;
        final Context context = root.getContext();
        context.getClass();
        CoverImageLoader.load(ivCover, cover, AndroidViewUtils.dpToPx(context, 50.0f), 1.0f, true);
        // A recycled row that already holds a SearchHomeRankAdapter keeps it. Only a row without
        // one gets a fresh adapter with empty lists and empty page source strings, so each view
        // holder creates its nested adapter once and reuses it across binds.
        if (!(rvContainer.getAdapter() instanceof SearchHomeRankAdapter)) {
            final SearchHomeRankAdapter newAdapter = new SearchHomeRankAdapter();
            newAdapter.showList = new ArrayList();
            newAdapter.childItems = new ArrayList();
            newAdapter.pageSource = "";
            newAdapter.pageSourceId = "";
            rvContainer.setAdapter(newAdapter);
        }
        final RecyclerView.Adapter current = rvContainer.getAdapter();
        SearchHomeRankAdapter adapter;
        if (current instanceof SearchHomeRankAdapter) {
            adapter = (SearchHomeRankAdapter)current;
        }
        else {
            adapter = null;
        }
        if (adapter != null) {
            List list;
            // A rank with no list shows an empty nested list instead of leaving the previous row's
            // items in place.
            if ((list = modelSearchHomeRank.list) == null) {
                list = new ArrayList();
            }
            final ClickListener2 clickListener = this.clickListener;
            final ArrayList childItems = this.childItems;
            final String pageSource = this.pageSource;
            final String pageSourceId = this.pageSourceId;
            // These getClass calls make a null childItems, pageSource or pageSourceId fail with
            // NullPointerException before any field of the nested adapter is replaced.
            childItems.getClass();
            pageSource.getClass();
            pageSourceId.getClass();
            adapter.showList = list;
            adapter.clickListener = clickListener;
            adapter.pageSource = pageSource;
            adapter.pageSourceId = pageSourceId;
            adapter.childItems = childItems;
            // The nested adapter's fields were replaced directly, so a full data-set change notice
            // is what makes it redraw.
            adapter.notifyDataSetChanged();
        }
    }
    
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        viewGroup.getClass();
        final View view = LayoutInflater.from(viewGroup.getContext()).inflate(Layouts.item_search_home_rank_vp, viewGroup, false);
        // holds the id of the view looked up last, reported if it is missing
        int id = ViewIds2.iv_cover;
        // Views are looked up in the order cover, container, title, and the first missing one
        // stops the chain.
        final SimpleDraweeView simpleDraweeView = (SimpleDraweeView)ViewLookup.findChildView(id, view);
        if (simpleDraweeView != null) {
            id = ViewIds2.rv_container;
            final RecyclerView recyclerView = (RecyclerView)ViewLookup.findChildView(id, view);
            if (recyclerView != null) {
                id = ViewIds2.tv_title;
                final CustomTextView customTextView = (CustomTextView)ViewLookup.findChildView(id, view);
                if (customTextView != null) {
                    final ConstraintLayout constraintLayout = (ConstraintLayout)view;
                    // The cast requires the inflated layout's root to be a ConstraintLayout, or it
                    // throws.
                    final WaitForFreeDetailBinding binding = new WaitForFreeDetailBinding(constraintLayout, simpleDraweeView, recyclerView, customTextView, 16);
                    return new RecyclerViewHolder2(binding);
                }
            }
        }
        // Example: if rv_container is missing, id still holds ViewIds2.rv_container here, so that
        // resource name goes into the message.
        ErrorUtils.report("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        return null;
    }
}
