/*
 * Shows a plain list of text tags, one per row, each written into the row's tvTags view. setData
 * copies the given strings into the adapter's own list, replacing what was there, and redraws all
 * rows, so the adapter never holds the caller's list.
 */
package com.elnonix.manga.search.search_result;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elnonix.manga.R;
import com.elnonix.manga.databinding.ItemSearchResultCategoryBinding;

import java.util.ArrayList;
import java.util.List;

public final class SearchResultCategoryAdapter extends RecyclerView.Adapter<SearchResultCategoryAdapter.Holder> {

    private List<String> data = new ArrayList<>();

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(
                ItemSearchResultCategoryBinding.bind(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_result_category, parent, false)
                )
        );
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        String data = this.data.get(position);
        holder.getBinding().tvTags.setText(data);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Clearing before adding makes a repeated call replace the rows rather than append to them,
     * and because the data is copied, editing the caller's list afterwards changes nothing until
     * setData runs again.
     */
    public final void setData(List<String> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public static final class Holder extends RecyclerView.ViewHolder {

        private final ItemSearchResultCategoryBinding binding;

        public Holder(ItemSearchResultCategoryBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final ItemSearchResultCategoryBinding getBinding() {
            return binding;
        }
    }
}
