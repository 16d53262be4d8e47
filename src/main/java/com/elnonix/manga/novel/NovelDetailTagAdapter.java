/*
 * RecyclerView adapter for tag strings: each tag is formatted through a string resource and placed
 * in an inflated item. Binding also sets margins by position, so the first and last items get a
 * wider outer gap than the inner ones. Tags build up in a list the adapter creates itself; setData
 * appends to that list and refreshes every row. The inflater is taken once from the constructor's
 * context and reused for each row.
 */
package com.elnonix.manga.novel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.widget.b_2;
import androidx.recyclerview.widget.RecyclerView;

import com.elnonix.manga.R;
import com.elnonix.manga.databinding.ItemDetailTagBinding;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class NovelDetailTagAdapter extends RecyclerView.Adapter<NovelDetailTagAdapter.Holder> {
    private List<String> tags;
    private final OnTagClickListener listener;
    private final LayoutInflater inflater;

    // Default-argument constructor: bit 2 of the mask means the listener was omitted.
    public NovelDetailTagAdapter(Context context, OnTagClickListener listener, int mask, DefaultConstructorMarker marker) {
        // Delegates so that the two-argument constructor does all the field setup.
        this(context, (mask & 2) != 0 ? null : listener);
    }

    public final void setData(List<String> data) {
        Intrinsics.h(data, "data");
        // Appends rather than replaces: calling setData twice with ["A"] gives two rows, "A" and
        // "A".
        tags.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        Intrinsics.h(holder, "holder");
        // The tag is passed as a format argument to the resource string, so the text shown depends
        // on that resource's pattern.
        holder.getBinding().tvName.setText(holder.itemView.getContext().getString(R.string.novel_detail_tag, tags.get(position)));
        // New params are made on every bind, with -2 (wrap content) for width and height. A
        // recycled view therefore never keeps the margins from its previous position.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(-2, -2);
        // Position 0 is tested first, so a one-item list gets the first-item margins (16 left, 4
        // right) rather than the last-item ones.
        if (position == 0) {
            // Margins are dp values turned into pixels with rounding. At density 2.75, 16 dp gives
            // 16*2.75+0.5 = 44.5, cast to 44 px, and 4 dp gives 11.5, cast to 11.
            layoutParams.leftMargin = (int) (b_2.b(holder.itemView, "holder.itemView.context").density * 16 + 0.5f);
            layoutParams.rightMargin = (int) (b_2.b(holder.itemView, "holder.itemView.context").density * 4 + 0.5f);
        } else if (position == getItemCount() - 1) {
            layoutParams.leftMargin = (int) (b_2.b(holder.itemView, "holder.itemView.context").density * 4 + 0.5f);
            layoutParams.rightMargin = (int) (b_2.b(holder.itemView, "holder.itemView.context").density * 16 + 0.5f);
        } else {
            // Middle items get 4 dp on both sides, so neighbouring items sit 8 dp apart.
            layoutParams.leftMargin = (int) (b_2.b(holder.itemView, "holder.itemView.context").density * 4 + 0.5f);
            layoutParams.rightMargin = (int) (b_2.b(holder.itemView, "holder.itemView.context").density * 4 + 0.5f);
        }
        holder.itemView.setLayoutParams(layoutParams);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.h(parent, "parent");
        // Uses the constructor's inflater, with attachToRoot false so that RecyclerView attaches
        // the row.
        ItemDetailTagBinding binding = ItemDetailTagBinding.bind(
                inflater.inflate(R.layout.item_detail_tag, parent, false)
        );
        Intrinsics.g(binding, "bind(inflater.inflate(R.…tail_tag, parent, false))");
        return new Holder(binding);
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {

        private final ItemDetailTagBinding binding;

        public final ItemDetailTagBinding getBinding() {
            return this.binding;
        }

        public Holder(ItemDetailTagBinding binding) {
            super(binding.getRoot());
            Intrinsics.h(binding, "binding");
            this.binding = binding;
        }
    }

    public interface OnTagClickListener {

    }

    public NovelDetailTagAdapter(Context context, OnTagClickListener listener) {
        Intrinsics.h(context, "context");
        this.listener = listener;
        // The list is created here and only ever grown by setData, so it is never null.
        tags = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }
}
