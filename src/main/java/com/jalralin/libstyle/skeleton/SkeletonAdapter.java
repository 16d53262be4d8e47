/*
 * A RecyclerView adapter that shows a fixed number of rows, all inflated from a single layout and
 * never filled with data.
 */
package com.jalralin.libstyle.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class SkeletonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int count;

    private final int itemLayoutId;

    public SkeletonAdapter(int count, @LayoutRes int itemLayoutId) {
        this.count = count;
        this.itemLayoutId = itemLayoutId;
    }

    @Override
    public final int getItemCount() {
        return this.count;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Only checks the holder for null; nothing is bound, so every position shows the layout
        // exactly as inflated.
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // The parent is passed so the item layout's params are applied, with attach false because
        // RecyclerView adds the view itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(this.itemLayoutId, viewGroup, false);
        return new SkeletonAdapter$onCreateViewHolder$1(inflate);
    }
}
