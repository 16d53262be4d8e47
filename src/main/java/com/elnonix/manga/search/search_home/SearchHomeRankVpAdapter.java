/*
 * Shows a list of ranking pages, each row with a title, a cover and its own vertical nested list
 * of entries. setData stores the rows with the click listener, the logged list and the two preMdl
 * values, then redraws everything. onBindViewHolder fills each row and hands its entries and those
 * shared values to a SearchHomeRankAdapter inside the row. The isSearchResult flag is fixed at
 * construction and reaches only the nested adapters this class creates.
 */
package com.elnonix.manga.search.search_home;

import com.elnonix.manga.libbase.util.ImageLoader;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnonix.manga.R;
import com.elnonix.manga.databinding.ItemSearchHomeRankVpBinding;
import com.elnonix.manga.search.SearchViewModel;

import java.util.ArrayList;
import java.util.List;

import searchlistener.ItemClickListener;

public final class SearchHomeRankVpAdapter extends RecyclerView.Adapter<SearchHomeRankVpAdapter.Holder> {

    /**
     * Handed to every nested SearchHomeRankAdapter this adapter creates, and it cannot change
     * after construction.
     */
    private final boolean isSearchResult;
    private List<SearchViewModel.ModelSearchHomeRank> data = new ArrayList<>();
    private ItemClickListener listener;
    /**
     * Every nested adapter receives this same list instance at bind time, so all rows share it.
     */
    private List<String> loggedList = new ArrayList<>();
    private String preMdl = "";
    private String preMdlID = "";

    public final void setData(List<SearchViewModel.ModelSearchHomeRank> data,
                        ItemClickListener listener,
                        List<String> loggedList,
                        String preMdl,
                        String preMdlID) {
        // The caller's list is kept as is, not copied, so later changes to it show up on the next
        // bind, and the full refresh rebinds every row.
        this.data = data;
        this.listener = listener;
        this.preMdl = preMdl;
        this.preMdlID = preMdlID;
        this.loggedList = loggedList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(
                ItemSearchHomeRankVpBinding.bind(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_home_rank_vp, parent, false)
                )
        );
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ItemSearchHomeRankVpBinding binding = holder.getBinding();
        SearchViewModel.ModelSearchHomeRank data = this.data.get(position);
        binding.tvTitle.setText(data.getListName());
        // The pixel width is rounded to the nearest pixel by adding 0.5 before the int cast, e.g.
        // density 2.75 gives 137.5 + 0.5 = 138 px, and a null cover is passed as an empty string.
        Context context = binding.getRoot().getContext();
        // cover width: 50dp in pixels
        ImageLoader.loadImage(binding.ivCover,
                data.getCover() == null ? "" : data.getCover(),
                (int) (context.getResources().getDisplayMetrics().density * 50.0F + 0.5F),
                1f,
                true
        );

        // A recycled row may already hold a nested adapter, which is reused with only its data
        // replaced, so the nested list is not rebuilt on every bind.
        if (!(holder.getBinding().rvContainer.getAdapter() instanceof SearchHomeRankAdapter)) {
            holder.getBinding().rvContainer.setAdapter(new SearchHomeRankAdapter(isSearchResult));
        }
        RecyclerView.Adapter adapter = holder.getBinding().rvContainer.getAdapter();
        // A null entry list is replaced by an empty one, so the nested adapter always receives a
        // list.
        if (adapter instanceof SearchHomeRankAdapter) {
            ((SearchHomeRankAdapter) adapter).setData(
                    data.getList() == null ? new ArrayList<>() : data.getList(),
                    listener, loggedList, preMdl, preMdlID);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {

        private final ItemSearchHomeRankVpBinding binding;

        public Holder(ItemSearchHomeRankVpBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The layout manager and the focus settings are applied once per holder, not on each
            // bind, and turning focus off keeps the nested list from taking focus inside the outer
            // row.
            binding.rvContainer.setLayoutManager(new LinearLayoutManager(
                    binding.getRoot().getContext(), LinearLayoutManager.VERTICAL, false)
            );
            binding.rvContainer.setFocusable(false);
            binding.rvContainer.setFocusableInTouchMode(false);
        }

        public final ItemSearchHomeRankVpBinding getBinding() {
            return binding;
        }
    }

    public SearchHomeRankVpAdapter(boolean isSearchResult) {
        this.isSearchResult = isSearchResult;
    }

    public SearchHomeRankVpAdapter() {
        this(false);
    }
}
