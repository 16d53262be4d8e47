/*
 * Row holder for the subscribe list. The binding's rootLayout, cast to ConstraintLayout, becomes
 * the item view. The holder also keeps the SubscribePageState it was built with.
 */
package com.elnonix.manga.mine.subscribe;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.ChapterRowBinding;

public final class SubscribeViewHolder extends RecyclerView.ViewHolder {
    public final SubscribePageState adapter;
    public final ChapterRowBinding binding;

    public SubscribeViewHolder(SubscribePageState subscribePageState, ChapterRowBinding chapterRowBinding) {
        super((ConstraintLayout) chapterRowBinding.rootLayout);
        this.adapter = subscribePageState;
        this.binding = chapterRowBinding;
    }
}
