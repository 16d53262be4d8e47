package com.elnonix.manga.explore.featured;

import androidx.recyclerview.widget.DiffUtil;
import unnamed.ObjectUtils;

public final class FeaturedBookDiffCallback extends DiffUtil.ItemCallback<Object> {
    @Override
    public final boolean areItemsTheSame(Object oldItem, Object newItem) {
        // Items count as the same only when equals holds.
        return ((FeaturedVMEx.ModelBookInfo) oldItem).equals((FeaturedVMEx.ModelBookInfo) newItem);
    }

    @Override
    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        FeaturedVMEx.ModelBookInfo oldItem2 = (FeaturedVMEx.ModelBookInfo) oldItem;
        FeaturedVMEx.ModelBookInfo newItem2 = (FeaturedVMEx.ModelBookInfo) newItem;
        // Contents compare only bookId and tabName, so a change in any other field alone does not
        // rebind the row.
        return ObjectUtils.areEqual(oldItem2.getBookId(), newItem2.getBookId()) && ObjectUtils.areEqual(oldItem2.getTabName(), newItem2.getTabName());
    }
}
