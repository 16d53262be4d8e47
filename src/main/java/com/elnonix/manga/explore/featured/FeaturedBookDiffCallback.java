package com.elnonix.manga.explore.featured;

import androidx.recyclerview.widget.DiffUtil;
import unnamed.ObjectUtils;

public final class FeaturedBookDiffCallback extends DiffUtil.ItemCallback<Object> {
    @Override
    public final boolean areItemsTheSame(Object oldItem, Object newItem) {
        // Items count as the same when bookId and tabName match.
        return ObjectUtils.areEqual(((FeaturedVMEx.ModelBookInfo) oldItem).getBookId(), ((FeaturedVMEx.ModelBookInfo) newItem).getBookId()) && ObjectUtils.areEqual(((FeaturedVMEx.ModelBookInfo) oldItem).getTabName(), ((FeaturedVMEx.ModelBookInfo) newItem).getTabName());
    }

    @Override
    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        FeaturedVMEx.ModelBookInfo oldItem2 = (FeaturedVMEx.ModelBookInfo) oldItem;
        FeaturedVMEx.ModelBookInfo newItem2 = (FeaturedVMEx.ModelBookInfo) newItem;
        // Contents count as the same only when equals holds, so a change in any field rebinds the
        // row.
        return oldItem2.equals(newItem2);
    }
}
