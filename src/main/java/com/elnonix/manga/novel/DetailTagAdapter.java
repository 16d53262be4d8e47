/*
 * RecyclerView adapter that shows a list of tag strings, putting each one into an inflated tag
 * item as text prefixed with "# ". setData swaps in the caller's list itself rather than a copy,
 * and then redraws every row.
 */
package com.elnonix.manga.novel;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.elnonix.manga.R;
import com.elnonix.manga.databinding.ItemNovelDetailTagBinding;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class DetailTagAdapter extends RecyclerView.Adapter<DetailTagAdapter.Holder> {
    /**
     * Starts empty, so getItemCount is 0 until setData is first called.
     */
    private List<String> tags = new ArrayList<>();

    @SuppressLint("NotifyDataSetChanged")
    public final void setData(List<String> data) {
        Intrinsics.checkNotNullParameter(data, "data");
        // Replaces the list rather than appending to it. notifyDataSetChanged then rebinds every
        // visible row, because no per-item difference is computed.
        tags = data;
        notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // A tag "Fantasy" is shown as "# Fantasy". The position always falls inside tags because
        // getItemCount reads the same list.
        holder.getBinding().tvName.setText("# " + tags.get(position));
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Inflated with attachToRoot false, so RecyclerView can attach the row itself while the
        // parent still supplies the layout params.
        ItemNovelDetailTagBinding binding = ItemNovelDetailTagBinding.bind(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_novel_detail_tag, parent, false)
        );
        Intrinsics.checkNotNullExpressionValue(binding, "bind(LayoutInflater.from…tail_tag, parent, false))");
        return new Holder(binding);
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {

        private final ItemNovelDetailTagBinding binding;

        public final ItemNovelDetailTagBinding getBinding() {
            return this.binding;
        }

        public Holder(ItemNovelDetailTagBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

    }
}
